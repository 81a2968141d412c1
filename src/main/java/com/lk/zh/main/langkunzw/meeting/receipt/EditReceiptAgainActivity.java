/*
 * Shows each person's receipt for a meeting and lets the user change it. A person can be marked as
 * attending, sent to AlternateActivity to name a substitute, or given a leave reason.
 * receiptHasDetail loads the rows, and the LiveData from getMeetHasAttendLd delivers them to the
 * adapter. A tap on a row stores that row in the shared fields bean and mpid, which the action
 * methods then use. Attend and leave call operateMeet and patch the row in place when it replies.
 * A substitute result reloads the whole list. The back icon and the back key both finish with
 * RESULT_OK.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.InputDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.EditReceiptAgainAdapter;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MeetHasAttendBean;
import com.lk.zh.main.langkunzw.meeting.receipt.repository.ReceiptMeetViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 再次修改回执
 */
public class EditReceiptAgainActivity extends MeetBaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Meeting id from the intent, sent with every load and operateMeet call.
     */
    private String meetId;
    private ReceiptMeetViewModel viewModel;
    private EditReceiptAgainAdapter adapter;
    /**
     * The mpid passed in the intent, used only for loading. The mpid field below is taken from the
     * tapped row instead.
     */
    private String detailMpid;


    @Override
    protected int intiLayout() {
        return R.layout.meet_edit_receipt_again_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // DialogSettings.style is a static setting, so this style applies to every kongzue dialog
        // shown after this point.
        DialogSettings.style = DialogSettings.STYLE_IOS;
        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        adapter = new EditReceiptAgainAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        meetId = intent.getStringExtra("meetId");
        detailMpid = intent.getStringExtra("mpid");
        DialogUtil.dialogShow(EditReceiptAgainActivity.this,"加载中...");
        // The observer is registered before the load request below, so the reply reaches it. Each
        // emission replaces the rows and attaches a new child-click listener.
        viewModel.getMeetHasAttendLd().observe(this, meetHasAttendBean -> {
            listBean = meetHasAttendBean.getData().getBackers();
            adapter.setNewData(meetHasAttendBean.getData().getBackers());
            adapter.setOnItemChildClickListener((adapter, view, position) -> {
                // The tapped row is stored before the switch because attendMeet, tihui and qingjia
                // read bean and mpid, not the position.
                bean = (MeetHasAttendBean.DataBean.BackersBean) adapter.getData().get(position);
                mpid = bean.getMPID();
                switch (view.getId()) {
                    case R.id.tv_attend:
                        attendMeet(position);
                        break;
                    case R.id.tv_tihui:
                        tihui();
                        tihuiPosition = position;
                        break;
                    case R.id.tv_qingjia:
                        qingjia(position);
                        break;
                    default:
                }
            });

        });
        DialogUtil.dialogShow(EditReceiptAgainActivity.this,"");
        // The load is scoped to the department id cached in TokenCache; the same call is repeated
        // after a substitute is chosen.
        viewModel.receiptHasDetail(meetId, TokenCache.getDEPARTMENT_ID(), detailMpid);
        iv_back.setOnClickListener(view -> {
            // RESULT_OK is set on every exit so the caller can refresh.
            setResult(RESULT_OK);
            finish();
        });
    }


    /**
     * Shared with the click listener: these fields hold the last tapped row, so a second tap
     * before a reply comes back changes which row the pending callbacks update.
     */
    private String mpid;
    private List<MeetHasAttendBean.DataBean.BackersBean> listBean;
    MeetHasAttendBean.DataBean.BackersBean bean;
    private int tihuiPosition;

    private void attendMeet(int position) {
        DialogUtil.dialogShow(EditReceiptAgainActivity.this,"...");
        // State "1" with the other arguments empty. When it replies, the row's reason and
        // substitute name are cleared and only that position is redrawn.
        viewModel.operateMeet(meetId, mpid, "1", "", "", "", "", "").observe(this, result -> {
            bean.setSTATE("1");
            bean.setREASON("");
            bean.setREPLACE_NAME("");
            adapter.notifyItemChanged(position);
        });
    }


    private void tihui() {
        Intent intent=new Intent(EditReceiptAgainActivity.this,AlternateActivity.class);
        intent.putExtra("mpid",mpid);
        intent.putExtra("meetId",meetId);
        // The result arrives in onActivityResult under request code 300.
        startActivityForResult(intent,300);
    }

    private void qingjia(final int position) {
        InputDialog.show(EditReceiptAgainActivity.this, "请假", "请输入请假原因", "确定", (dialog, inputText) -> {
            // Whitespace-only input is rejected by this check. The text is sent trimmed, but the row shows
            // the untrimmed text.
            if (inputText.trim().length() == 0) {
                ToastUtils.showShort("请输入请假原因!");
            } else {
                // State "4" with the reason as the fifth argument.
                viewModel.operateMeet(meetId, mpid, "4", "", inputText.trim(), "", "", "").observe(this, result -> {
                    bean.setSTATE("4");
                    bean.setREASON(inputText);
                    bean.setREPLACE_NAME("");
                    adapter.notifyItemChanged(position);
                    // The dialog closes only after the server replies, so its text stays in place
                    // while the request runs.
                    dialog.cancel();
                });
            }
        }, "取消", (dialog, which) -> {
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 300) {
            switch (resultCode) {
                case RESULT_OK:
                    // A reload happens only when the substitute screen returned RESULT_OK with an
                    // Intent attached. The list is fetched again rather than one row being
                    // patched.
                    if(data!=null){
                        DialogUtil.dialogShow(EditReceiptAgainActivity.this,"");
                        viewModel.receiptHasDetail(meetId, TokenCache.getDEPARTMENT_ID(), detailMpid);
                    }
                    break;
                case RESULT_CANCELED:
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the back icon: it sets RESULT_OK and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            // The back key is handled here in full; super.onKeyDown is not called for it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
