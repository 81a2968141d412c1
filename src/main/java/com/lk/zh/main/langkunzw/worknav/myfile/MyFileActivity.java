/*
 * Screen that lists the user's documents with paging, keyword search and a right-hand filter
 * drawer. The drawer filters by source level and by a start and end date. Every request goes
 * through refresh(), which reads the current search text, level string, date labels and pageNum
 * and asks MyFileViewModel for that page. The single LiveData observer decides from the refresh
 * layout's state whether to append a page or replace the whole list. Tapping a row opens a detail
 * or PDF screen once storage permissions are granted. Returning with RESULT_OK from that screen
 * reloads page 1.
 */
package com.lk.zh.main.langkunzw.worknav.myfile;

import android.Manifest;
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
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.CustomDatePicker;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.DateFormatUtils;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.worknav.myfile.repository.MyFileListBean;
import com.lk.zh.main.langkunzw.worknav.myfile.viewmodel.MyFileViewModel;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.DrawerAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.DrawerBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ScreenData;
import com.lk.zh.main.langkunzw.worknav.signutils.OpenPdfActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class MyFileActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    MyFileViewModel viewModel;
    private MyFileAdapter adapter;
    /**
     * 1-based page index. It is reset to 1 on every new query and incremented only by load-more.
     */
    private int pageNum = 1;

    @BindView(R.id.ll_drawer)
    RelativeLayout ll_drawer;
    @BindView(R.id.rc_level)
    RecyclerView rc_level;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_screen)
    TextView tv_screen;//筛选
    @BindView(R.id.tv_sure)
    TextView tv_sure;//确定按钮
    @BindView(R.id.tv_reset)
    TextView tv_reset;//重置按钮
    DrawerAdapter levelAdapter;//文件等级
    List<DrawerBean> levelList = new ArrayList<>();
    /**
     * Keyed by the chip's position in levelList. It holds exactly the chips currently toggled on,
     * kept in step with their select flags by changeState and getSelectData.
     */
    SparseArray<ScreenData> levelMap = new SparseArray<>();
    private CustomDatePicker mDatePicker; // 自定义日期选择器
    @BindView(R.id.tv_start)
    TextView tv_start;//开始时间
    @BindView(R.id.tv_end)
    TextView tv_end;//结束时间

    /**
     * level starts as null and is only set when the drawer's confirm button is pressed, so the
     * first request is sent with a null level.
     */
    private String level, strSearch = "";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;//搜索按钮

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses ll_drawer, so it relies on super.onCreate having already bound the views.
        setDrawerLayoutWith();
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_my_activity;
    }

    @Override
    public void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(MyFileViewModel.class);
        // The lambda reads the adapter field when a result arrives, not now, so it picks up the
        // adapter created on the next line.
        viewModel.getFileLd().observe(this, result -> afterRefreshLoadMore(smartRefreshLayout, result, adapter));
        adapter = new MyFileAdapter(new ArrayList<>());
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
    public void initData() {
        // Loads page 1 with no keyword and no level before the chips are even added, so the first
        // list is unfiltered.
        refresh();
        levelList.add(new DrawerBean("区委来文", "0", "1"));
        levelList.add(new DrawerBean("政府来文", "0", "2"));
        levelList.add(new DrawerBean("部门来文", "0", "3"));

        levelAdapter.setNewData(levelList);
    }

    public void initEvent() {
        drawerLayout.addDrawerListener(mSimpleDrawerListener);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        iv_back.setOnClickListener(view -> {
            setResult(RESULT_OK);
            this.finish();
        });
        tv_screen.setOnClickListener(view -> {
            drawerLayout.openDrawer(GravityCompat.END);
        });
        tv_sure.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        // Inside this lambda, adapter is the level chips' adapter passed in as a parameter, not
        // the file list field.
        levelAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<DrawerBean> drawerBean = adapter.getData();
            // changeState and then getSelectData each toggle their own record for the same
            // position, which keeps the chip flag and levelMap agreeing.
            changeState(drawerBean, position, adapter);
            getSelectData(levelMap, position, drawerBean);
        });
    }

    public void refresh() {
        // The placeholder written by reset() has exactly 4 characters, so it is sent as an empty
        // string. Any longer text, such as a picked date, is sent as it is.
        String startTime = tv_start.getText().length() > 4 ? tv_start.getText().toString() : "";
        String endTime = tv_end.getText().length() > 4 ? tv_end.getText().toString() : "";
        viewModel.getMyFileList(strSearch, level, startTime, endTime, pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is advanced before the request and not rolled back if the request fails.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The keyword is read only here and in the search button handler. Load-more keeps the
        // keyword of the last refresh even if the box has been edited since.
        strSearch = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
        pageNum = 1;
        refresh();
    }

    @Override
    public <T> void afterRefreshLoadMore(SmartRefreshLayout refreshLayout, PageResult<T> result, BaseQuickAdapter adapter) {
        // Only a load-more leaves the layout in Loading. Any other request, whether
        // pull-to-refresh, search, filter confirm or return from a detail screen, takes the else
        // branch and replaces the list.
        if (refreshLayout.getState() == RefreshState.Loading) {
            if (!result.isHasNext())
                refreshLayout.finishLoadMoreWithNoMoreData();
            else refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(!result.isHasNext());
            // Clears the old rows before the shared addAll below, so a refresh shows only page 1.
            adapter.getData().clear();
        }
        adapter.getData().addAll(result.getListData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyFileListBean data = (MyFileListBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("djid", data.getDJID());//公文Id
        intent.putExtra("qpOrqz","qp");
        // Types 1 and 2 open the detail screen and pass the type along. Types 6 and 7 open the PDF
        // viewer with a fixed type extra.
        switch (data.getDJTYPE()) {
            case "1":
            case "2":
                intent.setClass(this, MyFileDetailActivity.class);
                intent.putExtra("type", data.getDJTYPE());
                break;
            case "6":
                intent.setClass(this, OpenPdfActivity.class);
                intent.putExtra("type", "6");
                break;
            case "7":
                intent.setClass(this, OpenPdfActivity.class);
                intent.putExtra("type", "7");
                break;

        }
        // The detail screen is started only after both storage permissions are granted. Request
        // code 300 is the one onActivityResult checks for.
        Action<List<String>> action = s -> startActivityForResult(intent, 300);
        PermissionUtil.requestPermission(this, action, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    //以下为抽屉布局的私有方法和抽屉监听器
    private void setDrawerLayoutWith() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int x = point.x;
        int y = point.y;
        ViewGroup.LayoutParams para = ll_drawer.getLayoutParams();
        // Integer division happens first. For example, a width of 1082 gives 1082/4 = 270, then
        // 270*3 = 810 px, about three quarters of the screen.
        para.width = (x / 4) * 3;
        para.height = y;
        ll_drawer.setLayoutParams(para);
    }

    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            //当DrawerLayout完全打开的时候触发
            drawerView.setClickable(true);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            //DrawerLayout完全关闭的时候触发
            super.onDrawerClosed(drawerView);
        }
    };

    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //重置
            case R.id.tv_reset:
                reset();
                break;
            //开始时间
            case R.id.tv_start:
                startTimeSelect();
                break;
            //结束时间
            case R.id.tv_end:
                endTimeSelect();
                break;
            //确定
            case R.id.tv_sure:
                // Chip and date choices take effect only here. Closing the drawer any other way
                // leaves the current query unchanged.
                drawerLayout.closeDrawer(GravityCompat.END);
                pageNum = 1;
                // Rebuilt from levelMap each time, so an empty selection becomes "" rather than
                // null.
                level = exchangeNum(levelMap);
                refresh();
                break;
            //搜索
            case R.id.iv_search:
                strSearch = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
                pageNum = 1;
                refresh();
                break;
        }
    }

    /**
     * 文件等级转换number
     * @param map
     * @return
     */
    private String exchangeNum(SparseArray<ScreenData> map) {
        // SparseArray iterates in ascending key order, so the output follows chip order. For
        // example, positions 2 and 0 selected give "1,3".
        if (map.size() > 0) {
            StringBuilder stringBuffer = new StringBuilder();
            for (int i = 0; i < map.size(); i++) {
                ScreenData screenData = map.valueAt(i);
                stringBuffer.append(screenData.getReplaceNum());
                stringBuffer.append(",");
            }
            // Drops the trailing comma: "1,3," becomes "1,3".
            return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * 点击切换状态，并刷新，记录点击参数
     *
     * @param drawerBean
     * @param position
     * @param adapter
     */
    private void changeState(List<DrawerBean> drawerBean, int position, BaseQuickAdapter adapter) {
        // Selection is stored as the strings "1" and "0". Any value other than "1" counts as
        // unselected and flips to "1".
        if ("1".equals(drawerBean.get(position).isSelect()))
            drawerBean.get(position).setSelect("0");
        else
            drawerBean.get(position).setSelect("1");
        adapter.notifyItemChanged(position);
    }

    /**
     * 获取选择的数据
     *
     * @param map
     * @param position
     * @param drawerBean
     */
    private void getSelectData(SparseArray<ScreenData> map, int position, List<DrawerBean> drawerBean) {
        // Toggles the entry. An existing key is removed; a missing one is added with the chip name
        // and position + 1, so position 0 becomes "1".
        if (map.get(position) != null)
            map.remove(position);
        else {
            ScreenData screenData = new ScreenData(drawerBean.get(position).getName(), String.valueOf(position + 1));
            map.put(position, screenData);
        }
    }

    /**
     * 重置筛选框
     */
    private void reset() {
        // Clears only the drawer's inputs. The level field and the loaded list stay as they were
        // until confirm is pressed.
        levelMap.clear();//置空所有筛选
        //重置文件等级
        for (DrawerBean bean : levelList) {
            bean.setSelect("0");
        }
        levelAdapter.notifyDataSetChanged();
        //重置时间
        tv_start.setText("起点时间");
        tv_end.setText("终点时间");
    }

    /**
     * 选择时间
     */

    private void startTimeSelect() {
        //初始化startTime
        long startTime = DateFormatUtils.str2Long("2017-01-01", false);
        //初始化
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Writes the picked day into the label that refresh() later reads, and darkens the
                // text to mark a real value.
                tv_start.setText(DateFormatUtils.long2Str(timestamp, false));
                tv_start.setTextColor(Color.parseColor("#202020"));
            }
        }, startTime, System.currentTimeMillis());
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }


    private void endTimeSelect() {
        //初始化startTime,默认为2017-01-01
        long startTime = DateFormatUtils.str2Long("2017-01-01", false);
        //初始化
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Writes the picked day into the end label that refresh() reads.
                tv_end.setText(DateFormatUtils.long2Str(timestamp, false));
                tv_end.setTextColor(Color.parseColor("#202020"));
            }
        }, startTime, System.currentTimeMillis());
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新文件列表
        if (requestCode == 300 && resultCode == RESULT_OK) {
            pageNum = 1;
            refresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here with RESULT_OK and finish. super.onKeyDown is not called, so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the drawer no longer holds a reference to this activity's
        // listener object.
        if (drawerLayout != null) {
            if (mSimpleDrawerListener != null) {
                drawerLayout.removeDrawerListener(mSimpleDrawerListener);
            }
        }
    }
}
