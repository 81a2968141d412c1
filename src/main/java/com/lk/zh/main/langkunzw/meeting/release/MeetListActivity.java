/*
 * Shows the user's published meetings as two swipeable tabs backed by NotAttendFragment and
 * HasAttendFragment, under a white status bar with dark icons.
 */
package com.lk.zh.main.langkunzw.meeting.release;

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
 * My published meetings in two tabs: not yet held (state "0") and held (state "1").
 */
public class MeetListActivity extends MeetBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int intiLayout() {
        return R.layout.activity_meet_list;
    }

    @Override
    protected void initView() {
        // Binds the views first; the toolbar, tab layout and pager below are null until this runs.
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(NotAttendFragment.getInstance());
        fragments.add(HasAttendFragment.getInstance());
        // Unlike ReceiptMeetListActivity, no tab is chosen from the intent, so the screen opens on
        // position 0, the not-yet-held meetings.
        viewPager.setAdapter(new MeetPagerAdapter(getSupportFragmentManager(), fragments));
        // Titles pair with the fragments list by index, so reordering one means reordering the
        // other.
        tabLayout.setViewPager(viewPager, new String[]{"未召开", "已召开"});
    }

    @Override
    protected void initData() {

    }
}
