/*
 * Collects people from the user's department who will not attend a meeting, each with a reason,
 * and submits them. The reasons are typed into the DrawUpAttendAdapter rows in "notAttend" mode.
 * The activity shares the activity_draw_attend layout with DrawUpAttendActivity. People are picked
 * in DrawUpSelectActivity and returned as a JSON String-array list. On commit the ids, reasons and
 * org ids are joined into comma lists and sent with meetId and mpid to
 * ReceiptMeetViewModel.addNotPerson. A reply broadcasts "refreshReceipt" and closes
 * ToDisposeDetailActivity and this screen.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.DrawUpAttendAdapter;
import com.lk.zh.main.langkunzw.meeting.receipt.repository.ReceiptMeetViewModel;
import com.lk.zh.main.langkunzw.meeting.release.DrawUpSelectActivity;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class DrawUpNotAttendActivity extends MeetBaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_add)
    TextView tv_add;

    DrawUpAttendAdapter drawUpAttendAdapter;
    /**
     * Rows from the last selection; column 0 is sent as the person id and column 3 as the org id.
     */
    ArrayList<String[]> address;
    ReceiptMeetViewModel viewModel;
    private String meetId;
    /**
     * Taken from the intent in initData and passed unchanged to addNotPerson.
     */
    private String mpid ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_draw_attend;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Titles are fixed here, unlike DrawUpAttendActivity, which picks them from an intent
        // flag.
        tv_add.setText("添加本部门不参会人员");
        tv_title.setText("选择不参会人员");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // The "notAttend" mode lets the adapter gather a reason per row into its contents map,
        // which save reads.
        drawUpAttendAdapter = new DrawUpAttendAdapter(new ArrayList<>(),"notAttend");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(drawUpAttendAdapter);
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        meetId=intent.getStringExtra("meetId");
        mpid=intent.getStringExtra("mpid");
    }

    public void initEvent() {
        linearLayout.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout:
                Intent intent = new Intent(this, DrawUpSelectActivity.class);
                intent.putExtra("title", "选择回执人员");
                intent.putExtra("address", Tools.mGson().toJson(address));
                // Passes the current selection so the picker can start from it; 300 is matched in
                // onActivityResult.
                startActivityForResult(intent, 300);
                break;
            case R.id.tv_commit:
                save();
                break;
        }
    }

    private void save() {
        StringBuffer ids = new StringBuffer();
        StringBuffer orgIds = new StringBuffer();
        // Also keeps substring(0, length - 1) below from getting -1 on an empty buffer.
        if(address==null ||address.size()==0){
            ToastUtils.showShort("请选择不参会人员");
            return;
        }
        for (int i = 0; i < address.size(); i++) {
            ids.append(address.get(i)[0]);
            ids.append(",");
            orgIds.append(address.get(i)[3]);
            orgIds.append(",");
        }
        StringBuffer reason = new StringBuffer();
        // Reasons keyed by row position, filled in by the adapter as the user types.
        HashMap<Integer, String> contents = drawUpAttendAdapter.contents;
        if(address==null ||address.size()==0){
            ToastUtils.showShort("请选择不参会人员");
            return;
        }
        // Each selected person needs an entry; with 3 people and 2 reasons typed, the submit stops
        // here.
        if (contents.size() != address.size()) {
            ToastUtils.showShort("请填写不参会原因");
            return;
        }
        // Keys are read as 0 to size - 1, so the reasons go out in row order, matching the order
        // of ids.
        for (int i = 0; i < contents.size(); i++) {
            // Commas inside a reason become full-width commas so the comma-joined list keeps one
            // field per person. For example "ill, away" becomes "ill， away".
            reason.append(String.valueOf(contents.get(i)).replace(",", "，"));
            reason.append(",");
        }
        DialogUtil.dialogShow(this,"提交中...");
        // Each list drops its trailing comma. The last argument is passed as an empty string.
        viewModel. addNotPerson(ids.toString().substring(0, ids.length() - 1), reason.toString().substring(0, reason.length() - 1), meetId, orgIds.toString().substring(0, orgIds.length() - 1), mpid,"").observe(this, result -> {
            LiveDataBus.get().with("refreshReceipt").setValue("refreshReceipt");
            ActivityUtils.finishActivity(ToDisposeDetailActivity.class);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with both codes at 300 replaces the selection; otherwise the old list
        // stays.
        if (resultCode == 300 && requestCode == 300) {
            if (data != null) {
                Type type = new TypeToken<ArrayList<String[]>>() {
                }.getType();
                address = Tools.mGson().fromJson(data.getStringExtra("address"), type);
                recyclerView.setVisibility(View.VISIBLE);
                drawUpAttendAdapter.setNewData(address);
            }
        }
    }
}
