/*
 * Shows a meeting's title, time and place taken from the launching intent, and submits a
 * cancellation that requires a reason. On commit, a reason that is blank after trimming is refused
 * with a toast. Otherwise cancelMeet is called with meetId. When its LiveData emits, a
 * "meetListRefresh" message is posted on LiveDataBus, OriginatorMeetDetail is closed, and this
 * screen finishes.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetViewModel;
import com.lk.zh.main.langkunzw.utils.ToastUtils;

import java.util.Objects;

/**
 * 取消会议
 */
public class CancelMeetActivity extends MeetBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_meet_name)
    TextView tv_meet_name;
    @BindView(R.id.tv_meet_time)
    TextView tv_meet_time;
    @BindView(R.id.tv_meet_place)
    TextView tv_meet_place;
    @BindView(R.id.tv_meet_times)
    TextView tv_meet_times;
    @BindView(R.id.ed_cancel_meet)
    EditText ed_cancel_meet;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    private MeetViewModel viewModel;
    private String meetId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_cancel_meet;
    }

    @Override
    public void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(MeetViewModel.class);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // The time arrives under the extra key "data" and the id under "meet_id", so callers must
        // use these exact keys.
        String time = intent.getStringExtra("data");
        String address = intent.getStringExtra("address");
        meetId = intent.getStringExtra("meet_id");
        tv_meet_name.setText(title);
        tv_meet_time.setText(time);
        tv_meet_place.setText(address);
    }

    @OnClick({R.id.tv_commit})
    public void onClick() {
        // The emptiness test uses the trimmed text, but the untrimmed text is sent, so "  late "
        // is submitted with its spaces.
        String reason = "";
        if (ed_cancel_meet.getText().toString().trim().length() > 0) {
            reason = ed_cancel_meet.getText().toString();
        } else {
            ToastUtils.show("请填写取消会议原因");
            return;
        }
        DialogUtil.dialogShow(this, "取消中...");
        // The emitted result is not read, so any emission counts as a completed cancellation.
        viewModel.cancelMeet(meetId, reason).observe(this, result -> {
            LiveDataBus.get().with("meetListRefresh").setValue("meetListRefresh");
            ActivityUtils.finishActivity(OriginatorMeetDetail.class);
            finish();
        });
    }
}
