/*
 * Shows one paged list of distributed documents for FileDownActivity, filtered by the tab's flag
 * ("0" or "1") read from its arguments. Every reload goes through refresh, which asks
 * FileDownViewModel for page pageNum with the current search text. The LiveData observed in
 * initData receives each page and passes it to afterRefreshLoadMore. A tap opens
 * CirculationDetailActivity for a result. A RESULT_OK return or a "refresh" message on LiveDataBus
 * reloads from page 1, while a "circulation" message patches the last tapped row in place.
 */
package com.lk.zh.main.langkunzw.worknav.filedown;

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
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.filedown.adapter.FileDownAdapter;
import com.lk.zh.main.langkunzw.worknav.filedown.repository.FileDownListBean;
import com.lk.zh.main.langkunzw.worknav.filedown.viewmodel.FileDownViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class FileDownListFragment extends MeetBaseFragment
        implements  BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.et_search)
    EditText et_search;
    private FileDownAdapter adapter;
    private Context context;
    /**
     * strSearch starts empty and changes only on a search tap or a pull to refresh. Load-more
     * therefore keeps the text of the last search even if the box has been edited since.
     */
    private String flag,strSearch="";
    private FileDownViewModel viewModel;

    /**
     * A 1-based page index: pull to refresh and search reset it to 1, and load-more raises it
     * before requesting.
     */
    private int pageNum = 1;
    /**
     * Row of the last tapped item, read back when a "circulation" message arrives.
     */
    private int SelectePositon;

    /**
     * The flag goes into the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static FileDownListFragment getInstance(String flag) {
        FileDownListFragment myReceiveFragment = new FileDownListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        myReceiveFragment.setArguments(bundle);
        return myReceiveFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_receive_my_fragment, container, false);
        // Views are bound before initView, initData and initEvent, which all use them. initData's
        // first refresh also needs the viewModel created in initView, so these calls must keep
        // this order.
        setUnbinder(ButterKnife.bind(this, view));
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initView() {
        viewModel = ViewModelProviders.of(this).get(FileDownViewModel.class);
        adapter =new FileDownAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        // The subscription is tied to this fragment's lifecycle. A null or empty message is
        // ignored, and unknown messages fall through to default.
        LiveDataBus.get().with("refresh", String.class).observe(this, s -> {
            if (StringUtils.isEmpty(s)) {
                return;
            }
            switch (s) {
                case "refresh":
                    pageNum = 1;
                    refresh();
                    break;
                case "circulation":
                    // Sets STATE_STOP to "0" and ZT to "3" without a reload, so the next tap on
                    // that row opens it with state "liu".
                    FileDownListBean bean= adapter.getData().get(SelectePositon);
                    bean.setSTATE_STOP("0");
                    bean.setZT("3");
                    adapter.notifyItemChanged(SelectePositon);
                    break;
                default:
                    break;
            }
        });

    }

    public void initData() {
        //取值
        Bundle bundle = getArguments();
        // Without arguments, flag stays null and is passed as null to getFileList.
        if (bundle != null) {
            flag = bundle.getString("flag");
        }
        // The observer is attached before the first request. Each page, whether from a refresh or
        // a load-more, arrives here with the refresh layout and adapter.
        viewModel.getMyFileLd().observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout,mapPageResult,adapter));
        refresh();

    }

    public void initEvent() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        iv_search.setOnClickListener(v -> {
            strSearch =et_search.getText().toString().length() > 0?et_search.getText().toString():"";
            pageNum = 1;
            refresh();});

    }

    public void refresh() {
        // The three empty strings are passed unchanged on every call, so only flag, search text
        // and page vary from this list.
        viewModel.getFileList(flag,strSearch,"","","",pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // For example, after two load-mores pageNum is 3, and a pull to refresh sets it back to 1.
        ++pageNum;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reads the search box the same way the search icon does, so pulling down applies text
        // that was typed but not yet searched.
        strSearch =et_search.getText().toString().length() > 0?et_search.getText().toString():"";
        pageNum = 1;
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SelectePositon = position;
        FileDownListBean bean= (FileDownListBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("djid", bean.getDJID());
        intent.putExtra("myOrAll", flag);
        // STATE_STOP "1" takes priority, so such a row opens as "wan" whatever ZT holds. Otherwise
        // ZT "0" gives "cao", and any other ZT, null included, gives "liu". All three open the
        // same activity; only the state extra differs.
        if ("1".equals(bean.getSTATE_STOP())) {
            intent.setClass(context,CirculationDetailActivity.class);
            intent.putExtra("state", "wan");
        } else if ("0".equals(bean.getZT())) {
            intent.setClass(context,CirculationDetailActivity.class);
            intent.putExtra("state", "cao");
        } else {
            intent.setClass(context,CirculationDetailActivity.class);
            intent.putExtra("state", "liu");
        }
        // Started from the fragment, so the result for request code 300 comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled returns leave the list unchanged.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            pageNum = 1;
            refresh();
        }
    }
}
