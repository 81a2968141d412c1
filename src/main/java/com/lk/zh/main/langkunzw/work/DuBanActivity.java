package com.lk.zh.main.langkunzw.work;

import android.os.Bundle;

import com.lk.zh.main.langkunzw.BaseListActivity;
import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.util.Map;

import okhttp3.Callback;

/**
 * 督查通报: the supervision bulletins (app/inspect/list.do); a tap opens one
 * (app/inspect/getInfoById), which the server then counts as read.
 */
public class DuBanActivity extends BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SupervisionAssessmentActivity reloads its badge on result 1950.
        setResult(1950);
    }

    @Override
    protected String title() {
        return "督查通报";
    }

    @Override
    protected void request(int pageNum, Callback callback) {
        OkHttpUtils.getInstane().getNote(Tools.FIND_DUCHA, TAG, pageNum, callback, token);
    }

    @Override
    protected String[] keys() {
        return new String[]{"TITLE", "INSERT_TIME"};
    }

    @Override
    protected void onItemClick(Map<String, String> item) {
        detail(Tools.FIND_ByDUCHA, item.get("ID"));
    }
}
