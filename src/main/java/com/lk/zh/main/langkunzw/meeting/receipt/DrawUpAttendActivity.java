/*
 * Builds a list of people and either hands it back to the caller or submits it to the server as
 * meeting attendees. Rows are String arrays carried as Gson JSON in the "address" extra. They are
 * picked in DrawUpSelectActivity and shown through DrawUpAttendAdapter in "attend" mode. The
 * "flag" extra picks the mode. "LaunchActivity" returns the list with result code 302. Any other
 * value sends ids from column 0 and org ids from column 3 to MeetViewModel.addPerson. It then
 * broadcasts "refreshReceipt" and closes ToDisposeDetailActivity.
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
import com.lk.zh.main.langkunzw.meeting.release.DrawUpSelectActivity;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetViewModel;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public class DrawUpAttendActivity extends MeetBaseActivity implements View.OnClickListener {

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
     * Current selection; stays null until the "address" extra or a selection result supplies a
     * list, and each selection result replaces it whole.
     */
    ArrayList<String[]> address;
    private MeetViewModel viewModel;
    private String meetId;
    private String mpid;
    /**
     * Read in initData and tested again in save, so it must be set before the commit button is
     * used.
     */
    String flag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent uses linearLayout and tv_commit, which only hold views once ButterKnife.bind
        // in initView has run.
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
        // requireNonNull throws if setSupportActionBar left no action bar, instead of failing
        // later on a null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(MeetViewModel.class);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Starts empty; initData and onActivityResult replace its data with address.
        drawUpAttendAdapter = new DrawUpAttendAdapter(new ArrayList<>(),"attend");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(drawUpAttendAdapter);
    }

    @Override
    protected void initData() {
        flag = getIntent().getStringExtra("flag");
        mpid= getIntent().getStringExtra("mpid");
        // A switch on a String throws NullPointerException when the "flag" extra is absent. Values
        // other than the two cases keep the layout's own texts.
        switch (flag) {
            case "LaunchActivity":
                tv_title.setText("选择回执人员");
                tv_add.setText("选择回执人员");
                break;
            case "ToDisposeDetailActivity":
                tv_title.setText("选择参会人员");
                tv_add.setText("选择参会人员");
                break;
        }
        Type type = new TypeToken<ArrayList<String[]>>() {
        }.getType();
        // The extra is parsed once to test and again to store; a missing extra makes fromJson
        // return null, so address keeps its old value.
        if(Tools.mGson().fromJson(getIntent().getStringExtra("address"), type)!=null){
            address= Tools.mGson().fromJson(getIntent().getStringExtra("address"), type);
        }
        drawUpAttendAdapter.setNewData(address);
    }

    public void initEvent() {

        linearLayout.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout:
                selectPerson();
                break;
            case R.id.tv_commit:
                save();
                break;
        }
    }

    public void selectPerson() {
        Intent intent = new Intent(DrawUpAttendActivity.this, DrawUpSelectActivity.class);
        intent.putExtra("title", "选择人员");
        intent.putExtra("address", Tools.mGson().toJson(address));
        // The request code 300 must match the check in onActivityResult. The current selection is
        // sent along as JSON.
        startActivityForResult(intent, 300);
    }

    private void save() {
        // This branch sends the selection back without checking it, so a null or empty list is
        // returned as the JSON text of that value.
        if (flag.equals("LaunchActivity")) {
            Intent intent = new Intent();
            intent.putExtra("address", Tools.mGson().toJson(address));
            setResult(302, intent);
            finish();
        } else {
            meetId = getIntent().getStringExtra("meetId");
            StringBuffer ids = new StringBuffer();
            StringBuffer orgIds = new StringBuffer();
            // Besides blocking an empty submit, this check stops substring(0, length - 1) below
            // from getting -1 on an empty buffer.
            if (address == null || address.size() == 0) {
                ToastUtils.showShort("请选择参会人员");
                return;
            }
            // Each row adds its value and a comma. For rows {"u1",..,..,"o1"} and
            // {"u2",..,..,"o2"}, ids becomes "u1,u2," and orgIds "o1,o2,". The trailing comma is
            // cut off in the call below.
            for (int i = 0; i < address.size(); i++) {
                ids.append(address.get(i)[0]);
                ids.append(",");
                orgIds.append(address.get(i)[3]);
                orgIds.append(",");
            }
            DialogUtil.dialogShow(DrawUpAttendActivity.this,"提交中...");
            // The callback runs when the returned LiveData emits. It tells "refreshReceipt"
            // listeners to reload, then closes the detail screen and this one.
            viewModel.addPerson(ids.toString().substring(0, ids.length() - 1), meetId,orgIds.toString().substring(0, orgIds.length() - 1)).observe(this, result -> {
                        LiveDataBus.get().with("refreshReceipt").setValue("refreshReceipt");
                        ActivityUtils.finishActivity(ToDisposeDetailActivity.class);
                        finish();
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 300, so DrawUpSelectActivity has to reply with result code 300. Any
        // other pair is ignored and the old selection stays.
        if (resultCode == 300 && requestCode == 300) {
            if (data != null) {
                Type type = new TypeToken<ArrayList<String[]>>() {
                }.getType();
                address = Tools.mGson().fromJson(data.getStringExtra("address"), type);
                // Ensures the list is shown once a selection comes back.
                recyclerView.setVisibility(View.VISIBLE);
                drawUpAttendAdapter.setNewData(address);

            }
        }
    }
}
