/*
 * onCreateView runs setup in a fixed order: inflate the subclass layout, create the shared dialog,
 * ask the subclass for its presenter, then call initView with the inflated view and then initData.
 * onDestroyView detaches the presenter so later callbacks find a null view. showMsgDialog reuses
 * the one dialog, and earn runs a reward request off the main thread and reports the server's
 * message.
 */
package com.bratalin.sauceapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.sauceapp.widget.CoinToast;
import com.bratalin.sauceapp.widget.MyDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment twin of BaseActivity: inflates initLayout(), then initView(view) and initData().
 */
public abstract class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Created anew in each onCreateView with the ids of the close and cancel buttons it listens
     * to.
     */
    public MyDialog myDialog;
    public T mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initLayout(), container, false);
        myDialog = new MyDialog(getContext(), new int[]{R.id.dialog_btn_close, R.id.dialog_btn_cancel});
        // Made before initView so subclasses can use mPresenter there; it may be null, as in every
        // subclass shown.
        mPresenter = initPresenter();
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the subclass supplies no presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Same as BaseActivity.showMsgDialog, on this fragment's myDialog.
     */
    public void showMsgDialog(String title, String content, final BaseActivity.OnItemClickListener onItemClickListener) {
        if (myDialog != null) {
            myDialog.setContent(content);
            myDialog.setTitle(title);
            // Replaces any listener from an earlier call, since the same dialog instance is
            // reused.
            myDialog.setOnCenterItemClickListener(new MyDialog.OnCenterItemClickListener() {
                @Override
                public void onCenterItemClick(MyDialog dialog, View view) {
                    int id = view.getId();
                    // The close button only dismisses; the button with the cancel id is the one
                    // that runs onConfirm and then dismisses.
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

    /**
     * A credit shows its message in the coin toast; a refusal (e.g. already signed in today) in a
     * plain toast.
     */
    protected void earn(Observable<BaseGson<EmptyGson>> task) {
        task.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onNext(BaseGson<EmptyGson> gson) {
                        if (gson.isStatus()) {
                            new CoinToast(getContext()).show(gson.getMsg());
                        } else {
                            ToastUtil.showToast(gson.getMsg());
                        }
                    }

                    // A network failure is dropped with no toast.
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    //初始布局文件
    public abstract int initLayout();

    //给View控件添加事件监听器
    public abstract void initView(View view);

    //创建P层
    public abstract T initPresenter();

    //初始化数据的操作
    public abstract void initData();
}
