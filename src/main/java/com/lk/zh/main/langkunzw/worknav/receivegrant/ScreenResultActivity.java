/*
 * Shows a paged list of records fetched through ReceiveGrantViewModel.getReceiveList and lets the
 * user narrow it with a right-side drawer of urgency and state chips plus a start and end date.
 * The chip choices live as flags on the beans in depList and stateList. Pressing tv_sure turns
 * those flags into comma-joined codes in urgent and state, resets pageNum and calls refresh, which
 * reads the date labels and requests a page. Each page arrives through the LiveData observed in
 * initView, and afterRefreshLoadMore either replaces or appends rows depending on whether a
 * load-more was running. Tapping a row opens the detail screen chosen by its ZT code.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.CustomDatePicker;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.DateFormatUtils;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.DrawerAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.ReceiveGrantListAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DrawerBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveGrantBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ScreenResultActivity extends MeetBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_reset)
    TextView tv_reset;

    @BindView(R.id.rc_state)
    RecyclerView rc_state;
    @BindView(R.id.rc_level)
    RecyclerView rc_level;
    @BindView(R.id.rc_dep)
    RecyclerView rc_dep;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout ;
    @BindView(R.id.ll_drawer)
    RelativeLayout cl ;
    //紧急程度
    DrawerAdapter depAdapter ;
    /**
     * Backs rc_dep. defaultState replaces it with the caller's list, and tv_sure and reset read
     * the flags straight from it, so it must stay the same list object the adapter was given.
     */
    ArrayList<DrawerBean> depList = new ArrayList<>() ;
    //状态
    DrawerAdapter stateAdapter ;
    /**
     * Backs rc_state under the same rule as depList: the adapter and the filter code must share
     * this one list.
     */
    ArrayList<DrawerBean> stateList = new ArrayList<>() ;

    @BindView(R.id.tv_level_title)
    TextView tv_level_title;

    private ReceiveGrantViewModel viewModel ;
    private ReceiveGrantListAdapter adapter ;
    /**
     * One-based page for the next request. onRefresh and tv_sure set it back to 1, and onLoadMore
     * increments it before fetching.
     */
    private int pageNum=1 ;
    private CustomDatePicker mDatePicker ;
    /**
     * Date filters as sent to the server. refresh overwrites both from the labels and uses ""
     * while a label still shows its four-character placeholder.
     */
    private String startTime ,endTime ;
    /**
     * Comma-joined codes of the selected urgency chips, for example "1,3", or "" when none is
     * selected.
     */
    private String urgent ;
    private String state ;
    @BindView(R.id.tv_screen)
    TextView tv_screen ;
    /**
     * Makes the opened drawer panel clickable, so taps on its empty areas are taken by the panel
     * instead of reaching the record list underneath. The close callback adds nothing to the
     * default behaviour.
     */
    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            drawerView.setClickable(true);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerLayoutWith();
        // iniEvent dereferences depAdapter, stateAdapter and adapter, so it may only run after
        // initView has created them.
        iniEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_screen_result_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        //不需要这个标题
        tv_level_title.setVisibility(View.GONE);

        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class) ;
        // Every page result lands here, whether it comes from the first load, a pull-to-refresh, a
        // filter change or a load-more. The lambda reads the adapter field when it runs, not when
        // it is registered.
        viewModel.getReceiveLd().observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout,mapPageResult,adapter));

        adapter = new ReceiveGrantListAdapter(new ArrayList<>(),"0") ;
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        depAdapter = new DrawerAdapter(new ArrayList<>()) ;
        stateAdapter = new DrawerAdapter(new ArrayList<>()) ;

        // Wrapping flexbox managers let the option chips flow onto several rows inside the narrow
        // drawer.
        FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager() ;
        // 自动换行
        layoutManager2.setFlexWrap(FlexWrap.WRAP);
        FlexboxLayoutManager layoutManager3 = new FlexboxLayoutManager() ;
        layoutManager3.setFlexWrap(FlexWrap.WRAP);

        rc_dep.setLayoutManager(layoutManager2);
        rc_dep.setAdapter(depAdapter);
        rc_state.setLayoutManager(layoutManager3);
        rc_state.setAdapter(stateAdapter);
    }

    @Override
    protected void initData() {

        //设置紧急程度的默认选中状态
        depList.add(new DrawerBean("特提","0","1")) ;
        depList.add(new DrawerBean("特急","0","2")) ;
        depList.add(new DrawerBean("急件","0","3")) ;
        depList.add(new DrawerBean("普通","0","4")) ;
        // These built-in options are displayed first, but defaultState then replaces both lists
        // with the ones passed in the Intent.
        depAdapter.setNewData(depList);

        //设置状态的默认选中状态
        stateList.add(new DrawerBean("审核中","0","1")) ;
        stateList.add(new DrawerBean("批示流转中","0","3")) ;
        stateList.add(new DrawerBean("已完成","0","2")) ;
        stateAdapter.setNewData(stateList);

        // Restores the caller's filters and computes urgent and state before the first fetch, so
        // the first page already applies them.
        defaultState();

        // The first load uses page 1, and because the layout is not in the Loading state, the
        // result replaces the list.
        refresh();

    }

    /**
     * Takes the filter state handed over by the opening screen: the two chip lists under "depList"
     * and "stateList" and both date strings. The fields are reassigned to these list objects and
     * the adapters are rebound to them, so later chip toggles and the filter computation act on
     * the same beans. A date label keeps its placeholder when the passed string is empty.
     */
    private void defaultState() {
        Intent intent = getIntent() ;
        intent.getExtras() ;
        depList = intent.getParcelableArrayListExtra("depList") ;
        stateList = intent.getParcelableArrayListExtra("stateList") ;
        startTime = intent.getStringExtra("startTime") ;
        endTime = intent.getStringExtra("endTime") ;
        if (!StringUtils.isEmpty(startTime)){
            tv_start.setText(startTime);
        }
        if (!StringUtils.isEmpty(endTime)){
            tv_end.setText(endTime);
        }
        depAdapter.setNewData(depList);
        stateAdapter.setNewData(stateList);
        urgent = getScreenNum(depList) ;//紧急程度
        state = getScreenNum(stateList) ;

    }
    /**
     * 拼接筛选的字段
     * */
    private String getScreenNum(ArrayList<DrawerBean> list ){
        // Appends the code of each chip whose flag is "1", followed by a comma, then cuts the
        // final comma. Chips coded 1 and 3 give "1,3", a single chip coded 2 gives "2", and no
        // selection gives "".
        StringBuilder stringBuffer = new StringBuilder() ;
        for (int i =0 ;i<list.size() ;i++){
            if ("1".equals(list.get(i).isSelect)){
                stringBuffer.append(list.get(i).getScreenNum()) ;
                stringBuffer.append(",") ;
            }
        }
        String s  = "" ;
        if (stringBuffer.toString().length()>0){
            s = stringBuffer.toString().substring(0,stringBuffer.length()-1) ;
        }

        return s ;
    }
    /**
     * Sizes the drawer panel to three quarters of the screen width and the full screen height. The
     * division runs before the multiplication, so a width of 1080 gives 1080/4 = 270, then 270*3 =
     * 810, and a width of 1083 also gives 810.
     */
    private void setDrawerLayoutWith() {
        //获取默认显示
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        //获取屏幕宽度和高度
        Point point = new Point();
        defaultDisplay.getSize(point);

        int x = point.x;
        int y = point.y;
        //设置抽屉的宽度和高度
        ViewGroup.LayoutParams para = cl.getLayoutParams();
        para.width = (x / 4 * 3);
        para.height = y;
        cl.setLayoutParams(para);
    }
    @Override
    public void onClick(View view) {
        // Only tv_sure applies the drawer choices. Date picks and reset change what the drawer
        // shows, and nothing is fetched until tv_sure is pressed.
        switch (view.getId()){
            case R.id.tv_start:
                startTimeSelect();
                break;
            case R.id.tv_end:
                endTimeSelect();
                break;
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_sure:
                drawerLayout.closeDrawer(Gravity.END);
                // Selection is re-read here because chip taps only flip bean flags and never
                // update urgent or state.
                urgent = getScreenNum(depList) ;
                state = getScreenNum(stateList) ;
                // A changed filter always starts again from the first page.
                pageNum = 1 ;
                refresh();
                break;
        }
    }

    private void iniEvent() {

        drawerLayout.addDrawerListener(mSimpleDrawerListener);
        // Opens the drawer from the end side, the same side tv_sure closes it from.
        tv_screen.setOnClickListener(view -> {
            drawerLayout.openDrawer(Gravity.END);
        });

        iv_back.setOnClickListener(view -> finish());
        tv_sure.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);


        //紧急程度
        depAdapter.setOnItemClickListener((adapter,view,position)->{
            // Both chip lists share changeState, which toggles the tapped bean in place.
            List<DrawerBean> drawerBean = adapter.getData() ;
            changeState(drawerBean,position,adapter);

        });

        //状态
        stateAdapter.setOnItemClickListener((adapter,view,position)->{
            List<DrawerBean> drawerBean = adapter.getData() ;
            changeState(drawerBean,position,adapter);
        });

        adapter.setOnItemClickListener(this);
    }

    /**
     * A flag of "1" becomes "0", and any other value, null included, becomes "1". Only the tapped
     * row is redrawn.
     */
    private void changeState(List<DrawerBean> drawerBean,int position,BaseQuickAdapter adapter ) {
        if ("1".equals(drawerBean.get(position).isSelect())){
            drawerBean.get(position).setSelect("0");
        }else {
            drawerBean.get(position).setSelect("1");
        }
        adapter.notifyItemChanged(position);

    }

    /**
     * Clears every chip in both lists and puts back the four-character date placeholders, which
     * refresh later reads as no date.
     */
    private void reset() {
        for (DrawerBean bean : depList){
            bean.setSelect("0");
        }
        for (DrawerBean bean : stateList){
            bean.setSelect("0");
        }
        depAdapter.notifyDataSetChanged();
        stateAdapter.notifyDataSetChanged();

        tv_start.setText("起点时间");
        tv_end.setText("终点时间");
    }

    /**
     * Opens a date-only picker limited to the span from the fixed first day up to now, starting at
     * the current time. The picked day goes into tv_start in darker text, and refresh is the only
     * place that reads it back.
     */
    private void startTimeSelect(){
        //选择器用起始时间在2017-01-01和现在
        long startTime  = DateFormatUtils.str2Long("2017-01-01", false);
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tv_start.setText(DateFormatUtils.long2Str(timestamp,false));
            tv_start.setTextColor(Color.parseColor("#202020"));
        },startTime,System.currentTimeMillis());
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);//显示动画
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    /**
     * Works like startTimeSelect but writes to tv_end. Neither picker looks at the other label.
     */
    private void endTimeSelect(){
        //选择器用起始时间在2017-01-01和现在
        long startTime  = DateFormatUtils.str2Long("2017-01-01", false);
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                tv_end.setText(DateFormatUtils.long2Str(timestamp,false));
                tv_end.setTextColor(Color.parseColor("#202020"));
            }
        },startTime,System.currentTimeMillis());
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);//显示动画
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page, which afterRefreshLoadMore appends because the layout is then in
        // the Loading state.
        pageNum ++;
        refresh() ;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1 ;
        refresh() ;
    }

    /**
     * Builds the query from the current state. A label longer than four characters counts as a
     * chosen date, so the placeholders become "". Urgency and state use the codes last computed by
     * defaultState or tv_sure. The first and third arguments are always "", and the second is
     * always "0".
     */
    public void refresh(){
        startTime = tv_start.getText().length()>4 ? tv_start.getText().toString() : "" ;
        endTime = tv_end.getText().length()>4 ? tv_end.getText().toString() : "" ;
        viewModel.getReceiveList("","0","", urgent,startTime,endTime,state,TokenCache.getROLE_TYPE(),pageNum) ;
    }

    @Override
    public <T> void afterRefreshLoadMore(SmartRefreshLayout refreshLayout, PageResult<T> result, BaseQuickAdapter adapter) {
        // Loading means a load-more is running: it is finished, marked as the last page when
        // hasNext is false, and the existing rows are kept. Any other state finishes the refresh,
        // resets the no-more-data flag from hasNext and clears the rows, so the new page replaces
        // the list.
        if(refreshLayout.getState() == RefreshState.Loading) {
            if (! result.isHasNext())refreshLayout.finishLoadMoreWithNoMoreData();
            else                     refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(!result.isHasNext());
            adapter.getData().clear();
        }
        // Rows are added to the adapter's own data list, and the whole list is redrawn.
        adapter.getData().addAll(result.getListData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // ZT selects the detail screen. "1" and "2" both open ExamineDetailActivity and are told
        // apart by the "state" extra, and "3" also passes STATE_STOP as "complete". The djid, wjlx
        // and flag extras are added after the switch, so each case gets them.
        ReceiveGrantBean bean = (ReceiveGrantBean) adapter.getData().get(position) ;
        Intent intent = new Intent() ;
        switch (bean.getZT()){
            case "0" :
                //草稿
                intent.setClass(this,DraftDetailActivity.class) ;
                break;
            case "1" :
                //审核中
                intent.setClass(this, ExamineDetailActivity.class) ;
                intent.putExtra("state","shen") ;
                break;

            case "2" :
                //已完成
                intent.putExtra("state","tong") ;
                intent.setClass(this,ExamineDetailActivity.class) ;
                break;
            case "3" :
                //批示流转中
                intent.setClass(this, InstDetailActivity.class) ;
                intent.putExtra("complete",bean.getSTATE_STOP()) ;
                break;
            case "4" :
                //审核不通过
                intent.setClass(this,ExamineNoAgreeDetailActivity.class) ;
                break;
        }
        intent.putExtra("djid",bean.getDJID()) ;
        intent.putExtra("wjlx",bean.getWJLX()) ;
        intent.putExtra("flag","0") ;

        // Request code 300 identifies this launch when its result comes back.
        startActivityForResult(intent,300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in iniEvent. The checks skip removal when the drawer view was
        // never bound.
        if (drawerLayout != null) {
            if (mSimpleDrawerListener != null) {
                drawerLayout.removeDrawerListener(mSimpleDrawerListener);
            }
        }
    }
}
