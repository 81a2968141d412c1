package com.lk.zh.main.langkunzw.meeting.release;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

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
 * Meeting rooms in two tabs: all rooms and my rooms. The fragments read this screen's intent: with
 * "flag" = "launchActivity" a tapped room is returned to the caller with RESULT_OK.
 */
public class MeetRoomListActivity extends MeetBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_add_room)
    TextView tv_add_room;

    @Override
    protected int intiLayout() {
        return R.layout.activity_meet_room_list;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(AllMeetRoomListFragment.getInstance());
        fragments.add(MyMeetRoomListFragment.getInstance());
        viewPager.setAdapter(new MeetPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setViewPager(viewPager, new String[]{"全部会议室", "我的会议室"});
        // The room lists reload on the bus key "refresh" that AddMeetRoomActivity posts.
        tv_add_room.setOnClickListener(v -> startActivity(new Intent(this, AddMeetRoomActivity.class)));
    }

    @Override
    protected void initData() {

    }
}
