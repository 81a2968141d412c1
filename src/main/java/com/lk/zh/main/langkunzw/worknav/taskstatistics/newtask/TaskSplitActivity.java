/*
 * Lets the user break a task into first-level items, each with its own sub-items, and submit that
 * breakdown. The whole tree lives in listData, and the adapter shows its first-level list. Each
 * dialog callback edits listData in place and then refreshes the adapter. On "next", listData is
 * stamped with the department, the title and a fixed type, sent as JSON through TaskViewModel, and
 * the next result of that request opens TaskDownListActivity. The department and title come from
 * intent extras read in initData and are read again only when "next" is tapped.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.InputDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter.TaskSplitAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskSplitBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 任务分解
 */
public class TaskSplitActivity extends MeetBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_main_task_title)
    TextView tv_main_task_title;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * The first add hands listData's first-level list to the adapter through setNewData; every
     * later edit changes listData directly and relies on notifyDataSetChanged.
     */
    TaskSplitAdapter adapter;
    private String taskTitle, deptName, deptId;
    /**
     * Set just before sending and cleared on the first result, so a value the LiveData already
     * holds when the observer attaches does not open the next screen.
     */
    private boolean updateRequested;//本界面已发起提交请求
    TaskViewModel viewModel;
    /**
     * The only copy of the breakdown; it is serialized as is on submit.
     */
    TaskSplitBean listData = new TaskSplitBean();

    @Override
    protected int intiLayout() {

        return R.layout.task_split_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        // The dialog style is a static setting, so this value also applies to dialogs on other
        // screens.
        DialogSettings.style = 2;
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);
        adapter = new TaskSplitAdapter(new ArrayList<>(), this);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initEvent();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Any of these extras may be absent and come back null; deptId and taskTitle are sent as
        // dept and name on submit.
        taskTitle = intent.getStringExtra("taskTitle");
        deptName = intent.getStringExtra("deptName");
        deptId = intent.getStringExtra("deptId");
        tv_main_task_title.setText(taskTitle);
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        tv_add.setOnClickListener(view -> addFirstTask());
        // The position is used directly as an index into listData.getTaskList(), so the adapter
        // must show that same list in the same order.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_add_first://添加子任务
                    addTask(position);
                    break;
                case R.id.tv_del_first://删除
                    delTask(position);
                    break;
                case R.id.tv_xg_first://修改任务名称
                    exchangeTask(position);
                    break;
            }
        });
        // Registered once. Each update result of a request sent by this screen opens the down-list
        // screen with the returned data as taskId, an empty childIds and type "temporary".
        viewModel.getUpdateTaskLd().observe(this, result -> {
            if (!updateRequested) {
                return;
            }
            updateRequested = false;
            Intent intent = new Intent(this, TaskDownListActivity.class);
            intent.putExtra("taskId", result.getData());
            intent.putExtra("childIds", "");
            intent.putExtra("taskType", "temporary");
            startActivity(intent);
        });
        tv_next.setOnClickListener(view -> {
            // Blocks submitting an empty breakdown; sub-items are not checked, so a first-level
            // item with no children is allowed.
            if (listData.getTaskList().size() == 0) {
                ToastUtils.show("请对任务进行分解");
                return;
            }
            Gson gson = new Gson();
            listData.setDept(deptId);
            listData.setName(taskTitle);
            // The same type value is sent on every submission from this screen.
            listData.setType("6");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(listData));
            // The flag is raised before the call, so a result posted during updateTaskLd still
            // counts.
            updateRequested = true;
            viewModel.updateTaskLd(body);
        });
    }

    //添加1级任务
    private void addFirstTask() {
        // The entered text is used without any check, so an empty name adds an item with an empty
        // name.
        InputDialog.show(this, "添加子任务", "请输入子任务名称", "确定", (dialog1, inputText) -> {
            TaskSplitBean.TaskListBeanX bean = new TaskSplitBean.TaskListBeanX();
            bean.setTaskName(inputText);
            listData.getTaskList().add(bean);
            adapter.setNewData(listData.getTaskList());
            dialog1.cancel();
        }, "取消", (dialog1, which) -> { });
    }

    //初始化 添加子任务
    private void addTask(int position) {
        InputDialog.show(this, "添加子任务", "请输入子任务名称", "确定", (dialog1, inputText) -> {
            TaskSplitBean.TaskListBeanX.TaskListBean secondList = new TaskSplitBean.TaskListBeanX.TaskListBean();
            secondList.setTaskName(inputText);
            // The new sub-item goes to the end of the child list of the tapped first-level item.
            listData.getTaskList().get(position).getTaskList().add(secondList);
            dialog1.cancel();
            adapter.notifyDataSetChanged();
        }, "取消", (dialog1, which) -> { });
    }

    //初始化 编辑1级任务
    private void exchangeTask(int position) {
        InputDialog.show(this, "修改任务", "请输入修改的任务名称", "确定", (dialog1, inputText) -> {
            // Renames only the first-level item at this position; its sub-items stay as they are.
            listData.getTaskList().get(position).setTaskName(inputText);
            dialog1.cancel();
            adapter.notifyDataSetChanged();
        }, "取消", (dialog1, which) -> { }).setDefaultInputText(listData.getTaskList().get(position).getTaskName());
    }

    private void delTask(int position) {
        SelectDialog.show(this, "删除任务", "点击确认后将删除当前任务及其子任务!", "确定", (dialog1, which) -> {
            // The position was captured when the dialog opened; removing the item also drops all
            // its sub-items because they are nested in it.
            listData.getTaskList().remove(position);
            dialog1.cancel();
            adapter.notifyDataSetChanged();
        }, "取消", (dialog1, which) -> { });
    }
}
