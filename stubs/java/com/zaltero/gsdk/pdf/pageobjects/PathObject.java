// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0 (the path becomes PDFBox content
// stream operators). It carries what the SDK needs to write ink onto a page.
package com.zaltero.gsdk.pdf.pageobjects;

import android.graphics.Matrix;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPage;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A path (ink stroke or filled shape) on a page. Points are given in the matrix's source space (page space
 * when no matrix is set); the line width too, so it scales with the matrix. Colours are ARGB values.
 * With a stroke colour the path is stroked (round caps and joins), with a fill colour it is filled
 * (non-zero rule), with both it is filled and stroked, with neither it is stroked in opaque black.
 */
public class PathObject extends PageObject {
	private static final int MOVE = 0;
	private static final int LINE = 1;
	private static final int CUBIC = 2;

	private final List<float[]> segments = new ArrayList<float[]>();
	private float[] matrix = {1, 0, 0, 1, 0, 0};
	private float lineWidth = 1f;
	private Long strokeColor;
	private Long fillColor;

	private PathObject(PDFPage page) {
		super(page, PageObjects.HANDLES.getAndIncrement());
	}

	public static PathObject create(PDFPage page) throws PDFException {
		if (page == null || page.getHandle() == 0) throw new PDFException(-9);
		return new PathObject(page);
	}

	@Override
	public int getType() {
		return TYPE_PATH;
	}

	public void moveTo(float x, float y) {
		segments.add(new float[]{MOVE, x, y});
	}

	public void lineTo(float x, float y) {
		segments.add(new float[]{LINE, x, y});
	}

	public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
		segments.add(new float[]{CUBIC, x1, y1, x2, y2, x3, y3});
	}

	public void setLineWidth(float width) throws PDFException {
		if (width < 0) throw new PDFException(-9);
		lineWidth = width;
	}

	@Override
	public void setStrokeColor(long argb) throws PDFException {
		if (handle == 0 || page == null) throw new PDFException(9999);
		strokeColor = argb;
	}

	@Override
	public void setFillColor(long argb) throws PDFException {
		if (handle == 0 || page == null) throw new PDFException(9999);
		fillColor = argb;
	}

	@Override
	public void setMatrix(Matrix matrix) throws PDFException {
		if (handle == 0 || page == null) throw new PDFException(9999);
		if (matrix == null) throw new PDFException(-9);
		this.matrix = pdfMatrix(matrix);
	}

	void write(PDPageContentStream stream) throws IOException, PDFException {
		if (segments.isEmpty() || segments.get(0)[0] != MOVE) throw new PDFException(-9);
		stream.transform(new org.apache.pdfbox.util.Matrix(matrix[0], matrix[1], matrix[2], matrix[3],
				matrix[4], matrix[5]));
		boolean stroke = strokeColor != null || fillColor == null;
		boolean fill = fillColor != null;
		long strokeArgb = strokeColor != null ? strokeColor : 0xFF000000L;
		PDExtendedGraphicsState alpha = new PDExtendedGraphicsState();
		alpha.setStrokingAlphaConstant(((strokeArgb >> 24) & 0xFF) / 255f);
		alpha.setNonStrokingAlphaConstant(fill ? ((fillColor >> 24) & 0xFF) / 255f : 1f);
		stream.setGraphicsStateParameters(alpha);
		if (stroke) {
			stream.setStrokingColor((int) ((strokeArgb >> 16) & 0xFF), (int) ((strokeArgb >> 8) & 0xFF),
					(int) (strokeArgb & 0xFF));
			stream.setLineWidth(lineWidth);
			stream.setLineCapStyle(1);
			stream.setLineJoinStyle(1);
		}
		if (fill) {
			stream.setNonStrokingColor((int) ((fillColor >> 16) & 0xFF), (int) ((fillColor >> 8) & 0xFF),
					(int) (fillColor & 0xFF));
		}
		for (float[] s : segments) {
			if (s[0] == MOVE) stream.moveTo(s[1], s[2]);
			else if (s[0] == LINE) stream.lineTo(s[1], s[2]);
			else stream.curveTo(s[1], s[2], s[3], s[4], s[5], s[6]);
		}
		if (stroke && fill) stream.fillAndStroke();
		else if (fill) stream.fill();
		else stream.stroke();
	}

	/**
	 * An Android Matrix as the PDF matrix a b c d e f.
	 */
	static float[] pdfMatrix(Matrix m) {
		float[] v = new float[9];
		m.getValues(v);
		return new float[]{v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y], v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y],
				v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]};
	}
}
