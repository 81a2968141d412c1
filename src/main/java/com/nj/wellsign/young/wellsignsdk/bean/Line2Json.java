package com.nj.wellsign.young.wellsignsdk.bean;

/**
 * One piece of a replayed signature as stored in the PDF metadata ("page_sign_N", a JSON list): its
 * twelve points (x0, y0 ... x11, y11) in page coordinates, thickness, colour and scale.
 */
public class Line2Json {
    public float[] points;
    public float thickness;
    public int color;
    public float scale;
    public String signId;
}
