package com.nj.wellsign.young.quill;

import java.util.LinkedList;

/**
 * Told when the content of a page changes: a page added or removed at an index, an element added
 * or removed, or strokes removed (erased or cleared).
 */
public interface PageListener {
    void add(SignPage page, int index);

    void add(SignPage page, ToolType element);

    void remove(SignPage page, int index);

    void remove(SignPage page, ToolType element);

    void remove(SignPage page, LinkedList<QuillEventListener> strokes);
}
