/*
 * A process-wide singleton holding the app's BrushOptions. getInstance is synchronized, so only
 * one instance is made, and its Context argument is not used.
 */
package com.nj.wellsign.young.wellsignsdk.entrance;

import android.content.Context;

/**
 * Holds the SDK's settings for the process: the app's pen options.
 */
public class WellSign {
    private static WellSign instance;
    /**
     * Null until setBrushOptions is called.
     */
    private BrushOptions brushOptions;

    private WellSign() {
    }

    public static synchronized WellSign getInstance(Context context) {
        if (instance == null) instance = new WellSign();
        return instance;
    }

    public BrushOptions getBrushOptions() {
        return brushOptions;
    }

    public void setBrushOptions(BrushOptions brushOptions) {
        this.brushOptions = brushOptions;
    }
}
