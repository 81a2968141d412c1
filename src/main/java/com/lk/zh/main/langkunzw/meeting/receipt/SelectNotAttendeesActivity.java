/*
 * Lets the user mark people from their own department as not attending a meeting, give each a
 * reason, and optionally flag each for a system message, then submits the list. initData loads the
 * department list through the view model. People added through the add dialog arrive on
 * getAddOutLd and are appended already selected. The click handlers share three counters:
 * selectPerson counts selected rows, selectCount counts message-flagged rows, and reasonCount is
 * recomputed in save. save requires at least one selected row and a non-empty reason on every
 * selected row.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.SelectNotAttendeesAdapter;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;
import com.lk.zh.main.langkunzw.meeting.receipt.repository.ReceiptMeetViewModel;
import com.lk.zh.main.langkunzw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelectNotAttendeesActivity extends MeetBaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;
    @BindView(R.id.iv_all_select)
    ImageView iv_all_select;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.ll_linear2)
    LinearLayout ll_linear2;
    private ReceiptMeetViewModel viewModel;
    private String mpid;
    private String meetId;
    SelectNotAttendeesAdapter adapter;
    /**
     * All-select state of the message flags; allSelect flips it, and clearing any single flag in
     * sendMsgClick forces it off.
     */
    private boolean isSelectAll=false;
    /**
     * Number of rows flagged for a system message; sendMsgClick compares it with userList.size()
     * to decide whether everything is now flagged.
     */
    private int selectCount=0;
    /**
     * Number of rows currently selected as not attending; save requires it to be non-zero and
     * equal to reasonCount.
     */
    private int selectPerson=0;
    private int reasonCount=0;
    /**
     * Rows handed to the adapter via setNewData; later additions are appended to this same list
     * and followed by notifyDataSetChanged.
     */
    private List<MyDeptPersonBean.ListDataBean> userList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent uses the bound views and the adapter, so initView must already have run.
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
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new SelectNotAttendeesAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mpid = getIntent().getStringExtra("mpid");
        meetId = getIntent().getStringExtra("meetId");
        tv_title.setText("拟定不参会人员名单");
        tv_add.setText("添加更多不参会人员");
        DialogUtil.dialogShow(SelectNotAttendeesActivity.this,"");
        // The list is fetched by the current user's department ID. userList is replaced and the
        // list area shown only when the result is non-empty; otherwise the existing empty list
        // still goes to the adapter.
        viewModel.getMyDeptPerson(TokenCache.getDEPARTMENT_ID()).observe(this,result->{
            if(result.getListData()!=null&&result.getListData().size()>0){
                userList=result.getListData();
                ll_linear2.setVisibility(View.VISIBLE);
            }
            adapter.setNewData(userList);
        });
        // Each successful add builds a row from the current user's org ID and name plus the
        // returned person, already selected with the reason field shown. It also increments
        // selectPerson so save counts it like a tapped selection.
        viewModel.getAddOutLd().observe(this,result->{
            if(result.isSuccess()){
                selectPerson++;
                ToastUtils.show("成功");
                MyDeptPersonBean.ListDataBean resultData=new MyDeptPersonBean.ListDataBean();
                resultData.setORG_ID(TokenCache.getDEPARTMENT_ID());
                resultData.setORG_NAME(TokenCache.getORG_NAME());
                resultData.setP_NAME(result.getData().getP_NAME());
                resultData.setP_ID(result.getData().getP_ID());
                resultData.setSelect(true);
                resultData.setShowReason(true);
                userList.add(resultData);
                adapter.notifyDataSetChanged();
            }else{
                ToastUtils.show(result.getMsg());
            }

        });
    }

    public void initEvent() {
        linearLayout.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        iv_all_select.setOnClickListener((view)->allSelect());

        // The clicked row is looked up by position in the adapter's data; only the message-flag
        // and select icons are handled.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyDeptPersonBean.ListDataBean data = (MyDeptPersonBean.ListDataBean) adapter.getData().get(position);
            switch (view.getId()){

                case R.id.iv_msg_select://发送系统消息
                    sendMsgClick(data,position);
                    break;
                case R.id.iv_select://选中
                    toggleSelect(data,position);
                    break;

            }

        });
    }

    /**
     * Deselecting hides the reason field and decrements selectPerson; selecting does the reverse.
     * Only the one row is redrawn.
     */
    private void toggleSelect(MyDeptPersonBean.ListDataBean data,int position) {
        if(data.getSelect()){
            data.setSelect(false);
            if(data.getSendMsg()){
                // Clears the flag as its own tap does, with the count and all-select state.
                sendMsgClick(data, position);
            }
            data.setShowReason(false);
            selectPerson--;
        }else{
            data.setSelect(true);
            data.setShowReason(true);
            selectPerson++;
        }
        adapter.notifyItemChanged(position);
    }


    /**
     * A row can be flagged only while selected. Unflagging always turns all-select off, and
     * flagging turns it on once every row is flagged. Example: 3 rows, all selected, 2 flagged;
     * flagging the third makes selectCount 3 == 3, so the label becomes 取消.
     */
    private void sendMsgClick(MyDeptPersonBean.ListDataBean data, int position) {
        if(data.getSendMsg()){
            selectCount--;
            data.setSendMsg(false);
            isSelectAll=false;
            tv_all_select.setText("全选");
            iv_all_select.setImageResource(R.drawable.not_select);
        }else{
            if(data.getSelect()){
                selectCount++;
                if(selectCount==userList.size()){
                    isSelectAll=true;
                    tv_all_select.setText("取消");
                    iv_all_select.setImageResource(R.drawable.select);
                }
                data.setSendMsg(true);
            }else{
                ToastUtils.show("请选择参会人员");
            }

        }
        adapter.notifyItemChanged(position);
    }

    /**
     * When all-select is on, every flag is cleared and selectCount reset to 0. Otherwise each
     * selected row is flagged, counting only rows not already flagged. Example: 4 rows, 3
     * selected, 1 already flagged; selectCount goes from 1 to 3. Unselected rows are left
     * untouched.
     */
    private void allSelect() {
        for (int i = 0; i < userList.size(); i++) {
            MyDeptPersonBean.ListDataBean listDataBean = userList.get(i);
            if(isSelectAll){
                selectCount=0;

                listDataBean.setSendMsg(false);
                tv_all_select.setText("全选");
                iv_all_select.setImageResource(R.drawable.not_select);
            }else{
                if (userList.get(i).getSelect()) {
                    if (!listDataBean.getSendMsg()) {
                        selectCount++;
                    }
                    listDataBean.setSendMsg(true);
                    tv_all_select.setText("取消");
                    iv_all_select.setImageResource(R.drawable.select);
                }
            }

        }
        // Flipped once after the loop, not per row, so the branch chosen stays the same for every
        // row.
        isSelectAll = !isSelectAll;
        adapter.notifyDataSetChanged();

    }


    /**
     * The layout row opens the add dialog for this meeting and mpid; the commit text submits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linearLayout:
                AddAttendPersonDialog dialog=AddAttendPersonDialog.newInstance(meetId,mpid);
                dialog.show(getSupportFragmentManager(),"dialog");
                break;
            case R.id.tv_commit://提交
                save();
                break;
        }

    }

    /**
     * Builds parallel comma-joined lists of person IDs, org IDs and reasons, one entry per
     * selected row in list order.
     */
    private void save() {
        StringBuilder ids=new StringBuilder();
        StringBuilder orgIds=new StringBuilder();
        StringBuilder reason=new StringBuilder();
        StringBuilder msgIds=new StringBuilder();
        if (selectPerson == 0) {
            ToastUtils.show("请选择不参会人员");
            return;
        }
        // Reset on every save so repeated taps don't accumulate.
        reasonCount=0;
        for(int i=0;i<userList.size();i++){
            if(userList.get(i).getSelect()){
                ids.append(userList.get(i).getP_ID());
                ids.append(",");
                orgIds.append(userList.get(i).getORG_ID());
                orgIds.append(",");
                // Commas inside a reason become full-width commas so they can't split the
                // comma-joined reason list.
                reason.append(String.valueOf(userList.get(i).getReason()).replace(",", "，"));
                reason.append(",");

                // msgIds collects the selected rows that have a reason and are flagged for a
                // system message.
                if(!StringUtils.isEmpty(userList.get(i).getReason())){
                    reasonCount++;
                    if(userList.get(i).getSendMsg()){
                        msgIds.append(userList.get(i).getP_ID());
                        msgIds.append(",");
                    }
                }
            }
        }
        // Example: 3 selected rows, 2 with reasons → reasonCount 2 ≠ 3, so nothing is sent.
        if(reasonCount!=selectPerson){
            ToastUtils.show("请填写不参会原因");
            return;
        }
        // msgId stays an empty string when no selected row with a reason is flagged.
        String msgId="";
        if(msgIds.length()>0){
            // Drops the trailing comma.
            msgId=msgIds.substring(0,msgIds.length() - 1);
        }

        // The joined lists are cut before their trailing comma below. Each is non-empty because
        // reasonCount equals a non-zero selectPerson, so at least one row was appended.
        DialogUtil.dialogShow(this,"提交中...");
        // The callback runs on success only (a refused result is toasted and never arrives). It
        // broadcasts a refresh and closes both this screen and the detail screen behind it.
        viewModel.addNotPerson(ids.toString().substring(0,ids.length() - 1),reason.toString().substring(0,reason.length() - 1),meetId,
                orgIds.toString().substring(0,orgIds.length() - 1),mpid,msgId).observe(this,result->{
            LiveDataBus.get().with("refreshReceipt").setValue("refreshReceipt");
            ActivityUtils.finishActivity(ToDisposeDetailActivity.class);
            finish();
        });
    }

}
