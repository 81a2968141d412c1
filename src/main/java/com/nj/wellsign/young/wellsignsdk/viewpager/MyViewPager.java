package com.nj.wellsign.young.wellsignsdk.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the signing pages: swiping can be locked while writing, and pages can be turned by
 * vertical swipes (with VerticalPageTransformer).
 */
public class MyViewPager extends ViewPager {
    private boolean scrollable = true;
    private boolean vertical;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setScrollVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * For vertical paging the touch is mirrored so that an up/down swipe reads as left/right.
     */
    private MotionEvent swap(MotionEvent ev) {
        if (!vertical) return ev;
        float w = getWidth();
        float h = getHeight();
        ev.setLocation((ev.getY() / h) * w, (ev.getX() / w) * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) return false;
        boolean intercepted = super.onInterceptTouchEvent(swap(ev));
        swap(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(swap(ev));
    }
}
