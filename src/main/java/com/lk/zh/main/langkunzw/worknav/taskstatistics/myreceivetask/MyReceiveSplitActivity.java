/*
 * Lets the user split a received task into a two-level tree of child tasks and then submit it. The
 * view model loads the tree for the "taskId" extra into listData, and the adapter shows it. The
 * add, rename and delete dialogs edit listData in place and then refresh the adapter; only
 * deleting a row that already has an id calls the view model at once. Pressing next wraps listData
 * in an update bean and posts it as JSON, and the update result opens MyReceiveDownListActivity.
 * An OK result from that screen reloads the tree, and both back paths return RESULT_OK to the
 * caller.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask;

import android.arch.lifecycle.ViewModelProviders;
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

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.InputDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter.MyReceiveSplitFirstAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveSplitBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveSplitUpdateBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.viewmodel.MyReceiveTaskViewModel;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @ Describe 我收到的任务-任务拆分
 */
public class MyReceiveSplitActivity extends MeetBaseActivity {
    /**
     * The view fields below are filled by ButterKnife.bind in initView and stay null until that
     * call.
     */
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

    MyReceiveTaskViewModel viewModel;
    private String taskId;
    MyReceiveSplitFirstAdapter adapter;
    /**
     * Working copy of the split tree: every dialog edits it in place and tv_next submits it. Each
     * load result replaces it whole, so local edits not yet submitted are lost on a refresh.
     */
    MyReceiveSplitBean listData = new MyReceiveSplitBean();
    /**
     * Set just before the update is posted and cleared when its result arrives, so the observer
     * ignores any update value it did not ask for.
     */
    private boolean updateRequested;//本界面已发起提交请求

    @Override
    protected int intiLayout() {
        return R.layout.task_split_activity;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every later step here uses the bound views.
        setUnbinder(ButterKnife.bind(this));
        // This is a global setting of the dialog library, so it also applies to dialogs shown
        // later on other screens.
        DialogSettings.style = 2;
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
        // The view model is scoped to this activity, so its LiveData survive configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(MyReceiveTaskViewModel.class);
        // The adapter starts empty and gets its rows from the load observer in initData.
        adapter = new MyReceiveSplitFirstAdapter(new ArrayList<>());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Must run after the view model and adapter exist, because it attaches listeners to both.
        initEvent();
        // Task ids posted on the "deleteTask" channel are deleted through the view model. The row
        // is already removed locally, so the list is not reloaded and unsaved local rows or names
        // stay.
        LiveDataBus.get()
                .with("deleteTask", String.class).observe(this, s -> {
            viewModel.deleteTask(s);
        });
    }

    @Override
    protected void initData() {
        // If the extra is missing this is null, and it is passed as-is to the load and stamped as
        // the id of the submitted tree.
        taskId = getIntent().getStringExtra("taskId");

        // The result must carry data with a parent task, or the title line throws. Each result
        // becomes the new listData, and its children become the adapter's rows.
        viewModel.getMySplitListLd().observe(this, result -> {
            tv_main_task_title.setText(result.getData().getParentTask().getName());
            listData = result;
            adapter.setNewData(listData.getData().getChildren());
        });

        // The same load runs again when the down list returns with an OK result.
        refresh();
    }

    /**
     * 初始化请求
     */
    private void refresh() {
        viewModel.myReceiveSplitList(taskId);
    }

    /**
     * 子项操作
     */
    private void initEvent() {
        // The back icon and the hardware back key both return RESULT_OK before finishing.
        iv_back.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });

        tv_add.setOnClickListener(view -> addFirstTask());
        // position is the index of a first-level row in listData's children, and all three
        // handlers use it to pick that row.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_add_first://添加子任务（第三级任务）
                    addTask(position);
                    break;
                case R.id.tv_xg_first://修改子任务（第二级任务）
                    exchangeTask(position);
                    break;
                case R.id.tv_del_first://删除子任务（第二级任务）
                    delTask(position);
                    break;
            }
        });

        // An update result of a request sent by this screen opens the issue list; the code is not
        // checked here. Request code 300 must match the check in onActivityResult.
        viewModel.getUpdateTaskLd().observe(this, result -> {
            if (!updateRequested) {
                return;
            }
            updateRequested = false;
            Intent intent = new Intent(this, MyReceiveDownListActivity.class);
            intent.putExtra("taskId", taskId);
            startActivityForResult(intent, 300);
        });

        tv_next.setOnClickListener(view -> {
            // serializeNulls writes unset fields as JSON null instead of leaving them out of the
            // body.
            Gson gson = new GsonBuilder().serializeNulls().create();
            // The whole tree is stamped with type "5" and the parent taskId before conversion, so
            // both values travel in the request.
            listData.setType("5");
            listData.setId(taskId);
            MyReceiveSplitUpdateBean myReceiveUpdate = MyReceiveSplitUpdateBean.
                    myReceiveSplitUpdateBean(listData);
            RequestBody body = RequestBody
                    .create(MediaType.parse("application/json; charset=utf-8")
                            , gson.toJson(myReceiveUpdate));
            // The flag is set before posting so that the update observer accepts the result.
            updateRequested = true;
            viewModel.updateTaskLd(body);
        });
    }

    /**
     * 新增一级子任务
     */
    private void addFirstTask() {
        // The text is added as typed, even if it is empty. The new row has no id, so deleting it
        // later skips the view model call.
        InputDialog.show(this, "添加子任务", "请输入子任务名称"
                , "确定", (dialog1, inputText) -> {
                    MyReceiveSplitBean.DataBean.ChildrenBeanX bean = new MyReceiveSplitBean.DataBean.ChildrenBeanX();
                    bean.setName(inputText);
                    listData.getData().getChildren().add(bean);
                    adapter.setNewData(listData.getData().getChildren());
                    dialog1.cancel();
                }, "取消", (dialog1, which) -> {
                });
    }

    /**
     * 新增二级子任务
     *
     * @param position
     */
    private void addTask(int position) {
        // Appends a third-level child under the first-level row at position. That row's children
        // list must not be null, or the add throws.
        InputDialog.show(this, "添加子任务", "请输入子任务名称"
                , "确定", (dialog1, inputText) -> {
                    MyReceiveSplitBean.DataBean.ChildrenBeanX.ChildrenBean secondList = new MyReceiveSplitBean.DataBean.ChildrenBeanX.ChildrenBean();
                    secondList.setName(inputText);
                    listData.getData().getChildren().get(position)
                            .getChildren().add(secondList);
                    dialog1.cancel();
                    adapter.notifyDataSetChanged();
                }, "取消", (dialog1, which) -> {
                });

    }

    /**
     * 修改一级子任务
     *
     * @param position
     */
    private void exchangeTask(int position) {
        // The dialog opens prefilled with the row's current name, and the new name stays local
        // until next is pressed.
        InputDialog.show(this, "修改任务", "请输入修改的任务名称"
                , "确定", (dialog1, inputText) -> {
                    listData.getData().getChildren().get(position).setName(inputText);
                    dialog1.cancel();
                    adapter.notifyDataSetChanged();
                }, "取消", (dialog1, which) -> {
                }).setDefaultInputText(listData.getData().getChildren().get(position).getName());
    }

    /**
     * 删除一级子任务，如果有Id调用删除接口
     *
     * @param position
     */
    private void delTask(int position) {
        // A row with an id is deleted through the view model at once, even if the split is never
        // submitted; a row without one is only dropped locally. Removing by index moves the later
        // rows up one place, and notifyDataSetChanged redraws them.
        SelectDialog.show(this, "删除任务", "点击确认后将删除当前任务及其子任务!"
                , "确定", (dialog1, which) -> {
                    if (!StringUtils.isEmpty(listData.getData().getChildren().get(position).getId())) {
                        viewModel.deleteTask(listData.getData().getChildren().get(position).getId());
                    }
                    listData.getData().getChildren().remove(position);
                    dialog1.cancel();
                    adapter.notifyDataSetChanged();
                }, "取消", (dialog1, which) -> {
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the back icon, so the caller always sees
        // RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300, which starts the down list, triggers a reload.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            //刷新列表
            refresh();
        }
    }

}
