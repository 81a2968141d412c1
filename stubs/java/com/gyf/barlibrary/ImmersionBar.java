// Stand-in for ImmersionBar 2.x's ImmersionBar: not served by Maven Central (only the AndroidX 3.x
// line, in another package); only the members this app calls. Applies the status-bar colour, the
// dark-font flag and fitsSystemWindows through the activity's Window and content view.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private boolean fits;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private boolean transparent;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /** A new set of settings for the activity; init() applies them. */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** When true the content view is laid out below the status bar rather than under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    /** Status-bar colour from a colour resource id. */
    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, colorRes);
        this.transparent = false;
        return this;
    }

    /** Dark status-bar icons and text, for light status-bar colours. */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** A transparent status bar with the content drawn beneath it. */
    public ImmersionBar transparentStatusBar() {
        this.statusBarColor = Color.TRANSPARENT;
        this.transparent = true;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (window == null) return;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);

        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);

        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fits);
            root.requestApplyInsets();
        }
    }

    /** Nothing is kept per activity after init(), so there is nothing left to release. */
    public void destroy() {
    }
}
