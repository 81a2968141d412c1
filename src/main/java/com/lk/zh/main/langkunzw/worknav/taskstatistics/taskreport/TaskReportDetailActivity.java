/*
 * Shows one task's header and a paged list of its reports, and opens the screens for the task
 * detail and for adding a report. The task id comes from the intent extra "id" and is sent with
 * every request. Two view model LiveData streams feed the screen: one fills the header and keeps
 * reportProgress, and the other pages reports into the adapter through afterRefreshLoadMore.
 * pageNum is shared by pull-to-refresh, load-more and the return from the add screen, and each of
 * them calls refresh() to fetch the current page.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.ReportDetailActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.adapter.TaskReportDetailAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.repository.TaskReportDetListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.viewmodel.TaskReportViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 *  任务报送列表
 */
public class TaskReportDetailActivity extends MeetBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    TaskReportDetailAdapter adapter;
    /**
     * Page requested by refresh(). It starts at 1, goes back to 1 on refresh and after a report is
     * added, and goes up by one on load-more.
     */
    private int pageNum = 1;
    @BindView(R.id.tv_task_from)
    TextView tv_task_from;
    @BindView(R.id.tv_child_name)
    TextView tv_child_name;
    @BindView(R.id.tv_dept)
    TextView tv_dept;
    @BindView(R.id.tv_task_detail)
    TextView tv_task_detail;

    private String taskTitle;
    private String fromName;
    private String id;

    TaskReportViewModel viewModel;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.tv_add_report)
    TextView tv_add_report;

    /**
     * Filled from the header result and passed to the add-report screen. It stays null until that
     * result has arrived.
     */
    private String reportProgress;

    @Override
    protected int intiLayout() {
        return R.layout.task_report_det_list_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        viewModel = ViewModelProviders.of(this).get(TaskReportViewModel.class);

        adapter = new TaskReportDetailAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The adapter shows this layout while its data list is empty, so a task with no reports
        // shows the common empty view.
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);

    }

    /**
     * Uses the view model and adapter built in initView, so it must run after initView. It reads
     * the task id, registers both observers and fires the first header and page requests.
     */
    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        DialogUtil.dialogShow(this, "加载中...");
        // Each header result rewrites the title, source, unit and icon, so reloading after a new
        // report updates the header in place.
        viewModel.getReportDetLd().observe(this, result -> {
            taskTitle = result.getData().get("name");
            tv_child_name.setText(taskTitle);
            fromName = result.getData().get("from");
            tv_task_from.setText(String.format("任务来自:%s", fromName));
            tv_dept.setText(String.format("单位:%s", result.getData().get("fromDept")));
            // A type of "5" gets the year_task_gray icon. Any other value, including a missing
            // one, gets the other icon.
            if ("5".equals(result.getData().get("type"))) {
                iv_head.setImageResource(R.drawable.year_task_gray);
            } else {
                iv_head.setImageResource(R.drawable.linshi_task_gray);
            }

            reportProgress = result.getData().get("reportProgress");

        });
        viewModel.getReporDetail(id);

        // Every page result, whether from refresh or load-more, goes through afterRefreshLoadMore
        // together with the refresh layout and the adapter.
        viewModel.getReportDetListLd().observe(this, result -> afterRefreshLoadMore(smartRefreshLayout, result, adapter));
        refresh();

        // Listeners are attached last, after the adapter exists and the first page has been
        // requested.
        initEvent();
    }

    private void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // 展开/收起报送内容
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The expanded flag lives on the bean, so it follows the item and not the recycled
            // row. notifyItemChanged rebinds only this position, so convert applies the new
            // visibility.
            TaskReportDetListBean data = (TaskReportDetListBean) adapter.getData().get(position);
            if (data.getShow()) {
                data.setShow(false);
            } else {
                data.setShow(true);
            }
            adapter.notifyItemChanged(position);
        });

        iv_back.setOnClickListener(view -> finish());

        tv_task_detail.setOnClickListener(view -> {
            Intent intent1 = new Intent(this, ReportDetailActivity.class);
            // The detail screen gets the same task id under the key "planId", plus the title from
            // the header result, which is null if the header has not loaded yet.
            intent1.putExtra("planId", id);
            intent1.putExtra("taskTitle", taskTitle);
            startActivity(intent1);
        });

        tv_add_report.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddTaskReportActivity.class);
            intent.putExtra("taskId", id);
            intent.putExtra("fromName", fromName);
            intent.putExtra("reportProgress", reportProgress);
            // onActivityResult matches request code 300 to reload after a report is added.
            startActivityForResult(intent, 300);
        });
    }

    private void refresh() {
        viewModel.getReporDetailList(id, pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after the first page, pageNum goes from 1 to 2 and page 2 is requested.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the add-report screen reloads. Page 1 is fetched again,
        // and the header is re-read so reportProgress matches the new report.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            pageNum = 1;
            refresh();
            viewModel.getReporDetail(id);
        }
    }
}
