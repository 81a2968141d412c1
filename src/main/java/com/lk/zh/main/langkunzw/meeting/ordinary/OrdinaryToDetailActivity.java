/*
 * Shows one ordinary meeting's details and lets the user reply by attending, sending a substitute
 * or asking for leave. initData loads the meeting for the meetId extra and stores meetId, mpid and
 * replaceBackerId, which the replies send back. Each reply calls operateMeet with its own
 * operation code ("1", "2" or "4"). When the result arrives, the reply posts "ordinaryRefresh" on
 * LiveDataBus, which makes the to-attend list reload from page 1, and then closes this screen. The
 * substitute path goes through a selection screen and completes in onActivityResult.
 */
package com.lk.zh.main.langkunzw.meeting.ordinary;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.ordinary.adapter.OrdinaryDetailPicAdapter;
import com.lk.zh.main.langkunzw.meeting.ordinary.entity.OrdinaryMeetDetailBean;
import com.lk.zh.main.langkunzw.meeting.ordinary.viewmodel.OrdinaryMainViewModel;
import com.lk.zh.main.langkunzw.meeting.release.DrawUpSelectActivity;
import com.lk.zh.main.langkunzw.select_group.BigPictureActivity;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public class OrdinaryToDetailActivity extends MeetBaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;
    @BindView(R.id.tv_attend)
    TextView tv_attend;
    @BindView(R.id.tv_alternate)
    TextView tv_alternate;
    @BindView(R.id.tv_leave)
    TextView tv_leave;
    @BindView(R.id.tv_meet_careful)
    TextView tv_meet_careful;
    @BindView(R.id.tv_careful)
    TextView tv_careful;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;

    private OrdinaryDetailPicAdapter picAdapter;
    private OrdinaryMainViewModel viewModel;


    /**
     * These are set only when the detail arrives in initData, and the replies send whatever they
     * hold at that moment, so they are null before then.
     */
    private String meetId, mpid, replaceBackerId;
    /**
     * The reason field of the leave dialog; it is replaced each time leave() inflates a new dialog
     * view.
     */
    private EditText ed_leave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent uses the bound buttons and picAdapter, so it must run after the code in
        // initView that creates them.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_ordinary_to_detail;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        viewModel = ViewModelProviders.of(this).get(OrdinaryMainViewModel.class);
        picAdapter = new OrdinaryDetailPicAdapter(new ArrayList<>());

        // Wrapping makes the thumbnails flow left to right onto new lines instead of scrolling in
        // a single row.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rv_pic.setLayoutManager(layoutManager);
        rv_pic.setAdapter(picAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        DialogUtil.dialogShow(this, "加载中...");
        // The observer fills every field once the detail for the meetId extra arrives; if the
        // extra is missing, null is passed to ordinaryDetail.
        viewModel.ordinaryDetail(intent.getStringExtra("meetId")).observe(this, ordinaryMeetDetailBean -> {
            tv_meet_theme.setText(ordinaryMeetDetailBean.getData().getMpi().getTITLE());
            tv_data.setText(ordinaryMeetDetailBean.getData().getMpi().getTIME_START());
            // Takes characters 11 to 15 of TIME_START, which is the HH:mm part when the value is a
            // date, a space and a time with seconds. TIME_START must be at least 16 characters
            // long, or substring throws.
            tv_start_time.setText(ordinaryMeetDetailBean.getData().getMpi().getTIME_START().substring(11, 16));
            tv_originator.setText(ordinaryMeetDetailBean.getData().getMpi().getCREATER());
            tv_meet_time.setText(ordinaryMeetDetailBean.getData().getMpi().getINSERT_TIME());
            // The place line shows ADDRESS and NAME separated by a tab.
            String address = ordinaryMeetDetailBean.getData().getMpi().getADDRESS() + "\t" + ordinaryMeetDetailBean.getData().getMpi().getNAME();
            tv_meet_place.setText(address);
            tv_media.setText(ordinaryMeetDetailBean.getData().getMpi().getDEVICE());
            tv_meet_content.setText(ordinaryMeetDetailBean.getData().getMpi().getCONTENT());
            meetId = ordinaryMeetDetailBean.getData().getMpi().getMEETID();
            mpid = ordinaryMeetDetailBean.getData().getMpi().getMPID();
            replaceBackerId = ordinaryMeetDetailBean.getData().getMpi().getBACKER_ID();
            // The note label and text become visible only when NOTE is non-empty;
            // StringUtils.isEmpty treats both null and "" as empty.
            if (!StringUtils.isEmpty(ordinaryMeetDetailBean.getData().getMpi().getNOTE())) {
                tv_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setVisibility(View.VISIBLE);
                tv_meet_careful.setText(ordinaryMeetDetailBean.getData().getMpi().getNOTE());
            }
            // The picture label is shown and the list filled only when the list is non-null and
            // holds at least one entry.
            if (ordinaryMeetDetailBean.getData().getPicList() != null && ordinaryMeetDetailBean.getData().getPicList().size() > 0) {
                tv_pic.setVisibility(View.VISIBLE);
                picAdapter.setNewData(ordinaryMeetDetailBean.getData().getPicList());
            }
        });
    }

    public void initEvent() {
        tv_attend.setOnClickListener(this);
        tv_alternate.setOnClickListener(this);
        tv_leave.setOnClickListener(this);
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            OrdinaryMeetDetailBean.DataBean.PicListBean data = (OrdinaryMeetDetailBean.DataBean.PicListBean) adapter.getData().get(position);
            Intent intent = new Intent(this, BigPictureActivity.class);
            // The full image location is FILE_SEE_PATH with FILE_NAME appended directly; no
            // separator is added between them.
            intent.putExtra("url", data.getFILE_SEE_PATH() + data.getFILE_NAME());
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attend:
                DialogUtil.dialogShow(this, "回复中...");
                // Operation "1" sends empty strings for all the other values, and the screen
                // closes only when the result is delivered.
                viewModel.operateMeet(meetId, mpid, "1", "", "", "", "", "").observe(this, result -> {
                    LiveDataBus.get().with("ordinaryRefresh").setValue("ordinaryRefresh");
                    finish();
                });
                break;
            case R.id.tv_alternate:
                Intent intent = new Intent(this, DrawUpSelectActivity.class);
                intent.putExtra("title", "选择替会人员");
                // Sends the current selection as JSON, which is an empty list the first time;
                // memberAccounts is passed as the int 1.
                intent.putExtra("address", Tools.mGson().toJson(address));
                intent.putExtra("memberAccounts", 1);
                // Request code 300 pairs with the check in onActivityResult.
                startActivityForResult(intent, 300);
                break;
            case R.id.tv_leave:
                leave();
                break;
        }
    }

    private void leave() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_leave, null);
        ed_leave = view.findViewById(R.id.ed_leave);
        dialog.setView(view);
        //点击不消失
        dialog.setOnKeyListener((dialog1, keyCode, event) -> false);
        dialog.setCancelable(false);
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        view.findViewById(R.id.delbtn).setOnClickListener(v -> alertDialog.dismiss());
        view.findViewById(R.id.qurtn).setOnClickListener(v -> {
            // A reason made only of spaces counts as empty. Empty input only shows a toast and
            // sends nothing.
            if (ed_leave.getText().toString().trim().length() > 0) {
                // Sends the reason exactly as typed, not trimmed. The dialog is dismissed only
                // when the result arrives, so it stays open while the request runs.
                viewModel.operateMeet(meetId, mpid, "4", "", ed_leave.getText().toString(), "", "", "").observe(this, result -> {
                    alertDialog.dismiss();
                    LiveDataBus.get().with("ordinaryRefresh").setValue("ordinaryRefresh");
                    finish();
                });
            } else {
                ToastUtils.show("请输入请假原因");
            }
        });
    }

    /**
     * Selections returned by the substitute picker, one String[] each; the list stays empty until
     * the picker returns.
     */
    ArrayList<String[]> address = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 300, so the picker has to return 300 as its result code; RESULT_OK or
        // a cancel is ignored.
        if (resultCode == 300 && requestCode == 300) {
            if (data != null) {
                // Gson needs a TypeToken here because the generic type ArrayList<String[]> is
                // erased at run time.
                Type type = new TypeToken<ArrayList<String[]>>() {
                }.getType();
                address = Tools.mGson().fromJson(data.getStringExtra("address"), type);
                if (address.size() > 0) {
                    // Only the first selection is used: its element 3 goes in the fourth argument,
                    // its element 0 in the sixth, and replaceBackerId from the detail goes last.
                    // An empty list sends nothing and leaves the screen open.
                    viewModel.operateMeet(meetId, mpid, "2", address.get(0)[3], "", address.get(0)[0], "", replaceBackerId).observe(this, result -> {
                        LiveDataBus.get().with("ordinaryRefresh").setValue("ordinaryRefresh");
                        finish();
                    });
                }

            }
        }
    }
}
