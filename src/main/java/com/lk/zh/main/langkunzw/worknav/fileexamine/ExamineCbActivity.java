/*
 * Shows one received document under review, looked up by the djid and type extras, as a
 * registration form tab and a PDF tab opened in the inherited signing viewer. The form is filled
 * when the detail response arrives, and that response also sets cjrid, which the approve and
 * reject buttons need. When the PDF path response arrives it enables the attachment entry and
 * posts a bus event, which downloads the file and then opens it from the image cache directory.
 * Approving posts the opinions and then offers signing, which ends in AgreeAndSignActivity.
 * Rejecting opens NotAgreeActivity. Both paths, and leaving by back, delete the cached PDF and
 * finish.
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

public class ExamineCbActivity extends SignUtilActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_cyd)
    TextView tv_cyd;
    @BindView(R.id.tv_nr)
    TextView tv_nr;
    @BindView(R.id.tv_t)
    TextView tv_t;
    @BindView(R.id.tv_no)
    TextView tv_no;

    //控件
    @BindView(R.id.tv_yzh)
    TextView tv_yzh;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_dengji)
    TextView tv_dengji;
    @BindView(R.id.tv_miji)
    TextView tv_miji;
    @BindView(R.id.tv_shenhe)
    TextView tv_shenhe;
    @BindView(R.id.tv_chengban)
    TextView tv_chengban;
    @BindView(R.id.tv_enclosure)
    TextView tv_enclosure;
    @BindView(R.id.tv_nbyj)
    TextView tv_nbyj;
    @BindView(R.id.et_nbyj)
    EditText et_nbyj;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.et_content)
    TextView et_content;
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;
    @BindView(R.id.lwdw)
    TextView lwdw;
    @BindView(R.id.tv_lwzh)
    TextView tv_lwzh;

    /**
     * All but cjrid come from intent extras; flag "1" makes the screen read-only. cjrid stays null
     * until the detail response arrives, and onClick ignores approve and reject until then.
     */
    private String djid, djtype, flag, state, cjrid;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_white_back)
    LinearLayout ll_white_back;


    private ReceiveGrantViewModel viewModel;
    private String title;
    /**
     * Set from the PDF path response; onClick reads its attachment list, which is why the
     * attachment entry stays disabled until then.
     */
    GetPdfPathBean bean;
    @BindView(R.id.rl_root_hq)
    View rl_root_hq;
    /**
     * Path and file name of the QIANPI entry; pdfName also names the cached copy that openPdf and
     * every deleteFile call build from the image cache directory.
     */
    private String path;
    private String pdfName;
    @BindView(R.id.fa_btn)
    FloatingActionButton faBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // initView must come first because it creates viewModel, which initData and initEvent both
        // observe.
        initView();
        initData();
        initEvent();

    }

    protected void initView() {
        ButterKnife.bind(this);
        /* 标题栏修改字体颜色为黑色 */
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // This is a static field of the dialog library, so it applies to every later dialog in the
        // app, not only this screen's.
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        tv_enclosure.setOnClickListener(this);
        // Dimmed and unclickable until the PDF path response sets bean; a click before that would
        // read a null bean in onClick.
        tv_enclosure.setAlpha(0.5f);
        tv_enclosure.setClickable(false);
        // Hidden on the form tab; showContent shows it and showFile hides it again.
        faBtn.hide();
    }

    @SuppressLint("SetTextI18n")
    protected void initData() {
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        djtype = intent.getStringExtra("type");
        flag = intent.getStringExtra("flag");
        state = intent.getStringExtra("state");
        // Any flag other than "1", including a missing extra, gives the editable layout. INVISIBLE
        // keeps the operation bar's space while hiding its buttons.
        if ("1".equals(flag)) {
            ll_operation.setVisibility(View.INVISIBLE);
            tv_nbyj.setVisibility(View.VISIBLE);
            et_nbyj.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            et_content.setVisibility(View.GONE);
        } else {
            tv_nbyj.setVisibility(View.GONE);
            et_nbyj.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            et_content.setVisibility(View.VISIBLE);
        }

        //获取登记表数据
        viewModel.getReceiveZFDet(djid, djtype).observe(this, this::setTextView);
        //获取正文
        viewModel.getPdfPath(djid, djtype, "", "").observe(this, getPdfPathBean -> {
            tv_enclosure.setAlpha(1.0f);
            tv_enclosure.setClickable(true);
            bean = getPdfPathBean;
            path = getPdfPathBean.getData().getQIANPI().getPath();
            pdfName = getPdfPathBean.getData().getQIANPI().getFILENAME();
            // The observer registered just below reacts to this value by showing a wait dialog and
            // calling downPdf, so the download always starts after path and pdfName are set.
            LiveDataBus.get().with("examineDraftDwActivity").setValue("examineDraftDwActivity");
        });
        LiveDataBus.get().with("examineDraftDwActivity", String.class).observe(this, s -> {
            WaitDialog.show(this,"加载中...");
            viewModel.downPdf(pdfName, path);
        });
        // The response body is not used here; the file is opened by path, built from the cache
        // directory plus the same pdfName given to downPdf.
        viewModel.getDownLoadPdfLd().observe(this, responseBody -> openPdf(BitmapHelper.getImageCacheDir() + pdfName));
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.file_super_chengban_activity);
    }


    /**
     * Urgency codes "1" to "5" and secrecy codes "0" to "2" map to labels; for example JJCD "2"
     * shows 特急. Any other or empty code leaves that view's text unchanged.
     */
    @SuppressLint("SetTextI18n")
    private void setTextView(DraftZFDetailBean result) {
        tv_yzh.setText(result.getData().getYZH());
        tv_data.setText(result.getData().getDJRQ());
        lwdw.setText(result.getData().getLWDW());
        tv_lwzh.setText(result.getData().getLWZH());

        if (!StringUtils.isEmpty(result.getData().getJJCD())) {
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
        tv_title.setText(result.getData().getWJBT());

        // Writes to the same view of each pair that initData made visible for this flag.
        if (Objects.equals("1", flag)) {
            tv_nbyj.setText(result.getData().getNBYJ());
            tv_content.setText(result.getData().getZYNR());
        } else {
            et_nbyj.setText(result.getData().getNBYJ());
            et_content.setText(result.getData().getZYNR());
        }
        tv_shenhe.setText(result.getData().getSH());
        tv_chengban.setText(result.getData().getCB());
        // Setting cjrid here is what lets the approve and reject buttons act.
        cjrid = result.getData().getCJRID();
        title = result.getData().getWJBT();
    }


    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_cyd.setOnClickListener(this);
        tv_nr.setOnClickListener(this);
        tv_t.setOnClickListener(this);
        tv_no.setOnClickListener(this);

        // In this observer the HB entry, not QIANPI, gives the file handed to the sign screen with
        // flag "0". The viewer is closed and the cached PDF deleted before the refresh event is
        // posted and this activity finishes.
        viewModel.getPdfPathLd().observe(ExamineCbActivity.this, getPdfPathBean -> {
            closeHQFile();
            //同意并签名传递数据
            Intent intent = new Intent(ExamineCbActivity.this, AgreeAndSignActivity.class);
            intent.putExtra("djid", djid);
            intent.putExtra("type", djtype);
            intent.putExtra("flag", "0");
            intent.putExtra("rylx", "");
            intent.putExtra("cjrId", cjrid);
            intent.putExtra("path", getPdfPathBean.getData().getHB().getPath());
            intent.putExtra("name", getPdfPathBean.getData().getHB().getFILENAME());
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            //同意后刷新上一级页面
            LiveDataBus.get().with("refresh").setValue("refresh");
            startActivity(intent);
            finish();
        });

        // Jumps back to page 0 of the open PDF, or only shows a toast when already on it.
        faBtn.setOnClickListener(v -> {
            if (getHQCurrentPage() == 0) {
                ToastUtils.show("当前页已经是第一页");
            } else {
                jumpToHQPDFPage(0);
            }
        });

    }

    /**
     * The file is opened and the callback installed only when key initialization returns 0; on any
     * other code nothing is opened.
     */
    private void openPdf(String pdfPath) {
        // 初始化密钥
        ReturnResult r = initializeSNKey(this, "YOUR_SN_KEY", "YOUR_CHECK_CODE");
        if (r.getReturnCode() == 0) {
            openHQFile(pdfPath);
            setHQCallBack(new SignCallBack() {
                @Override
                public void signOut(int signCode, String signResult) {
                    // A non-negative code closes both the viewer and the activity; a negative code
                    // leaves them open.
                    if (signCode >= 0) {
                        closeHQFile();
                        closeActivity();
                    }
                }

                @Override
                public void notifyChangePage(int pageNum, String changeType) {

                    // Page changes are only logged.
                    System.out.println("接收到页面变更回调：" + pageNum + "," + changeType);
                }
            });

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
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
                // cjrid is null until setTextView runs, so early clicks do nothing.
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
                intent.putExtra("title", title);
                //删除本地缓存的文件
                deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_enclosure:
                // bean is non-null here because this view only becomes clickable once bean is set;
                // an empty attachment list gives a toast instead of opening the list screen.
                if (bean.getData().getFUJIAN().size() == 0) {
                    ToastUtils.show("未添加附件");
                } else {
                    Intent enclosure = new Intent(this, EnclosureListActivity.class);
                    enclosure.putExtra("data", bean);
                    startActivity(enclosure);
                }
                break;
        }
    }

    /**
     * Switches to the form tab by swapping the tab colours and visibilities. The operation bar
     * must be restored per flag because showContent sets it to GONE.
     */
    private void showFile() {
        tv_cyd.setTextColor(Color.parseColor("#E51C23"));
        tv_nr.setTextColor(Color.parseColor("#202020"));
        rl_root_hq.setVisibility(View.GONE);
        ll_title.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.VISIBLE);
        ll_white_back.setVisibility(View.VISIBLE);
        ll_operation.setVisibility("1".equals(flag) ? View.INVISIBLE : View.VISIBLE);
        faBtn.hide();
    }

    /**
     * Switches to the PDF tab, hiding the form and operation bar and showing the first-page
     * button.
     */
    private void showContent() {
        tv_nr.setTextColor(Color.parseColor("#E51C23"));
        tv_cyd.setTextColor(Color.parseColor("#202020"));
        rl_root_hq.setVisibility(View.VISIBLE);
        ll_title.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
        ll_white_back.setVisibility(View.GONE);
        ll_operation.setVisibility(View.GONE);
        faBtn.show();

    }
//++++++++++++审核流程+++++++++++++//

    /**
     * 拟办方式：【审核通过】
     */
    private void examineYes() {
        DialogUtil.dialogShow(this, "...");
        String nbStr = "";
        String ZYNR = "";
        // An empty editor sends an empty string.
        if (et_nbyj.getText().toString().length() > 0) {
            nbStr = et_nbyj.getText().toString();
        }
        if (et_content.getText().toString().length() > 0) {
            ZYNR = et_content.getText().toString();
        }
        // After the approval posts, the dialog offers two branches. 签字 calls adoptAndSign and,
        // once that responds, agreePath with "0" and "". 不需要 deletes the cache, posts the refresh
        // event and finishes.
        viewModel.examineYes(djid, cjrid, djtype, nbStr, title, ZYNR)
                .observe(this, result -> SelectDialog.show(this, "提示",
                        "您已审核通过本文件，\n是否需要对本文件进行签字？", "签字",
                        (dialog, which) -> {
                            DialogUtil.dialogShow(this, "加载中...");
                            viewModel.adoptAndSign(djid, djtype, state, cjrid)
                                    .observe(this, result1 -> viewModel.agreePath(djid, djtype, "0", ""));

                        }, "不需要", (dialog, which) -> {
                            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
                            LiveDataBus.get().with("refresh").setValue("refresh");
                            finish();
                        }));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back deletes the cached PDF and reports RESULT_OK, the same as the back icon in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            deleteFile(BitmapHelper.getImageCacheDir() + pdfName);
            setResult(RESULT_OK);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }


    /**
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    @Override
    public boolean deleteFile(String filePath$Name) {
        // Unlike Context.deleteFile, which takes a name in the app's private files directory, this
        // override takes a full path. It returns false when the path is missing or is a directory.
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    //  设置横竖屏
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        /*重写此方法并且不返回父类方法(不调用super)可解除activity固定方向*/
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Goes through the override above, whose body is empty, so the requested orientation is
        // not applied.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        super.onConfigurationChanged(newConfig);
    }
}
