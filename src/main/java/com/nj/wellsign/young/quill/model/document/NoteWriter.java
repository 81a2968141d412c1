package com.nj.wellsign.young.quill.model.document;

/**
 * Writes a session into its storage.
 */
public class NoteWriter {
    private final NoteStorage storage;

    public NoteWriter(NoteStorage storage) {
        this.storage = storage;
    }

    public void write(NoteSession session) {
        storage.save(session);
    }
}
