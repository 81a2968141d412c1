/*
 * Shows an eight-cell grid menu in three columns, built from the parallel label and icon arrays.
 * Tapping a cell opens DuBanActivity for a result (cell 0) or SupervisionListActivity with the
 * token, the org codes, a mark and a dictionary id. On start, initData fires a GET that fills
 * INSPECTION_ORG_CODES and a POST whose count becomes the badge value DUBAN. Both OkHttp callbacks
 * forward results as messages to mHandler, so parsing and view changes run on the thread that
 * created it. Request and result code 1950 tie the DuBanActivity round trip to a badge refresh,
 * and this screen also returns 1950 when left.
 */
package com.lk.zh.main.langkunzw;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import com.lk.zh.main.langkunzw.adapter.RecyclerGridAdapter;
import com.lk.zh.main.langkunzw.adapter.RecyclerItemClickListener;
import com.lk.zh.main.langkunzw.data.DataSharedPreferences;
import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.view.DialogTools;
import com.lk.zh.main.langkunzw.work.DuBanActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SupervisionAssessmentActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView rv_list;

    /**
     * Sent to every list screen. It is null until the GET response is parsed, or until case 500
     * puts a placeholder in it, so a cell tapped earlier passes null.
     */
    private String INSPECTION_ORG_CODES;
    private String token;
    private DataSharedPreferences sharedPreferences;

    String TAG = "SupervisionAssessmentActivity";

    /**
     * Labels are indexed by grid position, so their length and order must match imgdata and the
     * switch cases in settingRecyclerView.
     */
    private String[] data = {"督查通报","专项督办" , "领导专项批示件", "领导签批文件", "会议议定事项",  "年度考核", "领导调研交办事项", "文件下发"};
    private int[] imgdata = {R.mipmap.icon_dctb, R.mipmap.icon_zxdb, R.mipmap.icon_ldjb,R.mipmap.icon_ldqp,
            R.mipmap.icon_hygz,R.mipmap.icon_ndgz, R.mipmap.icon_dyxc, R.mipmap.icon_wjxa};


    @Override
    protected int intiLayout() {
        return R.layout.activity_supervision_assessment;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        rv_list = findViewById(R.id.rv_list);
        sharedPreferences = DataSharedPreferences.getInstance(this);
    }

    @Override
    protected void initData() {
        // The token is passed to both requests and to every list screen; it is null if the
        // launching intent lacks it.
        token = getIntent().getStringExtra("token");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The grid must be set up before the requests, because their results call refrashQP, which
        // only swaps the adapter on the already configured rv_list.
        settingRecyclerView();
        requestNet();
        qingqiuQiPao();
    }

    /**
     * 设置宫格菜单及点击跳转
     */
    private void settingRecyclerView() {
        // Eight cells in three columns lay out as rows of 3, 3 and 2.
        GridLayoutManager manger = new GridLayoutManager(this, 3);
        rv_list.setLayoutManager(manger);
        // The first adapter gets an empty badge string; refrashQP later rebuilds it with the
        // parsed count.
        RecyclerGridAdapter gridAdapter = new RecyclerGridAdapter(this, data, imgdata,"");
        rv_list.setAdapter(gridAdapter);
        // The touch listener is added once here and survives the adapter swaps in refrashQP, so
        // positions keep mapping to these cases.
        rv_list.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            switch (position) {
                case 0:
                    Intent intent = new Intent();
                    intent.setClass(SupervisionAssessmentActivity.this,
                            DuBanActivity.class);
                    // 1950 is matched in onActivityResult to refresh the badge when DuBanActivity
                    // returns.
                    startActivityForResult(intent, 1950);
                    break;
                case 1:
                    Intent intent1 = new Intent();
                    intent1.setClass(SupervisionAssessmentActivity.this, SupervisionListActivity.class);
                    intent1.putExtra("INSPECTION_ORG_CODES", INSPECTION_ORG_CODES);
                    intent1.putExtra("token", token);
                    // Cells 1 to 6 pass mark "2" and differ only in dictionary id and title.
                    intent1.putExtra("mark", "2");
                    intent1.putExtra("dictionaries_ID", "7085dbccfa82433b955c4df6b76e5900");
                    intent1.putExtra("title", "专项督办");
                    startActivity(intent1);

                    break;
                case 2:
                    Intent intent2 = new Intent();
                    intent2.setClass(SupervisionAssessmentActivity.this, SupervisionListActivity.class);
                    intent2.putExtra("INSPECTION_ORG_CODES", INSPECTION_ORG_CODES);
                    intent2.putExtra("token", token);
                    intent2.putExtra("mark", "2");
                    intent2.putExtra("dictionaries_ID", "2a7092e738214710aa4612a277919a3b");
                    intent2.putExtra("title", "领导专项批示件");
                    startActivity(intent2);
                    break;
                case 3:
                    Intent intent3 = new Intent();
                    intent3.setClass(SupervisionAssessmentActivity.this, SupervisionListActivity.class);
                    intent3.putExtra("INSPECTION_ORG_CODES", INSPECTION_ORG_CODES);
                    intent3.putExtra("token", token);
                    intent3.putExtra("mark", "2");
                    intent3.putExtra("dictionaries_ID", "457a45e38cd14c4e97d73f363aab0b6a");
                    intent3.putExtra("title", "领导签批文件");
                    startActivity(intent3);
                    break;
                case 4:
                    Intent intent4 = new Intent();
                    intent4.setClass(SupervisionAssessmentActivity.this, SupervisionListActivity.class);
                    intent4.putExtra("INSPECTION_ORG_CODES", INSPECTION_ORG_CODES);
                    intent4.putExtra("token", token);
                    intent4.putExtra("mark", "2");
                    intent4.putExtra("dictionaries_ID", "8bb723f6c77840c498fe1c96ac038ef9");
                    intent4.putExtra("title", "会议议定事项");
                    startActivity(intent4);
                    break;
                case 5:
                    Intent intent5 = new Intent();
                    intent5.setClass(SupervisionAssessmentActivity.this, SupervisionListActivity.class);
                    intent5.putExtra("INSPECTION_ORG_CODES", INSPECTION_ORG_CODES);
                    intent5.putExtra("token", token);
                    intent5.putExtra("mark", "2");
                    intent5.putExtra("dictionaries_ID", "9eb2964acdc74a41bc6ab946f48b2b24");
                    intent5.putExtra("title", "年度考核");
                    startActivity(intent5);
                    break;
                case 6:
                    Intent intent6 = new Intent();
                    intent6.setClass(SupervisionAssessmentActivity.this, SupervisionListActivity.class);
                    intent6.putExtra("INSPECTION_ORG_CODES", INSPECTION_ORG_CODES);
                    intent6.putExtra("token", token);
                    intent6.putExtra("mark", "2");
                    intent6.putExtra("dictionaries_ID", "d149cbae83e64d5a8a6e6911647cbd6a");
                    intent6.putExtra("title", "领导调研交办事项");
                    startActivity(intent6);
                    break;
                case 7:
                    Intent intent7 = new Intent();
                    intent7.setClass(SupervisionAssessmentActivity.this, SupervisionListActivity.class);
                    intent7.putExtra("INSPECTION_ORG_CODES", INSPECTION_ORG_CODES);
                    intent7.putExtra("token", token);
                    intent7.putExtra("dictionaries_ID", "7085dbccfa82433b955c4df6b76e5900");
                    // Unlike the other list cells, this one passes mark "1".
                    intent7.putExtra("mark", "1");
                    intent7.putExtra("title", "文件下发");
                    startActivity(intent7); break;

            }}));

    }

    /**
     * 获取INSPECTION_ORG_CODES
     */
    private void requestNet() {
        OkHttpUtils.getInstane().httpGet("https://203.0.113.10:36536//app/appcontacts/getOrgCodes.do", TAG, callBack, token);
    }


    /**
     * Turns an OkHttp outcome into a handler message: a failure becomes what 500, and a response
     * becomes its HTTP status as what, with the body text as obj.
     */
    private okhttp3.Callback callBack = new okhttp3.Callback() {

        @Override
        public void onFailure(Call call, IOException e) {

            mHandler.sendEmptyMessage(500);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            Message msg = mHandler.obtainMessage();
            msg.what = response.code();
            // The body is read here on the callback thread, because string() blocks and the stream
            // can be read only once.
            msg.obj = response.body().string();
            mHandler.sendMessage(msg);
            call.cancel();
        }
    };


    /**
     * Badge count. It stays 0 until the count response is parsed, and it is reset to 0 when
     * DCKHCOUNT is null.
     */
    int DUBAN = 0;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 200:
                    loadData(msg.obj);
                    break;
                case 201://气泡数量
                    try {
                        JSONObject jb1 = new JSONObject(msg.obj.toString());
                        // When success is false or parsing throws, DUBAN keeps its old value, but
                        // refrashQP still runs.
                        if (jb1.getBoolean("success")) {
                            jb1 = jb1.getJSONObject("data");
                            // For example, {"success":true,"data":{"DCKHCOUNT":5}} gives DUBAN 5
                            // and a badge of "5".
                            DUBAN = jb1.isNull("DCKHCOUNT") ? 0 : jb1.getInt("DCKHCOUNT");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    refrashQP();
                    break;


                case 301://token过期
                    alertDialog = DialogTools.LoginAgain(SupervisionAssessmentActivity.this,
                            new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // Returning false leaves key events unconsumed, so the
                                    // dialog's default key handling applies.
                                    return false;
                                }
                            });
                    alertDialog.show();

                    break;
                case 500:

                    // A placeholder is set only if no codes are held yet, so a later failure of
                    // the count request never overwrites codes already loaded. A successful GET
                    // arriving after a failure replaces the placeholder in loadData.
                    if (INSPECTION_ORG_CODES == null) {
                        INSPECTION_ORG_CODES = "123";
                    }
                    break;
                case 307://网络异常
                    ToastUtils.show("网络异常");

                    break;
                default:
                    Toast.makeText(SupervisionAssessmentActivity.this, "" + msg.what, Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };
    AlertDialog alertDialog;

    /**
     * Expects {"data":{"INSPECTION_ORG_CODES":...}} and does not check success. A missing key
     * throws JSONException, which is caught, and the field keeps its value.
     */
    private void loadData(Object obj) {

        try {
            JSONObject jb = new JSONObject(obj.toString());
            jb = jb.getJSONObject("data");
            INSPECTION_ORG_CODES = jb.getString("INSPECTION_ORG_CODES");


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            // The home arrow returns 1950, the same code onKeyDown sets.
            setResult(1950);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void qingqiuQiPao() {

        // The map is empty, so only the token goes with the count request.
        HashMap<String, String> map = new HashMap<>();

        OkHttpUtils.getInstane().httpPost("https://203.0.113.10:36536/app/documents/everyBusinessCount.do",
                map, TAG, new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(500);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Message msg = mHandler.obtainMessage();
                        // A 200 is remapped to 201 so the shared handler can tell this response
                        // from the GET's 200; other statuses pass through unchanged.
                        msg.what = response.code() == 200 ? 201 : response.code();
                        msg.obj = response.body().string();
                        mHandler.sendMessage(msg);

                        call.cancel();
                    }
                }, token);
    }

    /**
     * Builds a new adapter with DUBAN as text (5 becomes "5") and swaps it in. The layout manager
     * and the touch listener stay on rv_list.
     */
    private void refrashQP() {
        RecyclerGridAdapter gridAdapter = new RecyclerGridAdapter(this, data, imgdata,DUBAN+"");
        rv_list.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a DuBanActivity return with result 1950 matches. The count request is asynchronous,
        // so this refrashQP redraws with the old DUBAN, and case 201 redraws again when the new
        // count arrives.
        if (requestCode == 1950 && resultCode == 1950) {
            qingqiuQiPao();
            refrashQP();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only back, sets result 1950 before the default handling.
        setResult(1950);
        return super.onKeyDown(keyCode, event);
    }
}
