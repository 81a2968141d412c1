package com.lk.zh.main.langkunzw.httputils.result;

/**
 * A Result whose {@code data} is a single value (a String or a Map of Strings where it is used).
 */
public class MapResult<T> extends Result {
    private T data;

    public T getData() {
        return data;
    }
}
