/*
 * Shows one meeting receipt that the user has answered as attending, together with the other
 * backers and any picture attachments. initData reads meetId and mpid from the launching Intent,
 * registers a LiveData observer and then asks ReceiptMeetViewModel for the detail; each result
 * fills the text views, the backers list and the wrapping picture grid. Tapping a backer can send
 * a reminder, and tapping a picture opens BigPictureActivity. The edit-again button opens
 * EditReceiptAgainActivity with request code 300, and an OK result reloads the detail with the
 * same ids. The adapters are built in initView, so initEvent must run after it.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.MeetDetailHasAdapter;
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.MeetHasAttendAdapter;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetHasAttendBean;
import com.lk.zh.main.langkunzw.meeting.receipt.repository.ReceiptMeetViewModel;
import com.lk.zh.main.langkunzw.select_group.BigPictureActivity;

import java.util.ArrayList;
import java.util.Objects;

public class HasDisposeAttendDetailActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_meet_name)
    TextView tv_meet_name;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_originator)
    TextView tv_originator;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_send_time)
    TextView tv_send_time;
    @BindView(R.id.tv_meet_theme)
    TextView tv_meet_theme;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_meet_place)
    TextView tv_meet_place;
    @BindView(R.id.tv_media)
    TextView tv_media;
    @BindView(R.id.tv_meet_content)
    TextView tv_meet_content;
    @BindView(R.id.tv_attend_num)
    TextView tv_attend_num;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the backers rows; onItemClick casts each item to BackersBean, so it must only be fed
     * getBackers() data.
     */
    private MeetHasAttendAdapter adapter;
    /**
     * meetID and mpid are read once in initData and reused for every reload, reminder and
     * edit-again launch.
     */
    private String meetID;
    private String mpid;
    @BindView(R.id.tv_edit_again)
    TextView tv_edit_again;
    @BindView(R.id.tv_meet_careful)
    TextView tv_meet_careful;
    @BindView(R.id.tv_pic)
    TextView tv_pic;//附件
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    private MeetDetailHasAdapter picAdapter;
    @BindView(R.id.tv_careful)
    TextView tv_careful;//会议注意事项
    private ReceiptMeetViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_has_dispose_attend_detail;
    }

    @Override
    public void initView() {
        // Every @BindView field below stays null until this call, so it has to come before any
        // view access.
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new MeetHasAttendAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        picAdapter = new MeetDetailHasAdapter(new ArrayList<>());
        // With FlexWrap.WRAP, attachment items fill a row and continue on the next line instead of
        // scrolling sideways.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rv_pic.setLayoutManager(layoutManager);
        rv_pic.setAdapter(picAdapter);
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Either extra may be null if the caller left it out; it is passed on to the requests
        // unchanged.
        meetID = intent.getStringExtra("meetId");
        mpid = intent.getStringExtra("mpid");
        DialogUtil.dialogShow(this, "加载中...");
        // The observer is registered before the request below so the first result is not missed,
        // and every later emission (such as the reload after editing) redraws the screen. It
        // assumes getData() and getMeetingBacker() are non-null.
        viewModel.getMeetHasAttendLd().observe(this, meetHasAttendBean -> {
            MeetHasAttendBean.DataBean.MeetingBackerBean data = meetHasAttendBean.getData().getMeetingBacker();
            // The name comes from the logged-in user in TokenCache, not from the response.
            tv_meet_name.setText(TokenCache.getUserName());
            tv_create_time.setText(data.getOPERATETIME());
            tv_edit.setText("参会");
            tv_meet_theme.setText(data.getTITLE());
            tv_originator.setText(data.getCREATER());
            tv_send_time.setText(data.getINSERT_TIME());
            tv_data.setText(data.getTIME_START());
            // Takes the five characters at index 11 to 15, which is where the hour starts in a
            // "yyyy-MM-dd HH:mm:ss" layout. A value shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            tv_start_time.setText(data.getTIME_START().substring(11, 16));
            // Joins address and room name with a tab: ADDRESS "Block A" and NAME "Room 3" give
            // "Block A\tRoom 3", and a null part shows as "null".
            String address = data.getADDRESS() + "\t" + data.getNAME();
            tv_meet_place.setText(address);
            // Shows answered over total: isbackT 5 and total 8 give "5/8".
            String personNum = meetHasAttendBean.getData().getIsbackT() + "/" + meetHasAttendBean.getData().getTotal();
            tv_attend_num.setText(personNum);
            tv_media.setText(data.getDEVICE());
            tv_meet_content.setText(data.getCONTENT());
            // The button is only ever hidden here, so a later reload with another beStart value
            // leaves it hidden.
            if ("1".equals(meetHasAttendBean.getData().getBeStart())) {//隐藏再次编辑按钮
                tv_edit_again.setVisibility(View.GONE);
            }
            // StringUtils.isEmpty treats null as empty, so the notes label and text appear only
            // when NOTE has characters.
            if (!StringUtils.isEmpty(data.getNOTE())) {
                tv_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setText(data.getNOTE());
            }
            // With a null or empty picList the header stays as it was and the picture adapter
            // keeps its previous data.
            if (meetHasAttendBean.getData().getPicList() != null && meetHasAttendBean.getData().getPicList().size() > 0) {
                tv_pic.setVisibility(View.VISIBLE);
                picAdapter.setNewData(meetHasAttendBean.getData().getPicList());
            }
            // setNewData replaces the whole backers list rather than appending to it.
            adapter.setNewData(meetHasAttendBean.getData().getBackers());

        });
        // The request sends the meet id and mpid together with the user's department id from
        // TokenCache.
        viewModel.receiptHasDetail(meetID, TokenCache.getDEPARTMENT_ID(), mpid);
    }

    public void initEvent() {
        adapter.setOnItemClickListener(this);

        tv_edit_again.setOnClickListener(view -> {
            Intent intent1 = new Intent(this, EditReceiptAgainActivity.class);
            intent1.putExtra("meetId", meetID);
            intent1.putExtra("mpid", mpid);
            startActivityForResult(intent1, 300);
        });
        // The lambda's adapter parameter is picAdapter, not the backers field. The URL is
        // FILE_SEE_PATH with FILE_NAME appended directly, so the path must end with its own
        // separator.
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            MeetHasAttendBean.DataBean.PicListBean data = (MeetHasAttendBean.DataBean.PicListBean) adapter.getData().get(position);
            Intent intent = new Intent(this, BigPictureActivity.class);
            intent.putExtra("url", data.getFILE_SEE_PATH() + data.getFILE_NAME());
            startActivity(intent);
        });
    }

    /**
     * A reminder is sent only for backers whose sendMsg is "1". The row's text and colour change
     * at once, and the data item is marked reminded, so tapping again sends nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MeetHasAttendBean.DataBean.BackersBean data = (MeetHasAttendBean.DataBean.BackersBean) adapter.getData().get(position);
        if ("1".equals(data.getSendMsg())) {
            data.setSendMsg("0");
            // Only the tapped row's view is changed; the adapter is not notified.
            TextView textView = view.findViewById(R.id.tv_attend);
            textView.setText("已提醒");
            textView.setTextColor(Color.parseColor("#D9D9D9"));
            viewModel.sendMsg("1", meetID, data.getCONTACTS_ID());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit-again launch (code 300) that returns RESULT_OK triggers a reload;
        // cancelling leaves the screen as it was.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            viewModel.receiptHasDetail(meetID, TokenCache.getDEPARTMENT_ID(), mpid);
        }
    }
}
