package com.nj.wellsign.young.wellsignsdk.image;

import android.graphics.Bitmap;

/**
 * A picture being edited and whether it is chosen for saving.
 */
public class RectifyBitmap {
    public Bitmap bitmap;
    public boolean ifSelect;

    public RectifyBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
