/*
 * Shows a paged list of meetings from MeetViewModel in a pull-to-refresh list, and opens a
 * meeting's detail screen when a row is tapped. Pull-to-refresh, load-more and any post on the
 * meetListRefresh bus each set pageNum and call refresh, which only sends the request. Each page
 * comes back through the view model's LiveData into afterRefreshLoadMore, together with the
 * refresh layout and the adapter. The tapped row's STATE decides which flag the detail screen
 * gets.
 */
package com.lk.zh.main.langkunzw.meeting.release;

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
import com.lk.zh.main.langkunzw.meeting.adapter.MeetListAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Map;

public class NotAttendFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Context mContext;
    MeetListAdapter adapter;
    MeetViewModel viewModel;
    /**
     * Page number sent by the next refresh. It starts at 1, onRefresh resets it to 1 and
     * onLoadMore adds one, so three load-mores after a refresh request pages 2, 3 and 4.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
    }

    /**
     * Attaches an empty arguments bundle; this class never reads anything back from it.
     */
    public static NotAttendFragment getInstance() {
        NotAttendFragment fragment = new NotAttendFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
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
        viewModel = ViewModelProviders.of(this).get(MeetViewModel.class);
        // The lambda reads the adapter field when a result arrives, not when it is registered.
        // Creating the adapter a line later therefore still works, since no request is sent before
        // initData.
        viewModel.getMeetListLiveData().observe(this, (pageResult) -> {
            afterRefreshLoadMore(smartRefreshLayout, pageResult, adapter);
        });
        adapter = new MeetListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
    }

    public void initData() {
        // Any post on "meetListRefresh" reloads the list from page 1.
        LiveDataBus.get().with("meetListRefresh", String.class).observe(this, s -> onRefresh(smartRefreshLayout));
        // First load, with pageNum still 1.
        refresh();
    }

    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    public void refresh() {
        // Passes the current page and a fixed "0". Nothing is returned here; the page arrives
        // through getMeetListLiveData.
        viewModel.meetList(pageNum, "0");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves to the next page before requesting it. Only onRefresh ever sets it back.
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
        // Rows are string maps. A STATE of "0" sends the flag HasAttendFragment, which makes the
        // detail screen hide its edit button. Any other value, including a missing STATE, sends
        // NotAttendFragment. The row's ID becomes the meetId extra.
        Map<String, String> item = (Map<String, String>) adapter.getData().get(position);
        Intent intent = new Intent(mContext, OriginatorMeetDetail.class);
        if ("0".equals(item.get("STATE"))) {
            intent.putExtra("flag", "HasAttendFragment");
        } else {
            intent.putExtra("flag", "NotAttendFragment");
        }
        intent.putExtra("meetId", item.get("ID"));
        startActivity(intent);
    }
}
