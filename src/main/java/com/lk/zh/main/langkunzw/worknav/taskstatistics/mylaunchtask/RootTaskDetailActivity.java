/*
 * Shows one launched task: a header filled by `getMyTaskDetail` and a paged list of its reports.
 * Reports are requested through `getMyTaskDetailReport(id, pageNum)` and delivered on
 * `getMyReportListLd()`, then handed with the refresh layout and adapter to the base class's
 * `afterRefreshLoadMore`. Pull-to-refresh resets `pageNum` to 1, and load-more increments it
 * before re-requesting. A button opens `ReportDetailActivity` for the same id, and tapping a row's
 * child view expands or collapses that report.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.adapter.RootTaskDetailAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchReportListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchviewmodel.MyLaunchViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class RootTaskDetailActivity extends MeetBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_parent_name)
    TextView tv_parent_name;
    @BindView(R.id.tv_child_name)
    TextView tv_child_name;
    @BindView(R.id.progress_bar_h)
    ProgressBar progress_bar_h;
    @BindView(R.id.tv_pro)
    TextView tv_pro;
    @BindView(R.id.tv_responsibility)
    TextView tv_responsibility;
    @BindView(R.id.tv_dept)
    TextView tv_dept;
    @BindView(R.id.tv_post)
    TextView tv_post;
    @BindView(R.id.tv_task_detail)
    TextView tv_task_detail;
    @BindView(R.id.tv_task_report)
    TextView tv_task_report;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Task id from the "id" extra. It is used for the header request, every report page, and as
     * `planId` for `ReportDetailActivity`.
     */
    private String id;
    private String taskTitle;
    MyLaunchViewModel viewModel;
    /**
     * Report page to request, starting at 1. For example, after two load-mores the next request
     * asks for page 3, and a refresh returns it to 1.
     */
    private int pageNum = 1;
    RootTaskDetailAdapter adapter;

    @Override
    protected int intiLayout() {
        return R.layout.task_root_detail_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                statusBarColor(R.color.white).
                statusBarDarkFont(true).
                init();
        viewModel = ViewModelProviders.of(this).get(MyLaunchViewModel.class);
        adapter = new RootTaskDetailAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Shown in place of rows whenever the adapter's list is empty.
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        // Must run after the adapter exists, since it registers the adapter's child-click
        // listener.
        initEvent();
    }

    /**
     * `String.format` below is called without an explicit locale, which the suppression covers.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void initData() {
        Intent intent = getIntent();
        String beLongTaskId = intent.getStringExtra("beLongTaskId");
        String beLongTaskOrPlan = intent.getStringExtra("beLongTaskOrPlan");

        this.id = intent.getStringExtra("id");
        String taskOrPlan = intent.getStringExtra("taskOrPlan");
        this.taskTitle = intent.getStringExtra("taskTitle");
        intent.getStringExtra("taskType");
        tv_child_name.setText(this.taskTitle);

        // All four intent values go to the header request. Progress feeds both the bar and the
        // text: a progress of 40 sets the bar to 40 and shows "40%", because "%%" prints a literal
        // percent sign.
        viewModel.getMyTaskDetail(this.id, taskOrPlan, beLongTaskId, beLongTaskOrPlan).observe(this, result -> {
            tv_parent_name.setText(result.getData().getBeLongTaskName());
            progress_bar_h.setProgress(result.getData().getProgress());
            tv_pro.setText(String.format("任务进度:%d%%", result.getData().getProgress()));
            tv_responsibility.setText(String.format("责任人:%s", result.getData().getRespLeadershipName()));
            tv_dept.setText(String.format("单位:%s", result.getData().getRespDeptName()));
            tv_post.setText(String.format("职务:%s", result.getData().getPosition()));
        });

        DialogUtil.dialogShow(this, "加载中...");
        // The list observer is registered before `refresh()` sends the first page request.
        viewModel.getMyReportListLd().observe(this, result -> afterRefreshLoadMore(smartRefreshLayout, result, adapter));
        refresh();
    }

    private void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        iv_back.setOnClickListener(view -> {
            finish();
        });
        tv_task_detail.setOnClickListener(view -> {
            Intent intent = new Intent(this, ReportDetailActivity.class);
            intent.putExtra("planId", id);
            intent.putExtra("taskTitle", taskTitle);
            startActivity(intent);
        });
        // Toggle the expanded state of a report item
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Flips the row's show flag; `notifyItemChanged` rebinds only that row, so other rows
            // keep their state.
            MyLaunchReportListBean data = (MyLaunchReportListBean) adapter1.getData().get(position);
            if (data.getShow()) data.setShow(false);
            else data.setShow(true);
            adapter.notifyItemChanged(position);
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments first, so the request asks for the next page, not the current one.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page so the refreshed result starts the list over.
        this.pageNum = 1;
        refresh();
    }

    /**
     * Only sends the request; results come back through the `getMyReportListLd` observer
     * registered in `initData`.
     */
    private void refresh() {
        viewModel.getMyTaskDetailReport(this.id, pageNum);
    }
}
