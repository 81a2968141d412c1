/*
 * Keeps at most one progress dialog in a static field; each show replaces the previous one and
 * hide clears the field.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A waiting message shown while the SDK saves or loads, closed with hideLoading.
 */
public class ToastUtil {
    private static ProgressDialog loading;

    public static void showLoading(Context context, String message) {
        // Closing any earlier dialog first keeps only one on screen.
        hideLoading();
        loading = new ProgressDialog(context);
        loading.setMessage(message);
        // Not cancellable, so the back key does not close it; only hideLoading does.
        loading.setCancelable(false);
        loading.show();
    }

    public static void show(Context context, String message) {
        showLoading(context, message);
    }

    public static void hideLoading() {
        if (loading != null && loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (RuntimeException e) {
                // An exception from dismiss is printed and ignored, and the field is still cleared
                // below.
                e.printStackTrace();
            }
        }
        loading = null;
    }

    public static void dismissLoading() {
        hideLoading();
    }
}
