// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only what the committed
// ZalteroDRMEncryptionParams and EncryptionParams name: CryptionParams with its cipher and key length.
package com.zaltero.gsdk.pdf.security;

public class ZalteroDRMHandler {
	public static class CryptionParams {
		public int cipher = EncryptionParams.CIPHER_NONE;
		public int keyLen = -1;
	}
}
