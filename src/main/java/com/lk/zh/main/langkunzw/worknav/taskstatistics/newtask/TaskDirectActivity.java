/*
 * Form for sending a task out, either as a direct issue or as a decomposition of a parent task,
 * chosen by the "flag" extra. It loads defaults or earlier saved values through
 * getTaskDirect(taskId) and writes them both into the widgets and into saveBean. Choices from the
 * unit pickers (through LiveDataBus or result codes 300–302), the date picker, the report-cycle
 * menu, the radio group and the reminder chips all update saveBean or related fields. commitTask
 * validates these fields, serializes saveBean to JSON and calls saveTaskReq in decompose mode or
 * saveDirectTaskReq otherwise.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask;

import android.app.Activity;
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
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.CustomDatePicker;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.DateFormatUtils;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter.ReminderAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.SaveTaskReqBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskDirectBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 直接下发
 */

public class TaskDirectActivity extends MeetBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    TaskViewModel viewModel;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.btn_one)
    RadioButton btn_one;
    @BindView(R.id.btn_week)
    RadioButton btn_week;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_parent_task)
    LinearLayout ll_parent_task;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_parent_name)
    TextView tv_parent_name;//父级任务名称
    @BindView(R.id.tv_name)
    TextView tv_name;//任务名称
    @BindView(R.id.tv_leader)
    TextView tv_leader;//交办领导
    @BindView(R.id.tv_date)
    TextView tv_date;//办结时间
    @BindView(R.id.tv_dept)
    TextView tv_dept;//责任单位
    @BindView(R.id.tv_person)
    TextView tv_person;//责任人
    @BindView(R.id.tv_report)
    TextView tv_report;//汇报周期
    @BindView(R.id.iv_leader)
    ImageView iv_leader;

    @BindView(R.id.et_requirement)
    EditText et_requirement;
    @BindView(R.id.et_standard)
    EditText et_standard;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_reportType)
    LinearLayout ll_reportType;

    //提醒方式
    ReminderAdapter adapter;
    List<String> menuList;
    List<TaskDirectBean.DataBean.ReportTypeListBean> reportTypeListBeans;//汇报类型
    List<TaskDirectBean.DataBean.CircleReportTypeListBean> circleReportList;//周期汇报
    /**
     * True while the periodic report option is selected; only then does commitTask copy
     * reportCycleInterval into saveBean.
     */
    private boolean repType = false;
    private String parentId;
    /**
     * "direct" shows the parent task name and issues via saveDirectTaskReq; "decompose" hides the
     * parent row and saves via saveTaskReq.
     */
    private String flag;//判断父级标识
    private String belongId;
    private String taskID;
    /**
     * Set by every unit-selection path and required before the responsible-person picker can open,
     * since that picker is given this id.
     */
    private String deptId;//责任单位id
    private String taskName;//任务名称
    private String taskType;//任务类型
    private String jiaobanLeaderName;//交办领导名称
    /**
     * Holds the selected cycle id independently of saveBean; it reaches the request only when
     * repType is true at commit.
     */
    private String reportCycleInterval;//汇报周期ID
    @BindView(R.id.ll_bz)
    LinearLayout ll_bz;
    @BindView(R.id.ll_yq)
    LinearLayout ll_yq;

    /**
     * Collects every selection made on the form and is serialized as a whole by Gson at commit.
     */
    SaveTaskReqBean saveBean = new SaveTaskReqBean();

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

        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);

        // This is a static setting of the dialog library, so it also applies to the BottomMenu
        // shown later and to any other dialog from that library.
        DialogSettings.style = 2;
        // The default label matches the first entry of menuList and the first cycle id chosen in
        // initFirstData.
        tv_report.setText("按天汇报");

        adapter = new ReminderAdapter(new ArrayList<TaskDirectBean.DataBean.ShortMessageReminderListBean>());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        // Wrapping lets the reminder options flow onto extra rows instead of scrolling sideways.
        layoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Second-level selection arrives as "name,id"; for example "Office A,12" sets deptId and
        // respDept to 12.
        LiveDataBus.get().with("SecondDeptMsg", String.class).observe(this, s -> {
            String[] StrDept = s.split(",");
            deptId = StrDept[1];
            saveBean.setRespDept(deptId);
            tv_dept.setText(StrDept[0]);
        });
        // Third-level selection arrives as "name,id,parentId"; for "Unit A,42,7" respDept becomes
        // 7, respChildDept becomes 42, and deptId becomes 42, so the person picker lists people of
        // the child unit.
        LiveDataBus.get().with("ThirdDeptMsg", String.class).observe(this, s -> {
            String[] StrDept = s.split(",");
            deptId = StrDept[1];
            saveBean.setRespDept(StrDept[2]);//二级单位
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

        Intent intent = getIntent();

        taskName = intent.getStringExtra("taskName");
        // This local only decides section visibility; the field of the same name that is sent as
        // rootTaskType is filled from the server response.
        String taskType = intent.getStringExtra("taskType");
        String taskId = intent.getStringExtra("taskId");
        flag = intent.getStringExtra("flag");

        // Objects.equals returns false, not an exception, when the extra is missing.
        if (Objects.equals(taskType, "temporary")) {//临时 隐藏
            ll_bz.setVisibility(View.GONE);
            ll_yq.setVisibility(View.GONE);
        }

        if ("direct".equals(flag)) {//direct 直接下发
            tv_parent_name.setText(taskName);
        } else {//decompose 二次分解 父级不显示
            ll_parent_task.setVisibility(View.GONE);
        }

        tv_name.setText(taskName);//显示任务名称

        // A response with that message stops filling the form and only shows a toast; otherwise
        // isFirst chooses between defaults and the values saved earlier.
        viewModel.getTaskDirect(taskId).observe(this, result -> {

            if ("查不到单位领导".equals(result.getMsg())) {
                ToastUtils.showShort("请配置单位负责人");
                return;
            }

            if (result.getData().isFirst()) {//第一次进入
                initFirstData(result);
            } else {
                initSecondData(result);
            }

        });
        // Listeners are attached right away, before the response arrives, so onCheckedChanged and
        // bottomPop return early while the report lists are still null.
        initEvent();

    }

    /**
     * Fills defaults for a first visit: the first report type and the first cycle id are
     * preselected, so both lists must hold at least one entry.
     */
    private void initFirstData(TaskDirectBean result) {

        if (result.getData().isHasParent()) {//父级任务名称
            tv_parent_name.setText(result.getData().getParentTaskName());
        } else {//没有父级不显示
            ll_parent_task.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(result.getData().getInchargeOfLeadershipName())) {
            jiaobanLeaderName = result.getData().getInchargeOfLeadershipName();
            saveBean.setInchargeOfLeadership(result.getData().getInchargeOfLeadership());//交办领导id
            tv_leader.setText(jiaobanLeaderName);//交班领导
        }

        parentId = result.getData().getParentId();//父级id 分解时
        belongId = result.getData().getBeLongTaskId();//所属任务ID
        taskType = result.getData().getType();//任务类型

        taskID = result.getData().getTaskId();//任务ID

        //加载汇报
        reportTypeListBeans = result.getData().getReportTypeList();
        circleReportList = result.getData().getCircleReportTypeList();
        saveBean.setReportType(result.getData().getReportTypeList().get(0).getId());//默认提交
        // Only the field is set here; saveBean gets the cycle id at commit, and only if the
        // periodic option is chosen.
        reportCycleInterval = result.getData().getCircleReportTypeList().get(0).getId();//默认id 周期时效

        adapter.setNewData(result.getData().getShortMessageReminderList());


    }

    /**
     * Restores the values saved earlier. The report type list must hold at least two entries:
     * index 0 means no reporting (btn_one) and index 1 means periodic reporting (btn_week).
     */
    private void initSecondData(TaskDirectBean result) {

        if (!StringUtils.isEmpty(result.getData().getInchargeOfLeadershipName())) {
            jiaobanLeaderName = result.getData().getInchargeOfLeadershipName();
            saveBean.setInchargeOfLeadership(result.getData().getInchargeOfLeadership());//交办领导id
            tv_leader.setText(jiaobanLeaderName);//交班领导
        }

        tv_dept.setText(result.getData().getRespDeptName());//第二次进入 责任单位
        saveBean.setRespDept(result.getData().getRespDept());//第二次进入 责任单位

        tv_person.setText(result.getData().getRespLeadershipName());
        saveBean.setRespLeadership(result.getData().getRespLeadership());//责任人

        et_requirement.setText(result.getData().getRequirement());//工作要求
        et_standard.setText(result.getData().getStandard());//交办标准

        reportTypeListBeans = result.getData().getReportTypeList();//汇报类型list
        if (reportTypeListBeans.get(0).isCheck()) {
            ll_reportType.setVisibility(View.GONE);
            repType = false;
            btn_one.setChecked(true);
            btn_week.setChecked(false);
            saveBean.setReportType(reportTypeListBeans.get(0).getId());//第二次进入 reportType
        }

        // Because this check runs after the first one, entry 1 wins if the server marks both.
        // Since the radio listener is already attached, setChecked may also run onCheckedChanged,
        // which writes the same values.
        if (reportTypeListBeans.get(1).isCheck()) {
            repType = true;
            btn_one.setChecked(false);
            btn_week.setChecked(true);
            ll_reportType.setVisibility(View.VISIBLE);
            saveBean.setReportType(reportTypeListBeans.get(1).getId());//第二次进入 reportType
        }

        circleReportList = result.getData().getCircleReportTypeList();
        // If more than one cycle is marked, the last marked entry wins.
        for (int i = 0; i < circleReportList.size(); i++) {
            if (circleReportList.get(i).isCheck()) {
                tv_report.setText(circleReportList.get(i).getName());//第二次进入 周期汇报
                saveBean.setReportCycleInterval(circleReportList.get(i).getId());
                reportCycleInterval = circleReportList.get(i).getId();
            }
        }

        tv_date.setText(result.getData().getDoneTime());//第二次进入 办结时间
        saveBean.setDoneTime(result.getData().getDoneTime());//第二次进入 办结时间

        taskID = result.getData().getTaskId();//任务ID


        taskType = result.getData().getType();//任务类型
        parentId = result.getData().getParentId();//父级id 分解时
        belongId = result.getData().getBeLongTaskId();//所属任务ID

        //提醒方式
        adapter.setNewData(result.getData().getShortMessageReminderList());

    }

    private void initEvent() {
        //返回
        iv_back.setOnClickListener(view -> {
            finish();
        });

        tv_report.setOnClickListener(this);//汇报周期
        tv_date.setOnClickListener(this);//办结时间
        radioGroup.setOnCheckedChangeListener(this);

        tv_dept.setOnClickListener(this);//责任单位
        tv_person.setOnClickListener(this);//责任人
        tv_leader.setOnClickListener(this);//交办领导
        iv_leader.setOnClickListener(this);//交办领导

        //提交
        tv_commit.setOnClickListener(this);

        // Toggles the checked flag on the bean itself; commitTask later reads these flags to build
        // remindType.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            TaskDirectBean.DataBean.ShortMessageReminderListBean bean = (TaskDirectBean.DataBean.ShortMessageReminderListBean) adapter.getData().get(position);
            if (bean.isCheck()) {
                bean.setCheck(false);
            } else {
                bean.setCheck(true);
            }
            adapter.notifyItemChanged(position);
        });
    }

    /**
     * The chosen menu index is used to index circleReportList, so the server's cycle list is
     * expected to follow the day, week, month order of menuList; for example, picking "按周汇报" takes
     * circleReportList.get(1).
     */
    private void bottomPop() {
        if (circleReportList == null) {
            return;
        }
        BottomMenu.show(this, menuList, (text, index) -> {
            tv_report.setText(text);//汇报周期
            reportCycleInterval = circleReportList.get(index).getId();
        }, false);
    }

    @Override
    public void onClick(View view) {
        // A single Intent is shared across branches; only the picker branches set a target class
        // and start it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_commit://提交
                commitTask();
                break;
            case R.id.tv_date://办结时间
                startTimeSelect();
                break;
            case R.id.iv_leader://交办领导
            case R.id.tv_leader://交办领导
                intent.setClass(this, RespLeaderActivity.class);
                startActivityForResult(intent, 302);
                break;
            case R.id.tv_dept://责任单位
                // The responsible person belongs to a unit, so picking a unit again clears the
                // person first.
                tv_person.setText("");
                saveBean.setRespLeadership("");//清空责任人
                intent.setClass(this, ResponsibleUnitActivity.class);
                startActivityForResult(intent, 300);
                break;
            case R.id.tv_person://责任人
                // The person picker needs a unit id, which is set only after a unit has been
                // chosen or restored from the bus or result.
                if (StringUtils.isEmpty(deptId)) {
                    ToastUtils.showShort("请选择责任单位");
                    return;
                }
                intent.putExtra("deptId", deptId);
                intent.setClass(this, RespPersonActivity.class);
                startActivityForResult(intent, 301);

                break;
            case R.id.tv_report://汇报周期
                bottomPop();
                break;
        }
    }


    /**
     * Date picking only updates tv_date's text; commitTask reads the date back from that label.
     */
    private void startTimeSelect() {

        // Upper bound of the picker range; the lower bound is the current time, so past dates
        // cannot be chosen.
        long endTimestamp = DateFormatUtils.str2Long("2030-01-01", false);//自定义截止时间

        final CustomDatePicker mDatePicker = new CustomDatePicker(this, timestamp -> {

            tv_date.setText(DateFormatUtils.long2Str(timestamp, false));
            // Switches the label to dark text once a real date replaces the placeholder.
            tv_date.setTextColor(Color.parseColor("#202020"));

        }, System.currentTimeMillis(), endTimestamp);

        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Ignores changes made before the server data arrives, because both branches index into
        // this list.
        if (reportTypeListBeans == null) {
            return;
        }
        switch (i) {
            case R.id.btn_one://无需
                saveBean.setReportType(reportTypeListBeans.get(0).getId());//reportType
                ll_reportType.setVisibility(View.GONE);
                repType = false;
                break;
            case R.id.btn_week://周汇报
                saveBean.setReportType(reportTypeListBeans.get(1).getId());//reportType
                ll_reportType.setVisibility(View.VISIBLE);
                repType = true;
                break;
        }
    }

    /**
     * Fills saveBean from the form and validates in a fixed order: leader, unit, person, report
     * type, completion date, reminders. The first empty field shows a toast and returns, so
     * nothing is sent.
     */
    private void commitTask() {


        saveBean.setName(taskName);//任务名称
        saveBean.setParentId(parentId);//父级id 分解时
        saveBean.setBeLongTaskId(belongId);//所属任务ID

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

        //汇报类型
        if (repType) {
            saveBean.setReportCycleInterval(reportCycleInterval);
        }
        if (tv_date.getText().length() == 0) {
            ToastUtils.showShort("请选择办结时间");
            return;
        }
        saveBean.setDoneTime(tv_date.getText().toString());

        //提醒方式
        List<TaskDirectBean.DataBean.ShortMessageReminderListBean> reminderListBeans = adapter.getData();
        StringBuilder builder = new StringBuilder();

        String remindType = "";
        // Each checked reminder id is appended with a trailing comma; for example, checked ids 1
        // and 3 give "1,3,".
        for (TaskDirectBean.DataBean.ShortMessageReminderListBean str : reminderListBeans) {
            if (str.isCheck()) {
                builder.append(str.getId()).append(",");
                remindType = builder.toString();//提醒方式
            }
        }

        // An empty string means no reminder is checked.
        if (remindType.length() == 1 || remindType.length() == 0) {
            ToastUtils.showShort("请选择提醒方式");
            return;
        }

        // Drops the trailing comma, so "1,3," becomes "1,3".
        saveBean.setRemindType(remindType.substring(0, remindType.length() - 1));

        saveBean.setRequirement(et_requirement.getText().toString().trim());//工作要求
        saveBean.setStandard(et_standard.getText().toString().trim());//交办标准
        saveBean.setRespLeadershipName(tv_person.getText().toString());

        saveBean.setRootTaskType(taskType);//任务类型
        saveBean.setTaskId(taskID);//任务ID

        Gson gson = new Gson();
        // The whole saveBean goes out as a UTF-8 JSON body; null fields are left out by a default
        // Gson instance.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(saveBean));
        DialogUtil.dialogShow(this, "提交中...");
        // In decompose mode RESULT_OK goes back to the caller. Otherwise the task is sent directly
        // and AddTaskActivity is closed as well. Both run on success only: a refused save is
        // toasted and the form stays open.
        if ("decompose".equals(flag)) {
            viewModel.saveTaskReq(body).observe(this, result -> {
                setResult(Activity.RESULT_OK);
                finish();
            });
        } else {
            viewModel.saveDirectTaskReq(body).observe(this, result -> {
                ActivityUtils.finishActivity(AddTaskActivity.class);
                ToastUtils.showShort("下发成功");
                finish();
            });
        }

    }

    /**
     * Request code 300 is the unit picker, 301 the person picker and 302 the leader picker. Person
     * and leader ids are read from the "deptId" extra as well, and cancelled or data-less results
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case 300://责任单位
                    tv_dept.setText(data.getStringExtra("name"));
                    deptId = data.getStringExtra("deptId");
                    // This path sets only respDept, while a third-level pick through the bus also
                    // sets respChildDept.
                    saveBean.setRespDept(deptId);
                    break;
                case 301://责任人
                    tv_person.setText(data.getStringExtra("name"));
                    saveBean.setRespLeadership(data.getStringExtra("deptId"));
                    break;
                case 302://交班领导
                    tv_leader.setText(data.getStringExtra("name"));
                    saveBean.setInchargeOfLeadership(data.getStringExtra("deptId"));
                    break;
            }
        }


    }

}
