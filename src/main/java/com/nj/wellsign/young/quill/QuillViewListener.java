package com.nj.wellsign.young.quill;

/**
 * Geometry of one page as shown: the scale of the page bitmap to the PDF page, the size of the
 * shown page and where it sits in the view, and the page index.
 */
public class QuillViewListener {
    public float scale = 1f;
    public float width;
    public float height;
    public float offsetX;
    public float offsetY;
    public int pageIndex;

    public QuillViewListener() {
    }

    public float getWidth() {
        return width;
    }
}
