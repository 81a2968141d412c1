/*
 * Shows a meeting's details for a pending receipt and lets the user answer it as attending or not
 * attending with a list of people. initData loads the meeting by meetId and mpid and fills the
 * text views and picture grid. Tapping attend or not-attend sets isAttend, hides the choice row
 * and shows the commit button and person picker. The picker's result comes back through
 * onActivityResult, which rebuilds attendList. Commit then calls attendMeet or notAttendMeet
 * according to isAttend; each sends comma-joined ID lists to the view model and broadcasts
 * "refreshReceipt" when the view model emits.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.MeetDetailToPicAdapter;
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.SelectAttendeesAdapter;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetDetailToBean;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;
import com.lk.zh.main.langkunzw.meeting.receipt.repository.ReceiptMeetViewModel;
import com.lk.zh.main.langkunzw.meeting.release.DrawUpSelectActivity;
import com.lk.zh.main.langkunzw.select_group.BigPictureActivity;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ToDisposeDetailActivity extends MeetBaseActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_originator)
    TextView tv_originator;
    @BindView(R.id.tv_meet_time)
    TextView tv_meet_time;
    @BindView(R.id.tv_meet_theme)
    TextView tv_meet_theme;
    @BindView(R.id.tv_meet_place)
    TextView tv_meet_place;
    @BindView(R.id.tv_media)
    TextView tv_media;
    @BindView(R.id.tv_meet_content)
    TextView tv_meet_content;
    @BindView(R.id.tv_meet_careful)
    TextView tv_meet_careful;
    @BindView(R.id.tv_careful)
    TextView tv_careful;

    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.rc_person)
    RecyclerView rc_person;

    @BindView(R.id.tv_attend)
    TextView tv_attend;
    @BindView(R.id.tv_not_attend)
    TextView tv_not_attend;
    @BindView(R.id.tv_select_person)
    TextView tv_select_person;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    private ReceiptMeetViewModel viewModel;
    private MeetDetailToPicAdapter picAdapter;
    SelectAttendeesAdapter attendAdapter;

    private String mpid;
    private String meetId;
    /**
     * Answer chosen by the attend/not-attend buttons; also copied onto each picked row in
     * onActivityResult.
     */
    private boolean isAttend=false;
    /**
     * People returned by the picker; cleared and refilled on every picker result, then given to
     * attendAdapter.
     */
    private List<MyDeptPersonBean.ListDataBean> attendList=new ArrayList<>();
    /**
     * Raw picker result, one String[] per person: [person ID, name, org name, org ID]. It is
     * serialised back to the picker when it is reopened, and is null until the first result.
     */
    ArrayList<String[]> address;
    /**
     * Number of rows flagged for a system message, adjusted only by sendMsgClick.
     */
    private int selectCount=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent uses picAdapter and attendAdapter, so initView must already have run.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_to_dispose_detail;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // With flag "quxiao" the attend/not-attend choice row is hidden from the start; any other
        // value, or none, shows it.
        if("quxiao".equals(getIntent().getStringExtra("flag"))){
            linearLayout.setVisibility(View.GONE);
        }else{
            linearLayout.setVisibility(View.VISIBLE);
        }
        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        initPicView();
        initAttendView();
    }

    /**
     * Wrapping flexbox layout lets picture thumbnails flow onto as many rows as needed.
     */
    private void initPicView() {
        picAdapter = new MeetDetailToPicAdapter(new ArrayList<>());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rv_pic.setLayoutManager(layoutManager);
        rv_pic.setAdapter(picAdapter);
    }

    private void initAttendView() {
        rc_person.setNestedScrollingEnabled(false);
        rc_person.setOverScrollMode(View.OVER_SCROLL_NEVER);
        attendAdapter = new SelectAttendeesAdapter(Lists.newArrayList());
        rc_person.setLayoutManager(new LinearLayoutManager(this));
        rc_person.setAdapter(attendAdapter);
    }

    @Override
    protected void initData() {
        mpid = getIntent().getStringExtra("mpid");
        meetId = getIntent().getStringExtra("meetId");
        DialogUtil.dialogShow(this,"加载中...");
        // Assumes the response carries data, meeting, creator and room, since each is dereferenced
        // without a check.
        viewModel.receiptDetail(meetId,mpid).observe(this,meetDetailToBean -> {
            MeetDetailToBean.DataBean data = meetDetailToBean.getData();
            MeetDetailToBean.DataBean.MeetingBean meetingBean = data.getMeeting();
            tv_meet_theme.setText(meetingBean.getTitle());
            tv_data.setText(meetingBean.getTime_startStr());
            // time_startStr must be at least 16 characters long. The text shown is characters 11
            // through 15.
            tv_start_time.setText(meetingBean.getTime_startStr().substring(11,16));
            tv_originator.setText(meetingBean.getCreater().getName());
            tv_meet_time.setText(meetingBean.getTime_insertStr());
            tv_meet_place.setText(meetingBean.getRoom().getAddress()+"\t"+meetingBean.getRoom().getName());
            tv_media.setText(meetingBean.getRoom().getDevice());
            tv_meet_content.setText(meetingBean.getContent());
            // The note label and text are made visible only for a non-empty note; otherwise they
            // keep their layout visibility.
            if(!StringUtils.isEmpty(meetingBean.getNote())){
                tv_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setText(meetingBean.getNote());
            }
            // The picture heading and grid are filled only for a non-empty picture list.
            if(meetDetailToBean.getData().getPicList()!=null&&meetDetailToBean.getData().getPicList().size()>0){
                tv_pic.setVisibility(View.VISIBLE);
                picAdapter.setNewData(meetDetailToBean.getData().getPicList());
            }
        });

    }

    public void initEvent() {
        tv_attend.setOnClickListener(this);
        tv_not_attend.setOnClickListener(this);
        tv_select_person.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // The full-size URL is the view path and file name concatenated directly, e.g. "a/" +
        // "b.jpg" gives "a/b.jpg".
        picAdapter.setOnItemClickListener((adapter,view,position)->{
            MeetDetailToBean.DataBean.PicListBean data = (MeetDetailToBean.DataBean.PicListBean) adapter.getData().get(position);
            Intent intent=new Intent(this, BigPictureActivity.class);
            String url=data.getFILE_SEE_PATH()+data.getFILE_NAME();
            intent.putExtra("url",url);
            startActivity(intent);
        });
        // Only the message-flag icon is handled; other child clicks in a row do nothing here.
        attendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyDeptPersonBean.ListDataBean data = (MyDeptPersonBean.ListDataBean) adapter.getData().get(position);
            switch (view.getId()){
                case R.id.iv_msg_select://发送系统消息
                    sendMsgClick(data,position);
                    break;
            }

        });
    }

    /**
     * Both answer buttons make the same visibility changes and differ only in isAttend and the
     * prompt text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_attend://参会
                linearLayout.setVisibility(View.GONE);
                tv_commit.setVisibility(View.VISIBLE);
                isAttend=true;
                tv_select_person.setVisibility(View.VISIBLE);
                tv_select_person.setText("请选择参会人员");
                ToastUtils.showShort("请填写参会人员");
                break;
            case R.id.tv_not_attend://不参会
                linearLayout.setVisibility(View.GONE);
                tv_commit.setVisibility(View.VISIBLE);
                isAttend=false;
                tv_select_person.setVisibility(View.VISIBLE);
                tv_select_person.setText("请选择不参会人员");
                ToastUtils.showShort("请选择不参会人员");
                break;
            case R.id.tv_select_person:
                Intent intent=new Intent(this, DrawUpSelectActivity.class);
                intent.putExtra("title","选择人员");
                intent.putExtra("address",Tools.mGson().toJson(address));
                // Request code 300 must match the check in onActivityResult, which also expects
                // result code 300.
                startActivityForResult(intent,300);
                break;
            // The path follows the most recent answer button tapped.
            case R.id.tv_commit:
                if(isAttend){
                    attendMeet();
                }else{
                    notAttendMeet();
                }
                break;

        }


    }

    /**
     * Unlike a selection check, this simply toggles the row's flag and moves selectCount by one.
     */
    private void sendMsgClick(MyDeptPersonBean.ListDataBean data, int position) {
        if (data.getSendMsg()) {
            selectCount--;
            data.setSendMsg(false);
        } else {
            selectCount++;
            data.setSendMsg(true);
        }
        attendAdapter.notifyItemChanged(position);
    }

    /**
     * Sends every picked person. msgId lists only the flagged ones and stays an empty string when
     * none are flagged.
     */
    private void attendMeet() {
        StringBuilder ids=new StringBuilder();
        StringBuilder orgIds=new StringBuilder();
        StringBuilder msgIds=new StringBuilder();
        // This early return keeps every joined list non-empty, so removing the trailing comma
        // below can't go out of range.
        if (attendList.size() == 0) {
            ToastUtils.showShort("请选择人员");
            return;
        }
        for(int i=0;i<attendList.size();i++){
            ids.append(attendList.get(i).getP_ID());
            ids.append(",");
            orgIds.append(attendList.get(i).getORG_ID());
            orgIds.append(",");
            if(attendList.get(i).getSendMsg()){
                msgIds.append(attendList.get(i).getP_ID());
                msgIds.append(",");
            }
        }
        String msgId="";
        if(msgIds.length()>0){
            msgId=msgIds.substring(0,msgIds.length() - 1);
        }
        DialogUtil.dialogShow(this,"提交中...");
        viewModel.addAttendPerson(ids.toString().substring(0,ids.length() - 1),meetId,
                orgIds.toString().substring(0,orgIds.length() - 1),mpid,msgId).observe(this,result->{
            LiveDataBus.get().with("refreshReceipt").setValue("refreshReceipt");
            finish();
        });
    }

    /**
     * Every picked person must have a non-empty reason. Commas in reasons become full-width commas
     * so each reason stays one entry in the comma-joined list.
     */
    private void notAttendMeet() {
        int reasonCount=0;
        StringBuilder ids=new StringBuilder();
        StringBuilder orgIds=new StringBuilder();
        StringBuilder reason=new StringBuilder();
        StringBuilder msgIds=new StringBuilder();
        if (attendList.size() == 0) {
            ToastUtils.showShort("请选择不参会人员");
            return;
        }
        int size = attendList.size();
        for(int i=0;i<size;i++){
            ids.append(attendList.get(i).getP_ID());
            ids.append(",");
            orgIds.append(attendList.get(i).getORG_ID());
            orgIds.append(",");
            reason.append(String.valueOf(attendList.get(i).getReason()).replace(",", "，"));
            reason.append(",");
            // Rows are added to msgIds by having a reason rather than by their message flag. Once
            // the check below passes, msgId therefore lists every picked person.
            if(!StringUtils.isEmpty(attendList.get(i).getReason())){
                reasonCount++;
                msgIds.append(attendList.get(i).getP_ID());
                msgIds.append(",");
            }
        }
        // Example: 2 picked people, only one with a reason → reasonCount 1 ≠ 2, so nothing is
        // sent.
        if(reasonCount!=attendList.size()){
            ToastUtils.showShort("请填写不参会原因");
            return;
        }
        String msgId="";
        if(msgIds.length()>0){
            msgId=msgIds.substring(0,msgIds.length() - 1);
        }
        // When the view model emits, the receipt list is told to refresh and this screen closes.
        DialogUtil.dialogShow(this,"提交中...");
        viewModel.addNotPerson(ids.toString().substring(0,ids.length() - 1),reason.toString().substring(0,reason.length() - 1),meetId,
                orgIds.toString().substring(0,orgIds.length() - 1),mpid,msgId).observe(this,result->{
            LiveDataBus.get().with("refreshReceipt").setValue("refreshReceipt");
            finish();
        });
    }

    /**
     * Handles only result code 300 for request code 300 with non-null data. The returned "address"
     * JSON is parsed into String[] rows, each mapped by position to ID, name, org name and org ID.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(resultCode==300){
            if(requestCode==300){
                if(data!=null){
                    // Cleared first so a new pick replaces the earlier list instead of appending
                    // to it.
                    attendList.clear();
                    Type type = new TypeToken<ArrayList<String[]>>() {}.getType();
                    address = Tools.mGson().fromJson(data.getStringExtra("address"), type);
                    for(int i=0;i<address.size();i++){
                        MyDeptPersonBean.ListDataBean dataBean=new MyDeptPersonBean.ListDataBean();
                        dataBean.setP_ID(address.get(i)[0]);
                        dataBean.setP_NAME(address.get(i)[1]);
                        dataBean.setORG_NAME(address.get(i)[2]);
                        dataBean.setORG_ID(address.get(i)[3]);
                        // Each row records the answer in effect at the time of picking.
                        dataBean.setAttend(isAttend);
                        attendList.add(dataBean);
                    }
                    attendAdapter.setNewData(attendList);
                }
            }
        }
    }
}
