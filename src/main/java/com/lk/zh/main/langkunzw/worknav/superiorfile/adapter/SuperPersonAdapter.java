/*
 * Binds each MyDeptPersonBean.ListDataBean to a file_add_sign_person_item row, showing the
 * person's P_NAME and a check icon driven by getSendMsg().
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;

import java.util.List;

public class SuperPersonAdapter extends BaseQuickAdapter<MyDeptPersonBean.ListDataBean, BaseViewHolder> {

    public SuperPersonAdapter(@Nullable List<MyDeptPersonBean.ListDataBean> data) {
        super(R.layout.file_add_sign_person_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDeptPersonBean.ListDataBean item) {
        helper.setText(R.id.tv_name, item.getP_NAME());
        // Both branches set the icon because row views are reused, so setting only the selected
        // state would leave a stale check mark on a recycled row.
        if (item.getSendMsg()) {
            helper.setImageResource(R.id.iv_select, R.drawable.select);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.not_select);
        }
    }
}
