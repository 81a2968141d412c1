/*
 * Downloads one attachment PDF named by the serialized "data" intent extra, shows it in a
 * vertically scrolling PDFView, and deletes the downloaded copy when the user leaves. onCreate
 * runs initView, initData and initEvent in that order, because initData uses the view model and
 * initEvent uses the back button, and initView sets both up. initData asks the view model to
 * download the file. When that LiveData emits, openPdf reads the file from the image cache
 * directory by FILENAME, and the response body itself is not read. Both the back button and the
 * Back key call deleteFile before finishing.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.ButterKnife;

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

import okhttp3.ResponseBody;

public class EnclosureDetailActivity extends AppCompatActivity{
    private PDFView pdfView;
    private ReceiveGrantViewModel viewModel;
    /**
     * Set in initData and reused by deleteFile to rebuild the cached file path.
     */
    private String fileName;
    private  ImageView iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_enclosure_detaile_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //竖屏
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        DialogSettings.style = 2;
        pdfView = findViewById(R.id.pdfView);
        iv_back = findViewById(R.id.iv_back);

    }

    private void initData() {
        // The extra must hold a FUJIANBean; if it is missing, data is null and the next line
        // throws NullPointerException.
        GetPdfPathBean.DataBean.FUJIANBean data = (GetPdfPathBean.DataBean.FUJIANBean) getIntent().getSerializableExtra("data");
        String path = data.getPath();
        fileName = data.getFILENAME();
        WaitDialog.show(this,"加载中...");
        viewModel.downPdf(data.getFILENAME(),path);
        // Observing after the download has started still works, because LiveData delivers its
        // latest value to a newly active observer.
        viewModel.getDownLoadPdfLd().observe(this, new Observer<ResponseBody>() {
            @Override
            public void onChanged(@Nullable ResponseBody responseBody) {
                openPdf(BitmapHelper.getImageCacheDir()+data.getFILENAME());
            }
        });

    }
    private void initEvent() {
        iv_back.setOnClickListener(view -> {
            deleteFile();
            finish();
        });
    }
    private void openPdf(String pdfPath) {
        File file = new File(pdfPath);
        pdfView.fromFile(file).defaultPage(0
        ).onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                // page is zero-based, so the second of 5 pages gives " 2 /5", with the first %s
                // filled by an empty string.
                EnclosureDetailActivity.this.setTitle(String.format("%s %s /%s", "", page + 1, pageCount));
            }
        })
                .enableAnnotationRendering(true).swipeHorizontal(false).spacing(10).onPageError(new OnPageErrorListener() {
            @Override
            public void onPageError(int page, Throwable t) {
            }
        }).load();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                deleteFile();
                this.finish();
                // Returning false after finish() skips the default Back handling, since the
                // activity is already finishing.
                return false;
        }
        return super.onKeyDown(keyCode, event);

    }
    public boolean deleteFile() {
        // Returns true only when a regular file existed at the cache path and File.delete()
        // succeeded.
        boolean flag = false;
        File file = new File(BitmapHelper.getImageCacheDir()+fileName);
        // 路径为文件且存在则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

}
