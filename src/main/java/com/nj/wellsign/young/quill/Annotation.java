package com.nj.wellsign.young.quill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A box on the page (text, image, seal or signature) given by its four corners and its centre, in
 * page coordinates. It can be moved, turned about its centre and scaled. A selected box shows a
 * zoom and a rotate handle.
 */
public abstract class Annotation extends ToolType {
    public static class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static class Location {
        private final float x;
        private final float y;

        public Location(float x, float y) {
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

    public static class StrokePoint {
        public float x;
        public float y;

        public StrokePoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public Point topLeft;
    public Point topRight;
    public Point bottomLeft;
    public Point bottomRight;
    public Point center;
    public float offsetX;
    public float offsetY;
    /**
     * A box with a positive lock time can't be edited any more.
     */
    public long lockTime;
    protected QuillViewListener pageInfo;
    protected boolean selected;
    private Bitmap zoomBitmap;
    private Bitmap rotateBitmap;

    protected Annotation(QuillViewListener pageInfo, float cx, float cy, float width, float height) {
        this.pageInfo = pageInfo != null ? pageInfo : new QuillViewListener();
        setBox(cx, cy, width, height);
    }

    /**
     * Sets an upright box of the given size about (cx, cy).
     */
    protected void setBox(float cx, float cy, float width, float height) {
        topLeft = new Point(cx - width / 2, cy - height / 2);
        topRight = new Point(cx + width / 2, cy - height / 2);
        bottomLeft = new Point(cx - width / 2, cy + height / 2);
        bottomRight = new Point(cx + width / 2, cy + height / 2);
        center = new Point(cx, cy);
    }

    public float getWidth() {
        return distance(topLeft, topRight);
    }

    public float getHeight() {
        return distance(topLeft, bottomLeft);
    }

    /**
     * Angle of the top edge in degrees.
     */
    public float getRotation() {
        return (float) Math.toDegrees(Math.atan2(topRight.y - topLeft.y, topRight.x - topLeft.x));
    }

    private static float distance(Point a, Point b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }

    /**
     * Turns the box about its centre so that the top-right corner points at (x, y).
     */
    public void rotateTo(float x, float y) {
        double target = Math.atan2(y - center.y, x - center.x);
        double now = Math.atan2(topRight.y - center.y, topRight.x - center.x);
        rotateBy((float) Math.toDegrees(target - now));
    }

    public void rotateBy(float degrees) {
        Matrix m = new Matrix();
        m.setRotate(degrees, center.x, center.y);
        map(m);
    }

    /**
     * Keeps the box rectangular after its corners were moved: the other corners are rebuilt from
     * the centre and the given corner.
     */
    public void alignTo(Point corner) {
        float dx = corner.x - center.x;
        float dy = corner.y - center.y;
        float angle = (float) Math.atan2(topRight.y - topLeft.y, topRight.x - topLeft.x);
        float cos = (float) Math.cos(-angle);
        float sin = (float) Math.sin(-angle);
        float hw = Math.abs(dx * cos - dy * sin);
        float hh = Math.abs(dx * sin + dy * cos);
        float cx = center.x;
        float cy = center.y;
        setBox(cx, cy, hw * 2, hh * 2);
        Matrix m = new Matrix();
        m.setRotate((float) Math.toDegrees(angle), cx, cy);
        map(m);
    }

    public void scaleAround(Point pivot, float scale) {
        Matrix m = new Matrix();
        m.setScale(scale, scale, pivot.x, pivot.y);
        map(m);
    }

    public void moveBy(float dx, float dy) {
        Matrix m = new Matrix();
        m.setTranslate(dx, dy);
        map(m);
    }

    protected void map(Matrix m) {
        float[] pts = {topLeft.x, topLeft.y, topRight.x, topRight.y, bottomLeft.x, bottomLeft.y,
                bottomRight.x, bottomRight.y, center.x, center.y};
        m.mapPoints(pts);
        topLeft = new Point(pts[0], pts[1]);
        topRight = new Point(pts[2], pts[3]);
        bottomLeft = new Point(pts[4], pts[5]);
        bottomRight = new Point(pts[6], pts[7]);
        center = new Point(pts[8], pts[9]);
    }

    /**
     * Takes over the page geometry the box is measured against.
     */
    public void updateRelative(QuillViewListener info) {
        if (info != null) pageInfo = info;
    }

    @Override
    public RectF getBounds() {
        float l = Math.min(Math.min(topLeft.x, topRight.x), Math.min(bottomLeft.x, bottomRight.x));
        float r = Math.max(Math.max(topLeft.x, topRight.x), Math.max(bottomLeft.x, bottomRight.x));
        float t = Math.min(Math.min(topLeft.y, topRight.y), Math.min(bottomLeft.y, bottomRight.y));
        float b = Math.max(Math.max(topLeft.y, topRight.y), Math.max(bottomLeft.y, bottomRight.y));
        return new RectF(l, t, r, b);
    }

    /**
     * The centre as {x, y}.
     */
    public float[] getPosition() {
        return new float[]{center.x, center.y};
    }

    public boolean contains(float x, float y) {
        Matrix m = new Matrix();
        m.setRotate(-getRotation(), center.x, center.y);
        float[] p = {x, y};
        m.mapPoints(p);
        return Math.abs(p[0] - center.x) <= getWidth() / 2 && Math.abs(p[1] - center.y) <= getHeight() / 2;
    }

    public Bitmap getZoomBitmap() {
        return zoomBitmap;
    }

    public Bitmap getRotateBitmap() {
        return rotateBitmap;
    }

    public void setIcons(Bitmap zoom, Bitmap rotate) {
        this.zoomBitmap = zoom;
        this.rotateBitmap = rotate;
    }

    /**
     * A placeholder is a box put on the page before its content (signature, picture, text) exists.
     */
    public abstract boolean isPlaceholder();

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The zoom handle sits at the bottom-right corner, the rotate handle at the top-right one.
     */
    public boolean hitsZoomHandle(float x, float y, float radius) {
        return Math.hypot(x - bottomRight.x, y - bottomRight.y) <= radius;
    }

    public boolean hitsRotateHandle(float x, float y, float radius) {
        return Math.hypot(x - topRight.x, y - topRight.y) <= radius;
    }

    protected void drawFrame(Canvas canvas) {
        if (!selected) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(0xFFFF3B30);
        float[] pts = {topLeft.x, topLeft.y, topRight.x, topRight.y, topRight.x, topRight.y, bottomRight.x,
                bottomRight.y, bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y, bottomLeft.x,
                bottomLeft.y, topLeft.x, topLeft.y};
        canvas.drawLines(pts, paint);
        if (zoomBitmap != null && !zoomBitmap.isRecycled()) {
            canvas.drawBitmap(zoomBitmap, bottomRight.x - zoomBitmap.getWidth() / 2f,
                    bottomRight.y - zoomBitmap.getHeight() / 2f, null);
        }
        if (rotateBitmap != null && !rotateBitmap.isRecycled()) {
            canvas.drawBitmap(rotateBitmap, topRight.x - rotateBitmap.getWidth() / 2f,
                    topRight.y - rotateBitmap.getHeight() / 2f, null);
        }
    }
}
