/*
 * Typed get and put wrappers over the default SharedPreferences of the context's app; every call
 * fetches the preferences afresh, and several methods just forward to others.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences.
 */
public class PrefsUtil {
    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes to disk synchronously on the calling thread; its success flag is ignored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    /**
     * Same as getInt with a default.
     */
    public static int getIntOrDefault(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static void put(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putValue(Context context, String key, int value) {
        // Same as put.
        put(context, key, value);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as null, so callers must handle null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
