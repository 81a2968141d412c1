/*
 * Shows a document whose review has passed, been sent or been signed, and offers follow-up actions
 * from a bottom menu. initView reads djid, wjlx and flag from the intent and hides the operation
 * bar. initData loads the detail through ReceiveGrantViewModel and uses the last review entry's
 * status to set the status label and fill MenuList. The edit menu routes by index to continued
 * instruction or circulation in AddSignActivity, deletion via bottomPop, or withdrawal in
 * WithdrawActivity. Tapping the header opens a PDF viewer chosen by document type once storage
 * permission is granted.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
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
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.luyin.ButtonUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.ExamineDetailAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class HasExamineDetailActivity extends MeetBaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.tv_data_content)
    TextView tv_data_content;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.rc_examine)
    RecyclerView rc_examine;
    @BindView(R.id.tv_p)
    TextView tv_p;
    @BindView(R.id.tv_l)
    TextView tv_l;
    @BindView(R.id.tv_w)
    TextView tv_w;
    @BindView(R.id.ll_operation)
    LinearLayout ll_operation;
    ExamineDetailAdapter adapter;
    String djid,djtype;
    private String flag;
    /**
     * Set from getHaveQP once the detail loads. complete proceeds only when it equals "1".
     */
    private String isHaveQpPerson;
    private ReceiveGrantViewModel viewModel;
    /**
     * The order of entries fixes the menu indexes that initEvent's switch acts on, so additions
     * must keep that order.
     */
    List<String>  MenuList = new ArrayList<>();
    @BindView(R.id.tv_state)
    TextView tv_state;
    private String state;
    private String wjbt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_examine_detail_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏的颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // DialogSettings.style is static, so this assignment affects every later kongzue dialog,
        // not only the ones on this screen.
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        adapter = new ExamineDetailAdapter(new ArrayList<>());
        rc_examine.setLayoutManager(new LinearLayoutManager(this));
        rc_examine.setAdapter(adapter);
        // djid and djtype read here are used by initData's request and by every navigation intent
        // built later.
        Intent  intent = getIntent();
        djid = intent.getStringExtra("djid");
        djtype = intent.getStringExtra("wjlx");
        flag = intent.getStringExtra("flag");
        intent.getStringExtra("state");
        // The operation bar holding tv_p, tv_l and tv_w is hidden in every case.
        ll_operation.setVisibility(View.GONE);
        // A flag of "0" hides the edit button, so the action menu cannot be opened.
        if ("0".equals(flag)){
            tv_edit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {


        DialogUtil.dialogShow(this,"");
        viewModel.getReceiveDet(djid,djtype).observe(this, new Observer<ReceiveDraftBean>() {
            @Override
            public void onChanged(@Nullable ReceiveDraftBean result) {

                wjbt = result.getData().getWJBT();

                tv_title.setText(wjbt);
                isHaveQpPerson = result.getData().getHaveQP();

                tv_wh_content.setText(result.getData().getLWZH());
                // Keeps the first 10 characters of CJSJ, e.g. the date part of a "yyyy-MM-dd
                // HH:mm:ss" value. The string must be at least 10 characters long, or substring
                // throws.
                tv_data_content.setText(result.getData().getCJSJ().substring(0,10));
                // Taken from the last review entry, so the list must be non-empty.
                state = (result.getData().getSh().get
                        (result.getData().getSh().size() - 1))
                        .getPROCESS_STATUS();
                // "02" shows 通过 (passed), "03" shows 已发送 (sent) and "04" shows 已签批 (signed). All
                // three add continue-instruction, continue-circulation and delete as indexes 0 to
                // 2. Only "03" adds withdraw as index 3. Any other status leaves the label text
                // and the menu unchanged.
                switch (state) {
                    case "02":
                        tv_state.setText("通过");
                        MenuList.add("继续批示");
                        MenuList.add("继续流转");
                        MenuList.add("删除文件");
                        break;
                    case "03":
                        tv_state.setText("已发送");

                        MenuList.add("继续批示");
                        MenuList.add("继续流转");
                        MenuList.add("删除文件");
                        MenuList.add("文件撤回");
                        break;
                    case "04":
                        tv_state.setText("已签批");
                        MenuList.add("继续批示");
                        MenuList.add("继续流转");
                        MenuList.add("删除文件");
                        break;
                }
                adapter.setNewData(result.getData().getSh());
            }
        });




    }
    private void initEvent() {
        iv_back.setOnClickListener(view -> {
            finish();
        });
        cl_content.setOnClickListener(this);
                tv_p.setOnClickListener(this);
        tv_l.setOnClickListener(this);
        tv_w.setOnClickListener(this);
        tv_edit.setOnClickListener(view -> {
            // This intent carries djid and type for cases 1 and 3. Case 0 builds its own intent in
            // piShi, and case 2 needs no intent.
            BottomMenu.show(this, MenuList, (text, index) -> {
                    Intent intent = new Intent();
                    intent.putExtra("djid", djid);
                    intent.putExtra("type", djtype);
                    switch (index){
                        case 0:  //继续批示
                            piShi();//批示
                            break;
                        case 1:  //继续流转
                            intent.setClass(HasExamineDetailActivity.this, AddSignActivity.class);
                            // flag "1" sends AddSignActivity into continued circulation, while
                            // piShi sends flag "0" for continued instruction.
                            intent.putExtra("flag","1");
                            startActivity(intent);
                            finish();
                            break;
                        case 2:  //删除文件
                            bottomPop();
                            break;
                        case 3:  //文件撤回
                            // WithdrawActivity receives the id and type twice, under lowercase and
                            // uppercase keys, together with TYPE "1", state "1" and wjbt.
                            intent.setClass(HasExamineDetailActivity.this, WithdrawActivity.class);
                            intent.putExtra("DJID",djid);
                            intent.putExtra("DJTYPE",djtype);
                            intent.putExtra("TYPE","1");
                            intent.putExtra("wjbt",wjbt);
                            intent.putExtra("state","1");
                            startActivity(intent);
                            finish();
                            break;
                    }
            }, true);
        });
    }

    /**
     * The intent is prepared before the fast-click check. Only cl_content starts an activity:
     * after storage permission is granted, type "1" opens DraftPdfDetailActivity, "2" opens
     * DraftPdfZfDetailActivity and "5" opens DraftPdfDwDetailActivity.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("djid",djid);
        intent.putExtra("type",djtype);
        // 不能快速点击
        if (ButtonUtil.isFastDoubleClick(view.getId())) return;
        if (view.getId() == R.id.cl_content) {
            Action<List<String>> action = data -> {
                switch (djtype){
                    case "1":
                        intent.setClass(this, DraftPdfDetailActivity.class);
                        break;
                    case "2":
                        intent.setClass(this, DraftPdfZfDetailActivity.class);
                        break;
                    case "5":
                        intent.setClass(this, DraftPdfDwDetailActivity.class);
                        break;
                }

                startActivity(intent);
            };
            PermissionUtil.requestPermission(this, action,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
    }
    /**
     * Opens AddSignActivity with flag "0" for continued instruction, then finishes this screen.
     */
    private void piShi() {
        Intent intent = new Intent();
        intent.putExtra("djid",djid);
        intent.putExtra("type",djtype);
        intent.setClass(HasExamineDetailActivity.this, AddSignActivity.class);
        intent.putExtra("flag","0");
        startActivity(intent);
        finish();
    }

    /**
     * Opens SummaryActivity only when the detail reported an instruction person ("1"). Otherwise
     * it shows a toast saying the archive step cannot be completed without one.
     */
    private void complete() {
        if ("1".equals(isHaveQpPerson)){
            Intent intent = new Intent();
            intent.putExtra("djid",djid);
            intent.putExtra("type",djtype);
            intent.setClass(HasExamineDetailActivity.this, SummaryActivity.class);
            intent.putExtra("type",djtype);
            startActivity(intent);
            finish();
        }else {
            ToastUtils.show("未选择批示人,不能完成归档操作");
        }

    }
    /**
     * 删除文件弹窗
     */
    private void bottomPop() {
            // Confirm shows a "deleting" dialog and calls deleteFile. Any emitted Result, whatever
            // its content, broadcasts "refresh" on LiveDataBus and finishes the screen; cancel
            // does nothing.
            SelectDialog.show(this, "提示", "文件删除后将无法恢复！", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogUtil.dialogShow(HasExamineDetailActivity.this,"删除中...");
                    viewModel.deleteFile(djid,djtype,wjbt).observe(HasExamineDetailActivity.this, new Observer<Result>() {
                        @Override
                        public void onChanged(@Nullable Result result) {
                            LiveDataBus.get().with("refresh").setValue("refresh");
                            finish();
                        }
                    });
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes without setting a result and skips the super implementation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
