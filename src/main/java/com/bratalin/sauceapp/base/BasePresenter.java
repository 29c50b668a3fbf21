/*
 * The constructor attaches the view at once; detachView sets mView to null, so subclasses must
 * null-check it before each use.
 */
package com.bratalin.sauceapp.base;

/**
 * Holds the view between attachView and detachView.
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {

    protected V mView;

    public BasePresenter(V view) {
        attachView(view);
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
