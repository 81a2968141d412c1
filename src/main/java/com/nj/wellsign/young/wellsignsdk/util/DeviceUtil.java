/*
 * Stateless helpers that read the screen, app and processor through Context, Resources or system
 * properties, plus small list and file utilities; no call depends on an earlier one.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.hardware.Camera;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, int sp) {
        // scaledDensity includes the user's font size setting, so the same sp yields more pixels
        // with larger system text.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Width of the text in units of one font size: a Chinese character counts 1, a Latin letter
     * or digit about half.
     */
    public static double getTextWidth(String text) {
        if (text == null || text.length() == 0) return 0;
        Paint paint = new Paint();
        // Measuring at size 100 and dividing by 100 gives width per unit of font size: 250 px
        // measured gives 2.5. A new Paint's default typeface is used.
        paint.setTextSize(100f);
        return paint.measureText(text) / 100.0;
    }

    /**
     * A large screen (sw600dp and up counts as a tablet).
     */
    public static boolean isPad(Context context) {
        // The masked size values are ordered, so both LARGE and XLARGE screens pass.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    public static String getAppLabel(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(pm);
        return label != null ? label.toString() : "";
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    /**
     * A new unique metadata key.
     */
    public static String createKey() {
        // Removing the four hyphens leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static float min(List<Float> values) {
        // The list must not be empty, since get(0) is read first; a null element fails when
        // unboxed.
        float min = values.get(0);
        for (Float v : values) min = Math.min(min, v);
        return min;
    }

    public static float max(List<Float> values) {
        float max = values.get(0);
        for (Float v : values) max = Math.max(max, v);
        return max;
    }

    public static void copyFile(String from, String to) throws IOException {
        // An existing target is overwritten; both streams close even when copying throws, and the
        // IOException goes to the caller.
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        // The height is looked up by name among system resources; an id of 0 means not found and
        // yields 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Running on a 64-bit ARM processor.
     */
    public static boolean isArm64() {
        String arch = System.getProperty("os.arch");
        return arch != null && (arch.contains("aarch64") || arch.contains("arm64"));
    }
}
