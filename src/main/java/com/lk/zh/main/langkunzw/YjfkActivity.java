/*
 * Feedback form: the submit handler validates a phone number and a text, then scales the picked
 * photos on a pool thread. It then posts message 209, and the handler uploads the fields and files
 * through OkHttpUtils.fileUpload. The fields in param and the scaled paths in arrayPath are filled
 * during submit and read by the upload. The response comes back through callBack to the same
 * handler. On success it shows the server message, deletes the scaled files and closes with result
 * 109, the same code that back and home return.
 */
package com.lk.zh.main.langkunzw;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lk.zh.main.langkunzw.adapter.PhotoAdapter;
import com.lk.zh.main.langkunzw.adapter.RecyclerItemClickListener;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.lk.zh.main.langkunzw.view.LoadingWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YjfkActivity extends AppCompatActivity implements View.OnClickListener {
    String TAG = "YjfkActivity";
    Toolbar toolbar;
    //标题
    TextView maintitle;
    EditText tel, context;
    TextView submit;

    //    选择的图片
    RecyclerView select_img;

    String token;
    LoadingWindow loading;
    /**
     * Built anew on each submit, read by the upload in case 209, and cleared after a successful
     * response.
     */
    HashMap<String, String> param;



    List<LocalMedia> selectList = new ArrayList<>();
    /**
     * This list is handed to PhotoAdapter and is refilled in place in onActivityResult before
     * notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjfk);
        loading = new LoadingWindow(this, R.style.loading);
        token = getIntent().getStringExtra("token");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        maintitle = findViewById(R.id.maintitle);
        maintitle.setText("意见反馈");
        initView();
    }

    /**
     * 实例化组件
     */
    private void initView() {
        tel = findViewById(R.id.tel);//电话
        context = findViewById(R.id.context);//内容
        submit = findViewById(R.id.submit);//提交
        submit.setOnClickListener(this);


        initImage();

    }

    private void initImage() {
//选择的照片
        select_img = findViewById(R.id.recycler_view);
//初始化适配器并加载列表
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
//设置布局
        select_img.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        select_img.setAdapter(photoAdapter);
//点击添加图片时申请相机权限后选择图片
        select_img.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only items of view type 1 react. The picker opens from the action that
                // PermissionUtil runs for the camera permission.
                if (photoAdapter.getItemViewType(position) == 1) {
                    Action<List<String>> action = new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            pictureSelect();
                        }
                    };
                    PermissionUtil.requestPermission(YjfkActivity.this, action, Manifest.permission.CAMERA);
                }
            }
        }));

    }


    /**
     * Opens the library picker in single-image mode with compression on, so results arrive in
     * onActivityResult under CHOOSE_REQUEST with a compressed path.
     */
    public void pictureSelect() {
        PictureSelector.create(YjfkActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored, so cancelling the picker keeps the current
        // selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:

                    if (data != null) {
                        selectList = PictureSelector.obtainMultipleResult(data);
                        // The shown photos are replaced, not appended, so a new pick swaps out the
                        // previous one.
                        selectedPhotos.clear();
                        for (int i = 0; i < selectList.size(); i++) {
                            // The compressed path is used; it comes from compress(true) in
                            // pictureSelect.
                            selectedPhotos.add(selectList.get(i).getCompressPath());
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;

            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.submit:
                String telTxt = tel.getText().toString().trim();
                // Checks run in order and stop at the first failure, putting the error on the
                // field concerned.
                if (TextUtils.isEmpty(telTxt)) {
                    tel.setError(Tools.Textformat(YjfkActivity.this, "请输入您的电话号码"));
                    return;
                }
                // Only the length is checked: any 11 characters after trimming pass, and 10 or 12
                // fail.
                if (telTxt.length() != 11) {
                    tel.setError(Tools.Textformat(YjfkActivity.this, "请输入正确的电话号码"));
                    return;
                }
                String contextTxt = context.getText().toString().trim();
                if (TextUtils.isEmpty(contextTxt)) {
                    context.setError(Tools.Textformat(YjfkActivity.this, "请输入内容"));
                    return;
                }
                param=new HashMap<>();
                param.put("OPINION",contextTxt);
                param.put("TELPHONE",telTxt);
                // The loading window shows during scaling; the handler dismisses it on any
                // message.
                loading.shows("反馈发送中请稍后...");
                Tools.cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // arrayPath is cleared first, because it is reused across submits.
                        arrayPath.clear();
                        for (String path : photoAdapter.getPhotoPaths()) {
                            try {
                                // Each path from the adapter goes to BitmapHelper.imageZoom with
                                // 400 and 300, and the returned path is kept for upload.
                                String newPath = BitmapHelper.imageZoom(path, 400, 300);
                                arrayPath.add(newPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On any failure the loading window is dismissed on the handler's
                                // thread, and run returns without sending 209, so nothing is
                                // uploaded.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loading.dissmiss();
                                        Toast.makeText(YjfkActivity.this, "图片处理失败，请重新选择图片", Toast.LENGTH_LONG).show();
                                    }
                                });
                                return;
                            }
                        }
                        // Sent after every path is processed; with no photos the loop is skipped
                        // and the form still uploads with an empty file list.
                        mHandler.sendEmptyMessage(209);
                    }
                });


                break;
        }

    }

    /**
     * Scaled image paths, written on a pool thread and read on the handler's thread for the upload
     * and the deletion after success.
     */
    final ArrayList<String> arrayPath = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed first for every message; case 209 shows it again while the upload runs.
            loading.dissmiss();
            switch (msg.what) {
                case 200:
                    try {
                        JSONObject jb = new JSONObject(msg.obj.toString());
                        // When success is false, the screen stays open with the loading window
                        // hidden and no message shown.
                        if (jb.getBoolean("success")) {
                            Toast.makeText(YjfkActivity.this, jb.getString("message"), Toast.LENGTH_SHORT).show();
                            // The scaled copies are deleted once the server accepts them; the
                            // picked originals are not in arrayPath.
                            for (String s : arrayPath) {
                                File file = new File(s);
                                if (file.exists()) {
                                    file.delete();
                                }

                            }
                            param.clear();
                            setResult(109);
                            finish();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // A 202 only dismisses the loading window.
                case 202:
                    break;
                case 209://图片压缩完成，上传反馈
                    loading.shows("反馈发送中请稍后...");
                    // The upload result returns through callBack as the HTTP status, so a 200 is
                    // parsed in case 200 and a failure lands in case 500.
                    OkHttpUtils.getInstane().fileUpload("https://203.0.113.10:36536/app/opinion/updateOpinion.do",
                            param, TAG, arrayPath, callBack, token);
                    break;
                case 500:

                    Toast.makeText(YjfkActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(YjfkActivity.this, "" + msg.what, Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };


    /**
     * Same conversion as in the other screens: a failure becomes 500, and a response becomes its
     * status with the body text, read on the callback thread.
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
            msg.obj = response.body().string();
            mHandler.sendMessage(msg);
            call.cancel();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Hides the keyboard before leaving.
            Tools.closeInputMethod(this);
            setResult(109);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back sets result 109 and finishes; super still runs after that.
            case KeyEvent.KEYCODE_BACK://返回键为4
                setResult(109);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
