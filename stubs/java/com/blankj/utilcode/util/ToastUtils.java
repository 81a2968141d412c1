// Stand-in for blankj utilcode's ToastUtils: the served utilcode builds are AndroidX-only, so this
// app (android.support) gets this small replacement; only the members this app calls. Shows an
// android.widget.Toast from the application context, on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        final CharSequence shown = text == null ? "null" : text;
        Runnable r = () -> Toast.makeText(Utils.getApp(), shown, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
