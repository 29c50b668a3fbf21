package com.bratalin.sauceapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.widget.MyDialog;

/**
 * Fragment twin of BaseActivity: inflates initLayout(), then initView(view) and initData().
 */
public abstract class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    public MyDialog myDialog;
    public T mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        myDialog = new MyDialog(getContext(), new int[]{R.id.dialog_btn_close, R.id.dialog_btn_cancel});
        mPresenter = initPresenter();
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
            myDialog.setOnCenterItemClickListener(new MyDialog.OnCenterItemClickListener() {
                @Override
                public void onCenterItemClick(MyDialog dialog, View view) {
                    int i = view.getId();
                    if (i == R.id.dialog_btn_close) {
                        dialog.dismiss();
                    } else if (i == R.id.dialog_btn_cancel) {
                        onItemClickListener.onConfirm(dialog);
                        dialog.dismiss();
                    }
                }
            });
            myDialog.show();
        }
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
