/*
 * Shows one person's detail page: name, unit and post in a header and a paged list of their tasks
 * below. Pull-to-refresh resets pageNum to 1, load-more increments it, and either way
 * TaskViewModel is asked for that page. Each result reaches the LiveData observer, which fills the
 * header and then merges the rows via afterRefreshLoadMore.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.cadresduties;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * @ClassName: CadresDutiesDetailActivity
 * @Description: 被督办日志
 */
public class CadresDutiesDetailActivity extends MeetBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_dept)
    TextView tv_dept;
    @BindView(R.id.tv_post)
    TextView tv_post;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    TaskViewModel viewModel;
    CadresDetailAdapter adapter;
    String userId;
    String deptId;

    /**
     * One-based page index sent with each request.
     */
    private int pageNum = 1;
    @Override
    protected int intiLayout() {
        return R.layout.task_cadres_duties_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);
        adapter = new CadresDetailAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Shown by the base adapter whenever the data list is empty.
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        viewModel.getCadresDetailLd().observe(this, result -> {
            tv_name.setText(result.getUserName());
            tv_dept.setText(String.format("单位:%s", result.getDeptName()));
            // Post is optional; when it is empty the label keeps whatever the layout gave it.
            if (!StringUtils.isEmpty(result.getPosition())) {
                tv_post.setText(String.format("职务:%s", result.getPosition()));
            }
            afterRefreshLoadMore(smartRefreshLayout, result, adapter);
        });

        initEvent();
    }


    @Override
    protected void initData() {
        // userId and deptId are stored here before the first request and reused for every later
        // page.
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        deptId = intent.getStringExtra("deptId");
        refresh();
    }

    private void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener (this);
        iv_back.setOnClickListener(view -> finish());
    }

    private void refresh() {
        viewModel.getCadreDetail(pageNum,userId, deptId);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next page, e.g. page 3 after pages 1 and 2; its rows are appended to the
        // current ones.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();

    }

    public <T> void afterRefreshLoadMore(
            SmartRefreshLayout refreshLayout,
            CadresDeatailBean result, BaseQuickAdapter adapter) {
        // Loading means this result answers a load-more: finish it and, without a next page, block
        // further load-more. Any other state, including the first load, counts as a refresh:
        // finish it, set the no-more flag from hasNext and clear old rows. Example: page 1 with 10
        // rows and hasNext true gives 10 rows; page 2 with 5 rows and hasNext false gives 15 and
        // stops load-more.
        if (refreshLayout.getState() == RefreshState.Loading) {
            if (!result.isHasNext()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(!result.isHasNext());
            adapter.getData().clear();

        }
        adapter.getData().addAll(result.getListData());
        adapter.notifyDataSetChanged();
    }
}
