/*
 * Draws the bitmap scaled to fit and centred in the view. In crop mode it also draws the
 * quadrilateral held in corners, with its handles. Touches pick the nearest corner on down and
 * move it on move. Each touch is mapped back to bitmap coordinates through the inverse of the same
 * fit matrix that onDraw uses, so corners stay in bitmap space whatever the view size. Setting a
 * bitmap or the mode resets the corners to the whole picture. getCroppedBitmap maps the corners
 * onto an upright rectangle sized from the longer edge of each opposite pair.
 */
package com.nj.wellsign.young.wellsignsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view. In crop mode four corner handles mark a quadrilateral
 * (a photographed sheet, say); the cropped picture is that quadrilateral straightened into a
 * rectangle.
 */
public class SmartCropView extends View {
    private Bitmap bitmap;
    private boolean cropMode;
    private boolean dragLimit = true;
    private boolean showGuideLine = true;
    /**
     * Corners in bitmap coordinates: top-left, top-right, bottom-right, bottom-left.
     */
    private final float[] corners = new float[8];
    /**
     * Index 0–3 of the corner being dragged, or -1 for none; chosen on ACTION_DOWN and cleared on
     * ACTION_UP.
     */
    private int dragged = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmartCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setColor(0xFF4A90E2);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCorners();
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Turns crop mode on or off; the given bitmap (when not null) becomes the picture.
     */
    public void setCropMode(boolean cropMode, Bitmap bitmap) {
        this.cropMode = cropMode;
        if (bitmap != null) this.bitmap = bitmap;
        resetCorners();
        invalidate();
    }

    /**
     * With the limit on, handles can't leave the picture.
     */
    public void setDragLimit(boolean dragLimit) {
        this.dragLimit = dragLimit;
    }

    public void setShowGuideLine(boolean showGuideLine) {
        this.showGuideLine = showGuideLine;
        invalidate();
    }

    private void resetCorners() {
        // With no bitmap the previous corners are kept as they were.
        if (bitmap == null) return;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // The whole picture, in the corners field's order, clockwise from the top-left.
        float[] c = {0, 0, w, 0, w, h, 0, h};
        System.arraycopy(c, 0, corners, 0, 8);
    }

    /**
     * The picture inside the quadrilateral, straightened; the whole picture outside crop mode.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || !cropMode) return bitmap;
        // The output width is the longer of the top and bottom edges, the height the longer of
        // left and right. E.g. corners (0,0), (100,0), (110,60), (0,50) give top 100 and bottom
        // ≈110.5, so width 110; left is 50 and right ≈60.8, so height 61.
        float top = dist(0, 1);
        float bottom = dist(3, 2);
        float left = dist(0, 3);
        float right = dist(1, 2);
        // The floor of 1 keeps createBitmap from getting a zero size when corners collapse onto
        // each other.
        int w = Math.max(1, Math.round(Math.max(top, bottom)));
        int h = Math.max(1, Math.round(Math.max(left, right)));
        Matrix m = new Matrix();
        // Four point pairs give a perspective transform sending each corner to the matching output
        // corner, so drawing through it straightens the quadrilateral.
        m.setPolyToPoly(corners, 0, new float[]{0, 0, w, 0, w, h, 0, h}, 0, 4);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * Length of the edge between corners a and b (0–3), each read as an x,y pair from corners.
     */
    private float dist(int a, int b) {
        return (float) Math.hypot(corners[2 * b] - corners[2 * a], corners[2 * b + 1] - corners[2 * a + 1]);
    }

    /**
     * Maps bitmap coordinates to view coordinates with one uniform scale, centred; identity with
     * no bitmap. E.g. a 200×100 bitmap in a 400×400 view scales by 2 and shifts down 100.
     */
    private Matrix fit() {
        Matrix m = new Matrix();
        if (bitmap == null) return m;
        m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) return;
        Matrix m = fit();
        canvas.drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (!cropMode) return;
        // Cloned so that mapping into view space leaves the bitmap-space corners untouched.
        float[] p = corners.clone();
        m.mapPoints(p);
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        for (int i = 1; i < 4; i++) path.lineTo(p[2 * i], p[2 * i + 1]);
        path.close();
        canvas.drawPath(path, linePaint);
        if (showGuideLine) {
            // Guide lines join the midpoints of opposite edges: first the left edge (0–3) to the
            // right edge (1–2), then top to bottom.
            canvas.drawLine((p[0] + p[6]) / 2, (p[1] + p[7]) / 2, (p[2] + p[4]) / 2, (p[3] + p[5]) / 2, linePaint);
            canvas.drawLine((p[0] + p[2]) / 2, (p[1] + p[3]) / 2, (p[6] + p[4]) / 2, (p[7] + p[5]) / 2, linePaint);
        }
        // Handle radius is in view pixels, so handles keep their size whatever the bitmap's scale.
        for (int i = 0; i < 4; i++) canvas.drawCircle(p[2 * i], p[2 * i + 1], 20, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go on to parent views.
        if (!cropMode || bitmap == null) return false;
        Matrix inverse = new Matrix();
        // The touch goes into bitmap space, the space corners and the drag limit use.
        fit().invert(inverse);
        float[] pt = {event.getX(), event.getY()};
        inverse.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = -1;
                float best = Float.MAX_VALUE;
                // The nearest corner wins at any distance, so a down anywhere grabs some handle.
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(pt[0] - corners[2 * i], pt[1] - corners[2 * i + 1]);
                    if (d < best) {
                        best = d;
                        dragged = i;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no corner chosen is still consumed, but changes nothing.
                if (dragged < 0) return true;
                float x = pt[0];
                float y = pt[1];
                if (dragLimit) {
                    // Clamped to the bitmap's pixel bounds, 0 to width and 0 to height inclusive.
                    x = Math.max(0, Math.min(bitmap.getWidth(), x));
                    y = Math.max(0, Math.min(bitmap.getHeight(), y));
                }
                corners[2 * dragged] = x;
                corners[2 * dragged + 1] = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                dragged = -1;
                return true;
        }
        return true;
    }
}
