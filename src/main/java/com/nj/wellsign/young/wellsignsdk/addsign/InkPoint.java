package com.nj.wellsign.young.wellsignsdk.addsign;

/**
 * A point of a saved signature's ink.
 */
public class InkPoint {
    private final float x;
    private final float y;

    public InkPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
