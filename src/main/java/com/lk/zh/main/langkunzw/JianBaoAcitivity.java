package com.lk.zh.main.langkunzw;

import android.os.Bundle;

import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.util.Map;

import okhttp3.Callback;

/**
 * 工作汇报: the work reports sent to the user (app/report/list.do); a tap opens one report
 * (app/report/info.do), which the server then counts as read.
 */
public class JianBaoAcitivity extends BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The work tab reloads its menus (and the unread mark of this entry) on RESULT_OK.
        setResult(RESULT_OK);
    }

    @Override
    protected String title() {
        return "工作汇报";
    }

    @Override
    protected void request(int pageNum, Callback callback) {
        OkHttpUtils.getInstane().getNote(Tools.FIND_JIANBAO, TAG, pageNum, callback, token);
    }

    @Override
    protected String[] keys() {
        return new String[]{"TITLE", "NAME"};
    }

    @Override
    protected void onItemClick(Map<String, String> item) {
        detail(Tools.FIND_JIANBAO_ITEM, item.get("ID"));
    }
}
