// Stand-in for PictureSelector 2.x's PictureSelector: the android.support 2.x line is not served by
// Maven Central (the served builds are AndroidX); only the members this app calls. Picking goes
// through the system picker (ACTION_GET_CONTENT); obtainMultipleResult turns the returned Uris
// into LocalMedia whose compress path is a real local file (content Uris are copied to the cache).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    /** Application context, for reading content Uris in obtainMultipleResult. */
    private static Context appContext;
    /** Settings of the picker started last; its result is read with them. */
    private static int lastSelectionMode = PictureConfig.MULTIPLE;
    private static int lastMaxSelectNum = Integer.MAX_VALUE;
    private static List<LocalMedia> lastSelectionMedia = new ArrayList<>();

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity, null);
    }

    /** The result is delivered to the fragment's onActivityResult. */
    public static PictureSelector create(Fragment fragment) {
        appContext = fragment.requireContext().getApplicationContext();
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    void startForResult(Intent intent, int requestCode, int selectionMode, int maxSelectNum,
                        List<LocalMedia> selectionMedia) {
        lastSelectionMode = selectionMode;
        lastMaxSelectNum = maxSelectNum;
        lastSelectionMedia = selectionMedia;
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The picked media. In MULTIPLE mode the items passed to selectionMedia stay selected and the
     * new picks follow them, up to maxSelectNum; in SINGLE mode only the new pick is returned.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        boolean multiple = lastSelectionMode == PictureConfig.MULTIPLE;
        int max = multiple ? lastMaxSelectNum : 1;
        if (multiple) {
            result.addAll(lastSelectionMedia);
        }
        for (Uri uri : returnedUris(data)) {
            if (result.size() >= max) break;
            String path = toLocalFile(uri);
            if (path == null || contains(result, path)) continue;
            LocalMedia media = new LocalMedia();
            media.setCompressPath(path);
            result.add(media);
        }
        return result;
    }

    private static List<Uri> returnedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) uris.add(uri);
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static boolean contains(List<LocalMedia> list, String path) {
        for (LocalMedia media : list) {
            if (path.equals(media.getCompressPath())) return true;
        }
        return false;
    }

    /** A file path for the Uri: file Uris and bare paths as they are, content Uris copied to the cache. */
    private static String toLocalFile(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (appContext == null) return null;
        ContentResolver resolver = appContext.getContentResolver();
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        File out = new File(dir, System.currentTimeMillis() + "_" + displayName(resolver, uri));
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        String name = null;
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) name = c.getString(0);
        } catch (RuntimeException ignored) {
            // No name from the provider; the Uri's last segment is used.
        }
        if (name == null) name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) name = "image";
        return name.replace('/', '_');
    }
}
