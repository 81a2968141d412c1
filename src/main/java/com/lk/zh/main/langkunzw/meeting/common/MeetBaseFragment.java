package com.lk.zh.main.langkunzw.meeting.common;

import android.support.v4.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import butterknife.Unbinder;

/**
 * Base of the app's list fragments. The ButterKnife binding handed to
 * {@link #setUnbinder(Unbinder)} is released once, on destroy.
 */
public class MeetBaseFragment extends Fragment {

    private Unbinder unbinder;

    protected void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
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
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
