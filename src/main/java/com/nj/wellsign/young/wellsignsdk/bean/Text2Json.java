package com.nj.wellsign.young.wellsignsdk.bean;

/**
 * One text box as stored in the PDF metadata ("page_text_N", a JSON list): its text and look, and
 * its corners (top-left, top-right, bottom-left, bottom-right, centre) in page coordinates.
 */
public class Text2Json {
    public String textId;
    public String text;
    public float textSize;
    public int color;
    public int style;
    public int width;
    public boolean stamp;
    public long createdTime;
    public float[] corners;
}
