// Stand-in for blankj utilcode's ActivityUtils: the served utilcode builds are AndroidX-only, so
// this app (android.support) gets this small replacement; only the members this app calls. The
// activity stack is the one Utils.init(Application) tracks.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The most recently created or resumed live activity, or null when none is alive. */
    public static Activity getTopActivity() {
        for (int i = Utils.ACTIVITY_LIST.size() - 1; i >= 0; i--) {
            Activity activity = Utils.ACTIVITY_LIST.get(i);
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity activity : Utils.ACTIVITY_LIST) {
            if (activity.getClass().equals(clz) && !activity.isFinishing()) return true;
        }
        return false;
    }

    /** Finishes every live activity of the given class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(clz)) activity.finish();
        }
    }

    /** Finishes every live activity whose class is not the given one. */
    public static void finishOtherActivities(Class<? extends Activity> clz) {
        for (Activity activity : snapshot()) {
            if (!activity.getClass().equals(clz)) activity.finish();
        }
    }

    private static List<Activity> snapshot() {
        return new ArrayList<>(Utils.ACTIVITY_LIST);
    }
}
