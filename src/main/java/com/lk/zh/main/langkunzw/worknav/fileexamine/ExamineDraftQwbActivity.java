/*
 * Shows one document for review: it loads its details and its PDF by djid and type, and lets the
 * user approve or reject it. The opinion field is editable and the action bar shown only when the
 * flag extra is "0". Loading runs in a fixed order: the pdf-path result fills zwName and path,
 * then fires a bus event that starts the download, and the download result opens the PDF into the
 * hidden pdfView. The "cyd" and "nr" tabs switch between the form fields and the PDF. Every exit
 * path deletes the cached PDF and, except the back button and back key, posts "refresh" on the bus
 * before finishing.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.EnclosureListActivity;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * 草拟阶段 发来文 核稿
 */
public class ExamineDraftQwbActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_enclosure)
    TextView tv_enclosure;
    @BindView(R.id.tv_cyd)
    TextView tv_cyd;
    @BindView(R.id.tv_nr)
    TextView tv_nr;
    @BindView(R.id.text_yzh)
    TextView text_yzh;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.lwdw)
    TextView lwdw;
    @BindView(R.id.tv_lwzh)
    TextView tv_lwzh;
    @BindView(R.id.dengji)
    TextView dengji;
    @BindView(R.id.fenshu)
    TextView fenshu;
    @BindView(R.id.biaoti)
    TextView biaoti;
    @BindView(R.id.edit_nbyj)
    EditText edit_nbyj;
    @BindView(R.id.tv_nbyj)
    TextView tv_nbyj;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.ll_linear1)
    LinearLayout ll_linear1;
    @BindView(R.id.ll_linear2)
    LinearLayout ll_linear2;
    @BindView(R.id.qwb_title)
    TextView qwb_title;
    @BindView(R.id.tv_t)
    TextView tv_t;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;

    /**
     * Created in initView; every load and action below goes through it.
     */
    private ReceiveGrantViewModel viewModel;
    /**
     * djid, djtype, state and flag come from the launching intent; flag decides edit mode here,
     * and the others are passed to every view-model call.
     */
    private String djid;
    private String djtype;
    private String state;
    private String flag;
    /**
     * Set from WJBT in setTextView; sent with approval and passed to the reject screen.
     */
    private String title;
    private String cjrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the activity never starts in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_draft_qwb_pdf_activity);
        // initView must run first: it binds the views and creates viewModel, which initData and
        // initEvent both use.
        initView();
        initData();
        initEvent();
    }

    protected void initView() {
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);

        tv_enclosure.setOnClickListener(this);
        // Enclosures start dimmed and unclickable because onClick passes bean, which stays null
        // until getPdfPath returns.
        tv_enclosure.setAlpha(0.5f);
        tv_enclosure.setClickable(false);
        edit_nbyj.setVisibility(View.VISIBLE);
        tv_nbyj.setVisibility(View.GONE);

    }

    /**
     * path and zwName hold the QIANPI file's location and name; zwName also builds the cache path
     * that is opened and later deleted.
     */
    private String path;
    private String zwName;
    GetPdfPathBean bean;

    @SuppressLint("SetTextI18n")
    protected void initData() {
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        djtype = intent.getStringExtra("type");
        state = intent.getStringExtra("state");
        flag = intent.getStringExtra("flag");

        // With flag "0" the opinion is editable and the action bar shows. Otherwise the opinion is
        // read-only and the bar is INVISIBLE, so it still takes up its layout space.
        if ("0".equals(flag)) {
            ll_operation.setVisibility(View.VISIBLE);
            tv_nbyj.setVisibility(View.GONE);
            edit_nbyj.setVisibility(View.VISIBLE);
        } else {
            tv_nbyj.setVisibility(View.VISIBLE);
            edit_nbyj.setVisibility(View.GONE);
            ll_operation.setVisibility(View.INVISIBLE);
        }
        DialogUtil.dialogShow(this, "加载中...");
        // cjrid comes only from this result; approve and reject do nothing until it arrives.
        viewModel.getReceiveDet(djid, djtype).observe(this, result -> {
            setTextView(result);
            cjrid = result.getData().getCJRID();
        });

        viewModel.getPdfPath(djid, djtype, "", "").observe(this, getPdfPathBean -> {
            tv_enclosure.setAlpha(1);
            tv_enclosure.setClickable(true);
            bean = getPdfPathBean;
            zwName =getPdfPathBean.getData().getQIANPI().getFILENAME();
            path =getPdfPathBean.getData().getQIANPI().getPath();
            // Posting here, not downloading directly, makes the download start only after zwName
            // and path are set.
            LiveDataBus.get().with("ExamineDraftQwbActivity").setValue("ExamineDraftQwbActivity");
        });

        LiveDataBus.get().with("ExamineDraftQwbActivity", String.class).observe(this, s -> {
            WaitDialog.show(this,"加载中...").setCanCancel(true);
            // Downloads into the image cache directory under zwName, where the observer below
            // expects to find it.
            viewModel.downPdf(zwName,path);
        });

        viewModel.getDownLoadPdfLd().observe(this, new Observer<ResponseBody>() {
            @Override
            public void onChanged(ResponseBody responseBody) {
                openPdf(BitmapHelper.getImageCacheDir()+zwName);
                // The PDF is loaded but kept hidden; showContent reveals it when the "nr" tab is
                // tapped.
                pdfView.setVisibility(View.GONE);
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void setTextView(ReceiveDraftBean result) {
        text_yzh.setText(result.getData().getYZH());
        tv_date.setText(result.getData().getDJRQ());//日期
        lwdw.setText(result.getData().getLWDW());
        tv_lwzh.setText(result.getData().getLWZH());
        // Only WJLX values "1", "2" and "3" set a label; for example "2" shows 机密. Any other
        // value, or an empty one, leaves dengji unchanged.
        if (!StringUtils.isEmpty(result.getData().getWJLX())) {
            switch (result.getData().getWJLX()) {
                case "1":
                    dengji.setText("秘密");
                    break;
                case "2":
                    dengji.setText("机密");
                    break;
                case "3":
                    dengji.setText("绝密");
                    break;
            }
        }

        fenshu.setText(result.getData().getFS());
        biaoti.setMovementMethod(ScrollingMovementMethod.getInstance());//设置文字多时可以滑动
        biaoti.setText(result.getData().getWJBT());
        edit_nbyj.setText(result.getData().getNBYJ());
        title = result.getData().getWJBT();
        // The editable field or the read-only text gets the opinion, matching the visibility
        // chosen in initData.
        if ("0".equals(flag)) {
            edit_nbyj.setText(result.getData().getNBYJ());
        } else {
            tv_nbyj.setMovementMethod(ScrollingMovementMethod.getInstance());//设置文字多时可以滑动
            tv_nbyj.setText(result.getData().getNBYJ());
        }
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_cyd.setOnClickListener(this);
        tv_nr.setOnClickListener(this);
        tv_t.setOnClickListener(this);
        tv_no.setOnClickListener(this);

        // Each emission of the pdf-path LiveData, as opposed to the one-off getPdfPath call, opens
        // the signing screen on the HB file. flag is fixed to "0" and cjrid is passed on, then
        // this screen closes.
        viewModel.getPdfPathLd().observe(this, getPdfPathBean -> {
            Intent intent = new Intent(this, AgreeAndSignActivity.class);
            intent.putExtra("djid",djid);
            intent.putExtra("type",djtype);
            intent.putExtra("flag","0");
            intent.putExtra("rylx","");
            intent.putExtra("cjrId",cjrid);
            intent.putExtra("path",getPdfPathBean.getData().getHB().getPath());
            intent.putExtra("name",getPdfPathBean.getData().getHB().getFILENAME());
            // The cached PDF is removed before leaving so a later visit downloads it again.
            deleteFile(BitmapHelper.getImageCacheDir() + zwName);
            LiveDataBus.get().with("refresh").setValue("refresh");
            startActivity(intent);
            finish();
        });
    }
    private void openPdf(String path) {
        File file = new File(path);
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
                // The back arrow and the hardware back key both delete the cache and return
                // RESULT_OK to the caller.
                deleteFile(BitmapHelper.getImageCacheDir() + zwName);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_enclosure:
                Intent intent = new Intent(this, EnclosureListActivity.class);
                intent.putExtra("data",bean);
                startActivity(intent);
                break;
            case R.id.tv_cyd:
               showFile();
                break;
            case R.id.tv_nr:
                showContent();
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
                Intent intent1 = new Intent(this, NotAgreeActivity.class);
                intent1.putExtra("djid",djid);
                intent1.putExtra("type",djtype);
                intent1.putExtra("cjrId",cjrid);
                intent1.putExtra("title",title);
                //删除本地缓存的文件
                deleteFile(BitmapHelper.getImageCacheDir() + zwName);
                startActivity(intent1);
                // "refresh" is posted before finish so listening screens reload after the
                // rejection.
                LiveDataBus.get().with("refresh").setValue("refresh");
                finish();
                break;
        }

    }

    private void showFile() {
        // Highlights the "cyd" tab and shows the form fields while hiding the PDF; showContent
        // does the reverse.
        tv_cyd.setTextColor(Color.parseColor("#E51C23"));
        tv_nr.setTextColor(Color.parseColor("#202020"));
        pdfView.setVisibility(View.GONE);
        text_yzh.setVisibility(View.VISIBLE);
        ll_linear1.setVisibility(View.VISIBLE);
        ll_linear2.setVisibility(View.VISIBLE);
        qwb_title.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        tv_nr.setTextColor(Color.parseColor("#E51C23"));
        tv_cyd.setTextColor(Color.parseColor("#202020"));

        pdfView.setVisibility(View.VISIBLE);
        text_yzh.setVisibility(View.GONE);
        ll_linear1.setVisibility(View.GONE);
        ll_linear2.setVisibility(View.GONE);
        qwb_title.setVisibility(View.GONE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            deleteFile(BitmapHelper.getImageCacheDir()+zwName);
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /***
     *核稿通过
     */
    private void examineYes() {
        DialogUtil.dialogShow(this, "...");
        String nbStr = "";
        // An empty opinion field is sent as "".
        if (edit_nbyj.getText().toString().length() > 0) {
            nbStr = edit_nbyj.getText().toString();
        }
        // The result value is not read. Any emission opens a dialog: "签字" starts adoptAndSign and
        // then agreePath, and "不需要" clears the cache, posts refresh and closes.
        viewModel.examineYes(djid, cjrid, djtype, nbStr, title, "").observe(this, result ->
                SelectDialog.show(this, "提示", "您已审核通过本文件，\n是否需要对本文件进行签字？", "签字", (dialog, which) -> {
                    DialogUtil.dialogShow(this, "加载中...");
                    // agreePath is called with flag "0" once adoptAndSign answers.
                    viewModel.adoptAndSign(djid, djtype, state, cjrid).observe(this, result1 ->
                            viewModel.agreePath(djid, djtype, "0", "")
                    );
                }, "不需要", (dialog, which) -> {
                    deleteFile(BitmapHelper.getImageCacheDir() + zwName);
                    LiveDataBus.get().with("refresh").setValue("refresh");
                    finish();
                }));
    }


    /*** 删除单个文件
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    @Override
    public boolean deleteFile(String filePath$Name) {
        File file = new File(filePath$Name);
        // Returns true only when the path is an existing regular file that was deleted.
        // Directories, missing paths and failed deletes return false.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

}
