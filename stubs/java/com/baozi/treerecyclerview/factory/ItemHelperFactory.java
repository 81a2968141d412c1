// Stand-in for com.baozi.treerecyclerview.factory.ItemHelperFactory: not served by Maven Central;
// only the members this app calls.
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {

    /**
     * Makes one itemClass row (no-arg constructor) per data object, under parent (null at the
     * top). A null list gives an empty one.
     */
    @SuppressWarnings("unchecked")
    public static List<TreeItem> createTreeItemList(List list, Class<? extends TreeItem> itemClass,
                                                    TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object data : list) {
            TreeItem item;
            try {
                item = itemClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot create " + itemClass.getName(), e);
            }
            item.setParentItem(parent);
            item.setData(data);
            items.add(item);
        }
        return items;
    }
}
