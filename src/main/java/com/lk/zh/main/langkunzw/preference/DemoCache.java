package com.lk.zh.main.langkunzw.preference;

import android.content.Context;

/**
 * Process-wide values: the Application context (set by App) and the IM account logged in.
 */
public class DemoCache {

    private static Context context;

    private static String account;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * Forgets the logged-in account; the context stays, logout still uses it.
     */
    public static void clear() {
        account = null;
    }
}
