package com.nj.wellsign.young.quill;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Base of everything drawn on a signing page (strokes, texts, images). The nested enum names the
 * tools of the handwriting view; its ordinal is stored in the "pen_type" preference.
 */
public abstract class ToolType {
    public enum Tool {
        FOUNTAINPEN, ERASER, MOVE, TEXT, IMAGE, SEAL, ADDSIGN, DATE
    }

    /**
     * Draws the element in page coordinates (the caller's canvas carries the zoom).
     */
    public abstract void draw(Canvas canvas);

    /**
     * Bounds in page coordinates.
     */
    public abstract RectF getBounds();
}
