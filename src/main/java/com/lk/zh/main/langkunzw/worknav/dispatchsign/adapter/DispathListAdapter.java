/*
 * Binds MySendFileListBean items to file_receive_my_item rows with title WJBT and date CJSJ, plus
 * three optional markers: a label in tv_jj picked from JJCD, tv_draft when ZT is "0", and
 * tv_state, which depends on both the item and the flag given at construction.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendFileListBean;

import java.util.List;

public class DispathListAdapter extends BaseQuickAdapter<MySendFileListBean, BaseViewHolder> {
    /**
     * Set once by the constructor: "0" hides tv_state on every row, and any other value, null
     * included, lets each row decide.
     */
    private String flag;

    public DispathListAdapter(@Nullable List<MySendFileListBean> data, String flag) {
        super(R.layout.file_receive_my_item, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, MySendFileListBean item) {

        helper.setText(R.id.tv_title, item.getWJBT());
        helper.setText(R.id.tv_date, item.getCJSJ());
        TextView tv_jj = helper.getView(R.id.tv_jj);
        // JJCD "1", "2" and "3" each show tv_jj with its own label. Any other value, empty or
        // null, hides it, so a recycled row never keeps an old label.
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
                default:
                    tv_jj.setVisibility(View.GONE);
                    break;
            }
        } else {
            tv_jj.setVisibility(View.GONE);
        }


        TextView tv_draft = helper.getView(R.id.tv_draft);
        TextView tv_state = helper.getView(R.id.tv_state);
        if ("0".equals(item.getZT())) {

            tv_draft.setVisibility(View.VISIBLE);

        } else {
            tv_draft.setVisibility(View.GONE);
        }

        if ("0".equals(flag)) {
            tv_state.setVisibility(View.GONE);

        } else {
            // Example: with flag "1", OPERATE "1" and ZT "2", tv_state shows. With ZT "0", or with
            // OPERATE other than "1", it is hidden, so a row showing tv_draft never also shows
            // tv_state.
            if ("1".equals(item.getOPERATE())) {
                if ("0".equals(item.getZT())) {
                    tv_state.setVisibility(View.GONE);
                } else {
                    tv_state.setVisibility(View.VISIBLE);
                }
            } else {
                tv_state.setVisibility(View.GONE);
            }
        }
    }
}
