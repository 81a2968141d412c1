/*
 * Binds the rows of a sign list: title and creation date, a state marker that can appear only in
 * one list mode, and an urgency label chosen from a code.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.filesign.repository.SignListBean;

import java.util.List;

/**
 * 签批
 */
public class SignListAdapter extends BaseQuickAdapter<SignListBean, BaseViewHolder> {

    /**
     * List mode passed in as pos. "0" lets the state marker depend on EXAMINE, and any other
     * value, or null, keeps the marker hidden on every row.
     */
    private String flag;

    public SignListAdapter(@Nullable List<SignListBean> data, String pos) {
        super(R.layout.file_receive_my_item, data);
        this.flag = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignListBean item) {

        helper.setText(R.id.tv_title, item.getWJBT());

        helper.setText(R.id.tv_date, item.getCJSJ());

        // The draft marker from the shared row layout is hidden on every row of this list.
        helper.setVisible(R.id.tv_draft, false);
        //是否审批  -- 待签批
        if("0".equals(flag)){

            // Only EXAMINE "N" shows the marker. The explicit else is needed because recycled rows
            // may still show it.
            if ("N".equals(item.getEXAMINE())){
                helper.setVisible(R.id.tv_state, true);
            } else {
                helper.setVisible(R.id.tv_state, false);
            }

        } else {
            helper.setVisible(R.id.tv_state, false);
        }
        //紧急程度
        TextView jj = helper.getView(R.id.tv_jj);
        // An empty or null code hides the label before the switch, since a switch on a null String
        // would throw.
        if (!StringUtils.isEmpty(item.getJJCD())) {
            switch (item.getJJCD()) {
                // Codes "1" to "3" each show their own urgency label, so "2" shows 特急. Code "4"
                // and any unknown code hide the label, like the empty case.
                case "1":
                    jj.setVisibility(View.VISIBLE);
                    jj.setText("特提");
                    break;
                case "2":
                    jj.setVisibility(View.VISIBLE);
                    jj.setText("特急");
                    break;
                case "3":
                    jj.setVisibility(View.VISIBLE);
                    jj.setText("急件");
                    break;
                case "4":
                    jj.setVisibility(View.GONE);
                    break;
                    default:
                        jj.setVisibility(View.GONE);
                        break;
            }
        } else {
            jj.setVisibility(View.GONE);
        }
    }



}
