// Stand-in for the item manager of com.baozi.treerecyclerview: not served by Maven Central; only
// the members this app calls.
package com.baozi.treerecyclerview.manager;

/**
 * Changes the rows of the tree adapter it belongs to.
 */
public interface ItemManager {
    /** Rebinds every row shown. */
    void notifyDataChanged();

    /** Removes every row. */
    void clean();
}
