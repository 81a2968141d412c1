/*
 * Lets the user pick one reviewer for a document and submit that reviewer. The document id, type
 * and title come from the launching intent. Tapping the add row opens a picker, and its JSON
 * result fills the address list and turns on the commit button. A checkbox row switches an SMS
 * flag on and off. Commit sends the first picked entry with that flag, then posts "examine" on the
 * "refresh" bus channel and closes the screen with RESULT_OK.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.release.DrawUpSelectActivity;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * @des 添加审核人
 */
public class AddExamineActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.iv_sendMsg)
    ImageView iv_sendMsg;

    /**
     * smsNotify stays null until the first tap on the name row; after that it alternates between
     * "1" and "".
     */
    private String djid, type, smsNotify, wjbt;
    ReceiveGrantViewModel viewModel;
    /**
     * Each entry is a String array from the picker; only the first entry is read, at indexes 0, 1
     * and 3.
     */
    ArrayList<String[]> address;

    @Override
    protected int intiLayout() {
        return R.layout.file_add_examine_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        // Listeners first: the disabling below must hold until a pick comes back.
        initEvent();
        tv_commit.setAlpha(0.5f);
        tv_commit.setClickable(false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        type = intent.getStringExtra("type");
        wjbt = intent.getStringExtra("wjbt");
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        ll_add.setOnClickListener(view -> {
            Intent intent = new Intent(this, DrawUpSelectActivity.class);
            intent.putExtra("title", "选择人员");
            // Sends the current picks to the picker as JSON; address is still null before the
            // first pick.
            intent.putExtra("address", Tools.mGson().toJson(address));
            intent.putExtra("memberAccounts",1);
            startActivityForResult(intent, 300);
        });
        tv_commit.setOnClickListener(view -> {
            commit();
        });

        ll_name.setOnClickListener(view -> {
            // StringUtils.isEmpty treats null as empty, so the first tap sets "1"; if the row is
            // never tapped, commit passes null.
            if (StringUtils.isEmpty(smsNotify)) {
                smsNotify = "1";
                iv_sendMsg.setImageResource(R.drawable.select);
            } else {
                smsNotify = "";
                iv_sendMsg.setImageResource(R.drawable.not_select);
            }
        });
    }

    private void commit() {
        DialogUtil.dialogShow(this, "提交中...");
        // Only the first picked entry is sent. Commit can only be clicked after a non-empty pick,
        // so address.get(0) exists here.
        viewModel.commitExamineLd(djid, wjbt, type, address.get(0)[0],
                address.get(0)[3], smsNotify)
                .observe(this, result -> {
                    LiveDataBus.get()
                            .with("refresh")
                            .setValue("examine");
                    setResult(RESULT_OK);
                    finish();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is handled only when resultCode and requestCode are both 300; any other return
        // leaves the current pick unchanged.
        if (resultCode == 300 && requestCode == 300 && data != null) {
            // The TypeToken keeps the generic element type that erasure would drop, so Gson
            // rebuilds a list of String arrays.
            Type type = new TypeToken<ArrayList<String[]>>() {
            }.getType();
            address = Tools.mGson().fromJson(data.getStringExtra("address"), type);
            if (address != null && address.size() > 0) {
                ll_name.setVisibility(View.VISIBLE);
                tv_name.setText(address.get(0)[1]);
                tv_commit.setAlpha(1f);
                tv_commit.setClickable(true);
            } else {
                tv_commit.setAlpha(0.5f);
                tv_commit.setClickable(false);
            }
        }
    }
}
