/*
 * Base for the app's screens. onCreate sets up the window in a fixed order: translucent bars,
 * portrait lock, registration in ActivityCollector and the push start. It then builds the confirm
 * dialog, asks the subclass for its presenter, inflates intiLayout(), builds the progress dialog,
 * and finally runs initView() and initData(). The presenter is attached on every onResume and
 * detached only in onDestroy. Disposables handed to subscribe() are held until onDestroy disposes
 * them. Analytics calls come in pairs: onResume/onPause and page start/end in onStart/onStop. The
 * title-bar helpers return this so calls can be chained.
 */
package com.bratalin.sauceapp.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.util.ActivityCollector;
import com.bratalin.sauceapp.widget.MyDialog;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Method;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * V is the view type the presenter expects. A subclass must itself implement V, because onResume
 * casts this to V unchecked.
 */
public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends FragmentActivity {

    /**
     * Holds the simple name of the runtime subclass, not of BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    public Dialog progressDialog;
    /**
     * Built once in onCreate and reused by every showMsgDialog call, which replaces its click
     * listener each time.
     */
    private MyDialog myDialog;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * May be null if getPresenter() returns null; attach and detach both check for that.
     */
    public T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityCollector.addActivity(this);
        //友盟
        PushAgent.getInstance(this).onAppStart();

        // These two button ids are the only ones the listener in showMsgDialog reacts to.
        myDialog = new MyDialog(this, new int[]{R.id.dialog_btn_close, R.id.dialog_btn_cancel});

        // The presenter is created before the layout is inflated, so its construction cannot rely
        // on views yet.
        mPresenter = getPresenter();
        setContentView(intiLayout());

        // Built before initView/initData so subclasses can already call mshowDialog() from there.
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.base_dialog);
        // Back presses do not close it; only mhideDialog() does.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initView();
        initData();
    }

    /**
     * Runs from onStart, so on each return to the foreground. On API 19 and above it makes the
     * status bar translucent, but only when a navigation bar is detected.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (checkDeviceHasNavigationBar()) {
                StatusBarUtil.setTranslucent(this);
            }
        }
    }

    /**
     * 判断是否有虚拟按键栏
     *
     * @return
     */
    public boolean checkDeviceHasNavigationBar() {
        // The starting value comes from the framework resource config_showNavigationBar; if that
        // resource is missing, the value stays false.
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The system property qemu.hw.mainkeys overrides the resource. "1" forces false and
            // "0" forces true; any other value leaves it unchanged. For example, resource true
            // with property "1" gives false. Any reflection failure is swallowed and the resource
            // value stands.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * dialog点击接口
     */
    public interface OnItemClickListener {
        //确定
        void onConfirm(MyDialog myDialog);
    }

    /**
     * 一个确定一个取消，确认后执行点击
     *
     * @param title           标题
     * @param content         内容
     * @param onItemClickListener
     */
    public void showMsgDialog(String title, String content, final OnItemClickListener onItemClickListener) {
        // With no dialog built, nothing is shown and the listener is never called.
        if (myDialog != null) {
            myDialog.setContent(content);
            myDialog.setTitle(title);
            myDialog.setOnCenterItemClickListener(new MyDialog.OnCenterItemClickListener() {
                @Override
                public void onCenterItemClick(MyDialog dialog, View view) {
                    int id = view.getId();
                    // The dialog_btn_close button only dismisses. The dialog_btn_cancel button
                    // runs onConfirm before dismissing, so the listener must be non-null by the
                    // time that button is clicked.
                    if (id == R.id.dialog_btn_close) {
                        dialog.dismiss();
                    } else if (id == R.id.dialog_btn_cancel) {
                        onItemClickListener.onConfirm(dialog);
                        dialog.dismiss();
                    }
                }
            });
            myDialog.show();
        }
    }



    public void mshowDialog() {
        progressDialog.show();
    }

    public void mhideDialog() {
        progressDialog.dismiss();
    }

    public void subscribe(Disposable disposable) {
        // Collected here so onDestroy disposes it with the rest.
        mDisposables.add(disposable);
    }

    public void setLinerLayout(RecyclerView recy, BaseQuickAdapter adapter){
        // Uses a vertical LinearLayoutManager bound to this activity.
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapter);
    }

    /*取消订阅*/
    public void unsubscribe() {
        // Once disposed, RxJava 2's CompositeDisposable disposes at once any disposable added
        // afterwards. So subscribe() after onDestroy cancels the work immediately.
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables.clear();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    //初始布局文件
    public abstract int intiLayout();

    //创建P层
    public abstract T getPresenter();

    //给View控件添加事件监听器
    public abstract void initView();

    //初始化数据的操作
    public abstract void initData();

    /**
     * Needs a view with id iv_back in the inflated layout. Clicking it only calls finish().
     */
    public BaseActivity setBack() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return this;
    }

    /**
     * For a String argument, Java picks this overload over Activity.setTitle(CharSequence), so the
     * text goes to the tv_title view, not the window title.
     */
    public BaseActivity setTitle(String title) {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        return this;
    }

    public BaseActivity setTitleColors(int color) {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setTextColor(color);
        return this;
    }

    public BaseActivity setMenuTitleColors(int color) {
        TextView tv_menu = findViewById(R.id.tv_menu);
        tv_menu.setTextColor(color);
        return this;
    }

    public BaseActivity setMenuTitle(String title, final View.OnClickListener listener) {
        TextView tv_menu = findViewById(R.id.tv_menu);
        tv_menu.setText(title);
        tv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the menu is set up.
                listener.onClick(v);
            }
        });
        return this;
    }

    public interface onMenuClickListener {
        void onMenuClickListener();
    }

    public interface OnRefreshListener {
        void refresh(SmartRefreshLayout smartRefreshLayout);
        void reload(SmartRefreshLayout smartRefreshLayout);
    }

    private onMenuClickListener onMenuClickListener;

    public void setOnMenuClickListener(onMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    //设置标题栏工具
    public BaseActivity initToolbar() {
        return setBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Runs on every resume, so the presenter is given the view again after each pause.
            mPresenter.attachView((V) this);
        }
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        init();
        // The page name is the runtime class name, matched by onPageEnd in onStop.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaches the presenter first, then cancels the pending subscriptions, then drops
            // this screen from ActivityCollector.
            mPresenter.detachView();
        }
        unsubscribe();
        ActivityCollector.removeActivity(this);
    }

    /**
     * Shorthand that starts the given activity class with an explicit Intent and no extras.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

}
