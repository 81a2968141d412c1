/*
 * Shows a detail screen for a completed item: it binds its views with ButterKnife, gives the
 * status bar a white background with dark icons, and makes the back arrow close the screen.
 * initData is empty and nothing sets any text, so every bound view keeps what the layout declares.
 */
package com.lk.zh.main.langkunzw.worknav.filedown;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;

public class CompleteDetailActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.tv_data_content)
    TextView tv_data_content;
    @BindView(R.id.rc_examine)
    RecyclerView rc_examine;
    @BindView(R.id.tv_edit_again)
    TextView tv_edit_again;
    @BindView(R.id.tv_name_state)
    TextView tv_name_state;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_zj)
    TextView tv_zj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent relies on super.onCreate having already bound the views; before binding,
        // iv_back is null and setting its listener would throw.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_down_complete_activity;
    }

    @Override
    protected void initView() {
        // Passes the Unbinder returned by binding to the base class; calling unbind on that object
        // is what nulls the ten bound fields again.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)     //设置状态栏颜色
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {

    }

    private void initEvent() {
        iv_back.setOnClickListener(v -> finish());
    }
}
