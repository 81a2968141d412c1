/*
 * Collects an archive summary ("归档总结") for the record whose id arrives in the "djid" extra and
 * submits it through FileDownViewModel. It inflates file_not_agree_activity but retitles it and
 * changes the input hint. The commit button sends the text only when it is non-blank. The screen
 * then returns RESULT_OK and closes once the view model's LiveData emits. djid is read in initData
 * and used only at submit time.
 */
package com.lk.zh.main.langkunzw.worknav.filedown;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.filedown.viewmodel.FileDownViewModel;

public  class CompleteFileActivity extends MeetBaseActivity  {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Scoped to this activity through ViewModelProviders, so a configuration change returns the
     * same instance.
     */
    FileDownViewModel viewModel;

    /**
     * Record id from the launching intent; if the extra is missing it stays null and is passed to
     * completeFile unchanged.
     */
    private String djid;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_not_agree_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();

        viewModel= ViewModelProviders.of(this).get(FileDownViewModel.class);
        // Enabling the box, making it focusable, then requesting focus places the cursor in the
        // input as soon as the screen opens.
        et_content.setEnabled(true);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        et_content.setHint("请输入归档总结");
        tv_toolbar_title.setText("归档总结");
    }

    @Override
    protected void initData() {
        djid=getIntent().getStringExtra("djid");
    }

    private void initEvent(){
        iv_back.setOnClickListener(v ->  finish());
        tv_commit.setOnClickListener(v -> {
            // The blank check uses the trimmed text, so input of only spaces shows the toast. The
            // text actually submitted below is untrimmed and keeps any leading and trailing
            // spaces.
            if (!StringUtils.isEmpty(et_content.getText().toString().trim())){
                // A tap with text shows the loading dialog, which takes further taps until the
                // request ends, and attaches one observer. Any emission sets RESULT_OK and closes
                // the screen, so a caller started for result can reload.
                DialogUtil.dialogShow(this, "提交中...");
                viewModel.completeFile(djid,et_content.getText().toString()).observe(this, o -> {
                    setResult(Activity.RESULT_OK);
                    finish();
                });

            }else {
                ToastUtils.showShort("请填写归档总结！");
            }

        });
    }

}
