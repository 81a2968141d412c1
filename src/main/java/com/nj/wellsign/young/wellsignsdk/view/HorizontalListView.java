/*
 * Lays out every adapter item in one row and shifts the row left by a pixel offset that drags
 * change; a tap without a drag becomes an item click. Data changes rebuild all children, measuring
 * sizes them, and layout clamps the offset and places them.
 */
package com.nj.wellsign.young.wellsignsdk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out from left to right that scrolls sideways; a tap on an item reports an item
 * click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels the row is moved left; onLayout keeps it between 0 and the overflow width.
     */
    private int scrollOffset;
    private float downX;
    private float lastX;
    /**
     * Set once the finger strays over 10 px from downX; reset only on the next down.
     */
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes no longer rebuild this view.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        scrollOffset = 0;
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convertView makes the adapter build a new view for each item on every
                // rebuild.
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // Passing true skips a layout request per child; one follows the loop.
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        int x = 0;
        // Sums the widths of the items before position: widths 100, 120, 80 and position 2 give
        // 220.
        for (int i = 0; i < position && i < getChildCount(); i++) x += getChildAt(i).getMeasuredWidth();
        scrollOffset = x;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A positive fixed width is measured exactly; wrap_content and match_parent both
            // measure unbounded, so they size to content.
            int childWidth = child.getLayoutParams().width > 0 ? MeasureSpec.makeMeasureSpec(child.getLayoutParams().width,
                    MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.EXACTLY
                    : MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) total += getChildAt(i).getMeasuredWidth();
        // Clamps to 0 through row width minus view width: a 1000 px row in a 400 px view allows 0
        // to 600; a narrower row pins to 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, total - (right - left)));
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what delivers the later move and up events here.
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > 10) dragging = true;
                if (dragging) {
                    // Moving left raises the offset: lastX 200 to 180 adds 20. The first step
                    // counts from downX, so it includes the 10 px already travelled.
                    scrollOffset += (int) (lastX - event.getX());
                    lastX = event.getX();
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // Child edges share the event's coordinates; left is inclusive, right
                        // exclusive.
                        if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
