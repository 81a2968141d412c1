/*
 * Holds one piece of signature ink as an ordered list of points with a thickness, a colour and a
 * scale. It can be built from twelve coordinate pairs, from a flat x, y array or from a Line2Json,
 * and toLine2Json writes the same fields back, so a piece survives a save and reload unchanged.
 * draw strokes the points as one polyline with round caps and joins, and getBounds gives the
 * smallest rectangle around the points.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.nj.wellsign.young.wellsignsdk.bean.Line2Json;

import java.util.LinkedList;

/**
 * A piece of a signature's ink: twelve points in page coordinates drawn as one line with a
 * thickness and a colour. Saved signatures are stored and replayed as these pieces.
 */
public class LineItem extends ToolType {
    private final LinkedList<Annotation.StrokePoint> points = new LinkedList<Annotation.StrokePoint>();
    private final float thickness;
    private int color;
    private final float scale;
    public String signId;

    public LineItem(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
                    float x4, float y4, float x5, float y5, float x6, float y6, float x7, float y7,
                    float x8, float y8, float x9, float y9, float x10, float y10, float x11, float y11,
                    float thickness, int color, float scale) {
        // The twelve pairs are packed in x, y order into a 24-value array, so the array
        // constructor does all the work.
        this(new float[]{x0, y0, x1, y1, x2, y2, x3, y3, x4, y4, x5, y5, x6, y6, x7, y7, x8, y8, x9, y9,
                x10, y10, x11, y11}, thickness, color, scale);
    }

    LineItem(float[] xy, float thickness, int color, float scale) {
        // Reads whole pairs only: i + 1 < length drops a trailing odd value, so a 5-value array
        // gives two points. An empty array gives no points; draw then does nothing and getBounds
        // returns an empty rectangle.
        for (int i = 0; i + 1 < xy.length; i += 2) points.add(new Annotation.StrokePoint(xy[i], xy[i + 1]));
        this.thickness = thickness;
        this.color = color;
        this.scale = scale;
    }

    public LineItem(Line2Json json, QuillViewListener pageInfo) {
        this(json.points, json.thickness, json.color, json.scale);
        // signId is set after the delegated constructor, which leaves it null.
        this.signId = json.signId;
    }

    public int getColor() {
        return color;
    }

    public float getThickness() {
        return thickness;
    }

    public LinkedList<Annotation.StrokePoint> getPoints() {
        // Returns the live list, so changes made through it show in the next draw and toLine2Json.
        return points;
    }

    public Line2Json toLine2Json() {
        Line2Json json = new Line2Json();
        // Flattens the points back to x0, y0, x1, y1 and so on, twice the point count long, which
        // the array constructor reads back as the same points.
        json.points = new float[points.size() * 2];
        int i = 0;
        for (Annotation.StrokePoint p : points) {
            json.points[i++] = p.x;
            json.points[i++] = p.y;
        }
        json.thickness = thickness;
        json.color = color;
        json.scale = scale;
        json.signId = signId;
        return json;
    }

    @Override
    public void draw(Canvas canvas) {
        if (points.isEmpty()) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        Path path = new Path();
        boolean first = true;
        for (Annotation.StrokePoint p : points) {
            if (first) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
            first = false;
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public RectF getBounds() {
        RectF r = null;
        for (Annotation.StrokePoint p : points) {
            // The first point seeds a zero-size rectangle and each later point widens it; the line
            // thickness is not added.
            if (r == null) r = new RectF(p.x, p.y, p.x, p.y);
            else r.union(p.x, p.y);
        }
        return r == null ? new RectF() : r;
    }
}
