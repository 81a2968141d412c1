/*
 * Hosts two FileExamineFragment lists in a tabbed pager under a white immersive status bar.
 * initView binds the views, styles the bar and builds the pager. List order pairs the fragment
 * made with flag "0" with the first tab title and flag "1" with the second. Both the back arrow
 * and the back key set RESULT_OK before finishing.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.adapter.MeetPagerAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;

import java.util.ArrayList;

/**
 * 文件审批Activity
 */
public class FileExamineActivity extends MeetBaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent runs after super.onCreate and needs iv_back already bound, since it sets a
        // listener on it.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_examine_activity;
    }

    @Override
    protected void initView() {
        // The returned unbinder is handed to the base class through setUnbinder.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init();
        //设置fragment默认显示
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(FileExamineFragment.getInstance("0"));
        fragments.add(FileExamineFragment.getInstance("1"));
        MeetPagerAdapter adapter = new MeetPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Titles are matched to pages by index, so this array must keep the same order as the
        // fragments list.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
