/*
 * Shows one paged, searchable list of approval documents and opens the matching detail screen when
 * a row is tapped. The flag argument chooses which list the view model loads, and it is also
 * passed to the adapter and to every opened screen. Every reload goes through refresh, which asks
 * the view model for the current search text, flag and pageNum. Results come back through
 * getExamineLd and are handed, with the refresh layout and adapter, to afterRefreshLoadMore. Pull
 * to refresh, search and a "refresh" message on LiveDataBus all restart at page 1, while load more
 * advances pageNum.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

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
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.worknav.fileexamine.adapter.FileExamineAdapter;
import com.lk.zh.main.langkunzw.worknav.fileexamine.viewmodel.FileExamineViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.OpenPdfActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileExamineFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener,
    OnRefreshListener, OnLoadMoreListener {

    private Context context;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    private FileExamineAdapter adapter;
    FileExamineViewModel viewModel;
    /**
     * One-based page index sent with each request. It is reset to 1 for new queries and
     * incremented only by load more.
     */
    private int pageNum = 1;
    /**
     * Search text used by every request, including load more. Later pages keep the last searched
     * filter until search or pull to refresh reads the box again.
     */
    private String strSearch = "";
    private String flag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * Stores flag in the arguments bundle, where initView reads it back; FileExamineActivity uses
     * "0" and "1".
     */
    public static FileExamineFragment getInstance(String flag) {
        FileExamineFragment fragment = new FileExamineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_examine_fragment, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        // The order matters. initView sets flag, viewModel and adapter, which initData's first
        // request and initEvent's listeners depend on.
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
        viewModel = ViewModelProviders.of(this).get(FileExamineViewModel.class);
        // The lambda reads the adapter field when a result is delivered, not when the observer is
        // registered, so it passes the adapter assigned just below.
        viewModel.getExamineLd().observe(this,
            mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
        adapter = new FileExamineAdapter(new ArrayList<>(), flag);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        //收到刷新通知后重新加载列表
        LiveDataBus.get().with("refresh", String.class).observe(this, s -> {
            pageNum = 1;
            refresh();
        });
    }

    public void initData() {
        refresh();
    }

    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        iv_search.setOnClickListener(view -> {
            // Empty text gives "", otherwise the text as typed. It is not trimmed, so spaces are
            // sent as part of the search term.
            strSearch = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
            pageNum = 1;
            refresh();
        });
    }

    public void refresh() {
        viewModel.getExaminList(strSearch, flag, pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before requesting, so the first load more after a fresh load asks for page 2.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        strSearch = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
        pageNum = 1;
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are string maps; the keys read here and below come from the list data.
        Map<String, String> map = (Map<String, String>) adapter.getData().get(position);
        String type = map.get("DJ_TYPE");
        String zt = map.get("ZT");
        // Runs only after the storage permissions are granted, and builds the intent from this
        // row's map.
        Action<List<String>> successAction = data -> {
            Intent intent = new Intent();
            if ("04".equals(map.get("PROCESS_STATUS")) && "1".equals(flag)) {//已办列表中 PROCESS_STATUS 为 04 的跳转至签批页面
                intent.putExtra("rylx", "");
                intent.putExtra("qpOrqz", "qz");
                intent.setClass(context, OpenPdfActivity.class);
            } else if ("3".equals(zt)) {//ZT 为 3 时跳转至签批页面
                intent.putExtra("rylx", "");
                intent.putExtra("qpOrqz", "qz");
                intent.setClass(context, OpenPdfActivity.class);
            } else {
                // Reached only when neither signing branch applies. DJ_TYPE picks the detail
                // screen, and "2" defers to ZFB_DJTYPE. Example: DJ_TYPE "2", ZFB_DJTYPE "3" and
                // ZT "1" in the flag "0" list open ExamineQjCbActivity with djid, type "2", state
                // "1" and flag "0".
                switch (type) {
                    case "1":
                        intent.setClass(context, ExamineDraftQwbActivity.class);
                        break;
                    case "2": //按 ZFB_DJTYPE 选择详情页面
                        fileType(intent, map.get("ZFB_DJTYPE"));
                        break;
                    case "5":
                        intent.setClass(context, ExamineDraftDwActivity.class);
                        break;
                }
            }
            //通用参数
            intent.putExtra("djid", map.get("DJID"));
            intent.putExtra("type", map.get("DJ_TYPE"));
            intent.putExtra("state", map.get("ZT"));
            intent.putExtra("flag", flag);
            // Marks an unread row as read in the local data and redraws only that row before the
            // list is left.
            if ("N".equals(map.get("EXAMINE"))) {
                map.put("EXAMINE", "Y");
                adapter.notifyItemChanged(position);
            }
            // The detail screen's result comes back under request code 300.
            startActivityForResult(intent, 300);
        };

        PermissionUtil.requestPermission(context, successAction, "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Maps ZFB_DJTYPE values 1 to 4 onto their detail activities. Only the class is set here; the
     * caller adds the extras afterwards.
     */
    private void fileType(Intent intent, String fileType) {
        switch (fileType) {
            case "1": // 呈报单
                intent.setClass(context, ExamineCbActivity.class);
                break;
            case "2": // 业报单
                intent.setClass(context, ExamineYbActivity.class);
                break;
            case "3": // 请假呈报
                intent.setClass(context, ExamineQjCbActivity.class);
                break;
            case "4": // 请假业报
                intent.setClass(context, ExamineQjYbActivity.class);
                break;
        }
    }
}
