/*
 * Collects a non-blank summary for the record named by the "djid" and "type" extras and prefills
 * the text from an optional "summary" extra. Submitting sends the trimmed text through
 * ReceiveGrantViewModel.summaryFile. When the returned LiveData emits, it posts "complete" on the
 * "refresh" channel of LiveDataBus, returns RESULT_OK and closes.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;

public class SummaryActivity extends MeetBaseActivity{
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.et_examine)
    EditText et_examine;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    private String djid , type ;
    ReceiveGrantViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent uses et_examine and viewModel, so it needs initView to have run first.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_summary_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);

        // Focuses the input so typing can begin at once.
        et_examine.setFocusable(true);
        et_examine.setFocusableInTouchMode(true);
        et_examine.requestFocus();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent() ;
        djid = intent.getStringExtra("djid") ;
        type = intent.getStringExtra("type") ;
        if (intent.hasExtra("summary")){
            et_examine.setText(intent.getStringExtra("summary"));
        }
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        tv_commit.setOnClickListener(view -> {
            // Text made only of whitespace counts as empty: only a toast is shown, and nothing is
            // sent.
            if (et_examine.getText().toString().trim().length() == 0){
                ToastUtils.show("请输入总结内容");
            }else {
                viewModel.summaryFile(djid,type,et_examine.getText().toString().trim()).observe(this, result -> {
                    // Any emission counts as success. The result is not inspected before notifying
                    // listeners and finishing.
                    LiveDataBus.get().with("refresh").setValue("complete");
                    setResult(RESULT_OK);
                    finish();
                });
            }
        });


    }
}
