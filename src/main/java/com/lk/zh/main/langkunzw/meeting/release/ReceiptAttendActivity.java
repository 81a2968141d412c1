/*
 * Shows one participant's receipt, looked up by the mpid extra. It displays the name, the time, a
 * replied-over-total count and a list of users from the returned CheckPersonDetailBean. The flag
 * extra only reaches the adapter. initData stores the meeting id from the response, and both the
 * see-all button and reminders use it, so they act on whatever that response provided. Tapping a
 * user whose sendMsg is "1" sends one reminder.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.adapter.ReceiptAttendAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.release.entity.CheckPersonDetailBean;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.ReceiptAttendViewModel;

import java.util.ArrayList;
import java.util.Objects;

public class ReceiptAttendActivity extends MeetBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_user)
    ImageView img_user;
    @BindView(R.id.tv_see_all)
    TextView tv_see_all;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_attend_num)
    TextView tv_attend_num;
    @BindView(R.id.tv_user_state)
    TextView tv_user_state;
    ReceiptAttendAdapter adapter;
    private ReceiptAttendViewModel viewModel;
    /**
     * Null until the checkPersonDetail response arrives; read by the see-all button and by
     * reminders.
     */
    private String meetId;
    private String orgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // initEvent uses the adapter that initView creates, so it must come after it.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_receipt_attend;
    }

    @Override
    public void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // The flag extra from the launching screen is passed straight to the adapter; nothing else
        // here reads it.
        adapter = new ReceiptAttendAdapter(new ArrayList<>(), getIntent().getStringExtra("flag"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        viewModel = ViewModelProviders.of(this).get(ReceiptAttendViewModel.class);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Runs each time the LiveData emits. It expects a non-null bean with non-null data,
        // because every line dereferences them.
        viewModel.checkPersonDetail(intent.getStringExtra("mpid")).observe(this, new Observer<CheckPersonDetailBean>() {
            @Override
            public void onChanged(@Nullable CheckPersonDetailBean checkPersonDetailBean) {
                tv_user.setText(checkPersonDetailBean.getData().getNAME());
                tv_time.setText(checkPersonDetailBean.getData().getINSERT_TIME());
                // Built as replied "/" total, so 4 of 12 shows "4/12".
                String num = checkPersonDetailBean.getData().getIsbackT() + "/" + checkPersonDetailBean.getData().getTotal();
                tv_attend_num.setText(num);
                adapter.setNewData(checkPersonDetailBean.getData().getUsers());
                meetId = checkPersonDetailBean.getData().getMEETING_ID();
                orgId = checkPersonDetailBean.getData().getORG_ID();

            }
        });
    }

    public void initEvent() {
        img_back.setOnClickListener(this);
        tv_see_all.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Closes any open OriginatorMeetDetail as well as this screen, so going back skips
                // the detail screen.
                ActivityUtils.finishActivity(OriginatorMeetDetail.class);
                finish();
                break;
            case R.id.tv_see_all:
                Intent intent = new Intent(this, ParticipantsListActivity.class);
                // Sends the meeting id taken from the receipt response, which is null if the
                // response has not arrived.
                intent.putExtra("meetId", meetId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CheckPersonDetailBean.DataBean.UsersBean item = (CheckPersonDetailBean.DataBean.UsersBean) adapter.getData().get(position);
        // Only sendMsg "1" sends a reminder, and only once: the item is marked reminded, so a
        // second tap sends nothing. meetId must already be loaded.
        if ("1".equals(item.getSendMsg())) {
            item.setSendMsg("0");
            // Only the tapped row's view changes: its tv_attend text switches to the reminded
            // label and turns grey. The adapter is not notified.
            TextView textView = view.findViewById(R.id.tv_attend);
            textView.setText("已提醒");
            textView.setTextColor(Color.parseColor("#D9D9D9"));
            // Unlike the detail screen, the recipient here is the user's USER_ID rather than a
            // contacts id.
            viewModel.sendMsg("0", meetId, item.getUSER_ID());
        }
    }
}
