/*
 * Fetches a URL with OkHttp on a background thread, streams the body into the folder and name the
 * callback supplies, and hands the file or the failure to the callback on the main thread. The
 * request is tagged with id.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nj.wellsign.young.net.callback.FileDownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into the callback's folder and file name; the result is delivered on the main
 * thread.
 */
public class DownloadUtil {
    /**
     * One static client lets every download share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void download(Context context, String url, String id, final FileDownloadCallback callback) {
        // Results are posted through this handler because OkHttp runs its callbacks on a worker
        // thread, not the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).tag(id).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status or a missing body becomes an IOException so it takes the
                    // same error path as a network failure.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(callback.getDir());
                    if (!dir.exists()) dir.mkdirs();
                    // An existing file of that name is overwritten.
                    final File file = new File(dir, callback.getFileName());
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                    } finally {
                        out.close();
                    }
                    in.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file);
                        }
                    });
                } catch (final IOException e) {
                    // Read and write errors go to this Callback's own onFailure, so the caller
                    // sees them as onError on the main thread.
                    onFailure(call, e);
                } finally {
                    // Closing the response in finally releases the connection whether the copy
                    // succeeded or threw.
                    response.close();
                }
            }
        });
    }
}
