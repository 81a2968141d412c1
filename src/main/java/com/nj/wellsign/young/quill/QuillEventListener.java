/*
 * Records one ink stroke as parallel x and y lists with a width and a colour, filled point by
 * point through addPoint or copied from a Stroke2Json. The same points are drawn as a path,
 * hit-tested against a radius, bounded, written back to JSON, or cut into twelve-point LineItem
 * pieces for signature storage. The piece scale comes from the page info given to updateRelative,
 * or 1 when none was given.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One ink stroke: its points in page coordinates (the view's pixels at base zoom), its width and
 * colour.
 */
public class QuillEventListener extends ToolType {
    /**
     * Maps the stroke's stored coordinates to page coordinates. Strokes are stored in page
     * coordinates, so the mapping keeps them.
     */
    public static class Converter {
        public float toPageX(float x) {
            return x;
        }

        public float toPageY(float y) {
            return y;
        }
    }

    /**
     * Index i of both lists is one point; addPoint keeps them the same length, and most loops stop
     * at the shorter list.
     */
    public List<Float> xList = new ArrayList<Float>();
    public List<Float> yList = new ArrayList<Float>();
    /**
     * Only copied to and from JSON; drawing, hit testing and bounds ignore them.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Full stroke width; hits and getBounds use half of it on each side.
     */
    public float width;
    public int color;
    /**
     * The stroke's id, used when it is logged.
     */
    public String strokeData = UUID.randomUUID().toString();
    public final Converter converter = new Converter();
    private QuillViewListener pageInfo;

    public QuillEventListener(int color, float width) {
        this.color = color;
        this.width = width;
    }

    public QuillEventListener(Stroke2Json json) {
        // Copies the lists, so later addPoint calls do not change the JSON object's lists.
        this.xList = new ArrayList<Float>(json.xList);
        this.yList = new ArrayList<Float>(json.yList);
        this.width = json.width;
        this.color = json.color;
        this.offsetX = json.offsetX;
        this.offsetY = json.offsetY;
    }

    public void addPoint(float x, float y) {
        xList.add(x);
        yList.add(y);
    }

    public List<Float> getXList() {
        return xList;
    }

    /**
     * The same list as getXList, not a copy.
     */
    public List<Float> getXPoints() {
        return xList;
    }

    public List<Float> getYList() {
        return yList;
    }

    public List<Float> getYPoints() {
        return yList;
    }

    public void updateRelative(QuillViewListener info) {
        this.pageInfo = info;
    }

    /**
     * The stroke cut into pieces of twelve points each; neighbouring pieces share their end point,
     * and a short last piece is filled up with its last point.
     */
    public List<LineItem> getLineItems() {
        List<LineItem> items = new ArrayList<LineItem>();
        int n = Math.min(xList.size(), yList.size());
        if (n == 0) return items;
        int start = 0;
        do {
            float[] p = new float[24];
            for (int k = 0; k < 12; k++) {
                // Clamping to the last index fills a short last piece by repeating the last point.
                int i = Math.min(start + k, n - 1);
                p[2 * k] = xList.get(i);
                p[2 * k + 1] = yList.get(i);
            }
            items.add(new LineItem(p, width, color, pageInfo != null ? pageInfo.scale : 1f));
            // Steps by 11 so a piece's last point is the next piece's first. For 25 points: pieces
            // start at 0 (0 to 11), 11 (11 to 22) and 22 (22 to 24, then 24 nine more times); 33
            // is past 24, so it stops. A single point still gives one piece, because the loop body
            // runs once before the test.
            start += 11;
        } while (start < n - 1);
        return items;
    }

    public Stroke2Json toStroke2Json() {
        Stroke2Json json = new Stroke2Json();
        json.xList = new ArrayList<Float>(xList);
        json.yList = new ArrayList<Float>(yList);
        json.width = width;
        json.color = color;
        json.offsetX = offsetX;
        json.offsetY = offsetY;
        return json;
    }

    public boolean isEmpty() {
        return xList.isEmpty();
    }

    /**
     * True when a point of the stroke lies within radius of (x, y).
     */
    public boolean hits(float x, float y, float radius) {
        for (int i = 0; i < xList.size() && i < yList.size(); i++) {
            // Adding half the width makes a touch on the painted edge count: with width 4 and
            // radius 10, a point 11.5 away hits, since 11.5 is at most 12. Returns at the first
            // point found.
            if (Math.hypot(xList.get(i) - x, yList.get(i) - y) <= radius + width / 2) return true;
        }
        return false;
    }

    public Path toPath() {
        Path path = new Path();
        for (int i = 0; i < xList.size() && i < yList.size(); i++) {
            if (i == 0) path.moveTo(xList.get(i), yList.get(i));
            else path.lineTo(xList.get(i), yList.get(i));
        }
        return path;
    }

    @Override
    public void draw(Canvas canvas) {
        if (xList.isEmpty()) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // A single point becomes a filled dot as wide as the stroke, so a tap still leaves a mark.
        if (xList.size() == 1) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(xList.get(0), yList.get(0), width / 2, paint);
        } else {
            canvas.drawPath(toPath(), paint);
        }
    }

    @Override
    public RectF getBounds() {
        if (xList.isEmpty()) return new RectF();
        RectF r = new RectF(xList.get(0), yList.get(0), xList.get(0), yList.get(0));
        for (int i = 1; i < xList.size() && i < yList.size(); i++) r.union(xList.get(i), yList.get(i));
        // A negative inset grows the rectangle by half the width on each side: points (10, 10) and
        // (20, 30) with width 4 give (8, 8, 22, 32).
        r.inset(-width / 2, -width / 2);
        return r;
    }
}
