/*
 * Builds four tabs, one per participant state, and gives each tab's fragment the same meeting id
 * from the launching intent, so every page is tied to that meeting.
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
import com.lk.zh.main.langkunzw.meeting.release.fagment.AlternateMeetFragment;
import com.lk.zh.main.langkunzw.meeting.release.fagment.AttendMeetFragment;
import com.lk.zh.main.langkunzw.meeting.release.fagment.LeaveMeetFragment;
import com.lk.zh.main.langkunzw.meeting.release.fagment.NotAttendMeetFragment;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Participants of the meeting given by the "meetId" extra, one tab per state: attend ("1"),
 * substitute ("2"), not attending ("3") and leave ("4").
 */
public class ParticipantsListActivity extends MeetBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int intiLayout() {
        return R.layout.activity_participants_list;
    }

    @Override
    protected void initView() {
        // Must come before any use of toolbar, tabLayout or viewPager, which are null until bound.
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // Read once here and passed into each getInstance; if the extra is missing, every fragment
        // receives null.
        String meetId = getIntent().getStringExtra("meetId");
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The order fixes the tab positions: 0 attend, 1 substitute, 2 not attending, 3 leave. For
        // example, a swipe to position 2 shows NotAttendMeetFragment under "不参会".
        fragments.add(AttendMeetFragment.getInstance(meetId));
        fragments.add(AlternateMeetFragment.getInstance(meetId));
        fragments.add(NotAttendMeetFragment.getInstance(meetId));
        fragments.add(LeaveMeetFragment.getInstance(meetId));
        viewPager.setAdapter(new MeetPagerAdapter(getSupportFragmentManager(), fragments));
        // Four titles for four fragments; adding a state means adding a fragment above and a title
        // here at the same index.
        tabLayout.setViewPager(viewPager, new String[]{"参会", "替会", "不参会", "请假"});
    }

    @Override
    protected void initData() {

    }
}
