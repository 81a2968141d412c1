/*
 * Lists the user's feedback through BaseListActivity and adds a 反馈 button to the toolbar, which
 * opens YjfkActivity with the same token.
 */
package com.lk.zh.main.langkunzw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.Tools;

import okhttp3.Callback;

/**
 * 意见反馈: the user's feedback (app/opinion/myOpinionList.do); "反馈" opens YjfkActivity, which
 * answers 109, and the list is loaded again.
 */
public class YjfkListActivity extends BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tv_right is found in BaseListActivity.onCreate, so it can be set only after
        // super.onCreate.
        tv_right.setText("反馈");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(v -> {
            Intent intent = new Intent(this, YjfkActivity.class);
            intent.putExtra("token", token);
            startActivityForResult(intent, 109);
        });
    }

    @Override
    protected String title() {
        return "意见反馈";
    }

    @Override
    protected void request(int pageNum, Callback callback) {
        OkHttpUtils.getInstane().getNote(Tools.FANKUI_LIST, TAG, pageNum, callback, token);
    }

    @Override
    protected String[] keys() {
        return new String[]{"OPINION", "INSERT_TIME"};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and a result code of 109 are needed; any other result, such as
        // backing out, leaves the list as it is. refrash reloads from page 1 so the new entry
        // appears.
        if (requestCode == 109 && resultCode == 109) {
            refrash();
        }
    }
}
