package com.lk.zh.main.langkunzw;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks a contact group for DrawUpSelectActivity: a tap answers result 400 with extra "Lianxiren",
 * the JSON array of the group's members ({CONTACTS_ID, NAME}).
 */
public class QunZuSelectActivity extends QunZuActivity {

    @Override
    protected String title() {
        return "选择群组";
    }

    @Override
    protected void onDetail(JSONObject rtn) throws JSONException {
        if (rtn.getBoolean("success")) {
            Intent intent = new Intent();
            intent.putExtra("Lianxiren", rtn.getJSONArray("listData").toString());
            setResult(400, intent);
            finish();
        }
    }
}
