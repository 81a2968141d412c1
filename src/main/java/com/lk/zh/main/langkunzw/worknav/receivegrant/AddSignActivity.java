/*
 * Builds a list of sign-off persons for a document and submits it. The SelectPersonBean list from
 * the picker becomes both selectList and the adapter's data, so both hold the same bean objects.
 * Each bean's sendMsg flag marks who gets a message. Item taps and the select-all control flip
 * those flags, while selectCount and isSelectAll track how many beans are flagged. Commit encodes
 * the list into two comma-joined strings and sends them with the intent's id, type and flag. It
 * then broadcasts "circulation" on the "refresh" channel and closes with RESULT_OK.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.AddSignPersonAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.ReceiveGrantViewModel;
import com.lk.zh.main.langkunzw.worknav.selectperson.SelectPersonActivity;
import com.lk.zh.main.langkunzw.worknav.selectperson.SelectPersonBean;

import java.util.ArrayList;

/**
 * @des 添加公文签收人
 */
public class AddSignActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_all_select)
    ImageView iv_all_select;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.rc_personList)
    RecyclerView rc_personList;


    private String djid, type, flag;
    ReceiveGrantViewModel viewModel;
    AddSignPersonAdapter adapter;
    /**
     * Set from each picker result and shared with the adapter, so flag changes made here show in
     * the list after a notify call.
     */
    ArrayList<SelectPersonBean> selectList;
    //控制全选按钮true-选中，flase-反选
    private boolean isSelectAll = false;
    /**
     * Number of beans whose sendMsg is true. itemSelect and allSelect keep it current, and each
     * picker result recounts it.
     */
    private int selectCount = 0;


    @Override
    protected int intiLayout() {
        return R.layout.file_add_sign_person_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        rc_personList.setNestedScrollingEnabled(false);
        rc_personList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new AddSignPersonAdapter(new ArrayList<>());
        rc_personList.setLayoutManager(new LinearLayoutManager(this));
        rc_personList.setAdapter(adapter);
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
        flag = intent.getStringExtra("flag");
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        ll_add.setOnClickListener(view -> {
            Intent intent = new Intent(this, SelectPersonActivity.class);
            intent.putExtra("title", "选择批示人员");
            // The current adapter data goes to the picker as a Serializable list under "userMsg",
            // the same key the result is read from.
            intent.putExtra("userMsg", (ArrayList) adapter.getData());
            startActivityForResult(intent, 300);
        });
        tv_commit.setOnClickListener(view -> commit());
        // The tapped bean is the same object held in selectList, so changing its flag changes
        // both.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            SelectPersonBean str = (SelectPersonBean) adapter1.getData().get(position);
            itemSelect(str, position);
        });
        iv_all_select.setOnClickListener(view -> allSelect());
    }


    /**
     * Switches one bean's flag. Clearing a flag always drops the select-all state. Setting a flag
     * turns on select-all only when the count reaches the list size. Example: with 3 people and 2
     * flagged, tapping the third gives selectCount 3 == 3, so the label shows "取消".
     */
    private void itemSelect(SelectPersonBean str, int position) {
        if (str.isSendMsg()) {
            selectCount--;
            str.setSendMsg(false);
            isSelectAll = false;
            tv_all_select.setText("全选");
            iv_all_select.setImageResource(R.drawable.not_select);
        } else {
            selectCount++;
            if (selectCount == selectList.size()) {
                isSelectAll = true;
                tv_all_select.setText("取消");
                iv_all_select.setImageResource(R.drawable.select);
            }
            str.setSendMsg(true);
        }
        adapter.notifyItemChanged(position);
    }

    //全选
    private void allSelect() {
        // The branch depends on isSelectAll before it is flipped after the loop. If true, every
        // flag is cleared and the count becomes 0; if false, everyone is flagged and the count
        // becomes the list size.
        for (int i = 0; i < selectList.size(); i++) {
            if (isSelectAll) {
                selectCount = 0;
                selectList.get(i).setSendMsg(false);
                tv_all_select.setText("全选");
                iv_all_select.setImageResource(R.drawable.not_select);
            } else {
                selectCount = selectList.size();
                selectList.get(i).setSendMsg(true);
                tv_all_select.setText("取消");
                iv_all_select.setImageResource(R.drawable.select);
            }
        }
        // Flipped once after the loop, so each tap alternates between select all and clear all.
        isSelectAll = !isSelectAll;
        adapter.notifyDataSetChanged();
    }

    private void commit() {
        if (selectList.size() > 0) {
            // ids lists every person as userId=userName:deptId; msgIds lists only the user ids of
            // flagged people. Example: A(u1,d1) and B(u2,d2) with only B flagged give ids
            // "u1=A:d1,u2=B:d2" and msgIds "u2".
            StringBuilder ids = new StringBuilder();
            StringBuilder msgIds = new StringBuilder();
            for (int i = 0; i < selectList.size(); i++) {
                ids.append(selectList.get(i).getUserId());
                ids.append("=");
                ids.append(selectList.get(i).getUserName());
                ids.append(":");
                ids.append(selectList.get(i).getDeptId());
                ids.append(",");
                if (selectList.get(i).isSendMsg()) {
                    msgIds.append(selectList.get(i).getUserId());
                    msgIds.append(",");
                }
            }
            // Drops the trailing comma, and sends "" when nobody is flagged. ids needs no such
            // check, since selectList is non-empty here.
            String msgId = msgIds.length() > 0 ? msgIds.substring(0, msgIds.length() - 1) : "";
            DialogUtil.dialogShow(this, "提交中...");
            viewModel.addSignPerson(djid, type, ids.substring(0, ids.length() - 1), msgId, flag)
                    .observe(this, result -> {
                        LiveDataBus.get()
                                .with("refresh")
                                .setValue("circulation");
                        setResult(RESULT_OK);
                        finish();
                    });
        } else {
            ToastUtils.showShort("请选择批示人");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 300 && data != null) {
            // Flags are recounted from the returned beans, since they may come back already
            // flagged.
            selectList = (ArrayList<SelectPersonBean>) data.getSerializableExtra("userMsg");
            selectCount = 0;
            for (SelectPersonBean bean : selectList) {
                if (bean.isSendMsg()) {
                    selectCount++;
                }
            }
            // Requires a non-empty list; without that check, 0 == 0 would show an empty list as
            // all selected.
            isSelectAll = selectList.size() > 0 && selectCount == selectList.size();
            tv_all_select.setText(isSelectAll ? "取消" : "全选");
            iv_all_select.setImageResource(isSelectAll ? R.drawable.select : R.drawable.not_select);
            // INVISIBLE keeps the layout space of the select-all controls while hiding them when
            // the picker returns nobody.
            if (selectList.size() > 0) {
                tv_all_select.setVisibility(View.VISIBLE);
                iv_all_select.setVisibility(View.VISIBLE);
            } else {
                tv_all_select.setVisibility(View.INVISIBLE);
                iv_all_select.setVisibility(View.INVISIBLE);
            }
            adapter.setNewData(selectList);
            // Commit is turned on even for an empty list; in that case commit shows the "请选择批示人"
            // toast instead of submitting.
            tv_commit.setAlpha(1f);
            tv_commit.setClickable(true);
        }
    }
}
