/*
 * Shows a paged file list, filtered by file status and a date range set in a right-hand drawer.
 * The incoming Intent supplies the status list and any start and end dates. Confirming the drawer,
 * pulling to refresh and scrolling for more each call refresh(), which sends the current filters
 * and pageNum to FileDownViewModel. The view model's LiveData then feeds afterRefreshLoadMore,
 * which appends the page or replaces the list. Tapping a row opens CirculationDetailActivity with
 * a state tag chosen from the row's fields.
 */
package com.lk.zh.main.langkunzw.worknav.filedown;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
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
import com.lk.zh.main.langkunzw.worknav.filedown.adapter.FileDownAdapter;
import com.lk.zh.main.langkunzw.worknav.filedown.repository.FileDownListBean;
import com.lk.zh.main.langkunzw.worknav.filedown.viewmodel.FileDownViewModel;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.DrawerAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DrawerBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FileDownScreenActivity extends MeetBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.rc_level)
    RecyclerView rc_level;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_drawer)
    RelativeLayout drawerPanel;
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_dep_title)
    TextView tv_dep_title;
    @BindView(R.id.tv_level_title)
    TextView tv_level_title;
    @BindView(R.id.tv_state_title)
    TextView tv_state_title;
    /**
     * Created in initView; getMyFileLd() is observed there once for the life of the activity.
     */
    FileDownViewModel viewModel;
    private FileDownAdapter adapter;

    /**
     * Drives the status chips in the drawer; its items are DrawerBeans whose select flag is "1"
     * when chosen.
     */
    DrawerAdapter levelAdapter;
    ArrayList<DrawerBean> levelList = new ArrayList<>();
    private String startTime;
    private String endTime;
    /**
     * Comma-joined screen numbers of the selected statuses, rebuilt by getScreenNum, or "" when
     * none are selected.
     */
    private String level;
    private CustomDatePicker mDatePicker;
    /**
     * One-based page index: reset to 1 for a new query and incremented before each load-more
     * request.
     */
    private int pageNum =1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both calls below use views bound in initView (drawerPanel, smartRefreshLayout and
        // others), so they must run after that binding.
        super.onCreate(savedInstanceState);
        setDrawerLayoutWith();
        iniEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_screen_result_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        tv_level_title.setText("文件状态");
        tv_dep_title.setVisibility(View.GONE);
        tv_state_title.setVisibility(View.GONE);
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
            .init();
        viewModel = ViewModelProviders.of(this).get(FileDownViewModel.class);
        // The lambda reads the adapter field when a result arrives, not now, so it sees the
        // adapter created two lines below.
        viewModel.getMyFileLd().observe(this,result -> afterRefreshLoadMore(smartRefreshLayout,result,adapter));

        adapter = new FileDownAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        levelAdapter = new DrawerAdapter(new ArrayList<>());
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager();
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        rc_level.setLayoutManager(layoutManager1);
        rc_level.setAdapter(levelAdapter);
    }

    @Override
    protected void initData() {
        // These three defaults are shown first, but defaultState below replaces levelList with the
        // list passed in the Intent.
        levelList.add(new DrawerBean("草稿","0", "0"));
        levelList.add(new DrawerBean("签批中","0", "3"));
        levelList.add(new DrawerBean("已完成","0", "1"));
        levelAdapter.setNewData(levelList);
        defaultState();
        // This first load is not started by a pull or a load-more, so its result goes through the
        // non-Loading branch of afterRefreshLoadMore and fills the list from scratch.
        refresh();
    }

    private void defaultState() {
        Intent intent = getIntent();
        intent.getExtras();
        // From here on, the drawer's selections are read from the list passed by the caller.
        levelList = intent.getParcelableArrayListExtra("levelList");
        startTime = intent.getStringExtra("startTime");
        endTime =intent.getStringExtra("endTime");
        // When no date is passed, the text view keeps its layout text, which refresh() then treats
        // as no date.
        if (!StringUtils.isEmpty(startTime)){
            tv_start.setText(startTime);
        }
        if (!StringUtils.isEmpty(endTime)){
            tv_end.setText(endTime);
        }
        levelAdapter.setNewData(levelList);
        level = getScreenNum(levelList);
    }

    /**
     * Collects the screen number of every item whose isSelect is "1", each followed by a comma,
     * then drops the last comma; for example, selected items with numbers 0 and 3 give "0,3", and
     * no selection gives "".
     */
    private String getScreenNum(ArrayList<DrawerBean> list){
        StringBuilder stringBuffer = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).isSelect)) {
                stringBuffer.append(list.get(i).getScreenNum())
                        .append(",");
            }
        }
        if (stringBuffer.toString().length()>0){
            return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        }else {
            return "";
        }
    }


    /**
     * 设置抽屉布局的宽度为屏幕的3/4
     */
    private void setDrawerLayoutWith() {
        //获取屏幕的宽和高
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int x = point.x;
        int y = point.y;
        //重新设置布局的宽的高度
        ViewGroup.LayoutParams para = drawerPanel.getLayoutParams();
        // Integer division runs before the multiply, so a 1080-pixel-wide screen gives 270 * 3 =
        // 810, and 1081 gives 810 as well.
        para.width = x / 4 * 3;
        para.height = y;
        drawerPanel.setLayoutParams(para);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                drawerLayout.closeDrawer(GravityCompat.END);
                // The filter is read only on confirm, so chip taps and date picks have no effect
                // until tv_sure is pressed.
                level = getScreenNum(levelList);
                // A new filter must start from the first page, otherwise the next request would
                // continue the old filter's paging.
                pageNum = 1;
                refresh();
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

    private void iniEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        /**
         * 筛选按钮事件
         */
        tv_screen.setOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.END));
        iv_back.setOnClickListener(view -> finish());
        tv_sure.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);

        // The adapter parameter shadows the list adapter field and here means levelAdapter.
        levelAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<DrawerBean> drawerBean = adapter.getData();
            changeState(drawerBean,position,adapter);
        });
    }
    /**
     * Flips the item's flag in place: "1" becomes "0", and any other value, null included, becomes
     * "1". Only that row is redrawn.
     */
    private void changeState(List<DrawerBean> drawerBean, int position, BaseQuickAdapter adapter){
        if ("1".equals(drawerBean.get(position).isSelect())) {
            drawerBean.get(position).setSelect("0");
        } else {
            drawerBean.get(position).setSelect("1");
        }
        adapter.notifyItemChanged(position);
    }
    /**
     * 重置数据
     */
    private void reset() {
        // Clears every chip and puts back the four-character placeholder texts, which refresh()
        // reads as empty dates; no request is sent until tv_sure is pressed.
        for (DrawerBean bean : levelList) {
            bean.setSelect("0");
        }
        levelAdapter.notifyDataSetChanged();
        tv_start.setText("起点时间");
        tv_end.setText("终点时间");
    }

    /**
     * 开始时间
     */
    private void startTimeSelect() {
        // The picker allows dates from 2017-01-01 up to the current moment. A new picker is built
        // on every tap and replaces the one stored in mDatePicker.
        long beginTimestamp = DateFormatUtils.str2Long("2017-01-01", false);
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The picked date is stored only as the text view's text, and refresh() reads it
                // back from there.
                tv_start.setText(DateFormatUtils.long2Str(timestamp, false));
                tv_start.setTextColor(Color.parseColor("#202020"));
            }
        }, beginTimestamp, System.currentTimeMillis());

        mDatePicker.setCancelable(true);
        //不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        //不允许循环滚动
        mDatePicker.setScrollLoop(false);
        //允许滚动动画
        mDatePicker.setCanShowAnim(true);
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    /**
     * 终点时间
     */
    private void endTimeSelect() {
        // Same range and picker settings as startTimeSelect; only the target text view differs.
        long beginTimestamp = DateFormatUtils.str2Long("2017-01-01", false);
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                tv_end.setText(DateFormatUtils.long2Str(timestamp, false));
                tv_end.setTextColor(Color.parseColor("#202020"));
            }
        }, beginTimestamp, System.currentTimeMillis());

        mDatePicker.setCancelable(true);
        //不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        //不允许循环滚动
        mDatePicker.setScrollLoop(false);
        //允许滚动动画
        mDatePicker.setCanShowAnim(true);
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    public void refresh(){
        // Text of four characters or fewer, such as the placeholder set by reset(), counts as no
        // date and is sent as ""; a picked or passed date is longer and is sent as it is.
        startTime = (tv_start.getText().length() > 4) ? tv_start.getText().toString() : "";
        endTime = (tv_end.getText().length() > 4) ? tv_end.getText().toString() : "";
        viewModel.getFileList("1","",level,startTime,endTime,pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the request, so the first load-more after a refresh asks
        // for page 2.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum=1;
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are FileDownListBean objects, so the list adapter's data can be cast here.
        FileDownListBean bean = (FileDownListBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("djid",bean.getDJID());
        intent.putExtra("myOrAll","1");
        // STATE_STOP is checked first, so a stopped row counts as finished whatever its ZT is.
        // Every branch opens the same activity, and only the state extra differs.
        if ("1".equals(bean.getSTATE_STOP())) {
            intent.setClass(this, CirculationDetailActivity.class);
            intent.putExtra("state","wan");
        } else if ("0".equals(bean.getZT())) {
            intent.setClass(this, CirculationDetailActivity.class);
            intent.putExtra("state","cao");
        } else {
            //流转中
            intent.setClass(this, CirculationDetailActivity.class);
            intent.putExtra("state","liu");
        }
        startActivityForResult(intent,300);
    }

    @Override
    public <T> void afterRefreshLoadMore(SmartRefreshLayout refreshLayout, PageResult<T> result, BaseQuickAdapter adapter){
        // Loading means a load-more is running, so the page is appended; any other state,
        // including a refresh started by code rather than by a pull, replaces the current rows.
        if (refreshLayout.getState() == RefreshState.Loading){
            if (!result.isHasNext()){
                //没有下一页了
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                //有下一页
                refreshLayout.finishLoadMore();
            }
        }else {
            // finishRefresh is called even when no pull was active; the no-more-data flag is then
            // set from hasNext so that load-more is turned on or off for the new list.
            refreshLayout.finishRefresh();
            //没有下一页
            refreshLayout.setNoMoreData(!result.isHasNext());
            adapter.getData().clear();
        }
        // Both branches add the page's rows and then redraw the whole list.
        adapter.getData().addAll(result.getListData());
        adapter.notifyDataSetChanged();
    }
}
