/*
 * Shows the detail of one received task, named by the "planId" extra, and lets the user claim it,
 * split it or issue it directly. initData reads the extras, picks the visible buttons from the
 * "status" extra and the cached role, then observes the detail load to fill the text fields and
 * reminder chips. A successful claim reveals the split and direct-issue buttons. Split opens
 * MyReceiveSplitActivity, and direct issue opens MyReceiveEditActivity with the flag "direct".
 * Both back paths post "refreshList" on the LiveDataBus before finishing.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.ReportDetailReqBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter.MyReceiveRemindAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.viewmodel.MyReceiveTaskViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * @ Describe 查看任务详情
 */
public class MyReceiveTaskDetailActivity extends MeetBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_child_name)
    TextView tv_child_name;
    @BindView(R.id.tv_responsibility)
    TextView tv_responsibility;
    @BindView(R.id.tv_dept)
    TextView tv_dept;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.tv_req_content)
    TextView tv_req_content;
    @BindView(R.id.tv_check_content)
    TextView tv_check_content;
    @BindView(R.id.tv_report_type)
    TextView tv_report_type;
    @BindView(R.id.tv_date_content)
    TextView tv_date_content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_claim)
    TextView tv_claim;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.tv_fj_xf)
    TextView tv_fj_xf;
    @BindView(R.id.tv_zj_xf)
    TextView tv_zj_xf;

    MyReceiveTaskViewModel viewModel;
    MyReceiveRemindAdapter adapter;
    /**
     * Used for the detail load and for claiming, and passed as "taskId" to both follow-up screens.
     */
    private String planId;
    private String taskName;

    @Override
    protected int intiLayout() {
        return R.layout.task_my_receive_task_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(MyReceiveTaskViewModel.class);
        adapter = new MyReceiveRemindAdapter(new ArrayList<>());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexWrap(FlexWrap.WRAP);//主轴方向换行
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        tv_toolbar_title.setText("我收到的任务");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        planId = intent.getStringExtra("planId");
        taskName = intent.getStringExtra("taskName");

        // Status "3" hides the claim button. Any other status, including a missing extra, since
        // Objects.equals accepts null, shows the claim button and hides the action row.
        if (Objects.equals(intent.getStringExtra("status"), "3")) {
            tv_claim.setVisibility(View.GONE);
            // Even for status "3", role "C" gets no split or direct-issue buttons.
            if (Objects.equals("C", TokenCache.getROLE())) {
                ll_btn.setVisibility(View.GONE);
            } else {
                ll_btn.setVisibility(View.VISIBLE);
            }
        } else {
            tv_claim.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.GONE);
        }

        tv_child_name.setText(taskName);

        // The result and its data must not be null, or filling the fields throws.
        viewModel.getMyTaskDetailReq(planId).observe(this, new Observer<ReportDetailReqBean>() {
            @Override
            public void onChanged(@Nullable ReportDetailReqBean result) {
                tv_responsibility.setText(result.getData().getInchargeOfLeadershipName());
                tv_dept.setText(result.getData().getRespDeptName());
                tv_person.setText(result.getData().getRespLeadershipName());
                tv_req_content.setText(result.getData().getRequirement());
                tv_check_content.setText(result.getData().getStandard());
                tv_report_type.setText(result.getData().getReportTypeNames());
                tv_date_content.setText(result.getData().getDoneTime());
                // The reminders string is split on commas into one chip per item, so "a,b" gives
                // two chips, "a" and "b".
                List<String> list = Arrays.asList(result.getData().getShortMessageReminders().split(","));
                adapter.setNewData(list);
            }
        });

        initEvent();

    }

    private void initEvent() {
        tv_claim.setOnClickListener(this);
        tv_fj_xf.setOnClickListener(this);
        tv_zj_xf.setOnClickListener(this);
        // Posts "refreshList" on the bus before finishing, so any observer of that key can reload
        // its list.
        iv_back.setOnClickListener(view -> {
            //发送刷新列表的消息
            LiveDataBus.get().with("refreshList").setValue("refreshList");
            finish();
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_claim://认领任务
                // Each tap calls clainTask and observes the LiveData it returns. Only code 200
                // changes the buttons, and it uses the same role rule as initData.
                viewModel.clainTask(planId).observe(this, result -> {
                    if (result.getCode() == 200) {
                        tv_claim.setVisibility(View.GONE);
                        if (Objects.equals("C", TokenCache.getROLE())) {
                            ll_btn.setVisibility(View.GONE);
                        } else {
                            ll_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.tv_fj_xf://拆分任务
                // planId travels as "taskId", which is the extra the split screen reads.
                Intent intent = new Intent(this, MyReceiveSplitActivity.class);
                intent.putExtra("taskId", planId);
                startActivity(intent);
                break;
            case R.id.tv_zj_xf://直接下发
                // Passes the "direct" flag together with the task id and name.
                Intent intent1 = new Intent(this, MyReceiveEditActivity.class);
                intent1.putExtra("flag", "direct");
                intent1.putExtra("taskId", planId);
                intent1.putExtra("taskName", taskName);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key posts the same refresh message as the back icon before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //发送刷新列表的消息
            LiveDataBus.get().with("refreshList").setValue("refreshList");
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
