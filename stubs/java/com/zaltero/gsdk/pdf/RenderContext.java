// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only the members the SDK calls.
package com.zaltero.gsdk.pdf;

import android.graphics.Matrix;

/**
 * Render options: the page-to-device matrix (from PDFPage.getDisplayMatrix). PDFBox draws page content and
 * annotation appearances in one pass, so the flags and the halftone limit are kept but change nothing.
 */
public class RenderContext {
	private Matrix matrix;
	private int flags = 0;
	private int halftoneLimit = 0;

	private RenderContext() {
	}

	public static RenderContext create() {
		return new RenderContext();
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix == null ? null : new Matrix(matrix);
	}

	Matrix getMatrix() {
		return matrix;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setHalftoneLimit(int halftoneLimit) {
		this.halftoneLimit = halftoneLimit;
	}

	public void release() {
		matrix = null;
	}
}
