package com.nj.wellsign.young.quill.input;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Reads the screen density once, so touch tolerances of the handwriting view are in dp.
 */
public class QuillSetup {
    private static float density = 1f;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density > 0 ? metrics.density : 1f;
    }

    public static float getDensity() {
        return density;
    }
}
