package com.nj.wellsign.young.quill.model.document;

import com.nj.wellsign.young.quill.Annotation;
import com.nj.wellsign.young.quill.PageListener;
import com.nj.wellsign.young.quill.SignPage;

import java.util.LinkedList;
import java.util.UUID;

/**
 * The handwriting of one document: one SignPage per PDF page (index = PDF page index, created when
 * first needed), the current page, and whether anything changed since it was opened or written.
 * A session can be kept in and reopened from a NoteStorage by its id.
 */
public class NoteSession {
    /**
     * Puts an element onto the current page (elements placed outside the handwriting view).
     */
    public class Recorder {
        public void record(Annotation element) {
            getCurrentPage().addElement(element);
        }
    }

    private final NoteStorage storage;
    private final UUID id;
    private String name;
    private final LinkedList<SignPage> pages = new LinkedList<SignPage>();
    private int pageIndex;
    private boolean open = true;
    private int rotationState;
    private PageListener listener;
    private final Recorder recorder = new Recorder();

    public NoteSession(NoteStorage storage, String name) {
        this.storage = storage;
        this.id = UUID.randomUUID();
        this.name = name;
    }

    /**
     * Reopens a stored session; a session the storage doesn't hold starts empty under that id.
     */
    public NoteSession(NoteStorage storage, UUID id) {
        this.storage = storage;
        this.id = id;
        if (storage != null) storage.load(this);
    }

    public UUID getId() {
        return id;
    }

    public UUID getUuid() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LinkedList<SignPage> getPages() {
        return pages;
    }

    /**
     * The page for PDF page index, created (with any missing lower pages) when needed.
     */
    public SignPage getPage(int index) {
        while (pages.size() <= index) {
            SignPage page = new SignPage(pages.size());
            pages.add(page);
            if (listener != null) listener.add(page, page.getPageIndex());
        }
        return pages.get(index);
    }

    public SignPage getPage() {
        return getPage(pageIndex);
    }

    public SignPage getCurrentPage() {
        return getPage(pageIndex);
    }

    public void setCurrentPage(SignPage page) {
        int index = pages.indexOf(page);
        if (index < 0) {
            recordPage(page);
            index = pages.indexOf(page);
        }
        pageIndex = index;
    }

    public int getCurrentIndex() {
        return pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int index) {
        this.pageIndex = Math.max(0, index);
    }

    public int indexOf(SignPage page) {
        return pages.indexOf(page);
    }

    public boolean hasPage(int index) {
        return index >= 0 && index < pages.size();
    }

    /**
     * Creates the page at index with the geometry of template (the page shown so far).
     */
    public SignPage createPage(SignPage template, int index) {
        SignPage page = getPage(index);
        if (template != null && template != page) {
            page.transformation.scale = template.transformation.scale;
            page.transformation.width = template.transformation.width;
            page.transformation.height = template.transformation.height;
        }
        return page;
    }

    /**
     * Inserts page at index; the pages after it move up one.
     */
    public void addPage(SignPage page, int index) {
        if (pages.contains(page)) return;
        pages.add(Math.max(0, Math.min(index, pages.size())), page);
        renumber();
    }

    /**
     * Makes sure page belongs to the session, at its own page index.
     */
    public void recordPage(SignPage page) {
        if (pages.contains(page)) return;
        int index = page.getPageIndex();
        if (index > 0) getPage(index - 1);
        if (index < pages.size()) pages.set(index, page);
        else pages.add(page);
    }

    public void removePage(SignPage page) {
        int index = pages.indexOf(page);
        if (index < 0) return;
        pages.remove(index);
        renumber();
        if (pageIndex >= pages.size()) pageIndex = Math.max(0, pages.size() - 1);
        if (listener != null) listener.remove(page, index);
    }

    private void renumber() {
        for (int i = 0; i < pages.size(); i++) {
            SignPage page = pages.get(i);
            if (page.getPageIndex() != i) page.renumber(i);
        }
    }

    /**
     * The page of the current index that holds its own content, or null.
     */
    public SignPage getCustomPage() {
        return hasPage(pageIndex) ? pages.get(pageIndex) : null;
    }

    /**
     * The page of the current index, made from the current geometry when it doesn't exist yet.
     */
    public SignPage getDefaultPage() {
        SignPage template = pages.isEmpty() ? null : pages.get(Math.min(pageIndex, pages.size() - 1));
        return createPage(template, pageIndex);
    }

    public boolean hasCustomPage(int index) {
        return hasPage(index) && !pages.get(index).isEmpty();
    }

    /**
     * The page to draw again after the page was turned: the current one.
     */
    public SignPage getPageSnapshot() {
        return getCurrentPage();
    }

    /**
     * Counts resets of the page list (pages deleted or turned), so callers can tell that page
     * data read earlier is stale.
     */
    public int getRotationState() {
        return rotationState;
    }

    /**
     * The current page (its layout holds the base geometry, getWidth the zoomed width).
     */
    public SignPage getPageInfo() {
        return getCurrentPage();
    }

    public int getElementCount() {
        int count = 0;
        for (SignPage page : pages) count += page.getElementCount();
        return count;
    }

    public boolean isModified() {
        for (SignPage page : pages) if (page.isModified()) return true;
        return false;
    }

    public boolean hasChanges() {
        return isModified();
    }

    /**
     * Whether page index holds changes not yet written into the PDF.
     */
    public boolean hasNewSave(int index) {
        return hasPage(index) && pages.get(index).isModified();
    }

    public boolean isSaved(int index) {
        return hasNewSave(index);
    }

    public void finishEditing() {
        for (SignPage page : pages) page.commit();
    }

    public void clearSelection() {
        for (SignPage page : pages) page.clearSelection();
    }

    /**
     * Keeps the session in its storage.
     */
    public void flush() {
        if (storage != null) storage.save(this);
    }

    /**
     * Drops all pages (the PDF's pages changed); they are made again when needed.
     */
    public void reset() {
        pages.clear();
        pageIndex = 0;
        rotationState++;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public void setGraphicsListener(PageListener listener) {
        this.listener = listener;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setOnGraphicsModifiedListener(PageListener listener) {
        this.listener = listener;
    }
}
