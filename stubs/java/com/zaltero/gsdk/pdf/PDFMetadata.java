// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only the members the SDK calls.
package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;

/**
 * The document information dictionary: standard keys (Title, Author, ...) and the SDK's own keys alike.
 * Changes are written with the document's next save.
 */
public class PDFMetadata {
	private final PDFDocument document;

	PDFMetadata(PDFDocument document) {
		this.document = document;
	}

	/**
	 * The text stored under key, or null when there is none.
	 */
	public String getString(String key) throws PDFException {
		if (key == null || key.length() == 0) throw new PDFException(-9);
		return info().getCustomMetadataValue(key);
	}

	/**
	 * Stores value under key; a null value removes the key.
	 */
	public void setString(String key, String value) throws PDFException {
		if (key == null || key.length() == 0) throw new PDFException(-9);
		info().setCustomMetadataValue(key, value);
	}

	private PDDocumentInformation info() throws PDFException {
		PDDocument doc = document.getPDDocument();
		PDDocumentInformation info = doc.getDocumentInformation();
		// Make sure the dictionary handed out is the one the trailer names, so that it is saved.
		if (doc.getDocument().getTrailer().getDictionaryObject(COSName.INFO) == null) {
			doc.setDocumentInformation(info);
		}
		return info;
	}
}
