// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only what the committed
// PageObject names: the (page, handle) constructor it reaches by reflection.
package com.zaltero.gsdk.pdf.pageobjects;

import com.zaltero.gsdk.pdf.PDFPage;

public class MarkedContent {
	private final PDFPage page;
	private final long handle;

	private MarkedContent(PDFPage page, long handle) {
		this.page = page;
		this.handle = handle;
	}
}
