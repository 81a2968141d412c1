/*
 * Renders second-level split tasks, showing each name with modify and delete controls that are
 * hidden when the item has been sent. The taps go to the child-click listener that
 * MyReceiveSplitFirstAdapter sets.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveSplitBean;

import java.util.List;

/**
 * 描述：我接收的适配器
 */
public class MyReceiveSplitSecondAdapter extends BaseQuickAdapter<MyReceiveSplitBean.DataBean.ChildrenBeanX.ChildrenBean,
        BaseViewHolder> {

    public MyReceiveSplitSecondAdapter(@Nullable List<MyReceiveSplitBean.DataBean.ChildrenBeanX.ChildrenBean> data) {
        super(R.layout.task_split_second_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyReceiveSplitBean.DataBean.ChildrenBeanX.ChildrenBean item) {
        //任务名称
        helper.setText(R.id.tv_main_task_title, item.getName());
        // Registering these ids sends their taps to the adapter's OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_xg);
        helper.addOnClickListener(R.id.tv_del);
        // Sent items hide both controls. Unsent items show them again, since view holders are
        // reused.
        if (item.getSend()) {
            //不可修改刪除
            helper.setVisible(R.id.tv_xg, false);
            helper.setVisible(R.id.tv_del, false);
        }else {
            helper.setVisible(R.id.tv_xg, true);
            helper.setVisible(R.id.tv_del, true);
        }

    }
}
