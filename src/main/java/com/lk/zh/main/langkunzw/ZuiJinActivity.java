/*
 * Shows the recent contacts stored by SearchActivity, in stored order with the last opened first,
 * as name and department rows; a tap opens a chat with that row's CONTACTS_ID.
 */
package com.lk.zh.main.langkunzw;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lk.zh.main.langkunzw.Nim.session.SessionHelper;
import com.lk.zh.main.langkunzw.data.DataSharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 最近联系人: the people last opened from the contacts search (DataSharedPreferences zuijin); a tap
 * opens a chat with them.
 */
public class ZuiJinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        SearchActivity.initToolbar(this, "最近联系人");
        // Stays an empty list when the stored value does not parse as a JSON array, so the screen
        // opens empty.
        List<Map<String, String>> items = new ArrayList<>();
        try {
            // Read once here, so people added later from the search screen appear only when this
            // screen is opened again.
            items = BaseListActivity.toList(new JSONArray(DataSharedPreferences.getInstance(this).getZuijin()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // One list serves both the adapter and the click lookup, so a row's position indexes the
        // same map.
        final List<Map<String, String>> recent = items;
        ListView lv_contacts = findViewById(R.id.lv_contacts);
        lv_contacts.setAdapter(new SimpleAdapter(this, recent, android.R.layout.simple_list_item_2,
                new String[]{"NAME", "ORG_NAME"}, new int[]{android.R.id.text1, android.R.id.text2}));
        lv_contacts.setOnItemClickListener((parent, view, position, id) ->
                SessionHelper.startP2PSession(this, recent.get(position).get("CONTACTS_ID")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
