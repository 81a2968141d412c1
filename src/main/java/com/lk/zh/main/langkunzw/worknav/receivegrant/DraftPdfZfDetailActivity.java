/*
 * Shows one document's details from the "djid" and "type" extras, with a text pane and a PDF pane
 * switched by tv_cyd and tv_nr. The path observer stores the bean, enables the enclosure button,
 * saves path and pdfName into fields and then posts to the LiveDataBus key
 * "DraftPdfZfDetailActivity". The observer of that key starts the download from those fields, so
 * they must be set before the post. The download result loads the cached file into the hidden PDF
 * view, and leaving by back or iv_back deletes that file.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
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
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.worknav.fileexamine.MarqueTextView;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DraftZFDetailBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.EnclosureListActivity;

import java.io.File;

public class DraftPdfZfDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Named tv_toolbar but bound to R.id.tv_title; the field named tv_title below is bound to
     * R.id.biaoti.
     */
    @BindView(R.id.tv_title)
    TextView tv_toolbar;

    @BindView(R.id.tv_enclosure)
    TextView tv_enclosure;
    @BindView(R.id.tv_cyd)
    TextView tv_cyd;

    @BindView(R.id.tv_nr)
    TextView tv_nr;
    @BindView(R.id.bianhao)
    TextView bianhao;
    @BindView(R.id.miji)
    TextView miji;
    @BindView(R.id.lwdw)
    TextView lwdw;
    @BindView(R.id.lwwh)
    TextView lwwh;
    @BindView(R.id.riqi)
    TextView riqi;
    @BindView(R.id.fenshu)
    TextView fenshu;
    @BindView(R.id.biaoti)
    TextView tv_title;
    @BindView(R.id.nbyj)
    TextView nbyj;
    @BindView(R.id.beizhu)
    MarqueTextView beizhu;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.content_title)
    TextView content_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_dept)
    LinearLayout ll_dept;
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;

    private ReceiveGrantViewModel viewModel;
    /**
     * Set by the path observer and read by the bus observer and the delete path; both stay null
     * until the path response arrives.
     */
    private String pdfName,path;
    /**
     * Passed to the enclosure list as the "data" extra.
     */
    GetPdfPathBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_draft_zfb_pdf_activity);
        initView();
        initData();
        initEvent();

    }

    protected void initView() {
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Static assignment, so it sets the style for all dialogs shown afterwards.
        DialogSettings.style = DialogSettings.STYLE_IOS;

        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);

        // setOnClickListener makes the view clickable, so the disabling below must follow it.
        tv_enclosure.setOnClickListener(this);

        tv_enclosure.setAlpha(.5f);
        tv_enclosure.setClickable(false);

        // INVISIBLE hides the operation bar but keeps its space in the layout.
        ll_operation.setVisibility(View.INVISIBLE);

        tv_toolbar.setText("文件详情");
    }


    @SuppressLint("SetTextI18n")
    protected void initData() {

        Intent intent = getIntent();
        String id = intent.getStringExtra("djid");
        String type = intent.getStringExtra("type");

        // The detail and path requests are independent and may complete in either order.
        viewModel.getReceiveZFDet(id, type).observe(this, this::setTextView);

        viewModel.getPdfPath(id, type, "", "").observe(this, getPdfPathBean -> {

            tv_enclosure.setAlpha(1f);
            tv_enclosure.setClickable(true);

            bean = getPdfPathBean;

            // Assumes data and its QIANPI entry are non-null.
            path = getPdfPathBean.getData().getQIANPI().getPath();
            pdfName = getPdfPathBean.getData().getQIANPI().getFILENAME();
            // path and pdfName are assigned before this post because the bus observer reads the
            // fields, not the bean.
            LiveDataBus.get().with("DraftPdfZfDetailActivity").setValue("DraftPdfZfDetailActivity");
        });

        // Each value delivered under this key starts a download using the current pdfName and
        // path.
        LiveDataBus.get().with("DraftPdfZfDetailActivity", String.class).observe(this, event -> {

            WaitDialog.show(this, "加载中...");

            viewModel.downPdf(pdfName,path);
        });

        viewModel.getDownLoadPdfLd().observe(this, responseBody -> {
            // Loaded while hidden; the PDF appears only after tv_nr is tapped.
            openPdf(BitmapHelper.getImageCacheDir() + pdfName);
            pdfView.setVisibility(View.GONE);
        });
    }

    @SuppressLint("SetTextI18n")
    private void setTextView(DraftZFDetailBean result) {
        bianhao.setText(result.getData().getYZH());

        // Checked for empty first because switching on a null String throws; only "1" and "2"
        // change the label.
        if(!StringUtils.isEmpty(result.getData().getMJ())){
            switch (result.getData().getMJ()){
                case "1":
                    miji.setText("机密");
                    break;
                case "2":
                    miji.setText("绝密");
                    break;
                case "3":
                    break;
            }
        }

        lwdw.setText(result.getData().getLWDW());
        lwwh.setText(result.getData().getLWZH());
        // Keeps the first ten characters of CJSJ, so the value must have at least ten characters.
        riqi.setText(result.getData().getCJSJ().substring(0,10));
        fenshu.setText(result.getData().getFS());

        tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        nbyj.setMovementMethod(ScrollingMovementMethod.getInstance());
        beizhu.setMovementMethod(ScrollingMovementMethod.getInstance());

        tv_title.setText(result.getData().getWJBT());
        nbyj.setText(result.getData().getNBYJ());
        beizhu.setText(result.getData().getREMARK());
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_cyd.setOnClickListener(this);
        tv_nr.setOnClickListener(this);
    }

    private void openPdf(String path) {
        File file = new File(path);

        // The page listener sets the activity title; for page index 2 of 7 it yields " 3 /7".
        pdfView.fromFile(file).defaultPage(0).onPageChange((page, pageCount) -> setTitle(String.format("%s %s /%s", "", page + 1, pageCount))).enableAnnotationRendering(true).swipeHorizontal(false).spacing(10).onPageError((page, t) -> {

        }).load();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Deletes the cached PDF before closing; before the path response this targets a
                // name ending in "null" and simply returns false.
                deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                finish();
                break;
            case R.id.tv_enclosure:
                Intent intent = new Intent(this, EnclosureListActivity.class);
                intent.putExtra("data", bean);
                startActivity(intent);
                break;
            case R.id.tv_cyd:
                showFile();
                break;
            case R.id.tv_nr:
                showContent();
                break;
        }
    }

    private void showFile() {
        tv_cyd.setTextColor(Color.parseColor("#E51C23"));
        tv_nr.setTextColor(Color.parseColor("#202020"));

        pdfView.setVisibility(View.GONE);

        ll_title.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.VISIBLE);
        content_title.setVisibility(View.VISIBLE);
        // The department row is shown only together with the text pane.
        ll_dept.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        tv_nr.setTextColor(Color.parseColor("#E51C23"));
        tv_cyd.setTextColor(Color.parseColor("#202020"));


        pdfView.setVisibility(View.VISIBLE);

        ll_title.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
        content_title.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the department row keeps its space while the PDF is
        // shown.
        ll_dept.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:    //监控/拦截/屏蔽返回键
                // Same cleanup as iv_back; returning false without calling super leaves closing to
                // finish().
                deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 删除文件
     *
     * @param delFile 要删除的文件名
     */
    @Override
    public boolean deleteFile(String delFile) {
        // Takes a full path rather than a private file name; returns false for a missing path or a
        // directory, otherwise the result of File.delete.
        File file = new File(delFile);
        if (!file.isFile() || !file.exists()) {
            return false;
        }
        return file.delete();
    }
}
