/*
 * Draws second-level tasks inside MyLaunchListAdapter rows, reusing the first-level row layout
 * with its icon hidden so that only the child name shows.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchListBean;

import java.util.List;

public class MyLaunchListSecondAdapter extends BaseQuickAdapter<MyLaunchListBean.DataBean.ChildrenBean, BaseViewHolder> {


    public MyLaunchListSecondAdapter(@Nullable List<MyLaunchListBean.DataBean.ChildrenBean> data) {
        super(R.layout.my_launch_first_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyLaunchListBean.DataBean.ChildrenBean item) {
        // Hidden on every bind because this layout is shared with the parent rows, which show an
        // icon in this spot.
        helper.setVisible(R.id.iv_head, false);
        helper.setText(R.id.tv_task_name, item.getName());
    }
}
