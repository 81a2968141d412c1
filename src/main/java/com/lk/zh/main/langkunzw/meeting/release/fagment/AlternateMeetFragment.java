/*
 * Shows one meeting's people in a pull-to-refresh list with a count label, fetched page by page
 * from MeetViewModel using the list code "2". onCreateView binds the views and then runs three
 * steps in order: initView creates the view model, observer and adapter; initData reads the
 * meeting id and asks for page 1; initEvent hooks the refresh layout to this fragment. The refresh
 * and load-more handlers just set pageNum and call refresh. Each result comes back through the
 * seeAttend LiveData observer, which passes it with the adapter to the base class's
 * afterRefreshLoadMore.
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
import com.lk.zh.main.langkunzw.meeting.release.adapter.AlternateMeetAdapter;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class AlternateMeetFragment extends MeetBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    View view;
    private Context mContext;
    /**
     * Set from the arguments in initData. It stays null when no arguments were given, and is sent
     * with every request either way.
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
     * One-based page that the next request asks for.
     */
    private int pageNum = 1;
    AlternateMeetAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Stores meetId in the arguments under the key "meetId", which initData reads back. Arguments
     * are kept when the system recreates the fragment, while constructor parameters are not.
     */
    public static AlternateMeetFragment getInstance(String meetId) {
        AlternateMeetFragment fragment = new AlternateMeetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("meetId", meetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_attend_meet, container, false);
        // Views must be bound first, because initView and initEvent use them. initView must run
        // before initData, since refresh needs the view model.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initView() {

        // The provider is scoped to this fragment, so the view model and its LiveData outlive a
        // recreated view.
        viewModel = ViewModelProviders.of(this).get(MeetViewModel.class);
        // onCreateView can run again for the same fragment and view model. Dropping this owner's
        // earlier observer leaves only one, so a result is not handled twice.
        viewModel.getSeeAttendLd().removeObservers(this);
        viewModel.getSeeAttendLd().observe(this, meetAttendPersonBean -> {
            afterRefreshLoadMore(smartRefreshLayout, meetAttendPersonBean, adapter);
            // The label counts the rows shown, i.e. every page loaded since the last page 1.
            tv_person_num.setText(adapter.getData().size() + "人");
        });

        // Stops the list passing nested scrolls to its parent and turns off the overscroll effect.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The observer above reads the adapter field when it runs, not when it is registered, so
        // assigning it here is enough.
        adapter = new AlternateMeetAdapter(new ArrayList<>());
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
        // Nothing is returned here. The page arrives later through getSeeAttendLd, and its
        // observer updates the list and the label.
        viewModel.seeAttendPerson("2",meetId, pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request so it asks for the page after the last one, e.g. 1 becomes 2.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull to refresh starts again from the first page, whatever was loaded before.
        pageNum = 1;
        refresh();
    }
}
