/*
 * Binds document list rows from ReceiveGrantBean: title from WJBT, date from CJSJ, and up to three
 * markers. The flag passed to the constructor applies to every row. Only when it is "1" can the
 * tv_state marker appear, and then only for items whose OPERATE is "1". JJCD codes "1" to "3" each
 * show an urgency badge with its own text, and ZT "0" shows the draft marker.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveGrantBean;

import java.util.List;

public class ReceiveGrantListAdapter extends BaseQuickAdapter<ReceiveGrantBean, BaseViewHolder> {
    /**
     * Set once at construction and decides whether OPERATE is checked at all.
     */
    private String flag;

    public ReceiveGrantListAdapter(@Nullable List<ReceiveGrantBean> data, String flag) {
        super(R.layout.file_receive_my_item, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveGrantBean item) {
        helper.setText(R.id.tv_title, item.getWJBT());
        helper.setText(R.id.tv_date, item.getCJSJ());

        if ("1".equals(flag)) {
            // For example, flag "1" with OPERATE "1" shows tv_state, while OPERATE null, empty or
            // "0" hides it.
            if (!StringUtils.isEmpty(item.getOPERATE()) && "1".equals(item.getOPERATE())) {
                helper.setVisible(R.id.tv_state, true);
            } else {
                helper.setVisible(R.id.tv_state, false);
            }
        } else {
            helper.setVisible(R.id.tv_state, false);
        }

        TextView tv_jj = helper.getView(R.id.tv_jj);
        // The emptiness check runs before the switch because switching on a null String throws
        // NullPointerException. A null or empty JJCD hides the badge through the else branch.
        if (!StringUtils.isEmpty(item.getJJCD())) {
            switch (item.getJJCD()) {
                case "1":
                    tv_jj.setVisibility(View.VISIBLE);
                    tv_jj.setText("特提");
                    break;

                case "2":
                    tv_jj.setVisibility(View.VISIBLE);
                    tv_jj.setText("特急");
                    break;

                case "3":
                    tv_jj.setVisibility(View.VISIBLE);
                    tv_jj.setText("急件");
                    break;

                // "4" and unlisted codes both hide the badge. Every path sets the badge's
                // visibility, so recycled rows never keep an old badge.
                case "4":
                    tv_jj.setVisibility(View.GONE);
                    break;

                default:
                    tv_jj.setVisibility(View.GONE);
                    break;
            }
        } else {
            tv_jj.setVisibility(View.GONE);
        }

        // Only ZT "0" shows the draft marker, and a null, empty or other value hides it.
        if (!StringUtils.isEmpty(item.getZT()) && "0".equals(item.getZT())) {
            helper.setVisible(R.id.tv_draft, true);
        } else {
            helper.setVisible(R.id.tv_draft, false);
        }
    }
}
