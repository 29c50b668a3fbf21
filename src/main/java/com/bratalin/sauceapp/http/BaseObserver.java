package com.bratalin.sauceapp.http;

import rx.Subscriber;

/**
 * Subscriber of the quiz API calls; a failure reaches onError(String) with its message.
 */
public abstract class BaseObserver<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage());
    }

    public abstract void onError(String msg);
}
