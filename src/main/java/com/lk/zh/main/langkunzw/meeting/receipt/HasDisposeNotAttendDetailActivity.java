/*
 * Shows the details of one meeting and its list of people who did not attend, after they have been
 * dealt with. The data is fetched for the meeting and receipt ids given in the launching Intent.
 * initView builds the two lists and the view model, and initData registers an observer before
 * starting the request. When the result arrives, the observer fills the header fields, the backer
 * list and an optional picture grid. Tapping a picture opens it full size. The base activity's
 * lifecycle calls intiLayout, initView and initData, and initEvent needs picAdapter, so it must
 * run after initView.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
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
import com.lk.zh.main.langkunzw.meeting.adapter.ReceiptNotAttendAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.MeetDetailHasAdapter;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetHasAttendBean;
import com.lk.zh.main.langkunzw.meeting.receipt.repository.ReceiptMeetViewModel;
import com.lk.zh.main.langkunzw.select_group.BigPictureActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 已处理的未参会人员
 */
public class HasDisposeNotAttendDetailActivity extends MeetBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_meet_name)
    TextView tv_meet_name;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_meet_theme)
    TextView tv_meet_theme;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_originator)
    TextView tv_originator;
    @BindView(R.id.tv_send_time)
    TextView tv_send_time;
    @BindView(R.id.tv_meet_place)
    TextView tv_meet_place;
    @BindView(R.id.tv_media)
    TextView tv_media;
    @BindView(R.id.tv_meet_content)
    TextView tv_meet_content;
    @BindView(R.id.tv_meet_careful)
    TextView tv_meet_careful;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;

    /**
     * Adapter for the list of backers, which is replaced on each result from the view model.
     */
    private ReceiptNotAttendAdapter adapter;
    /**
     * Adapter for the picture grid; it starts empty and is only filled when the result carries
     * pictures.
     */
    private MeetDetailHasAdapter picAdapter;
    private ReceiptMeetViewModel viewModel;
    @BindView(R.id.tv_careful)
    TextView tv_careful;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_has_dispose_not_attend_detail;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if no action bar was set from the toolbar, rather than
        // failing later on a null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        // The list lies inside a scrolling parent, so its own nested scrolling and overscroll glow
        // are turned off.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ReceiptNotAttendAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        picAdapter = new MeetDetailHasAdapter(new ArrayList<>());
        // Flexbox with WRAP lays the thumbnails out left to right and starts a new row when one
        // fills.
        FlexboxLayoutManager lm = new FlexboxLayoutManager();
        lm.setFlexWrap(FlexWrap.WRAP);
        rv_pic.setLayoutManager(lm);
        rv_pic.setAdapter(picAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String mpid = intent.getStringExtra("mpid");
        viewModel.getMeetHasAttendLd().observe(this, meetHasAttendBean -> {
            // getData() is used without a null check, so a result with no data would throw here.
            adapter.setNewData(meetHasAttendBean.getData().getBackers());
            MeetHasAttendBean.DataBean.MeetingBackerBean bean = meetHasAttendBean.getData().getMeetingBacker();
            // The header reads as the creator's name followed by the fixed suffix meaning
            // "initiated meeting".
            String userName = bean.getCREATER() + "发起的会议";
            tv_meet_name.setText(userName);
            tv_create_time.setText(bean.getOPERATETIME());
            tv_meet_theme.setText(bean.getTITLE());
            tv_originator.setText(bean.getCREATER());
            tv_send_time.setText(bean.getINSERT_TIME());
            tv_data.setText(bean.getTIME_START());
            // Keeps characters 11 to 15 of TIME_START, five characters. A null value, or one
            // shorter than 16 characters, throws.
            tv_start_time.setText(bean.getTIME_START().substring(11, 16));
            // Address and place name are joined with no separator.
            String meetPlace = bean.getADDRESS() + bean.getNAME();
            tv_meet_place.setText(meetPlace);
            tv_media.setText(bean.getDEVICE());
            tv_meet_content.setText(bean.getCONTENT());
            // The note label and text are only made visible when NOTE is non-empty; nothing here
            // hides them again.
            if (!StringUtils.isEmpty(bean.getNOTE())) {
                tv_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setText(bean.getNOTE());
            }
            // A null or empty picture list leaves the picture label hidden and the grid unchanged.
            if (meetHasAttendBean.getData().getPicList() != null && meetHasAttendBean.getData().getPicList().size() > 0) {
                tv_pic.setVisibility(View.VISIBLE);
                picAdapter.setNewData(meetHasAttendBean.getData().getPicList());
            }
        });
        // The loading dialog is opened before the request is started.
        DialogUtil.dialogShow(this, "加载中...");
        // The request uses the meeting id from the Intent, the current department id from
        // TokenCache and the mpid read above.
        viewModel.receiptHasDetail(intent.getStringExtra("meetId"), TokenCache.getDEPARTMENT_ID(), mpid);
    }

    private void initEvent() {
        // The full image URL is FILE_SEE_PATH and FILE_NAME concatenated as they are;
        // BigPictureActivity reads it under the "url" key.
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            MeetHasAttendBean.DataBean.PicListBean bean = (MeetHasAttendBean.DataBean.PicListBean) adapter.getData().get(position);
            Intent intent = new Intent(HasDisposeNotAttendDetailActivity.this, BigPictureActivity.class);
            intent.putExtra("url", bean.getFILE_SEE_PATH() + bean.getFILE_NAME());
            startActivity(intent);
        });
    }

}
