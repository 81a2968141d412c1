// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0 (the image becomes a PDFBox image
// XObject). Only the members the SDK calls.
package com.zaltero.gsdk.pdf.pageobjects;

import android.graphics.Matrix;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.image.Image;
import com.zaltero.gsdk.pdf.PDFPage;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

import java.io.IOException;

/**
 * An image on a page. The image fills the unit square, which the matrix (page space, as an Android Matrix
 * whose MSCALE_X, MSKEW_Y, MSKEW_X, MSCALE_Y, MTRANS_X, MTRANS_Y are the PDF a b c d e f) places on the page.
 */
public class ImageObject extends PageObject {
	private Image image;
	private float[] matrix = {1, 0, 0, 1, 0, 0};

	private ImageObject(PDFPage page) {
		super(page, PageObjects.HANDLES.getAndIncrement());
	}

	public static ImageObject create(PDFPage page) throws PDFException {
		if (page == null || page.getHandle() == 0) throw new PDFException(-9);
		return new ImageObject(page);
	}

	@Override
	public int getType() {
		return TYPE_IMAGE;
	}

	public void setImage(Image image) throws PDFException {
		if (image == null) throw new PDFException(-9);
		this.image = image;
	}

	@Override
	public void setMatrix(Matrix matrix) throws PDFException {
		if (handle == 0 || page == null) throw new PDFException(9999);
		if (matrix == null) throw new PDFException(-9);
		this.matrix = PathObject.pdfMatrix(matrix);
	}

	void write(PDDocument doc, PDPageContentStream stream) throws IOException, PDFException {
		if (image == null) throw new PDFException(-9);
		stream.drawImage(image.createXObject(doc), new org.apache.pdfbox.util.Matrix(matrix[0], matrix[1],
				matrix[2], matrix[3], matrix[4], matrix[5]));
	}
}
