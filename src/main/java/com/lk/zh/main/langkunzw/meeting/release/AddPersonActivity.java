/*
 * Lets the user pick receipt persons for a meeting and submit them. The starting selection and the
 * meeting id come from the launching intent. Tapping linearLayout opens DrawUpSelectActivity with
 * the current selection encoded as JSON. A reply with code 300 replaces address and refreshes the
 * list. In each entry, index 0 is sent as the account id and index 3 as the organization id.
 * Submitting rejects two entries that share an organization id or an empty selection, closes
 * OriginatorMeetDetail, and finishes when the addPerson LiveData emits.
 */
package com.lk.zh.main.langkunzw.meeting.release;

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
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.DrawUpAttendAdapter;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetViewModel;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 添加回执人员界面
 */
public class AddPersonActivity extends MeetBaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    /**
     * Entries are read at indexes 0 and 3, so each array needs at least four elements.
     */
    ArrayList<String[]> address;//选择的人员
    MeetViewModel viewModel;
    DrawUpAttendAdapter drawUpAttendAdapter;
    private String meetId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_add_meet_person;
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
        viewModel = ViewModelProviders.of(this).get(MeetViewModel.class);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The "attend" mode string is passed to the adapter unchanged.
        drawUpAttendAdapter = new DrawUpAttendAdapter(new ArrayList<>(), "attend");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(drawUpAttendAdapter);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The adapter is given this same list object, so the list shown and the list submitted
        // stay the same until a picker result replaces it.
        address = (ArrayList<String[]>) intent.getSerializableExtra("address");
        meetId = intent.getStringExtra("meetId");
        drawUpAttendAdapter.setNewData(address);
    }

    public void initEvent() {
        linearLayout.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout://新增回执人员
                selectPerson();
                break;
            case R.id.tv_commit://提交人员
                //回执人员帐号
                StringBuffer ids = new StringBuffer();
                //回执人员组织id
                StringBuffer org_ids = new StringBuffer();
                // Builds two comma-joined strings in step. For example, entries ending in o1 and
                // o2 with accounts a and b give "a,b," and "o1,o2,", and the trailing comma is
                // stripped before sending.
                for (int i = 0; i < address.size(); i++) {
                    ids.append(address.get(i)[0]);
                    ids.append(",");
                    org_ids.append(address.get(i)[3]);
                    org_ids.append(",");
                }

                //判断是否有人员在同一部门
                String[] orgIdArray = org_ids.toString().split(",");

                // Compares each org id with every later one. "o1,o2,o1," fails at i=0, j=2, and
                // the method returns before any request is made.
                for (int i = 0; i < orgIdArray.length - 1; i++) {
                    String temp = orgIdArray[i];
                    for (int j = i + 1; j < orgIdArray.length; j++) {
                        if (temp.equals(orgIdArray[j])) {
                            ToastUtils.showShort("回执人员不能在同一部门!");
                            return;
                        }

                    }
                }

                // With no entries, org_ids is empty and split yields one empty string, so the pair
                // loop never runs and this check is what rejects the submit.
                if (ids.length() == 0) {
                    ToastUtils.showShort("请选择回执人员");
                    return;
                }

                // The detail screen is closed only once the checks above have passed.
                ActivityUtils.finishActivity(OriginatorMeetDetail.class);

                DialogUtil.dialogShow(this, "提交中...");
                // substring(0, length - 1) removes the trailing comma. It depends on the empty
                // case having returned above, because length 0 would give an invalid range.
                viewModel.addPerson(ids.toString().substring(0, ids.length() - 1), meetId,
                        org_ids.toString().substring(0, org_ids.length() - 1))
                        .observe(this, result -> finish());
                break;
        }
    }

    public void selectPerson() {
        Intent intent = new Intent(this, DrawUpSelectActivity.class);
        intent.putExtra("title", "选择回执人员");
        intent.putExtra("address", Tools.mGson().toJson(address));
        // Request code 300 matches the check in onActivityResult.
        startActivityForResult(intent, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker has to return result code 300 as well as this request code. Any other
        // outcome, including RESULT_OK or null data, keeps the current selection.
        if (resultCode == 300 && requestCode == 300 && data != null) {
            Type type = new TypeToken<ArrayList<String[]>>() {
            }.getType();
            // The TypeToken turns the JSON back into ArrayList<String[]>, mirroring how
            // selectPerson encoded it.
            address = Tools.mGson().fromJson(data.getStringExtra("address"), type);
            recyclerView.setVisibility(View.VISIBLE);
            drawUpAttendAdapter.setNewData(address);
        }
    }
}
