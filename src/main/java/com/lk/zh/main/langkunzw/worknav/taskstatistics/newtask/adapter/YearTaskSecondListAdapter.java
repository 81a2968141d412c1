/*
 * Binds a second-level row: sent rows hide the checkbox, while the others show it checked or
 * unchecked according to secondSelect.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskListBean;

import java.util.List;

public class YearTaskSecondListAdapter extends BaseQuickAdapter<YearTaskListBean.DataBean.ChildrenBean, BaseViewHolder> {

    /**
     * Package-private, so only code in this package can build it, as YearTaskListAdapter does.
     */
    YearTaskSecondListAdapter(@Nullable List<YearTaskListBean.DataBean.ChildrenBean> data) {
        super(R.layout.task_year_second_list_item,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, YearTaskListBean.DataBean.ChildrenBean item) {
        // Hiding the checkbox matches YearTaskListAdapter refusing to toggle sent rows.
        if (item.getSend()){
            helper.setVisible(R.id.iv_check, false);
        }else {
            helper.setVisible(R.id.iv_check, true);
            if (item.getSecondSelect()){
                helper.setImageResource(R.id.iv_check, R.drawable.checkbox_yes);
            }else {
                helper.setImageResource(R.id.iv_check, R.drawable.checkbox_no);
            }
        }
        helper.setText(R.id.tv_task_name,item.getName());
    }
}
