/*
 * Shows the requirement details of one plan. The title comes from the launching intent. Every
 * other field comes from a single `getMyTaskDetailReq(planId)` LiveData that `MyLaunchViewModel`
 * returns. When the response's reminder string contains the matching marker text, two reminder
 * labels are made visible.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.ReportDetailReqBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchviewmodel.MyLaunchViewModel;

public class ReportDetailActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_parent_name)
    TextView tv_parent_name;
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
    @BindView(R.id.tv_receive)
    TextView tv_receive;
    @BindView(R.id.tv_not_report)
    TextView tv_not_report;
    MyLaunchViewModel viewModel;

    @Override
    protected int intiLayout() {
        return R.layout.task_report_detail_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        // Obtained in `initView` because `initData` uses it to make the detail request.
        viewModel= ViewModelProviders.of(this).get(MyLaunchViewModel.class);
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                statusBarColor(R.color.white).
                statusBarDarkFont(true).
                init();
        iv_back.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The child title is taken from the intent, not the response, so it shows before the
        // request completes.
        tv_child_name.setText(intent.getStringExtra("taskTitle"));
        // `planId` is the task id that `RootTaskDetailActivity` puts in the intent. The returned
        // LiveData is observed directly; it is not stored in a field.
        viewModel.getMyTaskDetailReq(intent.getStringExtra("planId")).observe(this, new Observer<ReportDetailReqBean>() {
            @Override
            public void onChanged(@Nullable ReportDetailReqBean result) {
                // Every field below reads from `result.getData()`, a single nested data object.
                tv_parent_name.setText(result.getData().getParentTaskName());
                tv_responsibility.setText(result.getData().getInchargeOfLeadershipName());
                tv_dept.setText(result.getData().getRespDeptName());
                tv_person.setText(result.getData().getRespLeadershipName());
                tv_req_content.setText(result.getData().getRequirement());
                tv_check_content.setText(result.getData().getStandard());
                tv_report_type.setText(result.getData().getReportTypeNames());
                tv_date_content.setText(result.getData().getDoneTime());

                // A null or empty reminder string skips both checks. Otherwise each marker is
                // tested on its own, so either label, both or neither may appear. The labels are
                // only ever made visible here; their starting visibility comes from the layout.
                String reminds = result.getData().getShortMessageReminders();
                if(!StringUtils.isEmpty(reminds)){
                    if(reminds.contains("未汇报提醒")){
                        tv_not_report.setVisibility(View.VISIBLE);
                    }
                    if(reminds.contains("接收提醒")){
                        tv_receive.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
