/*
 * Lets the user edit a received task and submit it. The screen loads the task's edit data by id,
 * fills the form and a request bean, and lets the user change the leader, unit, person, report
 * type, cycle, completion date and reminder choices. It then posts the bean as JSON. Values reach
 * saveBean from the loaded result, LiveDataBus department messages, picker activities answered in
 * onActivityResult, and the radio, menu and date widgets. commitTask checks the bean in a fixed
 * order and stops at the first missing value with a toast. The intent's flag picks which
 * view-model call submits, and so what happens after success.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.CustomDatePicker;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.DateFormatUtils;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter.EditRemindAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveEditBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.viewmodel.MyReceiveTaskViewModel;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.RespLeaderActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.RespPersonActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.ResponsibleUnitActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.SaveTaskReqBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyReceiveEditActivity extends MeetBaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_dept)
    TextView tv_dept;
    @BindView(R.id.tv_parent_name)
    TextView tv_parent_name;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.tv_leader)
    TextView tv_leader;
    @BindView(R.id.et_requirement)
    EditText et_requirement;
    @BindView(R.id.et_standard)
    EditText et_standard;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_leader)
    ImageView iv_leader;

    /**
     * taskName and taskId come from the launching intent; flag is compared only against
     * "decompose" in commitTask to choose the submit call.
     */
    private String taskName, taskId, flag;
    /**
     * True while the second report type is selected; only then does commitTask copy
     * reportCycleInterval into the bean.
     */
    private boolean repType = false;
    MyReceiveTaskViewModel viewModel;
    @BindView(R.id.ll_reportType)
    LinearLayout ll_reportType;
    @BindView(R.id.ll_parent_task)
    LinearLayout ll_parent_task;
    @BindView(R.id.btn_week)
    RadioButton btn_week;
    @BindView(R.id.btn_one) RadioButton btn_one;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Accumulates every field of the submission as the user edits; commitTask fills in the rest
     * and serializes it with Gson.
     */
    SaveTaskReqBean saveBean = new SaveTaskReqBean();
    /**
     * Holds the cycle labels shown by bottomPop; a tapped position is also used as an index into
     * circleReportList.
     */
    List<String> menuList;
    List<MyReceiveEditBean.DataBean.ReportTypeListBean> reportTypeListBeans;
    List<MyReceiveEditBean.DataBean.CircleReportTypeListBean> circleReportList;
    /**
     * reportCycleInterval holds the chosen cycle id until commit. deptId is the unit that
     * RespPersonActivity is opened with.
     */
    private String reportCycleInterval, deptId, jiaobanLeaderName;
    /**
     * Copied from the loaded result and written into the bean only at commit time.
     */
    private String parentId, belongId, taskType;
    EditRemindAdapter adapter;

    @Override
    protected int intiLayout() {
        return R.layout.activity_direct_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this)
                .get(MyReceiveTaskViewModel.class);
        DialogSettings.style = 2;

        // Starts on the label of the first menu entry, matching the default interval taken from
        // the first cycle entry in initFirstData.
        tv_report.setText("按天汇报");
        adapter = new EditRemindAdapter(new ArrayList<>());
        // Wrapping flexbox layout, so reminder options flow onto new rows instead of scrolling
        // sideways.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Message format is "name,id": the name is shown and the id becomes both deptId and the
        // responsible unit. A message without a comma throws on index 1.
        LiveDataBus.get().with("SecondDeptMsg", String.class).observe(this, s -> {
            String[] StrDept = s.split(",");
            deptId = StrDept[1];
            saveBean.setRespDept(deptId);
            tv_dept.setText(StrDept[0]);
        });
        // Message format is "name,childId,parentId". For example "Office,12,5" gives respDept "5"
        // and respChildDept "12", and deptId "12", so the person picker is scoped to the child
        // unit.
        LiveDataBus.get().with("ThirdDeptMsg", String.class).observe(this, s -> {
            String[] StrDept = s.split(",");
            deptId = StrDept[1];
            saveBean.setRespDept(StrDept[2]);
            saveBean.setRespChildDept(StrDept[1]);
            tv_dept.setText(StrDept[0]);
        });
    }

    @Override
    protected void initData() {
        menuList = new ArrayList<>();
        menuList.add("按天汇报");
        menuList.add("按周汇报");
        menuList.add("按月汇报");

        // Read before the load request because taskId is the key sent to myReceiveEdit.
        Intent intent = getIntent();
        taskName = intent.getStringExtra("taskName");
        taskId = intent.getStringExtra("taskId");
        flag = intent.getStringExtra("flag");
        tv_name.setText(taskName);

        // The result chooses the fill path: a first-time edit only sets defaults, while otherwise
        // every saved field is restored into the form and the bean.
        viewModel.myReceiveEdit(taskId)
                .observe(this, result -> {
                    if (result.getData().isFirst()) initFirstData(result);
                    else initSecondData(result);
                });
        // Listeners are attached right away, before the load returns, so the report menu and radio
        // group can fire while the report lists are still null.
        initEvent();
    }

    /**
     * Fills defaults for a task not yet edited. The form itself stays mostly empty, so commitTask
     * will ask for the unit, person and date.
     */
    private void initFirstData(MyReceiveEditBean result) {
        if (result.getData().isHasParent()) {
            tv_parent_name.setText(result.getData().getParentTaskName());
        } else {
            ll_parent_task.setVisibility(View.GONE);
        }
        // The leader is set only when a name is present, so a blank name leaves the leader unset
        // and the commit check for it fails until one is picked.
        if (!StringUtils.isEmpty(result.getData().getInchargeOfLeadershipName())) {
            jiaobanLeaderName = result.getData().getInchargeOfLeadershipName();
            saveBean.setInchargeOfLeadership(result.getData().getInchargeOfLeadership());
            tv_leader.setText(jiaobanLeaderName);
        }

        parentId = result.getData().getParentId();
        belongId = result.getData().getBeLongTaskId();
        taskType = result.getData().getType();
        reportTypeListBeans = result.getData().getReportTypeList();
        circleReportList = result.getData().getCircleReportTypeList();
        // Defaults to the first report type and first cycle entry; either list being empty throws
        // on get(0).
        saveBean.setReportType(result.getData().getReportTypeList().get(0).getId());
        reportCycleInterval = result.getData().getCircleReportTypeList().get(0).getId();
        adapter.setNewData(result.getData().getShortMessageReminderList());
    }

    /**
     * Restores a previously saved task, putting each saved id into the bean next to its display
     * text so an unchanged form can be submitted as is.
     */
    private void initSecondData(MyReceiveEditBean result) {
        if (!StringUtils.isEmpty(result.getData().getInchargeOfLeadershipName())) {
            jiaobanLeaderName = result.getData().getInchargeOfLeadershipName();
            saveBean.setInchargeOfLeadership(result.getData().getInchargeOfLeadership());
            tv_leader.setText(jiaobanLeaderName);
        }
        tv_dept.setText(result.getData().getRespDeptName());
        saveBean.setRespDept(result.getData().getRespDept());
        tv_person.setText(result.getData().getRespLeadershipName());
        saveBean.setRespLeadership(result.getData().getRespLeadership());
        et_requirement.setText(result.getData().getRequirement());
        et_standard.setText(result.getData().getStandard());
        //回报类型
        reportTypeListBeans = result.getData().getReportTypeList();
        // Indices 0 and 1 pair with btn_one and btn_week. If both are flagged, the second block
        // runs last and wins. The list needs at least two entries.
        if (reportTypeListBeans.get(0).isCheck()) {
            ll_reportType.setVisibility(View.GONE);
            repType = false;
            btn_one.setChecked(true);
            btn_week.setChecked(false);
            saveBean.setReportType(reportTypeListBeans.get(0).getId());
        }
        if (reportTypeListBeans.get(1).isCheck()) {
            repType = true;
            btn_one.setChecked(false);
            btn_week.setChecked(true);
            ll_reportType.setVisibility(View.VISIBLE);
            saveBean.setReportType(reportTypeListBeans.get(1).getId());
        }
        //回报周期
        circleReportList = result.getData().getCircleReportTypeList();
        // No break, so if several entries are flagged the last checked one sets the label and
        // interval.
        for (int i = 0; i < circleReportList.size(); i++) {
            if (circleReportList.get(i).isCheck()){
                tv_report.setText(circleReportList.get(i).getName());
                saveBean.setReportCycleInterval(circleReportList.get(i).getId());
                reportCycleInterval = circleReportList.get(i).getId();
            }
        }

        tv_date.setText(result.getData().getDoneTime());
        saveBean.setDoneTime(result.getData().getDoneTime());
        taskType = result.getData().getType();
        parentId = result.getData().getParentId();
        belongId = result.getData().getBeLongTaskId();

        adapter.setNewData(result.getData().getShortMessageReminderList());
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        tv_report.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        tv_dept.setOnClickListener(this);
        tv_person.setOnClickListener(this);
        tv_leader.setOnClickListener(this);
        iv_leader.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // Tapping a reminder flips its check flag on the data item itself; commitTask later reads
        // these flags to build the remind type string.
        adapter.setOnItemClickListener((adapter,view,position) -> {
            MyReceiveEditBean.DataBean.ShortMessageReminderListBean bean =
                    (MyReceiveEditBean.DataBean.ShortMessageReminderListBean) adapter.getData().get(position);
            if (bean.isCheck()) bean.setCheck(false);
            else bean.setCheck(true);
            // Redraws only the tapped item so its checked look matches the toggled flag.
            adapter.notifyItemChanged(position);
        });
    }

    /**
     * The chosen label and interval are kept apart from the bean; commitTask copies the interval
     * only when repType is true. The index from menuList is used on circleReportList, so the two
     * are paired by position and circleReportList needs at least three entries.
     */
    private void bottomPop() {
        BottomMenu.show(this, menuList, (text, index) -> {
            tv_report.setText(text);
            reportCycleInterval = circleReportList.get(index).getId();
        }, false);
    }

    @Override
    public void onClick(View view) {
        // One intent is shared by every branch; only the picker branches give it a target before
        // starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_leader:
            case R.id.tv_leader:
                intent.setClass(this, RespLeaderActivity.class);
                // Request codes 300, 301 and 302 link each picker to its branch in
                // onActivityResult.
                startActivityForResult(intent, 302);
                break;
            case R.id.tv_commit: commitTask(); break;
            case R.id.tv_date:
                startTimeSelect();
                break;
            case R.id.tv_dept:
                // Choosing a new unit clears the responsible person, because that person is chosen
                // within a unit. The commit check then makes the user pick again.
                tv_person.setText("");
                saveBean.setRespLeadership("");
                intent.setClass(this, ResponsibleUnitActivity.class);
                startActivityForResult(intent, 300);
                break;
            case R.id.tv_person:
                // deptId is set only by the department bus messages or by the unit picker result.
                // Without one, the person picker is not opened.
                if (StringUtils.isEmpty(deptId)) {
                    ToastUtils.showShort("请选择责任单位");
                    return;
                }
                intent.putExtra("deptId", deptId);
                intent.setClass(this, RespPersonActivity.class);
                startActivityForResult(intent, 301);
                break;
            case R.id.tv_report:
                bottomPop();
                break;
        }
    }

    private void startTimeSelect() {
        // The fixed end date bounds the picker; its start is the current time, so past dates
        // cannot be chosen.
        String endTime = "2030-01-01";
        long endTimestamp = DateFormatUtils.str2Long(endTime, false);

        CustomDatePicker mDatePicker = new CustomDatePicker(this, timestamp -> {
            // Only tv_date is updated here; commitTask reads the date from this text, not from the
            // bean.
            tv_date.setText(DateFormatUtils.long2Str(timestamp, false));
            tv_date.setTextColor(Color.parseColor("#202020"));
            }, System.currentTimeMillis(), endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 允许滚动动画
        mDatePicker.setCanShowAnim(true);
        // The initial selection is the current time, formatted the same way as the picker's
        // bounds.
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Keeps the bean's report type, the visibility of the cycle row and repType in step with
        // the selected button.
        switch (checkedId) {
            case R.id.btn_week:
                saveBean.setReportType(reportTypeListBeans.get(1).getId());
                ll_reportType.setVisibility(View.VISIBLE);
                repType = true;
                break;
            case R.id.btn_one:
                saveBean.setReportType(reportTypeListBeans.get(0).getId());
                ll_reportType.setVisibility(View.GONE);
                repType = false;
                break;
        }
    }

    /**
     * The checks run in this order and each returns at the first gap with a toast, so nothing is
     * sent until every required value is present.
     */
    private void commitTask() {
        saveBean.setName(taskName);
        saveBean.setParentId(parentId);
        saveBean.setBeLongTaskId(belongId);
        if (StringUtils.isEmpty(saveBean.getInchargeOfLeadership())) {
            ToastUtils.showShort("请选择交办领导");
            return;
        }
        if (StringUtils.isEmpty(saveBean.getRespDept())) {
            ToastUtils.showShort("请选择责任单位");
            return;
        }
        if (StringUtils.isEmpty(saveBean.getRespLeadership())) {
            ToastUtils.showShort("请选择责任人");
            return;
        }
        if (StringUtils.isEmpty(saveBean.getReportType())) {
            ToastUtils.showShort("请选择回报类型");
            return;
        }
        // The interval is set only for the second report type. Otherwise the bean keeps whatever
        // interval it already holds, such as one restored by initSecondData.
        if (repType) saveBean.setReportCycleInterval(reportCycleInterval);
        if (tv_date.getText().length() == 0) {
            ToastUtils.showShort("请选择办结时间");
            return;
        }
        saveBean.setDoneTime(tv_date.getText().toString());

        List<MyReceiveEditBean.DataBean.ShortMessageReminderListBean> reminderListBeans = adapter.getData();
        // Builds a comma-joined list of checked reminder ids, each followed by a comma. For
        // example ids 1 and 3 give "1,3,", and dropping the last character leaves "1,3".
        StringBuilder builder = new StringBuilder();
        String remindType = "";
        for (MyReceiveEditBean.DataBean.ShortMessageReminderListBean reminder : reminderListBeans) {
            if (reminder.isCheck()){
                builder.append (reminder.getId()).append(",");
                remindType = builder.toString();
            }
        }
        // Empty means no reminder is checked; a length of one is rejected as well before the
        // trailing comma is cut.
        if (remindType.length() == 1 || remindType.length() == 0) {
            ToastUtils.showShort("请选择提醒方式");
            return;
        }else {
            saveBean.setRemindType(remindType.substring(0,remindType.length() - 1));
        }
        saveBean.setRequirement(et_requirement.getText().toString().trim());
        saveBean.setStandard(et_standard.getText().toString().trim());
        saveBean.setRespLeadershipName(tv_person.getText().toString());
        saveBean.setRootTaskType(taskType);
        saveBean.setId(taskId);

        // serializeNulls writes unset bean fields as JSON null instead of leaving them out of the
        // body.
        Gson gson = new GsonBuilder().serializeNulls().create();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        gson.toJson(saveBean));

        // A progress dialog is shown before the request; both success observers finish the
        // activity.
        DialogUtil.dialogShow(this, "提交中...");
        // In the "decompose" case the task is saved and RESULT_OK is returned to the caller.
        // Otherwise it is added, the list is told to refresh through the bus, and the detail
        // screen is closed too.
        if ("decompose".equals(flag)) {
            viewModel.savePlanRequirement(body).observe(this, result -> {
                setResult(RESULT_OK);
                finish();
            });
        }else{
            viewModel.addPlanRequirement(body)
                    .observe(this, result -> {
                        LiveDataBus.get().with("refreshList").setValue("refreshList");
                        ActivityUtils.finishActivity(MyReceiveTaskDetailActivity.class);
                        ToastUtils.showShort("下发成功");
                        finish();
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and a missing data intent change nothing.
        if (resultCode == RESULT_OK) {
            if (data== null) return;
            switch (requestCode) {
                case 300:
                    tv_dept.setText(data.getStringExtra("name"));
                    deptId = data.getStringExtra("deptId");
                    saveBean.setRespDept(deptId);
                    break;
                case 301:
                    tv_person.setText(data.getStringExtra("name"));
                    // The person and leader pickers return their selected id under the "deptId"
                    // extra, which is read here as the person or leader id.
                    saveBean.setRespLeadership(data.getStringExtra("deptId"));
                    break;
                case 302:
                    tv_leader.setText(data.getStringExtra("name"));
                    saveBean.setInchargeOfLeadership(data.getStringExtra("deptId"));
                    break;
            }
        }
    }
}
