package com.lk.zh.main.langkunzw.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lk.zh.main.langkunzw.preference.DemoCache;

/**
 * Short toasts on the application context. A call from a background thread is posted to the main
 * thread.
 */
public class ToastUtils {

    public static void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(DemoCache.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(DemoCache.getContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
