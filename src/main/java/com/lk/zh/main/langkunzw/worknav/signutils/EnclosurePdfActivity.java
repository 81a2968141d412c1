/*
 * Downloads one attachment into the image cache directory and renders it with a TbsReaderView.
 * initData takes the FUJIANBean from the "data" extra and asks ReceiveGrantViewModel to download
 * it under its base file name. When the download LiveData emits, displayFile adds a reader view
 * and opens the cached file. The back icon and the back key both remove the cached copy before
 * finishing, and onDestroy stops the reader.
 */
package com.lk.zh.main.langkunzw.worknav.signutils;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 *   打开附件
 **/
public class EnclosurePdfActivity extends MeetBaseActivity {

    private TbsReaderView mTbsReaderView;
    private LinearLayout linearLayout;
    private ReceiveGrantViewModel viewModel;

    /**
     * 文件名字
     */
    private String fileName;

    @Override
    protected int intiLayout() {
        return R.layout.activity_open_enclosure;
    }

    @Override
    protected void initView() {
        linearLayout = findViewById(R.id.ll_container);
        ImageView iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener((view)->{
            deleteFile(BitmapHelper.getImageCacheDir() + fileName);
            finish();
        });
        viewModel= ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        // This sets a static, process-wide dialog style, so it also affects dialogs that other
        // screens show later.
        DialogSettings.style = 2;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        GetPdfPathBean.DataBean.FUJIANBean dataBean = (GetPdfPathBean.DataBean.FUJIANBean) intent.getSerializableExtra("data");
        String  pdfPath=dataBean.getPath();
        // Only the last path segment of FILENAME is kept, so the cache path stays inside the cache
        // directory; "a/b/report.docx" becomes "report.docx".
        fileName = baseName(dataBean.getFILENAME());
        WaitDialog.show(this, "加载中...");
        viewModel.downPdf(fileName,pdfPath);
        // The emitted value is ignored; the file is found again from the cache directory and the
        // same fileName given to downPdf, so the two must agree.
        viewModel.getDownLoadPdfLd().observe(this, (body)->{
            File file = new File(BitmapHelper.getImageCacheDir()+fileName);
            displayFile(file);
        });

    }
    private void displayFile(File filePath) {
        if(filePath==null||TextUtils.isEmpty(filePath.toString())){
            return;
        }else {
            // The reader's temp directory is made with a single mkdir, which only succeeds when
            // its parent already exists.
            String bsReaderTemp = "/storage/emulated/0/TbsReaderTemp";
            File bsReaderTempFile = new File(bsReaderTemp);
            if (!bsReaderTempFile.exists()) {
                bsReaderTempFile.mkdir();
            }
            // Each call adds a new reader view to the container; the field keeps only the latest,
            // which is the one onDestroy stops.
            mTbsReaderView = new TbsReaderView(this, (arg0, arg1, arg2) -> {

            });
            linearLayout.addView(mTbsReaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath.toString());
            bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/TbsReaderTemp");
            // preOpen gets the extension from getFileType, and openFile runs only when it returns
            // true, so a missing or unsupported extension opens nothing.
            boolean flag = mTbsReaderView.preOpen(getFileType(filePath.toString()), false);
            if (flag) {
                mTbsReaderView.openFile(bundle);
            }
        }
    }
    private static String baseName(String name) {
        return name == null ? null : new File(name).getName();
    }

    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            return str;
        }
        // Only the text after the last dot counts: "x.tar.gz" gives "gz", and a path with no dot
        // gives an empty string.
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }
        str = paramString.substring(i + 1);
        return str;
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            deleteFile(BitmapHelper.getImageCacheDir() + fileName);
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
}
