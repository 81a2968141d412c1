/*
 * Top-level row of a four-level address picker tree. Each row wraps a ListDataBean, builds its
 * SecondAddress children from SUBNODE, and binds the name, an icon and a selection mark. Rows
 * whose P_O is "p" are people; any other row is a department, which gets no mark and cannot be
 * picked. Selection lives in the static map Const.selected, keyed by ID and shared by reference
 * with the other three levels. A click edits that map according to Const.isSingleElection, posts
 * it as a sticky "address" event, then refreshes the whole tree so every row's mark is redrawn.
 */
package com.lk.zh.main.langkunzw.meeting.address;

import android.support.annotation.NonNull;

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

public class FirstAddress extends TreeItemGroup<ListDataBean> {
    /**
     * Same map object as Const.selected, so a change made from any level shows up here.
     */
    private HashMap<String, String> selected = Const.selected;

    @Override
    public List<TreeItem> initChildList(ListDataBean data) {
        //通过 ItemHelperFactory 的 createTreeItemList 方法快速生成 TreeItem 集合
        return ItemHelperFactory.createTreeItemList(data.getSUBNODE(),
                SecondAddress.class, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.expandable_group_item2;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        //标题赋值
        holder.setText(R.id.item_group_name, getData().getNAME());

        String p_o = getData().getP_O();

        // This only turns the mark on; when select is not 1, visibility is left as the layout or
        // an earlier bind set it.
        if (getData().getSelect() == 1) {
            holder.setVisible(R.id.state, true);//默认展示
        }
        if (Const.isSerach) {
            holder.setVisible(R.id.org_name, true);
            holder.setText(R.id.org_name, getData().getORG_NAME());
        }

        if ("p".equals(p_o)) {
            holder.setImageResource(R.id.head, R.mipmap.icon_lianxiren);
        } else {//部门
            holder.setImageResource(R.id.head, R.mipmap.lv1_bumen);
            holder.setVisible(R.id.state, false);
            holder.setVisible(R.id.org_name, false);
        }

        // A row whose ID is a key in the shared map shows the checked image, and every other row
        // shows the default one.
        if (selected.containsKey(getData().getID())) {
            holder.setImageResource(R.id.state, R.mipmap.select_pas);
        } else {
            holder.setImageResource(R.id.state, R.mipmap.select_def);
        }
    }

    @Override
    public void onClick(ViewHolder viewHolder) {
        super.onClick(viewHolder);
        String p_o = getData().getP_O();
        if ("p".equals(p_o)) {
            // Single choice: clearing first leaves only this person in the map, and clicking the
            // same person again keeps them selected rather than toggling.
            if (Const.isSingleElection) {//单选
                selected.clear();
                // The value joins NAME, ORG_NAME, PID and the literals false and true with "&&";
                // for example, NAME "X", ORG_NAME "Dept" and PID "7" give
                // "X&&Dept&&7&&false&&true".
                selected.put(getData().getID(), getData().getNAME() + "&&" + getData().getORG_NAME()+"&&"
                        + getData().getPID()+"&&false&&true");
                EventBus.getDefault().postSticky(new MessageEvent<>("address", selected));
            } else {//多选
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
        // Redraws every row, which is needed because a single-choice click can unselect rows other
        // than this one.
        getItemManager().notifyDataChanged();
    }
}
