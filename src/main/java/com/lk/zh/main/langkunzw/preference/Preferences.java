/*
 * Stores the IM login token in the private "Demo" preference file, which UserPreferences also
 * reads.
 */
package com.lk.zh.main.langkunzw.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM login token, kept in its own preference file.
 */
public class Preferences {

    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        // Requires DemoCache.setContext to have run first, or getContext returns null here.
        return DemoCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
