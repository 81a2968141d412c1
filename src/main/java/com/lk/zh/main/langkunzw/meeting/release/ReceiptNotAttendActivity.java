/*
 * Shows who filled in one department's not-attending receipt, when, and the people it covers. It
 * asks ReceiptAttendViewModel for the record and fills the header and the list when the LiveData
 * emits.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.release.adapter.NotAttendDetailAdapter;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.ReceiptAttendViewModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One department's "not attending" receipt, looked up by the "mpid" extra: who answered, when, and
 * each person's reason.
 */
public class ReceiptNotAttendActivity extends MeetBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_time)
    TextView tv_time;
    NotAttendDetailAdapter adapter;
    private ReceiptAttendViewModel viewModel;

    @Override
    protected int intiLayout() {
        return R.layout.activity_receipt_not_attend;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // The adapter starts on an empty list so the RecyclerView can lay out before the reply
        // arrives; setNewData later swaps the whole list in.
        adapter = new NotAttendDetailAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Created in initView and used by initData, so initView must run first or viewModel is
        // still null.
        viewModel = ViewModelProviders.of(this).get(ReceiptAttendViewModel.class);
    }

    @Override
    protected void initData() {
        // observe ties the callback to this activity's lifecycle, so it fires only while the
        // screen is active and is dropped when the screen is destroyed. A null "mpid" extra is
        // passed through unchanged.
        viewModel.checkPersonDetail(getIntent().getStringExtra("mpid")).observe(this, bean -> {
            tv_user.setText(bean.getData().getNAME());
            tv_time.setText(bean.getData().getINSERT_TIME());
            adapter.setNewData(bean.getData().getUsers());
        });
    }
}
