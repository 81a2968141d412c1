/*
 * Leaf row at the fourth level under ThirdAddress, with no children of its own. It binds the name,
 * icon, typeface, text colour and a selection mark from its ListDataBean, drawing the mark from
 * the shared static map Const.selected. People (P_O "p") get normal text; departments get bold
 * text and a hidden mark. Clicking a person adds or removes its entry in that map, depending on
 * Const.isSingleElection, posts the map as a sticky "address" event and asks the item manager to
 * redraw the tree.
 */
package com.lk.zh.main.langkunzw.meeting.address;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.look_file.Const;
import com.lk.zh.main.langkunzw.look_file.ListDataBean;
import com.lk.zh.main.langkunzw.look_file.MessageEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FourAddress extends TreeItem<ListDataBean> {
    /**
     * Public and static, but only another reference to Const.selected; the other levels write to
     * the same map.
     */
    public static HashMap<String, String> selected = Const.selected;


    @Override
    public int getLayoutId() {
        return R.layout.expandable_child_item4;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.item_child_name, data.getNAME());


        String p_o = getData().getP_O();
        int select = getData().getSelect();

        if (select == 1) {
            holder.setVisible(R.id.state, true);//默认展示
        }
        if ("p".equals(p_o)) {
            holder.setImageResource(R.id.head, R.mipmap.lv2_renyuan);
            holder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), R.id.item_child_name);

            // Grey text only when ISLOGIN is "0" and select is 1; a person with select not 1 keeps
            // the normal colour whatever ISLOGIN is.
            if ("0".equals(getData().getISLOGIN()) && select == 1) {//未登录
                holder.setTextColor(R.id.item_child_name, 0xffc9c9c9);
            } else {//人员
                holder.setTextColor(R.id.item_child_name, 0x8a000000);
            }
        } else {//部门
            holder.setImageResource(R.id.head, R.mipmap.lv2_bumen);
            holder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), R.id.item_child_name);
            // Departments never show the mark, even when select is 1, because this runs after the
            // visibility set above.
            holder.setVisible(R.id.state, false);
        }

        if (selected.containsKey(getData().getID())) {
            holder.setImageResource(R.id.state, R.mipmap.select_pas);
        } else {
            holder.setImageResource(R.id.state, R.mipmap.select_def);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
        super.getItemOffsets(outRect, layoutParams, position);
    }

    @Override
    public int getSpanSize() {
        // Number of grid spans this row claims when the list uses a grid layout.
        return 6;
    }

    @Override
    public void onClick(ViewHolder viewHolder) {
        super.onClick(viewHolder);
        String p_o = getData().getP_O();
        if ("p".equals(p_o)) {
            if (Const.isSingleElection) {//单选
                // Single choice empties the map first, so after this click it holds exactly this
                // one entry.
                selected.clear();
                selected.put(getData().getID(), getData().getNAME() + "&&" + getData().getORG_NAME()+"&&"
                        + getData().getPID()+"&&false&&true");
                EventBus.getDefault().postSticky(new MessageEvent<>("address", selected));
            } else {//多选
                // Multiple choice toggles: an existing key is removed and a missing one is added,
                // and either way the whole map is posted.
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
        // Full refresh so rows at every level re-read the map and update their marks.
        getItemManager().notifyDataChanged();
    }
}
