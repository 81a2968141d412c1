/*
 * Supplies the ListView for PullToRefreshBase, judging from child positions whether the list is at
 * its top or end. A non-selectable footer row shows the load-more state whenever scroll loading is
 * on. The list's scroll listener starts loading through startLoading when scrolling stops or
 * flings at the end while more data remains.
 */
package com.lk.zh.main.langkunzw.viewRefrash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * PullToRefreshBase around a ListView. With scroll loading on, a footer row shows the load state and
 * stopping at the end of the list loads more while there is more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /**
     * Assigned inside the base constructor through createRefreshableView; these fields must keep
     * no initializers, since an initializer would run after the super call and wipe them.
     */
    private ListView mListView;
    private TextView mLoadingFooter;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base constructor never calls this hook, so the footer gets its first state here;
        // scroll loading starts off, so the footer is hidden.
        onScrollLoadChanged();
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        mListView = new ListView(context);
        mListView.setOnScrollListener(this);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mLoadingFooter = new TextView(context);
        mLoadingFooter.setGravity(Gravity.CENTER);
        mLoadingFooter.setPadding(padding, padding, padding, padding);
        // Passing false makes the footer row unselectable; getCount now includes this row.
        mListView.addFooterView(mLoadingFooter, null, false);
        return mListView;
    }

    @Override
    protected void onScrollLoadChanged() {
        // The hook can run before createRefreshableView has made the footer.
        if (mLoadingFooter == null) {
            return;
        }
        if (!isScrollLoadEnabled()) {
            mLoadingFooter.setVisibility(View.GONE);
            return;
        }
        mLoadingFooter.setVisibility(View.VISIBLE);
        if (isPullLoading()) {
            mLoadingFooter.setText("正在加载...");
        } else if (hasMoreData()) {
            mLoadingFooter.setText("上拉加载更多");
        } else {
            mLoadingFooter.setText("没有更多数据了");
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        if (mListView.getCount() == 0 || mListView.getChildCount() == 0) {
            return true;
        }
        // Example: first position 0 but its top at -5 with zero top padding means the list is
        // scrolled 5 pixels, so a pull down is not allowed.
        return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        Adapter adapter = mListView.getAdapter();
        // No adapter, an empty adapter or no laid-out rows counts as being at the end.
        if (adapter == null || adapter.isEmpty() || mListView.getChildCount() == 0) {
            return true;
        }
        // getCount includes the footer row, so the end is reached only when that row is on screen.
        int last = mListView.getCount() - 1;
        if (mListView.getLastVisiblePosition() < last) {
            return false;
        }
        View lastChild = mListView.getChildAt(mListView.getChildCount() - 1);
        // The last child must end at or above the bottom padding edge, not be cut off.
        return lastChild != null && lastChild.getBottom() <= mListView.getHeight() - mListView.getPaddingBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts both when scrolling settles at the end and when a fling begins while
        // already at the end; startLoading ignores a second call while loading.
        if (isScrollLoadEnabled() && hasMoreData() && !isPullLoading()
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && isReadyForPullUp()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
