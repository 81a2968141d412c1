// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only what the committed
// EncryptionParams names: the (document) constructor, the type code 5 and the fields it checks.
package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.pdf.PDFDocument;

public class RMSEncryptionParams extends EncryptionParams {
	protected String publishLicense = null;

	protected String[] serverEulList = null;

	protected RMSEncryptionParams(PDFDocument document) {
		this.document = document;
		this.type = 5;
	}
}
