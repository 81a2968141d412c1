/*
 * Shows a paged list of meeting rooms in a pull-to-refresh list. When the host activity was opened
 * with flag "launchActivity", it returns the tapped room's name and id to the caller. Each load
 * shows the progress dialog and calls getRoomList with "0" and the current pageNum. The view
 * model's LiveData then passes each page to afterRefreshLoadMore together with the refresh layout
 * and the adapter. Pull-down resets pageNum to 1 and pull-up increments it. A "refresh" message on
 * LiveDataBus, posted after a room is added, also reloads from page 1.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.app.Activity;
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
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.adapter.MeetRoomListAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetRoomListViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Map;

public class AllMeetRoomListFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private Context context;
    /**
     * One-based page index shared by both gestures: load-more raises it before requesting, and
     * refresh sets it back to 1.
     */
    private int pageNum = 1;

    MeetRoomListAdapter adapter;
    MeetRoomListViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_room_list, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        // initView must run before initData, which needs viewModel, and before initEvent, which
        // needs adapter.
        initView();
        initData();
        initEvent();
        return view;
    }

    public static AllMeetRoomListFragment getInstance() {
        AllMeetRoomListFragment fragment = new AllMeetRoomListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initView() {
        viewModel = ViewModelProviders.of(this).get(MeetRoomListViewModel.class);
        // The observer is registered before adapter is created, but the lambda reads the field
        // only when data arrives, so it uses the adapter assigned below.
        viewModel.getLiveData().observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new MeetRoomListAdapter(context, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        //接收会议室列表刷新消息
        LiveDataBus.get().with("refresh", String.class).observe(this, s -> onRefresh(smartRefreshLayout));
    }

    public void initData() {
        refresh();
    }

    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps select a room only when the host was started with flag "launchActivity"; otherwise
        // nothing happens.
        String flag = getActivity().getIntent().getStringExtra("flag");
        if ("launchActivity".equals(flag)) {//判断是否是发起会议
            // Each item is a string map. Its NAME is returned as "address" and its ID as "roomId",
            // with RESULT_OK.
            Map<String, String> map = (Map<String, String>) adapter.getData().get(position);
            String roomAddress = map.get("NAME");
            String roomId = map.get("ID");
            Intent intent = new Intent();
            intent.putExtra("address", roomAddress);
            intent.putExtra("roomId", roomId);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    public void refresh() {
        DialogUtil.dialogShow(context, "");
        // The "0" argument is passed to the view model unchanged, together with the current page.
        viewModel.getRoomList("0", pageNum);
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
}
