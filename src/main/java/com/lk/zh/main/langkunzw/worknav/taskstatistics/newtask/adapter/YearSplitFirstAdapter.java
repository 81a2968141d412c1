/*
 * Binds first-level split rows: the title, the three click ids handled by YearTaskSplitActivity,
 * and a nested list of second-level rows. That nested YearSplitSecondAdapter wraps the row's own
 * children list, so renames and removals made here change the same data the activity later saves.
 * A second-level delete also posts the row's id on the "deleteTask" bus, where the activity sends
 * it to the server.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.adapter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.dialog.v2.InputDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskSplitBean;

import java.util.List;

public class YearSplitFirstAdapter extends BaseQuickAdapter<YearTaskSplitBean.DataBean.ChildrenBeanX, BaseViewHolder> {
    public YearSplitFirstAdapter(@Nullable List<YearTaskSplitBean.DataBean.ChildrenBeanX> data) {
        super(R.layout.task_split_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, YearTaskSplitBean.DataBean.ChildrenBeanX item) {
        helper.setText(R.id.tv_main_task_title,item.getName());
        // These ids must match the cases in YearTaskSplitActivity's item-child listener, or the
        // taps do nothing.
        helper.addOnClickListener(R.id.tv_add_first);
        helper.addOnClickListener(R.id.tv_xg_first);
        helper.addOnClickListener(R.id.tv_del_first);

        // A new inner adapter is made on every bind, over the same children list, so edits through
        // either adapter land in one shared list.
        YearSplitSecondAdapter secondAdapter = new YearSplitSecondAdapter(item.getChildren());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(secondAdapter);

        // The listener is set per inner adapter so each handler can redraw the adapter that owns
        // the tapped row.
        secondAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<YearTaskSplitBean.DataBean.ChildrenBeanX.ChildrenBean> data = adapter.getData();
            switch (view.getId()){
                case R.id.tv_xg:
                    exchangeTask(data.get(position),secondAdapter);
                    break;
                case R.id.tv_del:
                    delTask(data,position,secondAdapter);
                    break;
            }
        });
    }


    private void exchangeTask(YearTaskSplitBean.DataBean.ChildrenBeanX.ChildrenBean data, YearSplitSecondAdapter secondAdapter) {
        InputDialog.show(mContext, "修改任务", "请输入修改的任务名称", "确定", (dialog, inputText) -> {
                data.setName(inputText);
                dialog.cancel();
                secondAdapter.notifyDataSetChanged();
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setDefaultInputText(data.getName());
    }

    private void delTask(List<YearTaskSplitBean.DataBean.ChildrenBeanX.ChildrenBean> data, int position, YearSplitSecondAdapter secondAdapter) {
        SelectDialog.show(mContext, "删除任务", "点击确认后将删除当前任务!", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is posted before the row is removed, because after removal the same
                // position refers to a different row.
                LiveDataBus.get().with("deleteTask").setValue(data.get(position).getId());
                data.remove(position);
                dialog.cancel();
                secondAdapter.notifyDataSetChanged();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }
}
