/*
 * Lists the sub-tasks of one task, lets each be edited, and submits them together. initView sets
 * up the view model, the adapter and a per-row edit action that opens TaskDirectActivity with
 * request code 300. initData reads taskId, childIds and taskType from the intent, observes the
 * list LiveData and asks the view model to load it. A RESULT_OK return from the edit screen
 * triggers a reload. The commit button submits only a non-empty list whose rows all report
 * getInSession() true.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter.TaskDownListAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.TaskDownListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务下达列表
 */
public class TaskDownListActivity extends MeetBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    TaskDownListAdapter adapter;
    TaskViewModel viewModel;
    String taskId;
    String taskType;
    private String childIds;

    @Override
    protected int intiLayout() {
        return R.layout.task_down_list_activity;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // The view model is created before binding. ButterKnife.bind must still run before
        // recyclerView and iv_back are touched below.
        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);
        setUnbinder(ButterKnife.bind(this));
        adapter = new TaskDownListAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Shown while the adapter holds no rows, for example before the first load answers or when
        // the task has no children.
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        //点击事件
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row is taken by position from the adapter's current data, so it reflects the
            // latest list set by the observer.
            TaskDownListBean.DataBean.ChildrenBean bean = (TaskDownListBean.DataBean.ChildrenBean) adapter.getData().get(position);
            if (view.getId() == R.id.tv_edit) { //跳转编辑界面
                Intent intent = new Intent(this, TaskDirectActivity.class);
                // The edit screen gets the "decompose" flag, this list's taskType, and the clicked
                // row's own id and name.
                intent.putExtra("flag", "decompose");
                intent.putExtra("taskType", taskType);
                intent.putExtra("taskId", bean.getId());
                intent.putExtra("taskName", bean.getName());
                startActivityForResult(intent, 300);
            }
        });

        iv_back.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        childIds = intent.getStringExtra("childIds");
        taskType = intent.getStringExtra("taskType");
        // Each emission replaces the whole list with the response's children, including the reload
        // after an edit.
        viewModel.getTaskDownListLd().observe(this, result -> adapter.setNewData(result.getData().getChildren()));
        viewModel.getTaskDownList(taskId, childIds);
        tv_commit.setOnClickListener(view -> { //提交
            List<TaskDownListBean.DataBean.ChildrenBean> bean = adapter.getData();
            // An empty list cannot be submitted; the user is told and nothing is sent.
            if (bean.size() == 0) {
                ToastUtils.show("没有可提交的任务");
                return;
            }
            // One unedited row blocks the whole submit. With three rows and the second not in
            // session, the warning shows and no request is made.
            for (TaskDownListBean.DataBean.ChildrenBean children : bean) {
                if (!children.getInSession()) {
                    ToastUtils.show("当前还有未编辑的任务!");
                    return;
                }
            }
            // The batch update is sent for the parent taskId, not for the individual rows.
            viewModel.updateBatchTask(taskId).observe(this, result ->{
                // Closes the earlier screens of the task-creation flow if they are open, so
                // finishing this one does not return the user to them.
                ActivityUtils.finishActivity(TaskSplitActivity.class);
                ActivityUtils.finishActivity(AddTaskActivity.class);
                com.blankj.utilcode.util.ToastUtils.showShort("提交成功");
                setResult(RESULT_OK);
                finish();
            } );
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 matches the request code used by the edit action. The list is reloaded with the same
        // taskId and childIds, so the edited row's new state appears.
        if (requestCode == 300 && resultCode == RESULT_OK) {//任务编辑成功并返回
            viewModel.getTaskDownList(taskId, childIds);
        }
    }
}
