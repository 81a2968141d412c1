/*
 * Shows a server-provided PDF in the signing view. It reads a document id and type from the
 * launching intent and asks ReceiveGrantViewModel for file paths. It then downloads either the HB
 * or the QIANPI file into the image cache directory and opens it through the inherited signing
 * methods. openPdf runs only from the download's success callback, because it reads the local
 * file. `bean` stays null until the observer fires, and the attachment button checks for that.
 * Leaving through the back icon or the back key cancels requests tagged with this activity and
 * deletes the cached file.
 */
package com.lk.zh.main.langkunzw.worknav.signutils;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;

import java.io.File;

public class OpenPdfFileActivity extends SignUtilActivity {
    private TextView tv_enclosure;
    private ImageView iv_back;

    private ReceiveGrantViewModel viewModel;

    private GetPdfPathBean bean;
    //"qz" 后台获取 签章pdf路径   "" 后台获取签批pdf
    private String qpOrqz = "";

    private String pdfPath;
    /**
     * Only the last path component of the server FILENAME, used alike as download target, open
     * path and delete path.
     */
    private String pdfName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
        initEvent();
    }

    protected void initView() {
        tv_enclosure = findViewById(R.id.tv_enclosure);
        tv_enclosure.setVisibility(View.VISIBLE);
        iv_back = findViewById(R.id.iv_back);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setVisibility(View.GONE);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        DialogSettings.style = 2;//设置对话框样式
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);

        initEvent();
    }

    protected void initData() {
        Intent intent = getIntent();
        String djid = intent.getStringExtra("djid");
        String djtype = intent.getStringExtra("type");
        if (intent.hasExtra("qpOrqz")) {
            qpOrqz = intent.getStringExtra("qpOrqz");
        }
        viewModel.getPdfPath(djid, djtype, "", "").
                observe(this, getPdfPathBean -> {
                    bean = getPdfPathBean;
                    // Constant-first equals also sends a null extra to the QIANPI branch instead
                    // of throwing.
                    if ("qz".equals(qpOrqz)) {
                        pdfPath = getPdfPathBean.getData().getHB().getPath();
                        pdfName = localFileName(getPdfPathBean.getData().getHB().getFILENAME());
                    } else {
                        pdfPath = getPdfPathBean.getData().getQIANPI().getPath();
                        pdfName = localFileName(getPdfPathBean.getData().getQIANPI().getFILENAME());
                    }

                    // This dialog is dismissed on download success, by PdfDownUtil when the path
                    // is empty, or by the back key.
                    WaitDialog.show(this, "加载中...");
                    PdfDownUtil.downloadFile(
                            this,
                            pdfPath,
                            new FileCallback(BitmapHelper.getImageCacheDir(), pdfName) {//本地存储目录和文件名
                                @Override
                                public void onSuccess(Response<File> response) {
                                    WaitDialog.dismiss();
                                    // The full local path is built by joining the cache directory
                                    // and pdfName, the same way the back handlers build it before
                                    // deleting.
                                    openPdf(BitmapHelper.getImageCacheDir() + pdfName);
                                }
                            }
                    );

                });
    }

    /**
     * Strips any directories, e.g. "a/b/c.pdf" gives "c.pdf", and passes null through unchanged.
     */
    private static String localFileName(String name) {
        return name == null ? null : new File(name).getName();
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> {
            // PdfDownUtil tags requests with the context it is given, which is this activity, so
            // this stops an unfinished download.
            OkGo.getInstance().cancelTag(this);
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            finish();
        });

        tv_enclosure.setOnClickListener(view -> {
            // 数据尚未加载完成
            if (bean == null) {
                return;
            }
            // An empty attachment list shows a toast. Otherwise the whole bean goes as an extra to
            // the attachment list screen, so the bean type must be Serializable or Parcelable.
            if (bean.getData().getFUJIAN().size() == 0) {
                ToastUtils.show("未添加附件");
                return;
            }
            Intent intent = new Intent(OpenPdfFileActivity.this, EnclosureListActivity.class);
            intent.putExtra("data", bean);
            startActivity(intent);
        });

    }

    /**
     * 从本地或者文件夹中打开pdf文件
     *
     * @param path 文件全路径
     */
    private void openPdf(String path) {
        //关闭上一个文件的操作或现实
        closeHQFile();
        String filePath = path;  //文件路径
        final String SDKKey2 = "YOUR_SDK_KEY";
        final String SDKValue2 = "YOUR_SDK_LICENSE_VALUE";
        final ReturnResult re = initializeSNKey(this, SDKKey2, SDKValue2);
        // The signer is registered and the file opened only when initialization returns code 0.
        // Any other code leaves the view without a document.
        if (re.getReturnCode() == 0) {     //签章初始成功
            //注册授权用户
            //第一个参数是唯一序列ID：用户ID，可以变更
            //第二个参数可以自定义，目前仅为标识
            //第三个参数可以自定义，传到签章列表中
            wsHQMethodRegSigner(TokenCache.getUSER_ID(), TokenCache.getUserName(), "签字信息");
            closeHQTimeStamp(true);//关闭时间戳
            //开始批注
            openHQFile(filePath);

            setHQCallBack(new SignCallBack() { //*设置回调

                @Override
                public void signOut(int signCode, String signResult) {
                }

                @Override
                public void notifyChangePage(int pageNum, String changeType) {
                    System.out.println("接收到页面变更回调：" + pageNum + "," + changeType);
                }
            });

        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.sign_activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the open document as well as doing the back icon's cleanup.
        // Returning false here means super never handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //关闭加载中
            WaitDialog.dismiss();
            //关闭
            closeHQFile();
            OkGo.getInstance().cancelTag(this);
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 横竖屏切换重写旋转屏幕监听
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 忽略屏幕方向设置
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    @Override
    protected void onDestroy() {
        // Pending downloads are cancelled before teardown so their callbacks do not try to open a
        // file on a destroyed activity.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
