/*
 * Opens one note for reading. onCreate requests it by the "id" extra with the "token" extra, the
 * OkHttp callback forwards the HTTP status and body to mHandler, and the handler fills the two
 * text views on success. Unlike NewActivity, the token comes from the intent, not from stored user
 * data.
 */
package com.lk.zh.main.langkunzw.richtext;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.SearchActivity;
import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One note (extras "id" and "token"), loaded from app/noteApp/info.do?id=: data.CONTENT and
 * data.INSERT_TIME.
 */
public class NoteDetailActivity extends AppCompatActivity {
    private static final String TAG = "NoteDetailActivity";
    private TextView tv_note_content, tv_note_time;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    try {
                        JSONObject jb = new JSONObject(msg.obj.toString());
                        // When success is false, nothing is shown and no toast appears, so the
                        // views stay empty; a missing "data" object throws and is only logged.
                        if (jb.getBoolean("success")) {
                            JSONObject data = jb.getJSONObject("data");
                            // optString gives "" for a missing CONTENT or INSERT_TIME, so a
                            // partial record still displays.
                            tv_note_content.setText(data.optString("CONTENT"));
                            tv_note_time.setText(data.optString("INSERT_TIME"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 301:
                    Tools.layout();
                    finish();
                    break;
                // Shared by a server 500 and by onFailure's sendEmptyMessage(500), so both give
                // the same toast.
                case 500:
                    Toast.makeText(NoteDetailActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        SearchActivity.initToolbar(this, "笔记详情");
        tv_note_content = findViewById(R.id.tv_note_content);
        tv_note_time = findViewById(R.id.tv_note_time);
        // Issued after the views are found, since the handler writes to them; a missing "id" or
        // "token" extra is passed on as null.
        OkHttpUtils.getInstane().getDetail(Tools.NOTE_DETAIL, TAG, getIntent().getStringExtra("id"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(500);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = mHandler.obtainMessage();
                msg.what = response.code();
                // Read into a string on the callback thread, since a response body can be consumed
                // only once.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
                call.cancel();
            }
        }, getIntent().getStringExtra("token"));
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
