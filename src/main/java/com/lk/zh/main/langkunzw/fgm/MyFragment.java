/*
 * A profile-tab fragment that shows the saved user's name and avatar and sends taps to the notes,
 * briefing and feedback screens, to logout, to a version check or to avatar selection. The version
 * check and the avatar upload run on OkHttp background callbacks. Those callbacks post their
 * results to two Handlers, so dialogs, toasts and cache updates happen on the thread that created
 * the fragment. mHandler handles the version result and network errors. handler reads the upload
 * reply and saves the new icon path in TokenCache. TOKEN is read from the saved user JSON in
 * initData and is passed with every intent and request.
 */
package com.lk.zh.main.langkunzw.fgm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lk.zh.main.langkunzw.MyJianBaoActivity;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.YjfkListActivity;
import com.lk.zh.main.langkunzw.data.DataSharedPreferences;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.myNote.MyNoteActivity;
import com.lk.zh.main.langkunzw.utils.OkHttpUtils;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.lk.zh.main.langkunzw.view.DialogTools;
import com.lk.zh.main.langkunzw.view.LoadingWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment implements View.OnClickListener {

    /**
     * 我的组件
     */

    AlertDialog alertDialog;
    /**
     * TOKEN stays null if the saved user JSON is missing or has no "TOKEN" entry, and that null is
     * then passed to intents and requests.
     */
    String TOKEN;
    JSONObject user;
    private TextView name;
    private RelativeLayout Notepad, myjianbao;
    private LinearLayout yijianfankui, version, layout, headedit;
    ImageView head;
    private Context mContext;
    private DataSharedPreferences sharedPreferences;
    private static final String TAG = "MyFragment";
    private View view;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading window is dismissed for every message, including codes that the switch
            // below ignores.
            loading.dissmiss();
            try {
                switch (msg.what) {
                    // 202 is produced by UpdataVersion when the HTTP status is 200. The body must
                    // be JSON containing needUpgrade, versionDesc and downloadURL.
                    case 202: {//检测新版本结果信息
                        JSONObject jb2 = new JSONObject(msg.obj.toString());
                        if (jb2.getBoolean("needUpgrade")) {
                            // In the update dialog, delbtn only closes it, while qurtn closes it
                            // and opens downloadURL with ACTION_VIEW.
                            alertDialog = DialogTools.viewUpdateApp(mContext, R.layout.dialog_delete, jb2.getString("versionDesc"), v -> {
                                switch (v.getId()) {
                                    case R.id.delbtn:
                                        alertDialog.dismiss();
                                        break;
                                    case R.id.qurtn:
                                        alertDialog.dismiss();

                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        // content_url stays null if downloadURL cannot be read,
                                        // and the intent is then sent with no data.
                                        Uri content_url = null;
                                        try {
                                            content_url = Uri.parse(jb2.get("downloadURL").toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.setData(content_url);
                                        startActivity(intent);

                                        break;
                                    default:
                                        break;
                                }
                            }, (dialog, keyCode, event) -> false);

                            alertDialog.show();
                        } else {
                            Toast.makeText(mContext, "当前为最新版本:" + Tools.getCode(mContext), Toast.LENGTH_LONG).show();

                        }
                        break;
                    }

                    // Any non-200 status is passed through as the message code. Only 307 and 500
                    // show a toast, and other codes just dismiss the loading window.
                    case 307:
                        ToastUtils.show("网络异常");
                        break;
                    // 500 covers both a server 500 status and any request failure, because
                    // onFailure sends 500.
                    case 500:
                        Toast.makeText(mContext, R.string.error_network, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    private LoadingWindow loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        sharedPreferences = DataSharedPreferences.getInstance(mContext);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call, so initView and initData run each time the view is
        // recreated.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        initView();
        initData();

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    private void initData() {
        try {
            // getUser returns "" when nothing is saved. new JSONObject("") then throws, so the
            // name, the avatar and TOKEN are all left unset.
            user = new JSONObject(sharedPreferences.getUser());
            if (!TextUtils.isEmpty(TokenCache.getHeadPath())) {
                // A query parameter from Tools.getRandom is appended to the head path. When its
                // value changes, Glide sees a new URL and does not show a cached copy of the old
                // avatar.
                Glide.with(this).load(TokenCache.getHeadPath() + "?1=" + Tools.getRandom("")).into(head);
            }
            // If "TOKEN" is missing, the exception also skips setting the name.
            TOKEN = user.getString("TOKEN");
            name.setText(user.getString("NAME"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        // Created here and dismissed by mHandler for every message it receives.
        loading = new LoadingWindow(mContext, R.style.loading);
        name = view.findViewById(R.id.name);
        myjianbao = view.findViewById(R.id.myjianbao);
        myjianbao.setOnClickListener(this);
        Notepad = view.findViewById(R.id.Notepad);
        Notepad.setOnClickListener(this);
        yijianfankui = view.findViewById(R.id.yijianfankui);
        yijianfankui.setOnClickListener(this);

        layout = view.findViewById(R.id.layout);
        layout.setOnClickListener(this);

        head = view.findViewById(R.id.head);
        head.setOnClickListener(this);

        headedit = view.findViewById(R.id.headedit);
        headedit.setOnClickListener(this);

        version = view.findViewById(R.id.version);
        version.setOnClickListener(this);
    }

    /**
     * 按钮点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            //记事本
            case R.id.Notepad:
                intent = new Intent();
                intent.putExtra("token", TOKEN);
                intent.setClass(mContext, MyNoteActivity.class);
                startActivity(intent);
                break;
            case R.id.headedit:
                // The picked image comes back through onActivityResult with request code
                // CHOOSE_REQUEST.
                pictureSelect();
                break;
            case R.id.layout:

                // Logout confirmation: qurtn calls Tools.layout and then finishes the host
                // activity.
                alertDialog = DialogTools.viewTitleLayout(mContext, R.layout.dialog_delete, v1 -> {
                    switch (v1.getId()) {
                        case R.id.delbtn:
                            alertDialog.dismiss();
                            break;

                        case R.id.qurtn:
                            alertDialog.dismiss();

                            Tools.layout();
                            // getActivity can be null if the fragment was detached while the
                            // dialog was open.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            break;
                        default:
                            break;
                    }
                }, (dialog, keyCode, event) -> false);

                alertDialog.show();
                break;
            case R.id.myjianbao:
                intent = new Intent();
                intent.putExtra("token", TOKEN);
                intent.setClass(mContext, MyJianBaoActivity.class);
                startActivity(intent);
                break;
            case R.id.version:
               UpdataVersion();
                break;
            case R.id.yijianfankui:
                intent = new Intent();
                intent.putExtra("token", TOKEN);
                intent.setClass(mContext, YjfkListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 头像选择
     */
    List<LocalMedia> selectList = new ArrayList<>();

    public void pictureSelect() {

        // Asks for a single image, with the camera allowed, PNG format, compression on and
        // cropping off. onActivityResult therefore reads the compressed path and not a cropped
        // path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())

                .selectionMode(PictureConfig.SINGLE)

                .previewImage(true)


                .isCamera(true)

                .imageFormat(PictureMimeType.PNG)

                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .compress(true)

                .previewEggs(true)
                .minimumCompressSize(100)

                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void UpdataVersion() {

        // Sends the app's version code from Tools.getCode and a fixed deviceSystem of "android",
        // with TOKEN as the last argument. The reply is handled by mHandler.
        OkHttpUtils.getInstane().httpGet("https://203.0.113.10:36536/appVersion/versionInspect.do?versionNO=" + Tools.getCode(mContext) + "&deviceSystem=" + "android", "MyFragment", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(500);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = mHandler.obtainMessage();
                // Maps a 200 status to 202 and keeps other statuses as they are. For example, 404
                // stays 404, which mHandler ignores.
                msg.what = response.code() == 200 ? 202 : response.code();
                // string() reads the body on the OkHttp thread and consumes it, so only the text
                // is passed to the handler.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
                call.cancel();//使用完记得关闭
            }
        }, TOKEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result code other than RESULT_OK, and then nothing happens.
        if (resultCode == Activity.RESULT_OK) {
            // 结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    Glide.with(this).load(selectList.get(0).getCompressPath()).into(head);
                    // A failed upload goes to mHandler, which shows the network error toast. A
                    // server reply goes to handler.
                    OkHttpUtils.getInstane().fileUpload("https://203.0.113.10:36536/app/appcontacts/updateIcon.do", "MyFragment", selectList.get(0).getCompressPath(), new okhttp3.Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            mHandler.sendEmptyMessage(500);
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            Message msg = handler.obtainMessage();
                            // handler never reads msg.what and parses the body whatever the status
                            // is. For example, a non-JSON error page is only logged.
                            msg.what = response.code() == 200 ? 203 : response.code();
                            msg.obj = response.body().string();
                            handler.sendMessage(msg);
                            call.cancel();//使用完记得关闭
                        }
                    }, TOKEN);


                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                JSONObject jb = new JSONObject(msg.obj.toString());
                if (jb.getBoolean("success")) {
                    JSONObject data = jb.getJSONObject("data");
                    // The new icon path is saved in TokenCache and used by initData the next time
                    // the view is created. head is not reloaded here because the local preview is
                    // already showing.
                    String ICON = data.getString("ICON");
                    TokenCache.setHeadPath(ICON);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
