// Stand-in for the com.netease.nim.uikit IM UI kit's DropManager (drag-to-clear unread bubbles): the UI kit is a
// source module that no registry serves; only the members this app calls.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {

    private static DropManager instance;

    public static synchronized DropManager getInstance() {
        if (instance == null) {
            instance = new DropManager();
        }
        return instance;
    }

    /** Drops the manager's state; the next getInstance() starts afresh. */
    public void destroy() {
        synchronized (DropManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
