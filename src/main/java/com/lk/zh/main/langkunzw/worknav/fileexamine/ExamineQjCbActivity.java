/*
 * Shows one document record for review, lets the user approve or reject it, and on approval offers
 * a signing step. Loading runs as a chain: the detail request fills the form and supplies cjrid
 * and title. The PDF-path request stores the signed-page file name and path and posts on the
 * LiveDataBus "examineDraftDwActivity" channel. That channel's observer starts the download, and
 * the download result opens the cached file in the inherited viewer. When flag is "1" the screen
 * is read-only. Every exit path deletes the cached PDF.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DraftZFDetailBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.EnclosureListActivity;
import com.lk.zh.main.langkunzw.worknav.signutils.SignUtilActivity;
import com.nj.wellsign.young.wellsignsdk.entrance.ReturnResult;
import com.nj.wellsign.young.wellsignsdk.entrance.SignCallBack;

import java.io.File;
import java.util.Objects;

/**
 * Inherits the viewer and signing helpers (initializeSNKey, openHQFile, closeHQFile, page
 * navigation) from SignUtilActivity and handles all of its own clicks through onClick.
 */
public class ExamineQjCbActivity extends SignUtilActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.fa_btn)
    FloatingActionButton faBtn;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_cyd)
    TextView tv_cyd;
    @BindView(R.id.tv_nr)
    TextView tv_nr;
    @BindView(R.id.tv_enclosure)
    TextView tv_enclosure;
    @BindView(R.id.tv_t)
    TextView tv_t;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.ll_white_back)
    LinearLayout ll_white_back;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;

    @BindView(R.id.rl_root_hq)
    View rl_root_hq;

    @BindView(R.id.tv_lwzh)
    TextView tv_lwzh;

    @BindView(R.id.tv_yzh)
    TextView tv_yzh;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.lwdw)
    TextView lwdw;
    @BindView(R.id.tv_dengji)
    TextView tv_dengji;
    @BindView(R.id.tv_miji)
    TextView tv_miji;
    @BindView(R.id.et_fs_yj)
    EditText et_fs_yj;
    @BindView(R.id.ed_content)
    TextView ed_content;
    @BindView(R.id.tv_fs_yj)
    TextView tv_fs_yj;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_shenhe)
    TextView tv_shenhe;
    @BindView(R.id.tv_chengban)
    TextView tv_chengban;

    /**
     * djid and djtype come from the launching intent and key every request. cjrid and title are
     * filled only by the detail response.
     */
    private ReceiveGrantViewModel viewModel;
    private String djid, djtype, flag, state, cjrid,title;
    /**
     * Kept whole so the attachment screen can receive the full response. It stays null until
     * getPdfPath answers.
     */
    GetPdfPathBean bean;
    /**
     * Name and path of the QIANPI entry. The local copy lives at the image cache directory plus
     * pdfName.
     */
    private String path, pdfName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // initView has to run first because it creates viewModel, which initData and initEvent
        // use.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.file_qiji_cb_activity);
    }

    protected void initView() {
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // The field is static, so the style applies to every dialog from that library, not just
        // this screen's.
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        tv_enclosure.setOnClickListener(this);
        // The attachment link starts faded and unclickable because its click handler reads bean.
        // It is enabled only in the getPdfPath observer, after bean is set.
        tv_enclosure.setAlpha(0.5f);
        tv_enclosure.setClickable(false);
        // The floating button belongs to the PDF tab, so it stays hidden until showContent.
        faBtn.hide();
    }

    @SuppressLint("SetTextI18n")
    protected void initData() {
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        djtype = intent.getStringExtra("type");
        flag = intent.getStringExtra("flag");
        state = intent.getStringExtra("state");
        // Flag "1" means view only: the operation bar is hidden but keeps its space, and the
        // read-only text views replace the editable ones.
        if ("1".equals(flag)) {
            ll_operation.setVisibility(View.INVISIBLE);
            tv_fs_yj.setVisibility(View.VISIBLE);
            et_fs_yj.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            ed_content.setVisibility(View.GONE);
        } else {
            tv_fs_yj.setVisibility(View.GONE);
            et_fs_yj.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            ed_content.setVisibility(View.VISIBLE);
        }
        viewModel.getReceiveZFDet(djid, djtype).observe(this, this::setTextView);
        viewModel.getPdfPath(djid, djtype, "", "").observe(this, data -> {
            tv_enclosure.setAlpha(1);
            tv_enclosure.setClickable(true);
            bean = data;
            path = data.getData().getQIANPI().getPath();
            pdfName = data.getData().getQIANPI().getFILENAME();
            // Posting here triggers the observer registered just below. That observer relies on
            // pdfName and path already having been assigned above.
            LiveDataBus.get().with("examineDraftDwActivity").setValue("examineDraftDwActivity");
        });
        LiveDataBus.get().with("examineDraftDwActivity", String.class).observe(this, o -> {
            // The wait dialog covers the download, and the download's result is handled by the
            // getDownLoadPdfLd observer.
            WaitDialog.show(this, "加载中...");
            viewModel.downPdf(pdfName, path);
        });
        viewModel.getDownLoadPdfLd().observe(this, data ->
                openPdf(BitmapHelper.getImageCacheDir() + pdfName));
    }

    @SuppressLint("SetTextI18n")
    private void setTextView(DraftZFDetailBean data) {
        tv_yzh.setText(data.getData().getYZH());
        tv_data.setText(data.getData().getDJRQ());
        lwdw.setText(data.getData().getLWDW());
        tv_lwzh.setText(data.getData().getLWZH());
        // JJCD codes "1" through "5" map to urgency labels. An empty or unknown code leaves the
        // view's previous text. For example, "3" shows 加急.
        if (!StringUtils.isEmpty(data.getData().getJJCD())) {
            switch (data.getData().getJJCD()) {
                case "1":
                    tv_dengji.setText("特提");
                    break;
                case "2":
                    tv_dengji.setText("特急");
                    break;
                case "3":
                    tv_dengji.setText("加急");
                    break;
                case "4":
                    tv_dengji.setText("平急");
                    break;
                case "5":
                    tv_dengji.setText("急件");
                    break;
                default:
                    break;
            }
        }
        // MJ codes "0" through "2" map to secrecy labels, and any other value leaves the view
        // unchanged.
        if (!StringUtils.isEmpty(data.getData().getMJ())) {
            String status = data.getData().getMJ();
            switch (status) {
                case "0":
                    tv_miji.setText("秘密");
                    break;
                case "1":
                    tv_miji.setText("机密");
                    break;
                case "2":
                    tv_miji.setText("绝密");
                    break;
            }
        }
        // Any flag other than "1" writes into the editable fields. A flag of "1" fills the
        // read-only views.
        if (!Objects.equals("1", flag)) {
            et_fs_yj.setText(data.getData().getFSBLYJ());
            ed_content.setText(data.getData().getZYNR());
        } else {
            tv_fs_yj.setText(data.getData().getFSBLYJ());
            tv_content.setText(data.getData().getZYNR());
        }
       tv_title.setText(data.getData().getWJBT());
        tv_fs_yj.setText(data.getData().getFSBLYJ());
        tv_shenhe.setText(data.getData().getSH());
        tv_chengban.setText(data.getData().getCB());
        // Until this runs, cjrid is null and both the approve and reject buttons do nothing.
        cjrid = data.getData().getCJRID();
        title = data.getData().getWJBT();
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_cyd.setOnClickListener(this);
        tv_nr.setOnClickListener(this);
        tv_t.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        // This emits only after agreePath is called from the signing branch of examineYes. It
        // closes the viewer and opens the signing screen with the HB entry's file. Before
        // finishing, it deletes the cached PDF and asks listeners on "refresh" to reload.
        viewModel.getPdfPathLd().observe(ExamineQjCbActivity.this, data -> {
            closeHQFile();
            Intent intent = new Intent(ExamineQjCbActivity.this, AgreeAndSignActivity.class);
            intent.putExtra("djid", djid);
            intent.putExtra("type", djtype);
            intent.putExtra("flag", "0");
            intent.putExtra("rylx", "");
            intent.putExtra("cjrId", cjrid);
            intent.putExtra("path", data.getData().getHB().getPath());
            intent.putExtra("name", data.getData().getHB().getFILENAME());
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            LiveDataBus.get().with("refresh").setValue("refresh");
            startActivity(intent);
            finish();
        });
        faBtn.setOnClickListener(v -> {
            // Page 0 is the first page, so on the first page the user gets a toast instead of a
            // jump.
            if (getHQCurrentPage() == 0) {
                ToastUtils.show("当前页已经是第一页");
            } else {
                jumpToHQPDFPage(0);
            }
        });
    }

    private void openPdf(String data) {
        // The file is opened and the callback registered only when initialization returns code 0.
        // Any other code leaves the PDF area empty without a message.
        ReturnResult returnResult = initializeSNKey(this, "YOUR_SN_KEY", "YOUR_LICENSE_KEY");
        if (returnResult.getReturnCode() == 0) {
            openHQFile(data);
            setHQCallBack(new SignCallBack() {
                @Override
                public void signOut(int code, String result) {
                    // A non-negative code from the viewer closes both the viewer and this
                    // activity. Negative codes are ignored.
                    if (code >= 0) {
                        closeHQFile();
                        closeActivity();
                    }
                }

                @Override
                public void notifyChangePage(int currentPage, String operatorType) {
                    // Page changes are only logged to standard output.
                    System.out.println("接收到页面变更回调：" + currentPage + "," + operatorType);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back from the toolbar removes the cached PDF and reports RESULT_OK to the
                // caller.
                deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_cyd:
                showFile();
                break;
            case R.id.tv_nr:
                showContent();
                break;
            case R.id.tv_enclosure:
                // An empty attachment list only shows a toast. Otherwise the whole response is
                // passed on, so the attachment screen receives both the list and its paths.
                if (bean.getData().getFUJIAN().size() == 0) {
                    ToastUtils.show("未添加附件");
                    return;
                } else {
                    Intent intent = new Intent(this, EnclosureListActivity.class);
                    intent.putExtra("data", bean);
                    startActivity(intent);
                }
                break;
            case R.id.tv_t:
                // The null check blocks approval until the detail response has supplied cjrid.
                if (cjrid == null) {
                    break;
                }
                examineYes();
                break;
            case R.id.tv_no:
                if (cjrid == null) {
                    break;
                }
                Intent intent = new Intent(this, NotAgreeActivity.class);
                intent.putExtra("djid", djid);
                intent.putExtra("type", djtype);
                intent.putExtra("cjrId", cjrid);
                intent.putExtra("title",title);
                //删除本地缓存的文件
                deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void showFile() {
        // The active tab is drawn red and the other dark grey. This tab shows the form and hides
        // the PDF area.
        tv_cyd.setTextColor(Color.parseColor("#E51C23"));
        tv_nr.setTextColor(Color.parseColor("#202020"));
        rl_root_hq.setVisibility(View.GONE);
        ll_title.setVisibility(View.VISIBLE);
        ll_white_back.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.VISIBLE);
        // The operation bar follows the same flag rule as initData, so returning to this tab does
        // not reveal the buttons in view-only mode.
        ll_operation.setVisibility("1".equals(flag) ? View.INVISIBLE : View.VISIBLE);
        faBtn.hide();
    }

    private void showContent() {
        tv_nr.setTextColor(Color.parseColor("#E51C23"));
        tv_cyd.setTextColor(Color.parseColor("#202020"));
        // Shows the PDF area full-screen by hiding the form, title and operation bar. The floating
        // button becomes available for the return to page 1.
        rl_root_hq.setVisibility(View.VISIBLE);
        ll_title.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
        ll_white_back.setVisibility(View.GONE);
        ll_operation.setVisibility(View.GONE);
        faBtn.show();
    }

    private void examineYes() {
        DialogUtil.dialogShow(this, "...");
        String nbStr = "";
        // Empty fields send "". Read-only mode never reaches here because its operation bar, which
        // holds the approve button, is hidden.
        if (et_fs_yj.getText().toString().length() > 0) {
            nbStr = et_fs_yj.getText().toString();
        }
        String zynr = "";
        if (ed_content.getText().toString().length() > 0) {
            zynr = ed_content.getText().toString();
        }
        // After a successful approval the user chooses whether to sign. Choosing 签字 calls
        // adoptAndSign and then agreePath, whose result comes back through the getPdfPathLd
        // observer in initEvent. Choosing 不需要 cleans up, requests a refresh and closes.
        viewModel.examineYes(djid, cjrid, djtype, nbStr, title, zynr).observe(this,
                data -> SelectDialog.show(this, "提示",
                        "您已审核通过本文件，\n是否需要对本文件进行签字？",
                        "签字", (dialog, which) -> {
                            DialogUtil.dialogShow(this, "加载中...");
                            viewModel.adoptAndSign(djid, djtype, state, cjrid).observe(this, i -> {
                                viewModel.agreePath(djid, djtype, "0", "");
                            });
                        }, "不需要", (dialog, which) -> {
                    deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                    LiveDataBus.get().with("refresh").setValue("refresh");
                    finish();
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //实现返回键功能
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This request goes through the empty override below.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        super.onConfigurationChanged(newConfig);
    }

    // Orientation requests are ignored.
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }
}
