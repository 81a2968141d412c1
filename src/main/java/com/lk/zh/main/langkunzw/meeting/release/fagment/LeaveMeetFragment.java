/*
 * Presents one meeting's people, requested from MeetViewModel with the list code "4", as a paged
 * pull-to-refresh list with a count label. After binding its views, onCreateView calls initView
 * (view model, observer, adapter), then initData (meeting id from the arguments, first request),
 * then initEvent (listeners on the refresh layout). The refresh and load-more handlers only move
 * pageNum and call refresh. Each page comes back through the seeAttend LiveData observer, which
 * passes it and the adapter to the base class's afterRefreshLoadMore.
 */
package com.lk.zh.main.langkunzw.meeting.release.fagment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.release.adapter.LeaveMeetAdapter;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class LeaveMeetFragment extends MeetBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    View view;
    private Context mContext;
    /**
     * Filled from the arguments in initData. It is left null without arguments and is sent with
     * every request regardless.
     */
    private String meetId;
    @BindView(R.id.tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MeetViewModel viewModel;
    /**
     * One-based page for the next request: 1 after a refresh, one higher after each load-more.
     */
    private int pageNum = 1;
    LeaveMeetAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Saves meetId in the arguments under "meetId", where initData finds it. Arguments persist
     * when the system recreates the fragment, while constructor values would be lost.
     */
    public static LeaveMeetFragment getInstance(String meetId) {
        LeaveMeetFragment fragment = new LeaveMeetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("meetId", meetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_attend_meet, container, false);
        // Views must be bound before initView and initEvent use them. initView must run before
        // initData, whose refresh call needs the view model.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initView() {

        // A fragment-scoped provider, so this view model outlives the fragment's view.
        viewModel = ViewModelProviders.of(this).get(MeetViewModel.class);
        // Since the owner and view model can outlast a view, onCreateView may run here again.
        // Removing the earlier observer avoids handling each result twice.
        viewModel.getSeeAttendLd().removeObservers(this);
        viewModel.getSeeAttendLd().observe(this, meetAttendPersonBean -> {
            afterRefreshLoadMore(smartRefreshLayout, meetAttendPersonBean, adapter);
            // The label counts the rows shown, i.e. every page loaded since the last page 1.
            tv_person_num.setText(adapter.getData().size() + "人");
        });

        // Nested scrolls are not passed to the parent, and the overscroll effect is switched off.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The observer reads the adapter field at delivery time, so it uses this instance even
        // though it is created after registration.
        adapter = new LeaveMeetAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            meetId = bundle.getString("meetId");
        }
        refresh();
    }

    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 刷新
     */
    @SuppressLint("SetTextI18n")
    public void refresh() {
        // The list is not returned here. It arrives through getSeeAttendLd, whose observer updates
        // the adapter and count.
        viewModel.seeAttendPerson("4", meetId, pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before requesting so the next page is fetched, e.g. 1 becomes 2.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts over from the first page.
        pageNum = 1;
        refresh();
    }
}
