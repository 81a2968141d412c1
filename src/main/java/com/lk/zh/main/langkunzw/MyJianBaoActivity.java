package com.lk.zh.main.langkunzw;

import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.Tools;

import okhttp3.Callback;

/**
 * 我的汇报: the work reports the user sent (app/report/mylist.do); a tap opens one report.
 */
public class MyJianBaoActivity extends JianBaoAcitivity {

    @Override
    protected String title() {
        return "我的汇报";
    }

    @Override
    protected void request(int pageNum, Callback callback) {
        OkHttpUtils.getInstane().getNote(Tools.FIND_MY_JIANBAO, TAG, pageNum, callback, token);
    }

    @Override
    protected String[] keys() {
        return new String[]{"TITLE", "INSERT_TIME"};
    }
}
