/*
 * Shows the detail of a document whose review did not pass. initData reads djid, wjlx and flag
 * from the launching intent and asks ReceiveGrantViewModel.getReceiveDet for the record. The
 * observed ReceiveDraftBean fills the header, the status label and the review list. Tapping the
 * header opens a PDF viewer once storage permission is granted. The edit button offers deletion
 * through a bottom menu and a confirm dialog, and the commit button hands djid, djtype and wjbt to
 * AddExamineActivity. wjbt is only set after the detail arrives.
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
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.ExamineDetailAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.ReceiveDraftBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class ExamineNoAgreeDetailActivity extends MeetBaseActivity implements View.OnClickListener {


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
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_wh)
    TextView tv_wh;
    @BindView(R.id.rc_examine)
    RecyclerView rc_examine;
    ExamineDetailAdapter adapter;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    /**
     * djid and djtype come from the intent extras "djid" and "wjlx". wjbt is filled from the
     * loaded detail and passed to both deleteFile and AddExamineActivity.
     */
    String djid,djtype,wjbt;
    /**
     * Entries for the edit button's bottom menu. delFile acts only on index 0, which is the single
     * entry added in initData.
     */
    List<String> MenuList;
    @BindView(R.id.tv_state)
    TextView tv_state;
    /**
     * Value "0" marks a read-only view in which commit and edit are hidden.
     */
    private String flag;
    private ReceiveGrantViewModel viewModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent reads the bound views, so it must run after ButterKnife.bind in initView has
        // filled them.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_examine_not_agree_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏的颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // DialogSettings.style is static, so this assignment also changes the style of every later
        // kongzue dialog in the process.
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        // The adapter starts with an empty list, and setNewData replaces it once the detail
        // arrives.
        adapter = new ExamineDetailAdapter(new ArrayList<>());
        rc_examine.setLayoutManager(new LinearLayoutManager(this));
        rc_examine.setAdapter(adapter);
    }

    @Override
    protected void initData() {
       Intent intent =  getIntent();
       djid = intent.getStringExtra("djid");
       djtype = intent.getStringExtra("wjlx");
        flag = intent.getStringExtra("flag");
        if ("0".equals(flag)){
            tv_commit.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
        }


       // A loading dialog with an empty message is shown while the detail request runs.
       DialogUtil.dialogShow(this,"");
       viewModel.getReceiveDet(djid,djtype).observe(this, new Observer<ReceiveDraftBean>() {
           @Override
           public void onChanged(@Nullable ReceiveDraftBean result) {
               // Type "1" keeps the layout's labels and shows YZH and CJSJ. Any other type
               // relabels the rows as incoming document number (来文字号) and issuing unit (来文单位) and
               // shows LWZH and LWDW.
               if ("1".equals(djtype)) {
                   tv_wh_content.setText(result.getData().getYZH());
                   tv_data_content.setText(result.getData().getCJSJ());
               }else {
                   tv_wh.setText("来文字号");
                   tv_wh_content.setText(result.getData().getLWZH());
                   tv_data.setText("来文单位");
                   tv_data_content.setText(result.getData().getLWDW());
               }
               wjbt = result.getData().getWJBT();
               tv_title.setText(wjbt);
               // The last entry of the review list holds the current status, so the list must
               // contain at least one entry. For example, a list ending in status "05" shows 未通过
               // (not passed); any other status hides the label.
               String state = (result.getData().getSh().get(result.getData().getSh().size() - 1))
                       .getPROCESS_STATUS();
               if ("05".equals(state)){
                   tv_state.setText("未通过");
               }else {
                   tv_state.setVisibility(View.GONE);
               }
               adapter.setNewData(result.getData().getSh());

           }
       });

        // The menu is built here, so it already exists whenever the edit button's bottom menu
        // opens.
        MenuList = new ArrayList<>();
        MenuList.add("删除文件");

    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> {
            // The back button reports RESULT_OK to the caller, the same as the hardware back key
            // in onKeyDown.
            setResult(RESULT_OK);
            finish();
        });
        cl_content.setOnClickListener(this);
        tv_edit.setOnClickListener(view -> {
            delFile();
        });
        tv_commit.setOnClickListener(view -> {
            commit();

        });

    }

    /**
     * Shows MenuList as a bottom menu. Index 0 opens a confirm dialog warning that deletion cannot
     * be undone. Confirm shows a "deleting" dialog and calls deleteFile with djid, djtype and
     * wjbt; cancel does nothing.
     */
    private void delFile() {
        BottomMenu.show(this, MenuList, (text, index) -> {
            if (index == 0) {
                SelectDialog.show(this, "提示", "文件删除后将无法恢复！", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtil.dialogShow(ExamineNoAgreeDetailActivity.this,"删除中...");
                        viewModel.deleteFile(djid,djtype,wjbt).observe(ExamineNoAgreeDetailActivity.this, new Observer<Result>() {
                            @Override
                            public void onChanged(@Nullable Result result) {
                                // The Result is not inspected. Any emitted value broadcasts
                                // "refresh" to LiveDataBus observers and closes the screen.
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
        }, true);
    }

    /**
     * Passes djid under "djid", djtype under "type" and wjbt, then finishes so this screen leaves
     * the back stack.
     */
    private void commit(){
        Intent intent = new Intent(ExamineNoAgreeDetailActivity.this, AddExamineActivity.class);
        intent.putExtra("djid",djid);
        intent.putExtra("type",djtype);
        intent.putExtra("wjbt",wjbt);
        startActivity(intent);
        finish();
    }
    /**
     * Only cl_content is handled. ButtonUtil drops quick repeat clicks per view id. The viewer
     * starts from inside the permission Action, so it opens only after WRITE_EXTERNAL_STORAGE is
     * granted: type "1" opens DraftPdfDetailActivity and every other type opens
     * DraftPdfZfDetailActivity.
     */
    @Override
    public void onClick(View view) {
        // 不能快速点击
        if (ButtonUtil.isFastDoubleClick(view.getId())) return;
        if (view.getId() == R.id.cl_content) {
            Action<List<String>> action = data -> {
                Intent intent = new Intent();
                if ("1".equals(djtype)){
                    intent.setClass(this, DraftPdfDetailActivity.class);
                }else {
                    intent.setClass(this, DraftPdfZfDetailActivity.class);
                }
                intent.putExtra("djid",djid);
                intent.putExtra("type",djtype);
                startActivity(intent);
            };
            PermissionUtil.requestPermission(this, action,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            // For the back key the activity finishes here with RESULT_OK, and the super
            // implementation is skipped.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
