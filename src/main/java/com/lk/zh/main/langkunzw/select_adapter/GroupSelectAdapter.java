package com.lk.zh.main.langkunzw.select_adapter;

import java.util.HashMap;

/**
 * Groups picked in the group picker (group id -> name); the picker screens empty it when they close.
 */
public class GroupSelectAdapter {
    public static HashMap<String, String> selected = new HashMap<>();
}
