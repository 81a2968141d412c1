// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only the members the SDK calls.
package com.zaltero.gsdk.utils;

import com.zaltero.gsdk.PDFException;

import java.io.File;

/**
 * A file given to the engine: mode 1 reads an existing file, mode 2 writes (creates or replaces) a file.
 */
public class FileHandler {
	private static final int FILEMODE_READONLY = 1;
	private static final int FILEMODE_WRITE = 2;

	private File file;
	private final int mode;

	private FileHandler(File file, int mode) {
		this.file = file;
		this.mode = mode;
	}

	public static FileHandler create(String path, int mode) throws PDFException {
		if (path == null || path.trim().length() == 0) throw new PDFException(-9);
		File file = new File(path);
		if (mode == FILEMODE_READONLY) {
			if (!file.isFile() || !file.canRead()) throw new PDFException(-1);
		} else if (mode == FILEMODE_WRITE) {
			File parent = file.getAbsoluteFile().getParentFile();
			if (parent == null || !parent.isDirectory() || (file.exists() && !file.canWrite()))
				throw new PDFException(-1);
		} else {
			throw new PDFException(-9);
		}
		return new FileHandler(file, mode);
	}

	/**
	 * The file, for the stand-in's classes; -1 once released or when opened in the other mode.
	 */
	public File getFile(int expectedMode) throws PDFException {
		if (file == null) throw new PDFException(9999);
		if (mode != expectedMode) throw new PDFException(-1);
		return file;
	}

	public void release() {
		file = null;
	}
}
