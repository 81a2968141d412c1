/*
 * Shows one task's report header (title, animated progress bar, responsible person, unit and post)
 * above a paged list of sub-entries that expand and collapse individually. The task plan id,
 * department and leader arrive as Intent extras, and refresh() sends them with pageNum on every
 * request. Each TaskDevelopDetBean from the ViewModel's LiveData rebuilds the header and is then
 * passed to the local afterRefreshLoadMore. That method appends rows or replaces them, depending
 * on whether a load-more or a refresh is finishing. Each row bean's show flag holds its expansion
 * state: this activity toggles it and TaskDevelopDetailAdapter reads it.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop;

import android.animation.ValueAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.taskdeveloprepository.TaskDevelopDetBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.viewmodel.TaskDevelopViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

//任务开展情况详情页
public class TaskDevelopDetailActivity extends MeetBaseActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.progress_bar_h)
    ProgressBar progress_bar_h;
    @BindView(R.id.tv_pro)
    TextView tv_pro;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_post)
    TextView tv_post;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_back)
    TextView tv_back;
    TaskDevelopViewModel viewModel;
    TaskDevelopDetailAdapter adapter;
    private int pageNum = 1;
    private String taskPlanId;
    private String respDept;
    private String respLeadership;
    /**
     * Kept as a field so onDestroy can cancel the progress animation. It is replaced each time a
     * result arrives.
     */
    ValueAnimator animator;

    @Override
    protected int intiLayout() {
        return R.layout.activity_task_dev_detail;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(TaskDevelopViewModel.class);
        // Turns off nested scrolling and the over-scroll glow for the list inside this page's
        // layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new TaskDevelopDetailAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        initEvent();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // These extras are read before the observer is registered and before the first refresh(),
        // because every request sends all three. Any extra that is missing stays null.
        taskPlanId = intent.getStringExtra("taskPlanId");
        respDept = intent.getStringExtra("respDept");
        respLeadership = intent.getStringExtra("respLeadership");
        viewModel.getTaskDevelopDetLd().observe(this, new Observer<TaskDevelopDetBean>() {
            @Override
            public void onChanged(@Nullable TaskDevelopDetBean taskDevelopBean) {
                tv_title.setText(taskDevelopBean.getReportName());
                // An empty or null progress is replaced by "0" in the bean itself, so both
                // parseInt and the label see a number. For example, an empty value gives a bar at
                // 0 and the text 任务进度:0%.
                if (StringUtils.isEmpty(taskDevelopBean.getReportProgress())) {
                    taskDevelopBean.setReportProgress("0");
                }
                setAnimator(Integer.parseInt(taskDevelopBean.getReportProgress()));
                // The %% in the format prints a literal percent sign, so progress "60" reads
                // 任务进度:60%.
                tv_pro.setText(String.format("任务进度:%s%%", taskDevelopBean.getReportProgress()));
                tv_name.setText(String.format("责任人:%s", taskDevelopBean.getUserName()));
                tv_company.setText(String.format("单位:%s", taskDevelopBean.getDeptName()));
                // When there is no position, tv_post is left unchanged and keeps either the
                // layout's text or the value from an earlier result.
                if (!StringUtils.isEmpty(taskDevelopBean.getPosition()))
                    tv_post.setText(String.format("职务:%s", taskDevelopBean.getPosition()));
                // The header is rebuilt from every page, load-more pages included, before the rows
                // are merged.
                afterRefreshLoadMore(smartRefreshLayout, taskDevelopBean, adapter);
            }
        });
        refresh();
    }

    private void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        iv_back.setOnClickListener(view -> finish());
        tv_back.setOnClickListener(view -> finish());
        // Only taps on iv_drop, the child view registered in TaskDevelopDetailAdapter, flip the
        // row's show flag. notifyItemChanged then rebinds just that row so its text and file list
        // appear or hide.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskDevelopDetBean.ListDataBean bean = (TaskDevelopDetBean.ListDataBean) adapter.getData().get(position);
            if (view.getId() == R.id.iv_drop) {
                if (bean.getShow()) {
                    bean.setShow(false);
                } else {
                    bean.setShow(true);
                }
                adapter.notifyItemChanged(position);
            }
        });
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

    public void refresh() {
        viewModel.getTaskDevelopDet(respDept, respLeadership, taskPlanId, pageNum);
    }

    /**
     * Closes whichever gesture is running and then merges the page. While loading more, rows are
     * appended, and the footer switches to no-more-data when hasNext is false. Otherwise the
     * refresh finishes, the no-more-data flag is set from hasNext, and the old rows are cleared
     * first. The first request at startup also takes this refresh branch, because the layout is
     * not in the Loading state. For example, page 1 with 10 rows and hasNext true shows 10 rows; a
     * load-more returning 5 rows with hasNext false then shows 15 and stops further load-more.
     */
    public void afterRefreshLoadMore(SmartRefreshLayout refreshLayout, TaskDevelopDetBean result, BaseQuickAdapter adapter) {
        if (refreshLayout.getState() == RefreshState.Loading) {
            if (!result.isHasNext())
                refreshLayout.finishLoadMoreWithNoMoreData();
            else
                refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(!result.isHasNext());
            adapter.getData().clear();
        }

        adapter.getData().addAll(result.getListData());
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs once, animating the bar from 0 to progress over one second, and each frame writes the
     * current value into progress_bar_h. For example, progress 60 sweeps the bar through 0 to 60.
     */
    private void setAnimator(int progress) {
        animator = ValueAnimator.ofInt(0, progress);
        animator.setDuration(1000);
        animator.setStartDelay(0);
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(animation -> {
            int currentValue = (int) animation.getAnimatedValue();
            progress_bar_h.setProgress(currentValue);
            progress_bar_h.requestLayout();
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the update listener from touching the progress bar after the activity
        // is destroyed. animator is null if no result ever arrived.
        if (animator != null) {
            animator.cancel();
        }
    }
}
