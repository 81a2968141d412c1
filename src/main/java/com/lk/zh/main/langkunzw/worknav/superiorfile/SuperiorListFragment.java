/*
 * Shows a paged list of documents from superiors, filtered by a flag and an optional title search,
 * and loaded through SuperiorViewModel in pages of 20. Results from the view model's LiveData go
 * to afterRefreshLoadMore along with the adapter. The title filter wjbt, flag and pageNum are
 * shared by every refresh() call. A search tap, pull-to-refresh and a "superiorCommit" bus event
 * reset the page to 1, while load-more advances it. Tapping a row marks it examined locally and
 * opens SuperiorToDealDetailActivity with its ids.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.superiorfile.adapter.SuperiorListAdapter;
import com.lk.zh.main.langkunzw.worknav.superiorfile.repository.SuperiorListBean;
import com.lk.zh.main.langkunzw.worknav.superiorfile.viewmodel.SuperiorViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class SuperiorListFragment extends MeetBaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    private SuperiorListAdapter adapter;

    /**
     * Title filter, changed only by the search icon, so pull-to-refresh keeps the previous search.
     */
    private String wjbt = "";
    private String flag;
    /**
     * Page index sent to getSuperiorList, starting from 1.
     */
    private int pageNum = 1;

    private Context context;
    SuperiorViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached activity used for the layout manager and the detail intent.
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
        return view;
    }

    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getString("flag");
        }

        viewModel = ViewModelProviders.of(this).get(SuperiorViewModel.class);
        // The ViewModel is scoped to this fragment. Clearing this owner's observers first keeps
        // results from reaching the list twice.
        viewModel.getSuperiorLd().removeObservers(this);
        viewModel.getSuperiorLd().observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));

        // The adapter starts empty. The observer above reads the field when results arrive, so
        // they reach this instance.
        adapter = new SuperiorListAdapter(new ArrayList<>(),flag);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);

        // A "superiorCommit" event reloads from page 1 using the last searched title.
        LiveDataBus.get().with("superiorCommit", String.class)
                .observe(this, s -> {
                    pageNum = 1;
                    refresh();
                });

    }

    public void initData() {
        // The first load uses page 1 with no title filter.
        refresh();
    }

    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        iv_search.setOnClickListener(view -> {
            // A title search starts again from the first page.
            wjbt = et_search.getText().toString().length() > 0 ? et_search.getText().toString() : "";
            pageNum = 1;
            refresh();
        });
    }

    public void refresh() {
        // Page size is fixed at "20" and is passed as a string.
        viewModel.getSuperiorList(wjbt,flag,pageNum,"20");

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after the first page, pageNum goes from 1 to 2, so the next 20 rows are
        // requested.
        pageNum += 1;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Unlike the search icon, this does not re-read et_search.
        pageNum = 1;
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The detail screen needs djid, the file type and WID. The file type drives its headers
        // and the PDF mode.
        SuperiorListBean dataBean = (SuperiorListBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("djid",dataBean.getDJID());
        intent.putExtra("type",dataBean.getWJTYPE());
        intent.putExtra("WID",dataBean.getWID());
        intent.setClass(context,SuperiorToDealDetailActivity.class);
        // EXAMINE is set to "Y" only on the local bean, and the row is redrawn before the detail
        // opens.
        dataBean.setEXAMINE("Y");
        adapter.notifyItemChanged(position);
        startActivity(intent);
    }

    /**
     * The flag is stored in the arguments and read back by initView for the adapter and every
     * request.
     */
    public static SuperiorListFragment getInstance(String flag) {
        SuperiorListFragment superiorListFragment = new SuperiorListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag",flag);
        superiorListFragment.setArguments(bundle);
        return superiorListFragment;
    }
}
