package com.nj.wellsign.young.net.callback;

import java.io.File;

import okhttp3.Call;

/**
 * Where a download goes (folder and file name) and what to do with the result.
 */
public abstract class FileDownloadCallback {
    private final String dir;
    private final String fileName;

    public FileDownloadCallback(String dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }

    public abstract void onResponse(File file);

    public abstract void onError(Call call, Exception e);
}
