/*
 * Declares how a presenter receives a BaseView and releases it.
 */
package com.bratalin.sauceapp.base;

public interface Presenter<T extends BaseView>{
    void attachView(T view);
    void detachView();
}
