/*
 * Shows the header of one registered file and lets the user delete it, send it on for review, or
 * open its full detail view. The intent supplies djid, the file type under the key wjlx, and a
 * flag; a flag of "0" hides the edit and submit actions. initData observes the ViewModel's detail
 * LiveData, fills the labels according to the type, and caches wjbt and haveMain. The submit and
 * delete paths read those cached fields later. Every click goes through one onClick, which drops
 * fast repeat taps and then branches on the view id.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.luyin.ButtonUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class DraftDetailActivity extends MeetBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_edit)
    TextView tv_edit;

    @BindView(R.id.tv_commit)
    TextView tv_commit;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_wh)
    TextView tv_wh;

    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;

    @BindView(R.id.tv_data)
    TextView tv_data;

    @BindView(R.id.tv_data_content)
    TextView tv_data_content;

    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;

    private ReceiveGrantViewModel viewModel;

    /**
     * Bottom-menu entries, built in initData with a single delete entry, so index 0 in bottomPop
     * is the delete action.
     */
    List<String> MenuList;

    private String djid;//登记id
    private String djtype;//文件类型 1、2、5
    private String wjbt;//文件标题
    /**
     * Null until the detail response arrives, and the submit click treats anything other than "1"
     * as having no body text.
     */
    private String haveMain; //判断是否有正文

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent dereferences the bound views, so it must run after super.onCreate, when the
        // fields are already bound.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_draft_detaile_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // DialogSettings.style is a static field, so this style stays in effect for dialogs shown
        // later from any screen.
        DialogSettings.style = DialogSettings.STYLE_IOS;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        // The type arrives under the key wjlx but is forwarded under the key type, which
        // DraftPdfDetailActivity reads.
        djtype = intent.getStringExtra("wjlx");
        String flag = intent.getStringExtra("flag");
        // Only the exact string "0" hides the actions; any other value, including a missing extra,
        // leaves them visible.
        if("0".equals(flag)){
            tv_edit.setVisibility(View.GONE);
            tv_commit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The switch needs a non-null djtype, because a switch on a null String throws. A type
        // other than 1, 2 or 5 leaves the labels and their values as the layout set them, and only
        // the title, wjbt and haveMain are filled.
        viewModel.getReceiveDet(djid, djtype).observe(this, result -> {
            switch (djtype) {
                case "1":
                    tv_wh.setText("来文文号");
                    tv_data.setText("收文日期");
                    tv_wh_content.setText(result.getData().getYZH());
                    tv_data_content.setText(result.getData().getCJSJ());
                    break;
                case "2":
                case "5":
                    tv_wh.setText("来文字号");
                    tv_data.setText("来文单位");
                    tv_wh_content.setText(result.getData().getLWZH());
                    tv_data_content.setText(result.getData().getLWDW());
                    break;
            }
            tv_title.setText(result.getData().getWJBT());
            // Kept for the delete call and for the extra passed to AddExamineActivity.
            wjbt = result.getData().getWJBT();
            haveMain = result.getData().getHaveMain();

        });

        // Built right after the observer is registered, so the list exists before any tap on the
        // edit action can open the menu.
        MenuList = new ArrayList<>();
        MenuList.add("删除文件");
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        cl_content.setOnClickListener(this);
    }

    private void bottomPop() {
        // Tapping the delete entry opens a confirm dialog. Confirming shows a progress dialog and
        // calls deleteFile, while cancelling does nothing.
        BottomMenu.show(this, MenuList, (text, index) -> {
            if (index == 0) {
                SelectDialog.show(this, "提示", "文件删除后将无法恢复！", "确定", (dialog, which) -> {
                    DialogUtil.dialogShow(this, "删除中...");
                    viewModel.deleteFile(djid, djtype, wjbt)
                            .observe(this, result -> {
                                // The result value is not inspected: any emission posts "refresh"
                                // on the "refresh" channel so observers can reload, and then this
                                // screen closes.
                                LiveDataBus.get()
                                        .with("refresh")
                                        .setValue("refresh");

                                finish();
                    });
                }, "取消", (dialog, which) -> {
                });
            }

        }, true);
    }

    @Override
    public void onClick(View view) {
        // Taps are debounced per view id, so a quick second tap on the same control is ignored.
        if (ButtonUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                bottomPop();
                break;

            case R.id.tv_commit:
                // Submitting opens AddExamineActivity with djid, type and wjbt, then closes this
                // screen. Without a body (haveMain not "1"), it only shows a toast.
                if("1".equals(haveMain)) {
                    Intent intent = new Intent(this, AddExamineActivity.class);
                    intent.putExtra("djid", djid);
                    intent.putExtra("type", djtype);
                    intent.putExtra("wjbt", wjbt);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtils.show("请上传正文!");
                }
                break;

            case R.id.cl_content:
                // Used as the callback for the storage-permission request, so the detail screen
                // opens only through PermissionUtil. Types 1, 2 and 5 each map to their own detail
                // activity.
                Action<List<String>> action = data -> {
                    Intent intent = new Intent();
                    switch (djtype) {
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
                    intent.putExtra("djid", djid);
                    intent.putExtra("type", djtype);
                    startActivity(intent);
                };
                PermissionUtil.requestPermission(this, action, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the screen directly and returns without calling super.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
