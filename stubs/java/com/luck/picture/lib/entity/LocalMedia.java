// Stand-in for PictureSelector 2.x's LocalMedia: the android.support 2.x line is not served by
// Maven Central (the served builds are AndroidX); only the members this app calls. The compress
// path is the local file of the picked picture.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String compressPath;

    public LocalMedia() {
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
