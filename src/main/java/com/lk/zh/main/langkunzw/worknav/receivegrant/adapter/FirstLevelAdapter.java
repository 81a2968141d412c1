/*
 * Builds a two-level list. Each outer row holds a list of string maps and gets its own nested
 * RecyclerView under a fixed opinion heading. SecondLevelAdapter renders that row's maps as the
 * inner rows.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;
import java.util.Map;

public class FirstLevelAdapter extends BaseQuickAdapter<List<Map<String, String>>, BaseViewHolder> {
    /**
     * Used to build a new LinearLayoutManager for every nested list at bind time.
     */
    private Context context;

    public FirstLevelAdapter(@Nullable List<List<Map<String, String>>> data, Context c) {
        super(R.layout.file_inst_detail_item, data);
        context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<Map<String, String>> item) {
        // A new inner adapter and layout manager are created on every bind, so a recycled outer
        // row shows only the maps of the item now bound to it.
        SecondLevelAdapter itemAdapter = new SecondLevelAdapter(item);
        helper.setText(R.id.tv_opinion, "审核意见");

        RecyclerView recyclerView = helper.getView(R.id.rc_inst_first);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(itemAdapter);
    }
}
