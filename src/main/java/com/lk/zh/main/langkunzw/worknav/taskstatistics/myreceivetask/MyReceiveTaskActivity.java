/*
 * Hosts the received tasks in two tabs, each a MyReceiveTaskFragment built with status "0" or "1",
 * paged by a ViewPager and labelled by a SlidingTabLayout. initView builds the pager and sets the
 * title. iniEvent runs after super.onCreate and uses iv_back, so that view must already be bound
 * by then.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask;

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
 * @ Describe 我收到的任务
 */
public class MyReceiveTaskActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_superior_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The order here must match the title array passed to setViewPager: status "0" is the
        // first tab and "1" is the second.
        fragments.add(MyReceiveTaskFragment.getInstance("0"));
        fragments.add(MyReceiveTaskFragment.getInstance("1"));

        MeetPagerAdapter pagerAdapter = new MeetPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The number of titles must equal the number of pages in the adapter, here two.
        tabLayout.setViewPager(viewPager, new String[]{"待处理", "已处理"});
        tv_toolbar_title.setText("我收到的任务");
    }

    @Override
    protected void initData() {
    }

    /**
     * The back icon finishes the activity without setting a result.
     */
    private void iniEvent() {
        iv_back.setOnClickListener(view -> finish());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen in the same way as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
