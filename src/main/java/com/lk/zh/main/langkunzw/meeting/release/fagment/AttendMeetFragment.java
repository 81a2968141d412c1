/*
 * Lists one meeting's people in a pull-to-refresh list with a count label, loading them page by
 * page from MeetViewModel with the list code "1". onCreateView binds the views, then calls
 * initView to build the view model, observer and adapter. Next, initData takes the meeting id from
 * the arguments and requests page 1, and initEvent registers this fragment as the refresh and
 * load-more listener. Those listeners only adjust pageNum and call refresh. Results reach the list
 * through the seeAttend LiveData observer, which hands them and the adapter to
 * afterRefreshLoadMore in the base class.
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
import com.lk.zh.main.langkunzw.meeting.release.adapter.AttendMeetAdapter;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class AttendMeetFragment extends MeetBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    View view;
    private Context mContext;
    /**
     * Read from the arguments in initData. It is null if none were set, and is still passed with
     * each request.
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
     * One-based page for the next request. It is reset to 1 on refresh and raised by one per
     * load-more.
     */
    private int pageNum = 1;
    AttendMeetAdapter adapter;

    /**
     * Puts meetId into the arguments bundle under "meetId" for initData. The bundle survives
     * system recreation of the fragment, which a constructor parameter would not.
     */
    public static AttendMeetFragment getInstance(String meetId) {
        AttendMeetFragment fragment = new AttendMeetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("meetId", meetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_attend_meet, container, false);
        // Binding comes first because initView and initEvent use the bound views. initView
        // precedes initData because refresh calls the view model.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initView() {

        // Scoped to this fragment, so the view model survives when the view is rebuilt.
        viewModel = ViewModelProviders.of(this).get(MeetViewModel.class);
        // A rebuilt view calls this again with the same owner and view model. Clearing the old
        // observer keeps a single one, so results are not processed twice.
        viewModel.getSeeAttendLd().removeObservers(this);
        viewModel.getSeeAttendLd().observe(this, meetAttendPersonBean -> {
            afterRefreshLoadMore(smartRefreshLayout, meetAttendPersonBean, adapter);
            // The label counts the rows shown, i.e. every page loaded since the last page 1.
            tv_person_num.setText(adapter.getData().size() + "人");
        });

        // Keeps nested scrolls from reaching the parent and disables overscroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The lambda above reads this field only when a result arrives, so assigning it after
        // registration works.
        adapter = new AttendMeetAdapter(new ArrayList<>());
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
        // The request's result is not returned. It is delivered through getSeeAttendLd to the
        // observer set up in initView.
        viewModel.seeAttendPerson("1", meetId, pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented first so the request asks for the following page, e.g. page 3 after 2.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refreshing goes back to page 1.
        pageNum = 1;
        refresh();
    }
}
