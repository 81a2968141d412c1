/*
 * Read-only detail screen for one registered file, toggling between its registration form and a
 * PDF of the file body. Three ViewModel LiveData streams drive it. The detail record fills the
 * text views. The path record enables the attachment button and starts a download. The download
 * stream then opens the cached file. pdfName is set by the path callback and read both by the
 * download callback and by the cache cleanup on back. The tabs tv_cyd and tv_nr swap visibility
 * between the form rows and the PDF view.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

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
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.EnclosureListActivity;

import java.io.File;

import okhttp3.ResponseBody;

public class DraftPdfDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_enclosure)
    TextView tv_enclosure;
    @BindView(R.id.tv_cyd)
    TextView tv_cyd;
    @BindView(R.id.tv_nr)
    TextView tv_nr;
    @BindView(R.id.text_yzh)
    TextView yzh;
    @BindView(R.id.dengji)
    TextView dengji;  //等级
    @BindView(R.id.tv_lwzh)
    TextView lwzh;  //来文字号
    @BindView(R.id.lwdw)
    TextView lwdw;    //来文单位
    @BindView(R.id.biaoti)
    TextView tv_title;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.ll_linear1)
    LinearLayout ll_linear1;
    @BindView(R.id.ll_linear2)
    LinearLayout ll_linear2;
    @BindView(R.id.edit_nbyj)
    EditText et_nbyj;
    @BindView(R.id.qwb_title)
    TextView qwb_title;

    @BindView(R.id.fenshu)
    TextView fenshu;
    @BindView(R.id.tv_date)
    TextView tv_date;

    private ReceiveGrantViewModel viewModel;

    @BindView(R.id.tv_nbyj)
    TextView tv_nbyj;

    /**
     * Null until the path response arrives. It names the downloaded file inside BitmapHelper's
     * cache directory, both when opening it and when deleting it.
     */
    String pdfName;

    @BindView(R.id.tv_toolbar)
    TextView tv_toolbar;

    /**
     * Passed whole to EnclosureListActivity. It is null until the path response, which is why the
     * attachment button starts disabled.
     */
    GetPdfPathBean pathBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_draft_qwb_pdf_activity);
        initView();
        initData();
        initEvent();
    }

    protected void initView() {
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        DialogSettings.style = DialogSettings.STYLE_IOS;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        tv_enclosure.setOnClickListener(this);
        // Dimmed and unclickable until onChanged for the path record re-enables it, so the
        // attachment list never opens with a null pathBean.
        tv_enclosure.setAlpha(0.5f);
        tv_enclosure.setClickable(false);
        // Shows the opinion as read-only text, keeping the edit field hidden.
        et_nbyj.setVisibility(View.GONE);
        tv_nbyj.setVisibility(View.VISIBLE);
        tv_toolbar.setText("收文详情");
    }


    @SuppressLint("SetTextI18n")
    protected void initData() {
        Intent intent = getIntent();
        String djid = intent.getStringExtra("djid");
        String djtype =intent.getStringExtra("type");
        // Both observers are bound to this activity's lifecycle, so callbacks stop once it is
        // destroyed.
        viewModel.getReceiveDet(djid, djtype).observe(this, new Observer<ReceiveDraftBean>() {
            @Override
            public void onChanged(ReceiveDraftBean result) {
                setTextView(result);
            }
        });

        viewModel.getPdfPath(djid, djtype,"","").observe(this, new Observer<GetPdfPathBean>() {
            @Override
            public void onChanged(GetPdfPathBean getPdfPathBean) {
                // Re-enabled here because pathBean is assigned in the same callback before any
                // later tap can read it.
                tv_enclosure.setAlpha(1.0f);
                tv_enclosure.setClickable(true);
                pathBean = getPdfPathBean;
                // Takes the path and file name from the QIANPI entry, then starts the download.
                // Its result comes back through getDownLoadPdfLd, observed below.
                String filePath = getPdfPathBean.getData().getQIANPI().getPath();
                pdfName = getPdfPathBean.getData().getQIANPI().getFILENAME();
                WaitDialog.show(DraftPdfDetailActivity.this, "加载中...");
                viewModel.downPdf(pdfName, filePath);
            }
        });


        viewModel.getDownLoadPdfLd().observe(this, new Observer<ResponseBody>() {
            @Override
            public void onChanged(ResponseBody responseBody) {
                // The response body is not read here. The file is opened from the cache directory
                // joined with pdfName, and the view is then hidden, so the form stays in front
                // until the user taps tv_nr.
                openPdf(BitmapHelper.getImageCacheDir() + pdfName);
                pdfView.setVisibility(View.GONE);
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void setTextView(ReceiveDraftBean result) {
        // Fills the form. WJLX 1, 2 or 3 maps to one of three classification labels, and an empty
        // or other value leaves dengji as laid out. Title and opinion scroll within their own
        // views.
        yzh.setText(result.getData().getYZH());
        //来文字号
        lwzh.setText(result.getData().getLWZH());
        //来文单位
        lwdw.setText(result.getData().getLWDW());
        //密级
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
        //份数
        fenshu.setText(result.getData().getFS());
        tv_date.setText(result.getData().getDJRQ());
        tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_title.setText(result.getData().getWJBT());
        tv_nbyj.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_nbyj.setText(result.getData().getNBYJ());

    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_cyd.setOnClickListener(this);
        tv_nr.setOnClickListener(this);
    }

    /**
     * Loads from page 0 with vertical scrolling, 10 spacing and annotations rendered. On each page
     * change the activity title becomes the 1-based page over the total, with a leading space:
     * index 2 of 5 gives " 3 /5". The page-error listener has an empty body.
     */
    private void openPdf(String filePath) {
        File file = new File(filePath);
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        setTitle(String.format("%s %s /%s", "", page + 1, pageCount));
                    }
                })
                .enableAnnotationRendering(true)
                .swipeHorizontal(false)
                .spacing(10)
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                    }
                })
                .load();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                // Removes the cached PDF before closing, the same as the back key does.
                deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                finish();
                break;
            case R.id.tv_cyd:
                showFile();
                break;
            case R.id.tv_enclosure:
                intent = new Intent(this, EnclosureListActivity.class);
                intent.putExtra("data", pathBean);
                startActivity(intent);
                break;
            case R.id.tv_nr:
                showContent();
                break;
        }
    }

    private void showFile() {
        // Highlights the form tab and dims the content tab, then shows the form rows and hides the
        // PDF. showContent does the exact reverse.
        tv_cyd.setTextColor(Color.parseColor("#E51C23"));
        tv_nr.setTextColor(Color.parseColor("#202020"));
        pdfView.setVisibility(View.GONE);
        ll_linear1.setVisibility(View.VISIBLE);
        ll_linear2.setVisibility(View.VISIBLE);
        qwb_title.setVisibility(View.VISIBLE);
        yzh.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        tv_nr.setTextColor(Color.parseColor("#E51C23"));
        tv_cyd.setTextColor(Color.parseColor("#202020"));
        pdfView.setVisibility(View.VISIBLE);
        ll_linear1.setVisibility(View.GONE);
        ll_linear2.setVisibility(View.GONE);

        qwb_title.setVisibility(View.GONE);
        yzh.setVisibility(View.GONE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //删除缓存文件
    @Override
    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }
}
