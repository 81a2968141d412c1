/*
 * Hosts the received-document signing list as two swipeable tabs, to-do and done, each a
 * ReceiveSignListFragment built with flag "0" or "1" and type "1". intiLayout supplies the layout
 * and initView binds the views and fills the pager. The back arrow and the hardware back key both
 * set RESULT_OK and finish, so the caller sees the same result either way.
 */
package com.lk.zh.main.langkunzw.worknav.filesign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.adapter.MeetPagerAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;

import java.util.ArrayList;

/**
 * 收文列表
 */


public class ReceiveActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iv_back must already be bound by ButterKnife.bind in initView when this runs, so it has
        // to follow super.onCreate.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_sign_receive_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        tv_title.setText("收文签批");

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragment order must match the tab titles below: index 0 is the to-do list (flag "0") and
        // index 1 the done list (flag "1"). Type "1" makes item clicks open SignActivity in
        // receive mode.
        fragments.add(ReceiveSignListFragment.getInstance("0","1"));
        fragments.add(ReceiveSignListFragment.getInstance("1","1"));
        MeetPagerAdapter pagerAdapter = new MeetPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, new String[]{"待办事项", "已办事项"});

    }

    @Override
    protected void initData() {

    }
    private void initEvent() {
        iv_back.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * 功能描述  监听返回键 和onBackPressed()执行一样
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键
            setResult(RESULT_OK);
            finish();
            // super.onKeyDown is skipped for the back key, so setting the result and finishing is
            // the whole effect.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
