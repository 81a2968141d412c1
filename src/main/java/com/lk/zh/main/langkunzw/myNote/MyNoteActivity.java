/*
 * Lists the user's notes from a paged HTTP endpoint in a pull-to-refresh list, with open, delete
 * and new-note actions. Network callbacks run off the main thread and only post Messages to
 * mHandler. There, HTTP status codes and a few internal codes decide whether to parse a page,
 * reload, log out or stop the refresh indicators. pageNum and the adapter's JSONArray are the
 * shared paging state: page 1 replaces the list, and later pages append to it.
 */
package com.lk.zh.main.langkunzw.myNote;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.data.DataSharedPreferences;
import com.lk.zh.main.langkunzw.richtext.NewActivity;
import com.lk.zh.main.langkunzw.richtext.NoteDetailActivity;
import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.lk.zh.main.langkunzw.view.DialogTools;
import com.lk.zh.main.langkunzw.viewRefrash.PullToRefreshBase;
import com.lk.zh.main.langkunzw.viewRefrash.PullToRefreshListView;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNoteActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView new_note;
    private static final String TAG = "MyNoteActivity";
    private PullToRefreshListView mPullListView;
    private ListView listview;
    private NoteAdapter adapter;
    public static final int REQUEST_CODE = 1;
    private DataSharedPreferences sharedPreferences;
    private String token;
    private AlertDialog alertDialog;
    private JSONObject rtn;
    private int noteFlag = 2;

    /**
     * Last page applied to the list. It is set from msg.arg1 when a 200 response is handled, and
     * pull-up loading requests pageNum + 1.
     */
    int pageNum = 1;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // The page number travels in arg1, so pageNum only advances once that page's
                    // response has actually arrived.
                    pageNum = msg.arg1;
                    resultMessage(msg.obj);
                    break;
                case 201:
                    refrash();
                    break;
                case 301:
                    // 301 is treated as a lost session: Tools.layout() runs first, then this
                    // screen closes.
                    Tools.layout();
                    if (MyNoteActivity.this != null) {
                        MyNoteActivity.this.finish();
                    }
                    break;
                case 307:
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    ToastUtils.show("网络异常");
                    break;
                default:
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynote);
        initView();
        initData();
    }

    private void initView() {
        mPullListView = findViewById(R.id.note_listview);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        new_note = toolbar.findViewById(R.id.new_note);
        new_note.setOnClickListener(this);
        sharedPreferences = DataSharedPreferences.getInstance(this);
        try {
            // The token comes from the stored user JSON. If parsing fails, token stays null and
            // this first load is skipped.
            JSONObject j = new JSONObject(sharedPreferences.getUser());
            token = j.getString("TOKEN");
            // Calling this before initData has built the adapter is fine: the response is handled
            // later through mHandler, after onCreate has returned.
            refrash();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // 只开启下拉刷新功能
        mPullListView.setPullLoadEnabled(false);
        // 开启滑动底部加载更多功能
        mPullListView.setScrollLoadEnabled(true);
        // The adapter's JSONArray is the data source that resultMessage replaces or appends to,
        // and that click handlers index by position.
        listview = mPullListView.getRefreshableView();
        adapter = new NoteAdapter(this);
        listview.setAdapter(adapter);
        listview.setDividerHeight(0);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                refrash();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Requests the page after the last one applied. pageNum itself changes only when
                // the response is handled.
                refrash(pageNum + 1);
            }
        });
        // 第一次拉出时，显示最后更新的时间
        setLastUpdateTime();
        // Load-more starts off. resultMessage turns it on when the server reports hasNext.
        mPullListView.setHasMoreData(false); // 设置没有更多加载
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String noteID = null;
                try {
                    // The list position maps directly to the index in the adapter's JSONArray, and
                    // that entry's "ID" is passed with the token to the detail screen.
                    noteID = adapter.getData().getJSONObject(position).getString("ID");
                    Intent intent = new Intent(MyNoteActivity.this, NoteDetailActivity.class);
                    intent.putExtra("id", noteID);
                    intent.putExtra("token", token);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // In the delete dialog, delbtn only closes it, while qurtn closes it and deletes
                // the note at the long-pressed position.
                alertDialog = DialogTools.dialogNote(MyNoteActivity.this, R.layout.dialog_delete, noteFlag, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.delbtn:
                                MyNoteActivity.this.alertDialog.dismiss();
                                break;
                            case R.id.qurtn:
                                MyNoteActivity.this.alertDialog.dismiss();
                                String noteID = null;
                                try {
                                    noteID = adapter.getData().getJSONObject(position).getString("ID");
                                    deleteNote(noteID);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                },new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Both branches return false, so the dialog keeps its default back-key
                        // handling.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            return false; //默认返回 false
                        }

                        return false;
                    }
                });
                alertDialog.show();

                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        // A second page-1 request is issued here after the list is wired.
        refrash();
    }

    /**
     * 第一次拉出时，显示最后更新的时间
     */
    private void setLastUpdateTime() {
        String text = Tools.getSimpleTime(new Date(), "HH:mm:ss");
        mPullListView.setLastUpdatedLabel(text);
    }

    private void refrash() {
        refrash(1);
    }

    /**
     * page is captured so the Handler can record which page the response belongs to, e.g. a
     * pull-up after page 1 sends page 2 and arg1 = 2.
     */
    private void refrash(final int page) {
        OkHttpUtils.getInstane().getNote("https://203.0.113.10:36536/app/noteApp/list.do", "MyNoteActivity", page, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 307 is used here as an internal code for an IOException such as no connection.
                mHandler.sendEmptyMessage(307);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                Message msg = mHandler.obtainMessage();
                msg.what = response.code();
                msg.arg1 = page;
                // The body is read into a String on OkHttp's background thread, because the
                // Handler only receives plain values.
                msg.obj = response.body().string();
                MyNoteActivity.this.mHandler.sendMessage(msg);
                call.cancel();
            }
        }, token);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_note:
                Intent intent = new Intent(this, NewActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With success true, page 1 replaces the adapter's array. Any other page appends each item, so
     * a second page of 10 notes grows a 10-item list to 20. With success false, the list stays as
     * it is.
     */
    private void resultMessage(Object object) {
        boolean hasNext = false;
        try {
            rtn = new JSONObject(object.toString());

            if (rtn.getBoolean("success")) {
                if (pageNum == 1) {
                    adapter.setData(rtn.getJSONArray("listData"));
                    adapter.notifyDataSetInvalidated();
                } else {
                    JSONArray ja = rtn.getJSONArray("listData");
                    for (int i = 0; i < rtn.getJSONArray("listData").length(); i++) {
                        adapter.getData().put(ja.getJSONObject(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                // hasNext is read only on success. On failure or a parse error it stays false,
                // which disables load-more.
                hasNext = rtn.getBoolean("hasNext");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block stops both refresh indicators and updates load-more even if the
            // JSON is malformed, so the list never stays stuck refreshing.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasNext);
        }

    }

    private void deleteNote(String noteId) {

        OkHttpUtils.getInstane().deleteNote("https://203.0.113.10:36536/app/noteApp/delete.do", "MyNoteActivity", noteId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                Message msg = mHandler.obtainMessage();
                // A 200 becomes 201, which reloads page 1. Any other status becomes 500, which
                // falls to the default branch and only stops the indicators.
                msg.what = response.code() == 200 ? 201 : 500;
                msg.obj = response.body().string();
                MyNoteActivity.this.mHandler.sendMessage(msg);
                call.cancel();
            }
        }, token);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE:
                        refrash();
                        break;
                }
        }
    }
}
