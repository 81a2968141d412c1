/*
 * Shows a paged, searchable list of ReceiveGrantBean items inside a SmartRefreshLayout. The list
 * is loaded through ReceiveGrantViewModel, and each result is handed to the base class with the
 * adapter. Pull-to-refresh, load-more and the search icon all adjust pageNum and strSearch and
 * then call refresh(), which shows a loading dialog and requests that page. Tapping an item stores
 * its position and opens ReceiveListDetailActivity. When the flag argument is "1", messages on the
 * "refresh" bus channel update that stored row's status or reload the list.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.ReceiveGrantListAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveGrantBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ReceiveListFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    private ReceiveGrantListAdapter adapter;

    /**
     * One-based page index. Refresh and search reset it to 1, and load-more increments it.
     */
    private int pageNum = 1;

    ReceiveGrantViewModel viewModel;
    private Context context;
    /**
     * Search text sent as the first request argument. An empty string means no search term.
     */
    private String strSearch = "";
    /**
     * Taken from the "flag" argument and passed to both the adapter and each request. The value
     * "1" also turns on the bus subscription.
     */
    private String flag;

    public static ReceiveListFragment getInstance(String title) {
        ReceiveListFragment myReceiveFragment = new ReceiveListFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "flag", which is the key initView() reads back.
        bundle.putString("flag", title);
        myReceiveFragment.setArguments(bundle);
        return myReceiveFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, used for the layout manager, the loading dialog and the detail
        // intent.
        context = getActivity();
    }

    /**
     * 该方法作用：
     * 1.加载Fragment布局
     * 2.界面初始化等操作
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_receive_my_fragment, container, false);
        // Binding must come first because initView() uses the bound views. initView() must also
        // run before initData() and initEvent(), since those use the view model and the adapter it
        // creates.
        setUnbinder(ButterKnife.bind(this, view));
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getString("flag");
        }
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        // Removing earlier observers stops a repeated onCreateView on the same fragment from
        // adding a second observer. The observer is tied to the fragment, not to its view.
        viewModel.getReceiveLd().removeObservers(this);
        viewModel.getReceiveLd().observe(this, mapPageResult -> {
            // The lambda reads the adapter field only when a result arrives, so it sees the
            // adapter assigned just below.
            afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter);
        });
        adapter = new ReceiveGrantListAdapter(new ArrayList(), flag);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        if ("1".equals(flag)) {
            subRefreshList();
        }
    }
/**
 * Index of the item tapped last, set in onItemClick. It defaults to 0 before any tap.
 */
private int SelectePosition;
    private void subRefreshList() {
        // Removed before observing, for the same duplicate-observer reason as in initView().
        LiveDataBus.get().with("refresh", String.class).removeObservers(this);
        LiveDataBus.get().with("refresh", String.class).observe(this, (s) -> {
            if (StringUtils.isEmpty(s)) {
                return;
            }
            // If the stored index no longer fits the list, the fragment reloads from page 1
            // instead of indexing. For example, with 3 items loaded and index 5 stored, it calls
            // refresh().
            if (SelectePosition >= adapter.getData().size()) { pageNum = 1; refresh(); return; }
            ReceiveGrantBean bean = adapter.getData().get(SelectePosition);
            // "circulation" and "complete" set ZT to "3", and "examine" sets it to "1", each
            // redrawing only that row. "refresh" reloads from page 1, and any other string changes
            // nothing.
            switch (s) {
                case "circulation":
                case "complete":
                    bean.setZT("3");
                    adapter.notifyItemChanged(SelectePosition);
                    break;
                case "examine":
                    bean.setZT("1");
                    adapter.notifyItemChanged(SelectePosition);
                    break;
                case "refresh":
                    pageNum = 1;
                    refresh();
                    break;
            }
        });
    }

    public void initData() {
        refresh();
    }

    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        iv_search.setOnClickListener((v) -> {
            // The search text is read when the icon is tapped. The page resets to 1 so results
            // start from the first page.
            strSearch = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
            pageNum = 1;
            refresh();
        });
    }

    //刷新数据
    public void refresh() {
        DialogUtil.dialogShow(context, "加载中");
        // Sends the search text, the flag, five empty strings, the role type from TokenCache and
        // the current page.
        viewModel.getReceiveList(strSearch, flag, "", "","", "", "", TokenCache.getROLE_TYPE(), pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, so if page 2 is shown, page 3 is fetched next.
        pageNum++;

        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Pull-to-refresh re-reads the search box, so any text typed but not yet searched also
        // applies.
        strSearch = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Kept so that a later bus message updates this row.
        SelectePosition = position;
        ReceiveGrantBean bean = (ReceiveGrantBean) adapter.getData().get(position);

        Intent intent = new Intent(context, ReceiveListDetailActivity.class);
        intent.putExtra("zt", bean.getZT());
        intent.putExtra("complete", bean.getSTATE_STOP());
        intent.putExtra("djid", bean.getDJID());
        intent.putExtra("wjlx", bean.getWJLX());
        intent.putExtra("flag", flag);
        // An OPERATE of "1" is changed to "0" and the row is redrawn before the detail screen
        // opens.
        if (!StringUtils.isEmpty(bean.getOPERATE()) && "1".equals(bean.getOPERATE())) {
            bean.setOPERATE("0");
            adapter.notifyItemChanged(position);
        }
        // The detail screen is started for a result with request code 300.
        startActivityForResult(intent, 300);
    }
}
