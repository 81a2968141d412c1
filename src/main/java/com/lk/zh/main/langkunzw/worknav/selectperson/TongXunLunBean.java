package com.lk.zh.main.langkunzw.worknav.selectperson;

import com.lk.zh.main.langkunzw.look_file.ListDataBean;
import com.lk.zh.main.langkunzw.look_file.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The address book file (yqtongXunLun.txt, the JSON of getAllContacts.do) as SelectPersonActivity
 * reads it. It is look_file.Test under the name this package uses; only the list comes back as an
 * ArrayList, which is what the activity keeps.
 */
public class TongXunLunBean extends Test {

    @Override
    public ArrayList<ListDataBean> getListData() {
        List<ListDataBean> listData = super.getListData();
        if (listData == null || listData instanceof ArrayList) {
            return (ArrayList<ListDataBean>) listData;
        }
        ArrayList<ListDataBean> list = new ArrayList<>(listData);
        setListData(list);
        return list;
    }
}
