/*
 * Binds each person row into the shared select_not_attend_item layout: name and department text, a
 * select image and a message image chosen from the row's two flags, and a reason edit box shown
 * only when the row's attend flag is false. Clicks on both images are registered as child clicks
 * for the host to handle. A watcher copies typed reasons straight back into the bound row object.
 * That watcher is stored as the edit box's tag so it can be swapped on each bind.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;

import java.util.List;

/**
 * 到会参会
 */
public class SelectAttendeesAdapter extends BaseQuickAdapter<MyDeptPersonBean.ListDataBean, BaseViewHolder> {

    /**
     * Both adapters use the select_not_attend_item layout. This one never touches the tv_reason
     * view in it.
     */
    public SelectAttendeesAdapter(@Nullable List<MyDeptPersonBean.ListDataBean> data) {
        super(R.layout.select_not_attend_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyDeptPersonBean.ListDataBean item) {
        helper.setText(R.id.tv_user_name, item.getP_NAME());
        helper.setText(R.id.tv_department, item.getORG_NAME());
        EditText et_reason_content = helper.getView(R.id.et_reason_content);
        // Row views are recycled, so the box may still carry the watcher from the item it showed
        // before; removing it first stops the setText calls below from writing this item's reason
        // into that earlier item.
        Object oldWatcher = et_reason_content.getTag(R.id.et_reason_content);
        if (oldWatcher instanceof TextWatcher) {
            et_reason_content.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        if (!item.getAttend()){
            et_reason_content.setVisibility(View.VISIBLE);
            et_reason_content.setText(item.getReason());
        }else {
            et_reason_content.setVisibility(View.GONE);
            et_reason_content.setText("");
        }
        helper.addOnClickListener(R.id.iv_msg_select).addOnClickListener(R.id.iv_select);
        helper.setImageResource(R.id.iv_select, item.getSelect() ? R.drawable.select : R.drawable.not_select);
        if (item.getSendMsg()){
            helper.setImageResource(R.id.iv_msg_select,R.drawable.select);
        }else {
            helper.setImageResource(R.id.iv_msg_select,R.drawable.not_select);
        }
        // This watcher is added only after setText, so filling the box does not echo back into the
        // item; it captures this item, so a row edits only its own bean, and an emptied box stores
        // an empty string, not null.
        TextWatcher watcher = new TextWatcher() {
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
        et_reason_content.addTextChangedListener(watcher);
        et_reason_content.setTag(R.id.et_reason_content, watcher);
    }
}
