/*
 * Shows a confirmation screen for a released meeting: initData copies the theme, date, time
 * interval and room passed as Intent extras into three text views, and a detail link opens
 * OriginatorMeetDetail. The link passes only a "flag" naming this screen, not the meeting fields
 * themselves.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;

import java.util.Objects;

public class ReleaseSuccessActivity extends MeetBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_place)
    TextView tv_place;
    @BindView(R.id.tv_see_detail)
    TextView tv_see_detail;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set after super.onCreate because tv_see_detail is a bound field filled
        // by ButterKnife.bind in initView.
        tv_see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReleaseSuccessActivity.this,OriginatorMeetDetail.class);
                intent.putExtra("flag","ReleaseSuccessActivity");
                startActivity(intent);
            }
        });
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_release_success;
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
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Each getStringExtra yields null when the caller did not put that key.
        String theme = intent.getStringExtra("theme");
        String data = intent.getStringExtra("data");
        String interval = intent.getStringExtra("interval");
        String meetRoom = intent.getStringExtra("meetRoom");
        tv_theme.setText(theme);
        tv_time.setText(data+"　"+interval);
        tv_place.setText(meetRoom);
    }
}
