/*
 * Binds a meeting map to the same row layout as the meeting list, filling title, start time and
 * place, but shows the badge only to mark a cancelled meeting, MSTATE "0"; the receipt state is
 * not displayed.
 */
package com.lk.zh.main.langkunzw.meeting.ordinary.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;
import java.util.Map;

public class OrdinaryToMeetListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {


    public OrdinaryToMeetListAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_meet_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {

        helper.setText(R.id.tv_meet_name, item.get("TITLE"));
        helper.setText(R.id.tv_meet_time, item.get("TIME_START"));
        helper.setText(R.id.tv_meet_place, item.get("ADDRESS") + "\t" + item.get("ROOMNAME"));

        // Constant-first equals treats a null or absent MSTATE as not cancelled instead of
        // throwing.
        if ("0".equals(item.get("MSTATE"))) {
            helper.setVisible(R.id.tv_cancel, true);
            helper.setBackgroundRes(R.id.tv_cancel, R.drawable.bg_cancel);
            helper.setTextColor(R.id.tv_cancel, Color.parseColor("#999999"));
            helper.setText(R.id.tv_cancel, "已取消");
        } else {
            // An explicit hide is needed because a recycled row may still show the badge from an
            // earlier cancelled item.
            helper.setVisible(R.id.tv_cancel, false);
        }


    }
}
