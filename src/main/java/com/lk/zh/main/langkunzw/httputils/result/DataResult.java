/*
 * Result carrying a single payload of type V and a list of K; either stays null unless set.
 */
package com.lk.zh.main.langkunzw.httputils.result;

import java.util.List;

public class DataResult<V, K> extends Result {
    private V data;
    private List<K> listData;

    public V getData() {
        return data;
    }

    public void setData(V data) {
        this.data = data;
    }

    public List<K> getListData() {
        return listData;
    }

    public void setListData(List<K> listData) {
        this.listData = listData;
    }
}
