/*
 * Binds each MyDeptPersonBean.ListDataBean to a select_attend_item row with name, ORG_NAME and a
 * check icon. Unlike SuperPersonAdapter it reads getSelect() rather than getSendMsg(), so the same
 * bean type carries a separate check state for each list.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;

import java.util.List;

public class SuperSelectPersonAdapter extends BaseQuickAdapter<MyDeptPersonBean.ListDataBean,
        BaseViewHolder> {

    public SuperSelectPersonAdapter(@Nullable List<MyDeptPersonBean.ListDataBean> data) {
        super(R.layout.select_attend_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyDeptPersonBean.ListDataBean item) {
        helper.setText(R.id.tv_user_name, item.getP_NAME());
        helper.setText(R.id.tv_department, item.getORG_NAME());
        // iv_msg_select is hidden on every bind, so this list never shows that second icon
        // whatever the bean holds.
        helper.setVisible(R.id.iv_msg_select, false);
        if (item.getSelect()) {
            helper.setImageResource(R.id.iv_select, R.drawable.select);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.not_select);
        }
    }
}
