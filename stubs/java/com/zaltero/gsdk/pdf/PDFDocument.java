// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only the members the SDK and the
// committed engine files call.
package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.utils.FileHandler;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.multipdf.PDFCloneUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A PDF document held by PDFBox. The file is read into memory when opened, so the file itself may be
 * replaced while the document is open (the SDK saves to a temporary file and renames it over the original).
 */
public class PDFDocument {
	static final AtomicLong HANDLES = new AtomicLong(1);

	private PDDocument document;
	private final long handle = HANDLES.getAndIncrement();
	private final Map<PDPage, PDFPage> pages = new IdentityHashMap<PDPage, PDFPage>();

	private PDFDocument(PDDocument document) {
		this.document = document;
	}

	/**
	 * Opens a file given with read mode. A missing or wrong password fails with -6, a file that is no PDF
	 * with -2.
	 */
	public static PDFDocument open(FileHandler file, byte[] password) throws PDFException {
		if (file == null) throw new PDFException(-9);
		File f = file.getFile(1);
		byte[] data;
		try {
			data = Files.readAllBytes(f.toPath());
		} catch (IOException e) {
			throw new PDFException(-1);
		}
		try {
			PDDocument doc = PDDocument.load(data, password == null ? "" : new String(password, "ISO-8859-1"));
			return new PDFDocument(doc);
		} catch (InvalidPasswordException e) {
			throw new PDFException(-6);
		} catch (IOException e) {
			throw new PDFException(-2);
		}
	}

	/**
	 * A new document without pages.
	 */
	public static PDFDocument create() {
		return new PDFDocument(new PDDocument());
	}

	public long getHandle() {
		return document == null ? 0 : handle;
	}

	public int countPages() throws PDFException {
		return getPDDocument().getNumberOfPages();
	}

	/**
	 * The page at index, or null when there is no such page.
	 */
	public PDFPage getPage(int index) throws PDFException {
		PDDocument doc = getPDDocument();
		if (index < 0 || index >= doc.getNumberOfPages()) return null;
		return wrap(doc.getPage(index));
	}

	/**
	 * Inserts an empty page at index (0 .. countPages()); its size is set with PDFPage.setSize.
	 */
	public PDFPage createPage(int index) throws PDFException {
		PDDocument doc = getPDDocument();
		int count = doc.getNumberOfPages();
		if (index < 0 || index > count) throw new PDFException(-9);
		PDPage page = new PDPage();
		insertAt(doc.getPages(), page, index, count);
		return wrap(page);
	}

	public void deletePage(PDFPage page) throws PDFException {
		PDDocument doc = getPDDocument();
		if (page == null || page.getDocument() != this) throw new PDFException(-9);
		PDPage pd = page.getPDPage();
		if (doc.getPages().indexOf(pd) < 0) throw new PDFException(-9);
		doc.removePage(pd);
		pages.remove(pd);
		page.detach();
	}

	/**
	 * Drops the stand-in's object for the page; getPage makes a new one.
	 */
	public void closePage(PDFPage page) throws PDFException {
		getPDDocument();
		if (page == null) throw new PDFException(-9);
		pages.remove(page.getPDPage());
	}

	public void close() throws PDFException {
		PDDocument doc = getPDDocument();
		releaseCachedPages();
		document = null;
		try {
			doc.close();
		} catch (IOException e) {
			throw new PDFException(-4);
		}
	}

	public PDFMetadata getMetadata() throws PDFException {
		getPDDocument();
		return new PDFMetadata(this);
	}

	/**
	 * Writes the whole document to a file given with write mode. PDFBox writes a complete file for every
	 * flag value (the SDK passes 1 and 8 and always saves to a new file).
	 */
	public Progress startSaveToFile(final FileHandler file, int flags) throws PDFException {
		final PDDocument doc = getPDDocument();
		if (file == null) throw new PDFException(-9);
		final File target = file.getFile(2);
		return new Progress(new Progress.Job() {
			@Override
			public void run() throws PDFException {
				try {
					doc.save(target);
				} catch (IOException e) {
					throw new PDFException(-1);
				}
			}
		});
	}

	/**
	 * Copies pages of src into dst, starting at position dstIndex of dst (clamped to 0 .. dst's page count).
	 * ranges holds pairs (first page index, page count) of src. pause is not used (the job runs in one step).
	 */
	public static Progress startImportPages(final PDFDocument dst, final int dstIndex, final PDFDocument src,
											final int[] ranges, Object pause) throws PDFException {
		if (dst == null || src == null || ranges == null || ranges.length == 0 || ranges.length % 2 != 0)
			throw new PDFException(-9);
		final PDDocument to = dst.getPDDocument();
		final PDDocument from = src.getPDDocument();
		final int srcCount = from.getNumberOfPages();
		for (int i = 0; i < ranges.length; i += 2) {
			if (ranges[i] < 0 || ranges[i + 1] < 0 || ranges[i] + ranges[i + 1] > srcCount)
				throw new PDFException(-9);
		}
		return new Progress(new Progress.Job() {
			@Override
			public void run() throws PDFException {
				try {
					PDFCloneUtility cloner = new PDFCloneUtility(to);
					List<PDPage> copies = new ArrayList<PDPage>();
					for (int i = 0; i < ranges.length; i += 2) {
						for (int p = ranges[i]; p < ranges[i] + ranges[i + 1]; p++) {
							copies.add(copyPage(cloner, from.getPage(p)));
						}
					}
					int at = Math.max(0, Math.min(dstIndex, to.getNumberOfPages()));
					for (PDPage copy : copies) {
						insertAt(to.getPages(), copy, at, to.getNumberOfPages());
						at++;
					}
				} catch (IOException e) {
					throw new PDFException(-4);
				}
			}
		});
	}

	/**
	 * A deep copy of a page for another document, without its link to the source page tree. Attributes the
	 * page inherits from that tree (boxes, resources, rotation) are copied onto the page itself first.
	 */
	private static PDPage copyPage(PDFCloneUtility cloner, PDPage source) throws IOException {
		COSDictionary sourceDict = source.getCOSObject();
		COSDictionary copy = new COSDictionary();
		for (Map.Entry<COSName, COSBase> entry : sourceDict.entrySet()) {
			COSName key = entry.getKey();
			if (COSName.PARENT.equals(key)) continue;
			copy.setItem(key, cloner.cloneForNewDocument(sourceDict.getDictionaryObject(key)));
		}
		PDPage page = new PDPage(copy);
		page.setMediaBox(source.getMediaBox());
		page.setCropBox(source.getCropBox());
		page.setRotation(source.getRotation());
		if (!copy.containsKey(COSName.RESOURCES) && source.getResources() != null) {
			copy.setItem(COSName.RESOURCES, cloner.cloneForNewDocument(source.getResources().getCOSObject()));
		}
		return page;
	}

	private static void insertAt(PDPageTree tree, PDPage page, int index, int count) {
		if (index >= count) tree.add(page);
		else tree.insertBefore(page, tree.get(index));
	}

	private PDFPage wrap(PDPage page) {
		PDFPage wrapper = pages.get(page);
		if (wrapper == null) {
			wrapper = new PDFPage(this, page);
			pages.put(page, wrapper);
		}
		return wrapper;
	}

	/**
	 * Forgets the page objects made so far (PDFLibrary.oomRecover).
	 */
	public void releaseCachedPages() {
		pages.clear();
	}

	PDDocument getPDDocument() throws PDFException {
		if (document == null) throw new PDFException(9999);
		return document;
	}
}
