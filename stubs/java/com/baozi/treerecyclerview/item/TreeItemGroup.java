// Stand-in for com.baozi.treerecyclerview.item.TreeItemGroup: not served by Maven Central; only
// the members this app calls, plus what the adapter needs to open and close a group.
package com.baozi.treerecyclerview.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A row with child rows, built from its data by initChildList. Closed at first; a click on it
 * opens or closes it.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> child = new ArrayList<>();
    private boolean expand;

    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem> list = initChildList(data);
        child = list == null ? new ArrayList<TreeItem>() : list;
    }

    public abstract List<TreeItem> initChildList(D data);

    public List<TreeItem> getChild() {
        return child;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
