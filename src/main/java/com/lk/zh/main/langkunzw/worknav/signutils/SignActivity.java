/*
 * Shows a server PDF in the handwriting signing view, lets the user annotate it, and submits the
 * signed file. initView reads the intent extras and gets the view model. initData then either asks
 * the view model for the file's path and downloads it into the image cache directory, or reopens a
 * copy that was already downloaded. openPdf checks the SDK key, registers the current user as
 * signer, opens the file and installs the callback that starts submission. hbName is shared by the
 * download, open, commit and delete steps, and every exit path deletes the cached copy.
 */
package com.lk.zh.main.langkunzw.worknav.signutils;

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
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;

import java.io.File;

/**
 * One onClick handles the toolbar radio buttons, the back icon and the enclosure link, all
 * registered in initView and initEvent.
 */
public class SignActivity extends SignUtilActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.pizhu)
    RadioButton pizhu;
    @BindView(R.id.shouye)
    RadioButton shouye;
    @BindView(R.id.qingkong)
    RadioButton qingkong;
    @BindView(R.id.cachu)
    RadioButton cachu;
    @BindView(R.id.tijiao)
    RadioButton tijiao;
    @BindView(R.id.shezhi)
    RadioButton shezhi;
    @BindView(R.id.shezhi_view)
    View shezhi_view;
    @BindView(R.id.tv_enclosure)
    TextView tv_enclosure;
    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private ReceiveGrantViewModel viewModel;
    /**
     * True while scrawl (annotation) mode is on. The pizhu button toggles it, and its label
     * follows it. Erase, clear and first-page reset it to false.
     */
    private boolean pattern = false;
    /**
     * The cached file name. It is set before the download starts, because onSuccess, commitFile
     * and deleteFile rebuild the path from this field.
     */
    private String hbName;
    private String hbPath;
    private String djid;
    private String djtype;
    private String flag;
    private String rylx;
    private String cjrId;
    /**
     * Defaults to empty, so getPdfPath receives "" rather than null when the userId extra is
     * absent.
     */
    private String user_id="";
    private String ReceiveOrSend;//判断是接收页面还是发送页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: initData uses the view model and the extras that initView sets
        // up.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.sign_activity);
    }

    protected void initView() {
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // This assigns a static field, so it affects every later kongzue dialog, not only this
        // screen's.
        DialogSettings.style= 2;
        // The view model is scoped to this activity, so its download flag and file name survive
        // recreation and let initData skip a second download.
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        tv_enclosure.setOnClickListener(this);
        // The enclosure link stays dimmed and disabled until the PDF info bean arrives, because
        // checkEnclosure passes viewModel.getBean() to the next screen.
        tv_enclosure.setAlpha(0.5f);
        tv_enclosure.setClickable(false);
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        djtype = intent.getStringExtra("type");
        flag = intent.getStringExtra("flag");
        rylx = intent.getStringExtra("rylx");
        if (intent.hasExtra("cjrId")) {
            cjrId = intent.getStringExtra("cjrId");
        }
        if (intent.hasExtra("userId")){
            user_id = intent.getStringExtra("userId");
        }
        ReceiveOrSend = intent.getStringExtra("ReceiveOrSend");
        // Flag "1" hides the editing toolbar entirely.
        if ("1".equals(flag)){
            radioGroup.setVisibility(View.GONE);
        }else {
            radioGroup.setVisibility(View.VISIBLE);
        }
    }

    protected void initData() {
        String pdfShowType;
        // Example: ReceiveOrSend "send" with flag "1" gives "1". Any other pair, including missing
        // extras, gives "0"; calling equals on the literal keeps null extras from throwing.
        if ("send".equals(ReceiveOrSend) && "1".equals(flag)) {
            pdfShowType = "1";
        } else {
            pdfShowType = "0";
        }
        // On first creation the download flag is false, so the path is fetched and downloaded.
        // After recreation the cached copy is opened directly.
        if (!viewModel.getDownload()) {
            viewModel.getPdfPath(djid, djtype, pdfShowType,user_id).observe(this, getPdfPathBean -> {
                tv_enclosure.setAlpha(1);
                tv_enclosure.setClickable(true);
                viewModel.setBean(getPdfPathBean);
                hbPath = getPdfPathBean.getData().getHB().getPath();
                hbName = getPdfPathBean.getData().getHB().getFILENAME();
                WaitDialog.show(this, "加载中...");
                // The wait dialog is dismissed in both onSuccess and onError of the download
                // callback.
                downloadFile(hbPath, hbName);
            });
        } else {
            tv_enclosure.setAlpha(1);
            tv_enclosure.setClickable(true);
            hbName = viewModel.getFileName();
            String path = BitmapHelper.getImageCacheDir() + viewModel.getFileName();
            openPdf(path);
        }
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

    public void downloadFile(String code, String filename) {
        PdfDownUtil.downloadFile(this, code,
                new FileCallback(BitmapHelper.getImageCacheDir(), filename) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        WaitDialog.dismiss();
                        // Marking the download as done lets a recreated activity take the
                        // cached-file branch in initData.
                        viewModel.setDownload(true);
                        viewModel.setFileName(hbName);
                        openPdf(BitmapHelper.getImageCacheDir() + hbName);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        WaitDialog.dismiss();
                    }
                });
    }

    private void openPdf(String path) {
        // Any document already open in the signing view is closed first, so reopening after
        // recreation does not stack files.
        closeHQFile();
        String snstr = "YOUR_SN";
        String keystr = "YOUR_LICENSE_KEY";
        ReturnResult result = initializeSNKey(this, snstr, keystr);//初始化（验证key）
        // Only return code 0 counts as success. Otherwise the file is not opened and no callback
        // is installed.
        if (result.getReturnCode() == 0) {   //当初始化成功后SignView才做显示处理
            wsHQMethodRegSigner(TokenCache.getUSER_ID(), TokenCache.getUserName(), "签字信息");//初始化手写签批后注册签字信息
            closeHQTimeStamp(true);
            openHQFile(path);
            setHQCallBack(new SignCallBack() {
                @Override
                public void signOut(int type, String message) {
                    // Type 1 commits straight away. Type 2 first asks for confirmation, because
                    // the dialog says no signing was done. Other types are ignored.
                    if (type==1){
                        commitFile();
                    }else if (type==2){
                        signAndUpdate();
                    }
                }

                @Override
                public void notifyChangePage(int pageNo, String type) {
                    System.out.println("接收到页面变更回调：" + pageNo + "," + type);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // With flag "0", a "refresh" event is posted on the LiveDataBus so that observing
                // list pages reload.
                if ("0".equals(flag)) {
                    LiveDataBus.get().with("refresh").setValue("refresh");
                }
                closeHQFile();
                // Cancels OkGo requests tagged with this activity before the screen closes.
                OkGo.getInstance().cancelTag(this);
                deleteFile(BitmapHelper.getImageCacheDir() + hbName);
                setResult(RESULT_OK);
                finish();
                break;
            // Settings turns scrawl mode on and opens the brush panel anchored to shezhi_view.
            case R.id.shezhi:
                pattern = true;
                pizhu.setText("取消签批");
                enterHQScrawlMode();
                openHQScrawlSettingPanel(shezhi_view);
                break;
            case R.id.cachu:
                // The eraser resets pattern and the label, so the next pizhu tap re-enters scrawl
                // mode.
                pattern = false;
                pizhu.setText("签批");
                enterHQEraserMode();
                break;
            case R.id.qingkong:
                pattern = false;
                pizhu.setText("签批");
                exitHQScrawlMode();
                // Leaves scrawl mode, then wipes the strokes on the current page only.
                clearHQCurrentPageScrawl();
                break;
            case R.id.tijiao:
                saveHQFile();
                break;
            case R.id.pizhu:
                if (pattern) {
                    pattern = false;
                    pizhu.setText("签批");
                    exitHQScrawlMode();
                } else {
                    pattern = true;
                    pizhu.setText("取消签批");
                    enterHQScrawlMode();
                }
                break;
            case R.id.shouye:
                // Pages are zero-based, so 0 is the first page. There the user gets a toast
                // instead of a jump.
                if (getHQCurrentPage()==0){
                    ToastUtils.show("当前页已经是第一页");
                }else {
                    pattern = false;
                    pizhu.setText("签批");
                    jumpToHQPDFPage(0);
                }
                break;
            case R.id.tv_enclosure:
                checkEnclosure();
                break;
        }
    }

    private void checkEnclosure() {
        Intent enclosureIntent = new Intent(this, EnclosureListActivity.class);
        enclosureIntent.putExtra("data", viewModel.getBean());
        startActivity(enclosureIntent);
    }

    /**
     * "是" runs commitFile; "否" only closes the dialog.
     */
    private void signAndUpdate() {
        SelectDialog.show(SignActivity.this, "提示", "您还未执行签批操作，是否继续提交文件？", "是", (dialog, which) ->
                SignActivity.this.commitFile(), "否", (dialog, which) -> {
        });
    }

    private void commitFile() {
        DialogUtil.dialogShow(this, "提交中...");
        // Uploads the cached file with the document id, type, rylx and cjrId; cjrId stays null
        // when the extra was absent.
        viewModel.commitPdf(BitmapHelper.getImageCacheDir() + hbName, djid, djtype, rylx, cjrId).observe(this, result -> {
            // The emitted value is not inspected, so any emission is treated as success.
            setResult(RESULT_OK);//通知列表页面刷新
            LiveDataBus.get().with("refresh").setValue("refresh");
            ToastUtils.show("签批成功");
            closeHQFile();
            // closeActivity only calls finish, so the cached file is still deleted after it.
            closeActivity();
            deleteFile(BitmapHelper.getImageCacheDir() + hbName);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back icon and also dismisses a pending wait dialog. Returning
        // false after finish keeps super from handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WaitDialog.dismiss();
            if ("0".equals(flag)) {
                LiveDataBus.get().with("refresh").setValue("refresh");
            }
            closeHQFile();
            OkGo.getInstance().cancelTag(this);
            deleteFile(BitmapHelper.getImageCacheDir() + hbName);
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean deleteFile(String filename) {
        File file = new File(filename);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Pending OkGo requests are cancelled before the activity is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
