package com.lk.zh.main.langkunzw.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lk.zh.main.langkunzw.preference.DemoCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The app's file cache (downloads, the address book, scaled images) and image scaling.
 */
public class BitmapHelper {

    /**
     * The cache directory, created if needed; the path ends with a separator.
     */
    public static String getImageCacheDir() {
        Context context = DemoCache.getContext();
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Writes a copy of the image at path that fits within width x height (the aspect ratio is kept,
     * small images are not enlarged) as a JPEG into the cache directory, and returns its path.
     */
    public static String imageZoom(String path, int width, int height) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            throw new IOException("can't decode " + path);
        }
        float scale = Math.min(1f, Math.min(width / (float) decoded.getWidth(), height / (float) decoded.getHeight()));
        Bitmap scaled = decoded;
        if (scale < 1f) {
            scaled = Bitmap.createScaledBitmap(decoded,
                    Math.max(1, Math.round(decoded.getWidth() * scale)),
                    Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        }
        File out = new File(getImageCacheDir() + UUID.randomUUID().toString() + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } finally {
            stream.close();
            if (scaled != decoded) {
                scaled.recycle();
            }
            decoded.recycle();
        }
        return out.getAbsolutePath();
    }
}
