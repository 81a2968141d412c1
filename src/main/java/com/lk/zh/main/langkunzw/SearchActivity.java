/*
 * Filters the cached address book as the user types and opens a chat with the tapped person.
 * persons() reads the file once in onCreate and walks its tree for every node marked "p". After
 * each edit, search rebuilds two parallel lists: found for the beans and rows for the text. A tap
 * takes the bean in found at the same position, moves that person to the front of the recent
 * contacts and calls SessionHelper. initToolbar is shared with PublicWebActivity and
 * ZuiJinActivity.
 */
package com.lk.zh.main.langkunzw;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lk.zh.main.langkunzw.Nim.session.SessionHelper;
import com.lk.zh.main.langkunzw.data.DataSharedPreferences;
import com.lk.zh.main.langkunzw.look_file.ListDataBean;
import com.lk.zh.main.langkunzw.look_file.Test;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contacts search over the cached address book (yqtongXunLun.txt, written by MainActivity2 and
 * TongXunFragment): typing filters the people by name or department; a tap remembers the person
 * among the recent contacts (DataSharedPreferences zuijin) and opens a chat with them.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Loaded once in onCreate, so changes to the file while this screen is open are not seen.
     */
    private final List<ListDataBean> persons = new ArrayList<>();
    /**
     * found and rows are kept in step: rows.get(i) is the text of found.get(i), and the adapter
     * shows rows, so a tapped position indexes found.
     */
    private final List<ListDataBean> found = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        initToolbar(this, "搜索");
        persons.addAll(persons());
        EditText et_search = findViewById(R.id.et_search);
        et_search.setVisibility(View.VISIBLE);
        ListView lv_contacts = findViewById(R.id.lv_contacts);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        lv_contacts.setAdapter(adapter);
        lv_contacts.setOnItemClickListener((parent, view, position, id) -> {
            ListDataBean person = found.get(position);
            addZuijin(person);
            SessionHelper.startP2PSession(this, person.getID());
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so "  张 " searches "张", and text of only spaces clears the list.
                search(s.toString().trim());
            }
        });
    }

    private void search(String key) {
        found.clear();
        rows.clear();
        // An empty key shows no rows rather than everyone.
        if (!TextUtils.isEmpty(key)) {
            for (ListDataBean person : persons) {
                if (contains(person.getNAME(), key) || contains(person.getORG_NAME(), key)) {
                    found.add(person);
                    rows.add(person.getNAME() + "  " + person.getORG_NAME());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A case-sensitive substring test; a null name or department never matches.
     */
    private static boolean contains(String s, String key) {
        return s != null && s.contains(key);
    }

    /** Puts the person first in the recent contacts (JSON array of CONTACTS_ID, NAME, ORG_NAME). */
    private void addZuijin(ListDataBean person) {
        DataSharedPreferences shared = DataSharedPreferences.getInstance(this);
        try {
            // The stored value must parse as a JSON array; otherwise the exception is printed and
            // nothing is saved.
            JSONArray old = new JSONArray(shared.getZuijin());
            JSONArray ja = new JSONArray();
            ja.put(new JSONObject().put("CONTACTS_ID", person.getID()).put("NAME", person.getNAME())
                    .put("ORG_NAME", person.getORG_NAME()));
            // Copies the old entries after the new one and drops any with the same CONTACTS_ID, so
            // the person appears once. Example: stored [B, A] and a tap on A give [A, B].
            for (int i = 0; i < old.length(); i++) {
                if (!person.getID().equals(old.getJSONObject(i).optString("CONTACTS_ID"))) {
                    ja.put(old.getJSONObject(i));
                }
            }
            shared.addZuijin(ja.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Every person (P_O "p") of the cached address book, at any depth. */
    public static List<ListDataBean> persons() {
        List<ListDataBean> list = new ArrayList<>();
        String data = FileUtils.getFileContent(new File(BitmapHelper.getImageCacheDir() + "yqtongXunLun.txt"));
        // An empty file content gives an empty list, as does a parse that returns null.
        if (!TextUtils.isEmpty(data)) {
            Test test = JSON.parseObject(data, Test.class);
            if (test != null) {
                addPersons(test.getListData(), list);
            }
        }
        return list;
    }

    /**
     * Depth first: each node is tested before its SUBNODE children, and the walk enters the
     * children of every node, person or not, so a parent precedes its descendants in the list.
     */
    private static void addPersons(List<ListDataBean> nodes, List<ListDataBean> list) {
        if (nodes == null) {
            return;
        }
        for (ListDataBean node : nodes) {
            if ("p".equals(node.getP_O())) {
                list.add(node);
            }
            addPersons(node.getSUBNODE(), list);
        }
    }

    /** The toolbar of activity_contacts with its title and the home button. */
    public static void initToolbar(AppCompatActivity activity, String title) {
        // Needs a layout with toolbar and maintitle; the toolbar's own title is blanked so that
        // only maintitle shows text.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView maintitle = activity.findViewById(R.id.maintitle);
        maintitle.setText(title);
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
