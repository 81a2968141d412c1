/*
 * Shows a paged, searchable list of documents awaiting signing or already signed, for received or
 * sent documents depending on its arguments. getInstance stores flag and type as arguments.
 * onCreateView binds the views and then runs initView, initData and initEvent in that order:
 * initData needs the view model and arguments set up in initView, and initEvent needs the adapter.
 * Every reload goes through refresh(), which asks FolderViewModel for the page in pageNum with the
 * text in strSearch. Results come back through the getSignListLd observer and are merged by
 * afterRefreshLoadMore. Tapping an item opens SignActivity directly, and a successful return
 * reloads from page one.
 */
package com.lk.zh.main.langkunzw.worknav.filesign;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.worknav.filesign.adapter.SignListAdapter;
import com.lk.zh.main.langkunzw.worknav.filesign.repository.SignListBean;
import com.lk.zh.main.langkunzw.worknav.filesign.viewmodel.FolderViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.SignActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers itself as the item-click, pull-to-refresh and load-more listener, so
 * those callbacks arrive in the methods below.
 */
public class ReceiveSignListFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * "0" for to-do and "1" for done, as set by the hosting activities. It is also passed to the
     * adapter and forwarded to SignActivity.
     */
    private String flag;
    private Context context;
    private SignListAdapter adapter;
    FolderViewModel viewModel;
    /**
     * One-based page index. Search, pull-to-refresh and a successful signing reset it to 1, and
     * load-more increments it.
     */
    private int pageNum = 1;
    /**
     * Filter text used by refresh. Only a tap on the search icon or a load-more changes it;
     * pull-to-refresh does not.
     */
    private String strSearch = "";
    /**
     * "1" for received documents and "2" for sent ones, as passed by the hosting activities. It
     * picks the receive or send branch on item click.
     */
    private String type;

    /**
     * Values are kept as fragment arguments rather than constructor parameters so that initView
     * can read them back from getArguments.
     */
    public static ReceiveSignListFragment getInstance(String flag, String type) {
        ReceiveSignListFragment fragment = new ReceiveSignListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_receive_fragment, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        initView();
        initData();
        initEvent();
        return view;
    }

    /**
     * 功能描述 初始化布局
     */
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getString("flag");
            type = bundle.getString("type");
        }
        viewModel = ViewModelProviders.of(this).get(FolderViewModel.class);
        // The observer reads the adapter field only when a result arrives, not at registration, so
        // the adapter can be created below it.
        viewModel.getSignListLd().observe(this, new Observer<PageResult<SignListBean>>() {
            @Override
            public void onChanged(@Nullable PageResult<SignListBean> mapPageResult) {
                afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter);
            }
        });
        adapter = new SignListAdapter(new ArrayList<>(), flag);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        // Any value posted on the "refresh" key reloads the list with the current search text from
        // page 1.
        LiveDataBus.get().with("refresh", String.class).observe(this, s -> onRefresh(smartRefreshLayout));
    }

    /**
     * 功能描述  请求数据
     */
    public void initData() {
        refresh();
    }

    /**
     * 功能描述  事件监听
     */
    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        iv_search.setOnClickListener(view -> {
            // An empty field yields the empty string, which clears any earlier filter. A new
            // search always restarts at page one.
            strSearch = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
            pageNum = 1;
            refresh();
        });
    }

    /**
     * 功能描述 获取数据
     */
    public void refresh() {
        viewModel.getSignList(strSearch, flag, type, pageNum);
    }

    /**
     * 功能描述 上拉加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after the first page, a pull-up requests page 2. The search box is read again
        // here, so text typed but not yet submitted applies to this page and later ones.
        pageNum = pageNum + 1;
        strSearch = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
        refresh();
    }

    /**
     * 功能描述 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Keeps strSearch as it stands rather than reading the search box again.
        pageNum = 1;
        refresh();
    }

    /**
     * 功能描述  item的点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SignListBean signListBean = (SignListBean) adapter.getData().get(position);
        Intent intent = new Intent();
        // The fragment's own type chooses receive or send mode, while the "type" extra below comes
        // from the row's DJ_TYPE. Send mode also forwards the row's RYLX as rylx.
        if ("1".equals(type)) {
            //收文签批
            intent.putExtra("ReceiveOrSend", "receive");
            intent.putExtra("rylx", "");
        } else {
            intent.putExtra("rylx", signListBean.getRYLX());
            intent.putExtra("ReceiveOrSend", "send");
        }
        intent.putExtra("type", signListBean.getDJ_TYPE());
        intent.putExtra("djid", signListBean.getDJID());
        intent.putExtra("flag", flag);
        // The creator id comes from the row itself, so SignActivity gets it without a detail
        // screen being loaded.
        intent.putExtra("cjrId", signListBean.getCJRID());
        Action<List<String>> action = data -> {
            intent.setClass(context, SignActivity.class);
            startActivityForResult(intent, 300);
        };
        // SignActivity is started only from the action handed to PermissionUtil, and it uses
        // request code 300.
        PermissionUtil.requestPermission(context, action, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the signing screen triggers a reload. The list then
        // restarts at page one with the last submitted search text.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            pageNum = 1;
            refresh();
        }
    }
}
