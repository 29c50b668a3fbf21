package com.bratalin.sauceapp.base;

public interface BaseView {
    /**
     * 显示 Dialog
     */
    void showDialog();

    /**
     * 关闭 Dialog
     */
    void hideDialog();

    /**
     * 显示错误信息
     */
    void showError(String msg);

}
