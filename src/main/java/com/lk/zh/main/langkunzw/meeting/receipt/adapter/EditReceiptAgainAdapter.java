/*
 * Renders one row per backer with a name and three choice buttons, tv_attend, tv_qingjia and
 * tv_tihui. getSTATE picks which button is highlighted. "1" highlights tv_attend. "4" highlights
 * tv_qingjia and shows the leave reason. "2" highlights tv_tihui and shows the replacement's name.
 * Each of these branches registers child clicks on all three buttons, so the owner's child-click
 * listener can change the choice. For any other state, no button is styled or made clickable here.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetHasAttendBean;

import java.util.List;

/**
 * 再次回执
 */
public class EditReceiptAgainAdapter extends BaseQuickAdapter<MeetHasAttendBean.DataBean.BackersBean, BaseViewHolder> {

    public EditReceiptAgainAdapter(@Nullable List<MeetHasAttendBean.DataBean.BackersBean> data) {
        super(R.layout.meet_edit_receipt_again_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetHasAttendBean.DataBean.BackersBean item) {
        helper.setText(R.id.tv_name, item.getNAME());
        TextView tv_th_title = helper.getView(R.id.tv_th_title);
        TextView tv_th_name = helper.getView(R.id.tv_th_name);

        if ("1".equals(item.getSTATE())) {
            // The chosen button gets white text on bg_receipt_meet; the other two get grey #666666
            // text on a transparent background.
            helper.setTextColor(R.id.tv_attend, Color.WHITE).setBackgroundRes(R.id.tv_attend, R.drawable.bg_receipt_meet).addOnClickListener(R.id.tv_attend);
            helper.setTextColor(R.id.tv_qingjia, Color.parseColor("#666666")).setBackgroundColor(R.id.tv_qingjia, Color.TRANSPARENT).addOnClickListener(R.id.tv_qingjia);
            helper.setTextColor(R.id.tv_tihui, Color.parseColor("#666666")).setBackgroundColor(R.id.tv_tihui, Color.TRANSPARENT).addOnClickListener(R.id.tv_tihui);

            // Attending needs no extra detail, so the title and value pair is hidden.
            tv_th_title.setVisibility(View.GONE);
            tv_th_name.setVisibility(View.GONE);
        } else if ("4".equals(item.getSTATE())) {
            helper.setTextColor(R.id.tv_qingjia, Color.WHITE).setBackgroundRes(R.id.tv_qingjia, R.drawable.bg_receipt_meet).addOnClickListener(R.id.tv_qingjia);
            helper.setTextColor(R.id.tv_attend, Color.parseColor("#666666")).setBackgroundColor(R.id.tv_attend, Color.TRANSPARENT).addOnClickListener(R.id.tv_attend);
            helper.setTextColor(R.id.tv_tihui, Color.parseColor("#666666")).setBackgroundColor(R.id.tv_tihui, Color.TRANSPARENT).addOnClickListener(R.id.tv_tihui);

            tv_th_title.setVisibility(View.VISIBLE);
            tv_th_name.setVisibility(View.VISIBLE);
            // The value line shows the leave reason from getREASON.
            tv_th_title.setText("请假原因:");
            tv_th_name.setText(item.getREASON());
        } else if ("2".equals(item.getSTATE())) {
            helper.setTextColor(R.id.tv_tihui, Color.WHITE).setBackgroundRes(R.id.tv_tihui, R.drawable.bg_receipt_meet).addOnClickListener(R.id.tv_tihui);
            helper.setTextColor(R.id.tv_attend, Color.parseColor("#666666")).setBackgroundColor(R.id.tv_attend, Color.TRANSPARENT).addOnClickListener(R.id.tv_attend);
            helper.setTextColor(R.id.tv_qingjia, Color.parseColor("#666666")).setBackgroundColor(R.id.tv_qingjia, Color.TRANSPARENT).addOnClickListener(R.id.tv_qingjia);

            tv_th_title.setVisibility(View.VISIBLE);
            tv_th_name.setVisibility(View.VISIBLE);
            // The value line shows the replacement attendee's name from getREPLACE_NAME.
            tv_th_title.setText("替会人员:");
            tv_th_name.setText(item.getREPLACE_NAME());
        }
    }
}
