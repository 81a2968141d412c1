/*
 * Shows the paged list of ordinary meetings still to be attended and opens the detail screen for a
 * tapped row. onCreateView runs initView, initData and initEvent in that order. initView sets up
 * the view model observer and the adapter, initData subscribes to the shared "ordinaryRefresh"
 * event and loads the first page, and initEvent wires pull-to-refresh and load-more. pageNum is
 * the only paging state: pull-to-refresh resets it to 1, load-more advances it, and every request
 * goes through refresh() with its current value.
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
import com.lk.zh.main.langkunzw.meeting.ordinary.adapter.OrdinaryToMeetListAdapter;
import com.lk.zh.main.langkunzw.meeting.ordinary.viewmodel.OrdinaryMainViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Map;

public class OrdinaryToAttendFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private OrdinaryMainViewModel viewModel;
    private Context mContext;
    /**
     * The 1-based page to request. For example, after two load-more gestures it is 3, and a
     * pull-to-refresh sets it back to 1.
     */
    private int pageNum = 1;
    OrdinaryToMeetListAdapter adapter;
    private String meetId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Returns a new fragment with an empty argument Bundle; this class reads nothing from it.
     */
    public static OrdinaryToAttendFragment getInstance(){
        OrdinaryToAttendFragment fragment = new OrdinaryToAttendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_not_attent, container, false);
        ButterKnife.bind(this,view);
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initView() {
        // The view model is scoped to this fragment. Old observers are removed first so that a
        // recreated view does not add a second observer and handle each page twice.
        viewModel = ViewModelProviders.of(this).get(OrdinaryMainViewModel.class);
        viewModel.getLiveData().removeObservers(this);
        // Each page result goes to afterRefreshLoadMore together with the refresh layout and the
        // adapter. The lambda reads the adapter field only when it fires, so creating the adapter
        // a few lines later still works.
        viewModel.getLiveData().observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new OrdinaryToMeetListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // This view is shown whenever the adapter holds no rows.
        adapter.setEmptyView(R.layout.common_recycle_empty,recyclerView);
    }


    public void initData() {
        // The detail screen posts "ordinaryRefresh" after a successful reply. This reloads the
        // list from page 1.
        LiveDataBus.get().with("ordinaryRefresh", String.class).removeObservers(this);
        LiveDataBus.get().with("ordinaryRefresh", String.class).observe(this, s -> onRefresh(smartRefreshLayout));
        refresh();
    }


    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    public void refresh(){
        // Pull-to-refresh and load-more both end here; the first argument is always "0" and the
        // page comes from pageNum.
        viewModel.ordinarymeetList("0", pageNum);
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are Map<String, String>, and MPID identifies the meeting that the detail screen
        // loads.
        Map<String, String> map = (Map<String, String>) adapter.getData().get(position);
        meetId = map.get("MPID");
        Intent intent = new Intent(mContext, OrdinaryToDetailActivity.class);
        intent.putExtra("flag","normal");
        // An MSTATE of exactly "0" opens the detail with flag cancel; any other value, or a
        // missing MSTATE, uses normal.
        if("0".equals(map.get("MSTATE"))){
            intent.putExtra("flag", "cancel");
        }else {
            intent.putExtra("flag","normal");
        }
        intent.putExtra("meetId",meetId);
        startActivityForResult(intent,300);
    }
}
