/*
 * Serves as the home screen for received meetings, with four entries that each open a list screen.
 * Two of them open ReceiptMeetListActivity with flag "0" or "1", and two open OrdinaryMainActivity
 * with matching flag and hint values. The back key ends the screen with RESULT_OK so the caller
 * can react. initEvent uses the views bound in initView, so it must run after them.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.ordinary.OrdinaryMainActivity;

import java.util.Objects;

/**
 * 通用会议  接收会议 首页
 */
public class ReceiptMainActivity extends MeetBaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_to_attend)
    TextView tv_to_attend;
    @BindView(R.id.tv_pending_disposal)
    TextView tv_pending_disposal;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_attend)
    TextView tv_attend;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_receipt_main;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .init();

    }

    /**
     * Nothing is loaded here; this screen only routes to the others.
     */
    @Override
    protected void initData() {

    }

    /**
     * All four entries share one listener, and onClick tells them apart by view id.
     */
    public void initEvent() {
        tv_pending_disposal.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        tv_to_attend.setOnClickListener(this);
        tv_attend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Pending items are opened with flag "0" and completed ones with flag "1";
            // ReceiptMeetListActivity reads this extra to choose its list.
            case R.id.tv_pending_disposal:
                intent = new Intent(this, ReceiptMeetListActivity.class);
                intent.putExtra("flag", "0");
                startActivity(intent);
                break;
            case R.id.tv_complete:
                intent = new Intent(this, ReceiptMeetListActivity.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            case R.id.tv_to_attend:
                intent = new Intent(this, OrdinaryMainActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("hint", "0");
                startActivity(intent);
                break;
            case R.id.tv_attend:
                intent = new Intent(this, OrdinaryMainActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("hint", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK before finishing, so the calling screen gets a positive result.
        // Returning false here stops the base handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
