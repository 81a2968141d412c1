/*
 * Collects people chosen in DrawUpSelectActivity and submits them for the record whose id arrives
 * as the "djid" extra. Tapping the add row opens the selector with the current pick as JSON.
 * onActivityResult parses the returned string arrays into address, rebuilds userList for the
 * adapter and enables the commit button. Commit turns userList into an "id=name:dep" list plus a
 * list of ids flagged for messages, calls addSignPerson with type "6", and on success closes this
 * screen and the circulation detail screen.
 */
package com.lk.zh.main.langkunzw.worknav.filedown;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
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
import com.lk.zh.main.langkunzw.meeting.release.DrawUpSelectActivity;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.lk.zh.main.langkunzw.worknav.filedown.adapter.AddUpdatePersonAdapter;
import com.lk.zh.main.langkunzw.worknav.filedown.repository.UpdatePersonBean;
import com.lk.zh.main.langkunzw.worknav.filedown.viewmodel.FileDownViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddCirPersonActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.rc_link)
    RecyclerView rc_link;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    FileDownViewModel viewModel;
    /**
     * Last pick from the selector, null until one returns; commitPerson refuses to submit while it
     * is null or empty.
     */
    ArrayList<String[]> address;
    ArrayList<String[]> initAdress = new ArrayList<>();
    private AddUpdatePersonAdapter adapter;
    /**
     * Rows shown by the adapter and the only source of the submitted strings; replaced only when a
     * pick comes back non-empty.
     */
    List<UpdatePersonBean> userList = new ArrayList<>();
    private String djid;

    @Override
    protected int intiLayout() {
        return R.layout.file_add_link_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(FileDownViewModel.class);
        adapter = new AddUpdatePersonAdapter(new ArrayList<>());
        rc_link.setLayoutManager(new LinearLayoutManager(this));
        rc_link.setAdapter(adapter);
        // Listeners first: the disabling below must hold until a pick comes back.
        initEvent();
        tv_commit.setAlpha(0.5f);
        tv_commit.setClickable(false);
        tv_title.setText("人员列表");
        tv_add.setText("点击添加人员");
    }

    @Override
    protected void initData() {
        djid = getIntent().getStringExtra("djid");
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> {
            finish();
        });
        ll_add.setOnClickListener(view -> {
            Intent intent = new Intent(this, DrawUpSelectActivity.class);
            intent.putExtra("title", "选择人员");
            // Passing the current pick lets the selector start from it; before any pick address is
            // null and Gson writes the JSON literal null.
            intent.putExtra("address", Tools.mGson().toJson(address));
            startActivityForResult(intent, 300);
        });
        tv_commit.setOnClickListener(view -> {
            commitPerson();
        });
    }

    private void commitPerson() {
        if (address != null && address.size() > 0) {
            StringBuilder userMsg = new StringBuilder();
            StringBuilder sendMsg = new StringBuilder();
            // Example: users u1/Ann/d1 with messaging on and u2/Bob/d2 with it off give userStr
            // "u1=Ann:d1,u2=Bob:d2" and isSend "u1".
            for (int i = 0; i < userList.size(); i++) {
                userMsg.append(userList.get(i).getUser_id());
                userMsg.append("=");
                userMsg.append(userList.get(i).getUser_name());
                userMsg.append(":");
                userMsg.append(userList.get(i).getDep_id());
                userMsg.append(",");
                if (userList.get(i).isSendMsg()) {
                    sendMsg.append(userList.get(i).getUser_id());
                    sendMsg.append(",");
                }
            }
            // A non-empty address means the last pick filled userList, so userMsg ends with at
            // least one comma to strip.
            String userStr = userMsg.toString().substring(0, userMsg.length() - 1);
            // When no one is flagged for messages this yields an empty string, since a substring
            // to length minus one of an empty builder would throw.
            String isSend = sendMsg.toString().length() > 0 ? sendMsg.toString().substring(0, sendMsg.length() - 1) : "";
            DialogUtil.dialogShow(this, "提交中...");
            // On success (a refused result is toasted and never arrives), the detail screen is
            // closed and "circulation" is posted on the "refresh" channel so listening screens reload.
            viewModel.addSignPerson(djid, "6", userStr, isSend, "1").observe(this, result -> {
                ActivityUtils.finishActivity(CirculationDetailActivity.class);
                LiveDataBus.get().with("refresh").setValue("circulation");
                finish();
            });
        } else {
            ToastUtils.showShort("请添加人员");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 300 is accepted here, not RESULT_OK, so the selector must finish with
        // 300 for the pick to be read.
        if (resultCode == 300 && requestCode == 300 && data != null) {
            Type type = new TypeToken<ArrayList<String[]>>() {
            }.getType();
            address = Tools.mGson().fromJson(data.getStringExtra("address"), type);
            // An empty pick leaves userList and the commit button as they were; the adapter is
            // still reset to that old list below.
            if (address.size() > 0) {
                tv_commit.setAlpha(1.0f);
                tv_commit.setClickable(true);
                userList.clear();
                for (int i = 0; i < address.size(); i++) {
                    // The messaging flag starts true for every picked person, so each one lands in
                    // isSend unless the adapter clears it.
                    userList.add(new UpdatePersonBean(address.get(i)[0], address.get(i)[1], address.get(i)[3], address.get(i)[2], true));
                }
            }
            // initAdress entries join address after userList is built, so they reach the next
            // selector launch and the commit check but are not submitted.
            address.addAll(initAdress);
            adapter.setNewData(userList);
        }
    }
}
