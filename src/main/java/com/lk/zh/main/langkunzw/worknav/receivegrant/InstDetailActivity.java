/*
 * Shows the detail of one item identified by the djid and wjlx intent extras. initData reads the
 * extras, sets which controls are visible, shows a loading dialog and asks ReceiveGrantViewModel
 * for the detail; the observer in initViewModel then fills the header, the three RecyclerView
 * adapters and the summary block. The flag and complete extras decide whether the operation bar
 * and the edit menu appear and which entries MenuList holds, and tv_edit later opens bottomPop or
 * bottomCompPop depending on complete. Most actions start another screen and finish this one,
 * while deletion posts on the "refresh" LiveDataBus channel before finishing.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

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

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.InstDetailAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.InstDetailAdapter2;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.InstDetailAdapter3;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.OpenPdfActivity;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the single click listener for every tappable view and dispatches on the view id in
 * onClick.
 */
public class InstDetailActivity extends MeetBaseActivity implements View.OnClickListener {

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
    /**
     * Obtained in initView through ViewModelProviders, so it is scoped to this activity; the
     * detail request and both delete actions go through it.
     */
    ReceiveGrantViewModel viewModel;
    InstDetailAdapter adapter;
    InstDetailAdapter2 adapter2;
    InstDetailAdapter3 adapter3;
    /**
     * Read from the djid and wjlx extras in initData and null before that; both are passed to the
     * view model and to each screen this one starts.
     */
    private String djid, type;
    /**
     * flag "0" hides all editing controls. complete "0" selects the two-entry menu and bottomPop,
     * and any other value selects the three-entry menu and bottomCompPop; bottomCompPop can later
     * rewrite complete to "0".
     */
    private String flag, complete;
    /**
     * Copied from the detail response. tv_w only proceeds when it equals "1", so a tap before the
     * response arrives, while it is still null, shows the toast instead.
     */
    private String isHaveQpPerson;
    private String cjrId;
    private String canLz;
    /**
     * Title from the response, shown in tv_title and passed to WithdrawActivity and deleteFile; it
     * stays null if those actions run before the detail loads.
     */
    private String wjbt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_inst_detaile_activity;
    }

    @Override
    protected void initView() {
        // Binding comes first because every later line uses bound fields; the returned Unbinder is
        // handed to the base class. DialogSettings.style is a static field, so the value also
        // applies to dialogs shown from other screens.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
        DialogSettings.style = 2;
        // Initial state text; the observer replaces it when the response marks the item stopped,
        // and bottomCompPop restores it.
        tv_state.setText("批示流转中");
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);

        // Each list gets its own adapter that starts empty and is filled by setNewData in the
        // observer; nested scrolling is turned off so the lists do not scroll on their own inside
        // a scrolling parent.
        adapter = new InstDetailAdapter(new ArrayList<>());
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
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        type = intent.getStringExtra("wjlx");
        flag = intent.getStringExtra("flag");
        complete = intent.getStringExtra("complete");
        // Objects.equals tolerates a missing wjlx extra; type "5" hides the tv_l action.
        if (Objects.equals(type, "5")) {
            tv_l.setVisibility(View.GONE);
        }
        // flag "0" gives a read-only screen. MenuList is never built in this branch, so tv_edit
        // has to stay hidden here.
        if ("0".equals(flag)) {
            ll_operation.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
        } else {
            // complete "0" builds the two-entry menu and shows the operation bar; any other value,
            // including null, builds the three-entry menu and hides the bar.
            if (Objects.equals("0", complete)) {
                initPopData();
                ll_operation.setVisibility(View.VISIBLE);
            } else {
                initCompPopData();
                ll_operation.setVisibility(View.GONE);
            }
        }
        // The request is fired before the observer is registered. This works because LiveData
        // hands its latest value to an observer when it becomes active.
        DialogUtil.dialogShow(this, "");
        viewModel.getReceiveDet(djid, type);
        initViewModel();
    }

    private void initViewModel() {
        // Runs for each new detail value while the activity is at least started. It calls
        // getData() and reads each list without null checks, so the response must carry data and
        // all three lists.
        viewModel.getReceiveDetailLd().observe(this, result -> {
            canLz = result.getData().getCanlz();
            cjrId = result.getData().getCJRID();
            adapter.setNewData(result.getData().getSh());
            adapter2.setNewData(result.getData().getQp());
            adapter3.setNewData(result.getData().getLz());
            isHaveQpPerson = result.getData().getHaveQP();

            // An empty list hides its section title. Nothing here shows a title again, so a later
            // response that has items keeps that title hidden.
            if (result.getData().getSh().size() == 0) {
                tv_sh_title.setVisibility(View.GONE);
            }
            if (result.getData().getQp().size() == 0) {
                tv_qp_title.setVisibility(View.GONE);
            }
            if (result.getData().getLz().size() == 0) {
                tv_lz_title.setVisibility(View.GONE);
            }

            wjbt = result.getData().getWJBT();
            tv_title.setText(wjbt);
            // type "1" keeps the layout's labels and shows YZH and CJSJ. Every other type relabels
            // both rows and shows LWZH and LWDW.
            if ("1".equals(type)) {
                tv_wh_content.setText(result.getData().getYZH());
                tv_data_content.setText(result.getData().getCJSJ());
            } else {
                tv_wh.setText("来文字号");
                tv_wh_content.setText(result.getData().getLWZH());
                tv_data.setText("来文单位");
                tv_data_content.setText(result.getData().getLWDW());
            }
            // STATE_STOP "1" reveals the summary block with creator, stop time and summary, and
            // overrides tv_state. Otherwise tv_state keeps its current text.
            if ("1".equals(result.getData().getSTATE_STOP())) {
                cl_zj.setVisibility(View.VISIBLE);
                tv_name.setText(result.getData().getCJR());
                tv_date.setText(result.getData().getSTOP_TIME());
                tv_reason.setText(String.format("总结:%s", result.getData().getSUMMARY()));
                tv_com.setText("已完成");
                tv_state.setText("已完成");
            }
        });
    }

    /**
     * Entries for the edit bottom sheet. The tapped index is matched by position in bottomPop or
     * bottomCompPop, so the order of the add calls and the switch cases must change together.
     */
    List<String> MenuList;

    private void initPopData() {
        MenuList = new ArrayList<>();
        MenuList.add("文件撤回");
        MenuList.add("删除文件");
    }

    /**
     * Same entries as initPopData with one extra entry first. This shifts the withdraw and delete
     * indexes by one in bottomCompPop.
     */
    private void initCompPopData() {
        MenuList = new ArrayList<>();
        MenuList.add("继续批示流转");
        MenuList.add("文件撤回");
        MenuList.add("删除文件");
    }

    private void initEvent() {
        Intent intent = new Intent();
        intent.putExtra("djid", djid);
        intent.putExtra("type", type);
        // Registers this activity as the click handler for the seven tappable views.
        iv_back.setOnClickListener(this);
        tv_w.setOnClickListener(this);
        tv_p.setOnClickListener(this);
        tv_l.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        cl_content.setOnClickListener(this);
        tv_edit_again.setOnClickListener(this);
    }

    private void bottomPop() {
        // Index 0 opens WithdrawActivity with TYPE "3" and state "2" and closes this screen; index
        // 1 asks for confirmation before deleting.
        BottomMenu.show(this, MenuList, (text, index) -> {
            switch (index) {
                case 0:
                    Intent intent1 = new Intent(InstDetailActivity.this, WithdrawActivity.class);
                    intent1.putExtra("DJID", djid);
                    intent1.putExtra("DJTYPE", type);
                    intent1.putExtra("TYPE", "3");
                    intent1.putExtra("wjbt", wjbt);
                    intent1.putExtra("state", "2");
                    startActivity(intent1);
                    finish();
                    break;
                case 1:
                    // Only the confirm button deletes. Once the deleteFile result arrives,
                    // "refresh" is posted on LiveDataBus and the screen closes; the cancel handler
                    // does nothing.
                    SelectDialog.show(this, "提示", "文件删除后将无法恢复！", "确定", (dialog1, which) -> {
                        DialogUtil.dialogShow(this,"删除中...");
                        viewModel.deleteFile(djid, type, wjbt).observe(this, result -> {
                            LiveDataBus.get().with("refresh").setValue("refresh");
                            finish();
                        });
                    }, "取消", (dialog1, which) -> {
                    });
                    break;
            }
        }, true);
    }

    private void bottomCompPop() {
        BottomMenu.show(this, MenuList, (text, index) -> {
            switch (index) {
                case 0:
                    // Reopens the item locally. It rebuilds the two-entry menu, shows the
                    // operation bar, resets the state text and sets complete to "0" so the next
                    // tv_edit tap uses bottomPop. No view model call is made, and only the refresh
                    // message is posted.
                    initPopData();
                    ll_operation.setVisibility(View.VISIBLE);
                    tv_state.setText("批示流转中");
                    complete = "0";
                    LiveDataBus.get().with("refresh").setValue("refresh");
                    break;
                case 1:
                    Intent intent1 = new Intent(InstDetailActivity.this, WithdrawActivity.class);
                    intent1.putExtra("DJID", djid);
                    intent1.putExtra("DJTYPE", type);
                    intent1.putExtra("TYPE", "3");
                    intent1.putExtra("wjbt", wjbt);
                    intent1.putExtra("state", "2");
                    startActivity(intent1);
                    finish();
                    break;
                case 2:
                    SelectDialog.show(this, "提示", "文件删除后将无法恢复！", "确定", (dialog1, which) -> {
                        DialogUtil.dialogShow(this,"删除中...");
                        viewModel.deleteFile(djid, type, wjbt).observe(this, result -> {
                            LiveDataBus.get().with("refresh").setValue("refresh");
                            finish();
                        });
                    }, "取消", (dialog1, which) -> {
                    });
                    break;
            }
        }, true);
    }


    @Override
    public void onClick(View view) {
        // Every branch that starts a screen reuses this intent, which already carries djid and
        // type under the keys "djid" and "type".
        Intent intent = new Intent();
        intent.putExtra("djid", djid);
        intent.putExtra("type", type);
        switch (view.getId()) {
            case R.id.cl_content:
                // The PDF screen is started only from the callback passed to PermissionUtil, with
                // qpOrqz "qz". Unlike the other navigation branches, this screen stays open.
                Action<List<String>> action = data -> {
                    intent.putExtra("qpOrqz", "qz");
                    intent.setClass(this, OpenPdfActivity.class);
                    startActivity(intent);
                };
                PermissionUtil.requestPermission(this, action, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // Picks the menu from the current complete value, which bottomCompPop may have
                // changed since initData.
                if (Objects.equals("0", complete)) {
                    bottomPop();
                } else {
                    bottomCompPop();
                }
                break;
            case R.id.tv_edit_again:
                //重新总结
                intent.setClass(this, SummaryActivity.class);
                startActivity(intent);
                finish();
                break;
            // tv_l and tv_p open the same AddSignActivity and differ only in the flag extra, "1"
            // or "0".
            case R.id.tv_l:
                intent.setClass(this, AddSignActivity.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_p:
                intent.setClass(this, AddSignActivity.class);
                intent.putExtra("flag", "0");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_w:
                // Proceeds to SummaryActivity only when the response reported HaveQP "1";
                // otherwise the screen stays and a toast is shown.
                if ("1".equals(isHaveQpPerson)) {
                    intent.setClass(this, SummaryActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show("未选择批示人,不能完成归档操作");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns false without calling super. Other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
