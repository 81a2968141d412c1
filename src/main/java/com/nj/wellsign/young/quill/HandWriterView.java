/*
 * Routes each touch on the page to one handler by tool and pointer count. drawInk builds a stroke
 * in page coordinates and gives it to the page on lift. erase drops or splits strokes near the
 * touch and reports them once per gesture. edit drags, scales or turns the selected box, pans a
 * zoomed page, turns a long vertical swipe into a page change, or treats a still touch as a tap.
 * Two-finger touches go to pinch, which scales the page matrix between base zoom and MAX_ZOOM and
 * asks the screen for a new render when a finger lifts. onDraw layers the pad sheet, then the page
 * background under the page matrix, then the zoom render in view space, then the page's contents,
 * the stroke in progress and any pending box.
 */
package com.nj.wellsign.young.quill;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nj.wellsign.young.quill.input.QuillSetup;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;

import java.util.LinkedList;
import java.util.UUID;

/**
 * Shows one SignPage over its page bitmap and edits it by touch, depending on the tool: the pen
 * draws ink, the eraser removes ink, the move tool selects, drags, turns and scales boxes and
 * zooms or pans the page, the text and date tools place text boxes, the image, seal and signature
 * tools pick boxes. Changes made by touch are reported to the page listener, editing events to the
 * screen (SignEventListener).
 */
public class HandWriterView extends View {
    /**
     * Told when the view was refreshed and when editing of a box starts or ends.
     */
    public interface HandWriterListener {
        /**
         * Called from refresh() right after the view has been invalidated.
         */
        void onRefresh();

        /**
         * Receives true from tap when a box was hit or a new text box was started, and false from
         * finishEdit.
         */
        void onEditStateChanged(boolean isEdit);
    }

    /**
     * State of the current tool. While save is set, a box is being placed and a tap elsewhere
     * doesn't end its editing.
     */
    public static class ToolBox {
        /**
         * Only tap reads this flag; finishEdit clears it again.
         */
        private boolean save;

        public void setSave(boolean save) {
            this.save = save;
        }

        public boolean isSave() {
            return save;
        }
    }

    /**
     * Upper bound that pinch keeps on the page matrix scale; the lower bound is 1, the base zoom.
     */
    private static final float MAX_ZOOM = 5f;

    private SignPage page;
    /**
     * -1 means no page; setPage copies the page's own index and reloadPage resets it.
     */
    private int pageIndex = -1;
    /**
     * The page bitmap last given to the view.
     */
    public Bitmap pageBitmap;
    /**
     * A bitmap rendered for the zoomed page, drawn over the scaled page bitmap while zoomed.
     */
    private Bitmap zoomBitmap;
    /**
     * Drawn first, at the view origin and unscaled, before the page check, so it shows even while
     * no page is set.
     */
    private Bitmap backBitmap;
    /**
     * Scratch transform callers fill (SignPage.zoomTo) and apply to the page.
     */
    public final Matrix transform = new Matrix();
    /**
     * The box being placed with the text or date tool.
     */
    public Annotation pendingElement;
    /**
     * Set by the signing pad when it is shown upright.
     */
    public boolean portraitMode;

    /**
     * The default sends touches to edit until a tool is chosen; restorePreferences falls back to
     * FOUNTAINPEN only when the preference is absent.
     */
    private ToolType.Tool toolType = ToolType.Tool.MOVE;
    private final ToolBox toolBox = new ToolBox();
    /**
     * When false, pen and eraser touches fall through to edit, and a text or date tap on empty
     * space creates no box.
     */
    private boolean toolboxEnabled = true;
    /**
     * When false, multi-finger events are not pinched but go to the single-touch handlers, which
     * read the first pointer.
     */
    private boolean zoomEnabled = true;
    private boolean palmShield;
    private int eraserMode;
    private int penColor = Color.BLACK;
    /**
     * Divided by the current zoom when a stroke starts, so the line keeps this width on screen:
     * 6.3 at zoom 3 becomes 2.1 page units.
     */
    private float penThickness = 6.3f;
    private float initPenThickness = 6.3f;
    /**
     * While set, onTouchEvent refuses every touch.
     */
    private boolean loading;
    private boolean gesturesEnabled = true;

    private PageListener graphicsListener;
    private SignEventListener inputListener;
    private HandWriterListener zoomCallback;

    /**
     * The stroke being drawn; it is not yet on the page, so onDraw draws it separately. Tool
     * changes, pinch starts and resets drop it.
     */
    private QuillEventListener currentStroke;
    /**
     * Strokes removed during one eraser gesture. It is null between gestures, so moves that arrive
     * without a down are ignored.
     */
    private LinkedList<QuillEventListener> erased;
    private Annotation dragged;
    /**
     * 0 means nothing is being dragged, 1 moves the box, 2 scales it and 3 turns it.
     */
    private int dragMode;
    /**
     * Last touch position in view pixels; each move uses it to work out its delta.
     */
    private float lastX;
    private float lastY;
    /**
     * Where the gesture began in view pixels; used for the touch slop and the swipe distance.
     */
    private float downX;
    private float downY;
    private float pinchDistance;
    /**
     * Stays true after a pinch until ACTION_UP, so the finger left on screen doesn't draw or drag.
     */
    private boolean pinching;
    /**
     * Becomes true once the touch has left the slop radius and stays true for the rest of the
     * gesture.
     */
    private boolean moved;

    public HandWriterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    // ------------------------------------------------------------ page

    public SignPage getPage() {
        return page;
    }

    public void setPage(SignPage page, boolean fitByHeight) {
        this.page = page;
        if (page != null) {
            // Before layout the view size is still 0; onSizeChanged passes the real size later.
            page.setViewSize(getWidth(), getHeight());
            pageIndex = page.getPageIndex();
        }
        postInvalidate();
    }

    public void loadPage(SignPage page, boolean fitByHeight) {
        setPage(page, fitByHeight);
    }

    /**
     * Shows the page at base zoom.
     */
    public void setSignPageAndZoomOut(SignPage page) {
        page.prepare();
        setPage(page, true);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Takes over the geometry of the given page transformation.
     */
    public void setTransformation(QuillViewListener transformation) {
        // Copying onto the page's own transformation would change nothing. Only the scale, size
        // and offsets are taken over.
        if (page == null || transformation == null || transformation == page.transformation) return;
        page.transformation.scale = transformation.scale;
        page.transformation.width = transformation.width;
        page.transformation.height = transformation.height;
        page.transformation.offsetX = transformation.offsetX;
        page.transformation.offsetY = transformation.offsetY;
    }

    /**
     * The page will be shown next, coming from the previous one: base zoom, nothing in progress.
     */
    public void prepareAsNextPage() {
        resetView();
    }

    public void prepareAsPreviousPage() {
        resetView();
    }

    /**
     * Forgets the page; it is set again before the view is shown.
     */
    public void reloadPage() {
        page = null;
        pageIndex = -1;
        // Once this has run, pageBitmap must not be drawn. onDraw skips recycled bitmaps, so a
        // background that still holds this bitmap is simply left out.
        recyclePageBitmap();
        postInvalidate();
    }

    /**
     * Base zoom, nothing selected or drawn in progress.
     */
    public void resetView() {
        currentStroke = null;
        dragged = null;
        // A zoom render only matches the zoom it was made for, so it is dropped together with the
        // zoom.
        zoomBitmap = null;
        if (page != null) page.prepare();
        postInvalidate();
    }

    /**
     * Size of the page as shown at base zoom (the page bitmap's size).
     */
    public void initViewSize(int width, int height, boolean fitByHeight, Context context) {
        if (page != null) {
            page.layout.width = width;
            page.layout.height = height;
        }
        postInvalidate();
    }

    public void initPageSize(int width, int height, boolean fitByHeight, Context context) {
        initViewSize(width, height, fitByHeight, context);
    }

    /**
     * Sets the page bitmap (base zoom) and centres it in a view of viewWidth x viewHeight.
     */
    public void initBackground(Bitmap bitmap, boolean fitByHeight, Context context, int viewWidth, int viewHeight) {
        pageBitmap = bitmap;
        zoomBitmap = null;
        if (page != null && bitmap != null) {
            // The base-zoom page layout takes the bitmap's size before the background is centred
            // in the view.
            page.layout.width = bitmap.getWidth();
            page.layout.height = bitmap.getHeight();
            page.setBackgroundBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
            page.getBackground().center(viewWidth, viewHeight);
        }
        postInvalidate();
    }

    public void setPageBitmap(Bitmap bitmap, boolean fitByHeight, Context context, int viewWidth, int viewHeight) {
        initBackground(bitmap, fitByHeight, context, viewWidth, viewHeight);
    }

    /**
     * A bitmap rendered for the current zoom. At base zoom it becomes the page bitmap.
     */
    public void setBackground(Bitmap bitmap, boolean fullScreen, int viewWidth, int viewHeight) {
        // A zoom within 0.1% of the base zoom counts as the base zoom, which absorbs rounding from
        // repeated pinch steps. With base 1 and zoom 1.0005, the bitmap replaces the page bitmap
        // instead of becoming a zoom render. This branch also runs when there is no page.
        if (page == null || page.getZoom() <= page.getBaseZoom() * 1.001f) {
            initBackground(bitmap, true, getContext(), viewWidth, viewHeight);
            return;
        }
        zoomBitmap = bitmap;
        postInvalidate();
    }

    public void recyclePageBitmap() {
        // A bitmap that is already recycled is not recycled a second time; the field is cleared
        // either way.
        if (pageBitmap != null && !pageBitmap.isRecycled()) pageBitmap.recycle();
        pageBitmap = null;
    }

    /**
     * Height of the signing pad.
     */
    public void setCanvasHeight(int height, Context context) {
        if (page != null) {
            page.layout.height = height;
            // The pad page takes the view's current width along with the given height.
            page.layout.width = getWidth();
        }
    }

    /**
     * The blank sheet the signing pad draws on.
     */
    public void setBackBitmap(Bitmap bitmap, Context context) {
        backBitmap = bitmap;
        postInvalidate();
    }

    public void startLoading() {
        loading = true;
    }

    public void finishLoading() {
        loading = false;
        postInvalidate();
    }

    public void enableGestures() {
        gesturesEnabled = true;
    }

    // ------------------------------------------------------------ tools and pen

    public ToolType.Tool getToolType() {
        return toolType;
    }

    public void setToolType(ToolType.Tool toolType) {
        this.toolType = toolType;
        // A stroke in progress is thrown away, not added to the page, when the tool changes
        // mid-draw.
        currentStroke = null;
    }

    public ToolBox getToolBox() {
        return toolBox;
    }

    public void setToolbox(boolean enabled) {
        this.toolboxEnabled = enabled;
    }

    /**
     * 1: the eraser removes only the ink under it; 0 and 2: it removes whole strokes it touches.
     */
    public void setEraserMode(int mode) {
        this.eraserMode = mode;
    }

    public void setZoom(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    /**
     * Ignores touches as large as a palm.
     */
    public void setPalmShieldEnabled(boolean enabled) {
        this.palmShield = enabled;
    }

    public int getPenColor() {
        return penColor;
    }

    public void setPenColor(int color) {
        this.penColor = color;
    }

    /**
     * Pen width in view pixels at the current zoom.
     */
    public float getPenThickness() {
        return penThickness;
    }

    public void setPenThickness(float thickness) {
        this.penThickness = thickness;
    }

    /**
     * Pen width at base zoom.
     */
    public float getInitPenThickness() {
        return initPenThickness;
    }

    public void setInitPenThickness(float thickness) {
        this.initPenThickness = thickness;
    }

    /**
     * Restores the tool saved under "pen_type" (a Tool ordinal).
     */
    public void restorePreferences(SharedPreferences prefs) {
        int type = prefs.getInt("pen_type", ToolType.Tool.FOUNTAINPEN.ordinal());
        // An ordinal outside the Tool range leaves the current tool as it is.
        if (type >= 0 && type < ToolType.Tool.values().length) toolType = ToolType.Tool.values()[type];
    }

    public void loadPenSettings(SharedPreferences prefs) {
        restorePreferences(prefs);
    }

    public void loadSettings(SharedPreferences prefs) {
        restorePreferences(prefs);
    }

    public void resetDrawing() {
        currentStroke = null;
        postInvalidate();
    }

    public void resetToolState() {
        resetDrawing();
    }

    // ------------------------------------------------------------ listeners

    public void setOnGraphicsModifiedListener(PageListener listener) {
        this.graphicsListener = listener;
    }

    public void setOnInputListener(SignEventListener listener) {
        this.inputListener = listener;
    }

    public void setZoomCallback(HandWriterListener callback) {
        this.zoomCallback = callback;
    }

    // ------------------------------------------------------------ elements

    /**
     * Shows an element that is (or now becomes) part of the page.
     */
    public void addElement(ToolType element) {
        if (page != null) page.add(element);
        postInvalidate();
    }

    public void addGraphic(ToolType element) {
        addElement(element);
    }

    public void addSignElement(ImageSignElement element) {
        addElement(element);
    }

    /**
     * Adds a text box and selects it.
     */
    public void addTextElement(PenColorListener text) {
        addElement(text);
        // Selecting after adding makes the new box the current selection.
        if (page != null) page.select(text);
        postInvalidate();
    }

    public void showTextElement(PenColorListener text) {
        addTextElement(text);
    }

    public void showText(PenColorListener text) {
        addTextElement(text);
    }

    public void updateTextElement(PenColorListener text) {
        postInvalidate();
    }

    public void updateImage(ImageSignElement element) {
        postInvalidate();
    }

    public PenColorListener findTextById(UUID id) {
        if (page == null || id == null) return null;
        // Linear search; the first text box with a matching id wins.
        for (PenColorListener text : page.texts) if (id.equals(text.getTextId())) return text;
        return null;
    }

    /**
     * Removes a text box; a time stamp text is unlinked from its box.
     */
    public void removeTextElement(PenColorListener text) {
        if (page == null) return;
        // "0" marks a box with no time stamp, the same value removeImage tests for.
        if (text.linkedElementId != null) {
            for (ImageSignElement element : page.signElements) {
                if (text.linkedElementId.equals(element.getElementId())) {
                    element.timeStampTextId = "0";
                    element.timeStampType = 0;
                }
            }
        }
        // The page listener hears of the removal only when the page reports that it actually held
        // the text.
        if (page.remove(text) && graphicsListener != null) graphicsListener.remove(page, text);
        postInvalidate();
    }

    public void removeText(PenColorListener text) {
        if (text != null) removeTextElement(text);
    }

    /**
     * Removes a picture box together with its time stamp text.
     */
    public void removeImage(ImageSignElement element) {
        if (page == null) return;
        // Any value other than "0" is parsed as a UUID; UUID.fromString throws
        // IllegalArgumentException on a string that is not one.
        if (!"0".equals(element.timeStampTextId)) {
            PenColorListener stamp = findTextById(UUID.fromString(element.timeStampTextId));
            if (stamp != null) page.remove(stamp);
        }
        if (page.remove(element) && graphicsListener != null) graphicsListener.remove(page, element);
        postInvalidate();
    }

    /**
     * Loads an image into the box with the given id (a placeholder made before), or into a new box
     * in the middle of the view. Without an image path the placeholder is taken away (the picking
     * was cancelled). date names a signature's stroke data. Returns the box, or null.
     */
    public ImageSignElement addImage(UUID uuid, String path, String date, boolean keepAspect) {
        if (page == null) return null;
        ImageSignElement element = null;
        // The loop doesn't stop at a match, so with duplicate ids the last box found wins.
        for (ImageSignElement e : page.signElements) if (e.getUuid().equals(uuid)) element = e;
        if (path == null) {
            // Only a placeholder is taken away; a box that already holds an image stays on the
            // page.
            if (element != null && element.isPlaceholder()) page.remove(element);
            postInvalidate();
            return null;
        }
        if (element == null) {
            // The view centre is mapped to page coordinates, so a new box lands in the middle of
            // what is shown at any zoom.
            float[] c = page.toPage(getWidth() / 2f, getHeight() / 2f);
            element = new ImageSignElement(uuid, page.getPageInfo(), c[0], c[1]);
        }
        // When the image can't be loaded, a newly made box is never added to the page.
        return addImageElement(element, path, date, keepAspect) ? element : null;
    }

    /**
     * Loads the image file into the given box and puts the box on the page. Returns false when the
     * image can't be read.
     */
    public boolean addImageElement(ImageSignElement element, String path, String date, boolean keepAspect) {
        // An empty date is passed on as null, the same as a missing one.
        if (page == null || !element.setImage(path, date == null || date.length() == 0 ? null : date, keepAspect)) {
            return false;
        }
        page.addElement(element);
        postInvalidate();
        return true;
    }

    public boolean loadSignImage(ImageSignElement element, String path, String date, boolean keepAspect) {
        return addImageElement(element, path, date, keepAspect);
    }

    public void addStrokes(LinkedList<QuillEventListener> strokes) {
        if (page != null) for (QuillEventListener s : strokes) page.add(s);
        postInvalidate();
    }

    public void removeAnnotation(ToolType element) {
        if (page != null) page.remove(element);
        postInvalidate();
    }

    public void removeGraphic(ToolType element) {
        removeAnnotation(element);
    }

    public void removeAnnotations(LinkedList<QuillEventListener> strokes) {
        if (page != null) for (QuillEventListener s : strokes) page.remove(s);
        postInvalidate();
    }

    public void removeGraphics(LinkedList<QuillEventListener> strokes) {
        removeAnnotations(strokes);
    }

    /**
     * Removes all ink from the page and tells the page listener.
     */
    public void clearPage() {
        if (page == null) return;
        // The copy is taken before clearing so that the listener still gets the removed strokes;
        // page.signs is cleared as a separate step.
        LinkedList<QuillEventListener> removed = new LinkedList<QuillEventListener>(page.strokes);
        page.clear();
        page.signs.clear();
        currentStroke = null;
        if (graphicsListener != null) graphicsListener.remove(page, removed);
        postInvalidate();
    }

    /**
     * Ends the edit in progress: the page keeps what was done, nothing stays selected.
     */
    public void finishEdit() {
        // The page commits first; after that, the pending box, drag state and save flag are
        // cleared.
        if (page != null) page.commit();
        pendingElement = null;
        dragged = null;
        toolBox.setSave(false);
        if (zoomCallback != null) zoomCallback.onEditStateChanged(false);
        postInvalidate();
    }

    public void save() {
        finishEdit();
    }

    public void finishWriting() {
        finishEdit();
    }

    // ------------------------------------------------------------ refresh and zoom

    public void refresh() {
        postInvalidate();
        if (zoomCallback != null) zoomCallback.onRefresh();
    }

    public void refreshView() {
        postInvalidate();
    }

    public void refreshCanvas() {
        postInvalidate();
    }

    public void redraw() {
        postInvalidate();
    }

    /**
     * Moves the zoomed page to translation (x, y), kept so that the page still covers the view.
     * width is the shown width of the view in page units.
     */
    public void scrollToPosition(int x, int y, float width, boolean animate) {
        if (page == null) return;
        // Works on a copy, so the page matrix changes only through applyTransform. The translation
        // is moved by its difference to (x, y): with a current tx of -100 and x = -300, it shifts
        // by -200 before clamping.
        Matrix m = new Matrix(page.getMatrix());
        float[] v = new float[9];
        m.getValues(v);
        m.postTranslate(x - v[Matrix.MTRANS_X], y - v[Matrix.MTRANS_Y]);
        page.applyTransform(clamp(m));
        postInvalidate();
    }

    /**
     * Keeps each translation between viewSize*(1-scale) and 0, so the scaled page always covers
     * the view. With a view 1000 wide at scale 2, tx is held in [-1000, 0]. At scale 1 or below,
     * it is forced to 0. MSCALE_X serves both axes.
     */
    private Matrix clamp(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        float s = v[Matrix.MSCALE_X];
        float minX = Math.min(0, getWidth() - getWidth() * s);
        float minY = Math.min(0, getHeight() - getHeight() * s);
        float tx = Math.max(minX, Math.min(0, v[Matrix.MTRANS_X]));
        float ty = Math.max(minY, Math.min(0, v[Matrix.MTRANS_Y]));
        m.postTranslate(tx - v[Matrix.MTRANS_X], ty - v[Matrix.MTRANS_Y]);
        return m;
    }

    /**
     * Needs a page. It returns MSCALE_X, which equals the zoom as long as the page matrix only
     * scales and translates.
     */
    private float zoomFactor() {
        float[] v = new float[9];
        page.getMatrix().getValues(v);
        return v[Matrix.MSCALE_X];
    }

    // ------------------------------------------------------------ drawing

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the page's idea of the view size in step with layout changes.
        if (page != null) page.setViewSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backBitmap != null && !backBitmap.isRecycled()) canvas.drawBitmap(backBitmap, 0, 0, null);
        if (page == null) return;
        canvas.save();
        // The background is drawn under the page matrix and the matrix is then undone, because the
        // zoom render that follows is already in view pixels.
        canvas.concat(page.getMatrix());
        Bitmap bg = page.getBackground().getBitmap();
        if (bg != null && !bg.isRecycled()) {
            canvas.drawBitmap(bg, null, page.getBackground().getBounds(), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        canvas.restore();
        if (zoomBitmap != null && !zoomBitmap.isRecycled()) canvas.drawBitmap(zoomBitmap, 0, 0, null);
        canvas.save();
        // The page matrix is applied again for the page's contents, the stroke in progress and the
        // pending box, all of which are in page coordinates.
        canvas.concat(page.getMatrix());
        page.draw(canvas);
        if (currentStroke != null) currentStroke.draw(canvas);
        // Once the pending box has been added to the page, the page draws it, so it is not drawn a
        // second time here.
        if (pendingElement != null && !page.getElements().contains(pendingElement)) pendingElement.draw(canvas);
        canvas.restore();
    }

    // ------------------------------------------------------------ touch

    private boolean acceptsPen(MotionEvent event) {
        // With the flag set, only a stylus on the first pointer draws ink. A finger touch with the
        // pen tool goes on to edit, where it can select or pan.
        if (!AppConfig.onlyHqPenInput) return true;
        return event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed.
        if (page == null || loading || !gesturesEnabled) return false;
        // The touch-major limit is 80 density-independent pixels, which is 240 px at density 3.
        // Larger touches are consumed and dropped.
        if (palmShield && event.getTouchMajor() > 80 * QuillSetup.getDensity()) return true;
        if (event.getPointerCount() >= 2 && zoomEnabled) return pinch(event);
        // After a pinch, the events of the remaining finger are swallowed until the last finger
        // lifts.
        if (pinching) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) pinching = false;
            return true;
        }
        // Converted once here; each handler gets page coordinates, while edit also reads the raw
        // view position for deltas.
        float[] p = page.toPage(event.getX(), event.getY());
        boolean pen = toolType == ToolType.Tool.FOUNTAINPEN && toolboxEnabled && acceptsPen(event);
        if (pen) return drawInk(event, p[0], p[1]);
        if (toolType == ToolType.Tool.ERASER && toolboxEnabled) return erase(event, p[0], p[1]);
        return edit(event, p[0], p[1]);
    }

    private boolean drawInk(MotionEvent event, float x, float y) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Width in page units: the view width divided by the zoom.
                currentStroke = new QuillEventListener(penColor, penThickness / zoomFactor());
                currentStroke.updateRelative(page.getPageInfo());
                currentStroke.addPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move or up without a stroke, for example after a cancel or a pinch, is
                // ignored.
                if (currentStroke == null) return true;
                // Points that Android batched between move events are added first and converted
                // one by one, so fast strokes keep their shape.
                for (int h = 0; h < event.getHistorySize(); h++) {
                    float[] q = page.toPage(event.getHistoricalX(h), event.getHistoricalY(h));
                    currentStroke.addPoint(q[0], q[1]);
                }
                currentStroke.addPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (currentStroke == null) return true;
                // The field is cleared before the stroke goes onto the page, so onDraw won't draw
                // it both as the stroke in progress and as part of the page.
                QuillEventListener stroke = currentStroke;
                currentStroke = null;
                page.addStroke(stroke);
                if (graphicsListener != null) graphicsListener.add(page, stroke);
                if (inputListener != null) inputListener.onStrokeFinishedListener();
                break;
            case MotionEvent.ACTION_CANCEL:
                currentStroke = null;
                break;
        }
        invalidate();
        return true;
    }

    private boolean erase(MotionEvent event, float x, float y) {
        int action = event.getActionMasked();
        // Each down starts a fresh list for the new gesture.
        if (action == MotionEvent.ACTION_DOWN) erased = new LinkedList<QuillEventListener>();
        if (erased == null) return true;
        // 12 density-independent pixels in page units: at density 2 and zoom 2, the radius is 12.
        float radius = 12 * QuillSetup.getDensity() / zoomFactor();
        // The loop runs over a copy because it removes strokes from page.strokes.
        for (QuillEventListener stroke : new LinkedList<QuillEventListener>(page.strokes)) {
            if (!stroke.hits(x, y, radius)) continue;
            if (eraserMode == 1) {
                eraseUnder(stroke, x, y, radius);
            } else {
                page.remove(stroke);
                erased.add(stroke);
            }
        }
        // Removed strokes are reported once per gesture, at lift or cancel. Parts made by
        // eraseUnder were already reported as added when they were created.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (!erased.isEmpty() && graphicsListener != null) graphicsListener.remove(page, erased);
            erased = null;
        }
        invalidate();
        return true;
    }

    /**
     * Takes the points under the eraser out of the stroke; the parts left become strokes of their
     * own.
     */
    private void eraseUnder(QuillEventListener stroke, float x, float y, float radius) {
        page.remove(stroke);
        erased.add(stroke);
        QuillEventListener part = null;
        for (int i = 0; i < stroke.xList.size(); i++) {
            float px = stroke.xList.get(i);
            float py = stroke.yList.get(i);
            // A point counts as erased when it lies within the radius plus half the stroke width.
            if (Math.hypot(px - x, py - y) <= radius + stroke.width / 2) {
                // Clearing part makes the next surviving point start a new stroke. Points A B C D
                // E with C erased leave the strokes [A, B] and [D, E].
                part = null;
                continue;
            }
            if (part == null) {
                part = new QuillEventListener(stroke.color, stroke.width);
                // Each new part is put on the page and reported as soon as it gets its first
                // point; its later points go into the same object.
                page.addStroke(part);
                if (graphicsListener != null) graphicsListener.add(page, part);
            }
            part.addPoint(px, py);
        }
    }

    private Annotation elementAt(float x, float y) {
        java.util.List<Annotation> elements = page.getElements();
        // Searches from the end of the list, so the last element, drawn on top, wins where boxes
        // overlap.
        for (int i = elements.size() - 1; i >= 0; i--) if (elements.get(i).contains(x, y)) return elements.get(i);
        return null;
    }

    private boolean edit(MotionEvent event, float x, float y) {
        // Handle size is 24 density-independent pixels, turned into page units like the eraser
        // radius.
        float handle = 24 * QuillSetup.getDensity() / zoomFactor();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Deltas and slop are measured in view pixels, while hit tests use the page
                // coordinates x and y.
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                dragged = null;
                dragMode = 0;
                Annotation selected = page.getSelected();
                // A box with a running lockTime, or an image that is not editable, can't be
                // dragged; a still touch on it still ends as a tap.
                boolean locked = selected instanceof ImageSignElement && !((ImageSignElement) selected).isEditable();
                if (selected != null && selected.lockTime <= 0 && !locked) {
                    // The zoom handle is checked first, then the rotate handle, then the body, so
                    // a handle lying inside the box takes precedence.
                    if (selected.hitsZoomHandle(x, y, handle)) dragMode = 2;
                    else if (selected.hitsRotateHandle(x, y, handle)) dragMode = 3;
                    else if (selected.contains(x, y)) dragMode = 1;
                    if (dragMode != 0) dragged = selected;
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // 8 density-independent pixels of slop. Below it, nothing moves and lifting the
                // finger counts as a tap.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > 8 * QuillSetup.getDensity()) moved = true;
                if (!moved) return true;
                float z = zoomFactor();
                if (dragged != null) {
                    // View pixels are divided by the zoom: a 20 px drag at zoom 2 moves the box 10
                    // page units.
                    if (dragMode == 1) dragged.moveBy(dx / z, dy / z);
                    else if (dragMode == 2) {
                        // The scale step is the ratio of the touch's distance from the centre now
                        // to its distance one move ago. From 100 to 110, the box scales by 1.1.
                        // The before > 1 test keeps the ratio away from a near-zero divisor.
                        float before = (float) Math.hypot(x - dx / z - dragged.center.x, y - dy / z - dragged.center.y);
                        float after = (float) Math.hypot(x - dragged.center.x, y - dragged.center.y);
                        if (before > 1) dragged.scaleAround(dragged.center, after / before);
                    } else if (dragMode == 3) dragged.rotateTo(x, y);
                    page.setModified(true);
                } else if (z > 1.001f) {
                    zoomBitmap = null;
                    Matrix m = new Matrix(page.getMatrix());
                    m.postTranslate(dx, dy);
                    page.applyTransform(clamp(m));
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!moved) tap(x, y);
                else if (dragged == null && zoomFactor() <= 1.001f && Math.abs(event.getY() - downY) > getHeight() / 3f
                        && inputListener != null) {
                    float distance = event.getY() - downY;
                    if (distance < 0) inputListener.onNextPage(-distance);
                    else inputListener.onPrePage(distance);
                }
                // Uses the same formula as the end of pinch: the corner is tx + left*scale. With
                // tx -500, left 20 and scale 2, x is -460. MSCALE_X scales the y offset as well.
                if (moved && dragged == null && inputListener != null && zoomFactor() > 1.001f) {
                    // where the page bitmap's corner now is: the window the zoomed render starts at
                    float[] v = new float[9];
                    page.getMatrix().getValues(v);
                    RectF bounds = page.getBackground().getBounds();
                    inputListener.onParsePDFBitmap((int) (v[Matrix.MTRANS_X] + bounds.left * v[Matrix.MSCALE_X]),
                            (int) (v[Matrix.MTRANS_Y] + bounds.top * v[Matrix.MSCALE_X]), v[Matrix.MSCALE_X], false);
                }
                dragged = null;
                invalidate();
                return true;
        }
        return true;
    }

    private void tap(float x, float y) {
        Annotation hit = elementAt(x, y);
        boolean editing = hit != null;
        // Text and date tools either open an existing text box or start a new one.
        if (toolType == ToolType.Tool.TEXT || toolType == ToolType.Tool.DATE) {
            if (hit instanceof PenColorListener) {
                page.select(hit);
                if (inputListener != null) inputListener.onEditTextListener((PenColorListener) hit);
            } else if (toolboxEnabled) {
                PenColorListener text = new PenColorListener(page.getPageInfo(), x, y);
                pendingElement = text;
                page.select(null);
                text.setSelected(true);
                if (inputListener != null) inputListener.onEditTextListener(text);
                editing = true;
            }
        } else if (hit instanceof ImageSignElement) {
            page.select(hit);
            ImageSignElement image = (ImageSignElement) hit;
            if (inputListener != null) {
                if (image.isPlaceholder()) inputListener.onPickImageListener(image);
                else if (toolType == ToolType.Tool.MOVE) inputListener.onShowImageViewListener(image);
                else inputListener.onEditImageListener(image);
            }
        } else if (hit instanceof PenColorListener) {
            page.select(hit);
            if (inputListener != null) inputListener.onShowTextViewListener((PenColorListener) hit);
        } else if (hit instanceof AreaElement) {
            page.select(hit);
            if (inputListener != null) inputListener.onPickAreaListener((AreaElement) hit);
        } else {
            // While a box is being placed (save set), a tap on empty space keeps the selection.
            if (!toolBox.isSave()) page.clearSelection();
            if (inputListener != null) inputListener.onSingleClick();
        }
        // True when anything was hit or a new text box was started; otherwise false.
        if (zoomCallback != null) zoomCallback.onEditStateChanged(editing);
    }

    private boolean pinch(MotionEvent event) {
        // Distance and midpoint of the first two pointers; the midpoint is the fixed point of the
        // zoom.
        float dist = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        float fx = (event.getX(0) + event.getX(1)) / 2;
        float fy = (event.getY(0) + event.getY(1)) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels ink drawing: the unfinished stroke is dropped.
                pinching = true;
                pinchDistance = dist;
                currentStroke = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves before a pointer-down, or after one with the two fingers at the same
                // point, are ignored so the ratio never divides by zero.
                if (!pinching || pinchDistance <= 0) break;
                // Incremental factor against the previous move: going from 200 to 220 px gives
                // 1.1, and pinchDistance then becomes 220.
                float factor = dist / pinchDistance;
                pinchDistance = dist;
                Matrix m = new Matrix(page.getMatrix());
                float z = zoomFactor();
                // Capped so that the resulting zoom stays in [1, MAX_ZOOM]. At zoom 4.8, a factor
                // of 1.1 is cut to 5/4.8, about 1.042.
                factor = Math.max(1f / z, Math.min(MAX_ZOOM / z, factor));
                m.postScale(factor, factor, fx, fy);
                page.applyTransform(clamp(m));
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                float[] v = new float[9];
                page.getMatrix().getValues(v);
                float zoom = v[Matrix.MSCALE_X];
                // Near the base zoom the page snaps back to its prepared base state and the zoom
                // render is dropped.
                if (zoom <= 1.001f) {
                    page.prepare();
                    zoomBitmap = null;
                }
                if (inputListener != null) {
                    // where the page bitmap's corner now is: the window the zoomed render starts at
                    RectF bounds = page.getBackground().getBounds();
                    // The window is reported with a zoom of at least 1, even when the matrix ended
                    // slightly below it.
                    inputListener.onParsePDFBitmap((int) (v[Matrix.MTRANS_X] + bounds.left * zoom),
                            (int) (v[Matrix.MTRANS_Y] + bounds.top * zoom), Math.max(1f, zoom), false);
                }
                invalidate();
                break;
        }
        return true;
    }
}
