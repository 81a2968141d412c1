/*
 * Shows the subtasks split from one received task, lets the user edit each one, and submits them
 * all together. The task id comes from the launching Intent. initData observes the view model's
 * list holder and then requests the list, and the list is requested again whenever the edit screen
 * returns RESULT_OK. Submitting requires every item to report being in session and sends their ids
 * as one comma-joined string. It then posts on the refreshList channel and closes the split
 * screen, the detail screen and this one.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask;

import android.app.Activity;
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
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter.MyReceiveDownListAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveDownListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.viewmodel.MyReceiveTaskViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyReceiveDownListActivity extends MeetBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_commit)
    TextView tv_commit;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MyReceiveTaskViewModel viewModel;

    MyReceiveDownListAdapter adapter;

    String taskId;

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

        viewModel = ViewModelProviders.of(this).get(MyReceiveTaskViewModel.class);
        // Binding must happen before recyclerView is configured below, or the injected view fields
        // are still null.
        setUnbinder(ButterKnife.bind(this));

        adapter = new MyReceiveDownListAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // This layout is shown in place of rows while the adapter's data list is empty.
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyReceiveDownListBean.DataBean bean = (MyReceiveDownListBean.DataBean) adapter.getData().get(position);
            if(view.getId()==R.id.tv_edit){
                Intent intent = new Intent(this, MyReceiveEditActivity.class);
                intent.putExtra("flag","decompose");
                intent.putExtra("taskId",bean.getId());
                intent.putExtra("taskName",bean.getName());
                // Request code 300 is matched in onActivityResult to reload the list after an
                // edit.
                startActivityForResult(intent,300);
            }
        });

        iv_back.setOnClickListener(view -> finish());


    }

    @Override
    protected void initData() {
        taskId = getIntent().getStringExtra("taskId");
        viewModel.getMyReceiveDownListLd().observe(this, result -> {
            // Each list result replaces the adapter's data as a whole instead of appending to it.
            adapter.setNewData(result.getData());
        });
        viewModel.myReceiveSaveList(taskId);

        tv_commit.setOnClickListener(view -> {
            List<MyReceiveDownListBean.DataBean> bean = adapter.getData();
            if(bean.size()==0){
                ToastUtils.show("没有可提交的任务");
                return;
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (MyReceiveDownListBean.DataBean dataBean : bean) {
                // A single item that is not in session stops the whole submit, so no request is
                // sent.
                if(!dataBean.getInSession()){
                    ToastUtils.show("请确定全部任务已编辑完成");
                    return;
                }
                stringBuilder.append(dataBean.getId()).append(",");
            }
            // Removes the trailing comma: ids a and b build "a,b," (length 4), and substring(0, 3)
            // gives "a,b". The size check above guarantees at least one id, so the builder is
            // never empty here.
            String planIds = stringBuilder.substring(0, stringBuilder.toString().length() - 1);

            viewModel.savePlanReq(planIds).observe(this, result -> {
                setResult(Activity.RESULT_OK);
                // Posts on the refreshList bus channel so screens observing that channel can
                // reload their lists.
                LiveDataBus.get().with("refreshList").setValue("refreshList");

                // Closes the earlier screens in this flow so that finishing this one does not
                // return the user to them.
                ActivityUtils.finishActivity(MyReceiveSplitActivity.class);
                ActivityUtils.finishActivity(MyReceiveTaskDetailActivity.class);
                finish();
            });

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen triggers a reload; a cancelled edit leaves
        // the list unchanged.
        if(requestCode==300&&resultCode==Activity.RESULT_OK){
            viewModel.myReceiveSaveList(taskId);
        }
    }
}
