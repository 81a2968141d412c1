/*
 * Lists, page by page, the files that are in no folder, lets the user toggle them, and on confirm
 * sends the selected IDs to the folder whose id came in the intent. initEvent runs after
 * super.onCreate and uses iv_back, the refresh layout and the adapter, so they must exist by then.
 * Paging is driven by pageNum and SmartRefreshLayout. Every page result goes to
 * afterRefreshLoadMore, which appends on load-more and replaces the data on refresh while clearing
 * selections.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.folder;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.filesign.viewmodel.FolderViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class AllFolderListActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_complete)
    TextView tv_complete;

    FolderViewModel viewModel;
    private FolderListAdapter adapter;
    /**
     * Target folder id read in initData and passed to addDataToFolder on confirm.
     */
    private String folderId;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    /**
     * 1-based page number sent to getNoFolderList. It is reset to 1 on refresh and raised by one
     * on each load-more.
     */
    private int pageNum = 1;
    /**
     * Maps an adapter position to that row's DJID. Because the keys are positions, it is cleared
     * whenever a refresh replaces the rows.
     */
    private SparseArray<String> selectMap = new SparseArray<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_folder_detail_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        tv_title.setText("未被归类的文件");
        tv_complete.setVisibility(View.VISIBLE);
        tv_edit.setVisibility(View.GONE);

        viewModel = ViewModelProviders.of(this).get(FolderViewModel.class);

        adapter = new FolderListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        folderId = getIntent().getStringExtra("folderId");
        // Only this observer handles page results. It sends each one to afterRefreshLoadMore,
        // which decides between append and replace.
        viewModel.getNoFolderList(pageNum).observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);

        tv_complete.setOnClickListener(view -> {
            if (selectMap.size() > 0) {
                // SparseArray iterates keys in ascending order, so IDs come out in list order. A
                // trailing comma is kept: IDs A at 0 and C at 2 give "A,C,".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < selectMap.size(); i++) {
                    sb.append(selectMap.valueAt(i)).append(",");
                }
                viewModel.addDataToFolder(folderId, sb.toString()).observe(this, new Observer<Result>() {
                    @Override
                    public void onChanged(@Nullable Result result) {
                        // The observer sets RESULT_OK and closes without inspecting the Result it
                        // receives.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            } else {
                ToastUtils.showShort("请选择要添加的数据");
            }
        });
    }

    public void refresh() {
        // The LiveData returned here is not observed, so results reach the screen only through the
        // observer registered in initData.
        viewModel.getNoFolderList(pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request, so the first load-more asks for page 2.
        pageNum = pageNum + 1;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping toggles the row's select flag and keeps selectMap in step with it.
        FolderListBean bean = (FolderListBean) adapter.getData().get(position);
        if (bean.isSelect()) {
            bean.setSelect(false);
            selectMap.remove(position);
        } else {
            bean.setSelect(true);
            selectMap.put(position, bean.getDJID());
        }
        // Only the tapped row is rebound to show its new selection state.
        adapter.notifyItemChanged(position);
    }

    @Override
    public <T> void afterRefreshLoadMore(SmartRefreshLayout refreshLayout, PageResult<T> result, BaseQuickAdapter adapter) {
        // A Loading state means a load-more is in progress, so the new rows are appended. Any
        // other state is treated as a refresh or first load, and the data is replaced.
        if (refreshLayout.getState() == RefreshState.Loading) {
            if (!result.isHasNext()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            refreshLayout.finishRefresh();
            // 没有更多数据
            refreshLayout.setNoMoreData(!result.isHasNext());
            // Selections are cleared together with the data, because their position keys would
            // otherwise point at the new rows.
            adapter.getData().clear();
            selectMap.clear();
        }
        // Both branches end here. On refresh the list was emptied first, so this addAll replaces
        // it; on load-more it appends.
        adapter.getData().addAll(result.getListData());
        adapter.notifyDataSetChanged();
    }
}
