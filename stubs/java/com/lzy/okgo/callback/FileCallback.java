// Stand-in for OkGo 3.x's FileCallback: not served by Maven Central; only the members this app
// calls. Writes the response body to destFileDir/destFileName, reporting progress on the main
// thread, and hands the file to onSuccess.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback implements Callback<File> {

    /** Least time between two progress reports, apart from the first and the last. */
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty response body");
        long total = body.contentLength();
        long current = 0;
        long lastReport = 0;
        boolean reported = false;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (!reported || now - lastReport >= PROGRESS_INTERVAL_MS) {
                    report(current, total);
                    reported = true;
                    lastReport = now;
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        report(current, total < 0 ? current : total);
        return file;
    }

    private void report(long current, long total) {
        Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        progress.fraction = total > 0 ? (float) current / total : 0f;
        new Handler(Looper.getMainLooper()).post(() -> downloadProgress(progress));
    }

    @Override
    public abstract void onSuccess(Response<File> response);

    /** The download failed; the partly written file has been removed. */
    @Override
    public void onError(Response<File> response) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
