// Stand-in for PictureSelector 2.x's PictureMimeType: the android.support 2.x line is not served by
// Maven Central (the served builds are AndroidX); only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** File suffix for camera pictures. */
    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    /** Media type "images", for openGallery. */
    public static int ofImage() {
        return 1;
    }
}
