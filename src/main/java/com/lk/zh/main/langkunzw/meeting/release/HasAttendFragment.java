/*
 * Lists meetings in pages for one tab, using the query value "1", and opens a meeting's detail
 * screen when a row is tapped. Pull-to-refresh, load-more and any "meetListRefresh" post on
 * LiveDataBus all call MeetViewModel.meetList with the current page. Results arrive through the
 * view model's LiveData and go to afterRefreshLoadMore from the base fragment, which updates the
 * adapter and the refresh layout.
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

/**
 * comment：已参加
 */
public class HasAttendFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    MeetListAdapter adapter;
    private Context mContext;

    MeetViewModel viewModel;
    /**
     * One-based page index: reset to 1 on refresh and increased by one on each load-more.
     */
    private int pageNum = 1;

    public static HasAttendFragment getInstance() {
        HasAttendFragment fragment = new HasAttendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_not_attent,container,false);
        ButterKnife.bind(this,view);
        initView();
        initData();
        initEvent();
        return  view;
    }

    public void initView(){
        viewModel= ViewModelProviders.of(this).get(MeetViewModel.class);
        // The lambda reads the adapter field only when a result arrives, so assigning the adapter
        // a few lines later is fine.
        viewModel.getMeetListLiveData().observe(this,mapPageResult -> {
            afterRefreshLoadMore(smartRefreshLayout,mapPageResult,adapter);
        });
        adapter=new MeetListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty,recyclerView);
    }

    public void initData() {
        // Any post on "meetListRefresh" reloads the list from page 1.
        LiveDataBus.get().with("meetListRefresh",String.class).observe(this, s -> onRefresh(smartRefreshLayout));
        refresh();
    }

    public void initEvent(){
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    public void refresh(){
        // The "1" argument is the list filter passed to the view model for this tab.
        viewModel.meetList(pageNum,"1");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after the first page, a load-more asks for page 2 and the next one for page
        // 3.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starting again at page 1 is how a refresh replaces the list rather than appending to it.
        pageNum=1;
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are string maps; the "ID" entry becomes the "meetId" extra, and the flag tells the
        // detail screen which list opened it.
        Map<String,String> map= (Map<String, String>) adapter.getData().get(position);
        Intent intent=new Intent(mContext, OriginatorMeetDetail.class);
        intent.putExtra("flag","HasAttendFragment");
        intent.putExtra("meetId",map.get("ID"));
        startActivity(intent);
    }
}
