/*
 * Shows one circulated document, loaded by the "djid" extra, and offers actions that depend on the
 * "state" and "myOrAll" extras. Startup order matters: initView fills MenuList, then initData
 * reads the extras through initMyOrAllView, trims the menu, observes getDetail and finally wires
 * the click listeners. The "cao" state hides progress and completion controls and leaves deletion
 * as the only menu entry, while "wan" shows the summary panel and fills it from the detail.
 * Completing or re-editing through CompleteFileActivity uses request code 300; on RESULT_OK the
 * screen switches to "wan" and asks for the detail again.
 */
package com.lk.zh.main.langkunzw.worknav.filedown;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.worknav.filedown.adapter.CirDetailAdapter;
import com.lk.zh.main.langkunzw.worknav.filedown.viewmodel.FileDownViewModel;
import com.lk.zh.main.langkunzw.worknav.receivegrant.WithdrawActivity;
import com.lk.zh.main.langkunzw.worknav.signutils.OpenPdfActivity;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class CirculationDetailActivity extends MeetBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.tv_data_content)
    TextView tv_data_content;
    @BindView(R.id.rc_examine)
    RecyclerView rc_examine;
    @BindView(R.id.tv_l)
    TextView tv_l;
    @BindView(R.id.tv_w)
    TextView tv_w;
    @BindView(R.id.tv_lz_jd)
    TextView tv_lz_jd;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.cl_zj)
    ConstraintLayout cl_zj;
    @BindView(R.id.tv_edit_again)
    TextView tv_edit_again;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_com)
    TextView tv_com;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_xg_content)
    TextView tv_xg_content;
    private CirDetailAdapter adapter;
    FileDownViewModel viewModel;
    String djid;
    private String state;
    /**
     * Order matters: the full list is withdraw then delete, and bottomPop maps index 0 and 1 to
     * those; a draft drops the first entry so delete sits at index 0 for draftBottomPop.
     */
    List<String> MenuList;
    private String fileTitle;

    @Override
    protected int intiLayout() {
        return R.layout.file_cir_detail_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // A static setting of the kongzue dialog library, so it applies to every later dialog in
        // the process, including the BottomMenu and SelectDialog shown here.
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(FileDownViewModel.class);
        adapter = new CirDetailAdapter(new ArrayList<>());
        rc_examine.setLayoutManager(new LinearLayoutManager(this));
        rc_examine.setAdapter(adapter);
        MenuList = new ArrayList<>();
        MenuList.add("文件撤回");
        MenuList.add("删除文件");
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        // Must run first: it sets djid and state, which the request and the observer below read,
        // and removes from MenuList, which initView created.
        initMyOrAllView();
        // onActivityResult calls getDetail again without observing; its result reaches this screen
        // only if it is delivered to the LiveData observed here.
        viewModel.getDetail(djid).observe(this, mapMapResult -> {
            fileTitle =mapMapResult.getData().getWJBT();
            tv_title.setText(mapMapResult.getData().getWJBT());
            tv_wh_content.setText(mapMapResult.getData().getFWZH());
            tv_data_content.setText(mapMapResult.getData().getNGDW());
            tv_xg_content.setText(mapMapResult.getData().getXGYQ());
            adapter.setNewData(mapMapResult.getListData());
            // state becomes "wan" either from the intent or after a completion result, so the
            // summary lines are filled on that reload too.
            if ("wan".equals(state)) {
                tv_name.setText(mapMapResult.getData().getCJR() + "已完成");
                tv_reason.setText("总结:" + mapMapResult.getData().getSUMMARY());
                tv_date.setText(mapMapResult.getData().getSTOP_TIME());
            }
        });
        initEvent();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_l://落实
                // Not started for a result: after a successful submit AddCirPersonActivity closes
                // this activity itself and posts a refresh.
                Intent intent1 = new Intent(this, AddCirPersonActivity.class);
                intent1.putExtra("djid", djid);
                startActivity(intent1);
                break;
            case R.id.tv_w://完成
                // Request code 300 is shared with tv_edit_again, and onActivityResult handles both
                // the same way.
                Intent intent2 = new Intent(this, CompleteFileActivity.class);
                intent2.putExtra("djid", djid);
                startActivityForResult(intent2, 300);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit://编辑
                if ("cao".equals(state)) {
                    draftBottomPop();
                } else {
                    bottomPop();
                }
                break;
            case R.id.tv_edit_again://总结后编辑
                Intent intent3 = new Intent(this, CompleteFileActivity.class);
                intent3.putExtra("djid", djid);
                startActivityForResult(intent3, 300);
                break;
            case R.id.cl_content:
                seeMore();
                break;
            default:
                break;
        }
    }

    private void initMyOrAllView() {//1 是查看别人的文件，隐藏编辑按钮
        Intent intent = getIntent();
        String flag = intent.getStringExtra("myOrAll");
        djid = intent.getStringExtra("djid");
        state = intent.getStringExtra("state");
        if ("1".equals(flag)) {
            tv_edit.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
        }
        if ("cao".equals(state)) {
            tv_lz_jd.setVisibility(View.GONE);
            tv_w.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            // Removes the withdraw entry, so a draft offers no withdrawal and delete moves to
            // index 0.
            MenuList.remove(0);
        } else if ("wan".equals(state)) {
            cl_zj.setVisibility(View.VISIBLE);
        }
    }


    //编辑
    private void bottomPop() {
        BottomMenu.show(this, MenuList, (text, index) -> {
            switch (index) {
                case 0:
                    // Withdrawal continues on the next screen with type "6", and this screen
                    // finishes right after starting it.
                    Intent intent = new Intent(this, WithdrawActivity.class);
                    intent.putExtra("DJID", djid);
                    intent.putExtra("DJTYPE", "6");
                    intent.putExtra("TYPE", "3");
                    intent.putExtra("wjbt", fileTitle);
                    intent.putExtra("state", "2");
                    startActivity(intent);
                    finish();
                    break;
                case 1:
                    // Deletion runs only after the confirm button; any emitted result sets
                    // RESULT_OK and closes the screen, so the caller sees the file as removed.
                    SelectDialog.show(this, "提示", "文件删除后将无法恢复！", "确定", (dialog1, which) -> viewModel.deleteFile(djid, "6", fileTitle).observe(this, result -> {
                        setResult(RESULT_OK);
                        finish();
                    }), "取消", (dialog1, which) -> {
                    });
                    break;
                default:
                    break;
            }
        }, true);
    }

    //草稿编辑
    private void draftBottomPop() {
        BottomMenu.show(this, MenuList, (text, index) -> {
            switch (index) {
                case 0:
                    // Same confirm-then-delete flow as bottomPop's index 1, reached here at index
                    // 0 because the draft menu lost its first entry.
                    SelectDialog.show(this, "提示", "文件删除后将无法恢复！", "确定", (dialog1, which) -> viewModel.deleteFile(djid, "6", fileTitle).observe(this, result -> {
                        setResult(RESULT_OK);
                        finish();
                    }), "取消", (dialog1, which) -> {
                    });
                    break;
                default:
                    break;
            }
        }, true);
    }

    private void seeMore() {
        // The viewer is started only from the action handed to PermissionUtil, so it opens when
        // that action runs after the write-storage permission request, not directly.
        Intent intent = new Intent(this, OpenPdfActivity.class);
        intent.putExtra("djid", djid);
        intent.putExtra("type", "6");
        intent.putExtra("qpOrqz", "qp");
        Action<List<String>> action = data -> {
            startActivity(intent);
        };
        PermissionUtil.requestPermission(this, action, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initEvent() {
        // Every listener points at onClick, which dispatches by view id.
        tv_l.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_w.setOnClickListener(this);
        tv_edit_again.setOnClickListener(this);
        cl_content.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from CompleteFileActivity marks the file finished locally before the new
        // detail arrives, so the observer fills the summary lines.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            state = "wan";
            cl_zj.setVisibility(View.VISIBLE);
            viewModel.getDetail(djid);
        }
    }
}
