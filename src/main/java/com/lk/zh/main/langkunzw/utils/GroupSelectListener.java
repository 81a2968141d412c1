package com.lk.zh.main.langkunzw.utils;

import java.util.HashMap;

/**
 * Told about the people picked so far (id -> "NAME&&ORG_NAME&&PID&&..."), so the picker screens can
 * redraw their chosen list.
 */
public interface GroupSelectListener {
    void refrash(HashMap<String, String> res);
}
