package com.lk.zh.main.langkunzw.meeting.release;

/**
 * 文件名称: MimeType
 * <p>
 * 功能描述: 文件类型
 */
class MimeType {
    /**
     * doc
     */
    static final String DOC = "application/msword";

    /**
     * docx
     */
    static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

    /**
     * ppt
     */
    static final String PPT = "application/vnd.ms-powerpoint";

    /**
     * pptx
     */
    static final String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";

    /**
     * xls
     */
    static final String XLS = "application/vnd.ms-excel";

    /**
     * xlsx
     */
    static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    /**
     * pdf
     */
    static final String PDF = "application/pdf";
}
