/*
 * Hosts the sent-document signing list as two tabs, to-do and done. It reuses the received list's
 * layout and ReceiveSignListFragment with type "2", so item clicks open SignActivity in send mode.
 * initView binds the views and fills the pager. Both the back arrow and the hardware back key set
 * RESULT_OK and finish.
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
 * 发文签批
 */


public class SendActivity extends MeetBaseActivity {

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
        // iv_back must already be bound by ButterKnife.bind in initView when this runs.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        // Shares ReceiveActivity's layout. The title text and the fragments' type argument, both
        // set in initView, are what set the two screens apart.
        return R.layout.file_sign_receive_activity;
    }

    @Override
    protected void initView() {

        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        tv_title.setText("发文签批");
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Tab order follows the titles below: flag "0" for the to-do list first, flag "1" for the
        // done list second.
        fragments.add(ReceiveSignListFragment.getInstance("0","2"));
        fragments.add(ReceiveSignListFragment.getInstance("1","2"));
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
