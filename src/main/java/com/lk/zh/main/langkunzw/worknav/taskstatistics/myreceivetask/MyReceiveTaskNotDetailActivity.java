/*
 * Shows one received task, fetched by planId: a header with its name, source and unit, plus a list
 * of its children. It also lets the user re-split the task or open its report detail. initData
 * reads planId from the intent and registers the getHasDetailLd observer before the first
 * hasDetail call. Each later reload calls hasDetail(planId) again, and the same observer repaints
 * the header and list. Reloads come from a "refreshList" bus post or a RESULT_OK return for
 * request 300. taskTitle is filled by that observer and passed on to the report screen.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask;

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
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.ReportDetailActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter.MyReceiveNotDetAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.viewmodel.MyReceiveTaskViewModel;

import java.util.ArrayList;

/**
 * 描述：我接收的 未评估与提交
 */

public class MyReceiveTaskNotDetailActivity extends MeetBaseActivity {
    //任务名称
    private String taskTitle;
    //返回按键
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * ButterKnife binds these views in initView, and the click listeners in initEvent rely on that
     * binding.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //头部布局内容
    @BindView(R.id.tv_task_from)
    TextView tv_task_from;
    @BindView(R.id.tv_dept)
    TextView tv_dept;
    @BindView(R.id.tv_child_name)
    TextView tv_child_name;
    //底部布局
    @BindView(R.id.tv_edit_again)
    TextView tv_edit_again;
    @BindView(R.id.tv_task_detail)
    TextView tv_task_detail;
    //列表数据适配器
    MyReceiveNotDetAdapter adapter;
    //viewModel
    MyReceiveTaskViewModel viewModel;
    //任务id
    private String planId;

    /**
     * The layout resource inflated for this screen.
     */
    @Override
    protected int intiLayout() {
        return R.layout.task_my_receive_not_activity;
    }

    @Override
    protected void initView() {
        // Views must be bound before the adapter setup and initEvent below use them.
        setUnbinder(ButterKnife.bind(this));
        //设置状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        //初始化viewModel
        viewModel = ViewModelProviders.of(this).get(MyReceiveTaskViewModel.class);
        //初始化列表适配器
        adapter = new MyReceiveNotDetAdapter(new ArrayList<>());
        //初始化recyclerView列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The empty layout is shown until the detail response supplies list items.
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        //初始化监听
        initEvent();
        //实时跟新任务列表
        LiveDataBus.get().with("refreshList", String.class)
                .observe(this, s -> {
                    //获取当前任务详情
                    viewModel.hasDetail(planId);
                });
    }

    @Override
    protected void initData() {
        //获取 任务id
        planId = getIntent().getStringExtra("planId");

        //展示dialog
        DialogUtil.dialogShow(this, "加载中...");
        //任务详情观察
        viewModel.getHasDetailLd().observe(this, dataBeanResult -> {
            //头部任务名称
            taskTitle = dataBeanResult.getData().getName();
            // taskTitle is also kept in a field so that the task detail button can forward it.
            tv_child_name.setText(taskTitle);
            //任务来源
            tv_task_from.setText(String.format("任务来自:%s", dataBeanResult.getData().getFrom()));
            //任务单位
            tv_dept.setText(String.format("单位:%s", dataBeanResult.getData().getFromDept()));
            //任务列表数据处置
            adapter.setNewData(dataBeanResult.getData().getList());
        });
        //网络请求任务详情
        viewModel.hasDetail(planId);
    }

    /**
     * 添加点击监听
     */
    private void initEvent() {
        //返回关闭 当前Activity
        iv_back.setOnClickListener(view -> finish());
        //重新拆分
        tv_edit_again.setOnClickListener(view -> {
            // Both buttons use request code 300, so onActivityResult handles either return the
            // same way.
            Intent intent = new Intent(MyReceiveTaskNotDetailActivity.this, MyReceiveSplitActivity.class);
            // The split screen receives the id under the key "taskId", while the report screen
            // gets it as "planId".
            intent.putExtra("taskId", planId);
            startActivityForResult(intent, 300);
        });
        //任务详情
        tv_task_detail.setOnClickListener(view -> {
            // taskTitle is whatever the last detail response set. It is null if no response has
            // arrived yet.
            Intent intent = new Intent(MyReceiveTaskNotDetailActivity.this, ReportDetailActivity.class);
            intent.putExtra("planId", planId);
            intent.putExtra("taskTitle",taskTitle);
            startActivityForResult(intent, 300);
        });
    }

    /**
     * 返回后 更新当前列表数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 300 returning RESULT_OK reloads the detail. A cancelled return leaves the
        // shown data unchanged.
        if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                //获取当前任务详情
                viewModel.hasDetail(planId);
            }
        }
    }
}
