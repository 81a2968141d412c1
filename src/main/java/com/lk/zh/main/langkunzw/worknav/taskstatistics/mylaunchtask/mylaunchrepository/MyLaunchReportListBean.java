/*
 * Holds one progress report: its name, text, progress, update time and attached files, where each
 * file has a file URL and a thumbnail URL.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository;

import java.util.List;

/**
 * A progress report: {name,content,progress,updateTime,fileList:[{fileUrl,thumbnailUrl}]}; show is
 * the row's expanded mark. The same report comes from myReportList ({@code TaskReportDetListBean})
 * and yearTaskReportList ({@code TaskDevelopDetBean.ListDataBean}).
 */
public class MyLaunchReportListBean {

    /**
     * Defaults to false, so every row starts collapsed until a caller sets the flag.
     */
    private boolean show;
    private String name;
    private String content;
    /**
     * Progress is a string as sent, not a number; nothing here parses it or bounds it.
     */
    private String progress;
    private String updateTime;
    /**
     * Has no initializer, so it is null until set; check it before iterating.
     */
    private List<FileListBean> fileList;

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    /**
     * Two URLs per attachment, both kept as strings exactly as received and never checked here.
     */
    public static class FileListBean {
        private String fileUrl;
        private String thumbnailUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
