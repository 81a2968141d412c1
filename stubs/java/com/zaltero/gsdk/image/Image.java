// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0 (JPEG files are embedded as they
// are, other images losslessly). Only the members the SDK calls.
package com.zaltero.gsdk.image;

import android.graphics.Bitmap;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.utils.FileHandler;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * An image to place on a page: from an image file (load, then loadFrame(0)) or from a bitmap (create).
 */
public class Image {
	private File file;
	private byte[] jpeg;
	private BufferedImage pixels;

	private Image() {
	}

	public static Image load(FileHandler file) throws PDFException {
		if (file == null) throw new PDFException(-9);
		Image image = new Image();
		image.file = file.getFile(1);
		return image;
	}

	/**
	 * A copy of the bitmap's pixels, transparency kept.
	 */
	public static Image create(Bitmap bitmap) throws PDFException {
		if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0)
			throw new PDFException(-9);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] argb = new int[width * height];
		bitmap.getPixels(argb, 0, width, 0, 0, width, height);
		Image image = new Image();
		image.pixels = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		image.pixels.setRGB(0, 0, width, height, argb, 0, width);
		return image;
	}

	/**
	 * Reads the file's image (its only frame, 0): -1 when it can't be read, -2 when it is no image.
	 */
	public void loadFrame(int frame) throws PDFException {
		if (file == null) throw new PDFException(9999);
		if (frame != 0) throw new PDFException(-9);
		byte[] data;
		try {
			data = Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new PDFException(-1);
		}
		if (data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
			jpeg = data;
			return;
		}
		try {
			pixels = ImageIO.read(new ByteArrayInputStream(data));
		} catch (IOException e) {
			throw new PDFException(-2);
		}
		if (pixels == null) throw new PDFException(-2);
	}

	/**
	 * The image as a PDFBox image of doc, for the stand-in's ImageObject.
	 */
	public PDImageXObject createXObject(PDDocument doc) throws PDFException {
		try {
			if (jpeg != null) return JPEGFactory.createFromByteArray(doc, jpeg);
			if (pixels != null) return LosslessFactory.createFromImage(doc, pixels);
		} catch (IOException e) {
			throw new PDFException(-2);
		}
		throw new PDFException(-9);
	}
}
