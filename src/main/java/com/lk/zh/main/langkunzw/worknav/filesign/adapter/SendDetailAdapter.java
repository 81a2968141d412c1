/*
 * Builds a two-level list. Each outer row shows a draft description's title and holds an inner
 * RecyclerView, and a SendDetailSecondAdapter fills that inner list with the draft's signing
 * entries.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.DraftDesc;

import java.util.List;

public class SendDetailAdapter extends BaseQuickAdapter<DraftDesc, BaseViewHolder> {

    /**
     * The context is used only to build the layout manager of each nested list.
     */
    private Context context;

    public SendDetailAdapter(@Nullable List<DraftDesc> data, Context context) {
        super(R.layout.file_inst_detail_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DraftDesc item) {

        // A fresh inner adapter and layout manager are made on every bind. A recycled outer row
        // therefore replaces its inner list outright and never reuses the one bound before.
        SendDetailSecondAdapter itemAdapter = new SendDetailSecondAdapter(item.getQpList());
        helper.setText(R.id.tv_opinion, item.getTitle());
        RecyclerView recyclerView = helper.getView(R.id.rc_inst_first);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(itemAdapter);

    }
}
