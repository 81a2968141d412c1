/*
 * Wraps one PDF library document for an annotation screen: it opens, creates, renders, edits,
 * merges and saves PDFs, stores stroke, text and sign JSON in document metadata, and flattens a
 * NoteSession's annotations onto the pages. Most methods share the open document, its file
 * handler, filePath, pageCount and currentPage, plus the base, display and target sizes that
 * setBaseSize fills. Expected order: getInstance initializes and unlocks the library, then
 * setBaseSize, then openDocument, loadDocument or createDocument, and only then renderPage or the
 * flatten methods. Every in-place save goes through a sibling ".tmpwellsign.pdf" file that is then
 * renamed over the original. destroy tears down the document and the library and clears the
 * singleton.
 */
package com.nj.wellsign.young.quill;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.PDFLibrary;
import com.zaltero.gsdk.image.Image;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFMetadata;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.pdf.Progress;
import com.zaltero.gsdk.pdf.RenderContext;
import com.zaltero.gsdk.pdf.Renderer;
import com.zaltero.gsdk.pdf.pageobjects.ImageObject;
import com.zaltero.gsdk.pdf.pageobjects.PageObjects;
import com.zaltero.gsdk.utils.FileHandler;
import com.zaltero.gsdk.utils.SizeF;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nj.wellsign.young.quill.model.document.NoteSession;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;
import com.nj.wellsign.young.wellsignsdk.util.BitmapIO;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils2;
import com.nj.wellsign.young.wellsignsdk.util.FileUtils3;
import com.nj.wellsign.young.wellsignsdk.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Usually reached through getInstance, which keeps one shared instance, but the constructor is
 * public, so other instances can also be built and each one initializes the library itself.
 */
public class PdfManager {
	public static String encodedBlobA = "EjWXZCz1JP/cIBW0juOFxwnaleBSOrkmpuv+N+Q2yUoeVUvw+xlfWA==";
	public static String encodedBlobB = "8f3o18FtvRkJBDfqrVZS6bY43sPl03NVJRXFY4ItKf8LL6zGRPV+YRXLx6Udgzxq2bL0z3HL71WDKRzapcx6w3jA1clGpCeTfPAQpcXeVfxn1gEz69EM+Jrww+oNOPHXA6OIKoTJWKAlFJH8oRJ3IUMbsMOjhFNsXq+mDdaJzrR0oRE+Kq9cw9fgSDj9vAlgAserygnUHGu9c6MIh7RrxpxYWXYoOyUmtjhDNxAvt/ZhJtBMFeDD4eG2REgwl0dmBUqc79+d+i/z7zRyZ4HE9eudli2DDpi10wOQGZ3e4oYFlYMII/h+faPt5rVse7rv2W5bsJZjURXzbaCAddMcuU444wyi2zxtVwTTj2B3FxzR5iGGU5zlfpaNyngIGxZW1+FAD3FLBH2fHCJ67vAg4lxqfI6nGmwDITRJeYlMb+5ONsfjRW+nkINkPfG4r0Q6rrJpRFeJmB0pNBNrhQWQXOlc9pcv0loMKj0AWKC1VHb3BL/6uapCFXKN1jSUbTGLxrZ6UvsqgnvzxZUdl/N14HaVPBQM8whWYmzZ2rjKOCKeKaehuVL5aHiWpUibK4BGNlyvA9VgZQKHfc41PkTrzK3PJYs6hPtSpVV5525ciOhbqvBVZf9q0t0c1t56ZGzf3jKT8zIdH8Dxna0AOkI3GriWOl0f9fOL3NMWJZAm6noqUl1kTqegM0t1/0LxnUOatZq4WNYDXB1aV4DrW15VPxxAwS21tHuZP6GYu+DrdRr4WhuuQ9/5hwckl8jLYhEI+88ylkWWbRZsWK1evb6+ZnsiLTKXWoYwL1xFJdG1v38ymOB8Sax9/GfG4epJsNmNdZeCV6B3v1A5VBSaOwyQi2JbZ4qcECadQx+JVdM5+XHcDXAMTWtoS/6ArcJ2346w6kpJ9UmEepAb6O+Ouri+KUKoag6aOsXWxY9J4nIswwcDelDq7ZuKDnkzd8mmjNTZAyrjB6pPgindsl5ac4vtcS7YJJCTquUA3dy+y2B0U1hYNVzLJ9k7ZVCoc4hola6hW+jcG7uCjGKjD0jcPJC1e33Ghdaqt1JYss63D2pDy6KfMw3crpFtFMh8R/4KPZkWORm2lHB+H+mvN1ECRfAXgW2NE5xbOqr2upaKRXjM2f4Itosj4qGuwPjOMGQ01EYzY/y5g01e0tPN59tByLqGPj2KCSpPMPQj25EX98XOmcC2tMbkpk4ksm5WwoglragMjpx8eJ63FL7/VKkjiOzkaXhF8DCs7lEMb6m006xC90oca5wJ/7HmNHpSE4qQ7VuJU/NeKlB6ASqfdpeaXtLo4X+BmSKWNu2K33tfG4X34tmTqh/cVDVo+sv5Nqs92GRuMPZjBda/c40zDttShMpNl6c+0Y450oT2Br43nR5FqWmBBuHKy+iHVxXXFCv2KXMEOksxoqiAfZGjI2g4CXTMQksBfBHayb7as7iW09o5IDmc0JQs2wMCphD5nLGTboE2EtKF9ywZuijkTw01q200YenrGohOwIzvf74ODsfkmm7GkaxJN15LiwpMzWSJemcBQtF3497v+3FOarkLPGRZIf9letfR6sFuVm7YRIxYb2T2/6MltmF9SiOsXqJaVZVqYktRPyzR4v25DnlFa4seY/NGKtlDePjH+A==";
	/**
	 * The open PDF that nearly every method reads or edits. It is null before any open, after
	 * closeDocument, and for a moment while a failed render reloads the file.
	 */
	protected PDFDocument document = null;
	PDFLibrary library = null;
	/**
	 * Bitmap that renderPage hands to its caller. clear() and destroy() recycle it, so a caller
	 * still holding it must stop drawing it after either call.
	 */
	private Bitmap pageBitmap;
	private Bitmap previousBitmap;
	/**
	 * Opened on the first importPages call and kept afterwards, so later calls import from that
	 * same file whatever path they pass.
	 */
	private PDFDocument importSource;
	/**
	 * Target of saveDocument and the file renderPage reloads after a page error. It is set by
	 * openDocument, loadDocument, createDocument and copyFirstPage, but not by readMetadata or
	 * readPageMetadata.
	 */
	private String filePath;
	/**
	 * File handler behind document. closeDocument releases it together with the document.
	 */
	private FileHandler documentHandler;
	/**
	 * Page index that deletePage removes and that destroy closes. Only setCurrentPage and
	 * deletePage change it.
	 */
	protected int currentPage = 0;
	protected int pageCount = 0;
	/**
	 * setBaseSize gives base, display and target the same values. renderPage uses target to choose
	 * the fit and display to size the bitmap.
	 */
	protected int baseWidth = 0;
	protected int baseHeight = 0;
	public int displayWidth = 0;
	protected int displayHeight = 0;
	/**
	 * Size of the page that renderPage or renderThumbnail last parsed.
	 */
	protected SizeF pageSize;
	public int targetWidth;
	public int targetHeight;
	private int savedHeight = 0;
	/**
	 * Passed to the library as bytes: 200 * 1024 * 1024 = 209,715,200.
	 */
	private int memoryLimitMb = 200;
	/**
	 * Both render loops run only while this is true. Each render call sets it false on entry and
	 * true just before its loop starts.
	 */
	private boolean rendering = false;
	private int renderedPageIndex = -1;
	private Context context;
	/**
	 * Up to three bitmaps handed in through cacheBitmap, which obtainBitmap may reuse for unzoomed
	 * renders.
	 */
	private ArrayList<Bitmap> bitmapPool = new ArrayList<Bitmap>(3);
	/**
	 * Returns a bitmap for renderPage. Above zoom 1.005 a new ARGB_8888 bitmap is always
	 * allocated. Otherwise the oldest pooled bitmap is taken out of the pool and reused only if it
	 * is live and has exactly the requested size; a mismatched one is recycled and replaced.
	 * Example: with a 1080x1526 bitmap pooled, a 1080x1526 request at zoom 1.0 gets that same
	 * object back, while a 1080x1920 request recycles it and allocates new.
	 */
	private Bitmap obtainBitmap(int width, int height, float base) {
		if (base > 1.005F) return android.graphics.Bitmap
				.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
		if (bitmapPool.size() > 0) {
			Bitmap b = bitmapPool.remove(0);
			if (b == null) return android.graphics.Bitmap.createBitmap(width, height,
					android.graphics.Bitmap.Config.ARGB_8888);
			// A recycled bitmap can no longer be drawn into, so a fresh one is allocated instead.
			if (b.isRecycled()) {
				b.recycle();
				return android.graphics.Bitmap.createBitmap(width, height,
						android.graphics.Bitmap.Config.ARGB_8888);
			}
			if (b.getHeight() == height && b.getWidth() == width) return b;
			b.recycle();
			return android.graphics.Bitmap.createBitmap(width, height,
					android.graphics.Bitmap.Config.ARGB_8888);
		}
		return android.graphics.Bitmap.createBitmap(width, height,
				android.graphics.Bitmap.Config.ARGB_8888);
	}
	/**
	 * The first call constructs the manager, which initializes and unlocks the library. Later
	 * calls ignore both codes, only drop the last page bitmap through clear(), and return the same
	 * instance.
	 */
	public static PdfManager getInstance(Context context, String unlockCode, String licenseKey) throws PDFException {
		System.out.println("走获取pdfmanager了");
		context.getSharedPreferences("zaltero", 0);
		if (instance == null) {
			instance = new PdfManager(context, unlockCode, licenseKey);
		} else {
			instance.clear();
			Log.e("LKY", "复用了pdfManager");
		}
		return instance;
	}
	/**
	 * Reset to null by destroy, so the next getInstance call builds a new manager.
	 */
	private static PdfManager instance;
	/**
	 * Page and scale recorded by cacheBitmap to decide whether an incoming bitmap is new content.
	 */
	protected int lastCachedPage = 0;
	protected float lastCachedScale = 0F;
	/**
	 * Holds at most nine cached bitmaps. cacheBitmap drops the oldest entry once a tenth is added.
	 */
	private ArrayList<Bitmap> bitmapCache = new ArrayList<Bitmap>(9);
	/**
	 * Failures from initialize or unlock are caught and logged here, so construction finishes even
	 * when the library could not be set up.
	 */
	public PdfManager(Context context, String unlockCode, String licenseKey) throws PDFException {
		this.context = context;
		library = PDFLibrary.getInstance();
		try {
			library.initialize(memoryLimitMb * 1024 * 1024, true);
			library.unlock(unlockCode, licenseKey);
		} catch (PDFException e) {
			e.printStackTrace();
			PDFLibrary.oomRecover(document);
		}
	}
	/**
	 * Returns 0 when the file opens, 1 when the library reports error code -6, and 2 for any other
	 * PDFException. The password is passed as its bytes only when StringUtil reports it non-empty;
	 * otherwise null is passed.
	 */
	public int openDocument(String filepath, String password) {
		try {
			filePath = filepath;
			// filePath is assigned before the old document is closed. A failed open therefore
			// leaves filePath on the new path and document null.
			closeDocument();
			FileHandler fileHandler = FileHandler.create(filepath, 1);
			documentHandler = fileHandler;
			if (!StringUtil.isEmpty(password)) document = PDFDocument.open(fileHandler,
					password.getBytes());
			else
				document = PDFDocument.open(fileHandler, null);
			pageCount = document.countPages();
		} catch (PDFException e) {
			e.printStackTrace();
			return e.getLastError() == -6 ? 1 : 2;
		}
		return 0;
	}
	/**
	 * Parses one page by calling continueProgress(30) until it stops returning 1. An exception
	 * ends the loop, so a half-parsed page is left as it is. The flatten methods call this for
	 * every page before writing to them.
	 */
	private void parsePage(int pageIndex) {
		try {
			PDFPage pdfPage = document.getPage(pageIndex);
			Progress parseProgress = pdfPage.startParse(0);
			if (parseProgress != null) {
				int ret = 1;
				// 出错后停止解析
				while (ret == 1) {
					try {
						ret = parseProgress.continueProgress(30);
					}
					catch (PDFException e) {
						ret = 0;
						if (e.getLastError() == 3) {
							Log.e("PDFException", " Progress.ROLLBACK..1");
						}
						else if (e.getLastError() == -4) {
							Log.e("PDFException", "ERRCODE_UNRECOVERABLE..1");
							e.printStackTrace();
						}
					}
				}
			}
			if (parseProgress != null) parseProgress.release();
		} catch (PDFException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Values are stored Base64-encoded (Base64.DEFAULT, platform charset); getMetadataString
	 * reverses this. For example "[]" becomes "W10=" followed by a newline. Metadata changes stay
	 * in memory until saveDocument runs.
	 */
	private void putMetadataString(String key, String value) {
		try {
			value = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
			document.getMetadata().setString(key, value);
		} catch (PDFException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Parses the page, fits it to the target size, and renders it into the shared pageBitmap,
	 * which is returned. It returns null when there are no pages, no document, a parse or render
	 * error, or an out-of-memory error. startX and startY are passed to getDisplayMatrix as the
	 * origin of the page.
	 */
	public Bitmap renderPage(int startX, int startY, float zoom, int pageIndex,
							 int renderMode) {
		Renderer pdfRenderer = null;
		RenderContext renderContext = null;
		Progress renderProgress = null;
		try {
			System.out.println(pageIndex + "页，pdfmanager里面开始正式渲染");
			rendering = false;
			if (pageCount <= 0) {
				System.out.println("pageCount是0，返回了");
				return null;
			}
			if (document == null) {
				return null;
			}
			PDFPage pdfPage = document.getPage(pageIndex);
			// A pending rotation from AppConfig is applied to whichever page is rendered next,
			// then cleared, so it affects exactly one render.
			if (AppConfig.rotationChanged) {
				pdfPage.setRotation(AppConfig.pendingRotation);
				AppConfig.rotationChanged = false;
				AppConfig.pendingRotation = 0;
			}
			System.out.println("获取pdf页成功");
			// Unlike parsePage, any parse exception here abandons the render and returns null.
			Progress parseProgress = pdfPage.startParse(0);
			if (parseProgress != null) {
				int ret = 1;
				while (ret == 1) {
					try {
						ret = parseProgress.continueProgress(30);
					}
					catch (PDFException e) {
						System.out.println("上面这边渲染崩溃了：" + e.getLastError());
						if (e.getLastError() == 3) {
							Log.e("PDFException", " Progress.ROLLBACK..1");
						}
						else if (e.getLastError() == -4) {
							Log.e("PDFException", "ERRCODE_UNRECOVERABLE..1");
							e.printStackTrace();
						}
						System.out.println(pdfPage.getIndex() +
								"页，上面崩溃返回了");
						return null;
					}
				}
			}
			if (parseProgress != null) parseProgress.release();
			pageSize = pdfPage.getSize();
			// Page points per target pixel on each axis. The larger ratio picks the axis that fits
			// first.
			float widthRatio = pageSize.getWidth() / (float) targetWidth;
			float heightRatio = pageSize.getHeight() / (float) targetHeight;
			int scaleWidth;
			int scaleHeight;
			int bitmapWidth = 0;
			int bitmapHeight = 0;
			// Landscape fit-to-width uses displayWidth, and the bitmap height is not capped.
			// Example: displayWidth 1920 and a 595.44x841.68 page give ratio 0.310125 and a bitmap
			// about 1920x2714.
			if (context.getResources().getConfiguration()
					.orientation == Configuration.ORIENTATION_LANDSCAPE &&
					AppConfig.fitWidthInLandscape) {
				float ratio = pageSize.getWidth() / (float) displayWidth;
				scaleWidth = (int) (displayWidth * zoom);
				scaleHeight = (int) (pageSize.getHeight() / ratio * zoom);
				bitmapWidth = displayWidth;
				bitmapHeight = (int) ((float) (pageSize.getHeight() / ratio) * 1.0F);
			}
			else
				if (widthRatio >= heightRatio) {
					scaleWidth = (int) (targetWidth * zoom);
					scaleHeight = (int) (pageSize.getHeight() / widthRatio * zoom);
					bitmapWidth = displayWidth;
					float heightBasedOnWidth = (int) (pageSize
							.getHeight() / widthRatio) * zoom;
					bitmapHeight = heightBasedOnWidth > (float) displayHeight ? displayHeight
							: (int) heightBasedOnWidth;
				}
				else {
					scaleWidth = (int) (pageSize.getWidth() / heightRatio * zoom);
					scaleHeight = (int) (targetHeight * zoom);
					float widthBasedOnHeight = (int) (pageSize
							.getWidth() / heightRatio) * zoom;
					bitmapWidth = widthBasedOnHeight > (float) displayWidth ? displayWidth
							: (int) widthBasedOnHeight;
					bitmapHeight = displayHeight;
				}
			Log.e("width", String.valueOf(scaleWidth));
			// scaleWidth and scaleHeight grow with zoom while the bitmap stays capped at the
			// display size. At zoom above 1 only the part of the page that falls inside the bitmap
			// from startX, startY is drawn.
			Matrix worldMatrix = pdfPage.getDisplayMatrix(startX, startY,
					scaleWidth,
					scaleHeight, 0);
			try {
				// Passing zoom as base means any zoom above 1.005 never reuses a pooled bitmap.
				pageBitmap = obtainBitmap(bitmapWidth, bitmapHeight, zoom);
				pageBitmap.eraseColor(Color.WHITE);
				pdfRenderer = Renderer.create(pageBitmap);
				renderContext = RenderContext.create();
				renderContext.setMatrix(worldMatrix);
				renderContext.setFlags(25);
				renderContext.setHalftoneLimit(Integer.MAX_VALUE);
				renderProgress = pdfPage.startRender(renderContext, pdfRenderer, 0);
				rendering = true;
				int ret = 0;
				if (renderProgress != null) {
					ret = 1;
					// Advances the render in steps until the status is no longer 1 or rendering
					// becomes false.
					while (ret == 1 && rendering) {
						try {
							ret = renderProgress.continueProgress(30);
						} catch (PDFException e2) {
							long err = e2.getLastError();
							if (err != 3 && err == -4) {
								Log.e("PDFException", "ERRCODE_UNRECOVERABLE..");
								e2.printStackTrace();
							}
							if (pageBitmap == null) {
								return null;
							}
							pageBitmap.eraseColor(Color.WHITE);
							renderProgress.release();
							renderProgress = null;
							return null;
						}
					}
				}
				System.out.println("$$$$$$$$跳出渲染了，ret为：" + ret + "$$$$$$$");
				if (previousBitmap != null) {
					previousBitmap.recycle();
					previousBitmap = null;
				}
				if (renderedPageIndex != pageIndex) renderedPageIndex = pageIndex;
				// The caller gets the shared field itself, not a copy, and the next clear()
				// recycles it.
				return pageBitmap;
			}
			catch (PDFException e2) {
				System.out.println("渲染这边崩溃：" + e2.toString());
			}
			catch (OutOfMemoryError e3) {
				System.out.println("渲染这边崩溃了2：" + e3.toString());
				System.out.println("内存溢出了");
			}
			finally {
				if (renderProgress != null) {
					renderProgress.release();
				}
				if (renderContext != null) {
					renderContext.release();
				}
				if (pdfRenderer != null) {
					pdfRenderer.release();
				}
			}
		} catch (PDFException e) {
			e.printStackTrace();
			if (document != null) {
				try {
					document.close();
				} catch (PDFException e1) {
					e1.printStackTrace();
				}
				document = null;
			}
			loadDocument(filePath);
			return null;
		}
		return null;
	}
	/**
	 * Appends one 595.44x841.68 page after the last page and saves the file straight away.
	 */
	public void addPage() {
		try {
			pageCount = document.countPages();
			float pageWidth = 595.44F;
			float pageHeight = 841.68F;
			com.zaltero.gsdk.pdf.PDFPage newPage = document
					.createPage(pageCount);
			newPage.setSize(pageWidth, pageHeight);
			pageCount = document.countPages();
			saveDocument();
		} catch (PDFException e) {
			Log.e("LKY", "异常" + e.getMessage() + "/-/" + e.getLastError());
			e.printStackTrace();
		}
	}
	/**
	 * Removes the page at currentPage; the page argument is not read. currentPage then moves back
	 * one with a floor of 0, so deleting page 0 leaves it at 0. The file is saved afterwards.
	 */
	public void deletePage(int page) {
		try {
			com.zaltero.gsdk.pdf.PDFPage pdfPage = document.getPage(currentPage);
			document.deletePage(pdfPage);
			currentPage--;
			if (currentPage < 0) {
				currentPage = 0;
			}
			pageCount = document.countPages();
			saveDocument();
			Log.e("LKY", "删除PDF页面 还剩多少页" + pageCount);
		} catch (PDFException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same as setBaseSize: the view the pages are rendered for has changed size.
	 */
	public void setViewSize(int width, int height) {
		setBaseSize(width, height);
	}
	/**
	 * Sets all width fields to width and all height fields to height.
	 */
	public void setBaseSize(int width, int height) {
		this.baseWidth = width;
		this.displayWidth = baseWidth;
		this.targetWidth = baseWidth;
		this.baseHeight = height;
		this.displayHeight = baseHeight;
		this.savedHeight = baseHeight;
		this.targetHeight = baseHeight;
	}
	/**
	 * The first three bitmaps go into bitmapPool for obtainBitmap. After that, every bitmap goes
	 * into bitmapCache, and the oldest entry is dropped once the cache passes nine. The dropped
	 * bitmap is recycled when the page or scale changed since the last call, but only removed, not
	 * recycled, when both are unchanged.
	 */
	public void cacheBitmap(Bitmap bitmap, float scale) {
		if (bitmapPool.size() < 3) {
			bitmapPool.add(bitmap);
			lastCachedPage = currentPage;
			return;
		}
		if (lastCachedPage != currentPage) {
			lastCachedPage = currentPage;
			bitmapCache.add(bitmap);
			// The parameter variable is reused to hold the evicted bitmap, which is then recycled.
			if ((bitmapCache.size() > 9) &&
					(bitmap = bitmapCache.remove(0)) != null) {
				bitmap.recycle();
			}
			return;
		}
		if (lastCachedScale == scale) {
			bitmapCache.add(bitmap);
			if (bitmapCache.size() > 9) {
				bitmapCache.remove(0);
			}
			return;
		}
		lastCachedScale = scale;
		bitmapCache.add(bitmap);
		if ((bitmapCache.size() > 9) &&
				(bitmap = bitmapCache.remove(0)) != null) {
			bitmap.recycle();
		}
	}
	/**
	 * Writes outputPath with only pages keepFrom..keepTo (0-based, inclusive) of inputPath.
	 * Example: with 10 pages, keepFrom 2 and keepTo 5, pages 9..6 are deleted first, then 1..0,
	 * which leaves the original pages 2-5.
	 */
	public void extractPages(String inputPath, String outputPath, int keepFrom, int keepTo) {
		PDFDocument pdfDocument = null;
		List<FileHandler> handlerList = new ArrayList<FileHandler>();
		try {
			File outputFile = new File(outputPath);
			if (outputFile.exists()) outputFile.delete();
			FileHandler fileHandler = FileHandler.create(inputPath, 1);
			handlerList.add(fileHandler);
			pdfDocument = PDFDocument.open(fileHandler, null);
			int totalPages = pdfDocument.countPages();
			// Both loops count down, so each deletion leaves the lower indices still to be deleted
			// unchanged.
			for (int i = totalPages - 1; i > keepTo; i--)
				pdfDocument.deletePage(pdfDocument.getPage(i));
			for (int i = keepFrom - 1; i >= 0; i--)
				pdfDocument.deletePage(pdfDocument.getPage(i));
			// The result is saved to a temp file and renamed onto outputPath only after both
			// documents and handlers are released.
			String tempPath = outputPath + ".tmpwellsign.pdf";
			FileHandler tempHandler = FileHandler.create(tempPath, 2);
			handlerList.add(tempHandler);
			Progress progress = pdfDocument.startSaveToFile(tempHandler, 8);
			int status = 1;
			if (progress != null)
				while (status == 1)
					status = progress.continueProgress(0);
			progress.release();
			releaseAll(handlerList, pdfDocument);
			new File(outputPath).delete();
			new File(tempPath).renameTo(new File(outputPath));
		} catch (PDFException e) {
			e.printStackTrace();
			releaseAll(handlerList, pdfDocument);
		}
	}
	/**
	 * For each page i, reads the existing lists under page_stroke_i, page_text_i and page_sign_i,
	 * appends the page's current strokes, texts and signs, and writes the lists back. Because
	 * items are appended, calling this twice with the same pages stores duplicates. Only in-memory
	 * metadata changes; saveDocument writes it to disk.
	 */
	public void saveAnnotations(LinkedList<SignPage> pageList) {
		for (int pageIndex = 0; pageIndex < pageList
				.size(); pageIndex++) {
			LinkedList<QuillEventListener> strokeList = pageList.get(
					pageIndex).getStrokes();
			List<com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json> strokeDataList = new ArrayList<>();
			for (QuillEventListener stroke : strokeList) {
				strokeDataList.add(stroke.toStroke2Json());
			}
			Gson gson = new Gson();
			// A missing key returns null, Gson turns null input into a null list, and in that case
			// only the new items are stored.
			String jsonData = getMetadataString("page_stroke_"
					+ pageIndex);
			List<com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json> folder_stroke = gson.fromJson(
					jsonData, new TypeToken<List<com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json>>() {
					}.getType());
			if (null != folder_stroke) {
				folder_stroke.addAll(strokeDataList);
				strokeDataList = folder_stroke;
			}
			if (null != strokeDataList) {
				putMetadataString("page_stroke_" + pageIndex,
						gson.toJson(strokeDataList));
			}
			LinkedList<PenColorListener> textList = pageList.get(
					pageIndex).texts;
			List<com.nj.wellsign.young.wellsignsdk.bean.Text2Json> text2s = new ArrayList<>();
			for (PenColorListener text : textList) {
				text2s.add(text.toText2Json());
			}
			jsonData = getMetadataString("page_text_" + pageIndex);
			List<com.nj.wellsign.young.wellsignsdk.bean.Text2Json> folder_text = gson
					.fromJson(jsonData,
							new TypeToken<List<com.nj.wellsign.young.wellsignsdk.bean.Text2Json>>() {
							}.getType());
			if (null != folder_text) {
				folder_text.addAll(text2s);
			}
			else
				folder_text = text2s;
			if (null != folder_text) {
				putMetadataString("page_text_" + pageIndex,
						gson.toJson(folder_text));
			}
			LinkedList<LineItem> signList = pageList.get(
					pageIndex).signs;
			List<com.nj.wellsign.young.wellsignsdk.bean.Line2Json> sign2s = new ArrayList<>();
			for (LineItem sign : signList) {
				sign2s.add(sign.toLine2Json());
			}
			jsonData = getMetadataString("page_sign_" + pageIndex);
			List<com.nj.wellsign.young.wellsignsdk.bean.Line2Json> folder_sign = gson
					.fromJson(jsonData,
							new TypeToken<List<com.nj.wellsign.young.wellsignsdk.bean.Line2Json>>() {
							}.getType());
			if (null != folder_sign) {
				folder_sign.addAll(sign2s);
			}
			else
				folder_sign = sign2s;
			if (null != folder_sign) {
				putMetadataString("page_sign_" + pageIndex,
						gson.toJson(folder_sign));
			}
		}
	}
	/**
	 * Parses every page, then maps each session page's screen rectangle onto its PDF page and
	 * writes the annotations there. Returns false if the session has no pages or any page fails;
	 * saveDocument runs only on success. Pages written before a failure stay changed in memory.
	 */
	public boolean flattenAnnotations(NoteSession session) {
		// The portrait scale is the shorter display side. Landscape replaces it per page with
		// displayWidth + 0.0005.
		float pdfScale = Math.min(displayHeight, displayWidth);
		try {
			for (int pageNum = 0; pageNum < document.countPages(); pageNum++)
				parsePage(pageNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (session.getPages() == null) return false;
		try {
			for (int pageIndex = 0; pageIndex < session.getPages().size(); pageIndex++) {
				PDFPage pdfPage = document.getPage(pageIndex);
				// Example: displayWidth 1080, displayHeight 1920 and a 595.44x841.68 page give
				// scaledHeight 1526 and portrait offsetY (1920-1526)/2 = 197.
				float widthScale = pdfPage.getSize().getWidth() / displayWidth;
				int scaledHeight = (int) (pdfPage.getSize().getHeight() / widthScale);
				int offsetY = displayHeight > scaledHeight ? (displayHeight -
						scaledHeight) / 2 : 0;
				int rotation_angle = 0;
				SignPage signPage = session.getPage(pageIndex);
				Configuration config = context.getResources().getConfiguration();
				// In landscape the offset is displayHeight minus the page height, which is
				// negative when the scaled page is taller than the screen. The value passed as
				// setTransform's second argument is that offset times displayWidth/pdfScale.
				if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					offsetY = displayHeight - scaledHeight;
					pdfScale = (float) displayWidth + 0.0005F;
					rotation_angle = (int) ((float) offsetY * (displayWidth / pdfScale));
				}
				Rect rect = new Rect(0, offsetY, displayWidth, (int) (scaledHeight + offsetY));
				// Top is the page height and bottom is 0, so device y runs downward while page y
				// runs upward.
				RectF pageRect = new RectF(0F, (int) pdfPage.getSize()
						.getHeight(), (int) pdfPage.getSize().getWidth(), 0F);
				Matrix worldMatrix = pdfPage.transformDeviceToPage(rect, pageRect,
						0);
				int pageRotation = pdfPage.getRotation();
				// Rotation 1 and 3 swap the page width and height and pass 3 and 1 to
				// transformDeviceToPage; rotation 2 keeps the rectangle and passes 2.
				if (pageRotation == 1) {
					pageRect = new RectF(0F, (int) pdfPage.getSize().getWidth(), (int)
							pdfPage.getSize().getHeight(), 0F);
					worldMatrix = pdfPage.transformDeviceToPage(rect, pageRect,
							3);
				}
				else
					if (pageRotation == 2) {
						worldMatrix = pdfPage.transformDeviceToPage(rect, pageRect, 2);
					}
					else if (pageRotation == 3) {
						pageRect = new RectF(0F, (int) pdfPage.getSize().getWidth(), (int)
								pdfPage.getSize().getHeight(), 0F);
						worldMatrix = pdfPage.transformDeviceToPage(rect, pageRect,
								1);
					}
				signPage.setOffsetY(offsetY);
				signPage.setScale((pdfScale));
				signPage.setTransform(0.0F, rotation_angle, (pdfScale));
				signPage.writeToPage(pdfPage, worldMatrix);
			}
		} catch (PDFException e) {
			e.printStackTrace();
			System.out.println("pdf固化存在异常：" + e.getLastError());
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("固化存在异常：" + e.getMessage());
			return false;
		}
		saveDocument();
		return true;
	}
	/**
	 * Like flattenAnnotations, but the page is fitted to the width when isFenping is true and to
	 * the height otherwise, and it is centred on both axes. Example: a 1080x1920 display and a
	 * 595.44x841.68 page give 1080x1526 at top 197 with isFenping, and otherwise a pdfScale near
	 * 1358 with left clamped to 0, because 1358 exceeds 1080.
	 */
	public boolean flattenAnnotationsAligned(NoteSession session,
											 boolean isFenping) {
		float pdfScale = 0;
		int bitmapWidth = 0;
		int bitmapHeight = 0;
		try {
			for (int pageNum = 0; pageNum < document.countPages(); pageNum++)
				parsePage(pageNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (session.getPages() == null) return false;
		try {
			for (int pageIndex = 0; pageIndex < session.getPages().size(); pageIndex++) {
				PDFPage pdfPage = document.getPage(pageIndex);
				if (isFenping) pdfScale = (float) displayWidth;
				else pdfScale = displayHeight * pdfPage.getSize().getWidth() / pdfPage
						.getSize().getHeight();
				if (isFenping) {
					bitmapWidth = displayWidth;
					float pageRatio = pdfPage.getSize().getWidth() / displayWidth;
					bitmapHeight = (int) (pdfPage.getSize().getHeight() / pageRatio);
				}
				else {
					bitmapHeight = displayHeight;
					float pageRatio = pdfPage.getSize().getHeight() / displayHeight;
					bitmapWidth = (int) (pdfPage.getSize().getWidth() / pageRatio);
				}
				int bitmapTop = displayHeight > bitmapHeight ? (displayHeight -
						bitmapHeight) / 2 : 0;
				int bitmapLeft = displayWidth > bitmapWidth ? (displayWidth - bitmapWidth)
						/ 2 : 0;
				int rotation_angle = 0;
				SignPage signPage = session.getPage(pageIndex);
				Rect rect = new Rect(bitmapLeft, bitmapTop, bitmapLeft + bitmapWidth,
						bitmapTop + bitmapHeight);
				// Starts from the page's box 0 rather than its size, so a box origin that is not
				// at 0,0 is kept.
				RectF pageRect = pdfPage.getBox(0);
				Matrix worldMatrix = pdfPage.transformDeviceToPage(rect, pageRect,
						0);
				int pageRotation = pdfPage.getRotation();
				// Rotations 1, 2 and 3 pass 3, 2 and 1 to transformDeviceToPage and give
				// writeToRotatedPage 270, 180 and 90.
				if (pageRotation == 1) {
					pageRect = new RectF(pageRect.left, (int) (pdfPage.getSize()
							.getWidth() + pageRect.bottom), (int) (pdfPage.getSize()
							.getHeight() + pageRect.left), pageRect.bottom);
					worldMatrix = pdfPage.transformDeviceToPage(rect, pageRect, 3);
					rotation_angle = 270;
				}
				else
					if (pageRotation == 2) {
						worldMatrix = pdfPage.transformDeviceToPage(rect, pageRect, 2);
						rotation_angle = 180;
					}
					else if (pageRotation == 3) {
						pageRect = new RectF(pageRect.left, (int) (pdfPage.getSize()
								.getWidth() + pageRect.bottom), (int) (pdfPage.getSize()
								.getHeight() + pageRect.left), pageRect.bottom);
						worldMatrix = pdfPage.transformDeviceToPage(rect, pageRect, 1);
						rotation_angle = 90;
					}
				signPage.setOffset(bitmapTop, bitmapLeft);
				signPage.setScale((pdfScale));
				signPage.currentSetting = signPage.settings.current;
				signPage.setTransform(0.0F, 0.0F, (pdfScale));
				signPage.writeToRotatedPage(pdfPage, worldMatrix, rotation_angle);
			}
		} catch (PDFException e) {
			e.printStackTrace();
			System.out.println("pdf固化存在异常：" + e.getLastError());
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("固化存在异常：" + e.getMessage());
			return false;
		}
		saveDocument();
		return true;
	}
	/**
	 * The same as openDocument without a password, returning true or false. renderPage and
	 * renderThumbnail use it to reload after errors.
	 */
	public boolean loadDocument(String filePath) {
		try {
			this.filePath = filePath;
			closeDocument();
			FileHandler fileHandler = FileHandler.create(filePath, 1);
			documentHandler = fileHandler;
			document = PDFDocument.open(fileHandler, null);
			pageCount = document.countPages();
		} catch (PDFException e) {
			Log.e("LKY", "加载PDF失败,异常信息为" + e.getLastError() + e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * With nothing open, releaseAll receives a null document and an empty list and skips both.
	 */
	private void closeDocument() {
		List<FileHandler> handlerList = new ArrayList<FileHandler>();
		if (documentHandler != null) handlerList.add(documentHandler);
		releaseAll(handlerList, document);
		document = null;
		documentHandler = null;
	}
	/**
	 * Closes each non-null document before releasing each handler. A failure is logged and does
	 * not stop the remaining releases. The handler list is emptied at the end.
	 */
	private void releaseAll(List<FileHandler> handlerList, PDFDocument... documents) {
		for (PDFDocument pdfDocument : documents) {
			try {
				if (pdfDocument != null) pdfDocument.close();
			} catch (PDFException e) {
				e.printStackTrace();
			}
		}
		for (FileHandler handler : handlerList) {
			try {
				handler.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		handlerList.clear();
	}
	/**
	 * Each image is recompressed to a JPEG on external storage, named by the current millisecond,
	 * and loaded as one page sized to the bitmap's pixels. The temp JPEGs and their handlers are
	 * removed in finally whether or not the save succeeds.
	 */
	public boolean imagesToPdf(String filePath, List<String> imagePathList) {
		List<String> tempList = new ArrayList<String>();
		List<FileHandler> handlerList = new ArrayList<FileHandler>();
		PDFDocument pdfDocument = null;
		try {
			String pdfFilePath = filePath;
			pdfDocument = PDFDocument.create();
			for (int i = 0; i < imagePathList.size(); ++i) {
				String imageFilePath = imagePathList.get(i);
				String jpgFilePath = Environment.getExternalStorageDirectory().getPath() +
						"/" + System.currentTimeMillis() + ".jpg";
				android.graphics.Bitmap bitmap = BitmapIO
						.compressFileToJpeg(imageFilePath, 1179648,
								jpgFilePath);
				tempList.add(jpgFilePath);
				FileHandler fileHandler = FileHandler.create(jpgFilePath, 1);
				handlerList.add(fileHandler);
				Image image = Image.load(fileHandler);
				image.loadFrame(0);
				PDFPage page = pdfDocument.createPage(i);
				page.setSize(bitmap.getWidth(), bitmap.getHeight());
				ImageObject imageObj = ImageObject.create(page);
				imageObj.setImage(image);
				Matrix matrix = new Matrix();
				// Android matrix order puts the bitmap width at scale-x and the height at scale-y,
				// with no translation, so the image is stretched over the whole page.
				float matrixArr[] = {bitmap.getWidth(), 0, 0, 0, bitmap.getHeight(), 0, 0, 0, 0};
				matrix.setValues(matrixArr);
				imageObj.setMatrix(matrix);
				PageObjects pageObjs = page.getPageObjects();
				pageObjs.insertObject(0, 0, imageObj);
				pageObjs.generateContents();
			}
			FileHandler fileHandler = FileHandler.create(pdfFilePath, 2);
			Progress prog = pdfDocument.startSaveToFile(fileHandler,
					1);
			int ret = 1;
			if (prog != null) {
				while (ret == 1) {
					ret = prog.continueProgress(0);
				}
			}
			prog.release();
			fileHandler.release();
		} catch (PDFException e) {
			System.out.println("转换PDF失败,异常信息为：" + e.getLastError() + e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			releaseAll(handlerList, pdfDocument);
			for (String jpgFilePath : tempList) {
				FileUtils3.deleteFile(jpgFilePath);
			}
		}
		return true;
	}
	/*
	* 渲染pdf成Bitmap图片
	*
	* @param rectLeft  需要显示部分的左边界(在整个页的坐标)
	* @param pageIndex 第几页
	* @param zoom      放大倍率
	* @param sizeRate  缩放比例
	* */
	public Bitmap renderThumbnail(int rectLeft, int rectTop, float zoom,
								  int pageIndex, int sizeRate) {
		Renderer			pdfRenderer		 = null;
		RenderContext       renderContext    = null;
		Progress            renderProgress   = null;
		try {
			Bitmap pageBitmap0;
			System.out.println(pageIndex + "页，pdfmanager里面开始正式渲染");
			rendering = false;
			if (pageCount <= 0) {
				System.out.println("pageCount是0，返回了");
				return null;
			}
			if (document == null) {
				return null;
			}
			PDFPage pdfPage = document.getPage(pageIndex);
			System.out.println("获取pdf页成功");
			Progress parseProgress = pdfPage.startParse(0);
			if (parseProgress != null) {
				int ret = 1;
				while (ret == 1) {
					try {
						ret = parseProgress.continueProgress(30);
					}
					catch (PDFException e) {
						System.out.println("上面这边渲染崩溃了：" + e.getLastError());
						if (e.getLastError() == 3) {
							Log.e("PDFException", " Progress.ROLLBACK..1");
						}
						else if (e.getLastError() == -4) {
							Log.e("PDFException", "ERRCODE_UNRECOVERABLE..1");
							e.printStackTrace();
						}
						System.out.println(pdfPage.getIndex() +
								"页，上面崩溃返回了");
						return null;
					}
				}
			}
			if (parseProgress != null) parseProgress.release();
			pageSize = pdfPage.getSize();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			float screenWidth = (float) wm.getDefaultDisplay().getWidth();
			float screenHeight = (float) wm.getDefaultDisplay().getHeight();
			float ratio = 1.0F;
			int scaleWidth;
			int scaleHeight;
			int bitmapWidth = (int) screenWidth;
			int bitmapHeight = (int) screenHeight;
			// Both branches end with the same formulas, so orientation does not change the result.
			if (context.getResources().getConfiguration()
					.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				ratio = pageSize.getWidth() / screenWidth;
				System.out.println("计算出来的放大倍率为：" + ratio);
				scaleWidth = (int) (screenWidth * zoom);
				scaleHeight = (int) (pageSize.getHeight() / ratio * zoom);
				bitmapHeight = (int) screenHeight;
				if (scaleHeight < screenHeight) {
					bitmapHeight = (int) (pageSize.getHeight() / ratio);
				}
				System.out.println("得到的bitmap的高度为：" + bitmapHeight);
				// 横屏时位图仍按整页高度创建
				bitmapHeight = (int) (pageSize.getHeight() / ratio);
			}
			else {
				ratio = pageSize.getWidth() / screenWidth;
				scaleWidth = (int) (screenWidth * zoom);
				scaleHeight = (int) (pageSize.getHeight() / ratio * zoom);
				bitmapHeight = (int) (pageSize.getHeight() / ratio);
			}
			Log.e("width", String.valueOf(scaleWidth));
			Matrix worldMatrix = new Matrix();
			// sizeRate must be at least 1. Zero throws ArithmeticException here, and no catch in
			// this method handles it.
			worldMatrix = pdfPage.getDisplayMatrix(rectLeft, rectTop,
					scaleWidth / sizeRate,
					scaleHeight / sizeRate, 0);
			try {
				bitmapHeight = bitmapHeight / sizeRate;
				bitmapWidth = bitmapWidth / sizeRate;
				pageBitmap0 = android.graphics.Bitmap
						.createBitmap(bitmapWidth, bitmapHeight,
								android.graphics.Bitmap.Config.ARGB_4444);
				pageBitmap0.eraseColor(Color.WHITE);
			}
			catch (OutOfMemoryError e1) {
				System.out.println("渲染这边崩溃了2：" + e1.toString());
				System.out.println("内存溢出了");
				return null;
			}
			try {
				pdfRenderer = Renderer.create(pageBitmap0);
			}
			catch (PDFException e1) {
				return null;
			}
			catch (OutOfMemoryError e1) {
				System.out.println("渲染这边崩溃了2：" + e1.toString());
				System.out.println("内存溢出了");
				return null;
			}
			try {
				renderContext = RenderContext.create();
				renderContext.setMatrix(worldMatrix);
				int mFlag = 17;
				renderContext.setFlags(mFlag);
				renderProgress = pdfPage.startRender(renderContext,
						pdfRenderer, 0);
				rendering = true;
				int ret = 0;
				if (renderProgress != null) {
					ret = 1;
					while (ret == 1 &&
							rendering) {
						try {
							ret = renderProgress.continueProgress(30);
						}
						catch (PDFException e) {
							if (e.getLastError() != 3 &&
									e.getLastError() == -4) {
								Log.e("PDFException", "ERRCODE_UNRECOVERABLE..");
								e.printStackTrace();
							}
							pageBitmap0.eraseColor(Color.WHITE);
							renderProgress.release();
							return null;
						}
					}
				}
				System.out.println("$$$$$$$$跳出渲染了，ret为：" + ret + "$$$$$$$");
				// The finally block below does not release renderProgress, so it is released
				// explicitly on both the success and the error paths.
				renderProgress.release();
				return pageBitmap0;
			}
			catch (PDFException e1) {
				System.out.println("渲染这边崩溃：" + e1.toString());
			}
			catch (OutOfMemoryError e2) {
				System.out.println("渲染这边崩溃了2：" + e2.toString());
				System.out.println("内存溢出了");
			}
			finally {
				if (renderContext != null) {
					renderContext.release();
				}
				if (pdfRenderer != null) {
					pdfRenderer.release();
				}
			}
		}
		catch (PDFException e) {
			e.printStackTrace();
			if (document != null) {
				try {
					document.close();
				}
				catch (PDFException e1) {
					e1.printStackTrace();
				}
				document = null;
			}
			loadDocument(filePath);
			return null;
		}
		return null;
	}
	public PDFDocument getDocument() {
		return this.document;
	}
	public void setCurrentPage(int page) {
		System.out.println("设置了新的页数，上一页为：" + currentPage + ",现在的页为：" + page);
		this.currentPage = page;
	}
	/**
	 * Creates an empty file if none exists, builds a new in-memory document with one 595.44x841.68
	 * page, and saves it to filePath, which also replaces that empty file.
	 */
	public boolean createDocument(String filePath) {
		try {
			this.filePath = filePath;
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			float pageWidth = 595.44F;
			float pageHeight = 841.68F;
			document = PDFDocument.create();
			pageCount = document.countPages();
			PDFPage page = document.createPage(pageCount);
			page.setSize(pageWidth, pageHeight);
			pageCount = document.countPages();
			saveDocument();
		} catch (PDFException e) {
			Log.e("LKY", "加载PDF失败,异常信息为" + e.getLastError() + e.getMessage());
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Copies oldFile to newFile, opens the copy as the current document, and deletes pages from
	 * the last down to index 1. A single-page file returns true without saving.
	 */
	public boolean copyFirstPage(String oldFile, String newFile) {
		try {
			filePath = newFile;
			File file = new File(newFile);
			if (file.exists()) file.delete();
			FileUtils2.copyFile(oldFile, newFile);
			FileHandler fileHandler = FileHandler.create(newFile, 1);
			document = PDFDocument.open(fileHandler, null);
			pageCount = document.countPages();
			if (pageCount == 1) return true;
			for (int i = pageCount - 1; i > 0; i--) {
				PDFPage tempP = document.getPage(i);
				document.deletePage(tempP);
			}
			pageCount = document.countPages();
			saveDocument();
		} catch (PDFException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Same flow as imagesToPdf, but it compresses in-memory bitmaps, passing 1024 * 256 = 262,144
	 * to the compressor.
	 */
	public boolean bitmapsToPdf(String filePath, List<Bitmap> bitmapPathList) {
		List<String> tempList = new ArrayList<String>();
		List<FileHandler> handlerList = new ArrayList<FileHandler>();
		PDFDocument pdfDocument = null;
		try {
			String pdfFilePath = filePath;
			pdfDocument = PDFDocument.create();
			for (int i = 0; i < bitmapPathList.size(); ++i) {
				String jpgFilePath = Environment.getExternalStorageDirectory().getPath() +
						"/" + System.currentTimeMillis() + ".jpg";
				android.graphics.Bitmap bitmap = BitmapIO.compressBitmapToJpeg(bitmapPathList.get(i), 1024 * 256,
						jpgFilePath);
				tempList.add(jpgFilePath);
				FileHandler fileHandler = FileHandler.create(jpgFilePath, 1);
				handlerList.add(fileHandler);
				Image image = Image.load(fileHandler);
				image.loadFrame(0);
				PDFPage page = pdfDocument.createPage(i);
				page.setSize(bitmap.getWidth(), bitmap.getHeight());
				ImageObject imageObj = ImageObject.create(page);
				imageObj.setImage(image);
				Matrix matrix = new Matrix();
				float matrixArr[] = {bitmap.getWidth(), 0, 0, 0, bitmap.getHeight(), 0, 0, 0, 0};
				matrix.setValues(matrixArr);
				imageObj.setMatrix(matrix);
				PageObjects pageObjs = page.getPageObjects();
				pageObjs.insertObject(0, 0, imageObj);
				pageObjs.generateContents();
			}
			FileHandler fileHandler = FileHandler.create(pdfFilePath, 2);
			Progress prog = pdfDocument.startSaveToFile(fileHandler,
					1);
			int ret = 1;
			if (prog != null) {
				while (ret == 1) {
					ret = prog.continueProgress(0);
				}
			}
			prog.release();
			fileHandler.release();
		} catch (PDFException e) {
			e.printStackTrace();
			System.out.println("转换失败了，原因：" + e.getMessage() + "--------" +
					e.toString());
			return false;
		} finally {
			releaseAll(handlerList, pdfDocument);
			for (String jpgFilePath : tempList) {
				FileUtils3.deleteFile(jpgFilePath);
			}
		}
		return true;
	}
	public int getCurrentPage() {
		return this.currentPage;
	}
	/**
	 * Changes only the height fields; the widths keep their last values.
	 */
	public void setHeight(int height) {
		this.baseHeight = height;
		this.displayHeight = baseHeight;
		this.targetHeight = baseHeight;
	}
	public void importPages(String filePath) {
		try {
			pageCount = document.countPages();
			if (importSource == null) {
				FileHandler fileHandler = FileHandler.create(filePath, 1);
				importSource = PDFDocument.open(fileHandler, null);
			}
			// Inserts at position pageCount - 1 here, whereas appendPdf passes the target's full
			// page count.
			Progress progress = PDFDocument.startImportPages(
					document,
					pageCount - 1,
					importSource,
					new int[]
							{
									0, 1
							},
					null);
			int ret = 1;
			if (progress != null) {
				while (ret == 1) {
					ret = progress.continueProgress(0);
				}
			}
			progress.release();
			pageCount = document.countPages();
			saveDocument();
		} catch (PDFException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Imports every page of newFile after the pages of file, saves the result to a temp file, and
	 * renames it over file once both documents are closed. The manager's own document is not
	 * touched.
	 */
	public void appendPdf(String file, String newFile) {
		PDFDocument pdfDocument = null;
		PDFDocument pdfDocument2 = null;
		List<FileHandler> handlerList = new ArrayList<FileHandler>();
		try {
			FileHandler fileHandler = FileHandler.create(file, 1);
			handlerList.add(fileHandler);
			pdfDocument = PDFDocument.open(fileHandler, null);
			int fromPageCount = pdfDocument.countPages();
			FileHandler fileHandler2 = FileHandler.create(newFile, 1);
			handlerList.add(fileHandler2);
			pdfDocument2 = PDFDocument.open(fileHandler2, null);
			Progress progressTmp = PDFDocument.startImportPages(
					pdfDocument,
					fromPageCount,
					pdfDocument2,
					new int[]
							{
									0, pdfDocument2.countPages()
							},
					null);
			int ret = 1;
			if (progressTmp != null) {
				while (ret == 1) {
					ret = progressTmp.continueProgress(0);
				}
			}
			progressTmp.release();
			String tempPath = file + ".tmpwellsign.pdf";
			FileHandler tempHandler = FileHandler.create(tempPath, 2);
			handlerList.add(tempHandler);
			Progress progress = pdfDocument.startSaveToFile(tempHandler, 8);
			int status = 1;
			if (progress != null) {
				while (status == 1) {
					status = progress.continueProgress(0);
				}
			}
			progress.release();
			releaseAll(handlerList, pdfDocument, pdfDocument2);
			new File(file).delete();
			new File(tempPath).renameTo(new File(file));
		} catch (PDFException e) {
			e.printStackTrace();
			releaseAll(handlerList, pdfDocument, pdfDocument2);
		}
	}
	public int getPageCount() {
		return pageCount;
	}
	/**
	 * Returns the Base64-decoded value, or null when the key is missing or empty or when anything
	 * throws, including when no document is open.
	 */
	public String getMetadataString(String key) {
		try {
			String value = document.getMetadata().getString(key);
			if (StringUtil.isEmpty(value)) return null;
			value = new String(Base64.decode(value.getBytes(), Base64.DEFAULT));
			return value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Opens newFile as the current document without closing the previous one and returns the raw
	 * stored value, which is not Base64-decoded. filePath is not changed, so a later saveDocument
	 * still writes to the old path.
	 */
	public String readMetadata(String key, String newFile) {
		try {
			FileHandler fileHandler2 = FileHandler.create(newFile, 1);
			document = PDFDocument.open(fileHandler2, null);
			String value = document.getMetadata().getString(key);
			documentHandler = fileHandler2;
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Collects KEY + i for each page i, keeping only non-empty values. Example: KEY "page_sign_"
	 * on a 3-page file reads page_sign_0 to page_sign_2. Values come back still Base64-encoded, as
	 * putMetadataString stored them. The local pageCount hides the field, so the field is not
	 * updated.
	 */
	public Map<Integer, String> readPageMetadata(String KEY, String newFile) {
		try {
			FileHandler fileHandler2 = FileHandler.create(newFile, 1);
			document = PDFDocument.open(fileHandler2, null);
			PDFMetadata metadata = document.getMetadata();
			int pageCount = document.countPages();
			Map<Integer, String> map = new HashMap<Integer, String>();
			for (int i = 0; i < pageCount; i++) {
				String key = KEY + i;
				String value = metadata.getString(key);
				if (!StringUtil.isEmpty(value)) map.put(i, value);
			}
			documentHandler = fileHandler2;
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * The original at filePath is deleted only after the temp file has been fully written, so an
	 * exception during the save leaves the original in place.
	 */
	public void saveDocument() {
		String file = filePath;
		try {
			System.out.println("固化成功之后，走这边的保存了");
			String tempPath = file + ".tmpwellsign.pdf";
			FileHandler tempHandler = FileHandler.create(tempPath, 2);
			Progress progress = document.startSaveToFile(tempHandler, 8);
			int status = 1;
			if (progress != null) {
				while (status == 1) {
					status = progress.continueProgress(0);
				}
			}
			progress.release();
			tempHandler.release();
			new File(file).delete();
			new File(tempPath).renameTo(new File(file));
			System.out.println("保存完成了");
		} catch (PDFException e) {
			System.out.println("保存失败,异常信息为：" + e.getLastError());
			e.printStackTrace();
		}
	}
	public void placeholder() {
	}
	/**
	 * Recycles every bitmap, closes the current page (or page 0 when getPage returns null), closes
	 * the document, destroys the library, and clears the singleton. If a PDFException occurs, the
	 * remaining steps, including resetting instance, are skipped.
	 */
	public void destroy() {
		try {
			System.out.println("走pdfmanager的destory了");
			if (pageBitmap != null) {
				pageBitmap.recycle();
				pageBitmap = null;
			}
			for (Bitmap bitmap : bitmapPool) {
				if (bitmap != null) bitmap.recycle();
			}
			bitmapPool.clear();
			for (Bitmap bitmap : bitmapCache) {
				if (bitmap != null) bitmap.recycle();
			}
			bitmapCache.clear();
			if (document != null && library != null) {
				if (document.getPage(currentPage) != null) {
					document.getPage(currentPage).unloadAnnots();
					document.closePage(document.getPage(currentPage));
				}
				else {
					document.getPage(0).unloadAnnots();
					document.closePage(document.getPage(0));
				}
				document.close();
				document = null;
			}
			if (library != null) {
				library.destroy();
			}
			instance = null;
			System.gc();
			return;
		} catch (PDFException e) {
			System.out.println("关闭pdfmanager发生了异常:" + e.getLastError());
			e.printStackTrace();
		}
	}
	/**
	 * Drops the last rendered page bitmap so the next renderPage draws the page afresh.
	 */
	public void refresh() {
		clear();
	}
	public void reset() {
		clear();
	}
	/**
	 * Recycles only pageBitmap. The pool, the cache and the document stay as they are. getInstance
	 * calls this when it reuses the instance.
	 */
	public void clear() {
		System.out.println("走pdfmanager的clear了");
		if (pageBitmap != null) {
			pageBitmap.recycle();
			pageBitmap = null;
		}
		System.gc();
	}
}
