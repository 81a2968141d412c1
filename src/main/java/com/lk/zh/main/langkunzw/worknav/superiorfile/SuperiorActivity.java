/*
 * Hosts two list fragments, pending items (argument "0") and done items (argument "1"), in a
 * ViewPager linked to a sliding tab bar. The back arrow and the hardware back key both set
 * RESULT_OK before finishing, so the caller gets OK either way.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile;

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
 * 上级文件页面
 */
public class SuperiorActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because the listener is attached to the bound back button.
        iniEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_superior_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        ArrayList<Fragment> fragments=new ArrayList<>();
        fragments.add(SuperiorListFragment.getInstance("0"));
        fragments.add(SuperiorHasListFragment.getInstance("1"));
        MeetPagerAdapter pagerAdapter = new MeetPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Tab titles must stay in the same order as the fragments added above.
        tabLayout.setViewPager(viewPager,new String[]{"待办事项","已办事项"});
    }

    @Override
    protected void initData() {

    }

    private void iniEvent(){
        iv_back.setOnClickListener((v)-> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK);
            finish();
            // Back is fully handled here: the activity finishes with RESULT_OK and the key never
            // reaches the superclass handler.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
