// Stand-in for com.scwang.smartrefresh.layout.constant.RefreshState (1.x API): not served by
// Maven Central for android.support; only the states this app and the stand-in layout use.
package com.scwang.smartrefresh.layout.constant;

/**
 * What a SmartRefreshLayout is doing: nothing, refreshing, or loading more.
 */
public enum RefreshState {
    None,
    Refreshing,
    Loading
}
