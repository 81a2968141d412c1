/*
 * Third-level row, made by SecondAddress, that builds FourAddress leaf rows from its SUBNODE list.
 * Binding sets the icon, typeface and text colour from P_O, ISLOGIN and select, and sets the
 * selection mark from whether the ID is in the static map Const.selected, shared with all levels.
 * Clicking a person edits that map, replacing its contents in single-choice mode or toggling the
 * entry in multiple-choice mode, then posts it as a sticky "address" event and refreshes the whole
 * tree. cancel1 removes one ID from the same map and posts it as well, but does not refresh the
 * tree.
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

public class ThirdAddress extends TreeItemGroup<ListDataBean> {
    public static HashMap<String, String> selected = Const.selected;
    private boolean flag = false;


    @Override
    public List<TreeItem> initChildList(ListDataBean data) {
        //通过 ItemHelperFactory 的 createTreeItemList 方法快速生成 TreeItem 集合
        return ItemHelperFactory.createTreeItemList(data.getSUBNODE(),
                FourAddress.class, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.expandable_child_item3;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.item_child_name, getData().getNAME());

        String p_o = getData().getP_O();
        int select = getData().getSelect();

        // Shows the mark for select 1; the department branch below hides it again.
        if (select == 1) {
            holder.setVisible(R.id.state, true);//默认展示
        }
        if ("p".equals(p_o)) {
            holder.setImageResource(R.id.head, R.mipmap.lv2_renyuan);
            holder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), R.id.item_child_name);

            // Grey text needs both ISLOGIN "0" and select 1; otherwise a person gets the normal
            // colour.
            if ("0".equals(getData().getISLOGIN()) && select == 1) {//未登录
                holder.setTextColor(R.id.item_child_name, 0xffc9c9c9);
            } else {//人员
                holder.setTextColor(R.id.item_child_name, 0x8a000000);
            }
        } else {//部门
            holder.setImageResource(R.id.head, R.mipmap.lv2_bumen);
            holder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), R.id.item_child_name);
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
        // The base class handles the click before the selection logic runs, and it does so for
        // departments as well as people.
        super.onClick(viewHolder);
        String p_o = getData().getP_O();
        if ("p".equals(p_o)) {
            if (Const.isSingleElection) {//单选
                // Single choice: after clear and put, the map holds only this person, so other
                // rows lose their marks on the refresh below.
                selected.clear();
                selected.put(getData().getID(), getData().getNAME() + "&&" + getData().getORG_NAME()+"&&"
                        + getData().getPID()+"&&false&&true");
                EventBus.getDefault().postSticky(new MessageEvent<>("address", selected));
            } else {//多选
                // Multiple choice: the key decides the branch, so a second click on the same
                // person removes them.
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
        // Rebinds every row so all marks match the map.
        getItemManager().notifyDataChanged();
    }

    /**
     * Removes the given ID, leaving the map unchanged if it is absent, and still posts the sticky
     * event; rows keep their old marks until something calls notifyDataChanged.
     */
    public void cancel1(String id) {
        selected.remove(id);
        EventBus.getDefault().postSticky(new MessageEvent<>("address", selected));
    }
}
