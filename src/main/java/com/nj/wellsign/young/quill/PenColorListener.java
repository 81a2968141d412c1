/*
 * Text box whose size comes from its text. layout wraps the text with breakText at the box width,
 * takes the widest line and the line count times the font spacing as the box size, and rebuilds
 * the box around its current centre with its previous turn applied again. draw and layout build
 * their Paint the same way, so the drawn lines fill the measured box. A box made at a point has
 * zero size until text is set. Text2Json carries the text settings and the five corner points both
 * ways.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nj.wellsign.young.wellsignsdk.bean.Text2Json;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A text box on the page: its text is wrapped to the box width and drawn in its colour and size,
 * turned with the box.
 */
public class PenColorListener extends Annotation {
    /**
     * A new random id for each box; the JSON constructor replaces it when the JSON has one, so a
     * reloaded box keeps its id.
     */
    private UUID textId = UUID.randomUUID();
    private String text = "";
    private float textSize = 45f;
    private int color = Color.parseColor("#333333");
    /**
     * Style 1 draws fake bold (see paint()); any other value draws plain text.
     */
    private int style;
    /**
     * Wrapping width in page coordinates: no line of text is laid out wider than this, except a
     * single character that is wider on its own.
     */
    private int boxWidth = 350;
    private boolean stamp;
    /**
     * Id of the image element this text is the time stamp of, or null.
     */
    public String linkedElementId;
    public long createdTime = System.currentTimeMillis();

    public PenColorListener(QuillViewListener pageInfo, float x, float y) {
        // Zero-size box at (x, y); isPlaceholder is true until text is set, because the text
        // starts empty.
        super(pageInfo, x, y, 0, 0);
    }

    public PenColorListener(QuillViewListener pageInfo, float x, float y, int style) {
        this(pageInfo, x, y);
        this.style = style;
    }

    public PenColorListener(Text2Json json) {
        // The box shape comes only from the stored corners and is not laid out again.
        super(null, 0, 0, 0, 0);
        if (json.textId != null) textId = UUID.fromString(json.textId);
        text = json.text != null ? json.text : "";
        textSize = json.textSize;
        color = json.color;
        style = json.style;
        boxWidth = json.width;
        stamp = json.stamp;
        createdTime = json.createdTime;
        float[] c = json.corners;
        // Ten values in the order topLeft, topRight, bottomLeft, bottomRight, centre, x then y
        // each, the order toText2Json writes them; with fewer values the corners stay as the base
        // constructor set them.
        if (c != null && c.length >= 10) {
            topLeft = new Point(c[0], c[1]);
            topRight = new Point(c[2], c[3]);
            bottomLeft = new Point(c[4], c[5]);
            bottomRight = new Point(c[6], c[7]);
            center = new Point(c[8], c[9]);
        }
    }

    public Text2Json toText2Json() {
        Text2Json json = new Text2Json();
        json.textId = textId.toString();
        json.text = text;
        json.textSize = textSize;
        json.color = color;
        json.style = style;
        json.width = boxWidth;
        json.stamp = stamp;
        json.createdTime = createdTime;
        json.corners = new float[]{topLeft.x, topLeft.y, topRight.x, topRight.y, bottomLeft.x, bottomLeft.y,
                bottomRight.x, bottomRight.y, center.x, center.y};
        return json;
    }

    public UUID getTextId() {
        return textId;
    }

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setStamp(boolean stamp) {
        this.stamp = stamp;
    }

    /**
     * New text in the current size and width; the box keeps its centre and turn.
     */
    public void setText(String text) {
        // Keeps the current text size and wrapping width.
        layout(text, textSize, boxWidth);
    }

    /**
     * Sets text, font size (page coordinates) and maximum box width. The fourth argument is the
     * page scale or page index the caller had at hand; the box is measured in page coordinates
     * either way.
     */
    public void setText(String text, float size, int width, float pageScale, boolean fit) {
        // With fit false a width of zero or less is raised to 1; breakText then fits no character
        // and the one-character fallback in lines puts each character on its own line.
        layout(text, size, fit ? width : Math.max(width, 1));
    }

    public void setText(String text, float size, int width, float pageScale, boolean fit, boolean landscape) {
        setText(text, size, width, pageScale, fit);
    }

    public void layoutText(String text, int size, int width, QuillViewListener pageInfo, boolean fit) {
        // Stores the page info first; with null page info a scale of 1 is passed on.
        updateRelative(pageInfo);
        setText(text, size, width, pageInfo != null ? pageInfo.scale : 1f, fit);
    }

    private Paint paint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        // Bold glyphs are wider, so layout and draw must both use this same paint for the box to
        // match the drawn text.
        paint.setFakeBoldText(style == 1);
        return paint;
    }

    /**
     * Wraps the text at the box width (a character at a time, as for Chinese text).
     */
    private List<String> lines(Paint paint) {
        List<String> result = new ArrayList<String>();
        // The limit of -1 keeps trailing empty parts, so "a\n" gives two paragraphs, the second an
        // empty line.
        for (String paragraph : text.split("\n", -1)) {
            int start = 0;
            while (start < paragraph.length()) {
                int count = paint.breakText(paragraph, start, paragraph.length(), true, boxWidth, null);
                // When not even one character fits the width, one is taken anyway so start always
                // advances and the loop ends.
                if (count <= 0) count = 1;
                result.add(paragraph.substring(start, start + count));
                start += count;
            }
            // An empty paragraph still takes a line, so blank lines keep their height: "ab\n\ncd"
            // gives "ab", "", "cd", three spacings high when each fits.
            if (paragraph.length() == 0) result.add("");
        }
        return result;
    }

    private void layout(String text, float size, int width) {
        this.text = text != null ? text : "";
        this.textSize = size;
        this.boxWidth = width;
        Paint paint = paint();
        List<String> lines = lines(paint);
        float w = 0;
        for (String line : lines) w = Math.max(w, paint.measureText(line));
        // Example: lines measuring 100 and 80 with a spacing of 53 give a 100 by 106 box.
        float h = lines.size() * paint.getFontSpacing();
        // The turn and centre are read before setBox and the turn is applied again after it, so
        // new text resizes the box in place without losing its angle.
        float angle = getRotation();
        float cx = center.x;
        float cy = center.y;
        // At least 1 by 1, so an empty text still has a box.
        setBox(cx, cy, Math.max(w, 1), Math.max(h, 1));
        if (angle != 0) rotateBy(angle);
    }

    @Override
    public boolean isPlaceholder() {
        // Empty text counts as a placeholder, and SignPage skips placeholders when writing into
        // the PDF.
        return text.length() == 0;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = paint();
        canvas.save();
        // Turning the canvas about the centre lets the lines be drawn level and still appear
        // turned with the box.
        canvas.rotate(getRotation(), center.x, center.y);
        float left = center.x - getWidth() / 2;
        // The first baseline sits one ascent below the top edge; ascent is negative, hence the
        // minus.
        float y = center.y - getHeight() / 2 - paint.ascent();
        for (String line : lines(paint)) {
            canvas.drawText(line, left, y, paint);
            // Each line moves down by the same spacing that layout used for the height.
            y += paint.getFontSpacing();
        }
        canvas.restore();
        // The frame is drawn after restore, outside the text rotation.
        drawFrame(canvas);
    }
}
