/*
 * Shows a downloaded PDF in the signing methods inherited from SignUtilActivity, lets the user
 * annotate it, and submits the signed file. onCreate reads the intent extras, then either
 * downloads the PDF into the image cache directory or opens the copy the ViewModel already marks
 * as downloaded. openPdf registers the current user as signer and installs a callback whose
 * signOut branches on liveModel, which signAndUpdate or checkEnclosure set just before saveHQFile:
 * it uploads through commitPdf or opens EnclosureListActivity, and a RESULT_OK return from that
 * screen reopens the PDF. The back button, the back key and a finished upload all post "refresh"
 * on LiveDataBus and delete the cached copy.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.fileexamine.viewmodel.AgreeAndSignViewModel;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.signutils.EnclosureListActivity;
import com.lk.zh.main.langkunzw.worknav.signutils.PdfDownUtil;
import com.lk.zh.main.langkunzw.worknav.signutils.SignUtilActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;

import java.io.File;

/**
 * Function:收文签收·意见&签名
 */
public class AgreeAndSignActivity extends SignUtilActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_enclosure)
    TextView tv_enclosure;//附件

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.pizhu)
    RadioButton pizhu;//批注
    @BindView(R.id.shezhi)
    RadioButton shezhi;//设置
    @BindView(R.id.cachu)
    RadioButton cachu;//擦除
    @BindView(R.id.qingkong)
    RadioButton qingkong;//清空
    @BindView(R.id.tijiao)
    RadioButton tijiao;//提交
    @BindView(R.id.shouye)
    RadioButton shouye;//首页
    @BindView(R.id.shezhi_view)
    View shezhi_view;

    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;

    private String hbName;
    private String hbPath;
    private String djid, djtype;
    private String rylx, cjrId;
    /**
     * Mirrors whether scrawl mode is on so the pizhu button can toggle; the erase, clear and
     * first-page actions reset it to false.
     */
    private boolean pattern = false;//批注模式，false正常模式，true批注模式
    /**
     * Read by the signOut callback to choose between uploading and the attachment screen, so it
     * must be set before saveHQFile is called.
     */
    private boolean liveModel = false;//true在线模式,false离线模式
    GetPdfPathBean bean;
    private AgreeAndSignViewModel viewModel;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.sign_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first: it binds the views, creates the ViewModel and reads hbPath and
        // hbName, all of which initData uses.
        super.onCreate(savedInstanceState);

        initView();
        initData();
        initEvent();
    }

    protected void initView() {
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        //弹窗风格设置
        DialogSettings.style = 2;
        // The ViewModel outlives a rotation, so its download flag stops the PDF from being fetched
        // again when the activity is recreated.
        viewModel = ViewModelProviders.of(this).get(AgreeAndSignViewModel.class);

        tv_enclosure.setVisibility(View.GONE);
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        djtype = intent.getStringExtra("type");
        rylx = intent.getStringExtra("rylx");
        // Without this extra, cjrId stays null and is passed as null to commitPdf.
        if (intent.hasExtra("cjrId"))
            cjrId = intent.getStringExtra("cjrId");
        radioGroup.setVisibility(View.VISIBLE);
        hbName = intent.getStringExtra("name");
        hbPath = intent.getStringExtra("path");

    }

    protected void initData() {
        // When the flag is set, the file name stored by the earlier download is used rather than
        // the name from the intent.
        if (!viewModel.getDownload()) {//判断是否已下载
            WaitDialog.show(this, "加载中...").setCanCancel(true);
            downloadFile(hbPath, hbName);
        } else {
            openPdf(BitmapHelper.getImageCacheDir() + viewModel.getFileName());
        }
    }

    /**
     * 下载模板文件
     *
     * @param filedUrl 模板的下载路径
     * @param fileName 下载到本地文件夹起的新文件名称
     */
    public void downloadFile(String filedUrl, String fileName) {
        // The callback saves the response under fileName in the image cache directory, the same
        // folder that openPdf and deleteFile later use.
        PdfDownUtil.downloadFile(this, filedUrl, new FileCallback(BitmapHelper.getImageCacheDir(), fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                WaitDialog.dismiss();
                viewModel.setDownload(true);
                // hbName is stored rather than the fileName argument; initData passes hbName, so
                // both match and a later initData opens the same path.
                viewModel.setFileName(hbName);
                openPdf(BitmapHelper.getImageCacheDir() + hbName);
            }

            @Override
            public void onError(Response<File> response) {
                // On failure only the dialog closes: no file is opened and the flag stays false,
                // so the next initData downloads again.
                super.onError(response);
                WaitDialog.dismiss();
            }
        });
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        shezhi.setOnClickListener(this);
        cachu.setOnClickListener(this);
        qingkong.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        pizhu.setOnClickListener(this);
        shouye.setOnClickListener(this);
    }

    private void openPdf(String pdfPath) {
        // Closes any document already open, as happens when openPdf runs again after the
        // attachment screen returns.
        closeHQFile();
        //设置key
        ReturnResult returnResult = initializeSNKey(this, "YOUR_WELLSIGN_SN",
                "YOUR_WELLSIGN_LICENSE_KEY");
        // Only a return code of 0 registers the signer, opens the file and installs the callback;
        // any other code leaves the screen without a document.
        if (returnResult.getReturnCode() == 0) {
            // 注册签名用户
            wsHQMethodRegSigner(TokenCache.getUSER_ID(), TokenCache.getUserName(), "签字信息");
            // 关闭时间戳
            closeHQTimeStamp(true);
            // 文件打开
            openHQFile(pdfPath);

            setHQCallBack(new SignCallBack() {
                @Override
                public void signOut(int signCode, String signResult) {
                    if (liveModel) {
                        // A negative signCode is ignored in both modes, leaving the document open.
                        if (signCode >= 0) {  //在线
                            DialogUtil.dialogShow(AgreeAndSignActivity.this, "提交中...");
                            // Once commitPdf emits a result, the screen reports RESULT_OK, posts a
                            // refresh, closes the document and the activity, and deletes the
                            // uploaded file from the cache.
                            viewModel.commitPdf(BitmapHelper.getImageCacheDir() + hbName, djid, djtype, rylx, cjrId).observe(AgreeAndSignActivity.this, result -> {
                                setResult(RESULT_OK);
                                LiveDataBus.get().with("refresh").setValue("refresh");
                                closeHQFile();
                                closeActivity();
                                deleteFile(BitmapHelper.getImageCacheDir() + hbName);
                            });
                        }
                    } else {//离线
                        if (signCode >= 0) {
                            closeHQFile();
                            // Request code 300 is matched in onActivityResult, which reopens the
                            // PDF when this screen returns RESULT_OK.
                            Intent intent = new Intent(AgreeAndSignActivity.this, EnclosureListActivity.class);//跳离线附件签名的界面
                            intent.putExtra("data", bean);
                            startActivityForResult(intent, 300);
                        }
                    }
                }

                @Override
                public void notifyChangePage(int pageNum, String changeType) {
                    System.out.println("接收到页面变更回调：" + pageNum + "," + changeType);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaves without submitting: posts a refresh, closes the document, cancels OkGo
            // requests tagged with this activity and deletes the cached PDF.
            case R.id.iv_back://关闭
                LiveDataBus.get().with("refresh").setValue("refresh");
                closeHQFile();
                OkGo.getInstance().cancelTag(this);
                deleteFile(BitmapHelper.getImageCacheDir() + hbName);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.pizhu://批注
                // Toggles scrawl mode and swaps the button label so it names the next action.
                if (pattern) {
                    pattern = false;
                    pizhu.setText("签批");
                    exitHQScrawlMode();//退出批注模式
                } else {
                    pattern = true;
                    pizhu.setText("取消签批");
                    enterHQScrawlMode();//进入批注模式
                }
                break;
            case R.id.shezhi://设置
                enterHQScrawlMode();//进入签名批注模式
                // The settings panel is opened on shezhi_view after scrawl mode is entered.
                openHQScrawlSettingPanel(shezhi_view);//打开设置窗口
                break;
            case R.id.cachu://擦除
                // Erasing, clearing and jumping to the first page all reset pattern and the label,
                // so the next tap on pizhu enters scrawl mode.
                pattern = false;
                pizhu.setText("签批");
                enterHQEraserMode();//进入签名批注模式橡皮擦模式
                break;
            case R.id.qingkong://清空
                pattern = false;
                pizhu.setText("签批");
                exitHQScrawlMode();//退出签名批注模式
                // Only the current page's handwriting is cleared; other pages keep theirs.
                clearHQCurrentPageScrawl();//清除当前页的批注手写内容
                break;
            case R.id.tijiao://提交
                signAndUpdate();
                break;
            case R.id.shouye://首页
                // Pages count from 0; on the first page a toast is shown and nothing else changes.
                if (getHQCurrentPage() == 0) {
                    ToastUtils.show("当前页已经是第一页");
                    return;
                }
                pattern = false;
                pizhu.setText("签批");
                jumpToHQPDFPage(0);//跳转到0页
                break;
        }
    }

    private void checkEnclosure() {//判断附件
        // With liveModel false, the signOut callback that follows saveHQFile opens the attachment
        // screen instead of uploading.
        liveModel = false;
        SelectDialog.show(this, "提示", "离开此页面后当前已签笔迹不能再进行删除!", "确定",
                (dialog1, which) -> saveHQFile(), "取消", (dialog1, which) -> {
                });
    }

    private void signAndUpdate() {//提交
        SelectDialog.show(this, "提示", "是否确认提交签批文件!", "确定",
                (dialog1, which) -> {
                    // liveModel goes true before saveHQFile so the callback takes the upload
                    // branch.
                    liveModel = true;
                    saveHQFile();
                }, "取消", (dialog1, which) -> {
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same cleanup as the back button and also dismisses the wait dialog, which may
        // still be showing during a download; the event is not passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WaitDialog.dismiss();
            LiveDataBus.get().with("refresh").setValue("refresh");
            closeHQFile();
            OkGo.getInstance().cancelTag(this);
            deleteFile(BitmapHelper.getImageCacheDir() + hbName);
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param filePath 文件路径 EG:/sdcard/test.pdf
     *
     * @return true:文件删除成功，false:文件删除失败
     */
    @Override
    public boolean deleteFile(String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // Pending requests tagged with this activity are cancelled before teardown.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300 && resultCode == RESULT_OK) {
            openPdf(BitmapHelper.getImageCacheDir() + hbName);
        }
    }
}
