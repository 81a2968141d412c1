/*
 * Lets the user pick one person from their department as a meeting replacement, optionally flag
 * that person for a message, and submit the choice. initData loads the department's people into
 * userList and the adapter. Successful add-out results append a person to that same list. Row
 * clicks keep at most one row selected and at most one row flagged. commit sends the choice
 * through operateMeet with state "2". When the Result arrives, it returns the chosen name to the
 * caller with RESULT_OK and finishes.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.SelectAttendeesAdapter;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;
import com.lk.zh.main.langkunzw.meeting.receipt.repository.ReceiptMeetViewModel;
import com.lk.zh.main.langkunzw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AlternateActivity extends MeetBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Meeting id and meeting-person id from the launching Intent, passed to both the dialog and
     * operateMeet.
     */
    private String mpid;
    private String meetId;
    private ReceiptMeetViewModel viewModel;
    SelectAttendeesAdapter adapter;
    private List<MyDeptPersonBean.ListDataBean> userList = new ArrayList<>();
    /**
     * Cleared and recomputed by every commit; stays null when no row is selected.
     */
    private String personID = null;
    private String sendMsg;
    private String replaceName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent dereferences adapter and linearLayout, which initView sets, so initView has to
        // have run before this point.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_draw_attend;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new SelectAttendeesAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mpid = getIntent().getStringExtra("mpid");
        meetId = getIntent().getStringExtra("meetId");
        tv_title.setText("拟定参会人员名单");
        tv_add.setText("添加更多参会人员");
        DialogUtil.dialogShow(this, "");
        // A null or empty server list keeps the current userList. The adapter is then given
        // userList itself. commit reads flags from userList while the click handlers change
        // adapter.getData(), so both must be the same list.
        viewModel.getMyDeptPerson(TokenCache.getDEPARTMENT_ID()).observe(this, result -> {
            if (result.getListData()!=null&&result.getListData().size()>0){
                userList=result.getListData();
            }
            adapter.setNewData(userList);
        });

        // On success, builds a row under the current user's department from the returned P_NAME
        // and P_ID. It appends the row to userList and refreshes the adapter. On failure, only the
        // server's message is shown.
        viewModel.getAddOutLd().observe(this, result -> {
            if (result.isSuccess()){
                ToastUtils.show("成功");
                MyDeptPersonBean.ListDataBean resultData=new MyDeptPersonBean.ListDataBean();
                resultData.setORG_ID(TokenCache.getDEPARTMENT_ID());
                resultData.setORG_NAME(TokenCache.getORG_NAME());
                resultData.setP_NAME(result.getData().getP_NAME());
                resultData.setP_ID(result.getData().getP_ID());
                userList.add(resultData);
                adapter.notifyDataSetChanged();
            }else {
                ToastUtils.show(result.getMsg());
            }
        });
    }

    public void initEvent() {
        linearLayout.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // Child clicks are dispatched by the id of the clicked view; other ids are ignored.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<MyDeptPersonBean.ListDataBean> data = adapter.getData();
            switch (view.getId()) {
                case R.id.iv_msg_select:
                    sendMsgClick(data, position);
                    break;
                case R.id.iv_select://单选
                    toggleSelect(data, position);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Clicking the selected row clears both its select and its message flags. Clicking any other
     * row clears every row's select flag first, so at most one row stays selected. Example: A
     * selected, click C, then A is false and C is true.
     */
    private void toggleSelect(List<MyDeptPersonBean.ListDataBean> data, int position) {
        if (data.get(position).getSelect()) {
            data.get(position).setSelect(false);
            data.get(position).setSendMsg(false);
        } else {
            // Only select flags are cleared here. A previously flagged row keeps its message flag,
            // but commit reads that flag only from the selected row.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(false);
            }
            data.get(position).setSelect(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The message flag can be turned on only for a selected row. Turning it on clears the flag on
     * every row first, so at most one row is flagged.
     */
    private void sendMsgClick(List<MyDeptPersonBean.ListDataBean> data, int position) {
        if (!data.get(position).getSelect()) {
            ToastUtils.show("请先选择替会人员");
            return;
        } else {
            if (data.get(position).getSendMsg()) {
                data.get(position).setSendMsg(false);
            } else {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSendMsg(false);
                }
                data.get(position).setSendMsg(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout://添加更多参会人员
                // Opens the add-person dialog for this meeting and meeting-person pair.
                AddAttendPersonDialog dialog = AddAttendPersonDialog.newInstance(meetId, mpid);
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    /**
     * An empty list or no selected row stops here. Otherwise the last selected row wins. toggleSelect
     * keeps that to at most one.
     */
    private void commit() {
        if (userList.size() == 0) {
            ToastUtils.show("请选择参会人员");
            return;
        } else {
            // Reset so that a choice found by an earlier commit cannot be sent again.
            personID = null;
            // Scans every row. Example: A unselected, B selected and flagged gives personID = B's
            // P_ID, replaceName = B's P_NAME and sendMsg = "1".
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getSelect()) {
                    personID = userList.get(i).getP_ID();
                    replaceName = userList.get(i).getP_NAME();
                    if (userList.get(i).getSendMsg()) {
                        sendMsg = "1";
                    }
                }
            }
        }
        if (personID == null) {
            ToastUtils.show("请选择参会人员");
            return;
        }
        DialogUtil.dialogShow(this, "提交中...");
        // The arguments are state "2", the current user's department as replaceOrgId, an empty
        // reason, personID as replaceUserId, and the current user's id as replaceBackerId.
        viewModel.operateMeet(meetId, mpid, "2", TokenCache.getDEPARTMENT_ID(), "", personID, TokenCache.getUSER_ID(), sendMsg)
                .observe(this, result -> {
                    Intent intent = new Intent();
                    intent.putExtra("replaceName", replaceName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });
    }
}
