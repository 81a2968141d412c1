/*
 * Shows each DraftDesc as a file_draft_dis_item row with its title and a nested list of its
 * QpDataBean entries, which DraftDisSecondAdapter builds again on every bind. Clicks on tv_level,
 * tv_del and ll_add go to this adapter's own child-click listener, while clicks inside the nested
 * list are handled here. A nested entry with PROCESS_STATUS "04" opens SignActivity, and any other
 * status shows a toast instead.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.DraftDesc;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendDetailBean;
import com.lk.zh.main.langkunzw.worknav.signutils.SignActivity;

import java.util.List;

public class DraftDisAdapter extends BaseQuickAdapter<DraftDesc, BaseViewHolder> {
    /**
     * Used both for the nested list's layout manager and to start SignActivity.
     */
    private Context context;

    public DraftDisAdapter(@Nullable List<DraftDesc> data, Context context) {
        super(R.layout.file_draft_dis_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DraftDesc item) {
        // A new nested adapter and layout manager are made on every bind, so a recycled row drops
        // its old nested list. getQpList() is null until setQpList is called.
        DraftDisSecondAdapter secondAdapter = new DraftDisSecondAdapter(item.getQpList());
        helper.setText(R.id.tv_level, item.getTitle())
                .addOnClickListener(R.id.tv_level);
        helper.addOnClickListener(R.id.tv_del);

        RecyclerView recyclerView = helper.getView(R.id.rc_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(secondAdapter);

        helper.addOnClickListener(R.id.ll_add);

        secondAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the nested adapter passed in rather than from item, so position
                // indexes the list actually shown.
                MySendDetailBean.DataBean.QpDataBean qpDataBean = (MySendDetailBean.DataBean.QpDataBean) adapter.getData().get(position);
                if ("04".equals(qpDataBean.getPROCESS_STATUS())) {
                    Intent intent = new Intent();
                    intent.setClass(context, SignActivity.class);
                    // Passes djid, type, rylx and userId from the clicked entry. flag is always
                    // "1" and ReceiveOrSend is always "send" from this screen.
                    intent.putExtra("djid", qpDataBean.getBUSINESS_ID());
                    intent.putExtra("type", qpDataBean.getTYPE());
                    intent.putExtra("flag", "1");
                    intent.putExtra("rylx", qpDataBean.getRYLX());
                    intent.putExtra("userId", qpDataBean.getUSER_ID());
                    intent.putExtra("ReceiveOrSend", "send");
                    context.startActivity(intent);
                } else {
                    ToastUtils.show("当前用户未批示!");
                }
            }
        });
    }
}
