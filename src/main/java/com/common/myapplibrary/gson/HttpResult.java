/*
 * Generic response wrapper filled by Gson; data takes the type T given when parsing, for example
 * through gsonJson with a TypeToken type.
 */
package com.common.myapplibrary.gson;

import com.google.gson.annotations.SerializedName;

/**
 * Server envelope: resultState ("1" ok), msg and data.
 */
public class HttpResult<T> {
    @SerializedName("resultState")
    private String state;
    private String msg;
    private T data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
