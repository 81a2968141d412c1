// Stand-in for pdfium-android 1.9.0's PdfiumCore (com.shockwave.pdfium), whose native pdfium libraries are
// Android builds that can't load on a JVM: the same class, with the public signatures of the served AAR, for
// the members the served viewer (com.github.barteksc.pdfviewer) calls, handing the work on to PDFBox 2.0.
// It is compiled over the AAR's class; the AAR's plain Java classes (PdfDocument, util.Size ...) stay.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.AnnotationFilter;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfiumCore {
	private static final Object lock = new Object();
	/** Open documents by the handle kept in PdfDocument.mNativeDocPtr. */
	private static final Map<Long, Open> documents = new HashMap<Long, Open>();
	private static long nextHandle = 1;

	private final int mCurrentDpi;

	private static class Open {
		final PDDocument document;
		final PDFRenderer renderer;

		Open(PDDocument document) {
			this.document = document;
			this.renderer = new PDFRenderer(document);
		}
	}

	public PdfiumCore(Context context) {
		mCurrentDpi = context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * Reads the whole file behind fd; the descriptor is closed by closeDocument.
	 */
	public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
		InputStream in = new FileInputStream(fd.getFileDescriptor());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[16384];
		int n;
		while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
		PdfDocument document = newDocument(out.toByteArray(), password);
		document.parcelFileDescriptor = fd;
		return document;
	}

	public PdfDocument newDocument(byte[] data, String password) throws IOException {
		PDDocument pd;
		try {
			pd = PDDocument.load(data, password == null ? "" : password);
		} catch (InvalidPasswordException e) {
			throw new PdfPasswordException("Password required or incorrect password.");
		}
		synchronized (lock) {
			PdfDocument document = new PdfDocument();
			document.mNativeDocPtr = nextHandle++;
			documents.put(document.mNativeDocPtr, new Open(pd));
			return document;
		}
	}

	public int getPageCount(PdfDocument doc) {
		synchronized (lock) {
			return open(doc).document.getNumberOfPages();
		}
	}

	public long openPage(PdfDocument doc, int pageIndex) {
		synchronized (lock) {
			PDDocument pd = open(doc).document;
			if (pageIndex < 0 || pageIndex >= pd.getNumberOfPages())
				throw new IllegalArgumentException("Page index out of range: " + pageIndex);
			Long page = doc.mNativePagesPtr.get(pageIndex);
			if (page == null) {
				page = nextHandle++;
				doc.mNativePagesPtr.put(pageIndex, page);
			}
			return page;
		}
	}

	/**
	 * The shown size (CropBox, page rotation applied) in pixels at the display's density.
	 */
	public Size getPageSize(PdfDocument doc, int index) {
		synchronized (lock) {
			float[] size = shownSize(open(doc).document.getPage(index));
			return new Size((int) (size[0] * mCurrentDpi / 72f), (int) (size[1] * mCurrentDpi / 72f));
		}
	}

	/**
	 * Draws the page, on white, into the bitmap so that the whole page covers the rectangle (startX, startY,
	 * drawSizeX, drawSizeY) of the bitmap. Annotations are drawn only when renderAnnot is set.
	 */
	public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
								 int drawSizeX, int drawSizeY, boolean renderAnnot) {
		synchronized (lock) {
			Open open = open(doc);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			image.setRGB(0, 0, width, height, pixels, 0, width);
			Graphics2D g = image.createGraphics();
			try {
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				// PDFBox clears the page area with the background colour before drawing: white paper.
				g.setBackground(Color.WHITE);
				float[] size = shownSize(open.document.getPage(pageIndex));
				g.translate(startX, startY);
				g.scale(drawSizeX / size[0], drawSizeY / size[1]);
				open.renderer.setAnnotationsFilter(renderAnnot ? ALL_ANNOTATIONS : NO_ANNOTATIONS);
				open.renderer.renderPageToGraphics(pageIndex, g, 1f);
			} catch (IOException e) {
				throw new IllegalStateException("Page " + pageIndex + " could not be rendered", e);
			} finally {
				g.dispose();
			}
			image.getRGB(0, 0, width, height, pixels, 0, width);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		}
	}

	public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
		synchronized (lock) {
			PDDocumentInformation info = open(doc).document.getDocumentInformation();
			PdfDocument.Meta meta = new PdfDocument.Meta();
			meta.title = text(info, "Title");
			meta.author = text(info, "Author");
			meta.subject = text(info, "Subject");
			meta.keywords = text(info, "Keywords");
			meta.creator = text(info, "Creator");
			meta.producer = text(info, "Producer");
			meta.creationDate = text(info, "CreationDate");
			meta.modDate = text(info, "ModDate");
			return meta;
		}
	}

	/**
	 * The document outline as bookmarks with titles, target page indexes (-1 when none) and children.
	 */
	public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
		synchronized (lock) {
			PDDocument pd = open(doc).document;
			List<PdfDocument.Bookmark> top = new ArrayList<PdfDocument.Bookmark>();
			PDOutlineNode outline = pd.getDocumentCatalog().getDocumentOutline();
			if (outline != null) addBookmarks(pd, outline, top);
			return top;
		}
	}

	private void addBookmarks(PDDocument pd, PDOutlineNode node, List<PdfDocument.Bookmark> into) {
		for (PDOutlineItem item : node.children()) {
			PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
			bookmark.title = item.getTitle();
			bookmark.pageIdx = -1;
			try {
				PDPage target = item.findDestinationPage(pd);
				if (target != null) bookmark.pageIdx = pd.getPages().indexOf(target);
			} catch (IOException e) {
				bookmark.pageIdx = -1;
			}
			into.add(bookmark);
			addBookmarks(pd, item, bookmark.getChildren());
		}
	}

	/**
	 * The page's link annotations: bounds in page space (RectF left, top = upper y, right, bottom = lower y),
	 * target page index for links inside the document, URI for web links.
	 */
	public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
		synchronized (lock) {
			PDDocument pd = open(doc).document;
			List<PdfDocument.Link> links = new ArrayList<PdfDocument.Link>();
			try {
				for (PDAnnotation annotation : pd.getPage(pageIndex).getAnnotations()) {
					if (!(annotation instanceof PDAnnotationLink)) continue;
					PDAnnotationLink link = (PDAnnotationLink) annotation;
					PDRectangle r = link.getRectangle();
					if (r == null) continue;
					PDDestination destination = link.getDestination();
					String uri = null;
					PDAction action = link.getAction();
					if (action instanceof PDActionURI) uri = ((PDActionURI) action).getURI();
					else if (destination == null && action instanceof PDActionGoTo)
						destination = ((PDActionGoTo) action).getDestination();
					Integer target = destinationPage(pd, destination);
					links.add(new PdfDocument.Link(new RectF(r.getLowerLeftX(), r.getUpperRightY(),
							r.getUpperRightX(), r.getLowerLeftY()), target, uri));
				}
			} catch (IOException e) {
				return links;
			}
			return links;
		}
	}

	private static Integer destinationPage(PDDocument pd, PDDestination destination) throws IOException {
		if (destination instanceof PDNamedDestination) {
			destination = pd.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
		}
		if (!(destination instanceof PDPageDestination)) return null;
		PDPageDestination pageDestination = (PDPageDestination) destination;
		PDPage page = pageDestination.getPage();
		int index = page != null ? pd.getPages().indexOf(page) : pageDestination.getPageNumber();
		return index >= 0 ? index : null;
	}

	/**
	 * Maps a rectangle in page space to the bitmap coordinates used by renderPageBitmap with the same start
	 * and size, turned a further `rotate` clockwise quarter turns (0..3).
	 */
	public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
								 int rotate, RectF coords) {
		synchronized (lock) {
			PDPage page = open(doc).document.getPage(pageIndex);
			float[] size = shownSize(page);
			int turns = ((rotate % 4) + 4) % 4;
			AffineTransform t = new AffineTransform();
			t.translate(startX, startY);
			if (turns % 2 == 0) t.scale(sizeX / size[0], sizeY / size[1]);
			else t.scale(sizeX / size[1], sizeY / size[0]);
			t.concatenate(quarterTurns(turns, size[0], size[1]));
			t.concatenate(pageToShown(page));
			Point2D a = t.transform(new Point2D.Float(coords.left, coords.top), null);
			Point2D b = t.transform(new Point2D.Float(coords.right, coords.bottom), null);
			return new RectF((float) Math.min(a.getX(), b.getX()), (float) Math.min(a.getY(), b.getY()),
					(float) Math.max(a.getX(), b.getX()), (float) Math.max(a.getY(), b.getY()));
		}
	}

	public void closeDocument(PdfDocument doc) {
		synchronized (lock) {
			Open open = documents.remove(doc.mNativeDocPtr);
			doc.mNativePagesPtr.clear();
			if (open != null) {
				try {
					open.document.close();
				} catch (IOException ignored) {
					// nothing is left to release
				}
			}
			if (doc.parcelFileDescriptor != null) {
				try {
					doc.parcelFileDescriptor.close();
				} catch (IOException ignored) {
					// already closed
				}
				doc.parcelFileDescriptor = null;
			}
		}
	}

	private static final AnnotationFilter ALL_ANNOTATIONS = new AnnotationFilter() {
		@Override
		public boolean accept(PDAnnotation annotation) {
			return true;
		}
	};

	private static final AnnotationFilter NO_ANNOTATIONS = new AnnotationFilter() {
		@Override
		public boolean accept(PDAnnotation annotation) {
			return false;
		}
	};

	private static Open open(PdfDocument doc) {
		Open open = documents.get(doc.mNativeDocPtr);
		if (open == null) throw new IllegalStateException("Document is closed");
		return open;
	}

	private static String text(PDDocumentInformation info, String key) {
		String value = info.getCustomMetadataValue(key);
		return value == null ? "" : value;
	}

	/** Width and height in points of the page as shown (CropBox, own rotation applied). */
	private static float[] shownSize(PDPage page) {
		PDRectangle box = page.getCropBox();
		int turns = ((page.getRotation() / 90) % 4 + 4) % 4;
		return turns % 2 == 1 ? new float[]{box.getHeight(), box.getWidth()}
				: new float[]{box.getWidth(), box.getHeight()};
	}

	/** Page space to the shown page in points, upper left corner at 0,0, y down (as PDFBox draws it). */
	private static AffineTransform pageToShown(PDPage page) {
		PDRectangle box = page.getCropBox();
		int turns = ((page.getRotation() / 90) % 4 + 4) % 4;
		AffineTransform t = quarterTurns(turns, box.getWidth(), box.getHeight());
		t.translate(0, box.getHeight());
		t.scale(1, -1);
		t.translate(-box.getLowerLeftX(), -box.getLowerLeftY());
		return t;
	}

	/** Turns a w x h area (y down) clockwise by quarter turns, keeping the origin at its upper left. */
	private static AffineTransform quarterTurns(int turns, float w, float h) {
		switch (turns) {
			case 1: return new AffineTransform(0, 1, -1, 0, h, 0);
			case 2: return new AffineTransform(-1, 0, 0, -1, w, h);
			case 3: return new AffineTransform(0, -1, 1, 0, 0, w);
			default: return new AffineTransform();
		}
	}
}
