/*
 * Binds top-level tasks from MyLaunchListBean. Each row shows the task name, a yearly or temporary
 * icon chosen by taskType, and a vertical nested list of its children drawn by
 * MyLaunchListSecondAdapter. Tapping a child opens RootTaskDetailActivity with the id and
 * taskOrPlan of both the tapped child and its parent row, plus the child's name and type.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.RootTaskDetailActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchListBean;

import java.util.List;

public class MyLaunchListAdapter extends BaseQuickAdapter<MyLaunchListBean.DataBean, BaseViewHolder> {

    /**
     * Used both for the nested layout manager and to start the detail activity.
     */
    private Context context;

    public MyLaunchListAdapter(@Nullable List<MyLaunchListBean.DataBean> data, Context context) {
        super(R.layout.my_launch_first_item, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyLaunchListBean.DataBean item) {
        helper.setText(R.id.tv_task_name, item.getName());
        // Only the exact string "5" picks the yearly icon; null or any other value falls to the
        // temporary one.
        if ("5".equals(item.getTaskType())){ //年度
            helper.setImageResource(R.id.iv_head, R.drawable.year_task);
        }else {
            helper.setImageResource(R.id.iv_head, R.drawable.temp_task);
        }

        // A new nested adapter and layout manager are built on every bind, so a recycled row never
        // keeps the previous task's children.
        MyLaunchListSecondAdapter adapter = new MyLaunchListSecondAdapter(item.getChildren());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // beanX is looked up by position in the nested adapter's current data at click time,
            // while item is the parent row captured by this bind.
            MyLaunchListBean.DataBean.ChildrenBean beanX = adapter.getData().get(position);
            Intent intent = new Intent(context, RootTaskDetailActivity.class);
            intent.putExtra("beLongTaskId", item.getId());
            intent.putExtra("beLongTaskOrPlan", item.getTaskOrPlan());

            intent.putExtra("id", beanX.getId());
            intent.putExtra("taskOrPlan", beanX.getTaskOrPlan());

            intent.putExtra("taskTitle", beanX.getName());
            intent.putExtra("taskType", beanX.getTaskType());

            context.startActivity(intent);
        });
    }
}
