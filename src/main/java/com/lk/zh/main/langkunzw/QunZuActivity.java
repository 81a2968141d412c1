/*
 * Lists the user's contact groups through BaseListActivity; a tap fetches that group's members and
 * shows their names in a dialog titled with the group name.
 */
package com.lk.zh.main.langkunzw;

import android.app.AlertDialog;

import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.util.Map;

import okhttp3.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组: the user's contact groups (app/appgroup/getGroups.do); a tap shows the group's members
 * (app/appgroup/getCompactGroupContacts.do, listData of CONTACTS_ID and NAME).
 */
public class QunZuActivity extends BaseListActivity {
    /**
     * Set on each tap and read when the member answer arrives, so the dialog shows the name of the
     * last group tapped.
     */
    protected String groupName;

    @Override
    protected String title() {
        return "群组";
    }

    @Override
    protected void request(int pageNum, Callback callback) {
        OkHttpUtils.getInstane().getNote(Tools.FIND_QUNZU, TAG, pageNum, callback, token);
    }

    @Override
    protected String[] keys() {
        return new String[]{"NAME", "INSERT_TIME"};
    }

    @Override
    protected void onItemClick(Map<String, String> item) {
        groupName = item.get("NAME");
        detail(Tools.BJ_QUNZU, item.get("ID"));
    }

    @Override
    protected void onDetail(JSONObject rtn) throws JSONException {
        if (rtn.getBoolean("success")) {
            JSONArray ja = rtn.getJSONArray("listData");
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < ja.length(); i++) {
                // Names are joined with "、" and no leading separator, so members A, B, C give
                // "A、B、C", and an empty listData gives an empty message. A member without NAME
                // makes getString throw, and then no dialog appears.
                names.append(i == 0 ? "" : "、").append(ja.getJSONObject(i).getString("NAME"));
            }
            new AlertDialog.Builder(this)
                    .setTitle(groupName)
                    .setMessage(names.toString())
                    .setPositiveButton("确定", null)
                    .show();
        }
    }
}
