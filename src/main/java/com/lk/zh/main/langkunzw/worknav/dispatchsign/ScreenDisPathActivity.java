/*
 * Shows a paged list of sent documents that the user narrows with a right-hand drawer of filters:
 * three chip groups, a start date and an end date. initView binds the views, builds the list and
 * chip adapters, and observes the view model's LiveData. initData fills the chips, defaultState
 * then overwrites them with the lists passed in the launching Intent, and refresh asks for page 1.
 * The filter strings level, urgent and state are rebuilt from the chip lists only when the confirm
 * button is tapped, while each request reads the date text at that moment. Each page result
 * arrives through afterRefreshLoadMore, which replaces or extends the list depending on whether a
 * pull-to-refresh or a load-more is in progress.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign;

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
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.CustomDatePicker;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.DateFormatUtils;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter.DispathListAdapter;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendFileListBean;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.viewmodel.MySendFileViewModel;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.DrawerAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DrawerBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ScreenDisPathActivity extends MeetBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_drawer)
    RelativeLayout drawerPanel;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;

    @BindView(R.id.rc_level)
    RecyclerView rc_level;
    @BindView(R.id.tv_level_title)
    TextView tv_level_title;
    @BindView(R.id.tv_dep_title)
    TextView tv_dep_title;
    @BindView(R.id.tv_state_title)
    TextView tv_state_title;

    @BindView(R.id.rc_dep)
    RecyclerView rc_dep;
    @BindView(R.id.rc_state)
    RecyclerView rc_state;

    private DispathListAdapter adapter;
    private MySendFileViewModel viewModel;

    /**
     * Comma-joined screen codes of the selected chips, built by getScreenNum: urgent comes from
     * depList, level from levelList and state from stateList. An empty string means no chip in
     * that group is selected.
     */
    private String urgent;
    private String level;
    private String state;
    private String startTime;
    private String endTime;

    /**
     * defaultState swaps these for the Intent's lists, so the chip adapters and reset work on
     * whatever list objects the caller passed.
     */
    ArrayList<DrawerBean> levelList = new ArrayList<>();
    ArrayList<DrawerBean> depList = new ArrayList<>();
    ArrayList<DrawerBean> stateList = new ArrayList<>();

    /**
     * One-based page index; set back to 1 on refresh or a new filter, and increased by one per
     * load-more.
     */
    private int pageNum = 1;
    private CustomDatePicker mDatePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // drawerPanel must already be bound, so this runs after super.onCreate.
        setDrawerLayoutWith();//设置drawerlayout宽度
        // Needs the chip and list adapters created in initView.
        iniEvent();//初始化点击事件
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_screen_result_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        viewModel = ViewModelProviders.of(this).get(MySendFileViewModel.class);
        // Every page result goes through afterRefreshLoadMore; the lambda reads the adapter field
        // when it runs, so assigning it on the next line is still in time.
        viewModel.getMyFileListLd().observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
        adapter = new DispathListAdapter(new ArrayList<>(),"0");
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The three chip groups share one adapter type, and each gets its own wrapping flexbox
        // manager so chips flow onto new lines.
        levelAdapter = new DrawerAdapter(new ArrayList<>());
        depAdapter = new DrawerAdapter(new ArrayList<>());
        stateAdapter = new DrawerAdapter(new ArrayList<>());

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

        tv_level_title.setText("紧急程度");
        tv_dep_title.setText("文件筛选");
        tv_state_title.setText("公开属性");
        tv_title.setText("发文筛选");
    }

    @Override
    protected void initData() {
        // Default chips, all unselected; defaultState replaces them with the lists from the
        // Intent.
        levelList.add(new DrawerBean("特提","0","1"));
        levelList.add(new DrawerBean("特急","0","2"));
        levelList.add(new DrawerBean("急件","0","3"));
        levelList.add(new DrawerBean("普通","0","4"));
        levelAdapter.setNewData(levelList);

        depList.add(new DrawerBean("签批中","0","1"));
        depList.add(new DrawerBean("已完成","0","2"));
        depAdapter.setNewData(depList);

        stateList.add(new DrawerBean("主动公开","0","1"));
        stateList.add(new DrawerBean("依申请公开","0","2"));
        stateList.add(new DrawerBean("不予公开","0","3"));
        stateAdapter.setNewData(stateList);

        // Must run before refresh so the first request already uses the caller's filters and
        // dates.
        defaultState();//默认选中状态

        refresh();
    }

    /**
     * Restores the filter state the caller passed. The chip lists are restored, and the date
     * strings are shown only when non-empty, so otherwise the placeholder text stays.
     */
    private void defaultState() {
        Intent intent = getIntent();
        levelList = intent.getParcelableArrayListExtra("levelList");
        depList = intent.getParcelableArrayListExtra("depList");
        stateList = intent.getParcelableArrayListExtra("stateList");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");

        if (!StringUtils.isEmpty(startTime)){
            tv_start.setText(startTime);
        }
        if (!StringUtils.isEmpty(endTime)){
            tv_end.setText(endTime);
        }

        levelAdapter.setNewData(levelList);
        depAdapter.setNewData(depList);
        stateAdapter.setNewData(stateList);

        level = getScreenNum(levelList);
        urgent = getScreenNum(depList);
        state = getScreenNum(stateList);
    }

    /**
     * Joins the screen numbers of items whose isSelect is "1" with commas, then drops the trailing
     * comma. Example: items with codes 1, 2 and 3, where only 1 and 3 are selected, give "1,3,"
     * and then "1,3". With none selected the builder stays empty and "" is returned.
     */
    private String getScreenNum(ArrayList<DrawerBean> list){
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).isSelect)) {
                stringBuffer.append(list.get(i).getScreenNum());
                stringBuffer.append(",");
            }
        }

        if (stringBuffer.toString().length()>0){
           return stringBuffer.toString().substring(0, stringBuffer.length() -1);
        }

        return "";
    }

    /**
     * 设置抽屉布局的宽度
     */
    private void setDrawerLayoutWith() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int x = point.x;
        int y = point.y;
        ViewGroup.LayoutParams para = drawerPanel.getLayoutParams();

        // Divides before multiplying in integer arithmetic, so a 1080 px wide screen gives 270 * 3
        // = 810 px; the panel also takes the full screen height.
        para.width = x / 4 * 3;
        para.height = y;

        drawerPanel.setLayoutParams(para);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_sure:
                drawerLayout.closeDrawer(Gravity.END);
                // Filters are re-read from the chip lists only here, so chip taps do not change
                // the list until confirm is pressed; paging restarts at page 1 for the new filter.
                level = getScreenNum(levelList);
                urgent = getScreenNum(depList);
                state = getScreenNum(stateList);
                pageNum = 1;
                refresh();
                break;
            case R.id.tv_start:
                startTimeSelect();
                break;
            case R.id.tv_end:
                endTimeSelect();
                break;
        }
    }

    DrawerAdapter levelAdapter;
    DrawerAdapter depAdapter;
    DrawerAdapter stateAdapter;

    private void iniEvent() {
        drawerLayout.addDrawerListener(mSimpleDrawerListener);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        tv_screen.setOnClickListener(view -> {
            drawerLayout.openDrawer(Gravity.END);
        });

        iv_back.setOnClickListener(view -> {
            finish();
        });

        tv_sure.setOnClickListener(this);
        tv_reset.setOnClickListener(this);

        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);

        // Each group toggles the tapped chip in its adapter's own data list, which is what
        // getScreenNum later reads through the matching field.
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

        // Opens a detail screen chosen by the document state ZT: "0" goes to the draft detail
        // screen, "1" and "3" go to the sign detail screen, and any other value returns without
        // doing anything. Before starting, OPERATE is set to "0" and the row is redrawn; the
        // result comes back under request code 300.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MySendFileListBean data = (MySendFileListBean) adapter1.getData().get(position);
            Intent intent = new Intent();
            switch (data.getZT()) {
                case "0":
                    intent.setClass(this, DraftDisDetailActivity.class);
                    break;
                case "1":
                case "3":
                    intent.setClass(this, SignDetailActivity.class);
                    break;
                default:
                    return;
            }

            intent.putExtra("state", data.getZT());
            intent.putExtra("flag", "0");
            intent.putExtra("docId", data.getDJID());
            intent.putExtra("zqType", data.getDJ_TYPE());
            data.setOPERATE("0");
            adapter1.notifyItemChanged(position);
            startActivityForResult(intent, 300);
        });
    }

    /**
     * Flips isSelect between "1" and "0"; any value other than "1" counts as unselected and
     * becomes "1". Only the tapped row is redrawn.
     */
    private void changeState(List<DrawerBean> drawerBean, int position, BaseQuickAdapter adapter) {
        if ("1".equals(drawerBean.get(position).isSelect())) {
            drawerBean.get(position).setSelect("0");
        } else {
            drawerBean.get(position).setSelect("1");
        }

        adapter.notifyItemChanged(position);
    }

    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {

        @Override
        public void onDrawerOpened(View drawerView) {
            // A clickable drawer consumes touches, so taps on empty panel space do not fall
            // through to the list underneath.
            drawerView.setClickable(true);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    };

    /**
     * 重置
     */
    private void reset() {
        for (DrawerBean bean : levelList) {
            bean.setSelect("0");
        }
        for (DrawerBean bean : depList) {
            bean.setSelect("0");
        }
        for (DrawerBean bean : stateList) {
            bean.setSelect("0");
        }
        levelAdapter.notifyDataSetChanged();
        depAdapter.notifyDataSetChanged();
        stateAdapter.notifyDataSetChanged();

        // These four-character placeholders are what refresh treats as no date, since it keeps
        // only text longer than four characters.
        tv_start.setText("起点时间");
        tv_end.setText("终点时间");
    }

    /**
     * The picker range runs from 2017-01-01 to now and opens on the current time. The chosen day
     * is written to tv_start without a time part, and the text turns dark to mark a real value.
     */
    private void startTimeSelect() {
        long startTime = DateFormatUtils.str2Long("2017-01-01", false);
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tv_start.setText(DateFormatUtils.long2Str(timestamp, false));
            tv_start.setTextColor(Color.parseColor("#202020"));
        }, startTime, System.currentTimeMillis());

        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    /**
     * Same as startTimeSelect, but writes to tv_end.
     */
    private void endTimeSelect() {
        long startTime = DateFormatUtils.str2Long("2017-01-01", false);
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            tv_end.setText(DateFormatUtils.long2Str(timestamp, false));
            tv_end.setTextColor(Color.parseColor("#202020"));
        }, startTime, System.currentTimeMillis());

        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Next page with unchanged filters; afterRefreshLoadMore appends it because the layout is
        // in the Loading state.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();
    }

    public void refresh() {
        // Text of four characters or fewer counts as no date. The placeholder has four, while a
        // picked day such as 2018-05-20 has ten and is sent as is.
        startTime = tv_start.getText().length()>4?tv_start.getText().toString():"";
        endTime = tv_end.getText().length()>4?tv_end.getText().toString():"";
        // Sends the current filters and page number; the reply reaches afterRefreshLoadMore
        // through the LiveData observed in initView.
        viewModel.getMyFileList("", "0", state, level, startTime, endTime, urgent, "5", pageNum);
    }

    @Override
    public <T> void afterRefreshLoadMore(SmartRefreshLayout refreshLayout, PageResult<T> result, BaseQuickAdapter adapter) {
        if (refreshLayout.getState() == RefreshState.Loading) {
            if (!result.isHasNext()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(!result.isHasNext());
            adapter.getData().clear();
        }
        adapter.getData().addAll(result.getListData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the drawer listener so the layout does not keep the anonymous listener, which
        // refers to this activity.
        if (drawerLayout != null && mSimpleDrawerListener != null) {
            drawerLayout.removeDrawerListener(mSimpleDrawerListener);
        }
    }
}
