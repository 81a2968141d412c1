/*
 * Shows the review record of one incoming document, identified by the djid and wjlx intent extras,
 * and offers follow-up actions on it. initView binds the views and reads the extras. initData
 * loads the record through ReceiveGrantViewModel.getReceiveDet, and its observer fills the title,
 * status label, number and date rows and the review-step list. The same observer stores state,
 * wjbt and isHaveQpPerson and fills MenuList, which the edit menu, the delete dialog and the
 * archive button read later, so those actions depend on the record having arrived. Clicks lead to
 * the PDF detail, add-sign, summary or withdraw screens, or to deletion.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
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

public class ExamineDetailActivity extends MeetBaseActivity implements View.OnClickListener{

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
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_wh)
    TextView tv_wh;
    @BindView(R.id.tv_data)
    TextView tv_data;
    ExamineDetailAdapter adapter;
    /**
     * Labels for the edit button's bottom menu, appended in the observer according to the status;
     * the menu callback dispatches on each label's position.
     */
    List<String> MenuList=new ArrayList<>();
    private ReceiveGrantViewModel viewModel;
    /**
     * Document id and type from the intent, passed to every screen opened here and to the load and
     * delete calls.
     */
    String djid;
    String djtype;
    private String fileState;
    private String flag;
    private String canLz;
    /**
     * PROCESS_STATUS of the last review step, for example "01" while under review; it decides the
     * menu contents and whether withdraw is offered.
     */
    private String state;
    /**
     * Set from getHaveQP(); archiving is allowed only when it equals "1".
     */
    private String isHaveQpPerson;
    private String wjbt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent runs after super.onCreate and registers listeners on the bound views, so it
        // relies on initView having bound them by then.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_examine_detail_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(ReceiveGrantViewModel.class);
        adapter =new ExamineDetailAdapter(new ArrayList<>());
        rc_examine.setLayoutManager(new LinearLayoutManager(this));
        rc_examine.setAdapter(adapter);
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        djtype = intent.getStringExtra("wjlx");
        flag = intent.getStringExtra("flag");
        fileState =intent.getStringExtra("state");
        // In the "shen" state, ll_operation is hidden before any data loads.
        if("shen".equals(fileState)){
            ll_operation.setVisibility(View.GONE);
        }
        // flag "0" hides the edit menu button, and the observer also hides ll_operation for this
        // flag.
        if("0".equals(flag)){
            tv_edit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        DialogUtil.dialogShow(this,"");
        viewModel.getReceiveDet(djid,djtype).observe(this, new Observer<ReceiveDraftBean>() {
            @Override
            public void onChanged(ReceiveDraftBean receiveDraftBeanResult) {
                canLz = receiveDraftBeanResult.getData().getCanlz();
                wjbt = receiveDraftBeanResult.getData().getWJBT();
                tv_title.setText(wjbt);
                isHaveQpPerson = receiveDraftBeanResult.getData().getHaveQP();
                List<ReceiveDraftBean.DataBean.ShBean> sh = receiveDraftBeanResult.getData().getSh();
                // The status comes from the last entry of the step list; for example, three steps
                // with statuses 02, 02, 01 give "01". An empty list makes the index -1, and get
                // throws IndexOutOfBoundsException.
                state = sh.get(receiveDraftBeanResult.getData().getSh().size()-1).getPROCESS_STATUS();
                // Switching on a null status throws NullPointerException; an unlisted code leaves
                // the status label unchanged and adds no menu entries.
                switch (state) {
                    // Only "01" and "03" put the withdraw entry ahead of delete, giving two
                    // entries; every other listed status has delete alone at index 0.
                    case "01"://审核中
                        tv_state.setText("审核中");
                        ll_operation.setVisibility(View.GONE);
                        MenuList.add("文件撤回");
                        MenuList.add("删除文件");
                        break;
                    case "02"://通过
                        tv_state.setText("通过");
                        tv_state.setTextColor(Color.parseColor("#63F172"));
                        MenuList.add("删除文件");
                        break;
                    case "03"://已发送
                        tv_state.setText("已发送");
                        MenuList.add("文件撤回");
                        MenuList.add("删除文件");
                        break;
                    case "04"://已签批
                        tv_state.setText("已签批");
                        MenuList.add("删除文件");
                        break;
                    case "05"://未通过
                        tv_state.setText("未通过");
                        ll_operation.setVisibility(View.GONE);
                        MenuList.add("删除文件");
                        break;
                }
                // Type "1" shows the incoming document number and the receive date, and types "2"
                // and "5" show the incoming number and the sending unit; any other type leaves all
                // four views as they were.
                switch (djtype){
                    case"1":
                        tv_wh.setText("来文文号");
                        tv_data.setText("收文日期");
                        tv_wh_content.setText(receiveDraftBeanResult.getData().getYZH());
                        tv_data_content.setText(receiveDraftBeanResult.getData().getCJSJ());
                        break;
                    case"2":
                    case "5":
                        tv_wh.setText("来文字号");
                        tv_data.setText("来文单位");
                        tv_wh_content.setText(receiveDraftBeanResult.getData().getLWZH());
                        tv_data_content.setText(receiveDraftBeanResult.getData().getLWDW());
                        break;

                }
                // Checked after the status switch, so flag "0" hides ll_operation whatever the
                // status.
                if("0".equals(flag)) {
                    ll_operation.setVisibility(View.GONE);
                }
                adapter.setNewData(receiveDraftBeanResult.getData().getSh());

            }
        });
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        cl_content.setOnClickListener(this);
        tv_p.setOnClickListener(this);
        tv_l.setOnClickListener(this);
        tv_w.setOnClickListener(this);
        // The menu shows MenuList as it is at tap time, so its entries depend on the record having
        // loaded.
        tv_edit.setOnClickListener(view -> {
            BottomMenu.show(this,MenuList, (text, index) -> {
                // What the index means depends on the status: for "01" and "03", index 0 is
                // withdraw and 1 is delete; otherwise delete is the only entry, at index 0.
                if("01".equals(state) || "03".equals(state)){
                    switch (index){
                        case 0:
                            // Withdraw passes the id, type and title, plus fixed TYPE and state
                            // values of "1", to WithdrawActivity and closes this screen.
                            Intent intent = new Intent(this,WithdrawActivity.class);
                            intent.putExtra("DJID",djid);
                            intent.putExtra("DJTYPE",djtype);
                            intent.putExtra("TYPE","1");
                            intent.putExtra("wjbt",wjbt);
                            intent.putExtra("state","1");
                            startActivity(intent);
                            finish();
                            break;
                        case 1:
                            bottomPop();
                            break;
                    }
                }else{
                    if(index==0){
                        bottomPop();
                    }
                }

            },true);
        });
    }

    @Override
    public void onClick(View view) {
        // The intent is prepared with djid and type before the double-click check, and each branch
        // below only sets its target and extras.
        Intent intent =new Intent();
        intent.putExtra("djid",djid);
        intent.putExtra("type",djtype);
        // ButtonUtil decides, by view id, whether this is a repeated fast tap on the same view;
        // such taps are dropped.
        if(ButtonUtil.isFastDoubleClick(view.getId())){
            return;
        }
        switch (view.getId()){
            case R.id.cl_content:
                //申请存储写入权限后打开文件详情
                Action<List<String>> action = new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        switch (djtype){
                            case "1":
                                intent.setClass(ExamineDetailActivity.this, DraftPdfDetailActivity.class);
                                break;
                            case "2":
                                intent.setClass(ExamineDetailActivity.this, DraftPdfZfDetailActivity.class);
                                break;
                            case "5":
                                intent.setClass(ExamineDetailActivity.this, DraftPdfDwDetailActivity.class);
                                break;
                        }
                        startActivity(intent);
                    }
                };
                PermissionUtil.requestPermission(this,action, "android.permission.WRITE_EXTERNAL_STORAGE");
                break;


            case R.id.tv_p:
                intent.setClass(ExamineDetailActivity.this, AddSignActivity.class);
                // tv_p and tv_l open the same AddSignActivity, told apart by flag "0" or "1", and
                // then this screen finishes.
                intent.putExtra("flag","0");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_l:
                intent.setClass(ExamineDetailActivity.this, AddSignActivity.class);
                intent.putExtra("flag","1");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_w://归档
                // Archiving needs isHaveQpPerson to be "1", which is known only once the record
                // has loaded; otherwise a toast says that no instruction giver was chosen.
                if("1".equals(isHaveQpPerson)){
                    intent.setClass(ExamineDetailActivity.this, SummaryActivity.class);
                    intent.putExtra("type",djtype);
                    startActivity(intent);
                    finish();

                }else{
                    ToastUtils.show("未选择批示人,不能完成归档操作");
                }
                break;
        }

    }
    private void bottomPop() {
        // Deletion runs only after the user confirms; cancel does nothing.
        SelectDialog.show(this, "提示", "文件删除后将无法恢复！", "确定", (dialog, which) -> {
            DialogUtil.dialogShow(this,"删除中...");
            // Whatever the delete call returns, the observer posts "refresh" on the "refresh"
            // channel of LiveDataBus, so listeners can reload, and then closes the screen.
            viewModel.deleteFile(djid,djtype,wjbt).observe(this, result -> {
                LiveDataBus.get().with("refresh").setValue("refresh");
                finish();
            });
        }, "取消", (dialog, which) -> {

        });



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                // Back only finishes the activity, and returning false bypasses the default
                // handling.
                return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}
