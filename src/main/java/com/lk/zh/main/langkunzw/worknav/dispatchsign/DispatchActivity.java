/*
 * Shows two lists of sent documents in a pager, plus a right-side drawer of filter options that it
 * passes to ScreenDisPathActivity. initView builds the pager and three empty DrawerAdapters,
 * initData fills the option lists, and iniEvent wires the clicks, so iniEvent depends on initView
 * having already created the adapters. Tapping an option flips its select flag between "1" and
 * "0". reset clears every flag and both date labels. The confirm button puts the date range and
 * all three lists into an Intent. Leaving through the back icon or the back key always returns
 * RESULT_OK to the caller.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.adapter.MeetPagerAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.CustomDatePicker;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.DateFormatUtils;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.DrawerAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DrawerBean;

import java.util.ArrayList;
import java.util.List;

public class DispatchActivity extends MeetBaseActivity implements View.OnClickListener{
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.ll_drawer)
    RelativeLayout drawerContainer;
    @BindView(R.id.rc_state)
    RecyclerView rc_state;
    @BindView(R.id.rc_level)
    RecyclerView rc_level;
    @BindView(R.id.rc_dep)
    RecyclerView rc_dep;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_level_title)
    TextView tv_level_title;
    @BindView(R.id.tv_dep_title)
    TextView tv_dep_title;
    @BindView(R.id.tv_state_title)
    TextView tv_state_title;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    /**
     * Replaced on every start or end date tap, so only the most recent picker is kept here.
     */
    private CustomDatePicker mDatePicker;

    DrawerAdapter levelAdapter;
    DrawerAdapter depAdapter;
    DrawerAdapter stateAdapter;

    /**
     * Option lists for the drawer; clickSure sends these lists with each bean's select flag as it
     * stands at the moment of the tap.
     */
    ArrayList<DrawerBean> levelList = new ArrayList<>();
    ArrayList<DrawerBean> depList = new ArrayList<>();
    ArrayList<DrawerBean> stateList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before iniEvent; iniEvent registers listeners on levelAdapter, depAdapter and
        // stateAdapter, which must already exist.
        setDrawerLayoutWith();
        iniEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_receive_activity;
    }

    @Override
    protected void initView() {
        // Must come first: every @BindView field used below, such as viewPager and tabLayout, is
        // null until this call.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white) // 顶部状态栏颜色
                .statusBarDarkFont(true).init(); // 顶部状态栏字体深色或者亮色设置
        // Page order matches the tab titles: position 0 gets flag "1" and position 1 gets flag
        // "0", and each DispatchListFragment sends that flag with its list query.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(DispatchListFragment.getInstance("1"));
        fragments.add(DispatchListFragment.getInstance("0"));

        MeetPagerAdapter pagerAdapter = new MeetPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, new String[]{"我的发文", "全部发文"});
        // The adapters start empty and only get data in initData; changeLine attaches them to
        // their RecyclerViews right after.
        levelAdapter = new DrawerAdapter(new ArrayList<DrawerBean>());
        depAdapter = new DrawerAdapter(new ArrayList<DrawerBean>());
        stateAdapter = new DrawerAdapter(new ArrayList<DrawerBean>());
        changeLine();
        tv_level_title.setText("紧急程度");
        tv_dep_title.setText("文件状态");
        tv_state_title.setText("公开属性");
        tv_toolbar_title.setText("发文");

    }

    @Override
    protected void initData() {
        // Each DrawerBean takes a label and two strings; every option here starts with "0" as its
        // second argument, and the status group has only the third-argument values "1" and "3".
        levelList.add(new DrawerBean("特提", "0", "1"));
        levelList.add(new DrawerBean("特急", "0", "2"));
        levelList.add(new DrawerBean("急件", "0", "3"));
        levelList.add(new DrawerBean("普通", "0", "4"));
        levelAdapter.setNewData(levelList);

        depList.add(new DrawerBean("签批中", "0", "1"));
        depList.add(new DrawerBean("已完成", "0", "3"));
        depAdapter.setNewData(depList);

        stateList.add(new DrawerBean("主动公开", "0", "1"));
        stateList.add(new DrawerBean("依申请公开", "0", "2"));
        stateList.add(new DrawerBean("不予公开", "0", "3"));
        stateAdapter.setNewData(stateList);

    }

    /**
     * Each filter list gets its own wrapping FlexboxLayoutManager, so options flow onto new lines.
     * There are three because a RecyclerView rejects a LayoutManager that is already attached to
     * another one.
     */
    private void changeLine() {
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager();
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager();
        layoutManager2.setFlexWrap(FlexWrap.WRAP);
        FlexboxLayoutManager layoutManager3 = new FlexboxLayoutManager();
        layoutManager3.setFlexWrap(FlexWrap.WRAP);
        rc_level.setLayoutManager(layoutManager1);
        rc_level.setAdapter(levelAdapter);


        rc_dep.setLayoutManager(layoutManager2);
        rc_dep.setAdapter(depAdapter);

        rc_state.setLayoutManager(layoutManager3);
        rc_state.setAdapter(stateAdapter);
    }

    /**
     * Makes the drawer three quarters of the screen width and the full screen height, using the
     * size measured at this moment.
     */
    private void setDrawerLayoutWith() {
        Display display = getWindowManager().getDefaultDisplay();
        //取得螢幕的解析度，存放在Point的物件裡。
        Point point = new Point();
        display.getSize(point);

        //取得螢幕解析度的寬、高單位為pixel，解析度有可能會因為螢幕旋轉而異動
        int width = point.x;
        int height = point.y;

        ViewGroup.LayoutParams para = drawerContainer.getLayoutParams();
        // Division happens before multiplication, so a 1080 px wide screen gives 1080 / 4 = 270,
        // then 270 * 3 = 810 px; when the width is not divisible by 4, the remainder is dropped
        // first.
        para.width = width / 4 * 3;
        para.height = height;
        drawerContainer.setLayoutParams(para);
    }

    @Override
    public void onClick(View view) {
        // Only the four views given this listener in iniEvent reach here; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.tv_sure:
                clickSure();
                break;
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_start:
                startTimeSelect();
                break;
            case R.id.tv_end:
                endTimeSelect();
                break;

        }
    }

    /**
     * Opens the filtered result screen with the drawer's current choices, then closes the drawer.
     */
    private void clickSure() {
        Intent intent = new Intent(this, ScreenDisPathActivity.class);

        String startTime;
        // Label text of four characters or fewer counts as no date and becomes "". The placeholder
        // that reset writes is four characters long, while a picked date such as 2017-01-01 has
        // ten, so only a real pick is sent.
        startTime = tv_start.getText().length() > 4
                ?
                tv_start.getText().toString() : "";
        String endTime;
        endTime = tv_end.getText().length() > 4
                ?
                tv_end.getText().toString() : "";

        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);

        // Every option of each list is sent, selected or not, so the receiver has to read each
        // bean's select flag to learn what was chosen.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("levelList", levelList);
        bundle.putParcelableArrayList("depList", depList);
        bundle.putParcelableArrayList("stateList", stateList);
        intent.putExtras(bundle);
        startActivity(intent);
        drawerLayout.closeDrawer(Gravity.END);
    }

    private void iniEvent() {

        drawerLayout.addDrawerListener(mSimpleDrawerListener);

        // openDrawer here and closeDrawer in clickSure both use Gravity.END, so the drawer view
        // must be placed at the end edge in the layout for DrawerLayout to find it.
        tv_screen.setOnClickListener(view -> drawerLayout.openDrawer(Gravity.END));
        // The back icon and the back key both finish with RESULT_OK, so the caller cannot tell
        // them apart.
        iv_back.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });


        tv_sure.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);

        // All three lists share changeState. Each listener passes the adapter that was tapped and
        // its position, so a tap only changes its own list.
        levelAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<DrawerBean> drawerBean = adapter.getData();
            changeState(drawerBean, position, adapter);
        });
        depAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<DrawerBean> drawerBean = adapter.getData();
            changeState(drawerBean, position, adapter);
        });

        stateAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<DrawerBean> drawerBean = adapter.getData();
            changeState(drawerBean, position, adapter);
        });
    }

    /**
     * Flips one option's flag: "1" becomes "0", and any other value, including null, becomes "1".
     * Nothing clears the other options, so several options in one list can be selected at once.
     * Only the tapped row is redrawn.
     */
    private void changeState(List<DrawerBean> drawerBean, int position, BaseQuickAdapter adapter) {
        if ("1".equals(drawerBean.get(position).isSelect())) {
            drawerBean.get(position).setSelect("0");

        } else {
            drawerBean.get(position).setSelect("1");

        }

        adapter.notifyItemChanged(position);
    }

    /**
     * Added in iniEvent and removed in onDestroy.
     */
    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            // 抽屉打开的时候，点击抽屉，drawer的布局不会受到response
            drawerView.setClickable(true);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    };

    /**
     * Clears every selection in all three lists, redraws all three, and puts both date labels back
     * to their placeholders.
     */
    private void reset() {
        for (DrawerBean bean : levelList
        ) {
            bean.setSelect("0");
        }
        for (DrawerBean bean : depList
        ) {
            bean.setSelect("0");
        }
        for (DrawerBean bean : stateList
        ) {
            bean.setSelect("0");
        }
        levelAdapter.notifyDataSetChanged();
        depAdapter.notifyDataSetChanged();
        stateAdapter.notifyDataSetChanged();
        // These placeholders are four characters long, which makes clickSure treat them as no
        // date.
        tv_start.setText("起点时间");
        tv_end.setText("终点时间");
    }

    private void startTimeSelect() {
        // 日期格式为yyyy-MM-dd
        long beginTimestamp = DateFormatUtils.str2Long("2017-01-01", false);
        // The callback writes the chosen day into the start label and switches its text to a dark
        // colour.
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tv_start.setText(DateFormatUtils.long2Str(timestamp, false));
            tv_start.setTextColor(Color.parseColor("#202020"));
        }, beginTimestamp, System.currentTimeMillis());
        settingDateFormat(mDatePicker);
    }

    private void endTimeSelect() {
        // 日期格式为yyyy-MM-dd
        long beginTimestamp = DateFormatUtils.str2Long("2017-01-01", false);
        // Same range and setup as startTimeSelect, but the result goes into the end label.
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tv_end.setText(DateFormatUtils.long2Str(timestamp, false));
            tv_end.setTextColor(Color.parseColor("#202020"));
        }, beginTimestamp, System.currentTimeMillis());
        settingDateFormat(mDatePicker);

    }

    /**
     * Shared picker setup: it can be dismissed, shows the date only, does not wrap around when
     * scrolled, animates, and opens positioned at the current moment.
     */
    private void settingDateFormat(CustomDatePicker mDatePicker) {
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here without calling super, so finish() with RESULT_OK replaces
        // the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in iniEvent; the null check covers a drawerLayout that was
        // never bound.
        if (drawerLayout != null && mSimpleDrawerListener != null)
            drawerLayout.removeDrawerListener(mSimpleDrawerListener);
    }

}
