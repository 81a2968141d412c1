/*
 * Shows a paged, searchable list of received documents for one flag, loaded through
 * ReceiveGrantViewModel and handed by its LiveData to afterRefreshLoadMore together with the
 * adapter. The search text, flag and page number are fields that every refresh() call sends.
 * Pull-to-refresh and the search icon reset the page to 1, and load-more advances it. Tapping a
 * row remembers its position and opens ReceiveListDetailActivity. When flag is "1", events on the
 * "refresh" bus key then edit that remembered row in place or reload, and a "superiorCommit" event
 * also requests data again.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile;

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
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.receivegrant.ReceiveListDetailActivity;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.ReceiveGrantListAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveGrantBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class SuperiorHasListFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    private ReceiveGrantListAdapter adapter;

    /**
     * Search text sent with every request. It is re-read from et_search only on a search tap or
     * pull-to-refresh, so typing alone does not change the query.
     */
    private String strSearch = "";
    private String flag;
    /**
     * Starts at 0 and is overwritten on each row click.
     */
    private int SelectPosition;
    /**
     * Page index passed to getReceiveList, starting from 1.
     */
    private int pageNum = 1;
    private Context context;
    ReceiveGrantViewModel viewModel;

    /**
     * The flag is stored in the arguments so initView can read it back for the adapter, every list
     * request and the detail intent.
     */
    public static SuperiorHasListFragment getInstance(String flag) {
        SuperiorHasListFragment myReceiveFragment = new SuperiorHasListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag",flag);
        myReceiveFragment.setArguments(bundle);
        return myReceiveFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached activity used for the layout manager, the loading dialog and the detail intent.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_receive_my_fragment, container, false);
        this.setUnbinder(ButterKnife.bind(this, view));
        initView();
        initData();
        initEvent();
        //通知刷新列表数据
        LiveDataBus.get().with("superiorCommit", String.class)
                .observe(this, s -> {
                    // refresh() here keeps the current pageNum, so it requests whatever page was
                    // last asked for, not necessarily page 1.
                    refresh();
                });
        return view;
    }

    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getString("flag");
        }

        // The ViewModel is scoped to this fragment. Clearing this owner's observers before
        // observing again keeps results from being delivered twice to the same fragment.
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        viewModel.getReceiveLd().removeObservers(this);
        // The lambda reads the adapter field when a result arrives, so the adapter created just
        // below is the one that receives the rows.
        viewModel.getReceiveLd().observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));

        // The adapter starts empty, and rows arrive only through afterRefreshLoadMore.
        adapter = new ReceiveGrantListAdapter(new ArrayList<>(),flag);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);

        //只有已办理的需要再次刷新列表数据
        if ("1".equals(flag)) {
            subRefreshList();
        }

    }

    /**
     * 已办理功能处理后，根据处理内容刷新列表数据
     */
    private void subRefreshList() {
        LiveDataBus.get().with("refresh", String.class)
                .observe(this, s -> {
                    // isEmpty covers both null and "", so neither does anything.
                    if (StringUtils.isEmpty(s)) {
                        return;
                    }
                    // SelectPosition is the row last clicked in onItemClick, or 0 if nothing was
                    // clicked. The event applies to that row; row events are ignored when it is no
                    // longer a valid index in the adapter data.
                    ReceiveGrantBean bean = SelectPosition < adapter.getData().size() ? adapter.getData().get(SelectPosition) : null;
                    // A missing row only blocks the row-editing cases. A plain "refresh" still
                    // reloads.
                    if (bean == null && !"refresh".equals(s)) {
                        return;
                    }
                    // Strings matching no case change nothing. Example: after row 2 was tapped,
                    // "complete" sets that bean's STATE_STOP to "1" and ZT to "3", then redraws
                    // only row 2.
                    switch (s) {
                        case "examine":    //审阅后
                            bean.setZT("1");    //状态变为已阅
                            adapter.notifyItemChanged(SelectPosition);
                            break;

                        case "circulation":     //传阅后
                            bean.setZT("3");
                            adapter.notifyItemChanged(SelectPosition);
                            break;

                        case "complete":    //办结后
                            bean.setSTATE_STOP("1");     //状态
                            bean.setZT("3");    //办结
                            adapter.notifyItemChanged(SelectPosition);
                            break;

                        case "refresh":    //刷新请求
                            // A reload started by the bus event always begins again from the first
                            // page.
                            pageNum = 1;
                            refresh();
                            break;
                    }
                });
    }

    public void initData() {
        // The first load uses page 1 and an empty search.
        refresh();
    }

    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        iv_search.setOnClickListener(view -> {
            // An empty box sends "", which clears the search filter.
            strSearch = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
            pageNum = 1;
            refresh();
        });
    }

    public void refresh() {
        // A loading dialog is shown before every request, including load-more.
        DialogUtil.dialogShow(context,"加载中");

        // Only strSearch, flag and pageNum vary between calls. The remaining arguments are fixed.
        viewModel.getReceiveList(strSearch, flag, "", "", "", "", "2,3", "0", pageNum);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after the first load pageNum is 1, so the first load-more asks for page 2.
        pageNum += 1;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // Unlike load-more, pull-to-refresh also picks up whatever is in the search box.
        strSearch = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved before leaving so a later "refresh" bus event can update this row.
        SelectPosition = position;
        ReceiveGrantBean bean = (ReceiveGrantBean) adapter.getData().get(position);
        Intent intent = new Intent(context, ReceiveListDetailActivity.class);
        intent.putExtra("zt", bean.getZT());
        intent.putExtra("complete", bean.getSTATE_STOP());
        intent.putExtra("djid", bean.getDJID());
        intent.putExtra("wjlx", bean.getWJLX());
        intent.putExtra("flag", flag);

        //列表红点操作（待办代办件，办理后，如果OPERATE 字段为 1清楚已阅标记）
        if (!StringUtils.isEmpty(bean.getOPERATE())) {
            if ("1".equals(bean.getOPERATE())) {
                bean.setOPERATE("0");
                adapter.notifyItemChanged(position);
            }
        }
        // The detail screen is started for a result with request code 300.
        startActivityForResult(intent,300);
    }
}
