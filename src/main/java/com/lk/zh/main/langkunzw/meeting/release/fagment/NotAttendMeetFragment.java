/*
 * Displays one meeting's people in a pull-to-refresh list with a count label, pulling them page by
 * page from MeetViewModel with the list code "3". onCreateView binds the views, then calls
 * initView to set up the view model, observer and adapter. initData then reads the meeting id and
 * requests page 1, and initEvent makes this fragment the refresh and load-more listener. Those two
 * listeners only change pageNum before calling refresh. Results arrive via the seeAttend LiveData
 * observer, which forwards them and the adapter to afterRefreshLoadMore in the base class.
 */
package com.lk.zh.main.langkunzw.meeting.release.fagment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.lk.zh.main.langkunzw.meeting.release.adapter.NotAttendMeetAdapter;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class NotAttendMeetFragment extends MeetBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    View view;
    private Context mContext;
    /**
     * Taken from the arguments in initData. It remains null when there are none, and is still
     * included in each request.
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
     * One-based page the next request fetches. A refresh sets it to 1, and each load-more adds
     * one.
     */
    private int pageNum = 1;
    NotAttendMeetAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Writes meetId into the arguments bundle under "meetId" for initData to read. This bundle is
     * restored when the system recreates the fragment, unlike constructor arguments.
     */
    public static NotAttendMeetFragment getInstance(String meetId) {
        NotAttendMeetFragment fragment = new NotAttendMeetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("meetId", meetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_attend_meet, container, false);
        // Binding must precede initView and initEvent, which use the bound views. initView must
        // precede initData, because refresh needs the view model.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initView() {

        // Scoped to the fragment, so the same view model and LiveData remain when the view is
        // recreated.
        viewModel = ViewModelProviders.of(this).get(MeetViewModel.class);
        // onCreateView can repeat with the same owner and view model. Removing the earlier
        // observer keeps exactly one, so a result is not handled twice.
        viewModel.getSeeAttendLd().removeObservers(this);
        viewModel.getSeeAttendLd().observe(this, meetAttendPersonBean -> {
            afterRefreshLoadMore(smartRefreshLayout, meetAttendPersonBean, adapter);
            // The label counts the rows shown, i.e. every page loaded since the last page 1.
            tv_person_num.setText(adapter.getData().size() + "人");
        });


        // Turns off nested scrolling toward the parent and the overscroll effect.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The observer lambda reads this field only when it runs, so creating the adapter after
        // registering the observer is enough.
        adapter = new NotAttendMeetAdapter(new ArrayList<>());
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
        // No list is returned. The page is delivered through getSeeAttendLd to the observer from
        // initView, which fills the adapter.
        viewModel.seeAttendPerson("3", meetId, pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so the following page is fetched, e.g. 2 becomes 3.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts paging at the first page.
        pageNum = 1;
        refresh();
    }
}
