/*
 * Shows one received document's details and its list of signing opinions, and lets the user open
 * SignActivity to sign it. initData reads djid, type and flag from the launching intent. It
 * observes getReceiveQWDet to fill the title, document number, date, creator id and opinion list.
 * initEvent builds one shared intent for SignActivity, which both the content area and the sign
 * button launch after a storage permission request. A successful return (request code 300,
 * RESULT_OK) requests the detail again and hides the sign button, and a flag of "1" hides that
 * button from the start for view-only use.
 */
package com.lk.zh.main.langkunzw.worknav.filesign;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.worknav.filesign.adapter.ReceiveDetailAdapter;
import com.lk.zh.main.langkunzw.worknav.filesign.viewmodel.FolderViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.SignActivity;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：收文签批的签批详情
 */
public class ReceiveDetailActivity extends MeetBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.tv_data_content)
    TextView tv_data_content;
    @BindView(R.id.rc_jd)
    RecyclerView rc_jd;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    FolderViewModel viewModel;
    String djid;
    String type;
    String flag;
    /**
     * Creator id taken from the loaded detail and handed to SignActivity as the cjrId extra.
     */
    private String cjrId;
    ReceiveDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_rece_det_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(FolderViewModel.class);
        // Starts empty; setNewData replaces its contents once the detail arrives.
        adapter = new ReceiveDetailAdapter(new ArrayList<>());
        rc_jd.setLayoutManager(new LinearLayoutManager(this));
        rc_jd.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        djid = intent.getStringExtra("djid");
        flag = intent.getStringExtra("flag");
        if ("1".equals(flag)) {
            //只看
            tv_sign.setVisibility(View.GONE);
        }
        // Each emission rewrites every field shown, and result.getData() must be non-null because
        // each line dereferences it.
        viewModel.getReceiveQWDet(djid, type).observe(this, result -> {
            tv_title.setText(result.getData().getWJBT());
            tv_wh_content.setText(result.getData().getLWZH());
            cjrId=result.getData().getCJRID();
            //只显示日期部分
            tv_data_content.setText(result.getData().getCJSJ().substring(0, 10));
            adapter.setNewData(result.getData().getQp());
        });
    }


    private void initEvent() {
        iv_back.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
        // Both click handlers share this one intent. djid, type and flag are copied from the
        // fields as they stand when initEvent runs, while cjrId is copied again inside each
        // action.
        Intent intent = new Intent();
        intent.putExtra("djid", djid);
        intent.putExtra("type", type);
        intent.putExtra("flag", flag);
        intent.putExtra("ReceiveOrSend", "receive");
        intent.putExtra("rylx", "");
        intent.putExtra("cjrId", cjrId);
        cl_content.setOnClickListener(view -> {
            Action<List<String>> action = data -> {
                //cjrId 在详情加载后才有值
                intent.putExtra("cjrId", cjrId);
                intent.setClass(ReceiveDetailActivity.this, SignActivity.class);
                // Request code 300 is the value onActivityResult checks to recognise the return
                // from the signing screen.
                startActivityForResult(intent, 300);
            };
            // A content-area tap asks only for write access, while the sign button below asks for
            // read and write. In both cases SignActivity is started only from the action handed to
            // PermissionUtil.
            PermissionUtil.requestPermission(this, action, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        tv_sign.setOnClickListener(view -> {
            Action<List<String>> action = data -> {
                intent.putExtra("cjrId", cjrId);
                intent.setClass(ReceiveDetailActivity.this, SignActivity.class);
                startActivityForResult(intent, 300);
            };
            PermissionUtil.requestPermission(this, action, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300 && resultCode == RESULT_OK) {
            // The LiveData returned by this second call is not observed here.
            viewModel.getReceiveQWDet(djid, type);
            // After a successful signing the button is hidden, matching the view-only state used
            // for flag "1".
            tv_sign.setVisibility(View.GONE);
        }
    }

    /**
     * 功能描述  监听返回键 和onBackPressed()执行一样
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键
            setResult(RESULT_OK);
            finish();
            // Same handling as the back arrow: RESULT_OK, then finish, without passing the key to
            // super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
