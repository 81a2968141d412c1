package com.nj.wellsign.young.wellsignsdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nj.wellsign.young.wellsignsdk.Enum.Alignment;

/**
 * Draws a text watermark onto a picture.
 */
public class WatermarkSettings {
    private static WatermarkSettings instance;

    public static WatermarkSettings getmInstance() {
        if (instance == null) instance = new WatermarkSettings();
        return instance;
    }

    /**
     * The picture at imagePath with text drawn on it in the given size (dp) and colour: in the
     * middle for CENTER, otherwise at the bottom right, marginRight and marginBottom (dp) from the
     * edges. Without text the picture is returned as it is; null when it can't be read.
     */
    public static Bitmap createWatermark(Context context, String imagePath, String text, float size, int color,
                                         Alignment alignment, float marginRight, float marginBottom) {
        Bitmap source = BitmapFactory.decodeFile(imagePath);
        if (source == null) return null;
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        if (text == null || text.length() == 0) return out;
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size * density);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float x;
        float y;
        if (alignment == Alignment.CENTER) {
            x = (out.getWidth() - bounds.width()) / 2f;
            y = (out.getHeight() + bounds.height()) / 2f;
        } else {
            x = out.getWidth() - bounds.width() - marginRight * density;
            y = out.getHeight() - marginBottom * density;
        }
        new Canvas(out).drawText(text, x, y, paint);
        return out;
    }
}
