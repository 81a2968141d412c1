/*
 * Result carrying a list; the accessors are named listData but read and write the field data.
 */
package com.lk.zh.main.langkunzw.httputils.result;

import java.util.List;

public class ListResult<T> extends Result {
    private List<T> data;

    public List<T> getListData() {
        return data;
    }

    public void setListData(List<T> data) {
        this.data = data;
    }
}
