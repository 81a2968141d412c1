/*
 * Builds a two-page tabbed screen whose pages are the pending and handled receipt fragments, then
 * picks the starting tab from the launching intent.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.adapter.MeetPagerAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Receipts of my department in two tabs: to handle and handled. The "flag" extra "1" opens the
 * handled tab, anything else the first one.
 */
public class ReceiptMeetListActivity extends MeetBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int intiLayout() {
        return R.layout.activity_receipt_meet_list;
    }

    @Override
    protected void initView() {
        // ButterKnife.bind fills the @BindView fields; every line after it relies on them being
        // set.
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // setSupportActionBar just above makes the action bar non-null, so requireNonNull here
        // guards that order.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ToDisposeFragment.getInstance());
        fragments.add(HasDisposeFragment.getInstance());
        viewPager.setAdapter(new MeetPagerAdapter(getSupportFragmentManager(), fragments));
        // Titles match pages by position: index 0 is ToDisposeFragment and index 1 is
        // HasDisposeFragment, the index initData selects.
        tabLayout.setViewPager(viewPager, new String[]{"待处理", "已处理"});
    }

    @Override
    protected void initData() {
        // Null-safe comparison: with no "flag" extra, or with "0", the result is tab 0, and only
        // the exact string "1" gives tab 1. Needs the pager attached in initView.
        tabLayout.setCurrentTab("1".equals(getIntent().getStringExtra("flag")) ? 1 : 0);
    }
}
