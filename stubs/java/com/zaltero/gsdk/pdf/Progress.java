// Stand-in for the native PDF engine's Java API (com.zaltero.gsdk): the engine's native library can't be
// had or loaded on a JVM, so the stand-ins hand the work on to PDFBox 2.0. Only the members the SDK calls.
package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;

/**
 * A stepwise job (parse, render, save, import). The whole job runs on the first continueProgress call, which
 * then returns FINISHED (2); callers loop while it returns TOBECONTINUED (1).
 */
public class Progress {
	static final int TOBECONTINUED = 1;
	static final int FINISHED = 2;

	interface Job {
		void run() throws PDFException;
	}

	private Job job;
	private boolean done = false;

	Progress(Job job) {
		this.job = job;
	}

	public int continueProgress(int pause) throws PDFException {
		if (job == null) throw new PDFException(9999);
		if (!done) {
			done = true;
			job.run();
		}
		return FINISHED;
	}

	public void release() {
		job = null;
	}
}
