/*
 * Static helpers that move bitmaps between files and memory: saving as PNG or JPEG, decoding with
 * power-of-two down-sampling, reading an EXIF turn for rotate to apply, making near-white pixels
 * transparent, and re-encoding as JPEG under a byte limit. No state is kept between calls.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reading, writing and turning bitmaps.
 */
public class BitmapIO {
    /**
     * Writes the bitmap to path, as PNG when the path ends in ".png", otherwise as JPEG.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // Parent folders are made first, since FileOutputStream cannot create a file in a missing
        // folder.
        if (file.getParentFile() != null && !file.getParentFile().exists()) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The extension test ignores case, so "a.PNG" is saved as PNG; an IOException is
            // printed and not passed to the caller.
            bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap to pathWithoutExtension + "." + extension.
     */
    public static void saveBitmap(Bitmap bitmap, String pathWithoutExtension, String extension) {
        saveBitmap(bitmap, pathWithoutExtension + "." + extension);
    }

    public static void save(Bitmap bitmap, String pathWithoutExtension, String extension) {
        saveBitmap(bitmap, pathWithoutExtension, extension);
    }

    public static Bitmap loadBitmap(String path) {
        // A null path gives null without calling the decoder.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file at no more than about width x height.
     */
    public static Bitmap decodeScaled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without decoding pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while one more halving would still leave either side at or above the
        // target. Example: 4000x3000 for 1000x1000 goes 1, 2, 4 and stops there (4000/8 is below
        // 1000), decoding 1000x750. A target of zero or less keeps 1 and decodes full size.
        while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The turn (0, 90, 180, 270) recorded in the picture's EXIF data.
     */
    public static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Flipped, transposed, normal or missing orientations, like an IOException, all end at
            // the return of 0.
            int o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (o == ExifInterface.ORIENTATION_ROTATE_90) return 90;
            if (o == ExifInterface.ORIENTATION_ROTATE_180) return 180;
            if (o == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotate(int degree, Bitmap bitmap) {
        // Multiples of 360, negative ones too, return the same instance; other angles make a new,
        // filtered bitmap.
        if (bitmap == null || degree % 360 == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * The bitmap in ARGB_8888 with its white background made transparent (a signature on a
     * transparent ground).
     */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        // The mutable copy leaves the caller's bitmap unchanged and can be written back with
        // setPixels.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // All three channels must exceed 240: (245, 250, 241) turns transparent, (240, 255,
            // 255) stays. Alpha is not checked.
            if (Color.red(c) > 240 && Color.green(c) > 240 && Color.blue(c) > 240) pixels[i] = Color.TRANSPARENT;
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * "0xRRGGBB" for the colour.
     */
    public static String colorToString(int color) {
        // Alpha is dropped: 0xFF3366CC gives "0x3366CC".
        return String.format("0x%02X%02X%02X", Color.red(color), Color.green(color), Color.blue(color));
    }

    public static Bitmap compressFileToJpeg(String path, int maxBytes, String outPath) {
        return compressBitmapToJpeg(BitmapFactory.decodeFile(path), maxBytes, outPath);
    }

    /**
     * Writes the bitmap as a JPEG of at most about maxBytes (lowering the quality) to outPath and
     * returns the bitmap.
     */
    public static Bitmap compressBitmapToJpeg(Bitmap bitmap, int maxBytes, String outPath) {
        int quality = 100;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality steps 100, 90 ... 10, so at most ten encodings, and quality 10 is written even
        // if still too big. Example: 500 KB, 300 KB, then 190 KB against a 200 KB limit writes the
        // quality-80 data.
        while (bytes.size() > maxBytes && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The input bitmap itself is returned, not a decoding of the written JPEG.
        return bitmap;
    }
}
