package com.nj.wellsign.young.quill;

/**
 * What the handwriting view reports to its screen: elements shown or to be edited, a picked area,
 * a finished stroke, a tap, a zoom that needs the page drawn again, and swipes past the page edge.
 */
public interface SignEventListener {
    void onShowImageViewListener(ImageSignElement element);

    void onShowTextViewListener(PenColorListener text);

    void onEditTextListener(PenColorListener text);

    void onEditImageListener(ImageSignElement element);

    void onPickAreaListener(AreaElement area);

    void onPickImageListener(ImageSignElement element);

    void onStrokeFinishedListener();

    void onSingleClick();

    /**
     * The page is shown at scale; a page bitmap for the window starting at (x, y) of the scaled
     * page is wanted. zooming is true while a pinch is still going on.
     */
    void onParsePDFBitmap(int x, int y, float scale, boolean zooming);

    boolean onPrePage(float distance);

    boolean onNextPage(float distance);
}
