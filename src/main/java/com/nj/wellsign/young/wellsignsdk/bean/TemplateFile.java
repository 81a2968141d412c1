package com.nj.wellsign.young.wellsignsdk.bean;

/**
 * A note template: its file name and the preview image beside it.
 */
public class TemplateFile {
    private final String fileName;
    private final String imagePath;

    public TemplateFile(String fileName, String imagePath) {
        this.fileName = fileName;
        this.imagePath = imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImagePath() {
        return imagePath;
    }
}
