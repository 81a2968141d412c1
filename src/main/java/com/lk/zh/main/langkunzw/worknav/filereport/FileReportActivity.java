/*
 * Shows a paged, searchable list of FileReportList rows and opens the selected one in
 * OpenPdfActivity. initView wires ButterKnife, the status bar, the ViewModel observer and the
 * adapter, and initData loads the first page. Pull-to-refresh, load-more and the search button
 * each change the shared pageNum and wjbt fields and then call refresh. Every page that comes back
 * through the LiveData is merged into the adapter by afterRefreshLoadMore. Leaving by either the
 * back icon or the back key sets RESULT_OK before finishing.
 */
package com.lk.zh.main.langkunzw.worknav.filereport;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.worknav.signutils.OpenPdfActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class FileReportActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    private FileReportAdapter adapter;
    FileReportViewModel viewModel;
    /**
     * Page index starting at 1 and sent with every request; refresh and search reset it to 1, and
     * load-more increases it.
     */
    private int pageNum = 1;
    /**
     * Current search text sent with every request; it is kept across paging, so later pages use
     * the same search.
     */
    private String wjbt = "";

    @Override
    protected int intiLayout() {
        return R.layout.file_report_activity;
    }


    @Override
    public void initView() {
        //注册ButterKnife
        setUnbinder(ButterKnife.bind(this));
        //设置状态栏的颜色
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        //得到ViewModel，并观察
        viewModel = ViewModelProviders.of(this).get(FileReportViewModel.class);
        // The lambda reads the adapter field when a result arrives, not when it is registered, so
        // creating the adapter on the next lines is enough.
        viewModel.getFileReportLd().observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
        //adapter
        adapter = new FileReportAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        //RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //当没有数据的时候，设置一下空项目
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        initEvent();
    }

    @Override
    public void initData() {
        refresh();
    }

    public void initEvent() {
        iv_back.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        iv_search.setOnClickListener(view -> {
            // Whitespace-only input becomes an empty string; other input is kept untrimmed, so "
            // abc " is sent with its spaces.
            wjbt = et_search.getText().toString().trim().length() > 0 ? et_search.getText().toString() : "";
            //新的搜索从第一页开始
            pageNum = 1;
            refresh();
        });

    }

    public void refresh() {
        viewModel.getFileReport(wjbt, pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, so with pageNum at 2 the next call asks for page 3.
        pageNum = pageNum + 1;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新则page重新为从1开始
        pageNum = 1;
        refresh();
    }

    @Override
    public <T> void afterRefreshLoadMore(SmartRefreshLayout refreshLayout, PageResult<T> result, BaseQuickAdapter adapter) {
        // A Loading state means this result answers a load-more, so it is appended; any other
        // state, such as a refresh or a search, clears the list first. Example: a refresh returns
        // 20 rows with hasNext true, then a load-more returns 5 with hasNext false, leaving 25
        // rows and load-more marked as having no more data.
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
        // The cast holds because FileReportAdapter is typed to FileReportList rows.
        final FileReportList data = (FileReportList) adapter.getData().get(position);
        String djid = data.getDJID();
        Intent intent = new Intent(this, OpenPdfActivity.class);
        intent.putExtra("djid", djid);
        intent.putExtra("type", "7");
        intent.putExtra("qpOrqz", "qp");
        // The intent is not started here; it runs from the Action handed to PermissionUtil
        // together with the storage-write permission.
        Action<List<String>> action = data1 -> startActivity(intent);
        PermissionUtil.requestPermission(this, action, "android.permission.WRITE_EXTERNAL_STORAGE");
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
