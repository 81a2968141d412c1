/*
 * Hosts the document distribution ("文件下发") list as two tabs, each a FileDownListFragment with flag
 * "0" or "1", plus a right-side filter drawer. The drawer holds three status entries laid out as
 * wrapping chips that toggle on tap, and two date fields filled from a picker. "Sure" packs the
 * dates and the status list into an intent for FileDownScreenActivity and closes the drawer;
 * "reset" clears both. Leaving by the back arrow or the back key always reports RESULT_OK to the
 * caller.
 */
package com.lk.zh.main.langkunzw.worknav.filedown;

import android.app.Activity;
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

public class FileDownActivity extends MeetBaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    @BindView(R.id.ll_drawer)
    RelativeLayout cl;

    @BindView(R.id.rc_level)
    RecyclerView rc_level;

    @BindView(R.id.tv_level_title)
    TextView tv_level_title;
    @BindView(R.id.tv_dep_title)
    TextView  tv_dep_title;
    @BindView(R.id.tv_state_title)
    TextView  tv_state_title;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_reset)
    TextView tv_reset;

    /**
     * Shows levelList in the drawer; changeState toggles its entries in place.
     */
    DrawerAdapter levelAdapter;


    /**
     * Three status entries added in initData. reset clears their selections, and "sure" sends the
     * whole list to the filter screen.
     */
    ArrayList<DrawerBean> levelList=new ArrayList<>();

    /**
     * Holds whichever picker was opened last, because each tap on a date field builds a new one.
     */
    private  CustomDatePicker mDatePicker;





    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls use bound views (cl, tv_screen and others), so they rely on super.onCreate
        // having bound them. setDrawerLayoutWith also needs cl's layout params from the inflated
        // layout.
        setDrawerLayoutWith();
        iniEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_receive_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)     //设置状态栏颜色
                .statusBarDarkFont(true)
                .init();
        tv_level_title.setText("文件状态");
        tv_dep_title.setVisibility(View.GONE);
        tv_state_title.setVisibility(View.GONE);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Flag "0" backs the "我的发文" (my documents) tab and "1" the "全部发文" (all documents) tab, so
        // this order must match the title array below.
        fragments.add(FileDownListFragment.getInstance("0"));
        fragments.add(FileDownListFragment.getInstance("1"));

        MeetPagerAdapter pagerAdapter = new MeetPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager,new String[]{ "我的发文",  "全部发文"});

        // The adapter starts empty and initData fills it. The flex manager with WRAP flows the
        // entries onto new lines like chips.
        levelAdapter=new DrawerAdapter(new ArrayList<>());
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager();
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        rc_level.setLayoutManager(layoutManager1);
        rc_level.setAdapter(levelAdapter);

        tv_toolbar_title.setText("文件下发");


    }

    @Override
    protected void initData() {
        levelList.add(new DrawerBean("草稿","0","0"));
        levelList.add(new DrawerBean("签批中","0","3"));
        levelList.add(new DrawerBean("已完成","0","1"));
        levelAdapter.setNewData(levelList);
    }

    private void  setDrawerLayoutWith(){

        //获取屏幕的宽和高
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int width = outSize.x;
        int height = outSize.y;
        ViewGroup.LayoutParams layoutParams = cl.getLayoutParams();
        // Integer division runs first: a 1080-pixel-wide screen gives 1080 / 4 * 3 = 810, and a
        // 1083-pixel one also gives 270 * 3 = 810. The height takes the full screen height.
        layoutParams.width = width / 4 * 3;
        layoutParams.height = height;
        cl.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_sure:
                Intent intent =new Intent(this,FileDownScreenActivity.class);
                String startTime="";
                String endTime="";
                // reset writes four-character placeholders ("起点时间", "终点时间"), so a length above 4
                // means a date was picked. For example, "2017-03-05" has 10 characters and is
                // sent, while an untouched placeholder sends an empty string.
                if (tv_start.getText().length()>4){
                    startTime=tv_start.getText().toString();
                }
                if (tv_end.getText().length()>4){
                    endTime=tv_end.getText().toString();
                }

                intent.putExtra("startTime",startTime);
                intent.putExtra("endTime",endTime);
                Bundle bundle=new Bundle();
                // The filter screen receives all three entries with their current select values,
                // not only the chosen ones.
                bundle.putParcelableArrayList("levelList",levelList);
                intent.putExtras(bundle);
                startActivity(intent);
                // The filter screen is started first and the drawer closed after, so on return the
                // drawer is shut and the chosen filters are still in place.
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.tv_start:
                startTimeSelect();

                break;
            case R.id.tv_end:
                endTimeSelect();
                break;


        }
    }

    private void  iniEvent(){
        tv_screen.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.END));
        iv_back.setOnClickListener(v -> {setResult(Activity.RESULT_OK);finish();});
        tv_sure.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        // A tap toggles only the tapped entry, so several statuses can be selected at once.
        levelAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<DrawerBean> drawerBean = adapter.getData();
            changeState(drawerBean,position,adapter);
        });

    }

    private void changeState(List<DrawerBean> drawerBean,int position,BaseQuickAdapter adapter) {
        // Any value other than "1", null included, counts as unselected and becomes "1"; only "1"
        // goes back to "0". notifyItemChanged then redraws just that row.
        if ("1".equals(drawerBean.get(position).isSelect())){
            drawerBean.get(position).setSelect("0");
        }else {
            drawerBean.get(position).setSelect("1");
        }
        adapter.notifyItemChanged(position);
    }

    private  void reset(){
        // Clears every bean in levelList, redraws the whole list and restores both placeholder
        // texts. The #202020 text color set by the picker is not reverted.
        for (DrawerBean bean:levelList) {
           bean.setSelect("0");
        }
        levelAdapter.notifyDataSetChanged();
        tv_start.setText("起点时间");
        tv_end.setText("终点时间");
    }

    private void startTimeSelect(){
        // The picker range runs from 2017-01-01 to the current moment, so future dates cannot be
        // chosen. The callback writes the date without time (false) and sets the text color to
        // #202020.
        long beginTimestamp = DateFormatUtils.str2Long("2017-01-01",false);

        mDatePicker = new CustomDatePicker(this, (timestamp1) -> {
            tv_start.setText(DateFormatUtils.long2Str(timestamp1, false));
            tv_start.setTextColor(Color.parseColor("#202020"));
        },beginTimestamp, System.currentTimeMillis());
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    private void endTimeSelect(){
        // Same setup as startTimeSelect but writing into tv_end. The two dates are never compared,
        // so an end date before the start is passed on exactly as picked.
        long beginTimestamp = DateFormatUtils.str2Long("2017-01-01",false);

        mDatePicker = new CustomDatePicker(this, (timestamp1) -> {
            tv_end.setText(DateFormatUtils.long2Str(timestamp1, false));
            tv_end.setTextColor(Color.parseColor("#202020"));
        },beginTimestamp, System.currentTimeMillis());
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back arrow by setting RESULT_OK and then calling finish.
        // Returning false skips the base handling for this key, and the screen still ends because
        // finish has already been called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
