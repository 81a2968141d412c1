/*
 * Lets the user name a new task and pick one of their departments, then either send it straight to
 * the server or go on to split it. Departments come from getUserDept and fill the spinner, and the
 * spinner position picks deptId and deptName from the same list. The send button posts the title,
 * department and taskType as JSON through updateTaskLd, and the observer of that result opens
 * TaskDirectActivity with the returned id. The split button makes no request and hands the title
 * and department to TaskSplitActivity instead.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskSplitBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.UserDeptBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 新增事项主界面
 */
public class AddTaskActivity extends MeetBaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_fj_xf)
    TextView tv_fj_xf;
    @BindView(R.id.tv_xf)
    TextView tv_xf;
    @BindView(R.id.spinner)
    Spinner spinner;

    TaskViewModel viewModel;

    private String taskType;//事项类型(temporary:临时任务)
    private String taskTitle;//任务名称
    String[] spinnerItems;//部门名称
    private String deptId;//部门id
    private String deptName;//部门名称
    /**
     * Departments from the last getUserDept result; spinner position i always refers to
     * list.get(i), since spinnerItems is built in the same order.
     */
    List<UserDeptBean.DataBean.DeptsBean> list;

    /**
     * One request object kept for the life of the screen; each send overwrites its dept, name and
     * type before it is serialized.
     */
    TaskSplitBean listData = new TaskSplitBean();//请求直发参数

    private boolean directRequested;//本界面已发起直发请求

    @Override
    protected int intiLayout() {
        return R.layout.task_add_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        taskType = intent.getStringExtra("taskType");

        tv_fj_xf.setOnClickListener(this);
        tv_xf.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        spinner.setOnItemSelectedListener(this);

        //用户所在部门
        viewModel.getUserDept().observe(this, result -> {
            // Without data the user is told they are not authorized and the spinner stays empty,
            // so deptId and deptName remain null.
            if (result.getData() == null) {
                ToastUtils.showShort("用户未授权");
                return;
            }
            list = result.getData().getDepts();

            if (list.size() > 0) {
                // Names are copied into an array, one entry per department in list order.
                spinnerItems = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    spinnerItems[i] = String.valueOf(list.get(i).getName());
                }
                // The first department is chosen up front to match the spinner's initial position
                // 0, so a send made before any selection still carries a department.
                deptId = result.getData().getDepts().get(0).getId();
                deptName = result.getData().getDepts().get(0).getName();
                ChangeSpinner();
            }

        });

        //直发
        viewModel.getUpdateTaskLd().observe(this, result -> {
            // A value emitted by updateTaskLd opens TaskDirectActivity only after this screen sent
            // a request. The returned data becomes taskId, and the type is always "temporary"
            // here, whatever taskType was received.
            if (!directRequested) {
                return;
            }
            directRequested = false;
            Intent intent1 = new Intent();
            intent1.setClass(AddTaskActivity.this, TaskDirectActivity.class);
            intent1.putExtra("flag", "direct");
            intent1.putExtra("taskType", "temporary");
            intent1.putExtra("taskName", taskTitle);
            intent1.putExtra("taskId", result.getData());
            startActivity(intent1);

        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The title is read and trimmed on every click, so a title of only spaces counts as empty
        // and both buttons reject it.
        taskTitle = et_title.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_xf:
                if (StringUtils.isEmpty(taskTitle)) {
                    ToastUtils.showShort("请添加任务名称");
                    return;
                }
                Gson gson = new Gson();
                listData.setDept(deptId);

                listData.setName(taskTitle);
                // taskType is whatever the launching intent carried; if that extra was absent it
                // is null here.
                listData.setType(taskType);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(listData));
                // The flag is raised before the call so that the observer in initData accepts the
                // response this request produces.
                directRequested = true;
                viewModel.updateTaskLd(body);
                break;
            case R.id.tv_fj_xf:
                if (StringUtils.isEmpty(taskTitle)) {
                    ToastUtils.showShort("请添加任务名称");
                    return;
                }

                // Splitting makes no request here; the current title and department go to
                // TaskSplitActivity as extras.
                intent.setClass(this, TaskSplitActivity.class);
                intent.putExtra("taskTitle", taskTitle);
                intent.putExtra("deptName", deptName);
                intent.putExtra("deptId", deptId);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes list directly, because the adapter was built from spinnerItems, which
        // has one name per list entry in the same order.
        deptId = list.get(i).getId();
        deptName = list.get(i).getName();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * 调整spinner下拉框样式
     */
    public void ChangeSpinner() {
        //调整下拉框长度
        spinner.setDropDownWidth(400);
        //调整下拉框偏移量，使其横向居中（需要根据具体情况自行调整值）
        spinner.setDropDownHorizontalOffset(100);
        //调整下拉框位置，使其纵向居中
        spinner.setDropDownVerticalOffset(100);

        // item_select lays out the closed spinner and item_drop each row of the open dropdown; the
        // width and offsets above are in pixels.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_select, spinnerItems);
        adapter.setDropDownViewResource(R.layout.item_drop);
        spinner.setAdapter(adapter);
    }
}
