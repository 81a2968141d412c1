package com.nj.wellsign.young.quill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.UUID;

/**
 * A picture, seal or signature box. Until its image is loaded it is a placeholder that shows a
 * dashed frame. A signature drawn on the signing pad keeps the name of its stroke data, so the
 * signature can be written into the PDF as ink.
 */
public class ImageSignElement extends Annotation {
    private static final float PLACEHOLDER_WIDTH = 240f;
    private static final float PLACEHOLDER_HEIGHT = 120f;

    private final UUID uuid;
    private boolean handwritten;
    private boolean editable = true;
    private boolean saved;
    private String imagePath;
    private Bitmap bitmap;
    private String strokeData;
    public String signId;
    /**
     * Id of the time stamp text linked to this box, "0" for none.
     */
    public String timeStampTextId = "0";
    /**
     * 0 no time stamp, 1 to 4 the date format of the stamp.
     */
    public int timeStampType = 0;
    /**
     * The centre the box turns about and the corner that is turned.
     */
    public Point anchor;
    public Point corner;

    public ImageSignElement(QuillViewListener pageInfo, float cx, float cy) {
        this(UUID.randomUUID(), pageInfo, cx, cy);
    }

    ImageSignElement(UUID uuid, QuillViewListener pageInfo, float cx, float cy) {
        super(pageInfo, cx, cy, PLACEHOLDER_WIDTH, PLACEHOLDER_HEIGHT);
        this.uuid = uuid;
        anchor = center;
        corner = topRight;
    }

    @Override
    protected void setBox(float cx, float cy, float width, float height) {
        super.setBox(cx, cy, width, height);
        anchor = center;
        corner = topRight;
    }

    @Override
    protected void map(android.graphics.Matrix m) {
        super.map(m);
        anchor = center;
        corner = topRight;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getElementId() {
        return uuid.toString();
    }

    public void setHandwritten(boolean handwritten) {
        this.handwritten = handwritten;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Marks the box as placed: later edits count as changes again.
     */
    public void saveState() {
        saved = true;
    }

    public boolean isSaved() {
        return saved;
    }

    /**
     * A signature drawn on the signing pad (it has stroke data).
     */
    public boolean isInsertedSign() {
        return handwritten && strokeData != null;
    }

    /**
     * Handwriting turned into a picture (a signature) rather than a picture or seal.
     */
    public boolean isScrawl() {
        return handwritten;
    }

    /**
     * Name of the signature's stroke file (without ".txt"), or null.
     */
    public String getStrokeData() {
        return strokeData;
    }

    public Location getLocation() {
        return new Location(center.x, center.y);
    }

    public float getSignHeight() {
        return getHeight();
    }

    public RectF getRect() {
        return getBounds();
    }

    public float[] getCenter() {
        return getPosition();
    }

    /**
     * Moves the turned corner to (x, y).
     */
    public void moveCorner(float x, float y) {
        corner = new Point(x, y);
    }

    /**
     * Turns the box about its anchor so that its top-right corner points at the given corner.
     */
    public void updateBounds(Point corner) {
        rotateTo(corner.x, corner.y);
    }

    /**
     * Loads the image into the box. With keepAspect the box keeps its width and takes the image's
     * aspect ratio. A stroke name marks a drawn signature. Returns false when the file can't be
     * decoded.
     */
    public boolean setImage(String path, String strokeName, boolean keepAspect) {
        Bitmap b = path != null ? BitmapFactory.decodeFile(path) : null;
        if (b == null) return false;
        this.imagePath = path;
        this.bitmap = b;
        this.strokeData = strokeName;
        this.signId = strokeName;
        if (keepAspect && b.getWidth() > 0) {
            float angle = getRotation();
            float w = getWidth();
            setBox(center.x, center.y, w, w * b.getHeight() / b.getWidth());
            if (angle != 0) rotateBy(angle);
        }
        return true;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public boolean isPlaceholder() {
        return bitmap == null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.save();
            canvas.rotate(getRotation(), center.x, center.y);
            RectF dst = new RectF(center.x - getWidth() / 2, center.y - getHeight() / 2,
                    center.x + getWidth() / 2, center.y + getHeight() / 2);
            canvas.drawBitmap(bitmap, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
            canvas.restore();
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(0xFF999999);
            canvas.drawRect(getBounds(), paint);
        }
        drawFrame(canvas);
    }
}
