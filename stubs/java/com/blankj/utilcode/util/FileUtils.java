// Stand-in for blankj utilcode's FileUtils: the served utilcode builds are AndroidX-only, so this
// app (android.support) gets this small replacement; only the members this app calls.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** The part of the path after its last separator (the whole string when there is none). */
    public static String getFileName(String filePath) {
        if (filePath == null || filePath.length() == 0) return "";
        int last = filePath.lastIndexOf(File.separator);
        return last == -1 ? filePath : filePath.substring(last + 1);
    }
}
