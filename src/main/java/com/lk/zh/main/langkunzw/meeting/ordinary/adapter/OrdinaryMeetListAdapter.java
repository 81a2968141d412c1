/*
 * Binds one meeting, given as a map with upper-case string keys, to a list row showing title,
 * start time and place, plus a status badge. A cancelled meeting, MSTATE "0", gets the grey badge
 * at once; otherwise the badge's drawable, colour and text come from MPSTATE, and unknown codes
 * hide it.
 */
package com.lk.zh.main.langkunzw.meeting.ordinary.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;
import java.util.Map;

public class OrdinaryMeetListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {


    public OrdinaryMeetListAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_meet_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {

        helper.setText(R.id.tv_meet_name, item.get("TITLE"));
        helper.setText(R.id.tv_meet_time, item.get("TIME_START"));
        // Address and room share one text view, separated by a tab; a missing key is concatenated
        // as the text null.
        helper.setText(R.id.tv_meet_place, item.get("ADDRESS") + "\t" + item.get("ROOMNAME"));
        // Reset to visible on every bind because the last else branch hides the badge and rows are
        // recycled, so a reused row would otherwise stay hidden.
        helper.setVisible(R.id.tv_cancel, true);
        // Constant-first equals keeps a null or absent value from throwing; MSTATE is checked
        // before MPSTATE, so cancellation wins over any receipt state.
        if ("0".equals(item.get("MSTATE"))) {
            helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_cancel);
            helper.setTextColor(R.id.tv_cancel, Color.parseColor("#999999"));
            helper.setText(R.id.tv_cancel, "已取消");
        } else {

            // Only MPSTATE "0" to "4" are styled. Any other value, null included, hides the badge.
            if ("0".equals(item.get("MPSTATE"))) {
                helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_receipt_attend);
                helper.setTextColor(R.id.tv_cancel, Color.parseColor("#4AC38F"));
                helper.setText(R.id.tv_cancel, "未回执");
            } else if ("1".equals(item.get("MPSTATE"))) {
                helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_receipt_attend);
                helper.setTextColor(R.id.tv_cancel, Color.parseColor("#4AC38F"));
                helper.setText(R.id.tv_cancel, "参会");
            } else if ("2".equals(item.get("MPSTATE"))) {
                helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_receipt_attend);
                helper.setTextColor(R.id.tv_cancel, Color.parseColor("#4AC38F"));
                helper.setText(R.id.tv_cancel, "替会");
            } else if ("4".equals(item.get("MPSTATE"))) {
                helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_receipt_not_attend);
                helper.setTextColor(R.id.tv_cancel, Color.parseColor("#FF9800"));
                helper.setText(R.id.tv_cancel, "请假");
            } else if ("3".equals(item.get("MPSTATE"))) {
                helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_cancel);
                helper.setTextColor(R.id.tv_cancel, Color.parseColor("#999999"));
                helper.setText(R.id.tv_cancel, "不参会");
            } else {
                helper.setVisible(R.id.tv_cancel, false);
            }

        }


    }
}
