/*
 * Collects a rejection reason for one document and submits it. initData reads djid, type, cjrId
 * and title from the launching intent. The commit button sends these, with the typed reason,
 * through the view model's examineNo. When that call's LiveData delivers, the activity posts
 * "refresh" so open FileExamineFragment lists reload from page 1, then finishes with RESULT_OK.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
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
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.fileexamine.viewmodel.FileExamineViewModel;

/**
 * 文件不同意意见输入Activity
 */
public class NotAgreeActivity extends MeetBaseActivity {


    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    /**
     * Created in initView and used by the commit handler.
     */
    FileExamineViewModel viewModel;

    private String djid;
    private String djtype;
    private String cjrId;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached after super.onCreate and need iv_back and tv_commit already
        // bound.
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
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(FileExamineViewModel.class);
        // Makes the reason box editable and focused at once, so the user can type without tapping
        // it first.
        et_content.setEnabled(true);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        et_content.setHint("请输入不通过原因");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        djtype = intent.getStringExtra("type");
        // Missing extras leave these fields null, and they are passed to examineNo unchanged.
        cjrId = intent.getStringExtra("cjrId");
        title = intent.getStringExtra("title");
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> {
            finish();
        });
        tv_commit.setOnClickListener(view -> {
            // Only the emptiness check trims. The text itself is sent untrimmed, so leading and
            // trailing spaces reach examineNo.
            if (!StringUtils.isEmpty(et_content.getText().toString().trim())) {
                viewModel.examineNo(djid,cjrId, djtype, et_content.getText().toString(),title)
                        .observe(this, result -> {
                           LiveDataBus.get().with("refresh").setValue("refresh"); //通知列表刷新

                            setResult(RESULT_OK);
                            finish();
                        });
            } else {
                ToastUtils.showShort("请填写不通过原因！");
            }
        });
    }
}
