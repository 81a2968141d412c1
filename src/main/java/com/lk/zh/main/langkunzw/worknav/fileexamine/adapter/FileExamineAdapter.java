/*
 * Binds each row of a list of string maps into the shared file_receive_my_item layout. WJBT and
 * CJSJ fill the title and date views, JJCD decides whether tv_jj appears and with which label, and
 * tv_draft is hidden. The flag given at construction applies to every row: tv_state can show only
 * when flag is "0", and then only for rows whose EXAMINE is "N".
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;

import java.util.List;
import java.util.Map;

public class FileExamineAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    /**
     * Read on every bind; a null flag behaves like any value other than "0", which hides tv_state.
     */
    private String flag;

    public FileExamineAdapter(@Nullable List<Map<String, String>> data, String flag) {
        //item布局和列表数据
        super(R.layout.file_receive_my_item, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {

        helper.setText(R.id.tv_title, item.get("WJBT"));
        helper.setText(R.id.tv_date, item.get("CJSJ"));
        helper.setVisible(R.id.tv_draft, false);
        TextView mTvdj = helper.getView(R.id.tv_jj);
        // Rows are recycled, so every branch sets tv_jj visibility explicitly. For example, JJCD
        // "2" shows the view with its label, while "4", empty or null hides it, so no row keeps a
        // label from an earlier row.
        if (!StringUtils.isEmpty(item.get("JJCD"))) {
            if ("1".equals(item.get("JJCD"))) {
                mTvdj.setVisibility(View.VISIBLE);
                mTvdj.setText("特提");
            } else if ("2".equals(item.get("JJCD"))) {
                mTvdj.setVisibility(View.VISIBLE);
                mTvdj.setText("特急");
            } else if ("3".equals(item.get("JJCD"))) {
                mTvdj.setVisibility(View.VISIBLE);
                mTvdj.setText("急件");
            } else {
                mTvdj.setVisibility(View.GONE);
            }
        } else {
            mTvdj.setVisibility(View.GONE);
        }
        if ("0".equals(flag)) {
            if ("N".equals(item.get("EXAMINE"))) {
                helper.setVisible(R.id.tv_state, true);
            } else {
                helper.setVisible(R.id.tv_state, false);
            }
        } else {
            helper.setVisible(R.id.tv_state, false);
        }
    }


}
