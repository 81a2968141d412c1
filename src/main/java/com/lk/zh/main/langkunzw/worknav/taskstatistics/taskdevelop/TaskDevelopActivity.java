/*
 * Shows a searchable, paged list of task-development records and opens a web detail screen for a
 * tapped row. TaskDevelopViewModel makes the request and publishes each page through the LiveData
 * observed in initData. Every request goes through refresh(), which sends the current pageNum and
 * taskName, whether it comes from startup, pull-to-refresh, load-more or the search icon. Each
 * result is handed to the inherited afterRefreshLoadMore together with the refresh layout and the
 * adapter. The listeners share pageNum and taskName, so both must be set before refresh() is
 * called.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository.TaskDevelopListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.viewmodel.TaskDevelopViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

//任务开展情况
public class TaskDevelopActivity extends MeetBaseActivity implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.et_search)
    EditText et_search;
    private TaskDevelopAdapter adapter;
    private TaskDevelopViewModel viewModel;
    /**
     * Page number sent with the next request. Pull-to-refresh and search reset it to 1, and each
     * load-more adds one, so two load-mores after a refresh ask for page 3.
     */
    private int pageNum = 1;
    /**
     * Name filter taken from the search box. It stays null until the search icon is first tapped,
     * and later refreshes and load-mores keep using it.
     */
    private String taskName;

    @Override
    protected int intiLayout() {
        return R.layout.task_report_list_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).
                statusBarColor(R.color.white).statusBarDarkFont(true).init();
        tv_toolbar_title.setText("任务开展情况");
        // Scoped to this activity, so the ViewModel and its LiveData outlive configuration changes
        // of this screen.
        viewModel = ViewModelProviders.of(this).get(TaskDevelopViewModel.class);
        adapter = new TaskDevelopAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
    }

    @Override
    protected void initData() {
        // Depends on viewModel and adapter already being created in initView. The observer is
        // registered before the first refresh() so that the first page is received, and it is tied
        // to this activity's lifecycle.
        viewModel.getTaskDevelopLd().observe(this, result ->
                afterRefreshLoadMore(smartRefreshLayout, result, adapter));
        refresh();
        initEvent();
    }

    private void initEvent() {
        adapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        iv_back.setOnClickListener(view -> finish());
        iv_search.setOnClickListener(view -> {
            // A blank box gives an empty string rather than null. pageNum goes back to 1 so the
            // filtered results start from the first page.
            taskName = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
            pageNum = 1;
            refresh();
        });
    }

    private void refresh() {
        viewModel.getDevelopList("", "", "",
                taskName, "", pageNum);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the bean from the adapter passed in, which is the one whose row was tapped. Only
        // the bean's id is forwarded, under the key "id".
        TaskDevelopListBean bean = (TaskDevelopListBean) adapter.getData().get(position);
        Intent intent = new Intent(this, TaskDevelopWebActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();
    }
}
