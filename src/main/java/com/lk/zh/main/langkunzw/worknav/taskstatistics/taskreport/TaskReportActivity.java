/*
 * Lists task reports with paging, pull-to-refresh and a name search, and opens a report's detail
 * screen when a row is tapped. Every load goes through refresh, which asks TaskReportViewModel for
 * page pageNum filtered by taskName. Results arrive in the single LiveData observed in initData
 * and are applied by afterRefreshLoadMore from the base activity. Refresh and search reset pageNum
 * to 1 and load-more increments it, so pageNum and taskName together decide which page is
 * requested.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.adapter.TaskReportAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository.TaskReportListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.viewmodel.TaskReportViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class TaskReportActivity extends MeetBaseActivity implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    TaskReportAdapter adapter;
    TaskReportViewModel viewModel;
    private String taskName;
    /**
     * 1-based index of the most recently requested page.
     */
    private int pageNum = 1;

    @Override
    protected int intiLayout() {
        return R.layout.task_report_list_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        viewModel = ViewModelProviders.of(this).get(TaskReportViewModel.class);
        adapter = new TaskReportAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty,recyclerView);
    }

    @Override
    protected void initData() {
        DialogUtil.dialogShow(this, "加载中...");
        // One observer serves refresh, search and load-more; afterRefreshLoadMore receives the
        // layout and adapter so it can apply each result.
        viewModel.getResultMutableLd().observe(this, result -> {
            afterRefreshLoadMore(smartRefreshLayout, result, adapter);
        });
        // taskName is still null on this first load because no search has run yet.
        refresh();
        initEvent();
    }

    private void initEvent() {
        adapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        iv_back.setOnClickListener(view -> finish());
        iv_search.setOnClickListener(view -> {
            // An empty search box sets taskName to "" rather than leaving it null, and later loads
            // send that value.
            taskName = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
            pageNum = 1;
            refresh();
        });
    }

    private void refresh() {
        viewModel.getReportList(taskName, pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after the first page pageNum becomes 2; the search filter stays as it was
        // last set.
        pageNum += 1;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getData returns the adapter's list, and position indexes into it; each element is cast
        // to TaskReportListBean.
        TaskReportListBean data = (TaskReportListBean) adapter.getData().get(position);
        Intent intent = new Intent(this, TaskReportDetailActivity.class);
        // Passes the report id to TaskReportDetailActivity under the key "id".
        intent.putExtra("id", data.getId());
        startActivity(intent);
    }
}
