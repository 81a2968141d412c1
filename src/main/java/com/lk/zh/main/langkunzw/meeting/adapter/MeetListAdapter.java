/*
 * Lists meetings, each given as a map of string fields keyed by upper-case names, and fills the
 * title, start time and place of each row. A cancelled label is shown only when STATE is "0".
 */
package com.lk.zh.main.langkunzw.meeting.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;
import java.util.Map;

/**
 *  会议列表
 */

public class MeetListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {


    public MeetListAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.item_meet_list, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tv_meet_name, item.get("TITLE"));
        helper.setText(R.id.tv_meet_time, item.get("TIME_START"));
        // Address and room name share one text view, separated by a tab character.
        helper.setText(R.id.tv_meet_place, item.get("ADDRESS") + "\t" + item.get("ROOMNAME"));

        // The else branch must hide the label again because rows are recycled; without it, a
        // reused row from a cancelled meeting would keep showing the label.
        if ("0".equals(item.get("STATE"))) {
            helper.setVisible(R.id.tv_cancel, true);
            helper.setText(R.id.tv_cancel, "已取消");
        } else {
            helper.setVisible(R.id.tv_cancel, false);
        }
    }

}
