/*
 * Shows one draft document for review, lets the user read its PDF and attachments, and approves or
 * rejects it. initData asks ReceiveGrantViewModel for the detail record and the PDF path. When the
 * path arrives, a LiveDataBus event starts the download into the image cache dir, and the download
 * observer opens the file in pdfView. Approval runs through examineYes and can end in
 * AgreeAndSignActivity through the getPdfPathLd observer set in initEvent, while rejection hands
 * off to NotAgreeActivity. Each shown way of closing the screen deletes the cached PDF first.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DraftZFDetailBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.EnclosureListActivity;

import java.io.File;

public class ExamineDraftDwActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_enclosure)
    TextView tv_enclosure;
    @BindView(R.id.tv_cyd)
    TextView tv_cyd;
    @BindView(R.id.tv_nr)
    TextView tv_nr;
    @BindView(R.id.bianhao)
    TextView bianhao;
    @BindView(R.id.riqi)
    TextView riqi;
    @BindView(R.id.miji)
    TextView miji;
    @BindView(R.id.fenshu)
    TextView fenshu;
    @BindView(R.id.lwdw)
    TextView lwdw;
    @BindView(R.id.lwwh)
    TextView lwwh;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_nbyj)
    TextView et_nbyj;
    @BindView(R.id.beizhu)
    TextView beizhu;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;
    @BindView(R.id.tv_t)
    TextView tv_t;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.content_title)
    TextView content_title;
    @BindView(R.id.nbyj)
    TextView nbyj;

    private ReceiveGrantViewModel viewModel;
    /**
     * Record id and type from the intent; both are sent with every view-model request and onward
     * intent.
     */
    private String djid;
    private String djtype;
    /**
     * "1" opens the screen read-only; any other value, including null, allows approve and reject.
     */
    private String flag;
    private String path;
    private String pdfName;
    private String title;
    /**
     * Stays null until the detail record arrives; the approve and reject taps are ignored until
     * then.
     */
    private String cjrid;
    /**
     * Passed from the intent straight to adoptAndSign.
     */
    private String state;
    /**
     * Whole PDF-path response, forwarded to the attachment list; null until the path request
     * returns.
     */
    GetPdfPathBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is fixed before super.onCreate so the activity starts in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_draft_dw_activity);
        // Order matters: initView binds the views and creates viewModel, and both initData and
        // initEvent use them.
        initView();
        initData();
        initEvent();
    }

    protected void initView() {
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).
                statusBarDarkFont(true).init();
        // A static setting, so it applies to every dialog this library shows afterwards, not only
        // on this screen.
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        tv_enclosure.setOnClickListener(this);
        // The attachment button starts dimmed and disabled because bean is still null; the path
        // observer below enables it.
        tv_enclosure.setAlpha(0.5f);
        tv_enclosure.setClickable(false);
    }

    @SuppressLint("SetTextI18n")
    protected void initData() {
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        djtype = intent.getStringExtra("type");
        flag = intent.getStringExtra("flag");
        state = intent.getStringExtra("state");
        // Read-only mode hides the operation bar but keeps its space (INVISIBLE) and swaps the
        // editable opinion field for the display-only one.
        if ("1".equals(flag)) {
            ll_operation.setVisibility(View.INVISIBLE);
            et_nbyj.setVisibility(View.GONE);
            nbyj.setVisibility(View.VISIBLE);
        } else {
            et_nbyj.setVisibility(View.VISIBLE);
            nbyj.setVisibility(View.GONE);
            ll_operation.setVisibility(View.VISIBLE);
        }
        viewModel.getReceiveZFDet(djid, djtype).observe(this, this::setTextView);
        viewModel.getPdfPath(djid, djtype, "", "").observe(this, getPdfPathBean -> {
            tv_enclosure.setAlpha(1f);
            tv_enclosure.setClickable(true);
            bean = getPdfPathBean;
            // Takes the path and file name from the QIANPI entry; the download and every later
            // deleteFile call rely on pdfName.
            path = getPdfPathBean.getData().getQIANPI().getPath();
            pdfName = getPdfPathBean.getData().getQIANPI().getFILENAME();
            // Publishes on the "examineDraftDwActivity" key so the observer below starts the
            // download only after path and pdfName are known.
            LiveDataBus.get().with("examineDraftDwActivity").setValue("examineDraftDwActivity");
        });

        LiveDataBus.get().with("examineDraftDwActivity", String.class).observe(this, s -> {
            // The wait dialog stays on screen while the download runs.
            WaitDialog.show(this, "加载中...");
            viewModel.downPdf(pdfName, path);
        });
        viewModel.getDownLoadPdfLd().observe(this, responseBody -> {
            // Reads the file from the same cache path that deleteFile removes later.
            openPdf(BitmapHelper.getImageCacheDir() + pdfName);
            // Kept hidden until the user switches to the content tab with tv_nr.
            pdfView.setVisibility(View.GONE);
        });
    }

    @SuppressLint("SetTextI18n")
    private void setTextView(DraftZFDetailBean result) {
        bianhao.setText(result.getData().getYZH());
        cjrid = result.getData().getCJRID();
        // MJ "1" and "2" each map to a fixed label. An empty or other value leaves miji showing
        // whatever the layout gave it.
        if (!StringUtils.isEmpty(result.getData().getMJ())) {
            switch (result.getData().getMJ()) {
                case "1":
                    miji.setText("机密");
                    break;
                case "2":
                    miji.setText("绝密");
                    break;
            }
        }
        // Keeps the first ten characters of CJSJ. A value shorter than ten throws
        // StringIndexOutOfBoundsException.
        riqi.setText(result.getData().getCJSJ().substring(0, 10));
        fenshu.setText(result.getData().getFS());
        lwdw.setText(result.getData().getLWDW());
        lwwh.setText(result.getData().getLWZH());
        tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_title.setText(result.getData().getWJBT());
        beizhu.setMovementMethod(ScrollingMovementMethod.getInstance());
        beizhu.setText(result.getData().getREMARK());
        title = result.getData().getWJBT();
        // The flag decides which of the two opinion views gets NBYJ, matching the visibility
        // chosen in initData.
        if ("1".equals(flag)) {
            nbyj.setMovementMethod(ScrollingMovementMethod.getInstance());
            nbyj.setText(result.getData().getNBYJ());
        } else {
            et_nbyj.setText(result.getData().getNBYJ());
        }
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_cyd.setOnClickListener(this);
        tv_nr.setOnClickListener(this);
        tv_t.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        // Fires when agreePath, started after signing in examineYes, delivers its result. The
        // signing screen uses the HB entry rather than the QIANPI entry used for viewing.
        viewModel.getPdfPathLd().observe(this, getPdfPathBean -> {
            Intent intent1 = new Intent(this, AgreeAndSignActivity.class);
            intent1.putExtra("djid", djid);
            intent1.putExtra("type", djtype);
            intent1.putExtra("flag", "0");
            intent1.putExtra("rylx", "");
            intent1.putExtra("cjrId", cjrid);
            intent1.putExtra("path", getPdfPathBean.getData().getHB().getPath());
            intent1.putExtra("name", getPdfPathBean.getData().getHB().getFILENAME());
            //删除本地缓存的文件
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            // Tells observers of the "refresh" key to reload before this screen closes.
            LiveDataBus.get().with("refresh").setValue("refresh");
            startActivity(intent1);
            finish();
        });
    }

    private void openPdf(String pdfPath) {
        File file = new File(pdfPath);
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange((page, pageCount) -> setTitle(String.format("%s %s /%s", "", page + 1, pageCount)))
                .enableAnnotationRendering(true)
                .swipeHorizontal(false)
                .spacing(10)
                .onPageError((page, t) -> {
                })
                .load();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //删除本地缓存的文件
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
                //查看附件
                Intent intent = new Intent(this, EnclosureListActivity.class);
                intent.putExtra("data", bean);
                startActivity(intent);
                break;
            case R.id.tv_t:
                if (cjrid == null) {
                    break;
                }
                examineYes();
                break;
            case R.id.tv_no:
                if (cjrid == null) {
                    break;
                }
                //点击拒绝销毁当前页面，新建意见编辑页面
                Intent intent1 = new Intent(this, NotAgreeActivity.class);
                intent1.putExtra("djid", djid);
                intent1.putExtra("type", djtype);
                intent1.putExtra("cjrId", cjrid);
                intent1.putExtra("title", title);
                //删除本地缓存的文件
                deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                startActivity(intent1);
                finish();
                break;
        }
    }

    private void showFile() {
        // Tabs are marked by colour: the active one red, the other dark grey.
        tv_cyd.setTextColor(Color.parseColor("#E51C23"));
        tv_nr.setTextColor(Color.parseColor("#202020"));
        pdfView.setVisibility(View.GONE);
        ll_title.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.VISIBLE);
        content_title.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        tv_nr.setTextColor(Color.parseColor("#E51C23"));
        tv_cyd.setTextColor(Color.parseColor("#202020"));
        pdfView.setVisibility(View.VISIBLE);
        ll_title.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
        content_title.setVisibility(View.GONE);
    }

    private void examineYes() {
        DialogUtil.dialogShow(this, "...");
        String nbStr = "";
        // Sends an empty string when nothing was typed.
        if (et_nbyj.getText().toString().length() > 0) {
            nbStr = et_nbyj.getText().toString();
        }
        // A success response offers a choice. Signing calls adoptAndSign and then agreePath, whose
        // result reaches the getPdfPathLd observer in initEvent. Declining deletes the cache,
        // posts a refresh and closes.
        viewModel.examineYes(djid, cjrid, djtype, nbStr, title, "").observe(this, statusBean -> {
            SelectDialog.show(this, "提示", "您已审核通过本文件，\n是否需要对本文件进行签字？", "签字", (dialog, which) -> {
                DialogUtil.dialogShow(this, "加载中...");
                viewModel.adoptAndSign(djid, djtype,state,cjrid).observe(this, result -> {
                    viewModel.agreePath(djid, djtype, "0", "");
                });
            }, "不需要", (dialog, which) -> {
                //删除本地缓存的文件
                deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                LiveDataBus.get().with("refresh").setValue("refresh");
                finish();
            });
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like iv_back: delete the cached PDF, report RESULT_OK and finish,
        // instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //删除本地缓存的文件
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //删除文件
    @Override
    public boolean deleteFile(String filePathAndName) {
        File myFilePath = new File(filePathAndName);
        if (myFilePath.isFile() && myFilePath.exists()) {
            return myFilePath.delete();
        }
        return false;
    }
}
