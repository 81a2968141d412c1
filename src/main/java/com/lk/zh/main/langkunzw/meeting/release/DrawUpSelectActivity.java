/*
 * Shows a four-level contact tree read from a cached JSON file next to a grid of the entries
 * currently picked, and returns those picks to the caller. The shared map Const.selected holds the
 * picks as id to three "&&"-joined fields; onCreate and onActivityResult merge entries into it and
 * re-post it as a sticky EventBus "address" event. onMessageEvent turns that event into grid rows
 * through refreshGridView. The event posted in onCreate reaches this screen only when onStart
 * registers, by which time the grid adapter exists. A search box filters the tree on a worker
 * thread and hands results back through a Handler.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lk.zh.main.langkunzw.QunZuSelectActivity;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.look_file.Const;
import com.lk.zh.main.langkunzw.look_file.ListDataBean;
import com.lk.zh.main.langkunzw.look_file.MessageEvent;
import com.lk.zh.main.langkunzw.look_file.Test;
import com.lk.zh.main.langkunzw.meeting.address.FirstAddress;
import com.lk.zh.main.langkunzw.meeting.address.ThirdAddress;
import com.lk.zh.main.langkunzw.select_adapter.GridAdapter;
import com.lk.zh.main.langkunzw.select_adapter.GroupSelectAdapter;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.utils.FileUtils;
import com.lk.zh.main.langkunzw.utils.GroupSelectListener;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class DrawUpSelectActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, GroupSelectListener, View.OnClickListener {

    private GridView gridview;
    /**
     * Grid rows as {id, first field}; rebuilt on every refreshGridView, so positions match the
     * grid's current order.
     */
    private List<String[]> mArrayList;
    private GridAdapter gridAdapter;
    /**
     * The map from the latest sticky "address" event, the same object as Const.selected.
     */
    private HashMap<String, String> mRes;
    /**
     * Starts as the caller's list, then is replaced by refreshGridView with {id, field 1, field 2,
     * field 3} rows built from the current picks; this is what the confirm item returns.
     */
    private List<String[]> mAddress;
    private Toolbar toolbar;
    private TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter();
    private RecyclerView rv_content;
    private List<ListDataBean> mListData;
    private HashMap<String, String> map;
    /**
     * Bumped on every query change; search results tagged with an older value are dropped by the
     * handler.
     */
    private int mSearchSeq;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jian_bao_slelect);
        Intent intent = getIntent();
        String title=intent.getStringExtra("title");
        TextView select_title = findViewById(R.id.select_title);
        select_title.setText("已"+title);
        // A value of 1 switches the shared single-pick flag on; any other value, including the -1
        // default, switches it off.
        int memberAccounts = intent.getIntExtra("memberAccounts", -1);
        Type type = new TypeToken<ArrayList<String[]>>() {
        }.getType();

        // Gson returns null for a missing extra, so the caller's picks are only seeded when
        // "address" was passed.
        if(Tools.mGson().fromJson(getIntent().getStringExtra("address"), type) != null) {
            mAddress = Tools.mGson().fromJson(getIntent().getStringExtra("address"), type);
            map = new HashMap<>();
            // Each row must hold at least four strings: index 0 is the key and 1 to 3 are joined
            // with "&&", so {"7","A","B","C"} becomes "7" to "A&&B&&C".
            for (int i = 0; i < mAddress.size(); i++)
                map.put(mAddress.get(i)[0], mAddress.get(i)[1] + "&&" + mAddress.get(i)[2] + "&&" + mAddress.get(i)[3]);
            Const.selected.putAll(map);
            // Posted before this screen registers with EventBus; the sticky copy is delivered on
            // registration in onStart.
            EventBus.getDefault().postSticky(new MessageEvent<HashMap<String, String>>("address", Const.selected));
        }
        settingView();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        LinearLayout select_qunzu = findViewById(R.id.select_qunzu);
        // The group-picker row is hidden on both paths below, so its click listener is reached
        // only if something else makes it visible.
        select_qunzu.setVisibility(View.GONE);
        select_qunzu.setOnClickListener(this);
        if (memberAccounts == 1) {
            select_qunzu.setVisibility(View.GONE);
            Const.isSingleElection = true;
        } else Const.isSingleElection = false;

        gridview = findViewById(R.id.gridview);
        gridAdapter = new GridAdapter(this);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(this);
        // Must run after settingView, since refreshData sets the adapter on rv_content.
        refreshData();
    }

    private void settingView() {

        rv_content = findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new GridLayoutManager(this,6));
        rv_content.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Reads the contact tree from the image cache directory; on an empty file only a toast is
     * shown and mListData stays null, which also leaves search inactive.
     */
    public void refreshData() {
        String contactsJson = FileUtils.getFileContent(new File(BitmapHelper.getImageCacheDir() + "yqtongXunLun.txt"));
        if (StringUtils.isEmpty(contactsJson)) {
            ToastUtils.show("请确认通讯录是否为空");
        } else {
            Test test = JSON.parseObject(contactsJson, Test.class);
            mListData= test.getListData();
            // Marks every node on all four levels with select 1, and the top two levels as
            // single-pick, before the tree is built. Each node on the first three levels needs a
            // non-null sub-node list for these loops.
            for (ListDataBean bean : mListData) {
                List<ListDataBean> datas = bean.getSUBNODE();
                bean.setSelect(1);
                bean.setSingleElection(true);
                for (ListDataBean temp : datas) {
                    temp.setSelect(1);
                    temp.setSingleElection(true);
                    for (ListDataBean temp3 : temp.getSUBNODE()) {
                        List<ListDataBean> datas4 = temp3.getSUBNODE();
                        temp3.setSelect(1);
                        for (ListDataBean temp4 : datas4) {
                            temp4.setSelect(1);
                        }
                    }
                }
            }
            // FirstAddress is the item class for top-level nodes; deeper levels are built from it
            // by the tree library.
            treeRecyclerAdapter.setDatas(ItemHelperFactory.createTreeItemList(mListData
                    , FirstAddress.class, null));
            rv_content.setAdapter(treeRecyclerAdapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering also delivers the most recent sticky "address" event to onMessageEvent on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Resets the shared flag so other screens using Const.isSingleElection do not inherit this
        // screen's mode.
        Const.isSingleElection = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the id of the tapped grid entry to ThirdAddress.cancel1, then redraws both the
        // tree and the grid so they reflect whatever that call changed.
        new ThirdAddress().cancel1(mArrayList.get(position)[0]);
        treeRecyclerAdapter.getItemManager().notifyDataChanged();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Callback from GroupSelectListener; it only redraws the grid from the given map.
     */
    @Override
    public void refrash(HashMap<String, String> res) {
        refreshGridView(res);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Tools.closeInputMethod(this);
                finish();
                break;
            case R.id.xuanze:
                // mAddress here is the list last built by refreshGridView. With no picks, no
                // result is set, and finish returns RESULT_CANCELED to the caller.
                if (mAddress != null && mAddress.size() > 0) {
                    Intent intent = new Intent();
                    if (mAddress != null)
                        intent.putExtra("address", Tools.mGson().toJson(mAddress));
                    setResult(300, intent);
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_qunzu: {
                Intent intent = new Intent();
                intent.setClass(this, QunZuSelectActivity.class);
                // The answer comes back to onActivityResult, which expects request and result code
                // 400.
                startActivityForResult(intent, 400);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 400 && requestCode == 400) {
            if (data != null) {
                JSONArray ja = null;
                try {
                    ja = new JSONArray(data.getStringExtra("Lianxiren"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The null check in the loop condition skips the whole merge when the extra could
                // not be parsed. A bad element is logged and skipped without stopping the rest.
                for (int i = 0; ja != null && i < ja.length(); i++) {
                    try {
                        Const.selected.put(ja.getJSONObject(i).getString("CONTACTS_ID"), ja.getJSONObject(i).getString("NAME"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Re-posting the sticky event redraws the grid through onMessageEvent while this
                // screen is registered.
                EventBus.getDefault().postSticky(new MessageEvent<HashMap<String, String>>("address", Const.selected));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRes is Const.selected, so the picks are kept while the screen is only stopped and
        // emptied once it closes.
        if (mRes != null)
            mRes.clear();
        // Also empties the group picker's shared selection.
        GroupSelectAdapter.selected.clear();
    }

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs there and
     * may touch views. Results are applied only if arg1 still equals mSearchSeq. For example,
     * typing "a" sends seq 1 and then "ab" sends seq 2; if the "a" search finishes last, its arg1
     * of 1 no longer matches 2 and it is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 != mSearchSeq) {
                return;
            }
            List<ListDataBean> obj = (List<ListDataBean>) msg.obj;
            treeRecyclerAdapter.setDatas(ItemHelperFactory.createTreeItemList(obj
                    , FirstAddress.class, null));
            rv_content.setAdapter(treeRecyclerAdapter);
            // With no matches, the tree's item manager is emptied as well.
            if (obj.size() == 0) {
                treeRecyclerAdapter.getItemManager().clean();
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_select, menu);
        MenuItem item = menu.findItem(R.id.backUp);
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setMaxWidth(650);
        mSearchView.setQueryHint("请输入搜索内容");
        mSearchView.setIconified(true);
        //设置搜索框内自动补全提示
        SearchView.SearchAutoComplete et = mSearchView.findViewById(R.id.search_src_text);
        et.setHint("请输入搜索内容");
        et.setHintTextColor(Color.WHITE);
        et.setTextColor(Color.WHITE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before the contact file has loaded there is nothing to search.
                if (mListData == null) {
                    return false;
                }
                // Taken before any branch, so clearing the box also outdates any search still
                // running.
                final int seq = ++mSearchSeq;
                // An empty query restores the full tree through the same handler path, so it obeys
                // the same ordering check.
                if (TextUtils.isEmpty(newText)) {
                    Message msg = handler.obtainMessage();
                    msg.obj = mListData;
                    msg.arg1 = seq;
                    handler.sendMessage(msg);
                    return false;
                }
                // The scan runs off the main thread and reads mListData without copying it.
                Tools.cachedThreadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        List<ListDataBean> listDatas = new ArrayList<>();
                        for (int i = 0; i < mListData.size(); i++) {
                            ListDataBean node1 = mListData.get(i);
                            // Matching is a plain substring test on NAME at each of the four
                            // levels. Each match becomes its own top-level item, so a parent and
                            // its matching child both appear, and every match is built as a
                            // FirstAddress item.
                            if (node1.getNAME().contains(newText)) {
                                listDatas.add(node1);
                            }
                            for (ListDataBean node2 : node1.getSUBNODE()) {
                                if (node2.getNAME().contains(newText)) {
                                    listDatas.add(node2);
                                }
                                for (ListDataBean node3 : node2.getSUBNODE()) {
                                    if (node3.getNAME().contains(newText)) {
                                        listDatas.add(node3);
                                    }
                                    for (ListDataBean node4 : node3.getSUBNODE()) {
                                        if (node4.getNAME().contains(newText)) {
                                            listDatas.add(node4);
                                        }
                                    }
                                }
                            }
                        }
                        Message msg = handler.obtainMessage();
                        msg.obj = listDatas;
                        msg.arg1 = seq;
                        handler.sendMessage(msg);
                    }
                });
                // Returning false leaves the default SearchView handling in place.
                return false;
            }
        });
        return true;
    }

    /**
     * Sticky delivery means the last "address" event is applied as soon as this screen registers,
     * even if it was posted earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getAction().equals("address")) {
            // Keeps the map so onDestroy can clear it.
            mRes = (HashMap<String, String>) event.getT();
            refreshGridView(mRes);
        }
    }

    /**
     * Rebuilds both row lists from the map, in HashMap iteration order rather than insertion
     * order. Each value must split into at least three parts: "7" to "A&&B&&C" gives grid row
     * {"7","A"} and address row {"7","A","B","C"}.
     */
    private void refreshGridView(HashMap<String, String> map) {
        mArrayList = new ArrayList<>();
        mAddress = new ArrayList<>();
        for (Map.Entry<String, String> item : map.entrySet()) {
            String[] strMessage = item.getValue().split("&&");
            mArrayList.add(new String[]{item.getKey(), strMessage[0]});
            mAddress.add(new String[]{item.getKey(), strMessage[0], strMessage[1], strMessage[2]});
        }
        gridAdapter.setLinkedHashMap(mArrayList);
        gridAdapter.notifyDataSetChanged();
    }
}
