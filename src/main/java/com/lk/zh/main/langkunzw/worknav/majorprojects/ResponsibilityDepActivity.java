/*
 * Shows a list of responsible units; each row shows the unit name, its project count and its
 * started count, each followed by 项. initView binds the views, styles the status bar, creates the
 * MajorViewModel and an adapter over an empty list. initData then opens a loading dialog and
 * observes getResponsibily, replacing the adapter's rows with each result. initData relies on the
 * view model and adapter that initView creates, because the observer writes into that adapter.
 */
package com.lk.zh.main.langkunzw.worknav.majorprojects;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.majorprojects.repository.ResponsibiliDepBean;
import com.lk.zh.main.langkunzw.worknav.majorprojects.viewmodel.MajorViewModel;

import java.util.ArrayList;

/**
 * 开工排序, opened from MajorProjectActivity (tv_kg_px): the responsible units with the number of
 * their projects and of those started, as countDepartMOperation lists them.
 */
public class ResponsibilityDepActivity extends MeetBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MajorViewModel viewModel;
    private BaseQuickAdapter<ResponsibiliDepBean.DataBean, BaseViewHolder> adapter;

    @Override
    protected int intiLayout() {
        return R.layout.major_responsibility_dep_activity;
    }

    @Override
    protected void initView() {
        // Binding comes first because the fields used below are injected here. The unbinder is
        // handed to the base class.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(MajorViewModel.class);
        adapter = new BaseQuickAdapter<ResponsibiliDepBean.DataBean, BaseViewHolder>(R.layout.major_responsibility_dep_item, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ResponsibiliDepBean.DataBean item) {
                helper.setText(R.id.tv_name, item.getName());
                // The count is inserted as given: projNum "12" shows as "12项", and a null count
                // shows as "null项".
                helper.setText(R.id.tv_project_num, String.format("%s项", item.getProjNum()));
                helper.setText(R.id.tv_start_num, String.format("%s项", item.getJd_sta()));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // While the list has no rows, including before the first result arrives, the shared empty
        // layout fills the list.
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
        iv_back.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        DialogUtil.dialogShow(this, "加载中");
        // Each emission replaces the whole list with result.getData() rather than appending to it.
        viewModel.getResponsibily().observe(this, result -> adapter.setNewData(result.getData()));
    }
}
