/*
 * Binds each UpdatePersonBean to a file_add_cir_person row that shows user_name and a
 * SwitchButton. It keeps the switch and the bean's sendMsg flag in step, so the data list itself
 * records each person's choice.
 */
package com.lk.zh.main.langkunzw.worknav.filedown.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.worknav.filedown.repository.UpdatePersonBean;
import com.suke.widget.SwitchButton;

import java.util.List;

public class AddUpdatePersonAdapter extends BaseQuickAdapter<UpdatePersonBean, BaseViewHolder> {

    public AddUpdatePersonAdapter(@Nullable List<UpdatePersonBean> data) {
        super(R.layout.file_add_cir_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpdatePersonBean item) {

        helper.setText(R.id.tv_name, item.getUser_name());
        // Lets the adapter's item-child click listener also receive taps on the switch.
        helper.addOnClickListener(R.id.switch_button);
        SwitchButton switch_button = helper.getView(R.id.switch_button);

        // Rows are recycled, so the previous listener is dropped first; otherwise the setChecked
        // and toggle calls below would write into the bean that last used this view.
        switch_button.setOnCheckedChangeListener(null);
        switch_button.setChecked(item.isSendMsg());
        boolean checked = switch_button.isChecked();
        //checked为false,证明该开关是处于关闭状态,反之处于打开状态

        //当前开关处于打开状态时将其关闭
        switch_button.toggle();//切换开关状态,这里包括动画过程
        // The two toggles flip the state twice, so the switch ends back at item.isSendMsg().
        switch_button.toggle(false);
        //toggle(boolean):设置是否带动画效果的切换开关状态

        //显示阴影
        switch_button.setShadowEffect(true);

        //启动/关闭控件使用效果
        switch_button.setEnabled(true);
        switch_button.setEnableEffect(false);

        //设置switch状态变化监听
        switch_button.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked){
                item.setSendMsg(true);
            }else {
                item.setSendMsg(false);
            }
        });
    }
}
