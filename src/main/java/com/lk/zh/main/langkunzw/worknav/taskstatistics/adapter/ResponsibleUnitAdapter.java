/*
 * Lists responsible units, one row per unit showing its name in the task_res_unit_item layout; the
 * base adapter inflates each row and calls convert to fill it.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.ResponsibleUnitBean;

import java.util.List;

/**
 * @ClassName: ResponsibleUnitAdapter
 */
public class ResponsibleUnitAdapter extends BaseQuickAdapter<ResponsibleUnitBean.DataBean, BaseViewHolder> {

    public ResponsibleUnitAdapter(@Nullable List<ResponsibleUnitBean.DataBean> data) {
        super(R.layout.task_res_unit_item, data);
    }

    /**
     * Only tv_name is set, so the unit's name is the sole value taken from each data item.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ResponsibleUnitBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
