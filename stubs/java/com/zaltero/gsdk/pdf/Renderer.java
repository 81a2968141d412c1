// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only the members the SDK calls.
package com.zaltero.gsdk.pdf;

import android.graphics.Bitmap;

import com.zaltero.gsdk.PDFException;

/**
 * The device a page is rendered into: an Android bitmap.
 */
public class Renderer {
	private Bitmap bitmap;

	private Renderer(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Renderer create(Bitmap bitmap) throws PDFException {
		if (bitmap == null || bitmap.isRecycled()) throw new PDFException(-9);
		return new Renderer(bitmap);
	}

	Bitmap getBitmap() throws PDFException {
		if (bitmap == null) throw new PDFException(9999);
		return bitmap;
	}

	public void release() {
		bitmap = null;
	}
}
