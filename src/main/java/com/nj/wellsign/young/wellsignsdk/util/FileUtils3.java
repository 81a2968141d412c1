/*
 * Deletes by path, and copies a tree from the app's assets to storage by recursing into
 * subfolders.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils3 {
    public static void deleteFile(String path) {
        if (path != null) FileUtils2.deleteFile(new File(path));
    }

    /**
     * Copies the asset folder assetDir (with its subfolders) to dest. Existing files are kept
     * unless overwrite is set.
     */
    public static void copyFolder(Context context, String assetDir, String dest, boolean overwrite) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetDir);
            File target = new File(dest);
            // An asset path that lists no names is treated as a file and copied byte for byte.
            if (names == null || names.length == 0) {
                // With overwrite off, a file already at the destination is kept as it is.
                if (target.exists() && !overwrite) return;
                if (target.getParentFile() != null) target.getParentFile().mkdirs();
                try (InputStream in = assets.open(assetDir);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                }
                return;
            }
            target.mkdirs();
            // Paths are joined with "/": asset "fonts" holding "a.ttf" copies "fonts/a.ttf" to
            // dest + "/a.ttf". Each call has its own try, so a failed file is printed and its
            // siblings still copy.
            for (String name : names) copyFolder(context, assetDir + "/" + name, dest + "/" + name, overwrite);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
