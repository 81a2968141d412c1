/*
 * Loads one meeting's detail, using the meetId extra, and fills the header views, the participant
 * list and a wrapping grid of pictures from a single MeetDetailBean. The flag extra hides or shows
 * the edit button and is handed to the participant adapter. It also decides what a tap on a
 * participant does. initView creates the view model and both adapters, and initData and initEvent
 * depend on them. initData also stores the title, date, time, address and participant array that
 * the edit dialog later receives. Taps open the edit dialog, the full participant list, a receipt
 * screen or a large picture, or send a reminder.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.annotation.SuppressLint;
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
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.adapter.OriginatorMeetAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.release.adapter.MeetDetailPicAdapter;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetDetailBean;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetViewModel;
import com.lk.zh.main.langkunzw.select_group.BigPictureActivity;
import com.lk.zh.main.langkunzw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OriginatorMeetDetail extends MeetBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rv_add_picture)
    RecyclerView rv_add_picture;
    @BindView(R.id.tv_meet_name)
    TextView tv_meet_name;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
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
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_attend_menu)
    TextView tv_attend_menu;
    @BindView(R.id.tv_add_enclosure)
    TextView tv_add_enclosure;
    @BindView(R.id.tv_attend_num)
    TextView tv_attend_num;
    @BindView(R.id.tv_careful)
    TextView tv_careful;
    @BindView(R.id.tv_meet_careful)
    TextView tv_meet_careful;

    private OriginatorMeetAdapter adapter;
    private String meet_id;
    private String flag;
    /**
     * meetTheme through meet_address are set only by initData's callback and stay null until the
     * detail has arrived.
     */
    private String meetTheme;
    private String meet_data;
    private String start_time;
    private String meet_address;
    private MeetViewModel viewModel;
    private List<MeetDetailBean.DataBean.BackersBean> personList;
    /**
     * Holds one String[4] per participant, in the order CONTACTS_ID, NAME, ORG_NAME, ORG_ID. It is
     * rebuilt from personList on each detail result and passed to EditMeetDialog.
     */
    private ArrayList<String[]> address;
    private MeetDetailPicAdapter picAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent dereferences adapter and picAdapter, which only initView creates, so it has to
        // run after them.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_originator_meet_detail;
    }

    @Override
    public void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // requireNonNull throws if setSupportActionBar left no action bar, instead of failing
        // later on a null call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        Intent intent = getIntent();
        meet_id = intent.getStringExtra("meetId");
        flag = intent.getStringExtra("flag");
        // The flag extra must be present, or equals throws. Only HasAttendFragment hides the edit
        // button; any other value shows it.
        if (flag.equals("HasAttendFragment")) {
            tv_edit.setVisibility(View.GONE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
        }
        viewModel = ViewModelProviders.of(this).get(MeetViewModel.class);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        adapter = new OriginatorMeetAdapter(new ArrayList<>(), flag);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        picAdapter = new MeetDetailPicAdapter(new ArrayList<>());
        // WRAP makes the picture thumbnails flow into rows that continue on the next line when a
        // row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rv_add_picture.setLayoutManager(layoutManager);
        rv_add_picture.setAdapter(picAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // The loading dialog opens before the request. meetDetail returns LiveData bound to this
        // activity's lifecycle, so the callback runs when the detail arrives.
        DialogUtil.dialogShow(this, "加载中...");
        viewModel.meetDetail(meet_id).observe(this, (meetDetailBean) -> {
            MeetDetailBean.DataBean.MeetingBean meetingBean = meetDetailBean.getData().getMeeting();
            meetTheme = meetingBean.getTitle();
            meet_data = meetingBean.getTime_startStr();
            // Takes the characters at indexes 11 to 15 of the start timestamp. A string shorter
            // than 16 characters throws StringIndexOutOfBoundsException.
            start_time = meetingBean.getTime_startStr().substring(11, 16);
            meet_address = meetingBean.getRoom().getAddress();
            tv_meet_name.setText(meetingBean.getCreater().getName() + "发起的会议");
            tv_create_time.setText(meetingBean.getTime_insertStr());
            tv_meet_theme.setText(meetTheme);
            tv_data.setText(meet_data);
            tv_start_time.setText(start_time);
            // The place line joins the room address and the room name with a tab between them.
            tv_meet_place.setText(meet_address + "\t" + meetingBean.getRoom().getName());
            tv_media.setText(meetingBean.getRoom().getDevice());
            tv_meet_content.setText(meetingBean.getContent());
            personList = meetDetailBean.getData().getBackers();
            // The note label and text become visible only for a non-empty note. Otherwise they
            // keep the visibility set in the layout.
            if (!StringUtils.isEmpty(meetingBean.getNote())) {
                tv_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setText(meetingBean.getNote());
            }
            // Shows replied-over-total: with isbackT 3 and total 10 it reads "3/10".
            tv_attend_num.setText(meetDetailBean.getData().getIsbackT() + "/" + meetDetailBean.getData().getTotal());
            address = new ArrayList<>();
            // personList must be non-null here, or size() throws. address follows the same order
            // as personList.
            for (int i = 0; i < personList.size(); i++) {
                address.add(new String[]{personList.get(i).getCONTACTS_ID(), personList.get(i).getNAME(), personList.get(i).getORG_NAME(), personList.get(i).getORG_ID()});
            }
            // Pictures are replaced only when the list is non-empty. A null or empty list leaves
            // the current pictures in place.
            if (meetDetailBean.getData().getPicList() != null && meetDetailBean.getData().getPicList().size() > 0) {
                picAdapter.setNewData(meetDetailBean.getData().getPicList());
            }
            adapter.setNewData(personList);
        });
    }

    public void initEvent() {
        tv_edit.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        tv_attend_menu.setOnClickListener(this);
        // The full image URL is FILE_SEE_PATH followed directly by FILE_NAME, with no separator
        // added.
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            MeetDetailBean.DataBean.PicListBean item = (MeetDetailBean.DataBean.PicListBean) adapter.getData().get(position);
            Intent intent = new Intent(this, BigPictureActivity.class);
            intent.putExtra("url", item.getFILE_SEE_PATH() + item.getFILE_NAME());
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // Passes the values stored by initData. If the detail has not loaded yet, all of
                // them are null.
                EditMeetDialog dialog = EditMeetDialog.newInstance(meetTheme, meet_data, start_time, meet_address, meet_id, address);
                dialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.tv_attend_menu:
                Intent intent = new Intent(this, ParticipantsListActivity.class);
                intent.putExtra("meetId", meet_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MeetDetailBean.DataBean.BackersBean item = (MeetDetailBean.DataBean.BackersBean) adapter.getData().get(position);
        if (flag.equals("NotAttendFragment")) {
            Intent intent = new Intent();
            // STATE is checked before sendMsg, so a participant with state "1" or "3" always opens
            // a receipt, whatever sendMsg holds.
            if ("1".equals(item.getSTATE())) {
                intent.setClass(this, ReceiptAttendActivity.class);
                intent.putExtra("flag", "NotAttendFragment");
                intent.putExtra("mpid", item.getMPID());
                startActivity(intent);
            } else if ("3".equals(item.getSTATE())) {
                intent.setClass(this, ReceiptNotAttendActivity.class);
                intent.putExtra("flag", "NotAttendFragment");
                intent.putExtra("mpid", item.getMPID());
                startActivity(intent);
            } else if ("1".equals(item.getSendMsg())) {
                TextView textView = view.findViewById(R.id.tv_attend);
                // The tapped row view is greyed and the item marked reminded, so a second tap
                // only reports that the reminder was sent.
                item.setSendMsg("0");
                textView.setTextColor(Color.parseColor("#D9D9D9"));
                // The reminder goes to the participant's CONTACTS_ID for this meeting. No result
                // is observed here.
                viewModel.sendMsg("0", meet_id, item.getCONTACTS_ID());
            } else if ("0".equals(item.getSendMsg())) {
                ToastUtils.show("已提醒");
            }
        } else {
            Intent intent = new Intent();
            if ("1".equals(item.getSTATE())) {
                intent.setClass(this, ReceiptAttendActivity.class);
                intent.putExtra("flag", "HasAttendFragment");
                intent.putExtra("mpid", item.getMPID());
                startActivity(intent);
            } else if ("3".equals(item.getSTATE())) {
                intent.setClass(this, ReceiptNotAttendActivity.class);
                intent.putExtra("flag", "HasAttendFragment");
                intent.putExtra("mpid", item.getMPID());
                startActivity(intent);
            }
        }
    }
}
