package com.nj.wellsign.young.wellsignsdk.bean;

import java.util.List;

/**
 * One ink stroke as stored in the PDF metadata ("page_stroke_N", a JSON list): its points in page
 * coordinates, width, colour and the page offset the points were taken at.
 */
public class Stroke2Json {
    public List<Float> xList;
    public List<Float> yList;
    public float width;
    public int color;
    public float offsetX;
    public float offsetY;
}
