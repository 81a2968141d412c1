/*
 * Shows a paged list of ordinary meetings in a pull-to-refresh RecyclerView and opens a meeting's
 * detail screen when an item is tapped. onCreateView binds the views and then runs three steps in
 * order. initView wires the view model's LiveData to the list, initData subscribes to an app-wide
 * "ordinaryRefresh" event and loads the first page, and initEvent attaches the refresh, load-more
 * and click listeners. pageNum is the shared paging state: onRefresh and onLoadMore change it and
 * then call refresh. Every result, whether first page or later, passes through
 * afterRefreshLoadMore with the same adapter and refresh layout.
 */
package com.lk.zh.main.langkunzw.meeting.ordinary;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.ordinary.adapter.OrdinaryMeetListAdapter;
import com.lk.zh.main.langkunzw.meeting.ordinary.viewmodel.OrdinaryMainViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Map;

public class OrdinaryHasAttendFragment extends MeetBaseFragment implements
        BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener,
        OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    OrdinaryMeetListAdapter adapter;

    private OrdinaryMainViewModel viewModel;
    private Context mContext;
    /**
     * Page that refresh requests next. Starts at 1, is reset to 1 by onRefresh and advances by one
     * on each onLoadMore.
     */
    private int pageNum = 1;

    /**
     * Creates the fragment with an empty argument bundle; the fragment reads no arguments from it.
     */
    public static OrdinaryHasAttendFragment getInstance() {
        OrdinaryHasAttendFragment mSupportFragment = new OrdinaryHasAttendFragment();
        Bundle bundle = new Bundle();
        mSupportFragment.setArguments(bundle);
        return mSupportFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Host activity captured once at creation; used for the layout manager and for the detail
        // Intent.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_not_attent, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initView() {
        viewModel = ViewModelProviders.of(this).get(OrdinaryMainViewModel.class);
        // The observer is tied to the fragment, not to its view, so it outlives a destroyed view.
        // Removing old observers before observing again keeps a single subscription when
        // onCreateView runs a second time.
        viewModel.getLiveData().removeObservers(this);
        // The lambda reads the adapter field only when data arrives, so creating the adapter
        // further down is still in time.
        viewModel
                .getLiveData()
                .observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new OrdinaryMeetListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The adapter shows this layout while the list holds no items.
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);

    }

    public void initData() {
        // Same remove-then-observe pattern as the list LiveData; any post to "ordinaryRefresh"
        // reloads the list from page 1.
        LiveDataBus.get().with("ordinaryRefresh", String.class).removeObservers(this);
        LiveDataBus.get().with("ordinaryRefresh", String.class).observe(
                this,
                s -> onRefresh(smartRefreshLayout)
        );
        // Initial load of page 1, since pageNum still holds its starting value here.
        refresh();
    }

    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Loads page pageNum without resetting it; callers set pageNum before calling.
     */
    public void refresh() {
        // The result comes back asynchronously through the LiveData observed in initView, not as a
        // return value.
        viewModel.ordinarymeetList("1", pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // e.g. after page 1 and two load-mores, pageNum is 3; a pull-to-refresh sets it back to 1.
        pageNum += 1;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // List items are maps keyed by server field names. MPID is passed as the meetId extra,
        // which OrdinaryHasDetailActivity reads to fetch the details.
        Map<String, String> map = (Map<String, String>) adapter.getData().get(position);
        Intent intent = new Intent(mContext, OrdinaryHasDetailActivity.class);
        intent.putExtra("meetId", map.get("MPID"));
        startActivity(intent);
    }
}
