/*
 * File copy that reports success as a boolean, and recursive deletion.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import java.io.File;
import java.io.IOException;

public class FileUtils2 {
    public static boolean copyFile(String from, String to) {
        try {
            DeviceUtil.copyFile(from, to);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // Children go first because a folder that still holds files is not deleted; listFiles
            // gives null when the folder cannot be read.
            if (children != null) for (File child : children) deleteFile(child);
        }
        // The result of delete is ignored.
        file.delete();
    }
}
