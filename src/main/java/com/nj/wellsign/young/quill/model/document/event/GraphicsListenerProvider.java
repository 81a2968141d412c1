package com.nj.wellsign.young.quill.model.document.event;

import com.nj.wellsign.young.quill.PageListener;

/**
 * Holds the listener that is told about page changes (the screen showing the pages), so the
 * session and the handwriting view report to the same one.
 */
public class GraphicsListenerProvider {
    private static PageListener listener;

    public static void init(PageListener pageListener) {
        listener = pageListener;
    }

    public static PageListener getListener() {
        return listener;
    }

    public static PageListener get() {
        return listener;
    }

    public static PageListener getInstance() {
        return listener;
    }
}
