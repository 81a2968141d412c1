// Stand-in for PictureSelector 2.x's PictureConfig: the android.support 2.x line is not served by
// Maven Central (the served builds are AndroidX); only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /** Request code callers pass to forResult and compare with 188 as well. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
