// Stand-in for com.baozi.treerecyclerview.item.TreeItem: not served by Maven Central; only the
// members this app calls, plus the setters the factory and adapter use.
package com.baozi.treerecyclerview.item;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

/**
 * One row of the tree, holding one data object.
 */
public abstract class TreeItem<D> {
    protected D data;
    private TreeItemGroup parentItem;
    private ItemManager itemManager;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public void setItemManager(ItemManager itemManager) {
        this.itemManager = itemManager;
    }

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(ViewHolder viewHolder);

    /** Called when the row is clicked, after a group has opened or closed. */
    public void onClick(ViewHolder viewHolder) {
    }

    /** Spans the row takes in a GridLayoutManager; 0 means the whole row. */
    public int getSpanSize() {
        return 0;
    }

    /** Space around the row; none by default. */
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }
}
