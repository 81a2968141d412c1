/*
 * Two aliases of DeviceUtil.dpToPx that turn density-independent pixels into rounded pixels.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return DeviceUtil.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceUtil.dpToPx(context, dp);
    }
}
