// Stand-in for com.scwang.smartrefresh.layout.listener.OnLoadMoreListener (1.x API): not served
// by Maven Central for android.support; only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
