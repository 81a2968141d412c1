/*
 * Edits a two-level tree of subtasks for one parent task, loaded from TaskViewModel by the
 * "taskId" intent extra and kept in listData. The first level is shown by YearSplitFirstAdapter,
 * which nests the second level over the same lists. Add, rename and delete dialogs change listData
 * in place and redraw. Only deletions of rows that have a server id are sent at once; additions
 * and renames reach the server when tv_next posts the whole tree as JSON. The save result opens
 * TaskDownListActivity, and an OK result from it reloads the tree, which replaces any local edits.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.adapter.YearSplitFirstAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskSplitBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskSplitUpdateBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class YearTaskSplitActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_main_task_title)
    TextView tv_main_task_title;
    @BindView(R.id.tv_next)
    TextView tv_next;

    TaskViewModel viewModel;
    /**
     * Empty placeholder until the first load arrives; the dialog handlers read
     * listData.getData().getChildren(), so they rely on the load observer having replaced it.
     */
    YearTaskSplitBean listData = new YearTaskSplitBean();
    YearSplitFirstAdapter adapter;
    private String taskId;
    /**
     * Set just before each save and cleared when its result arrives, so update results this screen
     * did not ask for are ignored.
     */
    private boolean updateRequested;//本界面已发起提交请求


    @Override
    protected int intiLayout() {
        return R.layout.task_split_activity;
    }

    @Override
    protected void initView() {
        // Binding has to come first because every @BindView field used below is null until
        // ButterKnife.bind runs.
        setUnbinder(ButterKnife.bind(this));
        // DialogSettings.style is a static field, so this style also applies to dialogs shown
        // later from other screens.
        DialogSettings.style = 2;
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);

        // Starts empty; the load observer later hands it listData's own children list, so in-place
        // edits to that list show after notifyDataSetChanged.
        adapter = new YearSplitFirstAdapter(new ArrayList<>());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Must run after the adapter is created, because initEvent attaches the item-child
        // listener to it.
        initEvent();

        // Second-level deletes confirmed in YearSplitFirstAdapter arrive on the "deleteTask" bus
        // key and use the same server delete. Deleted rows are already removed locally, so the
        // list is not reloaded and unsent local additions or renames stay.
        LiveDataBus.get().with("deleteTask", String.class).observe(YearTaskSplitActivity.this, this::accept);
    }


    @Override
    protected void initData() {
        // The same id is written into the save body, so a missing extra leaves both the load and
        // the save with a null id.
        taskId = getIntent().getStringExtra("taskId");

        // Each result replaces listData wholesale and resets the adapter, so unsaved local
        // additions, renames and removals are lost on every reload.
        viewModel.getYearSplitListLd().observe(this,result -> {
            tv_main_task_title.setText(result.getData().getParentTask().getName());
            listData = result;
            adapter.setNewData(listData.getData().getChildren());
        });

        // Called after the observer is attached so that the first result is shown.
        refresh();
    }

    private void refresh() {
        viewModel.getTaskSplitList(taskId);
    }

    private void initEvent(){
        // Both this icon and the hardware back key return RESULT_OK, so the caller gets the same
        // result whichever way the user leaves.
        iv_back.setOnClickListener(view -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        tv_add.setOnClickListener(view -> {
            addFirstTask();

        });
        // Position indexes listData's children directly, which holds because the adapter is
        // showing that same list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_add_first:
                    addTask(position);
                    break;
                case R.id.tv_del_first:
                    delTask(position);
                    break;
                case R.id.tv_xg_first:
                    exchangeTask(position);
                    break;
            }
        });

        // Only a save sent by this screen opens the list, and the id it returns is passed on.
        // Request code 300 must match the case in onActivityResult.
        viewModel.getUpdateTaskLd().observe(this,result->{
            if (!updateRequested) {
                return;
            }
            updateRequested = false;
            Intent intent = new Intent(this, TaskDownListActivity.class);
            intent.putExtra("taskId", result.getData());
            // The id used here comes from the save result, not from taskId; childIds is sent
            // empty.
            intent.putExtra("childIds", "");
            intent.putExtra("taskType", "year");
            startActivityForResult(intent, 300);

        });

        tv_next.setOnClickListener(view -> {
            Gson gson = new Gson();
            // Type and id are written onto listData itself before conversion, so they stay set for
            // later saves.
            listData.setType("5");
            listData.setId(taskId);
            // New rows without ids and existing rows go into the same body, which is how local
            // additions and renames reach the server.
            YearTaskSplitUpdateBean yearTaskSplitUpdateBean = YearTaskSplitUpdateBean.yearTaskSplitUpdateBean(listData);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(yearTaskSplitUpdateBean));
            // Set before the request so that the observer accepts the result this save produces.
            updateRequested = true;
            viewModel.updateTaskLd(body);
        });
    }

    private void addFirstTask() {
        InputDialog.show(YearTaskSplitActivity.this, "添加子任务", "请输入子任务名称", "确定", (dialog, inputText) -> {
                        // A new row carries only a name; its id stays null, which delTask uses to
                        // skip the server call.
                        YearTaskSplitBean.DataBean.ChildrenBeanX bean = new YearTaskSplitBean.DataBean.ChildrenBeanX();
                        bean.setName(inputText);
                        listData.getData().getChildren().add(bean);
                        // Passing the same list again just redraws; listData and the adapter still
                        // share it.
                        adapter.setNewData(listData.getData().getChildren());
                        dialog.cancel();

                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Appends to the children list of the first-level row at position; the nested adapter holds
     * that same list, so the outer notifyDataSetChanged rebinds it with the new row.
     */
    private void addTask(int position) {
        InputDialog.show(YearTaskSplitActivity.this, "添加子任务", "请输入子任务名称", "确定", (dialog, inputText) -> {
                YearTaskSplitBean.DataBean.ChildrenBeanX.ChildrenBean secondList = new YearTaskSplitBean.DataBean.ChildrenBeanX.ChildrenBean();
                secondList.setName(inputText);
                listData.getData().getChildren().get(position).getChildren().add(secondList);
                dialog.cancel();
                adapter.notifyDataSetChanged();
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    private void exchangeTask(int position) {
        InputDialog.show(YearTaskSplitActivity.this, "修改任务", "请输入修改的任务名称", "确定", (dialog, inputText) -> {
                listData.getData().getChildren().get(position).setName(inputText);
                dialog.cancel();
                adapter.notifyDataSetChanged();
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setDefaultInputText(listData.getData().getChildren().get(position).getName());
    }

    private void delTask(int position) {
        SelectDialog.show(YearTaskSplitActivity.this, "删除任务", "点击确认后将删除当前任务及其子任务!", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rows added here and never saved have no id, so they are removed only locally;
                // for example, adding a row and deleting it before saving sends no request.
                if (listData.getData().getChildren().get(position).getId() != null) {
                    viewModel.deleteTask(listData.getData().getChildren().get(position).getId());
                }
                // The id is read before removing, because after remove(position) the same index
                // points at the next row.
                listData.getData().getChildren().remove(position);
                dialog.cancel();
                adapter.notifyDataSetChanged();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Receives second-level ids posted by YearSplitFirstAdapter on the "deleteTask" key.
     */
    private void accept(String taskId) {
        viewModel.deleteTask(taskId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                // Only an OK result reloads the tree; any other result keeps the current local
                // edits on screen.
                if (resultCode == RESULT_OK) refresh();
                break;
        }
    }
}
