/*
 * Binds the inner rows that FirstLevelAdapter nests inside each outer row. Each row is a string
 * map read by the keys "name", "state", "time" and "reason".
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;
import java.util.Map;

public class SecondLevelAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public SecondLevelAdapter(@Nullable List<Map<String, String>> data) {
        super(R.layout.file_inst_detail_sedond_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        // Name and state are joined with a colon, so name "A" with state "B" shows "A:B". A
        // missing key is turned into the text "null" by string concatenation.
        helper.setText(R.id.tv_name, item.get("name") + ":" + item.get("state"));
        helper.setText(R.id.tv_time, item.get("time"));
        helper.setText(R.id.tv_reason, item.get("reason"));
    }
}
