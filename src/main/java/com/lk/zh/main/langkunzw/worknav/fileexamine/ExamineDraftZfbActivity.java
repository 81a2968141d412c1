/*
 * Shows one received document for review: a form of its details, a PDF of its body and buttons to
 * approve or reject it. On start it asks the view model for the details and for the file paths.
 * When the paths arrive, it posts on a LiveDataBus channel, and the observer of that channel
 * starts the PDF download. The downloaded file is then loaded from the image cache directory.
 * Approving can lead to a signing flow whose result comes back through getPdfPathLd and opens the
 * signing screen. Every way out of the screen (back, reject, approve) deletes the cached PDF named
 * by zwName.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import java.util.Objects;

/**
 * Review screen for one document, with two tabs: the form tab (tv_cyd) and the content tab
 * (tv_nr). The flag extra chooses between read-only and editable mode.
 */
public class ExamineDraftZfbActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 返回
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * 附件
     */
    @BindView(R.id.tv_enclosure)
    TextView tv_enclosure;
    /**
     * 拟办意见
     */
    @BindView(R.id.nbyj)
    TextView nbyj;
    /**
     * 拟办意见编辑框
     */
    @BindView(R.id.edit_nbyj)
    EditText et_nbyj;
    /**
     * 传阅单
     */
    @BindView(R.id.tv_cyd)
    TextView tv_cyd;
    /**
     * 内容
     */
    @BindView(R.id.tv_nr)
    TextView tv_nr;
    /**
     * 编号
     */
    @BindView(R.id.bianhao)
    TextView bianhao;
    /**
     * 日期
     */
    @BindView(R.id.riqi)
    TextView riqi;
    /**
     * 秘级
     */
    @BindView(R.id.miji)
    TextView miji;
    /**
     * 份数
     */
    @BindView(R.id.fenshu)
    TextView fenshu;
    /**
     * 来文单位
     */
    @BindView(R.id.lwdw)
    TextView lwdw;
    /**
     * 来文文号
     */
    @BindView(R.id.lwwh)
    TextView lwwh;
    /**
     * 标题
     */
    @BindView(R.id.biaoti)
    TextView tv_title;
    /**
     * 备注
     */
    @BindView(R.id.beizhu)
    MarqueTextView beizhu;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    /**
     * 文件标题
     */
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    /**
     * 文件内容
     */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * 文件标题
     */
    @BindView(R.id.content_title)
    TextView content_title;
    @BindView(R.id.ll_dept)
    LinearLayout ll_dept;
    /**
     * 通过
     */
    @BindView(R.id.tv_t)
    TextView tv_t;
    /**
     * 不通过
     */
    @BindView(R.id.tv_no)
    TextView tv_no;
    /**
     * 按钮布局
     */
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;
    /**
     * Identifiers from the launching intent. They are sent back to the view model and passed on to
     * the next screens.
     */
    private ReceiveGrantViewModel viewModel;
    private String flag;
    private String djid;
    private String djtype;
    private String state;
    private String zwName;
    /**
     * Server path and file name of the QIANPI file. Both stay null until getPdfPath answers, so
     * the download and every delete before that use a null name.
     */
    private String qpPath;
    /**
     * 创建人ID
     */
    private String cjrid;
    private String title;
    /**
     * 文件路径信息
     *
     */
    GetPdfPathBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_draft_zfb_pdf_activity);
        // Order matters: initView binds the views and creates viewModel, and initData and
        // initEvent both use them.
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
        // DialogSettings.style is a static field of the dialog library, so this also changes
        // dialogs shown later by other screens.
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        tv_enclosure.setOnClickListener(this);
        //将按钮设为不可点击
        tv_enclosure.setAlpha(0.5f);
        // The enclosure list needs bean, which is null until the path response arrives, so the
        // button stays disabled until then.
        tv_enclosure.setClickable(false);
        et_nbyj.setVisibility(View.VISIBLE);
        nbyj.setVisibility(View.GONE);
    }
    @SuppressLint("SetTextI18n")
    protected void initData() {
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        djtype = intent.getStringExtra("type");
        state = intent.getStringExtra("state");
        flag = intent.getStringExtra("flag");
        // "1" is read-only mode: no action buttons, and the opinion appears as plain text. Any
        // other value, including null, takes the editable branch.
        if ("1".equals(flag)) {
            ll_operation.setVisibility(View.INVISIBLE);
            et_nbyj.setVisibility(View.GONE);
            nbyj.setVisibility(View.VISIBLE);

        } else {
            ll_operation.setVisibility(View.VISIBLE);
            et_nbyj.setVisibility(View.VISIBLE);
            nbyj.setVisibility(View.GONE);
        }
        //详情
        viewModel.getReceiveZFDet(djid, djtype).observe(this, result -> {
            // Fills the form. setTextView also stores title, which is later sent with approve and
            // reject.
            setTextView(result);
            // cjrid stays null until the details arrive; approve and reject do nothing until then.
            cjrid = result.getData().getCJRID();
        });
        //文件pdf
        viewModel.getPdfPath(djid, djtype, "", "").observe(this, getPdfPathBean -> {
            //启用附件按钮
            tv_enclosure.setAlpha(1f);
            tv_enclosure.setClickable(true);
            // Kept so the enclosure list can receive the whole path response.
            bean = getPdfPathBean;
            qpPath = getPdfPathBean.getData().getQIANPI().getPath();
            zwName = getPdfPathBean.getData().getQIANPI().getFILENAME();
            // qpPath and zwName must be set before this post, because the bus observer below reads
            // them to start the download.
            LiveDataBus.get().with("ExamineDraftZfbActivity").setValue("ExamineDraftZfbActivity");
        });

        LiveDataBus.get().with("ExamineDraftZfbActivity", String.class).observe(this, s -> {
            // The wait dialog is cancelable and is not closed anywhere in this class once the
            // download finishes.
            WaitDialog.show(ExamineDraftZfbActivity.this, "加载中...").setCanCancel(true);
            viewModel.downPdf(zwName, qpPath);
        });
        // The download result itself is not used. The file is read back from the cache directory
        // by the name zwName.
        viewModel.getDownLoadPdfLd().observe(this, responseBody -> {
            //获取本地的pdf文件
            openPdf(BitmapHelper.getImageCacheDir() + zwName);
            //隐藏
            pdfView.setVisibility(View.GONE);
        });
    }
    @SuppressLint("SetTextI18n")
    private void setTextView(DraftZFDetailBean result) {
        bianhao.setText(result.getData().getYZH());
        // Keeps the first ten characters of CJSJ. A shorter value throws
        // StringIndexOutOfBoundsException, and a null value throws NullPointerException.
        riqi.setText(result.getData().getCJSJ().substring(0, 10));
        if (result.getData().getMJ() == null) {
            miji.setText("");
        }else {
            // MJ "1" and "2" map to their labels. Any other value leaves miji with whatever text
            // it already has.
            switch (result.getData().getMJ()){
                case "1":
                    miji.setText("机密");
                    break;
                case "2":
                    miji.setText("绝密");
                    break;
                default:
                    break;
            }
        }
        fenshu.setText(result.getData().getFS());
        lwdw.setText(result.getData().getLWDW());
        lwwh.setText(result.getData().getLWZH());

        tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        beizhu.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_title.setText(result.getData().getWJBT());
        beizhu.setText(result.getData().getREMARK());
        title = result.getData().getWJBT();
        // The opinion goes to the same view that initData made visible for this flag.
        if ("1".equals(flag)){
            //拟办意见滚动
            nbyj.setMovementMethod(ScrollingMovementMethod.getInstance());
            //内部意见
            nbyj.setText(result.getData().getNBYJ());
        }else {
            //内部意见editextext
            et_nbyj.setText(result.getData().getNBYJ());
        }
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_cyd.setOnClickListener(this);
        tv_nr.setOnClickListener(this);
        tv_t.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        // Fires after agreePath in the signing branch of examineYes. It opens AgreeAndSignActivity
        // with the HB file and closes this screen. The "refresh" post tells other listeners to
        // reload.
        viewModel.getPdfPathLd().observe(this, getPdfPathBean -> {
            Intent intent = new Intent(ExamineDraftZfbActivity.this, AgreeAndSignActivity.class);
            intent.putExtra("djid", djid);
            intent.putExtra("type", djtype);
            intent.putExtra("flag","0");
            intent.putExtra("rylx", "");
            intent.putExtra("cjrId", cjrid);
            intent.putExtra("path", getPdfPathBean.getData().getHB().getPath());
            intent.putExtra("name", getPdfPathBean.getData().getHB().getFILENAME());
            //删除本地文件并刷新页面
            deleteFile(BitmapHelper.getImageCacheDir() + zwName);
            LiveDataBus.get().with("refresh").setValue("refresh");
            startActivity(intent);
            finish();
        });

    }

    //加载本地pdf文件
    private void openPdf(String filePath) {
        // The page-change callback sets the activity title to the 1-based page. For example, page
        // 0 of 5 gives " 1 /5", with the leading space coming from the empty first argument.
        File file = new File(filePath);
        //设置pdf属性
        pdfView.fromFile(file).defaultPage(0)
                .onPageChange((page, pageCount) -> setTitle(String.format("%s %s /%s", "", page + 1, pageCount)))
                .enableAnnotationRendering(true)
                .swipeHorizontal(false)
                .spacing(10)
                .onPageError((page, t) -> {
                })
                .load();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Before the path arrives zwName is null, so the path ends in "null", no such file
                // exists, and nothing is deleted.
                deleteFile(BitmapHelper.getImageCacheDir() + zwName);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tv_enclosure:
                //附件
                Intent intent = new Intent(ExamineDraftZfbActivity.this, EnclosureListActivity.class);
                intent.putExtra("data", bean);
                startActivity(intent);
                break;
            case R.id.tv_cyd:
                //传阅单
                showFile();
                break;
            case R.id.tv_nr:
                //内容
                showContent();
                break;
            case R.id.tv_t:
                //通过
                if (cjrid == null) {
                    break;
                }
                examineYes();
                break;
            case R.id.tv_no:
                //不通过
                if (cjrid == null) {
                    break;
                }
                // Rejecting hands the reason entry to NotAgreeActivity. This screen deletes its
                // cached PDF and closes without setting a result.
                Intent intent1 = new Intent(ExamineDraftZfbActivity.this, NotAgreeActivity.class);
                intent1.putExtra("djid", djid);
                intent1.putExtra("type", djtype);
                intent1.putExtra("cjrId", cjrid);
                intent1.putExtra("title", title);
                //删除本地缓存的文件
                deleteFile(BitmapHelper.getImageCacheDir() + zwName);
                startActivity(intent1);
                finish();
                break;
        }
    }
    /**
     * Switches to the form tab: it highlights tv_cyd in red and hides the PDF. The action buttons
     * come back only when flag is exactly "0".
     */
    private void showFile() {
        tv_cyd.setTextColor(Color.parseColor("#E51C23"));
        tv_nr.setTextColor(Color.parseColor("#202020"));
        pdfView.setVisibility(View.GONE);
        ll_title.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.VISIBLE);
        content_title.setVisibility(View.VISIBLE);
        if (Objects.equals("0", flag)) {
            ll_operation.setVisibility(View.VISIBLE);
        }
        ll_dept.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the PDF tab. The action buttons are hidden here, so approve and reject can only
     * be reached from the form tab.
     */
    private void showContent() {
        tv_nr.setTextColor(Color.parseColor("#E51C23"));
        tv_cyd.setTextColor(Color.parseColor("#202020"));
        pdfView.setVisibility(View.VISIBLE);
        ll_title.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
        content_title.setVisibility(View.GONE);
        ll_operation.setVisibility(View.INVISIBLE);
        ll_dept.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as iv_back. Returning false after finish() skips the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            deleteFile(BitmapHelper.getImageCacheDir() + zwName);
            setResult(Activity.RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The progress dialog shown here is not dismissed in this class. The approval sends the
     * opinion text, which may be empty, and then asks whether to sign.
     */
    private void examineYes() {
        DialogUtil.dialogShow(this, "...");
        String nbStr;
        if (et_nbyj.getText().toString().length() > 0) {
            nbStr = et_nbyj.getText().toString();
        } else {
            nbStr = "";
        }
        // "签字" chains adoptAndSign and then agreePath, whose answer reaches the getPdfPathLd
        // observer in initEvent. "不需要" cleans up the cached file and closes with a refresh.
        viewModel.examineYes(djid, cjrid, djtype, nbStr, title, "").observe(ExamineDraftZfbActivity.this, result -> SelectDialog.show(ExamineDraftZfbActivity.this,
                "提示", "您已审核通过本文件，\n是否需要对本文件进行签字？",
                "签字", (dialog, which) -> {
                    DialogUtil.dialogShow(ExamineDraftZfbActivity.this, "加载中...");
                    viewModel.adoptAndSign(djid, djtype, state, cjrid)
                            .observe(ExamineDraftZfbActivity.this, result12 -> {
                                viewModel.agreePath(djid, djtype, "0", "");
                            });
                }, "不需要", (dialog, which) -> {
                    deleteFile(BitmapHelper.getImageCacheDir() + zwName);
                    LiveDataBus.get().with("refresh").setValue("refresh");
                    finish();
                }));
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
