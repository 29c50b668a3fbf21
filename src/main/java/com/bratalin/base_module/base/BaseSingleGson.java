package com.bratalin.base_module.base;

/**
 * The module API's envelope for one object: {"code": true|false, "msg": "...", "data": {...}}.
 */
public class BaseSingleGson<T> {
    private boolean code;
    private String msg;
    private T data;

    public boolean getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
