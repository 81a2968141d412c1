/*
 * Shows the paged list of receipts already handled, inside a SmartRefreshLayout. onCreateView
 * binds the views and runs initView, initData and initEvent in that order. initView creates the
 * view model and an observer that hands each page result to afterRefreshLoadMore with the adapter.
 * Pull to refresh resets pageNum to 1, load more raises it, and both request toDisposeList("1",
 * pageNum). Tapping a row opens one of three detail screens, chosen by the row's MSTATE and
 * MPSTATE.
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

public class HasDisposeFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    ReceiptMeetListAdapter adapter;

    private ReceiptMeetViewModel viewModel;

    /**
     * Page counter sent with each request: 1 after a refresh, one higher after each load more.
     */
    private int pageNum = 1;
    /**
     * Taken from getActivity() in onCreate and used for the layout manager and the detail Intents;
     * it is null if the fragment is not attached.
     */
    private Context mContext;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Builds the fragment with an empty arguments bundle; nothing reads arguments in this class.
     */
    public static HasDisposeFragment getInstance() {
        HasDisposeFragment mFragment = new HasDisposeFragment();
        Bundle bundle = new Bundle();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_not_attent, container, false);
        ButterKnife.bind(this, view);
        // initView must run first, because initData needs viewModel and initEvent needs adapter.
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initView() {
        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        // Observers are tied to the fragment, not its view, so removing them first stops a second
        // onCreateView from stacking a duplicate observer.
        viewModel.getLiveData().removeObservers(this);
        // The lambda reads the adapter field only when a result arrives, after it has been
        // assigned below.
        viewModel.getLiveData().observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The empty layout is shown whenever the adapter holds no items.
        adapter = new ReceiptMeetListAdapter(new ArrayList<>(), "hasDispose");
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
    }

    public void initData() {
        // A "refreshReceipt" event resets pageNum and reloads from page 1.
        LiveDataBus.get().with("refreshReceipt", String.class).removeObservers(this);
        LiveDataBus.get().with("refreshReceipt", String.class).observe(this, s -> onRefresh(smartRefreshLayout));
        refresh();
    }

    //事件
    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    public void refresh() {
        viewModel.toDisposeList("1", pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();
    }

    //进入回执详情
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each row is a map of string keys; MPID and MID become the mpid and meetId extras the
        // detail screens read.
        Map<String, String> map = (Map<String, String>) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("mpid", map.get("MPID"));
        intent.putExtra("meetId", map.get("MID"));
        // MSTATE "0" always opens CancelNotReceiptDetail with flag "quXiao". Otherwise MPSTATE
        // decides: "1" opens the attending detail, "3" the not-attending detail, and "0"
        // CancelNotReceiptDetail with flag "weiHuiZhi". For example, MSTATE "2" with MPSTATE "3"
        // opens the not-attending detail. Any other MPSTATE opens nothing.
        if ("0".equals(map.get("MSTATE"))) {
            intent.setClass(mContext, CancelNotReceiptDetail.class);
            intent.putExtra("flag", "quXiao");
            startActivity(intent);
        } else {
            if ("1".equals(map.get("MPSTATE"))) {
                intent.setClass(mContext, HasDisposeAttendDetailActivity.class);
                startActivity(intent);
            } else if ("3".equals(map.get("MPSTATE"))) {
                intent.setClass(mContext, HasDisposeNotAttendDetailActivity.class);
                startActivity(intent);
            } else if ("0".equals(map.get("MPSTATE"))) {
                intent.setClass(mContext, CancelNotReceiptDetail.class);
                intent.putExtra("flag", "weiHuiZhi");
                startActivity(intent);
            }
        }
    }
}
