/*
 * Shows a paged, pull-to-refresh list of meetings and opens a detail screen for the tapped one.
 * onCreateView binds the views and then runs initView, initData and initEvent in that order. Every
 * request goes through refresh, which passes "0" and the current pageNum to
 * viewModel.toDisposeList. Results come back on the ViewModel's LiveData and are handed to
 * afterRefreshLoadMore together with the refresh layout and the adapter. pageNum is the only
 * paging state: onRefresh and the "refreshReceipt" bus event reset it to 1, and onLoadMore raises
 * it.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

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
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.ReceiptMeetListAdapter;
import com.lk.zh.main.langkunzw.meeting.receipt.repository.ReceiptMeetViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 待处理
 */
public class ToDisposeFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private Context mContext;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number sent with the next request; it starts at 1.
     */
    private int pageNum = 1;
    private ReceiptMeetViewModel viewModel;
    ReceiptMeetListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * The bundle is empty, so the fragment reads no arguments.
     */
    public static ToDisposeFragment getInstance() {
        ToDisposeFragment fragment = new ToDisposeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_not_attent, container, false);
        ButterKnife.bind(this, view);
        // The order matters: initView creates viewModel and adapter, and initData's refresh and
        // initEvent both use them.
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initView() {
        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        // Removing this fragment's earlier observers first keeps a repeated onCreateView from
        // adding a second callback for the same data.
        viewModel.getLiveData().removeObservers(this);
        // The lambda reads the adapter field when data arrives, so it sees the adapter assigned a
        // few lines below even though it is registered first.
        viewModel.getLiveData().observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
        //禁止嵌套滑动
        recyclerView.setNestedScrollingEnabled(false);
        //禁止滑动波纹效果
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The "toDispose" flag makes the list show only the cancelled badge.
        adapter = new ReceiptMeetListAdapter(new ArrayList<>(), "toDispose");
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        //设置空布局
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
    }

    public void initData() {
        // Any post on the "refreshReceipt" channel reloads from page 1; the posted
        // string is ignored.
        LiveDataBus.get().with("refreshReceipt", String.class).removeObservers(this);
        LiveDataBus.get().with("refreshReceipt", String.class).observe(this, s -> onRefresh(smartRefreshLayout));
        refresh();
    }

    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    //刷新数据
    public void refresh() {
        viewModel.toDisposeList("0", pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after the first page pageNum goes from 1 to 2, and page 2 is requested.
        pageNum = pageNum + 1;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are the string maps shown by ReceiptMeetListAdapter; the cast is unchecked.
        Map<String, String> map = (Map<String, String>) adapter.getData().get(position);
        String meetId = map.get("MID");
        String mpid = map.get("MPID");
        Intent intent = new Intent(mContext, ToDisposeDetailActivity.class);
        // MSTATE "0" is the value the list marks with its cancelled badge, and it sends flag
        // "quxiao". Any other value, or a missing key, sends "zhengchang".
        if ("0".equals(map.get("MSTATE"))) {
            intent.putExtra("flag", "quxiao");
        } else {
            intent.putExtra("flag", "zhengchang");
        }
        intent.putExtra("meetId", meetId);
        intent.putExtra("mpid", mpid);
        startActivity(intent);
    }
}
