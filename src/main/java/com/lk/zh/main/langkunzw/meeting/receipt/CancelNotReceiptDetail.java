/*
 * Shows a read-only detail of a meeting notice that was either cancelled or never receipted.
 * initData picks the status badge from the "flag" extra and observes the view model's has-attend
 * LiveData. It then requests receiptHasDetail with meetId, the user's department id and mpid. The
 * observer fills the text fields, the optional note and picture sections, and the list of backers.
 * Tapping a picture opens BigPictureActivity with a URL built from the picture's path and file
 * name.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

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

public class CancelNotReceiptDetail extends MeetBaseActivity {
    @BindView(R.id.tv_meet_name)
    TextView tv_meet_name;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_meet_theme)
    TextView tv_meet_theme;
    @BindView(R.id.tv_originator)
    TextView tv_originator;
    @BindView(R.id.tv_send_time)
    TextView tv_send_time;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_meet_place)
    TextView tv_meet_place;
    @BindView(R.id.tv_attend_num)
    TextView tv_attend_num;
    @BindView(R.id.tv_media)
    TextView tv_media;
    @BindView(R.id.tv_meet_content)
    TextView tv_meet_content;
    @BindView(R.id.tv_careful)
    TextView tv_careful;
    @BindView(R.id.tv_meet_careful)
    TextView tv_meet_careful;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_edit_again)
    TextView tv_edit_again;
    @BindView(R.id.tv_attend)
    TextView tv_attend;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    private MeetHasAttendAdapter adapter;
    private ReceiptMeetViewModel viewModel;
    private MeetDetailHasAdapter picAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent uses picAdapter, which initView creates, so initView has to have run before
        // this point.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_has_dispose_attend_detail;
    }

    @Override
    public void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new MeetHasAttendAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        // The edit-again action is hidden for both cancelled and not-receipted meetings.
        tv_edit_again.setVisibility(View.GONE);
        picAdapter = new MeetDetailHasAdapter(new ArrayList<>());
        // Wrapping lets picture thumbnails flow onto new rows instead of a single line.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rv_pic.setLayoutManager(layoutManager);
        rv_pic.setAdapter(picAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String flag = intent.getStringExtra("flag");
        String mpid = intent.getStringExtra("mpid");
        // "quXiao" gives a grey cancelled badge and keeps tv_attend visible. Any other value,
        // including a missing extra (null), shows not-receipted and hides tv_attend.
        if ("quXiao".equals(flag)) {
            tv_edit.setTextColor(Color.parseColor("#999999"));
            tv_edit.setBackgroundResource(R.drawable.bg_cancel);
            tv_edit.setText("已取消");
        } else {
            tv_edit.setText("未回执");
            tv_attend.setVisibility(View.GONE);
        }
        // Hidden in both cases, although the observer still sets its text below.
        tv_attend_num.setVisibility(View.GONE);
        viewModel.getMeetHasAttendLd().observe(this, meetHasAttendBean -> {
            // getData() and getMeetingBacker() are dereferenced directly, so the response must
            // carry both or the observer throws.
            MeetHasAttendBean.DataBean.MeetingBackerBean data = meetHasAttendBean.getData().getMeetingBacker();
            // Shows the logged-in user's name from TokenCache, not a field of the meeting.
            tv_meet_name.setText(TokenCache.getUserName());
            tv_create_time.setText(data.getOPERATETIME());//拟定时间
            tv_meet_theme.setText(data.getTITLE());//会议主题
            tv_originator.setText(data.getCREATER());//拟定人
            tv_send_time.setText(data.getINSERT_TIME());//发送时间
            // The full TIME_START string is shown as the date; only its time part goes to
            // tv_start_time below.
            tv_data.setText(data.getTIME_START());//日期
            // Takes five characters starting at index 11. TIME_START must be at least 16 characters
            // long, or substring throws StringIndexOutOfBoundsException.
            tv_start_time.setText(data.getTIME_START().substring(11, 16));//开始时间
            // Venue address and name joined by a tab character.
            String address=data.getADDRESS() + "\t" + data.getNAME();
            tv_meet_place.setText(address);//地点
            // Receipted count over total. Example: isbackT 3 and total 10 give "3/10".
            String personNum=meetHasAttendBean.getData().getIsbackT() + "/" + meetHasAttendBean.getData().getTotal();
            tv_attend_num.setText(personNum);//人数
            tv_media.setText(data.getDEVICE());//媒体
            tv_meet_content.setText(data.getCONTENT());//内容
            // The note views are made visible only when NOTE is neither null nor empty; nothing
            // here hides them again.
            if (!StringUtils.isEmpty(data.getNOTE())) {
                tv_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setText(data.getNOTE());//注意事项
            }
            // The picture label and grid are filled only when the list is non-null and has at
            // least one item.
            if (meetHasAttendBean.getData().getPicList() != null && meetHasAttendBean.getData().getPicList().size() > 0) {
                tv_pic.setVisibility(View.VISIBLE);
                picAdapter.setNewData(meetHasAttendBean.getData().getPicList());
            }
            adapter.setNewData(meetHasAttendBean.getData().getBackers());
        });
        DialogUtil.dialogShow(this, "加载中...");
        // The loading dialog is shown just before the request.
        viewModel.receiptHasDetail(intent.getStringExtra("meetId"), TokenCache.getDEPARTMENT_ID(), mpid);
    }

    private void initEvent() {
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The listener's adapter is untyped, so the item is cast to the picture bean.
            MeetHasAttendBean.DataBean.PicListBean data = (MeetHasAttendBean.DataBean.PicListBean) adapter.getData().get(position);
            Intent intent = new Intent(this, BigPictureActivity.class);
            // Path and file name are concatenated with no separator added. Example: FILE_SEE_PATH
            // ".../files/" and FILE_NAME "a.jpg" give ".../files/a.jpg", so FILE_SEE_PATH must end
            // with one.
            intent.putExtra("url", data.getFILE_SEE_PATH() + data.getFILE_NAME());
            startActivity(intent);
        });
    }
}
