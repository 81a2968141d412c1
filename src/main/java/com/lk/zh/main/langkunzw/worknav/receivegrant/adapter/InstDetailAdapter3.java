/*
 * Renders circulation rows for LzBean items: the name with a colon, the creation time, and a
 * status label chosen from the FLOW code. The reason view is hidden on every bind.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;

import java.util.List;

public class InstDetailAdapter3 extends BaseQuickAdapter<ReceiveDraftBean.DataBean.LzBean, BaseViewHolder> {

    public InstDetailAdapter3(List<ReceiveDraftBean.DataBean.LzBean> data) {
        super(R.layout.file_examine_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveDraftBean.DataBean.LzBean item) {
        helper.setText(R.id.tv_name, item.getNAME() + ":");
        //流转  0--送达  1--签批流转  2--阅读
        TextView tv_state = helper.getView(R.id.tv_state);
        TextView tv_date = helper.getView(R.id.tv_date);
        // The date is always filled in, and this adapter never changes the date view's visibility.
        tv_date.setText(item.getCREATE_TIME());

        TextView tv_reason = helper.getView(R.id.tv_reason);
        tv_reason.setVisibility(View.GONE);
        // Only the three FLOW codes listed in the comment above set a label. Any other value
        // leaves the label text as it was.
        switch (item.getFLOW()) {
            case "0":
                tv_state.setText("已送达");
                break;

            case "1":
                tv_state.setText("已签批流转");
                break;

            case "2":
                tv_state.setText("已阅读");
                break;
        }
    }
}
