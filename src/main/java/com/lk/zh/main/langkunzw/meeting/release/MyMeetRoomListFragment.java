/*
 * Shows the user's meeting rooms as a paged, pull-to-refresh list; a tap either returns a room to
 * the caller or opens its details. onCreateView binds the views and then runs initView, initData
 * and initEvent in that order; initView creates the view model and adapter that the other two use.
 * Each page request goes from refresh to MeetRoomListViewModel, and the page arrives on
 * getMyLiveData. That observer hands it to afterRefreshLoadMore along with the refresh layout and
 * adapter. pageNum is the only paging state: a refresh resets it to 1, and load more advances it.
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

public class MyMeetRoomListFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    MeetRoomListViewModel viewModel;
    MeetRoomListAdapter adapter;
    /**
     * The page number sent with the next request; it starts at 1.
     */
    private int pageNum = 1;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_room_list, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        initView();
        initData();
        initEvent();
        return view;
    }


    public static MyMeetRoomListFragment getInstance() {
        MyMeetRoomListFragment fragment = new MyMeetRoomListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initView() {
        viewModel = ViewModelProviders.of(this).get(MeetRoomListViewModel.class);
        // The lambda reads the adapter field only when data arrives, so registering it before the
        // adapter is created still works.
        viewModel.getMyLiveData().observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
        adapter = new MeetRoomListAdapter(context, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // common_recycle_empty is shown while the list has no rows.
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        //通用刷新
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
        Intent intent = new Intent();
        Map<String, Object> room = (Map<String, Object>) adapter.getData().get(position);
        // Picking mode applies when the host activity's intent carries the flag "launchActivity",
        // the value LaunchActivity sends. In that mode, the room's NAME and ID go back as
        // "address" and "roomId" with RESULT_OK, and the host activity finishes. Otherwise the
        // room's fields open RoomMessageActivity, where String.valueOf turns any missing key into
        // "null".
        if ("launchActivity".equals(getActivity().getIntent().getStringExtra("flag"))) {
            intent.putExtra("address", String.valueOf(room.get("NAME")));
            intent.putExtra("roomId", String.valueOf(room.get("ID")));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            intent.setClass(context, RoomMessageActivity.class);
            intent.putExtra("name", String.valueOf(room.get("NAME")));
            intent.putExtra("place", String.valueOf(room.get("ADDRESS")));
            intent.putExtra("size", String.valueOf(room.get("CAPACITY")));
            intent.putExtra("equipment", String.valueOf(room.get("DEVICE")));
            intent.putExtra("pic_path", String.valueOf(room.get("PICTURE")));
            intent.putExtra("room_id", String.valueOf(room.get("ID")));
            startActivityForResult(intent, 300);
        }
    }

    public void refresh() {
        // The dialog shows before every page request, including load more.
        DialogUtil.dialogShow(context, "");
        viewModel.getMyRoomList(pageNum);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number advances before the request, so the second load more asks for page 3.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();
    }
}
