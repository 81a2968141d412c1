/*
 * Shows one meeting's details and the current user's attendance status for it, loaded by the meet
 * id passed in the launching Intent. initView sets up the toolbar, status bar, view model and a
 * wrapping picture grid. initData requests the detail from the view model; when the result
 * arrives, it fills the text views, chooses the status label and colors, and reveals optional
 * sections only when their data is present. initEvent opens a tapped picture full screen, and it
 * depends on picAdapter already having been created by initView.
 */
package com.lk.zh.main.langkunzw.meeting.ordinary;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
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
import com.lk.zh.main.langkunzw.meeting.ordinary.adapter.OrdinaryDetailPicAdapter;
import com.lk.zh.main.langkunzw.meeting.ordinary.entity.OrdinaryMeetDetailBean;
import com.lk.zh.main.langkunzw.meeting.ordinary.viewmodel.OrdinaryMainViewModel;
import com.lk.zh.main.langkunzw.select_group.BigPictureActivity;

import java.util.ArrayList;
import java.util.Objects;

public class OrdinaryHasDetailActivity extends MeetBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_user)
    ImageView img_user;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_user_state)
    TextView tv_user_state;
    /**
     * tv_leave_title and tv_leave stay hidden unless the status is substitute or leave, and those
     * two cases fill them with different labels.
     */
    @BindView(R.id.tv_leave_title)
    TextView tv_leave_title;
    @BindView(R.id.tv_leave)
    TextView tv_leave;

    @BindView(R.id.tv_alternate_name)
    TextView tv_alternate_name;
    @BindView(R.id.tv_meet_theme)
    TextView tv_meet_theme;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_originator)
    TextView tv_originator;
    @BindView(R.id.tv_meet_time)
    TextView tv_meet_time;
    @BindView(R.id.tv_meet_place)
    TextView tv_meet_place;
    @BindView(R.id.tv_media)
    TextView tv_media;
    @BindView(R.id.tv_meet_content)
    TextView tv_meet_content;
    @BindView(R.id.tv_meet_careful)
    TextView tv_meet_careful;

    /**
     * Heading for rv_pic, made visible only when the detail carries at least one picture.
     */
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    /**
     * Label paired with tv_meet_careful; both become visible only when the note is non-empty.
     */
    @BindView(R.id.tv_careful)
    TextView tv_careful;

    private OrdinaryMainViewModel viewModel;
    private OrdinaryDetailPicAdapter picAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent dereferences picAdapter, so picAdapter must already exist by this point.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_ordinary_has_detail;
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields and hands the returned unbinder to the base activity; no view
        // field below is usable before this line.
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail here rather than later, then the up arrow
        // is enabled.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // The view model is scoped to this activity, so it is a separate instance from the list
        // fragment's.
        viewModel = ViewModelProviders.of(this).get(OrdinaryMainViewModel.class);
        picAdapter = new OrdinaryDetailPicAdapter(new ArrayList<>());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        // WRAP lets thumbnails flow onto a new row once the current row is full.
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rv_pic.setLayoutManager(layoutManager);
        rv_pic.setAdapter(picAdapter);


    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        DialogUtil.dialogShow(this, "加载中...");
        // Reads the meetId put in by the list screen. The observer fires when the detail arrives
        // and fills the screen from it.
        viewModel.ordinaryDetail(intent.getStringExtra("meetId")).observe(this, ordinaryMeetDetailBean -> {
            tv_user.setText(TokenCache.getUserName());
            tv_time.setText(ordinaryMeetDetailBean.getData().getMpi().getOPERATE_TIME());
            // MSTATE "0" marks the meeting as cancelled and overrides the user's own reply, so
            // MPSTATE is checked only for meetings that are not cancelled.
            if ("0".equals(ordinaryMeetDetailBean.getData().getMpi().getMSTATE())) {
                tv_user_state.setText("已取消");
                tv_user_state.setBackgroundResource(R.drawable.bg_cancel);
                tv_user_state.setTextColor(Color.parseColor("#999999"));
            } else {
                // MPSTATE is the user's reply, going by the labels set below: 1 attend, 2 send a
                // substitute, 3 not attend, 4 leave. Any other value leaves the status view as
                // laid out, and a switch on a null String throws NullPointerException.
                switch (ordinaryMeetDetailBean.getData().getMpi().getMPSTATE()) {
                    case "1":
                        //参会
                        tv_user_state.setText("参会");
                        tv_user_state.setBackgroundResource(R.drawable.bg_receipt_attend);
                        tv_user_state.setTextColor(Color.parseColor("#4AC38F"));

                        break;
                    case "2":
                        //替会
                        tv_user_state.setText("替会");
                        tv_user_state.setBackgroundResource(R.drawable.bg_receipt_attend);
                        tv_user_state.setTextColor(Color.parseColor("#4AC38F"));
                        // Only the substitute and leave cases reveal the extra row, giving it a
                        // title and either the substitute's name or the leave reason.
                        tv_leave_title.setVisibility(View.VISIBLE);
                        tv_leave.setVisibility(View.VISIBLE);
                        tv_leave_title.setText("替会人员");
                        tv_leave.setText(ordinaryMeetDetailBean.getData().getMpi().getREPLACE_NAME());
                        break;
                    case "3":
                        //不参会
                        tv_user_state.setText("不参会");
                        tv_user_state.setTextColor(Color.parseColor("#999999"));
                        tv_user_state.setBackgroundResource(R.drawable.bg_cancel);
                        break;
                    case "4":
                        //请假
                        tv_user_state.setText("请假");
                        tv_user_state.setBackgroundResource(R.drawable.bg_receipt_not_attend);
                        tv_user_state.setTextColor(Color.parseColor("#FF9800"));
                        tv_leave_title.setVisibility(View.VISIBLE);
                        tv_leave.setVisibility(View.VISIBLE);
                        tv_leave_title.setText("请假原因");
                        tv_leave.setText(ordinaryMeetDetailBean.getData().getMpi().getREASON());
                        break;
                    default:
                        break;
                }

            }
            tv_meet_theme.setText(ordinaryMeetDetailBean.getData().getMpi().getTITLE());
            tv_data.setText(ordinaryMeetDetailBean.getData().getMpi().getTIME_START());
            // Keeps characters 11 to 15 of TIME_START; a value shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            tv_start_time.setText(ordinaryMeetDetailBean.getData().getMpi().getTIME_START().substring(11,16));
            tv_originator.setText(ordinaryMeetDetailBean.getData().getMpi().getCREATER());
            tv_meet_time.setText(ordinaryMeetDetailBean.getData().getMpi().getINSERT_TIME());
            // The place is written only when both parts are non-empty, as address, tab, name; e.g.
            // "Building 2" and "Room 301" give "Building 2\tRoom 301". Otherwise the layout's
            // default text stays.
            if (!StringUtils.isEmpty(ordinaryMeetDetailBean.getData().getMpi().getADDRESS()) &&!StringUtils.isEmpty(ordinaryMeetDetailBean.getData().getMpi().getNAME())) {
                String address = ordinaryMeetDetailBean.getData().getMpi().getADDRESS()+"\t"+ordinaryMeetDetailBean.getData().getMpi().getNAME();
                tv_meet_place.setText(address);
            }
            tv_media.setText(ordinaryMeetDetailBean.getData().getMpi().getDEVICE());
            tv_meet_content.setText(ordinaryMeetDetailBean.getData().getMpi().getCONTENT());
            // A note turns on both its label and its text; with no note, both keep their layout
            // visibility.
            if (!StringUtils.isEmpty(ordinaryMeetDetailBean.getData().getMpi().getNOTE())) {
                tv_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setText(ordinaryMeetDetailBean.getData().getMpi().getNOTE());
            }
            // Pictures are shown only for a non-null, non-empty list; setNewData replaces the
            // adapter's initial empty list.
            if (ordinaryMeetDetailBean.getData().getPicList()!=null&&ordinaryMeetDetailBean.getData().getPicList().size() >0){
                tv_pic.setVisibility(View.VISIBLE);
                picAdapter.setNewData(ordinaryMeetDetailBean.getData().getPicList());
            }




        });


    }

    public void initEvent() {
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items are the detail's picture beans. The viewer receives the path and the name
            // concatenated directly, e.g. "files/" and "a.jpg" give "files/a.jpg", so
            // FILE_SEE_PATH must carry its own trailing separator.
            OrdinaryMeetDetailBean.DataBean.PicListBean data = (OrdinaryMeetDetailBean.DataBean.PicListBean)adapter.getData().get(position);
            Intent intent = new Intent(this, BigPictureActivity.class);
            intent.putExtra("url", data.getFILE_SEE_PATH()+data.getFILE_NAME());
            startActivity(intent);
        });
    }
}
