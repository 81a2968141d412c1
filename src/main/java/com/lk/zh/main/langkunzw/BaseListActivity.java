/*
 * Loads a server list page by page into a two-line ListView, and shows one item's detail in a
 * dialog. Subclasses supply the title, the page request and the two keys shown. Each request
 * carries a callback from callback(what), which moves the HTTP code and body onto mHandler.
 * mHandler sends 200 to resultMessage, 202 to resultMessage after advancing pageNum, and 201 to
 * onDetail. pageNum and items are shared by the refresh listeners, mHandler and resultMessage:
 * refrash resets pageNum to 1 so the next result replaces the list, while a next-page result is
 * appended.
 */
package com.lk.zh.main.langkunzw;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.lk.zh.main.langkunzw.viewRefrash.PullToRefreshBase;
import com.lk.zh.main.langkunzw.viewRefrash.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paged list of the backend (listData, hasNext) shown two fields a row, like MyNoteActivity: pull
 * down reloads page 1, scrolling to the end loads the next page. A tap can load one item by id.
 */
public abstract class BaseListActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    /**
     * Taken from the "token" extra, else from TokenCache, and sent with every page and detail
     * request.
     */
    protected String token;
    protected TextView maintitle;
    protected TextView tv_right;
    protected PullToRefreshListView mPullListView;
    protected ListView listview;
    /**
     * The SimpleAdapter holds this very list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    protected final List<Map<String, String>> items = new ArrayList<>();
    protected SimpleAdapter adapter;
    /**
     * The last page shown. It moves forward only when a next-page answer arrives with HTTP 200, so
     * a failed next-page request asks for the same page again.
     */
    protected int pageNum = 1;

    /** Title shown in the toolbar. */
    protected abstract String title();

    /** Sends the request of one page; the answer goes to the callback. */
    protected abstract void request(int pageNum, Callback callback);

    /** The two keys of a list item shown in a row. */
    protected abstract String[] keys();

    /** A tap on a row; nothing by default. */
    protected void onItemClick(Map<String, String> item) {
    }

    /**
     * Created with the activity on the main thread, so the OkHttp callbacks reach the views only
     * through it; msg.what is either the okWhat chosen in callback or the raw HTTP code.
     */
    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    resultMessage(msg.obj);
                    break;
                // Example: with page 1 shown, the scroll load asks for page 2; its answer lands
                // here and pageNum becomes 2 before resultMessage, so the rows are appended, not
                // cleared.
                case 202:
                    pageNum += 1;
                    resultMessage(msg.obj);
                    break;
                case 201:
                    try {
                        onDetail(new JSONObject(msg.obj.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 301:
                    Tools.layout();
                    finish();
                    break;
                case 307:
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    ToastUtils.show("网络异常");
                    break;
                // 500 comes from onFailure, when no answer arrived at all.
                case 500:
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    Toast.makeText(BaseListActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                    break;
                // Any other HTTP code, such as 404, is shown as its bare number; the indicators
                // are stopped here because resultMessage does not run.
                default:
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    Toast.makeText(BaseListActivity.this, "" + msg.what, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        token = getIntent().getStringExtra("token");
        if (TextUtils.isEmpty(token)) {
            token = TokenCache.getHttpToken();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        maintitle = findViewById(R.id.maintitle);
        maintitle.setText(title());
        tv_right = findViewById(R.id.tv_right);
        mPullListView = findViewById(R.id.lv_list);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        listview = mPullListView.getRefreshableView();
        // Binds keys()[0] to text1 and keys()[1] to text2; an item lacking a key shows an empty
        // line.
        adapter = new SimpleAdapter(this, items, android.R.layout.simple_list_item_2, keys(),
                new int[]{android.R.id.text1, android.R.id.text2});
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, view, position, id) -> onItemClick(items.get(position)));
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refrash();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after pageNum without changing it; mHandler advances pageNum
                // once the answer is 200.
                request(pageNum + 1, callback(202));
            }
        });
        // Scroll loading stays off until the first answer says whether another page exists.
        mPullListView.setHasMoreData(false);
        refrash();
    }

    /** Loads page 1 again. */
    protected void refrash() {
        // Reset first, so the answer, routed through what 200, clears items in resultMessage.
        pageNum = 1;
        request(pageNum, callback(200));
    }

    /** Loads one item: GET url?id=, answered in onDetail. */
    protected void detail(String url, String id) {
        OkHttpUtils.getInstane().getDetail(url, TAG, id, callback(201), token);
    }

    /** Shows data.TITLE and data.CONTENT of a detail answer. */
    protected void onDetail(JSONObject rtn) throws JSONException {
        // An answer with success false shows nothing; a body that is not JSON or lacks success
        // throws, and mHandler only prints the trace.
        if (rtn.getBoolean("success")) {
            JSONObject data = rtn.getJSONObject("data");
            new AlertDialog.Builder(this)
                    .setTitle(data.optString("TITLE"))
                    .setMessage(data.optString("CONTENT"))
                    .setPositiveButton("确定", null)
                    .show();
        }
    }

    /** A callback that hands code and body to mHandler; code 200 becomes okWhat. */
    protected Callback callback(final int okWhat) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(500);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = mHandler.obtainMessage();
                // Example: HTTP 200 becomes okWhat (200, 201 or 202); HTTP 307 stays 307 and
                // reaches the network toast.
                msg.what = response.code() == 200 ? okWhat : response.code();
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
                call.cancel();
            }
        };
    }

    /**
     * On success, page 1 replaces items and later pages append listData. The finally block always
     * stops both indicators and sets hasNext, which stays false when success is false, hasNext is
     * absent or the body fails to parse, so scroll loading stops then.
     */
    private void resultMessage(Object object) {
        boolean hasNext = false;
        try {
            JSONObject rtn = new JSONObject(object.toString());
            if (rtn.getBoolean("success")) {
                if (pageNum == 1) {
                    items.clear();
                }
                items.addAll(toList(rtn.getJSONArray("listData")));
                adapter.notifyDataSetChanged();
                hasNext = rtn.optBoolean("hasNext");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasNext);
        }
    }

    /** Each object of the array as a map of its values as strings. */
    protected static List<Map<String, String>> toList(JSONArray ja) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jo = ja.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            Iterator<String> it = jo.keys();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, jo.optString(key));
            }
            list.add(map);
        }
        return list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
