/*
 * Shows a paged, searchable list of received tasks for one flag value and opens a detail screen
 * when a row is tapped. The flag comes from the arguments set in getInstance. pageNum and wjbt are
 * shared state that every refresh() call sends to the view model. Results arrive on the view
 * model's list LiveData, which initView observes and hands to afterRefreshLoadMore with the
 * adapter. initView must run before initData and initEvent, because both use the viewModel and
 * adapter it creates.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask;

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
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.adapter.MyReceiveAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.repository.MyReceiveBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.viewmodel.MyReceiveTaskViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 描述：我接收的 --- 待办 或者 已办
 */
public class MyReceiveTaskFragment extends MeetBaseFragment implements
        BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener,
        OnLoadMoreListener {
    /**
     * ButterKnife fills these four views in onCreateView, so they are null until the fragment's
     * view exists.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.et_search)
    EditText et_search;
    //我接收的列表适配器
    MyReceiveAdapter adapter;
    //viewModel
    private MyReceiveTaskViewModel viewModel;
    //上下文
    private Context context;
    //已办 或者 待办
    private String flag;
    //搜索内容
    private String wjbt = "";
    //加载更多页码
    private int pageNum = 1;
    //fragment返回构造方法
    public static MyReceiveTaskFragment getInstance(String flag) {
        // The flag is stored under the key "flag" in the arguments, so it is restored when the
        // fragment is recreated.
        MyReceiveTaskFragment fragment = new MyReceiveTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as the context for the loading dialog, the layout manager and
        // the launch intents.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_receive_my_fragment, container, false);
        setUnbinder(ButterKnife.bind(this, view));
        // initView builds the viewModel and adapter that initData and initEvent use, so it must
        // come first.
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initView() {
        //获取"已办" "待办" 标志
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getString("flag");
        }
        //初始化viewModel
        viewModel = ViewModelProviders.of(this).get(MyReceiveTaskViewModel.class);
        //网络请求数据data观察
        viewModel.getMyReceiveListLd().observe(this, mapPageResult ->
                afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
        //初始化适配器
        adapter = new MyReceiveAdapter(new ArrayList<>());
        // The list observer registered above reads the adapter field only when data arrives, so
        // assigning the adapter after registering it still works.
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The empty layout is shown whenever the adapter's data list is empty.
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        // A "refreshList" bus post from any screen reloads with the current pageNum and wjbt, not
        // page 1.
        LiveDataBus.get().with("refreshList", String.class)
                .observe(this, s -> refresh());
    }

    public void initData() {
        // The first load requests page 1 with an empty search string.
        refresh();
    }

    /**
     * 添加点击监听
     */
    public void initEvent() {
        //刷新加载更多监听
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        iv_search.setOnClickListener(view -> {
            // A search restarts paging at page 1 and uses the typed text as the filter.
            wjbt = et_search.getText().toString().length() > 0 ? et_search.getText().toString(): "";
            pageNum = 1;
            refresh();
        });
    }

    /**
     * 刷新代码
     */
    public void refresh() {
        // The dialog is shown before each request, including load-more.
        DialogUtil.dialogShow(context, "加载中...");
        // The result is not returned here. It arrives later through the observed LiveData.
        viewModel.getMyReceiveList(flag, pageNum, wjbt);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //页码加一
        pageNum++;
        // The incremented page is sent, for example page 1 becomes a request for page 2.
        refresh();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //页码重置
        pageNum = 1;
        // Pull-to-refresh keeps the current search text but goes back to page 1.
        refresh();
    }

    /**
     * item点击监听
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //获取item数据
        MyReceiveBean bean = (MyReceiveBean) adapter.getData().get(position);
        // The target screen receives the extras "taskName", "planId" and "status".
        Intent intent = new Intent();
        //传递 任务标题 --- 任务id --- 状态
        intent.putExtra("taskName", bean.getName());
        // Routing works as follows. When flag is "0", every row opens the detail screen. Otherwise
        // a status of "3" opens the detail screen and any other status opens
        // MyReceiveTaskNotDetailActivity. For example, flag "1" with status "2" opens the
        // not-detail screen.
        if  ("0".equals(flag)){
            //标志为"0"时直接进入详情界面
            intent.setClass(context, MyReceiveTaskDetailActivity.class);
        } else {
            //否则按状态进入 详情 或者 未评价界面
            if (Objects.equals(bean.getStatus(), "3")) {
                intent.setClass(context, MyReceiveTaskDetailActivity.class);
            } else {
                intent.setClass(context, MyReceiveTaskNotDetailActivity.class);
            }
        }
        // planId is the row's id, and the opened screen uses it to load that task.
        intent.putExtra("planId", bean.getId());
        intent.putExtra("status", bean.getStatus());
        startActivity(intent);
    }
}
