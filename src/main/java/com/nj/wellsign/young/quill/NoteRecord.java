package com.nj.wellsign.young.quill;

/**
 * Which handwriting session belongs to which open file, kept as JSON in the preferences
 * ("haoqian_note_info"): file path, session id, the task it was made in, document id and name.
 */
public class NoteRecord {
    private String filePath;
    private String noteId;
    private int taskId;
    private String documentId;
    private String name;

    public NoteRecord() {
    }

    public NoteRecord(String filePath, String noteId) {
        this.filePath = filePath;
        this.noteId = noteId;
    }

    public String getNoteId() {
        return noteId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
