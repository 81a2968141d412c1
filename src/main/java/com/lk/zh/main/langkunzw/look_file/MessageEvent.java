package com.lk.zh.main.langkunzw.look_file;

/**
 * An EventBus event: an action name and its payload.
 */
public class MessageEvent<T> {
    private final String action;
    private final T t;

    public MessageEvent(String action, T t) {
        this.action = action;
        this.t = t;
    }

    public String getAction() {
        return action;
    }

    public T getT() {
        return t;
    }
}
