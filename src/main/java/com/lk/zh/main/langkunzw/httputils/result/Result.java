package com.lk.zh.main.langkunzw.httputils.result;

import java.io.Serializable;

/**
 * The envelope every backend answer shares: {@code success}, {@code message}, {@code msg} and
 * {@code code}. Subclasses add {@code data}, {@code listData}, {@code hasNext} and the like, so
 * this class must not declare those names (Gson rejects a field name twice in one hierarchy).
 */
public class Result implements Serializable {
    private boolean success;
    private String message;
    private String msg;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
