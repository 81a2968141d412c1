package com.lk.zh.main.langkunzw.meeting.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import butterknife.Unbinder;

/**
 * Base of the app's screens: onCreate sets the layout from {@link #intiLayout()}, then calls
 * {@link #initView()} and {@link #initData()}. The ButterKnife binding handed to
 * {@link #setUnbinder(Unbinder)} is released once, on destroy.
 */
public abstract class MeetBaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    protected abstract int intiLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(intiLayout());
        initView();
        initData();
    }

    protected void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /**
     * The toolbar's up arrow, which the screens turn on with setDisplayHomeAsUpEnabled(true),
     * closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts a page into a list: a page that answers a load-more is appended, any other replaces
     * the list; the no-more-data state follows hasNext.
     */
    public <T> void afterRefreshLoadMore(SmartRefreshLayout refreshLayout, PageResult<T> result, BaseQuickAdapter adapter) {
        if (refreshLayout.getState() == RefreshState.Loading) {
            if (!result.isHasNext())
                refreshLayout.finishLoadMoreWithNoMoreData();
            else refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(!result.isHasNext());
            adapter.getData().clear();
        }
        adapter.getData().addAll(result.getListData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
