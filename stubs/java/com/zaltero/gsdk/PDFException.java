// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only the members the SDK and the
// committed engine files call.
package com.zaltero.gsdk;

/**
 * Checked error of the engine, carrying its error code. Codes used by the stand-ins: -1 file cannot be read or
 * written, -2 not a PDF or damaged, -4 unrecoverable failure while working, -6 password missing or wrong,
 * -9 bad parameter, -11 licence not accepted, 9999 object already released.
 */
public class PDFException extends Exception {
	private final int lastError;

	public PDFException(int lastError) {
		super(describe(lastError));
		this.lastError = lastError;
	}

	PDFException(int lastError, Throwable cause) {
		super(describe(lastError), cause);
		this.lastError = lastError;
	}

	public int getLastError() {
		return lastError;
	}

	private static String describe(int code) {
		switch (code) {
			case -1: return "file error";
			case -2: return "format error";
			case -4: return "unrecoverable error";
			case -6: return "password error";
			case -9: return "parameter error";
			case -11: return "licence not accepted";
			case -14: return "not found";
			case -16: return "invalid cipher";
			case 9999: return "invalid handle";
			default: return "error " + code;
		}
	}
}
