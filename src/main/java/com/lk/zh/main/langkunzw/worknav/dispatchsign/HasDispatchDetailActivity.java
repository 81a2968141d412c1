/*
 * Detail screen for a dispatched document that binds its layout, sets a white status bar with dark
 * icons, and closes when the back icon is tapped. initData is empty, so nothing fills the title,
 * the content fields or the list.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign;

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

public class HasDispatchDetailActivity extends MeetBaseActivity {

    @BindView(R.id.rc_examine)
    RecyclerView rc_examine;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.tv_data_content)
    TextView tv_data_content;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent needs iv_back to be bound first, which happens in initView.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_has_dis_detail_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {

    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
    }

}
