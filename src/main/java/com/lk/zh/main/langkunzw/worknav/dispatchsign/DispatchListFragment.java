/*
 * Shows one paged list of sent documents, either the user's own (flag "1") or all of them (flag
 * "0"), loaded through MySendFileViewModel. Every load goes through refresh(), which sends the
 * current search text, flag and pageNum. Pull-to-refresh, a search and a detail screen returning
 * RESULT_OK reset pageNum to 1, while load-more increments it. Results arrive on the view model's
 * LiveData and go to afterRefreshLoadMore. Tapping a row opens a detail screen chosen by the row's
 * ZT and stores its index in changePosition. For flag "1", "refresh" bus events later use that
 * index to update the row in place or to reload.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign;

import android.app.Activity;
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
import com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter.DispathListAdapter;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendFileListBean;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.viewmodel.MySendFileViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class DispatchListFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    MySendFileViewModel viewModel;
    private DispathListAdapter adapter;
    /**
     * One-based page index sent with every request; refresh, load-more and search all share it.
     */
    private int pageNum = 1;
    private Context context;
    //我的发文-1，全部发文-0
    private String flag;
    /**
     * Kept between loads, so paging and pull-to-refresh repeat the last search; an empty string
     * means no search text.
     */
    private String searchStr = "";
    /**
     * Adapter index of the last tapped row; the bus handler in subscribe edits the row at this
     * index.
     */
    private int changePosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * flag travels in the arguments Bundle, and initView reads it back from there.
     */
    public static DispatchListFragment getInstance(String flag) {
        DispatchListFragment dispatchListFragment = new DispatchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        dispatchListFragment.setArguments(bundle);
        return dispatchListFragment;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.file_receive_my_fragment, container, false);
        setUnbinder(ButterKnife.bind(this, view));

        // Order matters: initView creates viewModel and adapter, and both initData's first load
        // and initEvent's listeners use them.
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
        viewModel = ViewModelProviders.of(this).get(MySendFileViewModel.class);
        // Removes earlier observers owned by this fragment before adding one, so a re-created view
        // does not receive each result twice.
        viewModel.getMyFileListLd().removeObservers(this);
        viewModel.getMyFileListLd().observe(this, mapPageResult ->
                afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));

        adapter = new DispathListAdapter(new ArrayList<>(), flag);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        // Only the own-documents list listens on the refresh bus; the all-documents list changes
        // only when it reloads.
        if ("1".equals(flag)) {
            subscribe();
        }
    }


    private void subscribe() {
        LiveDataBus.get().with("refresh", String.class).removeObservers(this);
        LiveDataBus.get().with("refresh", String.class).observe(this, s -> {
            if (StringUtils.isEmpty(s)) {
                return;
            }
            // If the stored index no longer points at a row, for example because a reload
            // shortened the list, the whole list reloads from page 1 instead.
            if (changePosition >= adapter.getData().size()) { pageNum = 1; refresh(); return; }
            MySendFileListBean data = adapter.getData().get(changePosition);
            // For example, "wan" sets the row's ZT to "3" and "singing" sets it to "1", redrawing
            // only that row; "withdraw" or "delete" reload from page 1; any other text is ignored.
            switch (s) {
                case "wan":
                    data.setZT("3");
                    adapter.notifyItemChanged(changePosition);
                    break;
                case "piShi":
                case "singing":
                    data.setZT("1");
                    adapter.notifyItemChanged(changePosition);
                    break;
                case "withdraw":
                case "delete":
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

        iv_search.setOnClickListener(view -> {
            // Blank or whitespace-only input clears the search; a new search always starts again
            // at page 1.
            searchStr = et_search.getText().toString().trim().length() > 0
                    ? et_search.getText().toString().trim() : "";
            pageNum = 1;
            refresh();
        });

    }

    public void refresh() {
        DialogUtil.dialogShow(context, "...");
        // Apart from searchStr, flag, "5" and pageNum, every argument is always an empty string
        // here.
        viewModel.getMyFileList(searchStr, flag, "",
                "", "", "", "",
                "5", pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before the request: after pages 1 and 2 have loaded, this asks for page 3.
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        changePosition = position;
        MySendFileListBean data = (MySendFileListBean) adapter.getData().get(position);
        Intent intent = new Intent();
        // ZT "0" opens the draft screen, and "1" or "3" opens the sign screen. Any other ZT
        // returns before anything starts, though changePosition has already been updated.
        switch (data.getZT()) {
            case "0":
                intent.setClass(context, DraftDisDetailActivity.class);
                break;
            case "1":
            case "3":
                intent.setClass(context, SignDetailActivity.class);
                break;
            default:
                return;
        }
        intent.putExtra("state", data.getZT());
        intent.putExtra("flag", flag);
        intent.putExtra("docId", data.getDJID());
        intent.putExtra("zqType", data.getDJ_TYPE());
        // OPERATE is set to "0" and the row redrawn before leaving, so the row shows the change
        // even if the detail screen never returns RESULT_OK.
        data.setOPERATE("0");
        adapter.notifyItemChanged(position);
        // Request code 300 is matched in onActivityResult; RESULT_OK reloads from page 1.
        startActivityForResult(intent, 300);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            pageNum = 1;
            refresh();
        }
    }
}
