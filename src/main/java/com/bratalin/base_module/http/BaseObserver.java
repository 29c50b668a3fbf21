package com.bratalin.base_module.http;

import rx.Subscriber;

/**
 * Subscriber for the module API's calls: a failure reaches onError(String) with its message.
 */
public abstract class BaseObserver<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    public abstract void onError(String msg);
}
