/*
 * Shows one received document for review. It loads the document's detail record into the form,
 * fetches the document's file paths, downloads the main PDF into the image cache directory and
 * opens it in the signing view inherited from SignUtilActivity. The download runs as a chain: the
 * path response stores path and pdfName and posts "examineDraftDwActivity" on LiveDataBus, the bus
 * observer starts downPdf, and the download observer opens the file. A "flag" extra of "1" makes
 * the opinion read-only and hides the approve/reject bar. Approving sends the typed opinion and
 * then offers signing, while rejecting hands over to NotAgreeActivity.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

// 工作导航-收文-详情-阅办
public class ExamineQjYbActivity extends SignUtilActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_t)
    TextView tv_t;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_miji)
    TextView tv_miji;
    @BindView(R.id.tv_dengji)
    TextView tv_dengji;
    @BindView(R.id.lwdw)
    TextView lwdw;
    @BindView(R.id.tv_lwzh)
    TextView tv_lwzh;
    @BindView(R.id.tv_yzh)
    TextView tv_yzh;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_cyd)
    TextView tv_cyd;
    @BindView(R.id.tv_nr)
    TextView tv_nr;
    @BindView(R.id.tv_shenhe)
    TextView tv_shenhe;
    @BindView(R.id.tv_chengban)
    TextView tv_chengban;
    @BindView(R.id.tv_enclosure)
    TextView tv_enclosure;
    @BindView(R.id.rl_root_hq)
    View rl_root_hq;
    @BindView(R.id.fa_btn)
    FloatingActionButton faBtn;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_white_back)
    LinearLayout ll_white_back;
    /**
     * cjrid and title come from the detail response in setTextView; while cjrid is null, the
     * approve and reject taps do nothing.
     */
    private String title, cjrid, djtype;
    private ReceiveGrantViewModel viewModel;
    /**
     * Set by the path response. The enclosure button stays unclickable until then, so the click
     * handler can read it without a null check.
     */
    GetPdfPathBean bean;
    /**
     * Filled from the "djid" intent extra and, with djtype from "type", passed to each view-model
     * request in this class.
     */
    private String djid;
    private String flag,state;
    /**
     * Location and file name of the QIANPI entry of the path response. The local copy is opened
     * and deleted at getImageCacheDir() + pdfName, so while pdfName is still null that
     * concatenated path ends in the text "null".
     */
    private String path,pdfName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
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
        DialogSettings.style = 2;
        // Must be created here, before initData and initEvent subscribe to its LiveData.
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        tv_enclosure.setOnClickListener(this);
        // The enclosure button starts dimmed to half opacity and disabled; the path observer in
        // initData restores full opacity and clickability once bean is set.
        tv_enclosure.setAlpha(0.5f);
        tv_enclosure.setClickable(false);
        // The jump-to-first-page button is shown only on the content tab (see showContent) and
        // hidden again by showFile.
        faBtn.hide();
    }

    @SuppressLint("SetTextI18n")
    protected void initData() {
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        djtype = intent.getStringExtra("type");
        flag = intent.getStringExtra("flag");//1-没操作
        state = intent.getStringExtra("state");
        // Flag "1" swaps the editable opinion field for a read-only text view, and INVISIBLE keeps
        // the operation bar's space in the layout while hiding it.
        if ("1".equals(flag)) {
            ll_operation.setVisibility(View.INVISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            et_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.GONE);
            et_content.setVisibility(View.VISIBLE);
        }
        viewModel.getReceiveZFDet(djid,djtype).observe(this,this::setTextView);

        viewModel.getPdfPath(djid,djtype,"","").observe(this,getPdfPathBean -> {
            tv_enclosure.setAlpha(1.0f);
            tv_enclosure.setClickable(true);
            bean = getPdfPathBean;
            // Only the QIANPI entry is downloaded here; the FUJIAN list of the same bean feeds the
            // enclosure screen in onClick.
            path = getPdfPathBean.getData().getQIANPI().getPath();
            pdfName = getPdfPathBean.getData().getQIANPI().getFILENAME();
            // Posting on the bus instead of calling downPdf directly runs the download in the
            // observer below, which first shows the wait dialog.
            LiveDataBus.get().with("examineDraftDwActivity").setValue("examineDraftDwActivity");
        });

        LiveDataBus.get().with("examineDraftDwActivity", String.class).observe(this,s -> {
            WaitDialog.show(ExamineQjYbActivity.this,"加载中...");
            // The download result arrives through getDownLoadPdfLd, observed next.
            viewModel.downPdf(pdfName,path);
        });

        viewModel.getDownLoadPdfLd().observe(this,responseBody -> {
            // 打开pdf
            String pdfPath = BitmapHelper.getImageCacheDir() + pdfName;
            openPdf(pdfPath);
        });
    }

    @Override
    protected void initContentView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.file_qiji_yueban_activity);
    }


    @SuppressLint("SetTextI18n")
    private void setTextView(DraftZFDetailBean result) {
        tv_yzh.setText(result.getData().getYZH());
        tv_data.setText(result.getData().getDJRQ());
        lwdw.setText(result.getData().getLWDW());
        tv_lwzh.setText(result.getData().getLWZH());
        // 加急程度:1-特提2-特急3-加急4-平急5-急件
        if (!StringUtils.isEmpty(result.getData().getJJCD())) {
            // Codes outside 1–5 leave tv_dengji's text unchanged; the same holds for MJ codes
            // outside 0–2 below.
            switch (result.getData().getJJCD()) {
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
            }
        }

        // 密级：0-秘密1-机密2-绝密
        if (!StringUtils.isEmpty(result.getData().getMJ())) {
            switch (result.getData().getMJ()) {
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
        // Any flag other than "1" loads the opinion into the editable field; "1" writes it to the
        // read-only text view.
        if (!Objects.equals("1",flag)){
            et_content.setText(result.getData().getFSBLYJ());
        }else {
            tv_content.setText(result.getData().getFSBLYJ());
        }
        tv_title.setText(result.getData().getWJBT());
        tv_shenhe.setText(result.getData().getSH());
        tv_chengban.setText(result.getData().getCB());
        // Setting cjrid here unlocks the approve and reject taps in onClick.
        cjrid = result.getData().getCJRID();
        title = result.getData().getWJBT();

    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_cyd.setOnClickListener(this);
        tv_nr.setOnClickListener(this);
        tv_t.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        // Fires when the view model publishes to getPdfPathLd. The HB entry's path and name go to
        // AgreeAndSignActivity with flag "0"; first the signing view is closed, the cached PDF
        // deleted and a "refresh" event posted, then this screen finishes.
        viewModel.getPdfPathLd().observe(this,getPdfPathBean -> {
            closeHQFile();
            Intent intent = new Intent(ExamineQjYbActivity.this, AgreeAndSignActivity.class);
            intent.putExtra("djid",djid);
            intent.putExtra("type",djtype);
            intent.putExtra("flag","0");
            intent.putExtra("rylx","");
            intent.putExtra("cjrId",cjrid);
            intent.putExtra("path",getPdfPathBean.getData().getHB().getPath());
            intent.putExtra("name",getPdfPathBean.getData().getHB().getFILENAME());
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            LiveDataBus.get().with("refresh").setValue("refresh");
            startActivity(intent);
            finish();
        });
        //点击按钮跳转到pdf第一页
        faBtn.setOnClickListener(view -> {
            // Pages are counted from 0, so 0 means the first page is already shown and only a
            // toast appears.
            int hqCurrentPage = getHQCurrentPage();
            if (hqCurrentPage == 0){
                ToastUtils.show("当前页已经是第一页");
            } else {
                jumpToHQPDFPage(0);
            }
        });
    }

    private void openPdf(String pdfPath){
        String pKey = "YOUR_WELLSIGN_LICENSE_KEY";
        ReturnResult returnResult = initializeSNKey(ExamineQjYbActivity.this,"YOUR_WELLSIGN_SERIAL",pKey);
        // Only a return code of 0 from key initialization opens the file and installs the
        // callback; with any other code nothing is opened.
        if (returnResult.getReturnCode() == 0){
            openHQFile(pdfPath);
            setHQCallBack(new SignCallBack() {
                @Override
                public void signOut(int signCode, String signResult) {
                    // 签批结束后关闭pdf并退出
                    if (signCode >= 0){
                        // Negative sign codes leave the file open and the screen in place.
                        closeHQFile();
                        closeActivity();
                    }
                }

                @Override
                public void notifyChangePage(int pageNum, String changeType) {
                    //接收到页面变更回调
                    System.out.println("接收到页面变更回调："+pageNum+","+changeType);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Mirrors the hardware back key in onKeyDown: delete the cached PDF, report
                // RESULT_OK, then finish.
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
            case R.id.tv_t:
                // cjrid stays null until the detail response arrives, so taps before then are
                // ignored.
                if (cjrid == null) {
                    break;
                }
                examineYes();
                break;
            case R.id.tv_no:
                if (cjrid == null) {
                    break;
                }
                Intent intent = new Intent(ExamineQjYbActivity.this, NotAgreeActivity.class);
                intent.putExtra("djid", djid);
                intent.putExtra("type", djtype);
                intent.putExtra("cjrId", cjrid);
                intent.putExtra("title", title);
                //删除本地缓存的文件
                deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_enclosure:
                // bean is non-null here because the button only becomes clickable after the path
                // response. An empty FUJIAN list shows a toast instead of opening the enclosure
                // list.
                if (bean.getData().getFUJIAN().size() == 0) {
                    ToastUtils.show("未添加附件");
                } else {
                    Intent intent1 = new Intent(ExamineQjYbActivity.this, EnclosureListActivity.class);
                    intent1.putExtra("data", bean);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    // 点击（查阅单）
    private void showFile() {
        tv_cyd.setTextColor(Color.parseColor("#E51C23"));
        tv_nr.setTextColor(Color.parseColor("#202020"));
        rl_root_hq.setVisibility(View.GONE);
        ll_title.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.VISIBLE);
        ll_white_back.setVisibility(View.VISIBLE);
        // Returning to the form restores the operation bar, except for flag "1", where it stays
        // INVISIBLE as set in initData.
        ll_operation.setVisibility("1".equals(flag) ? View.INVISIBLE : View.VISIBLE);
        faBtn.hide();
    }

    // 点击正文
    private void showContent() {
        tv_nr.setTextColor(Color.parseColor("#E51C23"));
        tv_cyd.setTextColor(Color.parseColor("#202020"));
        // The content tab shows only the signing view container, hiding the form, the white
        // background and the operation bar.
        rl_root_hq.setVisibility(View.VISIBLE);
        ll_title.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
        ll_white_back.setVisibility(View.GONE);
        ll_operation.setVisibility(View.GONE);
        faBtn.show();
    }
    private void examineYes() {
        DialogUtil.dialogShow(ExamineQjYbActivity.this, "...");
        // An empty opinion field sends "" as the opinion text.
        String nbStr = "";
        if (et_content.getText().toString().length() > 0) {
            nbStr = et_content.getText().toString();
        }
        // The choice dialog appears once the approval result is observed. "签字" calls adoptAndSign
        // and then agreePath with flag "0". "不需要" deletes the cached PDF, posts "refresh" and
        // closes without signing.
        viewModel.examineYes(djid, cjrid, djtype, nbStr, title,"")
                .observe(this,result ->
                        SelectDialog.show(ExamineQjYbActivity.this,"提示",
                                "您已审核通过本文件，\n是否需要对本文件进行签字？",
                                "签字", (dialog, which) -> {
                                    DialogUtil.dialogShow(ExamineQjYbActivity.this, "加载中...");
                                    viewModel.adoptAndSign(djid,djtype,state,cjrid).observe(ExamineQjYbActivity.this,result1 -> {
                                        viewModel.agreePath(djid,djtype,"0","");
                                    });
                                },"不需要",(dialog, which) -> {
                                    deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                                    LiveDataBus.get().with("refresh").setValue("refresh");
                                    finish();
                                }));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false after finishing, so the key event is reported as not handled. The cached
        // PDF is deleted and RESULT_OK is set, just as for the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true, 否则返回false
     */
    @Override
    public boolean deleteFile(String filePath) {
        // Takes a full path, unlike the Context version, which takes a name. It returns false
        // without deleting when the path does not name an existing regular file, for example the
        // "null"-suffixed path when pdfName was never set.
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        super.onConfigurationChanged(newConfig);
    }

}
