// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only the members the SDK calls.
// The licence check stays in force: unlock accepts no key.
package com.zaltero.gsdk;

import com.zaltero.gsdk.pdf.PDFDocument;

public class PDFLibrary {
	private static PDFLibrary instance;
	private boolean initialized = false;

	private PDFLibrary() {
	}

	public static synchronized PDFLibrary getInstance() {
		if (instance == null) instance = new PDFLibrary();
		return instance;
	}

	/**
	 * Starts the library. The memory limit (bytes) must be positive; PDFBox manages its own memory. Calling it
	 * again while started is a parameter error.
	 */
	public void initialize(int memBytes, boolean scalable) throws PDFException {
		if (memBytes <= 0) throw new PDFException(-9);
		if (initialized) throw new PDFException(-9);
		initialized = true;
	}

	/**
	 * The licence check: no serial number and key are accepted here, so it always fails with -11.
	 */
	public void unlock(String sn, String key) throws PDFException {
		throw new PDFException(-11);
	}

	/**
	 * After a failure, drops what the document keeps in memory (its loaded pages).
	 */
	public static void oomRecover(PDFDocument document) {
		if (document != null) document.releaseCachedPages();
		System.gc();
	}

	public void destroy() throws PDFException {
		if (!initialized) throw new PDFException(9999);
		initialized = false;
	}
}
