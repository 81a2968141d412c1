/*
 * Lists the people from SearchActivity.persons() as "NAME  ORG_NAME" rows and lets the user check
 * one or many; row position i is the person at index i, which is how checked rows map back to IDs.
 * The "确定" button collects the checked IDs and returns them with result code 300 under "JSON"; an
 * empty pick only shows a toast.
 */
package com.lk.zh.main.langkunzw.select_group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.SearchActivity;
import com.lk.zh.main.langkunzw.look_file.ListDataBean;
import com.lk.zh.main.langkunzw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks people of the cached address book (extras "title", and "memberAccounts": 1 = one person).
 * "确定" answers result 300 with extra "JSON", the ArrayList of the picked CONTACTS_IDs.
 */
public class JianBaoSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        String title = getIntent().getStringExtra("title");
        // A missing "title" extra falls back to the default toolbar title.
        SearchActivity.initToolbar(this, title == null ? "选择人员" : title);
        // Only the value 1 means single choice; a missing extra reads as 0, so the list is
        // multiple choice.
        boolean single = getIntent().getIntExtra("memberAccounts", 0) == 1;
        final List<ListDataBean> persons = SearchActivity.persons();
        List<String> rows = new ArrayList<>();
        // Rows are built in the same order as persons, so list positions and persons indexes stay
        // aligned.
        for (ListDataBean person : persons) {
            rows.add(person.getNAME() + "  " + person.getORG_NAME());
        }
        final ListView lv_contacts = findViewById(R.id.lv_contacts);
        lv_contacts.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        lv_contacts.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, rows));
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText("确定");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(v -> {
            ArrayList<String> accounts = new ArrayList<>();
            // Positions never checked are absent from the array, and get returns false for them;
            // in single mode at most one position is true.
            SparseBooleanArray checked = lv_contacts.getCheckedItemPositions();
            for (int i = 0; i < persons.size(); i++) {
                if (checked.get(i)) {
                    accounts.add(persons.get(i).getID());
                }
            }
            // Stays on the screen so the user can pick; no result is set.
            if (accounts.isEmpty()) {
                ToastUtils.show("请选择人员");
                return;
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("JSON", accounts);
            setResult(300, intent);
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes without setting a result, so the caller receives the default
        // cancelled result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
