package com.lk.zh.main.langkunzw.look_file;

import java.util.List;

/**
 * The address book as the server sends it (getAllContacts.do): its top-level nodes.
 */
public class Test {
    private List<ListDataBean> listData;

    public List<ListDataBean> getListData() {
        return listData;
    }

    public void setListData(List<ListDataBean> listData) {
        this.listData = listData;
    }
}
