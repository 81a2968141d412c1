/*
 * Binds meeting maps into list rows: TITLE goes to the name, TIME_START to the time, and ADDRESS
 * then a tab then ROOMNAME to the place. The tv_cancel badge depends on flag. With "toDispose",
 * the badge appears only for cancelled meetings (MSTATE "0"). With any other flag, a cancelled
 * meeting still shows the cancelled badge; otherwise MPSTATE picks the badge. Every branch sets
 * the badge's visibility, so a reused row never keeps the previous row's visibility.
 */
package com.lk.zh.main.langkunzw.meeting.receipt.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;
import java.util.Map;

public class ReceiptMeetListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    private String flag;

    public ReceiptMeetListAdapter(@Nullable List<Map<String, String>> data, String flag) {
        super(R.layout.item_meet_list, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tv_meet_name, item.get("TITLE"));
        helper.setText(R.id.tv_meet_time, item.get("TIME_START"));
        // A missing key is joined as the text "null".
        helper.setText(R.id.tv_meet_place, item.get("ADDRESS") + "\t" + item.get("ROOMNAME"));

        // flag must be non-null here; ToDisposeFragment passes "toDispose".
        if (flag.equals("toDispose")) {
            if ("0".equals(item.get("MSTATE"))) {
                helper.setVisible(R.id.tv_cancel, true);
                helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_cancel);
                helper.setTextColor(R.id.tv_cancel, Color.parseColor("#999999"));
                helper.setText(R.id.tv_cancel, "已取消");
            }else {
                helper.setVisible(R.id.tv_cancel, false);
            }
        } else {
            if ("0".equals(item.get("MSTATE"))) {
                helper.setVisible(R.id.tv_cancel, true);
                helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_cancel);
                helper.setTextColor(R.id.tv_cancel, Color.parseColor("#999999"));
                helper.setText(R.id.tv_cancel, "已取消");
            } else {
                // MPSTATE "3" gives a grey 不参会 badge, "1" a green 参会 badge and "0" a green 未回执
                // badge; any other value hides the badge. For example, MSTATE "1" with MPSTATE "1"
                // shows the green 参会 badge.
                if ("3".equals(item.get("MPSTATE"))) {
                    helper.setVisible(R.id.tv_cancel, true);
                    helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_cancel);
                    helper.setTextColor(R.id.tv_cancel, Color.parseColor("#999999"));
                    helper.setText(R.id.tv_cancel, "不参会");
                } else if ("1".equals(item.get("MPSTATE"))) {
                    helper.setVisible(R.id.tv_cancel, true);
                    helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_receipt_attend);
                    helper.setTextColor(R.id.tv_cancel, Color.parseColor("#4AC38F"));
                    helper.setText(R.id.tv_cancel, "参会");
                } else if ("0".equals(item.get("MPSTATE"))) {
                    helper.setVisible(R.id.tv_cancel, true);
                    helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_receipt_attend);
                    helper.setTextColor(R.id.tv_cancel, Color.parseColor("#4AC38F"));
                    helper.setText(R.id.tv_cancel, "未回执");
                }else{
                    helper.setVisible(R.id.tv_cancel, false);
                }
            }
        }
    }
}
