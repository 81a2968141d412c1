package com.nj.wellsign.young.quill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.image.Image;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.pdf.pageobjects.ImageObject;
import com.zaltero.gsdk.pdf.pageobjects.PageObjects;
import com.zaltero.gsdk.pdf.pageobjects.PathObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * The content of one page: ink strokes, text boxes, picture/seal/signature boxes and replayed
 * signature lines, all in page coordinates (the view's pixels at base zoom, with the page bitmap
 * centred in the view), plus the page's zoom. The write methods flatten the content into the PDF
 * page.
 */
public class SignPage {
    /**
     * The page bitmap shown under the content and where it sits in the view.
     */
    public static class Layer {
        private Bitmap bitmap;
        private final RectF bounds = new RectF();

        public Bitmap getBitmap() {
            return bitmap;
        }

        void setBitmap(Bitmap bitmap, float width, float height) {
            this.bitmap = bitmap;
            bounds.set(bounds.left, bounds.top, bounds.left + width, bounds.top + height);
        }

        public void recycle() {
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            bitmap = null;
        }

        public RectF getBounds() {
            return bounds;
        }

        /**
         * Centres the bitmap's bounds in a view of the given size.
         */
        public void center(int viewWidth, int viewHeight) {
            float w = bounds.width();
            float h = bounds.height();
            float left = viewWidth > w ? (viewWidth - w) / 2f : 0;
            float top = viewHeight > h ? (viewHeight - h) / 2f : 0;
            bounds.set(left, top, left + w, top + h);
        }

        public void setOffset(int viewWidth, int viewHeight) {
            center(viewWidth, viewHeight);
        }
    }

    /**
     * Vertical offset of the drawing canvas in the window (the signing pad).
     */
    public static class CanvasState {
        private int offset;

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }

    public static class Settings {
        public QuillViewListener current;
    }

    public final LinkedList<QuillEventListener> strokes = new LinkedList<QuillEventListener>();
    public final LinkedList<QuillEventListener> undoneStrokes = new LinkedList<QuillEventListener>();
    public final LinkedList<PenColorListener> texts = new LinkedList<PenColorListener>();
    public final LinkedList<PenColorListener> textElements = texts;
    public final LinkedList<PenColorListener> textBoxes = texts;
    public final LinkedList<PenColorListener> annotationItems = texts;
    public final LinkedList<PenColorListener> annotations = texts;
    public final LinkedList<ImageSignElement> signElements = new LinkedList<ImageSignElement>();
    public final LinkedList<ImageSignElement> elements = signElements;
    public final LinkedList<ImageSignElement> shapes = signElements;
    public final LinkedList<ImageSignElement> imageElements = signElements;
    public final LinkedList<ImageSignElement> images = signElements;
    public final LinkedList<ImageSignElement> pictures = signElements;
    public final LinkedList<LineItem> signs = new LinkedList<LineItem>();
    public final LinkedList<LineItem> lines = signs;
    public final LinkedList<LineItem> graphics = signs;

    /**
     * Page geometry; the three names are the same object.
     */
    public QuillViewListener transformation = new QuillViewListener();
    public QuillViewListener pageInfo = transformation;
    public QuillViewListener layout = transformation;
    public final Settings settings = new Settings();
    public QuillViewListener currentSetting;
    /**
     * How far the zoomed page is moved from its base position; (0, 0) at base.
     */
    public final PointF scale = new PointF();

    private final Matrix matrix = new Matrix();
    private final Layer background = new Layer();
    private final CanvasState canvasState = new CanvasState();
    private final QuillViewListener viewport = new QuillViewListener();
    private final RectF viewRect = new RectF();
    private int pageIndex;
    private int renderCount;
    private boolean modified;
    private int writeOffsetTop;
    private int writeOffsetLeft;
    private float writeScale;

    public SignPage(int pageIndex) {
        this.pageIndex = pageIndex;
        transformation.pageIndex = pageIndex;
        settings.current = transformation;
    }

    // ------------------------------------------------------------ content

    public LinkedList<QuillEventListener> getStrokes() {
        return strokes;
    }

    public LinkedList<QuillEventListener> getGraphics() {
        return strokes;
    }

    /**
     * Texts and picture boxes, texts first.
     */
    public List<Annotation> getElements() {
        List<Annotation> list = new ArrayList<Annotation>(texts);
        list.addAll(signElements);
        return list;
    }

    public void addStroke(QuillEventListener stroke) {
        if (!strokes.contains(stroke)) strokes.add(stroke);
        undoneStrokes.clear();
        modified = true;
    }

    public void addText(PenColorListener text) {
        if (!texts.contains(text)) texts.add(text);
        modified = true;
    }

    public void addLine(LineItem line) {
        if (!signs.contains(line)) signs.add(line);
        modified = true;
    }

    /**
     * Adds a text or picture box (once).
     */
    public void addElement(Annotation element) {
        if (element instanceof PenColorListener) addText((PenColorListener) element);
        else if (element instanceof ImageSignElement) {
            if (!signElements.contains(element)) signElements.add((ImageSignElement) element);
            modified = true;
        }
    }

    public void addAnnotation(Annotation element) {
        addElement(element);
    }

    /**
     * Adds any kind of content.
     */
    public void add(ToolType element) {
        if (element instanceof QuillEventListener) addStroke((QuillEventListener) element);
        else if (element instanceof LineItem) addLine((LineItem) element);
        else if (element instanceof Annotation) addElement((Annotation) element);
    }

    public boolean remove(ToolType element) {
        boolean removed = strokes.remove(element) || texts.remove(element) || signElements.remove(element)
                || signs.remove(element);
        if (removed) modified = true;
        return removed;
    }

    /**
     * Removes the ink strokes.
     */
    public void clear() {
        if (!strokes.isEmpty()) modified = true;
        strokes.clear();
        undoneStrokes.clear();
    }

    /**
     * Removes the text and picture boxes.
     */
    public void clearElements() {
        if (!texts.isEmpty() || !signElements.isEmpty()) modified = true;
        texts.clear();
        signElements.clear();
    }

    public boolean isEmpty() {
        return strokes.isEmpty() && texts.isEmpty() && signElements.isEmpty() && signs.isEmpty();
    }

    public int getElementCount() {
        return strokes.size() + texts.size() + signElements.size() + signs.size();
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    // ------------------------------------------------------------ selection and editing

    public Annotation getSelected() {
        for (Annotation a : getElements()) if (a.isSelected()) return a;
        return null;
    }

    public Collection<Annotation> getSelection() {
        List<Annotation> list = new ArrayList<Annotation>();
        for (Annotation a : getElements()) if (a.isSelected()) list.add(a);
        return list;
    }

    public void select(Annotation element) {
        clearSelection();
        if (element != null) element.setSelected(true);
    }

    public void clearSelection() {
        for (Annotation a : getElements()) a.setSelected(false);
    }

    /**
     * Ends the edit in progress: nothing stays selected.
     */
    public void commit() {
        clearSelection();
    }

    public void commitEditing() {
        commit();
    }

    public void finishLastAction() {
        commit();
    }

    /**
     * Makes the page ready to be shown afresh: base zoom, nothing selected.
     */
    public void prepare() {
        matrix.reset();
        scale.set(0, 0);
        clearSelection();
    }

    // ------------------------------------------------------------ geometry

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * The page moved to another index of its session.
     */
    public void renumber(int pageIndex) {
        this.pageIndex = pageIndex;
        transformation.pageIndex = pageIndex;
    }

    public QuillViewListener getPageInfo() {
        return transformation;
    }

    public QuillViewListener getFrame() {
        return transformation;
    }

    public QuillViewListener getPageContext() {
        return transformation;
    }

    public QuillViewListener getTransformation() {
        return transformation;
    }

    public QuillViewListener getTransform() {
        return transformation;
    }

    /**
     * The shown part of the page: offset and width of the page at the current zoom.
     */
    public QuillViewListener getViewport() {
        return viewport;
    }

    public void setViewport(int offsetX, int offsetY, int width) {
        viewport.offsetX = offsetX;
        viewport.offsetY = offsetY;
        viewport.width = width;
    }

    /**
     * The view's rectangle, in view pixels.
     */
    public RectF getViewRect() {
        return viewRect;
    }

    public RectF getBounds() {
        return viewRect;
    }

    public RectF getDisplayRect() {
        return viewRect;
    }

    void setViewSize(int width, int height) {
        viewRect.set(0, 0, width, height);
    }

    /**
     * The page's width at the current zoom.
     */
    public float getWidth() {
        return layout.width * getZoom() / getBaseZoom();
    }

    public float getBaseZoom() {
        return transformation.scale;
    }

    public float getBaseScale() {
        return getBaseZoom();
    }

    /**
     * Current zoom: the base zoom times the zoom of the page matrix.
     */
    public float getZoom() {
        float[] v = new float[9];
        matrix.getValues(v);
        return transformation.scale * v[Matrix.MSCALE_X];
    }

    public float getScale() {
        return getZoom();
    }

    public float getRenderScale() {
        return getZoom();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Puts into m the transform that shows the page at zoom s, moved by (dx, dy).
     */
    public void zoomTo(float dx, float dy, float s, Matrix m) {
        float factor = s / transformation.scale;
        m.setScale(factor, factor);
        m.postTranslate(dx, dy);
    }

    public void applyTransform(Matrix m) {
        matrix.set(m);
        float[] v = new float[9];
        matrix.getValues(v);
        scale.set(v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]);
        viewport.offsetX = -v[Matrix.MTRANS_X];
        viewport.offsetY = -v[Matrix.MTRANS_Y];
        viewport.width = layout.width * v[Matrix.MSCALE_X];
    }

    /**
     * Maps a view point to page coordinates.
     */
    public float[] toPage(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    public Layer getBackground() {
        return background;
    }

    public Layer getPageLayer() {
        return background;
    }

    void setBackgroundBitmap(Bitmap bitmap, float width, float height) {
        background.setBitmap(bitmap, width, height);
        renderCount++;
    }

    public int getRenderCount() {
        return renderCount;
    }

    public CanvasState getCanvasState() {
        return canvasState;
    }

    // ------------------------------------------------------------ drawing

    /**
     * Draws the content (not the page bitmap) in page coordinates.
     */
    public void draw(Canvas canvas) {
        for (LineItem line : signs) line.draw(canvas);
        for (QuillEventListener stroke : strokes) stroke.draw(canvas);
        for (ImageSignElement element : signElements) element.draw(canvas);
        for (PenColorListener text : texts) text.draw(canvas);
    }

    // ------------------------------------------------------------ writing into the PDF

    public void setOffsetY(int offsetY) {
        this.writeOffsetTop = offsetY;
    }

    public void setOffset(int top, int left) {
        this.writeOffsetTop = top;
        this.writeOffsetLeft = left;
    }

    public void setScale(float scale) {
        this.writeScale = scale;
    }

    /**
     * Sets the page geometry used while writing: offsets and the shown width of the page.
     */
    public void setTransform(float offsetX, float offsetY, float shownWidth) {
        currentSetting = new QuillViewListener();
        currentSetting.offsetX = offsetX;
        currentSetting.offsetY = offsetY;
        currentSetting.width = shownWidth;
        currentSetting.pageIndex = pageIndex;
    }

    public void writeToPage(PDFPage pdfPage, Matrix deviceToPage) throws PDFException {
        writeToRotatedPage(pdfPage, deviceToPage, 0);
    }

    /**
     * Writes the page content into the PDF page as page objects. deviceToPage maps page coordinates
     * (view pixels, page bitmap placed as shown) to PDF page space and already holds the page's
     * rotation (angle, in degrees, is that rotation). Ink becomes paths; texts and pictures become
     * images of their boxes. The written content is then part of the page, and the page holds no
     * more unwritten changes.
     */
    public void writeToRotatedPage(PDFPage pdfPage, Matrix deviceToPage, int angle) throws PDFException {
        PageObjects objects = pdfPage.getPageObjects();
        int index = 0;
        for (QuillEventListener stroke : strokes) {
            if (stroke.isEmpty()) continue;
            objects.insertObject(0, index++, path(pdfPage, deviceToPage, stroke.getXList(), stroke.getYList(),
                    stroke.width, stroke.color));
        }
        for (LineItem line : signs) {
            List<Float> xs = new ArrayList<Float>();
            List<Float> ys = new ArrayList<Float>();
            for (Annotation.StrokePoint p : line.getPoints()) {
                xs.add(p.x);
                ys.add(p.y);
            }
            if (xs.isEmpty()) continue;
            objects.insertObject(0, index++, path(pdfPage, deviceToPage, xs, ys, line.getThickness(),
                    line.getColor()));
        }
        List<Annotation> boxes = new ArrayList<Annotation>(signElements);
        boxes.addAll(texts);
        for (Annotation box : boxes) {
            if (box.isPlaceholder()) continue;
            RectF bounds = box.getBounds();
            int w = Math.max(1, Math.round(bounds.width()));
            int h = Math.max(1, Math.round(bounds.height()));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-bounds.left, -bounds.top);
            boolean selected = box.isSelected();
            box.setSelected(false);
            box.draw(canvas);
            box.setSelected(selected);
            ImageObject image = ImageObject.create(pdfPage);
            image.setImage(Image.create(bitmap));
            // the image fills the unit square (y up); put it on the box in device space, then map
            // device space to the page
            Matrix unitToPage = new Matrix();
            unitToPage.setValues(new float[]{bounds.width(), 0, bounds.left, 0, -bounds.height(), bounds.bottom, 0, 0, 1});
            unitToPage.postConcat(deviceToPage);
            image.setMatrix(unitToPage);
            objects.insertObject(0, index++, image);
        }
        if (index > 0) objects.generateContents();
        modified = false;
    }

    private static PathObject path(PDFPage pdfPage, Matrix deviceToPage, List<Float> xs, List<Float> ys,
                                   float width, int color) throws PDFException {
        PathObject path = PathObject.create(pdfPage);
        int n = Math.min(xs.size(), ys.size());
        path.moveTo(xs.get(0), ys.get(0));
        if (n == 1) path.lineTo(xs.get(0) + 0.01f, ys.get(0));
        for (int i = 1; i < n; i++) path.lineTo(xs.get(i), ys.get(i));
        path.setLineWidth(width);
        path.setStrokeColor(color & 0xFFFFFFFFL);
        path.setMatrix(deviceToPage);
        return path;
    }
}
