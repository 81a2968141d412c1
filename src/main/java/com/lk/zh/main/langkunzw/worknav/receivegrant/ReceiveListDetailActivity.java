/*
 * Shows the detail page for one document record, identified by the djid and wjlx extras, with its
 * header fields and three step lists (sh, qp, lz) filled from ReceiveGrantViewModel. When the flag
 * extra is "1", the zt status and the complete marker decide the status label, which buttons show
 * and which items the bottom menu offers. Each menu callback acts by item index, so the list built
 * in initPopData must match the popup chosen in clickBottomPop. Child screens return through
 * onActivityResult, which updates zt or complete locally, rebuilds the menu and fetches again. A
 * "refresh" message on LiveDataBus is both posted here and, when flag is "1", listened to here.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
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
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.fileexamine.ExamineCbActivity;
import com.lk.zh.main.langkunzw.worknav.fileexamine.ExamineQjCbActivity;
import com.lk.zh.main.langkunzw.worknav.fileexamine.ExamineQjYbActivity;
import com.lk.zh.main.langkunzw.worknav.fileexamine.ExamineYbActivity;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.InstDetailAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.InstDetailAdapter2;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.InstDetailAdapter3;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.OpenPdfActivity;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 草稿箱 待领取 列表详情
 */
public class ReceiveListDetailActivity extends MeetBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_w)
    TextView tv_w;
    @BindView(R.id.tv_p)
    TextView tv_p;
    @BindView(R.id.tv_l)
    TextView tv_l;
    @BindView(R.id.tv_sh_title)
    TextView tv_sh_title;

    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_data_content)
    TextView tv_data_content;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_qp_title)
    TextView tv_qp_title;
    @BindView(R.id.tv_lz_title)
    TextView tv_lz_title;
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_wh)
    TextView tv_wh;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.cl_zj)
    ConstraintLayout cl_zj;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_com)
    TextView tv_com;
    @BindView(R.id.tv_edit_again)
    TextView tv_edit_again;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    //【提交】
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.rc_sh_jd)
    RecyclerView rc_sh_jd;
    @BindView(R.id.rc_qp_jd)
    RecyclerView rc_qp_jd;
    @BindView(R.id.rc_lz_jd)
    RecyclerView rc_lz_jd;

    InstDetailAdapter adapter;
    InstDetailAdapter2 adapter2;
    InstDetailAdapter3 adapter3;

    List<String> MenuList;

    ReceiveGrantViewModel viewModel;

    private String djid;
    private String type;
    private String flag;
    //公文种类类型
    private String djtype;
    //文件名称
    private String wjbt;

    //状态 0 草稿 1 审核中 2 通过审核 3 批示流转中 4 审核未通过
    private String zt;
    //正文是否已上传
    private String haveMain;
    private String complete;
    private String summary;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers click listeners on views bound by ButterKnife in initView, so it must run only
        // after that binding has happened.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_receive_list_detail;
    }

    @Override
    protected void initView() {
        // Binding must come first because every later step touches the bound views.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
        // Sets a global style for the kongzue dialogs; it applies to every dialog shown
        // afterwards, not only on this screen.
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);

        // Each of the three lists starts empty and is filled through setNewData when the detail
        // result arrives; nested scrolling is off so the lists scroll with the page.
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
        // The type comes from the "wjlx" extra but is sent to child screens under the key "type".
        djid = intent.getStringExtra("djid");
        type = intent.getStringExtra("wjlx");
        flag = intent.getStringExtra("flag");
        zt = intent.getStringExtra("zt");
        complete = intent.getStringExtra("complete");
        // Only the status-aware view (flag "1") listens for refresh messages, so other views never
        // reload on their own.
        if (Objects.equals("1", flag)) {
            subRefreshList();
        }
        // Observers are registered before the first fetch, so its result reaches initViewModel's
        // handler.
        initStateView();
        initViewModel();
        getInternetData();
    }

    private void getInternetData() {
        // The loading dialog opened here is not closed in this class.
        DialogUtil.dialogShow(this, "");
        viewModel.getReceiveDet(djid, type);
    }

    private void subRefreshList() {
        // Any of the four listed messages triggers a new fetch; an empty message or any other text
        // is ignored. The observer is tied to this activity's lifecycle.
        LiveDataBus.get().with("refresh", String.class).observe(this, s -> {
            if (StringUtils.isEmpty(s)) {
                return;
            }
            switch (s) {
                case "examine":  //公文已提交
                case "circulation":  //公文已流转
                case "complete":  //是否完成
                case "refresh":  //刷新
                    getInternetData();
                    break;
            }
        });
    }

    private void initViewModel() {
        // Assumes result.getData() and its three lists are non-null, because size() is called on
        // each of them.
        viewModel.getReceiveDetailLd().observe(this, result -> {
            djtype = result.getData().getDJTYPE();
            adapter.setNewData(result.getData().getSh());
            adapter2.setNewData(result.getData().getQp());
            adapter3.setNewData(result.getData().getLz());

            // Stored for the submit button, which stays blocked until a fetch has set this to "1".
            haveMain = result.getData().getHaveMain();

            // A section title is hidden only when its list is empty, so a section with one entry
            // still shows its title.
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
            // Type "1" shows number and creation time under one pair of labels; any other type
            // shows the incoming reference and sending unit under another pair.
            if ("1".equals(type)) {
                tv_wh.setText("来文文号");
                tv_data.setText("收文日期");
                tv_wh_content.setText(result.getData().getYZH());
                tv_data_content.setText(result.getData().getCJSJ());
            } else {
                tv_wh.setText("来文字号");
                tv_data.setText("来文单位");
                tv_wh_content.setText(result.getData().getLWZH());
                tv_data_content.setText(result.getData().getLWDW());
            }
            // STATE_STOP "1" means finished and overrides the status text. STATE_STOP "0" with a
            // non-empty SUMMARY shows the summary card but keeps the in-circulation label. Any
            // other case leaves the status set by initStateView.
            if ("1".equals(result.getData().getSTATE_STOP())) {
                setDataCom(result);
                tv_com.setText("已完成");
                tv_state.setText("已完成");
            } else if ("0".equals(result.getData().getSTATE_STOP()) && !StringUtils.isEmpty(result.getData().getSUMMARY())) {
                setDataCom(result);
                tv_state.setText("批示流转中");
                tv_com.setText("已完成");
            }
        });
        viewModel.getExchangeLd().observe(this, result -> {
            // After exchangeState succeeds the record counts as not complete again. With zt "3",
            // initPopData then offers only withdraw and delete, matching the bottomPop that
            // clickBottomPop now picks.
            complete = "0";
            ll_operation.setVisibility(View.VISIBLE);
            initPopData();
            // Posting "refresh" also reaches this activity's own subscriber when flag is "1",
            // which starts a new fetch.
            LiveDataBus.get().with("refresh").setValue("refresh");
        });
    }

    /**
     * Shows the summary card from the fetched record and keeps the summary so the summary editor
     * can be opened with it prefilled.
     */
    private void setDataCom(ReceiveDraftBean result) {
        cl_zj.setVisibility(View.VISIBLE);
        tv_name.setText(result.getData().getCJR());
        tv_date.setText(result.getData().getSTOP_TIME());
        summary = result.getData().getSUMMARY();
        tv_reason.setText(String.format("总结:%s", summary));
        tv_com.setText("已完成");
    }

    private void initStateView() {
        // With any flag other than "1" the status label, edit button and menu are left unset.
        if (Objects.equals("1", flag)) {
            initPopData();
            tv_edit.setVisibility(View.VISIBLE);
            // Type "5" hides the tv_l button, so that record type can't open AddSignActivity with
            // flag "1".
            if (Objects.equals(type, "5")) {
                tv_l.setVisibility(View.GONE);
            }
            // A switch on a String throws NullPointerException if zt is null, so the zt extra must
            // be present when flag is "1". A zt outside "0" to "4" changes nothing.
            switch (zt) {
                case "0":
                    tv_state.setText("草稿");
                    tv_state.setTextColor(Color.parseColor("#58EB78"));
                    tv_commit.setVisibility(View.VISIBLE);
                    ll_operation.setVisibility(View.GONE);
                    break;
                case "1":   //审核中
                    tv_state.setText("审核中");
                    tv_sh_title.setVisibility(View.VISIBLE);
                    ll_operation.setVisibility(View.GONE);
                    break;
                case "2":   //审核通过
                    tv_state.setText("通过审核");
                    tv_sh_title.setVisibility(View.VISIBLE);
                    // For zt "2" and "3" the operation bar shows only when complete is exactly
                    // "0"; a null or any other value hides it.
                    if (Objects.equals("0", complete)) {
                        ll_operation.setVisibility(View.VISIBLE);
                    } else {
                        ll_operation.setVisibility(View.GONE);
                    }
                    break;
                case "3":   //批示流转中
                    tv_state.setText("批示流转中");
                    if (Objects.equals("0", complete)) {
                        ll_operation.setVisibility(View.VISIBLE);
                    } else {
                        ll_operation.setVisibility(View.GONE);
                    }
                    tv_sh_title.setVisibility(View.VISIBLE);
                    break;
                case "4":   //审核不通过
                    tv_state.setText("审核未通过");
                    ll_operation.setVisibility(View.GONE);
                    tv_commit.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void initPopData() {
        // Builds a new list on every call, so the menu always follows the current zt and complete.
        // Example: zt "3" with complete "1" gives continue circulation, withdraw, delete, which
        // are indexes 0, 1 and 2 in bottomCompPop. A zt outside "0" to "4" leaves the list empty.
        MenuList = new ArrayList<>();
        switch (zt) {
            case "0":   //草稿箱
            case "4":
                MenuList.add("删除文件");
                break;
            case "1":   //审核中
                MenuList.add("文件撤回");
                MenuList.add("删除文件");
                break;
            case "2":   //审核通过
                // With complete "0" only delete is offered, handled as index 0 by bottomDraftPop;
                // otherwise continue circulation comes first for bottomExamineComPop.
                if (Objects.equals("0", complete)) {
                    MenuList.add("删除文件");
                } else {
                    MenuList.add("继续批示流转");
                    MenuList.add("删除文件");
                }
                break;
            case "3":   //批示流转中
                if (Objects.equals("0", complete)) {
                    MenuList.add("文件撤回");
                    MenuList.add("删除文件");
                } else {
                    MenuList.add("继续批示流转");
                    MenuList.add("文件撤回");
                    MenuList.add("删除文件");
                }
                break;
        }
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_w.setOnClickListener(this);
        tv_p.setOnClickListener(this);
        tv_l.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        cl_content.setOnClickListener(this);
        tv_edit_again.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every target screen gets the record id and type; the branches add their own extras on
        // top.
        Intent intent = new Intent();
        intent.putExtra("djid", djid);
        intent.putExtra("type", type);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_w:
            case R.id.tv_edit_again:
                intent.setClass(this, SummaryActivity.class);
                if (!StringUtils.isEmpty(summary)) {
                    intent.putExtra("summary", summary);
                }
                // Request code 302 is handled in onActivityResult by marking the record complete.
                startActivityForResult(intent, 302);
                break;
            case R.id.tv_p:
                intent.setClass(this, AddSignActivity.class);
                // Both tv_p and tv_l open AddSignActivity under request code 303 and differ only
                // in the flag extra, "0" or "1".
                intent.putExtra("flag", "0");
                startActivityForResult(intent, 303);
                break;
            case R.id.tv_l:
                intent.setClass(this, AddSignActivity.class);
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 303);
                break;
            case R.id.tv_edit:
                clickBottomPop();
                break;

            //提交
            case R.id.tv_commit:
                // haveMain is only known after a fetch, so before the first result the submit
                // button shows the upload reminder.
                if ("1".equals(haveMain)) {
                    intent.setClass(this, AddExamineActivity.class);
                    intent.putExtra("wjbt", wjbt);
                    startActivityForResult(intent, 300);
                } else {
                    ToastUtils.show("请上传正文!");
                }
                break;

            case R.id.cl_content:
                seeMore();
                break;
        }
    }

    private void clickBottomPop() {
        // Must pick the popup whose index handling matches the list initPopData built for the same
        // zt and complete; if the two drift apart, a tap runs the wrong action.
        switch (zt) {
            case "0":   //草稿箱
            case "4":
                bottomDraftPop();
                break;
            case "1":   //审核中
                bottomPop();
                break;
            case "2":   //审核通过
                if (Objects.equals("0", complete)) {
                    bottomDraftPop();
                } else {
                    bottomExamineComPop();
                }
                break;
            case "3":   //批示流转中
                if (Objects.equals("0", complete)) {
                    bottomPop();
                } else {
                    bottomCompPop();
                }
                break;
        }
    }

    private void bottomDraftPop() {
        BottomMenu.show(this, MenuList, (text, index) -> {
            // Only index 0 is handled, which is delete in every list this popup is used with.
            if (index == 0) {
                delete();
            }
        }, true);
    }

    private void bottomPop() {
        BottomMenu.show(this, MenuList, (text, index) -> {
            // Index 0 is withdraw and 1 is delete, matching the lists for zt "1" and for zt "3"
            // with complete "0".
            switch (index) {
                case 0:
                    withDraw();
                    break;
                case 1:
                    delete();
                    break;
            }
        }, true);
    }

    private void bottomCompPop() {
        BottomMenu.show(this, MenuList, (text, index) -> {
            switch (index) {
                case 0: //继续批示流转  State=0(进行中的状态)
                    DialogUtil.dialogShow(this, "");
                    // Sends state "0" for the record; the response is handled by the getExchangeLd
                    // observer in initViewModel.
                    viewModel.exchangeState(djid, type, "0");
                    break;
                case 1: //文件撤回
                    withDraw();
                    break;
                case 2: //删除文件
                    // Only this path asks for confirmation before deleting; the other popups
                    // delete right away.
                    SelectDialog.show(this, "提示", "文件删除后将无法恢复！", "确定", (dialog1, which) ->
                            delete(), "取消", (dialog1, which) -> {
                    });
                    break;
            }
        }, true);
    }

    private void bottomExamineComPop() {
        BottomMenu.show(this, MenuList, (text, index) -> {
            switch (index) {
                case 0:
                    DialogUtil.dialogShow(this, "");
                    // Same state change as in bottomCompPop; here index 0 is the first item of the
                    // zt "2" list when complete isn't "0".
                    viewModel.exchangeState(djid, type, "0");
                    break;
                case 1:
                    delete();
                    break;
            }
        }, true);
    }

    /**
     * 文件撤回
     */
    private void withDraw() {
        Intent intent = new Intent(this, WithdrawActivity.class);
        // The withdraw screen gets id, type, current zt and title under upper-case keys, unlike
        // the lower-case keys used in onClick.
        intent.putExtra("DJID", djid); //公文ID
        intent.putExtra("DJTYPE", type); //类型
        intent.putExtra("TYPE", zt);
        intent.putExtra("wjbt", wjbt); //标题
        // 审核中的撤回与批示流转中的撤回分别处理
        if (Objects.equals("1", zt)) {
            intent.putExtra("state", "1");
            startActivityForResult(intent, 301);
        } else {
            intent.putExtra("state", "3");
            startActivityForResult(intent, 304);
        }
    }

    /**
     * 删除文件
     */
    private void delete() {
        DialogUtil.dialogShow(this, "删除中...");
        // The LiveData returned by deleteFile is observed with this activity's lifecycle; when a
        // result arrives, other listeners are told to refresh and the screen closes.
        viewModel.deleteFile(djid, type, wjbt).observe(this, result -> {
            LiveDataBus.get().with("refresh").setValue("refresh");
            finish();
        });
    }

    private void seeMore() {
        // Runs as the callback of the storage permission request, so nothing opens unless that
        // callback is called.
        Action<List<String>> action = data -> {
            Intent intent = new Intent();
            intent.putExtra("djid", djid);
            intent.putExtra("type", type);
            // zt "0", "1", "2" and "4" choose the viewer by type; zt "3" always opens
            // OpenPdfActivity with qpOrqz "qz".
            switch (zt) {
                case "0":
                case "1":
                case "2":
                case "4":
                    switch (type) {
                        case "1":
                            intent.setClass(this, DraftPdfDetailActivity.class);
                            startActivity(intent);
                            break;
                        case "2":
                            // For type "2" the target comes from djtype, which the detail fetch
                            // sets, through fileType.
                            fileType(intent, djtype);
                            intent.putExtra("flag", "1");  //标识为草稿箱的详情
                            intent.putExtra("state", "0");
                            startActivity(intent);
                            break;
                        case "5":   //打开电子公文
                            intent.setClass(this, DraftPdfDwDetailActivity.class);
                            startActivity(intent);
                            break;
                        default:
                            // Here the intent has no target class set before startActivity.
                            startActivity(intent);
                            break;
                    }
                    break;
                case "3":   //签章
                    intent.putExtra("qpOrqz", "qz");
                    intent.setClass(this, OpenPdfActivity.class);
                    startActivity(intent);
                    break;
                default:
                    startActivity(intent);
                    break;
            }
        };
        PermissionUtil.requestPermission(this, action, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly and returns false instead of passing on to the
        // base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK change state; a cancelled child screen leaves zt
        // and complete unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:   //【提交】
                    getInternetData();
                    // After a submit the record is under review: zt "1" rebuilds the menu as
                    // withdraw and delete, and hides the submit button.
                    zt = "1";
                    tv_state.setText("审核中");
                    tv_state.setTextColor(Color.parseColor("#E51C23"));
                    tv_sh_title.setVisibility(View.VISIBLE);
                    tv_commit.setVisibility(View.GONE);
                    initPopData();
                    break;
                case 301:   //撤回 审核中跳转
                    // Withdrawing from review makes it a draft again, so the menu becomes delete
                    // only and submit shows again.
                    zt = "0";
                    getInternetData();
                    tv_state.setText("草稿");
                    tv_state.setTextColor(Color.parseColor("#58EB78"));
                    tv_commit.setVisibility(View.VISIBLE);
                    initPopData();
                    break;
                case 302:   //【再写总结】
                    // complete is set before initPopData so that, for zt "2" or "3", the rebuilt
                    // menu starts with continue circulation.
                    complete = "1";
                    cl_zj.setVisibility(View.VISIBLE);
                    ll_operation.setVisibility(View.GONE);
                    tv_state.setText("已完成");
                    initPopData();
                    getInternetData();
                    break;
                case 303:   //拟批 | 拟领
                    // Adding a signing step always moves the record to the circulation state, zt
                    // "3".
                    zt = "3";
                    tv_state.setText("批示流转中");
                    initPopData();
                    getInternetData();
                    break;
                case 304:   //撤回 批示流转中跳转
                    // Withdrawing during circulation leaves zt at "3"; the view is reset and the
                    // menu rebuilt from the current complete value.
                    zt = "3";
                    getInternetData();
                    tv_state.setText("批示流转中");
                    tv_state.setTextColor(Color.parseColor("#E51C23"));
                    tv_commit.setVisibility(View.GONE);
                    initPopData();
                    break;
            }
        }
    }

    //按公文种类设置详情页
    private void fileType(Intent it, String fileType) {
        // djtype "1" to "4" each choose one of the four examine screens; any other value, or a
        // null djtype, leaves the intent's class unset.
        switch (fileType) {
            case "1":
                it.setClass(this, ExamineCbActivity.class);
                break;
            case "2":
                it.setClass(this, ExamineYbActivity.class);
                break;
            case "3":
                it.setClass(this, ExamineQjCbActivity.class);
                break;
            case "4":
                it.setClass(this, ExamineQjYbActivity.class);
                break;
        }
    }
}
