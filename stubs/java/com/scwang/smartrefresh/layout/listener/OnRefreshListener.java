// Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshListener (1.x API): not served
// by Maven Central for android.support; only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
