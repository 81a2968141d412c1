// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only what the committed
// LayerNode names: the (handle) constructor it reaches by reflection.
package com.zaltero.gsdk.pdf.layer;

public class Layer {
	private final long handle;

	private Layer(long handle) {
		this.handle = handle;
	}
}
