/*
 * Entry screen of task management: it shows menu sections according to the user's role and routes
 * taps to the task screens. initData shows a loading dialog and requests the role from the view
 * model. When the role arrives, setUserRole stores it in TokenCache, makes that role's sections
 * visible and fills menuList, and the string is also kept in userRole. onClick dispatches each
 * tappable view by id. The new-task entry depends on userRole, so it does nothing until the role
 * has loaded. Roles are matched as exact strings: "A", "B", "C", "D" and the combined "B,D".
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.DialogSettings;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.httputils.result.MapResult;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.cadresduties.CadresDutiesMindActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.MyLaunchTaskActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.MyReceiveTaskActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskdevelop.TaskDevelopActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.TaskReportActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 任务管理二级界面
 */
public class TaskMainActivity extends MeetBaseActivity implements View.OnClickListener {

    TaskViewModel viewModel;
    /**
     * Labels of the role's new-task options, rebuilt on each role result by setUserRole.
     */
    List<String> menuList;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.constraint1)
    ConstraintLayout constraint1;
    @BindView(R.id.constraint2)
    ConstraintLayout constraint2;
    @BindView(R.id.constraint3)
    ConstraintLayout constraint3;
    @BindView(R.id.tv_new_task)
    TextView tv_new_task;
    @BindView(R.id.tv_my_task)
    TextView tv_my_task;
    @BindView(R.id.tv_my_receive)
    TextView tv_my_receive;
    @BindView(R.id.tv_task_hb)
    TextView tv_task_hb;
    @BindView(R.id.tv_task_detail)
    TextView tv_task_detail;
    @BindView(R.id.tv_gb)
    TextView tv_gb;
    /**
     * Role string from the last result; null before it arrives. Any value other than "A", "B",
     * "C", "D" or "B,D" makes the new-task tap do nothing.
     */
    private String userRole;

    @Override
    protected int intiLayout() {
        return R.layout.task_main_activity;
    }

    @Override
    protected void initView() {
        // Binds first, because every listener set below is on a bound view.
        setUnbinder(ButterKnife.bind(this));
        // DialogSettings.style is a static setting, so the style applies to dialogs shown later in
        // other screens as well.
        DialogSettings.style = 2;
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);
        iv_back.setOnClickListener(this);
        tv_new_task.setOnClickListener(this);
        tv_my_task.setOnClickListener(this);
        tv_my_receive.setOnClickListener(this);
        tv_task_hb.setOnClickListener(this);
        tv_task_detail.setOnClickListener(this);
        tv_gb.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The loading dialog is shown before the role request so the wait is visible.
        DialogUtil.dialogShow(this, "加载中");
        // setUserRole runs before userRole is assigned, but both read the same result.getData()
        // value.
        viewModel.getUserRole().observe(this, result -> {
            setUserRole(result);
            userRole=result.getData();
        });
    }

    @Override
    public void onClick(View view) {
        // One intent is shared by all branches; it is started only in the branches that set a
        // target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_new_task://新建任务
                // Whether a screen opens depends on the loaded role; see bottomPopClick.
                bottomPopClick();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_task://我发布的任务
                intent.setClass(this, MyLaunchTaskActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_task_detail://任务明晰
                intent.setClass(this, TaskDevelopActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_my_receive://我接收的任务
                intent.setClass(this, MyReceiveTaskActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_task_hb://任务汇报
                intent.setClass(this, TaskReportActivity.class);
                startActivity(intent);
                break;
            // Opens CadresDutiesMindActivity whatever the role.
            case R.id.tv_gb:
                intent.setClass(this, CadresDutiesMindActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 新建任务
     */
    private void bottomPopClick() {
        Intent intent = new Intent();
        // Objects.equals accepts a null userRole, which falls through to the last else and
        // returns. Example: role "B,D" matches the second branch and opens AddTaskActivity with
        // taskType "6".
        if (Objects.equals(userRole, "A")) {//任务明晰-新建年度任务
            intent.setClass(this, YearTaskListActivity.class);
        } else if (Objects.equals(userRole, "B") || Objects.equals(userRole, "D") || Objects.equals(userRole, "B,D")) {//新建临时交办任务
            intent.setClass(this, AddTaskActivity.class);
            intent.putExtra("taskType", "6");
        } else if (Objects.equals(userRole, "C")) {//无新建任务权限
            // Role "C" is told it cannot create tasks; no screen opens.
            ToastUtils.show("无新建任务权限");
            return;
        } else {
            // A null or unrecognised role returns silently without starting anything.
            return;
        }
        startActivity(intent);
    }

    /**
     * Visibility per role: "A" and "B,D" show all three sections, "B" shows 1 and 2, "C" only 2,
     * "D" 1 and 3. Views are only ever set VISIBLE here, so sections left out keep whatever
     * visibility the layout gave them. Other values change neither visibility nor menuList.
     */
    private void setUserRole(MapResult<String> result) {
        // The role is cached before any matching, so it is stored even when it matches none of the
        // cases below.
        TokenCache.setROLE(result.getData());
        if (Objects.equals(result.getData(), "A")) {
            constraint1.setVisibility(View.VISIBLE);
            constraint2.setVisibility(View.VISIBLE);
            constraint3.setVisibility(View.VISIBLE);
            menuList = getMenuList2();
        } else if (Objects.equals(result.getData(), "B")) {
            constraint1.setVisibility(View.VISIBLE);
            constraint2.setVisibility(View.VISIBLE);
            menuList = getMenuList1();
        } else if (Objects.equals(result.getData(), "C")) {
            constraint2.setVisibility(View.VISIBLE);
            menuList = getMenuList3();
        } else if (Objects.equals(result.getData(), "D")) {
            constraint1.setVisibility(View.VISIBLE);
            constraint3.setVisibility(View.VISIBLE);
            menuList = getMenuList3();
        } else if (Objects.equals(result.getData(), "B,D")) {
            constraint1.setVisibility(View.VISIBLE);
            constraint2.setVisibility(View.VISIBLE);
            constraint3.setVisibility(View.VISIBLE);
            menuList = getMenuList1();
        }
    }

    /**
     * Each getMenuList helper replaces menuList with a fresh list and also returns it. "B" and
     * "B,D" get both labels, "A" only the annual one, "C" and "D" only the temporary one.
     */
    private List<String> getMenuList1() {
        menuList = new ArrayList<>();
        menuList.add("年度任务");
        menuList.add("临时交办任务");
        return menuList;
    }

    private List<String> getMenuList2() {
        menuList = new ArrayList<>();
        menuList.add("年度任务");
        return menuList;
    }

    private List<String> getMenuList3() {
        menuList = new ArrayList<>();
        menuList.add("临时交办任务");
        return menuList;
    }

}
