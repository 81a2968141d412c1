package com.lk.zh.main.langkunzw.look_file;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.lk.zh.main.langkunzw.R;

import java.util.List;

/**
 * A row of the address-book tab's tree, at any depth: units and departments open to show their
 * SUBNODE rows, persons are leaves. Rows are indented by depth; a person who has never logged in is
 * greyed.
 */
public class ProvinceItemParent extends TreeItemGroup<ListDataBean> {

    @Override
    public List<TreeItem> initChildList(ListDataBean data) {
        return ItemHelperFactory.createTreeItemList(data.getSUBNODE(), ProvinceItemParent.class, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tongxun_tree;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        int depth = 0;
        for (TreeItemGroup parent = getParentItem(); parent != null; parent = parent.getParentItem()) {
            depth++;
        }
        int indent = holder.itemView.getResources().getDimensionPixelSize(R.dimen.tongxun_tree_indent);
        holder.itemView.setPadding(indent * (depth + 1), holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());

        holder.setText(R.id.item_group_name, getData().getNAME());
        if ("p".equals(getData().getP_O())) {
            holder.setTypeface(Typeface.DEFAULT, R.id.item_group_name);
            holder.setTextColor(R.id.item_group_name, "0".equals(getData().getISLOGIN()) ? Color.GRAY : Color.BLACK);
        } else {
            holder.setTypeface(Typeface.DEFAULT_BOLD, R.id.item_group_name);
            holder.setTextColor(R.id.item_group_name, Color.BLACK);
        }
    }
}
