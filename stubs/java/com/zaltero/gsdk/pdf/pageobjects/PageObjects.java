// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0 (page objects become a PDFBox
// content stream). Only the members the SDK calls.
package com.zaltero.gsdk.pdf.pageobjects;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPage;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The objects added to a page. Inserted objects are kept in order until generateContents writes them, in
 * that order, as a new content stream drawn over the page's existing content.
 */
public class PageObjects {
	static final AtomicLong HANDLES = new AtomicLong(1);

	private final PDFPage page;
	private final List<PageObject> pending = new ArrayList<PageObject>();

	public PageObjects(PDFPage page) {
		this.page = page;
	}

	/**
	 * Inserts an ImageObject or PathObject of this page at position index (clamped to 0 .. number inserted
	 * and not yet written). typeFilter is PageObject.TYPE_ALL or the object's own type.
	 */
	public void insertObject(int typeFilter, int index, PageObject object) throws PDFException {
		if (object == null || object.page != page || object.getHandle() == 0) throw new PDFException(-9);
		if (!(object instanceof ImageObject) && !(object instanceof PathObject)) throw new PDFException(-9);
		if (typeFilter != PageObject.TYPE_ALL && typeFilter != object.getType()) throw new PDFException(-9);
		pending.add(Math.max(0, Math.min(index, pending.size())), object);
	}

	/**
	 * Writes the inserted objects into the page content.
	 */
	public void generateContents() throws PDFException {
		if (pending.isEmpty()) return;
		PDDocument doc = page.getPDDocument();
		try {
			PDPageContentStream stream = new PDPageContentStream(doc, page.getPDPage(),
					PDPageContentStream.AppendMode.APPEND, true, true);
			try {
				for (PageObject object : pending) {
					stream.saveGraphicsState();
					if (object instanceof ImageObject) ((ImageObject) object).write(doc, stream);
					else ((PathObject) object).write(stream);
					stream.restoreGraphicsState();
				}
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			throw new PDFException(-4);
		}
		pending.clear();
	}
}
