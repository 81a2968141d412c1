/*
 * Lists responsible persons by name, using the same row layout as RespLeaderAdapter, so both lists
 * look the same.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.RespPersonBean;

import java.util.List;

/**
 * @ClassName: RespPersonAdapter
 * @Description: 责任人
 */
public class RespPersonAdapter extends BaseQuickAdapter<RespPersonBean.DataBean, BaseViewHolder> {


    public RespPersonAdapter(@Nullable List<RespPersonBean.DataBean> data) {
        super(R.layout.task_resp_leader_item, data);
    }

    /**
     * Binds only the name into tv_name; any other views in the shared row layout keep whatever the
     * layout defines.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, RespPersonBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
