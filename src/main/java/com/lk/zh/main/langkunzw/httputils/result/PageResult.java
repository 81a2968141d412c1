package com.lk.zh.main.langkunzw.httputils.result;

import java.util.List;

/**
 * One page of a list: the rows in {@code listData}, and {@code hasNext} when a further page exists.
 */
public class PageResult<T> extends Result {
    private boolean hasNext;
    private List<T> listData;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<T> getListData() {
        return listData;
    }
}
