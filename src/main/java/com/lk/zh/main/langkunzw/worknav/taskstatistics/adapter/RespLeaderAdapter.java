/*
 * Lists responsible leaders, one row per data item, with only the name shown in the
 * task_resp_leader_item layout.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.RespLeaderBean;

import java.util.List;

/**
 * @ClassName: RespLeaderAdapter
 */
public class RespLeaderAdapter extends BaseQuickAdapter<RespLeaderBean.DataBean, BaseViewHolder> {


    public RespLeaderAdapter(@Nullable List<RespLeaderBean.DataBean> data) {
        super(R.layout.task_resp_leader_item, data);
    }

    /**
     * Only the name is bound and no child-click ids are registered here, so taps rely on whatever
     * item-click listener is set on the adapter.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, RespLeaderBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
