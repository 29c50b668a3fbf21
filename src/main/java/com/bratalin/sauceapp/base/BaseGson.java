package com.bratalin.sauceapp.base;

import java.util.List;

/**
 * The quiz API's envelope: {"status": true|false, "msg": "...", "data": [T, ...]}.
 * A call that answers one record sends it as the first (only) element of data.
 */
public class BaseGson<T> {

    private boolean status;
    private String msg;
    private List<T> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    public T getSingleData() {
        return data == null || data.isEmpty() ? null : data.get(0);
    }
}
