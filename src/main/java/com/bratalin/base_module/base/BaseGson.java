/*
 * Gson-style holder for a list answer: callers test getCode() before using getData(), and show
 * getMsg() as the error text otherwise.
 */
package com.bratalin.base_module.base;

import java.util.List;

/**
 * The module API's envelope: {"code": true|false, "msg": "...", "data": [...]}.
 */
public class BaseGson<T> {
    private boolean code;
    private String msg;
    private List<T> data;

    public boolean getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseGson{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
