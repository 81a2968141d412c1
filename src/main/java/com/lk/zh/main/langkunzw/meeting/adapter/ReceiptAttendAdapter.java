/*
 * Lists attendees of a meeting in the same item_originator_person layout as the originator list,
 * but shows only the name and an attendance label, hiding the receipt badge. The label depends on
 * STATE first ("1", "2", "4"), then on a fallback. The fallback is sendMsg under the
 * "NotAttendFragment" flag and isback otherwise.
 */
package com.lk.zh.main.langkunzw.meeting.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.release.entity.CheckPersonDetailBean;

import java.util.List;

/**
 * 出席人员
 */

public class ReceiptAttendAdapter extends BaseQuickAdapter<CheckPersonDetailBean.DataBean.UsersBean, BaseViewHolder> {

    /**
     * Display mode chosen by the caller; only "NotAttendFragment" selects the reminder fallback.
     */
    private String flag;

    public ReceiptAttendAdapter(@Nullable List<CheckPersonDetailBean.DataBean.UsersBean> data, String flag) {
        super(R.layout.item_originator_person, data);

        this.flag = flag;

    }

    @Override
    protected void convert(BaseViewHolder helper, CheckPersonDetailBean.DataBean.UsersBean item) {

        helper.setText(R.id.tv_name, item.getNAME());
        // The shared layout's receipt badge has no data in this list, so it is hidden for every
        // row.
        helper.setVisible(R.id.tv_state, false);

        if ("NotAttendFragment".equals(flag)) {

            // Worked case: STATE "2" gives 替会 in either mode. STATE "3" matches no STATE test
            // here, so it falls through to the sendMsg or isback checks.
            if ("1".equals(item.getSTATE())) {

                helper.setText(R.id.tv_attend,"参加");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

            } else if ("2".equals(item.getSTATE())) {

                helper.setText(R.id.tv_attend,"替会");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

            } else if ("4".equals(item.getSTATE())) {

                helper.setText(R.id.tv_attend,"请假");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

            } else if ("1".equals(item.getSendMsg())) { //未提醒

                helper.setText(R.id.tv_attend,"提醒一下");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#E51C23"));

            } else if ("0".equals(item.getSendMsg())) { //已提醒

                helper.setText(R.id.tv_attend,"已提醒");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#D9D9D9"));

            }
        } else {

            // In this mode each branch sets visibility explicitly, because a recycled row may have
            // been hidden by the final else.
            if ("1".equals(item.getSTATE())) {

                helper.setVisible(R.id.tv_attend,true);
                helper.setText(R.id.tv_attend,"参加");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

            } else if ("2".equals(item.getSTATE())) {

                helper.setVisible(R.id.tv_attend,true);
                helper.setText(R.id.tv_attend,"替会");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

            } else if ("4".equals(item.getSTATE())) {

                helper.setVisible(R.id.tv_attend,true);
                helper.setText(R.id.tv_attend,"请假");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

            } else if ("1".equals(item.getIsback())) { //未回执

                helper.setVisible(R.id.tv_attend,true);
                helper.setText(R.id.tv_attend,"未回执");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#E51C23"));

            } else {

                helper.setVisible(R.id.tv_attend,false);
            }
        }
    }


}
