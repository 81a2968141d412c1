/*
 * Hands pre-built page views to a ViewPager from a list shared by reference with the caller. Each
 * position is paired with the HandWriterView at the same index in writers. destroyItem commits
 * that writer's page when its slot leaves. getItemPosition reports a view's current index, or
 * POSITION_NONE once it is gone from the list, so a data-set change drops removed pages.
 */
package com.nj.wellsign.young.wellsignsdk.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nj.wellsign.young.quill.HandWriterView;
import com.nj.wellsign.young.quill.model.document.NoteSession;

import java.util.ArrayList;

/**
 * The page slots of the signing pager: one view (holding a HandWriterView) per slot. A slot taken
 * off screen ends the edit on its page.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final ArrayList<View> views;
    private final NoteSession session;
    private final ArrayList<HandWriterView> writers;

    public ViewPagerAdapter(ArrayList<View> views, NoteSession session, ArrayList<HandWriterView> writers) {
        this.views = views;
        this.session = session;
        this.writers = writers;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so it is detached from any old container first.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The bounds check allows writers to be shorter than views. A writer with no page commits
        // nothing.
        if (position < writers.size() && writers.get(position).getPage() != null) {
            writers.get(position).getPage().commit();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return views.contains(object) ? views.indexOf(object) : POSITION_NONE;
    }

    public void clear() {
        // These are the caller's own lists, so they are emptied for the caller as well.
        views.clear();
        writers.clear();
        if (session != null && session.isOpen()) session.clearSelection();
    }
}
