/*
 * Lists one supervision category through BaseListActivity. It posts the org codes, category id and
 * page number taken from the intent to either the file list or the task list endpoint.
 */
package com.lk.zh.main.langkunzw;

import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.util.HashMap;

import okhttp3.Callback;

/**
 * One supervision category of SupervisionAssessmentActivity (extras INSPECTION_ORG_CODES, token,
 * mark, dictionaries_ID, title): mark "1" lists files (app_file_list.do), otherwise tasks
 * (app_task_list.do).
 */
public class SupervisionListActivity extends BaseListActivity {

    @Override
    protected String title() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void request(int pageNum, Callback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("INSPECTION_ORG_CODES", value("INSPECTION_ORG_CODES"));
        map.put("dictionaries_ID", value("dictionaries_ID"));
        map.put("pageNum", pageNum + "");
        // Only the exact string "1" picks files; a missing mark picks tasks.
        String url = "1".equals(getIntent().getStringExtra("mark")) ? Tools.FIND_FILE_LIST : Tools.FIND_TASK_LIST;
        OkHttpUtils.getInstane().httpPost(url, map, TAG, callback, token);
    }

    /**
     * A missing extra is sent as an empty string, so the posted map never holds null.
     */
    private String value(String extra) {
        String value = getIntent().getStringExtra(extra);
        return value == null ? "" : value;
    }

    @Override
    protected String[] keys() {
        return new String[]{"TITLE", "INSERT_TIME"};
    }
}
