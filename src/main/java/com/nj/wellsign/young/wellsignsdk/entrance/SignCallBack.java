package com.nj.wellsign.young.wellsignsdk.entrance;

/**
 * What the signing screen tells the app: how signing ended (1 written, 2 nothing to write, 0 left
 * without saving, -2 the file could not be written) and that the content of a page changed (four
 * '0'/'1' flags: scrawl, sign element, strokes, pictures).
 */
public interface SignCallBack {
    void signOut(int code, String msg);

    void notifyChangePage(int page, String flags);
}
