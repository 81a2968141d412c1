/*
 * Shows two received-document lists in swipeable tabs and a right-side filter drawer where the
 * user toggles chips in two flexbox-wrapped lists and picks a start and end date. initView binds
 * the views and builds the pager and two empty adapters, and initData fills the chip lists.
 * onCreate then sizes the drawer and wires the listeners, which needs those views and adapters to
 * exist already. Chip taps flip each bean's select flag between "1" and "0". Confirming packs both
 * chip lists and the dates into an Intent for ScreenResultActivity and closes the drawer.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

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

public class ReceiveGrantActivity extends MeetBaseActivity implements View.OnClickListener {

    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    @BindView(R.id.rc_level)
    RecyclerView rc_level;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_level_title)
    TextView tv_level_title;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ll_drawer)
    RelativeLayout drawerPanel;
    @BindView(R.id.rc_dep)
    RecyclerView rc_dep;
    @BindView(R.id.rc_state)
    RecyclerView rc_state;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    /**
     * Held as ArrayList of DrawerBean because clicksure passes them with putParcelableArrayList.
     * reset and clicksure read these lists while chip taps edit adapter.getData(), so selections
     * only reach them if the adapters keep the lists given to setNewData.
     */
    ArrayList<DrawerBean> depList = new ArrayList<>();
    ArrayList<DrawerBean> stateList = new ArrayList<>();
    DrawerAdapter depAdapter;
    DrawerAdapter stateAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls rely on initView having run, since drawerPanel is bound there and iniEvent
        // uses the depAdapter and stateAdapter built there.
        setDrawerLayoutWith();//设置抽屉宽带
        iniEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_receive_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        tv_level_title.setVisibility(View.GONE);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Both pages are the same fragment class, told apart only by the string argument; their
        // order must match the two tab titles set below.
        fragments.add(ReceiveListFragment.getInstance("1"));
        fragments.add(ReceiveListFragment.getInstance("0"));
        MeetPagerAdapter pagerAdapter = new MeetPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, new String[]{"我的收文", "全部收文"});
        // The adapters start empty; initData supplies the chip beans later.
        depAdapter = new DrawerAdapter(new ArrayList<>());
        stateAdapter = new DrawerAdapter(new ArrayList<>());
        // Two separate managers are needed because a layout manager can be attached to only one
        // RecyclerView; WRAP lets the chips flow onto new rows.
        FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager();
        layoutManager2.setFlexWrap(FlexWrap.WRAP);
        FlexboxLayoutManager layoutManager3 = new FlexboxLayoutManager();
        layoutManager3.setFlexWrap(FlexWrap.WRAP);
        rc_dep.setLayoutManager(layoutManager2);
        rc_dep.setAdapter(depAdapter);
        rc_state.setLayoutManager(layoutManager3);
        rc_state.setAdapter(stateAdapter);
    }

    @Override
    protected void initData() {
        depList.add(new DrawerBean("特提", "0", "1"));
        depList.add(new DrawerBean("特急", "0", "2"));
        depList.add(new DrawerBean("急件", "0", "3"));
        depList.add(new DrawerBean("普通", "0", "4"));
        depAdapter.setNewData(depList);
        // Here the third arguments run 1, 3, 2, so for the last two chips the list position and
        // that value differ.
        stateList.add(new DrawerBean("审核中", "0", "1"));
        stateList.add(new DrawerBean("批示流转中", "0", "3"));
        stateList.add(new DrawerBean("已完成", "0", "2"));
        stateAdapter.setNewData(stateList);
    }

    private void setDrawerLayoutWith() {
        Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        defaultDisplay.getSize(outPoint);
        int width = outPoint.x;
        int height = outPoint.y;
        //获取抽屉的布局参数，然后修改宽高，然后重新设置
        ViewGroup.LayoutParams para = drawerPanel.getLayoutParams();
        // Division happens before multiplication, so the remainder is dropped first: a width of
        // 1080 gives 270 * 3 = 810, and 1083 also gives 810. The height is the full display height
        // from getSize.
        int panelWidth = (width) / 4 * 3;
        para.width = panelWidth;
        para.height = height;
        drawerPanel.setLayoutParams(para);
    }

    @Override
    public void onClick(View v) {
        // Only the four filter controls are routed here; any other id does nothing. The back arrow
        // and tv_screen use their own lambdas.
        switch (v.getId()) {
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_sure:
                clicksure();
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
     * 筛选按钮
     */
    private void clicksure() {
        Intent intent = new Intent(this, ScreenResultActivity.class);
        // A date field counts as set only when its text is longer than 4 characters. The
        // placeholder that reset writes has exactly 4, so an unpicked field sends an empty string.
        String startTime = tv_start.getText().length() > 4 ? tv_start.getText().toString() : "";
        String endTime = tv_end.getText().length() > 4 ? tv_end.getText().toString() : "";
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        Bundle bundle = new Bundle();
        // Both lists are sent whole, selected or not, so the receiver has to check each bean's
        // select flag.
        bundle.putParcelableArrayList("depList", depList);
        bundle.putParcelableArrayList("stateList", stateList);
        intent.putExtras(bundle);
        startActivity(intent);
        // The drawer is closed after startActivity, so it is shut when the user returns to this
        // screen.
        drawerLayout.closeDrawer(Gravity.END);
    }

    private void iniEvent() {
        drawerLayout.addDrawerListener(mSimpleDrawerListener);
        tv_screen.setOnClickListener(view -> drawerLayout.openDrawer(Gravity.END));
        iv_back.setOnClickListener(view -> {
            // The same result the back key sets in onKeyDown.
            setResult(RESULT_OK);
            finish();
        });
        tv_sure.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        // adapter.getData() is the list bound to the tapped adapter, so one changeState serves
        // either chip list.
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
     * 重置按钮
     */
    private void reset() {
        // Clears every chip and restores the placeholder texts. Their 4-character length is what
        // makes clicksure treat the dates as unset.
        for (DrawerBean bean : depList) {
            bean.setSelect("0");
        }
        for (DrawerBean bean : stateList) {
            bean.setSelect("0");
        }
        depAdapter.notifyDataSetChanged();
        stateAdapter.notifyDataSetChanged();
        tv_start.setText("起点时间");
        tv_end.setText("终点时间");
    }

    /**
     * Only the opened drawer view is made clickable so taps do not reach the screen behind it; the
     * close override just defers to super.
     */
    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            drawerView.setClickable(true);// 当抽屉屏幕打开且有显示时，下面的主界面不可点击
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    };

    private void changeState(List<DrawerBean> drawerBean, int position, BaseQuickAdapter adapter) {
        // Only the exact string "1" counts as selected, so any other value, including null,
        // becomes "1" on a tap. Only the tapped row is redrawn.
        if ("1".equals(drawerBean.get(position).isSelect())) {
            drawerBean.get(position).setSelect("0");
        } else {
            drawerBean.get(position).setSelect("1");
        }
        adapter.notifyItemChanged(position);
    }


    private CustomDatePicker mDatePicker;

    /**
     * 起点时间
     */
    private void startTimeSelect() {
        long mTimeLong;
        // The picker range runs from 2017-01-01 to the current moment, so future dates cannot be
        // chosen, and the picker opens on now. Each tap builds a fresh picker and replaces
        // mDatePicker.
        mTimeLong = DateFormatUtils.str2Long("2017-01-01", false);
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tv_start.setText(DateFormatUtils.long2Str(timestamp, false));
            tv_start.setTextColor(Color.parseColor("#202020"));
        }, mTimeLong, System.currentTimeMillis());
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 允许滚动动画
        mDatePicker.setCanShowAnim(true);

        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    /**
     * 终点时间
     */
    private void endTimeSelect() {
        long mTimeLong;
        // Uses the same range and settings as startTimeSelect and only writes a different
        // TextView. Nothing compares it with the start date, so an end before the start is passed
        // on as it is.
        mTimeLong = DateFormatUtils.str2Long("2017-01-01", false);
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                tv_end.setText(DateFormatUtils.long2Str(timestamp, false));
                tv_end.setTextColor(Color.parseColor("#202020"));
            }
        }, mTimeLong, System.currentTimeMillis());
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 允许滚动动画
        mDatePicker.setCanShowAnim(true);

        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the back arrow: it sets RESULT_OK, finishes, and returns
        // false instead of passing the key to super. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in iniEvent. The null check covers a destroy that happens
        // before the views were bound.
        if (drawerLayout != null && mSimpleDrawerListener != null) {
            drawerLayout.removeDrawerListener(mSimpleDrawerListener);
        }
    }
}
