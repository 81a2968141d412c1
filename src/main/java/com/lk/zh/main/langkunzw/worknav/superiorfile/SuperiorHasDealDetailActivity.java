/*
 * Shows one document record named by intent extras and lets the user open its attachment, withdraw
 * it, delete it, route it for instructions or open a summary screen. initData reads the extras and
 * builds the bottom menu, registers an observer on the view model's detail LiveData, then requests
 * the detail. Each delivery fills the three progress lists, the header rows and, for a stopped
 * record, the result panel. The menu list, isComplete and the request codes are shared by the menu
 * handlers and onActivityResult, which rebuilds the menu after the summary screen and refetches
 * after the other screens return OK.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.worknav.receivegrant.AddSignActivity;
import com.lk.zh.main.langkunzw.worknav.receivegrant.SummaryActivity;
import com.lk.zh.main.langkunzw.worknav.receivegrant.WithdrawActivity;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.InstDetailAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.InstDetailAdapter2;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.InstDetailAdapter3;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.OpenPdfActivity;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class SuperiorHasDealDetailActivity extends MeetBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.tv_data_content)
    TextView tv_data_content;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.rc_sh_jd)
    RecyclerView rc_sh_jd;
    @BindView(R.id.rc_qp_jd)
    RecyclerView rc_qp_jd;
    @BindView(R.id.rc_lz_jd)
    RecyclerView rc_lz_jd;
    @BindView(R.id.tv_sh_title)
    TextView tv_sh_title;
    @BindView(R.id.tv_qp_title)
    TextView tv_qp_title;
    @BindView(R.id.tv_lz_title)
    TextView tv_lz_title;
    @BindView(R.id.tv_p)
    TextView tv_p;
    @BindView(R.id.tv_l)
    TextView tv_l;
    @BindView(R.id.tv_w)
    TextView tv_w;
    @BindView(R.id.cl_zj)
    ConstraintLayout cl_zj;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_com)
    TextView tv_com;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_edit_again)
    TextView tv_edit_again;
    @BindView(R.id.tv_wh)
    TextView tv_wh;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;

    ReceiveGrantViewModel viewModel;
    InstDetailAdapter adapter;
    InstDetailAdapter2 adapter2;
    InstDetailAdapter3 adapter3;

    /**
     * djid and type come from the intent and are sent with every request and child screen; wjbt
     * and cjrId are refreshed from each detail response. isComplete counts as complete only when
     * it equals "1".
     */
    private String djid, type, isComplete, wjbt, cjrId;

    /**
     * After the first response this is never null: a missing or empty summary is stored as "" so
     * the summary screen gets a non-null prefill.
     */
    private String SUMMARY;

    private String isHaveQpPerson;

    /**
     * Labels for the bottom menu, in display order; the switch in bottomPop or hasBottomPop maps
     * positions to actions, so this order must match it.
     */
    List<String> MenuList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent dereferences the bound views, so it must run only after ButterKnife.bind in
        // initView has filled them.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_inst_detaile_activity;
    }

    @Override
    protected void initView() {
        // All later view access depends on these fields being bound here first.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).
                statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // This is a static setting, so it changes the style of every dialog from this library, not
        // just this screen's.
        DialogSettings.style = DialogSettings.STYLE_IOS;
        // Initial status text; it is replaced only when a detail arrives with STATE_STOP equal to
        // "1".
        tv_state.setText("批示流转中");
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        // Each adapter starts empty and receives its list through setNewData in the detail
        // observer.
        adapter = new InstDetailAdapter(new ArrayList<>());
        // Nested scrolling is switched off so this list does not handle nested scroll gestures
        // itself.
        rc_sh_jd.setNestedScrollingEnabled(false);
        rc_sh_jd.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_sh_jd.setLayoutManager(new LinearLayoutManager(this));
        rc_sh_jd.setAdapter(adapter);
        adapter2 = new InstDetailAdapter2(new ArrayList<>());
        rc_qp_jd.setNestedScrollingEnabled(false);
        rc_qp_jd.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_qp_jd.setLayoutManager(new LinearLayoutManager(this));
        rc_qp_jd.setAdapter(adapter2);
        adapter3 = new InstDetailAdapter3(new ArrayList<>());
        rc_lz_jd.setNestedScrollingEnabled(false);
        rc_lz_jd.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_lz_jd.setLayoutManager(new LinearLayoutManager(this));
        rc_lz_jd.setAdapter(adapter3);
        tv_l.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Must run before getDetailData: it fills djid and type, which the request sends, and
        // builds MenuList.
        getBeforeData();
        // Runs for every delivery, including refetches from onActivityResult, so each field is
        // overwritten each time. The stopped panel is only ever made visible here, never hidden
        // again.
        viewModel.getReceiveDetailLd().observe(this, result -> {
            cjrId = result.getData().getCJRID();
            adapter.setNewData(result.getData().getSh());
            adapter2.setNewData(result.getData().getQp());
            adapter3.setNewData(result.getData().getLz());
            isHaveQpPerson = result.getData().getHaveQP();
            if (!StringUtils.isEmpty(result.getData().getSUMMARY())) {
                SUMMARY = result.getData().getSUMMARY();
            } else {
                SUMMARY = "";
            }
            // A section title is hidden when its list is empty; for example an empty qp list hides
            // only tv_qp_title while the other two follow their own lists.
            if (result.getData().getSh().size() == 0) {
                tv_sh_title.setVisibility(View.GONE);
            } else {
                tv_sh_title.setVisibility(View.VISIBLE);
            }
            if (result.getData().getQp().size() == 0) {
                tv_qp_title.setVisibility(View.GONE);
            } else {
                tv_qp_title.setVisibility(View.VISIBLE);
            }
            if (result.getData().getLz().size() == 0) {
                tv_lz_title.setVisibility(View.GONE);
            } else {
                tv_lz_title.setVisibility(View.VISIBLE);
            }
            wjbt = result.getData().getWJBT();
            tv_title.setText(wjbt);
            // For type "1" the two header rows keep their layout labels and show YZH and CJSJ; any
            // other type, null included, relabels them and shows LWZH and LWDW.
            if ("1".equals(type)) {
                tv_wh_content.setText(result.getData().getYZH());
                tv_data_content.setText(result.getData().getCJSJ());
            } else {
                tv_wh.setText("来文字号");
                tv_wh_content.setText(result.getData().getLWZH());
                tv_data.setText("来文单位");
                tv_data_content.setText(result.getData().getLWDW());
            }
            // A stopped record shows the result panel with creator, stop time and summary, and
            // sets both status texts.
            if ("1".equals(result.getData().getSTATE_STOP())) {
                cl_zj.setVisibility(View.VISIBLE);
                tv_name.setText(result.getData().getCJR());
                tv_date.setText(result.getData().getSTOP_TIME());
                tv_reason.setText(result.getData().getSUMMARY());
                tv_com.setText("已完成");
                tv_state.setText("已完成");
            }

        });
        getDetailData();
    }

    private void getDetailData() {
        // The loading dialog is shown before the request; the data arrives through the observer
        // registered in initData.
        DialogUtil.dialogShow(SuperiorHasDealDetailActivity.this, "");
        viewModel.getSuperiorDetail(djid, type);
    }

    private void getBeforeData() {
        Intent intent = getIntent();
        // The record type is read from the "wjlx" extra and kept in type.
        isComplete = intent.getStringExtra("isComplete");
        djid = intent.getStringExtra("djid");
        type = intent.getStringExtra("wjlx");
        initBottomData();
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_w.setOnClickListener(this);
        tv_p.setOnClickListener(this);
        tv_l.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        cl_content.setOnClickListener(this);
        tv_edit_again.setOnClickListener(this);
    }

    /**
     * Appends without clearing, so a caller must clear MenuList first or labels repeat, as
     * onActivityResult does. Complete gives three labels (route, withdraw, delete); otherwise two
     * (withdraw, delete).
     */
    private void initBottomData() {
        if ("1".equals(isComplete)) {
            // A complete record hides the operation bar, leaving the routing action only in the
            // menu.
            ll_operation.setVisibility(View.GONE);
            MenuList.add("批示流转");
        }
        MenuList.add("文件撤回");
        MenuList.add("删除文件");
    }

    private void bottomPop() {
        // Two-item menu for records that are not complete: position 0 withdraws, 1 deletes.
        BottomMenu.show(this, MenuList, (text, index) -> {
            switch (index) {
                case 0:
                    withdraw();
                    break;
                case 1:
                    deleteFile();
                    break;
            }
        }, true);
    }

    private void hasBottomPop() {
        // Three-item menu for complete records: position 0 routes for instructions, 1 withdraws, 2
        // deletes.
        BottomMenu.show(this, MenuList, (text, index) -> {
            switch (index) {
                case 0:
                    instructions();
                    break;
                case 1:
                    withdraw();
                    break;
                case 2:
                    deleteFile();
                    break;
            }
        }, true);
    }

    /**
     * 文件撤回
     */
    private void withdraw() {
        Intent intent = new Intent(SuperiorHasDealDetailActivity.this, WithdrawActivity.class);
        intent.putExtra("DJID", djid);
        intent.putExtra("DJTYPE", type);
        intent.putExtra("TYPE", "3");
        intent.putExtra("wjbt", wjbt);
        intent.putExtra("state", "2");
        // Request code 301 leads to a detail refetch in onActivityResult when the screen returns
        // OK.
        startActivityForResult(intent, 301);
    }

    /**
     * 删除文件
     */
    private void deleteFile() {
        SelectDialog.show(this, "提示", "文件删除后将无法恢复！",
                "确定", (dialog1, which) -> {
                    DialogUtil.dialogShow(this, "删除中...");
                    // On any emitted result the list screens are told to refresh through
                    // LiveDataBus and this screen closes; the cancel button does nothing.
                    viewModel.deleteFile(djid, type, wjbt).observe(this, result -> {
                        LiveDataBus.get().with("refresh").setValue("refresh");
                        finish();
                    });
                }, "取消", (dialog1, which) -> {
                });
    }

    /**
     * 批示流转
     */
    private void instructions() {
        Intent intent = new Intent();
        intent.putExtra("djid", djid);
        intent.putExtra("type", type);
        intent.setClass(SuperiorHasDealDetailActivity.this, AddSignActivity.class);
        intent.putExtra("flag", "0");
        // Request code 303 leads to a detail refetch on an OK result.
        startActivityForResult(intent, 303);
    }

    /**
     * 文件办结
     */
    private void finishFiling() {
        Intent intent = new Intent();
        intent.putExtra("djid", djid);
        intent.putExtra("type", type);
        // The stored summary is passed as the screen's starting content.
        intent.putExtra("content", SUMMARY);
        intent.setClass(SuperiorHasDealDetailActivity.this, SummaryActivity.class);
        // An OK result for 300 marks this record complete in onActivityResult.
        startActivityForResult(intent, 300);
    }


    /**
     * 点击查看附件
     */
    private void checkPDF() {
        Intent intent = new Intent();
        intent.putExtra("djid", djid);
        intent.putExtra("type", type);
        // The intent is built up front but launched only in this callback, once both storage
        // permissions have been granted.
        Action<List<String>> granted = data -> {
            intent.putExtra("qpOrqz", "qz");
            intent.setClass(SuperiorHasDealDetailActivity.this, OpenPdfActivity.class);
            startActivity(intent);
        };
        PermissionUtil.requestPermission(this, granted, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_content:
                checkPDF();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // Only "1" gets the three-item menu. Every other value, null included, goes to
                // bottomPop.
                if ("1".equals(isComplete)) {
                    hasBottomPop();
                } else {
                    bottomPop();
                }
                break;
            case R.id.tv_w:
            case R.id.tv_edit_again:
                finishFiling();
                break;
            case R.id.tv_p:
                instructions();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the screen and returns false instead of passing the key to the
                // superclass.
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:
                    // After the summary screen the record is treated as complete: the operation
                    // bar is hidden, the menu is cleared and rebuilt with three labels, and the
                    // detail is fetched again.
                    isComplete = "1";
                    ll_operation.setVisibility(View.GONE);
                    MenuList.clear();
                    initBottomData();
                    getDetailData();
                    break;
                case 301:
                case 302:
                case 303:
                    // These screens may have changed the record, so the detail is fetched again
                    // and the observer redraws it.
                    getDetailData();
                    break;
            }
        }
    }
}
