/*
 * Second-level row of the address tree, created by FirstAddress and itself creating ThirdAddress
 * children from its SUBNODE list. Binding follows the same rules as the other levels: people get
 * the person icon and normal text, departments get the department icon, bold text and no selection
 * mark, and the mark reflects whether the ID is in the shared Const.selected map. A click on a
 * person updates that map according to Const.isSingleElection, posts it as a sticky "address"
 * event, and redraws the tree. Unlike the other levels, onClick here does not call super.onClick.
 */
package com.lk.zh.main.langkunzw.meeting.address;

import android.graphics.Typeface;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.look_file.Const;
import com.lk.zh.main.langkunzw.look_file.ListDataBean;
import com.lk.zh.main.langkunzw.look_file.MessageEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecondAddress extends TreeItemGroup<ListDataBean> {
    public static HashMap<String, String> selected = Const.selected;
    /**
     * Select flag copied from the bean on each bind; it holds only the value from the most recent
     * bind.
     */
    private int mSelect;

    @Override
    public List<TreeItem> initChildList(ListDataBean data) {
        //通过 ItemHelperFactory 的 createTreeItemList 方法快速生成 TreeItem 集合
        return ItemHelperFactory.createTreeItemList(data.getSUBNODE(),
                ThirdAddress.class, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.expandable_child_item2;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.item_child_name, getData().getNAME());

        String p_o = getData().getP_O();
        mSelect = getData().getSelect();

        // Shows the mark for select 1; the department branch below hides it again.
        if (mSelect == 1) {
            holder.setVisible(R.id.state, true);//默认展示
        }
        if ("p".equals(p_o)) {
            holder.setImageResource(R.id.head, R.mipmap.lv2_renyuan);
            holder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), R.id.item_child_name);

            // A person is greyed only when ISLOGIN is "0" and mSelect is 1.
            if ("0".equals(getData().getISLOGIN()) && mSelect == 1) {//未登录
                holder.setTextColor(R.id.item_child_name, 0xffc9c9c9);
            } else {//人员
                holder.setTextColor(R.id.item_child_name, 0x8a000000);
            }
        } else {//部门
            holder.setImageResource(R.id.head, R.mipmap.lv2_bumen);
            holder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), R.id.item_child_name);

            // Runs after the visibility set above, so a department never shows the mark.
            holder.setVisible(R.id.state, false);
        }
        if (selected.containsKey(getData().getID())) {
            holder.setImageResource(R.id.state, R.mipmap.select_pas);
        } else {
            holder.setImageResource(R.id.state, R.mipmap.select_def);
        }
    }


    @Override
    public void onClick(ViewHolder viewHolder) {
        String p_o = getData().getP_O();
        if ("p".equals(p_o)) {
            // Single choice replaces the whole map with this one person; a repeat click leaves
            // them selected.
            if (Const.isSingleElection) {//单选
                selected.clear();
                selected.put(getData().getID(), getData().getNAME() + "&&" + getData().getORG_NAME()+"&&"
                        + getData().getPID()+"&&false&&true");
                EventBus.getDefault().postSticky(new MessageEvent<>("address", selected));
            } else {//多选
                // Multiple choice toggles membership by ID and posts the map after either branch.
                if (selected.containsKey(getData().getID())) {
                    selected.remove(getData().getID());
                    EventBus.getDefault().postSticky(new MessageEvent<>("address", selected));
                } else {
                    selected.put(getData().getID(), getData().getNAME() + "&&" + getData().getORG_NAME()+"&&"
                            + getData().getPID()+"&&false&&true");
                    EventBus.getDefault().postSticky(new MessageEvent<>("address", selected));
                }
            }
        }
        // Redraws all levels, since clearing the map in single-choice mode changes marks on other
        // rows too.
        getItemManager().notifyDataChanged();
    }
}
