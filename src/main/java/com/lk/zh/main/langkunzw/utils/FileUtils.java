package com.lk.zh.main.langkunzw.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Text files in the app's cache (the address book is kept in one).
 */
public class FileUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Writes content to dirPath + fileName, replacing what the file held. The directory and the file
     * are created as needed.
     */
    public static void writeTxtToFile(String content, String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File file = new File(dir, fileName);
        OutputStream out = new FileOutputStream(file, false);
        try {
            out.write((content == null ? "" : content).getBytes(UTF_8));
        } finally {
            out.close();
        }
    }

    /**
     * The whole text of the file, or "" when it is missing or can't be read.
     */
    public static String getFileContent(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
