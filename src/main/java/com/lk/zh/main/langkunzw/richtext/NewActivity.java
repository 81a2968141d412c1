/*
 * Lets the user type a note and save it over HTTP. The OkHttp callback runs off the main thread,
 * so it only packs the HTTP status and body into a Message. mHandler, on the main thread, then
 * decides what to do by that status. The token comes from the stored user JSON when the screen is
 * created and is sent with the save.
 */
package com.lk.zh.main.langkunzw.richtext;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.SearchActivity;
import com.lk.zh.main.langkunzw.data.DataSharedPreferences;
import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建笔记: the note text is posted as part "noteStr" to app/noteApp/save.do; on success the screen
 * answers RESULT_OK and MyNoteActivity loads its list again.
 */
public class NewActivity extends AppCompatActivity {
    private static final String TAG = "NewActivity";
    private EditText et_note;
    private String token;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // getBoolean throws if "success" is missing, which lands in the catch and leaves
                // the screen open with no message.
                case 200:
                    try {
                        JSONObject jb = new JSONObject(msg.obj.toString());
                        if (jb.getBoolean("success")) {
                            // RESULT_OK is what tells the caller to reload. Leaving by the back
                            // arrow sets no result, so the caller's result stays RESULT_CANCELED.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.show(jb.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 301:
                    Tools.layout();
                    finish();
                    break;
                // Reached both by a real server 500 and by onFailure below, so both show the same
                // network-error toast.
                case 500:
                    Toast.makeText(NewActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note);
        SearchActivity.initToolbar(this, "新建笔记");
        et_note = findViewById(R.id.et_note);
        try {
            // If the stored user is not valid JSON or has no TOKEN, the exception is only logged
            // and token stays null for the save.
            token = new JSONObject(DataSharedPreferences.getInstance(this).getUser()).getString("TOKEN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText("保存");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(v -> save());
    }

    private void save() {
        String content = et_note.getText().toString().trim();
        // Checked after trimming, so whitespace-only text counts as empty and no request is made.
        if (TextUtils.isEmpty(content)) {
            et_note.setError(Tools.Textformat(this, "请输入内容"));
            return;
        }
        OkHttpUtils.getInstane().Note_post(Tools.NOTE_SAVE, content, new ArrayList<>(), new ArrayList<>(), TAG,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(500);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Message msg = mHandler.obtainMessage();
                        msg.what = response.code();
                        // The body can be read only once, so it is turned into a string here, on
                        // the background thread, before posting.
                        msg.obj = response.body().string();
                        mHandler.sendMessage(msg);
                        call.cancel();
                    }
                }, token, mHandler);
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
