// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0 (rendering with its PDFRenderer
// into a java.awt image whose pixels are copied into the Android bitmap). Only the members the SDK and the
// committed engine files call.
package com.zaltero.gsdk.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.pageobjects.PageObjects;
import com.zaltero.gsdk.utils.SizeF;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

/**
 * One page. Coordinates: "page space" is the PDF user space (points, y up). "Device space" is pixels, y down.
 * Rotations are quarter turns (0..3); the page's own rotation (/Rotate) is getRotation().
 */
public class PDFPage {
	private final PDFDocument document;
	private PDPage page;
	private final long handle = PDFDocument.HANDLES.getAndIncrement();
	private PageObjects pageObjects;

	PDFPage(PDFDocument document, PDPage page) {
		this.document = document;
		this.page = page;
	}

	public long getHandle() {
		return page == null ? 0 : handle;
	}

	/**
	 * Position of the page in its document.
	 */
	public int getIndex() throws PDFException {
		return document.getPDDocument().getPages().indexOf(getPDPage());
	}

	/**
	 * Size in points of the page as shown: the visible box (CropBox), width and height swapped for
	 * rotations 1 and 3.
	 */
	public SizeF getSize() throws PDFException {
		PDRectangle box = getPDPage().getCropBox();
		int rotation = getRotation();
		if (rotation % 2 == 1) return new SizeF(box.getHeight(), box.getWidth());
		return new SizeF(box.getWidth(), box.getHeight());
	}

	/**
	 * Sets both MediaBox and CropBox to width x height points.
	 */
	public void setSize(float width, float height) throws PDFException {
		if (width <= 0 || height <= 0) throw new PDFException(-9);
		PDRectangle box = new PDRectangle(width, height);
		getPDPage().setMediaBox(box);
		getPDPage().setCropBox(box);
	}

	/**
	 * The page's rotation in clockwise quarter turns (0..3).
	 */
	public int getRotation() throws PDFException {
		int degrees = getPDPage().getRotation() % 360;
		if (degrees < 0) degrees += 360;
		return degrees / 90;
	}

	public void setRotation(int rotation) throws PDFException {
		if (rotation < 0 || rotation > 3) throw new PDFException(-9);
		getPDPage().setRotation(rotation * 90);
	}

	/**
	 * Box 0 is the visible box (CropBox) in page space, as RectF(left, top = upper y, right, bottom = lower y).
	 */
	public RectF getBox(int boxType) throws PDFException {
		if (boxType != 0) throw new PDFException(-9);
		PDRectangle box = getPDPage().getCropBox();
		return new RectF(box.getLowerLeftX(), box.getUpperRightY(), box.getUpperRightX(), box.getLowerLeftY());
	}

	/**
	 * Reads the page's content streams, so that a damaged page fails here (-4) rather than while drawing.
	 */
	public Progress startParse(int flags) throws PDFException {
		final PDPage pd = getPDPage();
		return new Progress(new Progress.Job() {
			@Override
			public void run() throws PDFException {
				try {
					InputStream in = pd.getContents();
					if (in != null) {
						byte[] buffer = new byte[8192];
						while (in.read(buffer) != -1) {
							// read to the end
						}
						in.close();
					}
				} catch (IOException e) {
					throw new PDFException(-4);
				}
			}
		});
	}

	/**
	 * Draws the page into the renderer's bitmap through the context's page-to-device matrix
	 * (getDisplayMatrix), on white, over what the bitmap already holds outside the page.
	 */
	public Progress startRender(final RenderContext context, final Renderer renderer, int flags)
			throws PDFException {
		if (context == null || renderer == null || context.getMatrix() == null) throw new PDFException(-9);
		final int index = getIndex();
		final Bitmap bitmap = renderer.getBitmap();
		final AffineTransform pageToDevice = toAffine(context.getMatrix());
		final AffineTransform pageToPdfBox = pdfBoxTransform();
		return new Progress(new Progress.Job() {
			@Override
			public void run() throws PDFException {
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
					// PDFBox applies its own page transform (pageToPdfBox); undo it inside the wanted one.
					AffineTransform t = new AffineTransform(pageToDevice);
					t.concatenate(pageToPdfBox.createInverse());
					g.transform(t);
					new PDFRenderer(document.getPDDocument()).renderPageToGraphics(index, g, 1f);
				} catch (IOException e) {
					throw new PDFException(-4);
				} catch (NoninvertibleTransformException e) {
					throw new PDFException(-4);
				} finally {
					g.dispose();
				}
				image.getRGB(0, 0, width, height, pixels, 0, width);
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			}
		});
	}

	/**
	 * The page-to-device matrix that shows the page (with its own rotation) in the device rectangle
	 * (x, y, width, height), turned a further `rotate` clockwise quarter turns.
	 */
	public Matrix getDisplayMatrix(int x, int y, int width, int height, int rotate) throws PDFException {
		if (rotate < 0 || rotate > 3) throw new PDFException(-9);
		SizeF size = getSize();
		float w = size.getWidth();
		float h = size.getHeight();
		AffineTransform t = new AffineTransform();
		t.translate(x, y);
		if (rotate % 2 == 0) t.scale(width / w, height / h);
		else t.scale(width / h, height / w);
		t.concatenate(quarterTurns(rotate, w, h));
		t.concatenate(pdfBoxTransform());
		return toMatrix(t);
	}

	/**
	 * The device-to-page matrix for a device rectangle showing the page rectangle pageRect (page space,
	 * RectF(left, top = upper y, right, bottom = lower y)). The device shows that rectangle turned
	 * (4 - rotate) % 4 clockwise quarter turns: rotate 3 undoes a page shown turned once clockwise.
	 */
	public Matrix transformDeviceToPage(Rect device, RectF pageRect, int rotate) throws PDFException {
		if (device == null || pageRect == null || rotate < 0 || rotate > 3 || device.width() == 0
				|| device.height() == 0) throw new PDFException(-9);
		getPDPage();
		int turns = (4 - rotate) % 4;
		float w = Math.abs(pageRect.right - pageRect.left);
		float h = Math.abs(pageRect.top - pageRect.bottom);
		// page space -> upright page with y down, origin at the rectangle's upper left
		AffineTransform flip = new AffineTransform(1, 0, 0, -1, -pageRect.left, pageRect.top);
		AffineTransform t = new AffineTransform();
		t.translate(device.left, device.top);
		if (turns % 2 == 0) t.scale(device.width() / w, device.height() / h);
		else t.scale(device.width() / h, device.height() / w);
		t.concatenate(quarterTurns(turns, w, h));
		t.concatenate(flip);
		try {
			return toMatrix(t.createInverse());
		} catch (NoninvertibleTransformException e) {
			throw new PDFException(-9);
		}
	}

	public PageObjects getPageObjects() throws PDFException {
		getPDPage();
		if (pageObjects == null) pageObjects = new PageObjects(this);
		return pageObjects;
	}

	/**
	 * PDFBox keeps no annotation state between renders, so there is nothing to unload.
	 */
	public void unloadAnnots() throws PDFException {
		getPDPage();
	}

	/**
	 * PDFBox objects behind this page, for the stand-in's page objects.
	 */
	public PDPage getPDPage() throws PDFException {
		if (page == null) throw new PDFException(9999);
		return page;
	}

	public org.apache.pdfbox.pdmodel.PDDocument getPDDocument() throws PDFException {
		return document.getPDDocument();
	}

	PDFDocument getDocument() {
		return document;
	}

	void detach() {
		page = null;
		pageObjects = null;
	}

	/**
	 * Where PDFBox's renderPageToGraphics(scale 1) puts a page-space point: the shown page (CropBox, own
	 * rotation applied) with its upper left corner at 0,0 and y down, in points.
	 */
	private AffineTransform pdfBoxTransform() throws PDFException {
		PDRectangle box = getPDPage().getCropBox();
		int rotation = getRotation();
		AffineTransform t = new AffineTransform();
		t.concatenate(quarterTurns(rotation, box.getWidth(), box.getHeight()));
		t.translate(0, box.getHeight());
		t.scale(1, -1);
		t.translate(-box.getLowerLeftX(), -box.getLowerLeftY());
		return t;
	}

	/**
	 * Turns a w x h area (y down, origin upper left) `turns` clockwise quarter turns, keeping the origin at
	 * the upper left of the result.
	 */
	private static AffineTransform quarterTurns(int turns, float w, float h) {
		switch (turns) {
			case 1: return new AffineTransform(0, 1, -1, 0, h, 0);
			case 2: return new AffineTransform(-1, 0, 0, -1, w, h);
			case 3: return new AffineTransform(0, -1, 1, 0, 0, w);
			default: return new AffineTransform();
		}
	}

	private static Matrix toMatrix(AffineTransform t) {
		Matrix m = new Matrix();
		m.setValues(new float[]{(float) t.getScaleX(), (float) t.getShearX(), (float) t.getTranslateX(),
				(float) t.getShearY(), (float) t.getScaleY(), (float) t.getTranslateY(), 0, 0, 1});
		return m;
	}

	private static AffineTransform toAffine(Matrix m) {
		float[] v = new float[9];
		m.getValues(v);
		return new AffineTransform(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y], v[Matrix.MSKEW_X],
				v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]);
	}
}
