/*
 * Shows meeting release entries, each given as a string array, writing only the array's second
 * element into the row's name view.
 */
package com.lk.zh.main.langkunzw.meeting.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.ArrayList;

/**
 *  会议发布适配器
 */

public class ReleaseListAdapter extends BaseQuickAdapter<String[] ,BaseViewHolder> {

    public ReleaseListAdapter(@Nullable ArrayList<String[]> data) {
        super(R.layout.item_meet_release,data);


    }


    @Override
    protected void convert(BaseViewHolder helper, String[] item) {

        // Each array needs at least two elements; a shorter one throws
        // ArrayIndexOutOfBoundsException here.
        helper.setText(R.id.tv_name,item[1]);
    }
}
