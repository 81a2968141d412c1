/*
 * Shows one received document, looked up by the "djid" and "type" intent extras, in two switchable
 * panes: a text pane filled from the detail bean and a PDF pane. onCreate runs initView, initData
 * and initEvent in that order, because the LiveData observers write into views that must already
 * be bound. When the path response arrives, the bean is stored for the enclosure screen, the
 * enclosure button is enabled and a download starts. The download result loads the cached file
 * into the PDF view, which stays hidden. pdfName ties together the download, the viewer and the
 * cleanup on leaving, which deletes the cached file.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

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
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DraftZFDetailBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.EnclosureListActivity;

import java.io.File;

public class DraftPdfDwDetailActivity extends AppCompatActivity implements View.OnClickListener {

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
    @BindView(R.id.nbyj)
    TextView nbyj;
    @BindView(R.id.beizhu)
    TextView beizhu;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.content_title)
    TextView content_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;

    private ReceiveGrantViewModel viewModel;
    /**
     * File name from the path response, appended to the image cache dir to form the viewer and
     * delete path; it is null until that response arrives, so leaving earlier builds a path ending
     * in "null" that deleteFile just reports as missing.
     */
    private String pdfName;
    /**
     * Last path response, handed to the enclosure list as the "data" extra; the enclosure button
     * stays disabled until this is set.
     */
    GetPdfPathBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_draft_dw_activity);
        initView();
        initData();
        initEvent();
    }

    protected void initView() {
        // Must come first: the bound fields are null until this call, and every later step touches
        // them.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Static assignment, so it sets the style for every dialog shown after this point, not
        // only on this screen.
        DialogSettings.style = DialogSettings.STYLE_IOS;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);


        // setOnClickListener makes the view clickable again, so the disabling below has to come
        // after it or the button would accept taps before bean exists.
        tv_enclosure.setOnClickListener(this);

        tv_enclosure.setAlpha(.5f);
        tv_enclosure.setClickable(false);

        // Hides the operation bar and et_nbyj and shows nbyj, so this screen only displays the
        // document.
        ll_operation.setVisibility(View.GONE);
        nbyj.setVisibility(View.VISIBLE);
        et_nbyj.setVisibility(View.GONE);

        toolbar_title.setText("收文详情");
    }

    @SuppressLint("SetTextI18n")
    protected void initData() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("djid");
        String type = intent.getStringExtra("type");

        // The detail and path requests are independent and may complete in either order, since
        // setTextView and the path observer write to different views.
        viewModel.getReceiveZFDet(id, type).observe(this, this::setTextView);

        viewModel.getPdfPath(id, type, "", "").observe(this, getPdfPathBean -> {


            tv_enclosure.setAlpha(1f);
            tv_enclosure.setClickable(true);

            bean = getPdfPathBean;

            // Assumes data and its QIANPI entry are non-null; that one entry supplies both the
            // server path and the local file name.
            String path = getPdfPathBean.getData().getQIANPI().getPath();
            pdfName = getPdfPathBean.getData().getQIANPI().getFILENAME();

            WaitDialog.show(this,"加载中...").setCanCancel(true);
            viewModel.downPdf(pdfName,path);
        });

        viewModel.getDownLoadPdfLd().observe(this, responseBody -> {
            // The file is loaded but hidden straight away; it becomes visible only when tv_nr is
            // tapped (showContent), so the text pane stays the default view.
            openPdf(BitmapHelper.getImageCacheDir() + pdfName);
            pdfView.setVisibility(View.GONE);
        });
    }


    @SuppressLint("SetTextI18n")
    private void setTextView(DraftZFDetailBean result) {
        bianhao.setText(result.getData().getYZH());

        // The emptiness check runs first because switching on a null String throws; codes "1" and
        // "2" set the label, while "3" or any other code leaves the layout's text.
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

        // Keeps the first ten characters of CJSJ, so the value must have at least ten characters.
        riqi.setText(result.getData().getCJSJ().substring(0,10));
        fenshu.setText(result.getData().getFS());
        lwdw.setText(result.getData().getLWDW());
        lwwh.setText(result.getData().getLWZH());

        // Lets long title, opinion and remark texts scroll inside their fixed-size views.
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

        // Renders from page 0 with vertical scrolling and spacing 10, and ignores page errors. The
        // page listener sets the activity title; for page index 0 of 5 it yields " 1 /5", the
        // leading space coming from the empty first argument.
        pdfView.fromFile(file).defaultPage(0).onPageChange((page, pageCount) -> setTitle(String.format("%s %s /%s", "",page + 1, pageCount))).enableAnnotationRendering(true).swipeHorizontal(false).spacing(10).onPageError((page, t) -> {

        }).load();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Deletes the cached PDF before closing so the downloaded copy does not stay in
                // the cache dir.
                deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                finish();
                break;
            case R.id.tv_enclosure:
                Intent intent = new Intent(this, EnclosureListActivity.class);
                // bean is set by the time this runs, because the button only becomes clickable in
                // the path observer.
                intent.putExtra("data",bean);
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

    private void showFile(){
        // Red marks the active tab; this shows the text pane and hides the PDF, and showContent
        // does the reverse.
        tv_cyd.setTextColor(Color.parseColor("#E51C23"));
        tv_nr.setTextColor(Color.parseColor("#202020"));

        pdfView.setVisibility(View.GONE);

        ll_title.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.VISIBLE);
        content_title.setVisibility(View.VISIBLE);
    }
    private void showContent(){
        tv_nr.setTextColor(Color.parseColor("#E51C23"));
        tv_cyd.setTextColor(Color.parseColor("#202020"));
        pdfView.setVisibility(View.VISIBLE);

        ll_title.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
        content_title.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:    //监控/拦截/屏蔽返回键
                // Same cleanup as iv_back; returning false without calling super leaves closing
                // the screen to finish().
                deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                finish();
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 删除文件
     */
    @Override
    public boolean deleteFile(String delFile) {
        // Overrides Context.deleteFile but takes a full path rather than a name in the private
        // files dir; returns false for a missing path or a directory, otherwise the result of
        // File.delete.
        File file = new File(delFile);
        if (!file.isFile() || !file.exists()) {
            return false;
        }
        return file.delete();
    }
}
