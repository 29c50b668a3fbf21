/*
 * Gives module fragments a fixed setup order: the view is inflated from initLayout(), then, once
 * it exists, the presenter from initPresenter() is attached to this fragment before initView and
 * initData run, and it is detached again in onDestroyView. A null presenter is allowed and is
 * skipped in both places. The fragment also keeps one progress dialog, built lazily and not
 * cancelable, that mshowDialog and mhideDialog show and dismiss.
 */
package com.bratalin.base_module.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bratalin.base_module.R;
import com.bratalin.sauceapp.base.BasePresenter;
import com.bratalin.sauceapp.base.BaseView;

/**
 * Fragment base of the module screens: inflates initLayout(), then initView before initData.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment {

    public P mPresenter;
    private Dialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(initLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public void mshowDialog() {
        // The dialog is built on the first show and reused afterwards, so repeated calls show the
        // same dialog rather than stacking new ones.
        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity(), R.style.progress_dialog);
            progressDialog.setContentView(R.layout.base_dialog);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void mhideDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public abstract int initLayout();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract P initPresenter();
}
