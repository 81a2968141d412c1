/*
 * Binds a second-level row's name and registers tv_xg and tv_del, whose taps YearSplitFirstAdapter
 * handles to rename or delete the row in the shared children list.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskSplitBean;

import java.util.List;

public class YearSplitSecondAdapter extends BaseQuickAdapter<YearTaskSplitBean.DataBean.ChildrenBeanX.ChildrenBean, BaseViewHolder> {
    public YearSplitSecondAdapter(@Nullable List<YearTaskSplitBean.DataBean.ChildrenBeanX.ChildrenBean> data) {
        super(R.layout.task_split_second_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, YearTaskSplitBean.DataBean.ChildrenBeanX.ChildrenBean item) {
        helper.setText(R.id.tv_main_task_title, item.getName());
        // These ids must match the cases in YearSplitFirstAdapter's child listener.
        helper.addOnClickListener(R.id.tv_xg);
        helper.addOnClickListener(R.id.tv_del);


    }
}
