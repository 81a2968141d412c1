package com.nj.wellsign.young.quill;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An area picked on the page (a rectangle dragged out by the user), reported to the screen
 * through SignEventListener.onPickAreaListener.
 */
public class AreaElement extends Annotation {
    public AreaElement(QuillViewListener pageInfo, float left, float top, float right, float bottom) {
        super(pageInfo, (left + right) / 2, (top + bottom) / 2, Math.abs(right - left), Math.abs(bottom - top));
    }

    @Override
    public boolean isPlaceholder() {
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF4A90E2);
        paint.setStrokeWidth(2f);
        canvas.drawRect(getBounds(), paint);
    }
}
