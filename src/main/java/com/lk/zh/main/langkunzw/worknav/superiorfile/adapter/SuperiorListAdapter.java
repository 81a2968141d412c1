/*
 * Binds SuperiorListBean items to file_receive_my_item rows, with WJBT as the title and SW_TIME as
 * the date. The flag given at construction decides whether the tv_state marker may appear at all.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.superiorfile.repository.SuperiorListBean;

import java.util.List;

public class SuperiorListAdapter extends BaseQuickAdapter<SuperiorListBean, BaseViewHolder> {

    /**
     * The flag is fixed for the adapter's life and compared through "0".equals, so a null flag
     * behaves like any value other than "0".
     */
    private String flag;

    public SuperiorListAdapter(List<SuperiorListBean> data, String flag) {
        super(R.layout.file_receive_my_item, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, SuperiorListBean item) {
        helper.setText(R.id.tv_title, item.getWJBT());
        if ("0".equals(flag)){
            helper.setText(R.id.tv_date, item.getSW_TIME());
        } else {
            helper.setText(R.id.tv_date, item.getSW_TIME());
        }

        // tv_state shows only when flag is "0" and EXAMINE is not "Y". With flag "0", EXAMINE "N"
        // or null shows it and EXAMINE "Y" hides it; with flag "1" it is hidden on every row.
        if ("0".equals(flag)) {
            if ("Y".equals(item.getEXAMINE())) {
                helper.setVisible(R.id.tv_state, false);
            } else {
                helper.setVisible(R.id.tv_state, true);
            }
        } else {
            helper.setVisible(R.id.tv_state, false);
        }
        // tv_draft from the layout is hidden on every row.
        helper.setVisible(R.id.tv_draft, false);
    }
}
