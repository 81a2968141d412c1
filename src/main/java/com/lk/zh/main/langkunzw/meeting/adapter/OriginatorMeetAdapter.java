/*
 * Shows the people asked to return a meeting receipt, one item_originator_person row each, with
 * "organisation:name", a receipt badge and an attendance label. The badge text, background and
 * left icon depend only on isback. The attendance label depends on STATE first, then on sendMsg.
 * The flag given to the constructor picks between two display modes: under "NotAttendFragment"
 * reminder states are shown as text, otherwise they hide the label.
 */
package com.lk.zh.main.langkunzw.meeting.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetDetailBean;

import java.util.List;

/**
 *  会议发起人
 */

public class OriginatorMeetAdapter extends BaseQuickAdapter<MeetDetailBean.DataBean.BackersBean,BaseViewHolder> {

    /**
     * Screen mode; only the exact value "NotAttendFragment" selects the reminder texts, and any
     * other value, including null, selects the second mode.
     */
    private String flag;

    public OriginatorMeetAdapter(@Nullable List<MeetDetailBean.DataBean.BackersBean> data, String flag) {
        super(R.layout.item_originator_person,data);

        this.flag = flag;
    }


    @Override
    protected void convert(BaseViewHolder helper, MeetDetailBean.DataBean.BackersBean item) {


        helper.setText(R.id.tv_name,item.getORG_NAME()+":"+item.getNAME());
        // mContext is the base adapter's context. Both icons are fetched for every row, even
        // though only one is used.
        Drawable drawable1= mContext.getResources().getDrawable(R.drawable.pic_open);
        Drawable drawable2= mContext.getResources().getDrawable(R.drawable.pic_close);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic minimum size; without this the icon would have empty bounds and not appear.
        drawable1.setBounds(0,0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        drawable2.setBounds(0,0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

        TextView tv_state = helper.getView(R.id.tv_state);

        // Only "1" counts as a returned receipt; any other value, including null, shows the
        // not-returned badge.
        if ("1".equals(item.getIsback())) {
            helper.setText(R.id.tv_state,"已回执");
            helper.setBackgroundRes(R.id.tv_state,R.drawable.bg_originator_person);
            tv_state.setCompoundDrawables(drawable1,null,null,null);

        } else {

            helper.setText(R.id.tv_state,"未回执");
            helper.setBackgroundRes(R.id.tv_state,R.drawable.bg_originator_person_has);
            tv_state.setCompoundDrawables(drawable2,null,null,null);
        }


        if ("NotAttendFragment".equals(flag)) {

            // STATE is tested before sendMsg, so an item with STATE "3" and sendMsg "1" shows 不参加,
            // not the reminder text. When neither STATE nor sendMsg matches, tv_attend is left
            // untouched.
            if ("1".equals(item.getSTATE())) {

                helper.setText(R.id.tv_attend,"参加");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

            } else if ("3".equals(item.getSTATE())) {

                helper.setText(R.id.tv_attend,"不参加");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

            } else if ("1".equals(item.getSendMsg())) { //未提醒

                helper.setText(R.id.tv_attend,"提醒一下");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#E51C23"));

            } else if ("0".equals(item.getSendMsg())) { //已提醒

                helper.setText(R.id.tv_attend,"已提醒");
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#D9D9D9"));

            }
        } else {

            // Same order of tests as above, but this mode also sets visibility, showing the label
            // only for STATE "1" or "3".
            if ("1".equals(item.getSTATE())) {

                helper.setText(R.id.tv_attend,"参加");
                helper.setVisible(R.id.tv_attend,true);
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

            } else if ("3".equals(item.getSTATE())) {

                helper.setText(R.id.tv_attend,"不参加");
                helper.setVisible(R.id.tv_attend,true);
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#202020"));

            } else if ("1".equals(item.getSendMsg())) { //未提醒

                // The label is hidden here; the color is still set on the hidden view.
                helper.setVisible(R.id.tv_attend,false);
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#E51C23"));

            } else if ("0".equals(item.getSendMsg())) { //已提醒

                helper.setVisible(R.id.tv_attend,false);
                helper.setTextColor(R.id.tv_attend, Color.parseColor("#D9D9D9"));

            }

        }

    }
}
