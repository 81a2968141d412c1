// Stand-in for blankj utilcode's AppUtils: the served utilcode builds are AndroidX-only, so this
// app (android.support) gets this small replacement; only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public final class AppUtils {

    private AppUtils() {
    }

    /** The application's label as the package manager reports it. */
    public static String getAppName() {
        Application app = Utils.getApp();
        ApplicationInfo info = app.getApplicationInfo();
        CharSequence label = info.loadLabel(app.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
