/*
 * Shows each backer's name, with a status word in tv_attend; tv_state is hidden on every row. The
 * reply states "1", "4" and "2" are checked first, in that order, and show 参加, 请假 or 替会 in dark
 * grey. Only when none of them matches does getSendMsg decide: "1" shows 提醒一下 in red and "0" shows
 * 已提醒 in light grey.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetHasAttendBean;

import java.util.List;

public class MeetHasAttendAdapter extends BaseQuickAdapter<MeetHasAttendBean.DataBean.BackersBean, BaseViewHolder> {

    public MeetHasAttendAdapter(@Nullable List<MeetHasAttendBean.DataBean.BackersBean> data) {
        super(R.layout.item_originator_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetHasAttendBean.DataBean.BackersBean item) {
        helper.setText(R.id.tv_name, item.getNAME());
        helper.setVisible(R.id.tv_state, false);
        if ("1".equals(item.getSTATE())) {
            helper.setText(R.id.tv_attend, "参加");
            helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));
        } else if ("4".equals(item.getSTATE())) {
            helper.setText(R.id.tv_attend, "请假");
            helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

        } else if ("2".equals(item.getSTATE())) {
            helper.setText(R.id.tv_attend, "替会");
            helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

        } else if ("1".equals(item.getSendMsg())) {
            helper.setText(R.id.tv_attend, "提醒一下");
            helper.setTextColor(R.id.tv_attend, Color.parseColor("#E51C23"));
        }else if ("0".equals(item.getSendMsg())) {
            helper.setText(R.id.tv_attend, "已提醒");
            helper.setTextColor(R.id.tv_attend, Color.parseColor("#D9D9D9"));
        }
    }
}
