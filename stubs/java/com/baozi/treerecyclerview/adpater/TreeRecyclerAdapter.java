// Stand-in for com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter (sic): not served by Maven
// Central; only the members this app calls.
package com.baozi.treerecyclerview.adpater;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree as a flat list: the top rows and the rows of every open group below their group.
 * A click on a group opens or closes it, then the row's onClick runs. Each row's layout is its
 * view type.
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<TreeItem> shown = new ArrayList<>();
    private final ItemManager itemManager = new ItemManager() {
        @Override
        public void notifyDataChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void clean() {
            shown.clear();
            notifyDataSetChanged();
        }
    };

    private final RecyclerView.ItemDecoration offsets = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            if (position >= 0 && position < shown.size()) {
                shown.get(position).getItemOffsets(outRect,
                        (RecyclerView.LayoutParams) view.getLayoutParams(), position);
            }
        }
    };

    public void setDatas(List<TreeItem> datas) {
        shown.clear();
        if (datas != null) {
            for (TreeItem item : datas) {
                addWithOpenChildren(shown, item);
            }
        }
        notifyDataSetChanged();
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    private void addWithOpenChildren(List<TreeItem> out, TreeItem item) {
        item.setItemManager(itemManager);
        out.add(item);
        if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
            for (Object child : ((TreeItemGroup) item).getChild()) {
                addWithOpenChildren(out, (TreeItem) child);
            }
        }
    }

    private void toggle(TreeItemGroup group, int position) {
        if (group.isExpand()) {
            int end = position + 1;
            while (end < shown.size() && isBelow(shown.get(end), group)) {
                end++;
            }
            shown.subList(position + 1, end).clear();
            group.setExpand(false);
        } else {
            group.setExpand(true);
            List<TreeItem> rows = new ArrayList<>();
            for (Object child : group.getChild()) {
                addWithOpenChildren(rows, (TreeItem) child);
            }
            shown.addAll(position + 1, rows);
        }
        notifyDataSetChanged();
    }

    private static boolean isBelow(TreeItem item, TreeItemGroup group) {
        for (TreeItemGroup p = item.getParentItem(); p != null; p = p.getParentItem()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).getLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getLayoutPosition();
            if (position < 0 || position >= shown.size()) {
                return;
            }
            TreeItem item = shown.get(position);
            if (item instanceof TreeItemGroup) {
                toggle((TreeItemGroup) item, position);
            }
            item.onClick(holder);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        shown.get(position).onBindViewHolder(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int span = position < shown.size() ? shown.get(position).getSpanSize() : 0;
                    return span <= 0 || span > grid.getSpanCount() ? grid.getSpanCount() : span;
                }
            });
        }
        // Each row may add space around itself (TreeItem.getItemOffsets).
        recyclerView.removeItemDecoration(offsets);
        recyclerView.addItemDecoration(offsets);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(offsets);
    }
}
