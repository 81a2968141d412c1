/*
 * Fetches the document record for the djid and type extras, downloads either its HB or its QIANPI
 * PDF into the image cache directory, and shows it in a PDFView. Two LiveData observers chain the
 * steps. The path result picks the file and starts the download, and the download result opens the
 * cached file. The whole fetched bean is kept so the attachment button can pass it to
 * EnclosureListActivity. The back icon and the back key both delete the cached PDF first.
 */
package com.lk.zh.main.langkunzw.worknav.signutils;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;

import java.io.File;

/**
 *  pdf加载
 **/
public class OpenPdfActivity extends AppCompatActivity {
    private PDFView pdfView;
    private String pdfPath;
    private ReceiveGrantViewModel viewModel;
    private ImageView iv_back;
    private TextView tv_enclosure;
    private String qpOrqz;
    private String pdfName;
    private GetPdfPathBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_pdf);
        // qpOrqz defaults to the empty string, so when no "qpOrqz" extra is sent the QIANPI file
        // is chosen.
        qpOrqz = "";
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        DialogSettings.style = 2;
        viewModel= ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        initView();
        initData();
        initEvent();
    }
    private void initView(){
        pdfView=findViewById(R.id.pdfView);
        tv_enclosure=findViewById(R.id.tv_enclosure);
        iv_back=findViewById(R.id.iv_back);
    }
    private void initData(){
        Intent intent = getIntent();
        String djid = intent.getStringExtra("djid");
        String djtype = intent.getStringExtra("type");
        if (intent.hasExtra("qpOrqz")) {
            qpOrqz = intent.getStringExtra("qpOrqz");
        }
        viewModel.getPdfPath(djid,djtype,"","").observe(this,(getPdfPathBean)->{
            // The bean is stored so the attachment button sends this same record. Until this
            // observer fires, bean is null, and EnclosureListActivity then only shows its
            // no-attachment toast.
            this.bean=getPdfPathBean;
            // "qz".equals also copes with a null stored from an extra that was present but null;
            // any value other than "qz" selects QIANPI.
            if ("qz".equals(qpOrqz)) {
                pdfPath = getPdfPathBean.getData().getHB().getPath();
                pdfName = baseName(getPdfPathBean.getData().getHB().getFILENAME());
            } else {
                pdfPath = getPdfPathBean.getData().getQIANPI().getPath();
                pdfName = baseName(getPdfPathBean.getData().getQIANPI().getFILENAME());
            }
            WaitDialog.show(this, "加载中...").setCanCancel(true);
            viewModel.downPdf(pdfName,pdfPath);
        });
        viewModel.getDownLoadPdfLd().observe(this,(body)->{
                // The emitted body is not used; the file is read from the cache path built from
                // pdfName, so it must match the name passed to downPdf.
                openPdf(BitmapHelper.getImageCacheDir() + pdfName);
        });
    }
    private void initEvent(){
        iv_back.setOnClickListener((view)->{
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            finish();
        });
        tv_enclosure.setOnClickListener((view)->{
            Intent intent=new Intent(this,EnclosureListActivity.class);
            intent.putExtra("data",bean);
            startActivity(intent);
        });
    }
    /**
     * Keeps only the last path segment and returns null for null; "docs/qp/x.pdf" gives "x.pdf".
     */
    private static String baseName(String name) {
        return name == null ? null : new File(name).getName();
    }

    private void openPdf(String filePath){
        File file = new File(filePath);
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // page is zero-based, so the first of five pages gives the title " 1 /5";
                        // the leading space comes from the empty first argument.
                        setTitle(String.format("%s %s /%s", "", page + 1, pageCount));
                    }
                })
                .enableAnnotationRendering(true)
                .swipeHorizontal(false)
                .spacing(10)
                .onPageError(new OnPageErrorListener() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onPageError(int page, Throwable t) {
                    }
                })
                .load();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean deleteFile(String filePath) {
        // Unlike Context.deleteFile, this takes an absolute path and deletes only a regular file,
        // returning false otherwise.
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }
}
