package com.lk.zh.main.langkunzw.utils;

/**
 * Implemented by the main screen: refreshes its unread bubbles.
 */
public interface UpdateQipaoInterface {
    void updateQipao();
}
