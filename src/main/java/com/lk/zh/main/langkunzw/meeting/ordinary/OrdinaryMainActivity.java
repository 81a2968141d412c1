/*
 * Hosts the ordinary-meeting list screen, with two pages (meetings still to attend and finished
 * meetings) swiped in a ViewPager and switched by a SlidingTabLayout. initView builds the toolbar,
 * the status bar and the pager with its two fragments. initData then reads the launching Intent to
 * hide the header and pick the opening tab, so initView must have run first. Pressing back reports
 * RESULT_OK to the caller before the screen closes.
 */
package com.lk.zh.main.langkunzw.meeting.ordinary;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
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
import java.util.Objects;

public class OrdinaryMainActivity extends MeetBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_slogan)
    TextView tv_slogan;

    /**
     * Holds the two fragments in tab order: index 0 is the to-attend list and index 1 the finished
     * list, matching the tab titles passed to setViewPager.
     */
    private MeetPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_ordinary_main;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every @BindView field below is null until
        // ButterKnife.bind fills it; the returned Unbinder is handed to the base class.
        setUnbinder(ButterKnife.bind(this));
        //设置toolbar
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        //状态栏
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(OrdinaryToAttendFragment.getInstance());
        fragments.add(OrdinaryHasAttendFragment.getInstance());
        pagerAdapter = new MeetPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // The title array needs one entry per fragment, in the same order as the fragment list.
        tabLayout.setViewPager(viewPager,new String[]{"待参加","已完成"});
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Any extra named hint, whatever its value, hides the header image, title and slogan.
        if(intent.hasExtra("hint")){
            img_head.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            tv_slogan.setVisibility(View.GONE);
        }
        if(intent.hasExtra("flag")){
            // Only the exact string "0" opens the first tab. Any other value opens the second,
            // including a non-string extra that getStringExtra reads back as null. With no flag at
            // all, the first tab is shown.
            if("0".equals(intent.getStringExtra("flag"))){
                tabLayout.setCurrentTab(0);
            }else {
                tabLayout.setCurrentTab(1);
            }
        }else{
            tabLayout.setCurrentTab(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK and closes the screen directly so the caller can react; returning
        // false marks the event as not consumed, and other keys go to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
