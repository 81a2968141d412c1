package com.lk.zh.main.langkunzw.viewRefrash;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around a scrolling view T. Pulling down at its top refreshes
 * (onPullDownToRefresh); with pull-load enabled, pulling up at its end loads more
 * (onPullUpToRefresh). The owner ends each with onPullDownRefreshComplete / onPullUpRefreshComplete.
 * Subclasses make the view and say when it is at its top or end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Pulls are followed at half the finger's distance. */
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mHasMoreData = true;
    private CharSequence mLastUpdatedLabel;

    private float mDownY;
    private float mLastY;
    /** 1 while following a pull down, -1 while following a pull up, 0 otherwise. */
    private int mPulling;
    private boolean mRefreshing;
    private boolean mLoading;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeader = makeHint(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooter = makeHint(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private static TextView makeHint(Context context) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        return hint;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first row at the top. */
    protected abstract boolean isReadyForPullDown();

    /** True when the view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullUp();

    /** Scroll loading was switched on or off, or its state changed: the subclass updates its footer. */
    protected void onScrollLoadChanged() {
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    /** Pulling up at the end of the view loads more. */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    /** Scrolling to the end of the view loads more (while there is more). */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
        onScrollLoadChanged();
    }

    protected boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        onScrollLoadChanged();
    }

    protected boolean hasMoreData() {
        return mHasMoreData;
    }

    protected boolean isPullLoading() {
        return mLoading;
    }

    /** Shown under the pull-down hint, e.g. the time of the last refresh. */
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
    }

    public void onPullDownRefreshComplete() {
        mRefreshing = false;
        setHintHeight(mHeader, 0);
    }

    public void onPullUpRefreshComplete() {
        mLoading = false;
        setHintHeight(mFooter, 0);
        onScrollLoadChanged();
    }

    /** Starts loading more, as a pull up or a scroll to the end does. */
    protected void startLoading() {
        if (mLoading || mRefreshListener == null) {
            return;
        }
        mLoading = true;
        onScrollLoadChanged();
        mRefreshListener.onPullUpToRefresh(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                mPulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (mRefreshing || mLoading || Math.abs(dy) < mTouchSlop) {
                    break;
                }
                if (dy > 0 && isReadyForPullDown()) {
                    mPulling = 1;
                } else if (dy < 0 && mPullLoadEnabled && mHasMoreData && isReadyForPullUp()) {
                    mPulling = -1;
                }
                mLastY = event.getY();
                break;
            default:
                break;
        }
        return mPulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPulling == 0) {
            return false;
        }
        int distance = (int) (Math.abs(event.getY() - mDownY) / FRICTION);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getY();
                if (mPulling > 0) {
                    mHeader.setText(hintText(distance >= mTriggerDistance ? "松开后刷新" : "下拉可以刷新"));
                    setHintHeight(mHeader, distance);
                } else {
                    mFooter.setText(distance >= mTriggerDistance ? "松开后加载" : "上拉加载更多");
                    setHintHeight(mFooter, distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean trigger = event.getActionMasked() == MotionEvent.ACTION_UP && distance >= mTriggerDistance;
                int direction = mPulling;
                mPulling = 0;
                if (direction > 0) {
                    if (trigger && mRefreshListener != null) {
                        mRefreshing = true;
                        mHeader.setText(hintText("正在刷新..."));
                        setHintHeight(mHeader, mTriggerDistance);
                        mRefreshListener.onPullDownToRefresh(this);
                    } else {
                        setHintHeight(mHeader, 0);
                    }
                } else {
                    if (trigger && mRefreshListener != null) {
                        mFooter.setText("正在加载...");
                        setHintHeight(mFooter, mTriggerDistance);
                        startLoading();
                    } else {
                        setHintHeight(mFooter, 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private CharSequence hintText(String state) {
        if (TextUtils.isEmpty(mLastUpdatedLabel)) {
            return state;
        }
        return state + "\n最后更新: " + mLastUpdatedLabel;
    }

    private static void setHintHeight(TextView hint, int height) {
        LayoutParams params = (LayoutParams) hint.getLayoutParams();
        params.height = height;
        hint.setLayoutParams(params);
        hint.setVisibility(height > 0 ? VISIBLE : GONE);
    }
}
