/*
 * Binds each person row into the select_not_attend_item layout much as the attend adapter does,
 * but here the row's show-reason flag decides whether both the reason label and the reason edit
 * box appear. The select and message images follow the row's two flags, and both are registered as
 * child clicks for the host. A watcher, kept as the box's tag and replaced on every bind, copies
 * typed text into the row's reason.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 未到会参会
 */
public class SelectNotAttendeesAdapter extends BaseQuickAdapter<MyDeptPersonBean.ListDataBean, BaseViewHolder> {

    public LinkedHashMap<Integer, String> contents;

    public SelectNotAttendeesAdapter(@Nullable List<MyDeptPersonBean.ListDataBean> data) {
        super(R.layout.select_not_attend_item, data);
        contents = new LinkedHashMap<>();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyDeptPersonBean.ListDataBean item) {
        helper.setText(R.id.tv_user_name, item.getP_NAME());
        helper.setText(R.id.tv_department, item.getORG_NAME());
        TextView tv_reason = helper.getView(R.id.tv_reason);
        EditText et_reason_content = helper.getView(R.id.et_reason_content);
        // Detach the previous bind's watcher before any setText, or text set for this item would
        // be written into the item the recycled view showed before.
        Object oldWatcher = et_reason_content.getTag(R.id.et_reason_content);
        if (oldWatcher instanceof TextWatcher) {
            et_reason_content.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        if (item.getShowReason()) {
            tv_reason.setVisibility(View.VISIBLE);
            et_reason_content.setVisibility(View.VISIBLE);
            et_reason_content.setText(item.getReason());
        } else {
            tv_reason.setVisibility(View.GONE);
            et_reason_content.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_select);
        helper.addOnClickListener(R.id.iv_msg_select);
        if (item.getSelect()) {
            helper.setImageResource(R.id.iv_select, R.drawable.select);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.not_select);
        }
        if (item.getSendMsg()) {
            helper.setImageResource(R.id.iv_msg_select, R.drawable.select);
        } else {
            helper.setImageResource(R.id.iv_msg_select, R.drawable.not_select);
        }

        TextWatcher reasonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setReason(s.toString());
            }
        };
        // The new watcher goes on last so the text restored above is not written back into the
        // item; because it captures this item, each row edits only its own bean.
        et_reason_content.addTextChangedListener(reasonWatcher);
        et_reason_content.setTag(R.id.et_reason_content, reasonWatcher);
    }
}
