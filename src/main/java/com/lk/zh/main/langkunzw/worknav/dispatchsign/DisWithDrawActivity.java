/*
 * Lists the people a document can be withdrawn from, lets the user tick some of them, and submits
 * the withdrawal. initData loads candidates for the "DJID" extra through MySendFileViewModel. Each
 * tap flips a bean's select flag and keeps selectPerson in step. commitPerson joins the ticked IDs
 * and USER_IDs, and once the call emits it posts "refresh" on the bus and returns RESULT_OK.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter.WithDrawListAdapter;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.CheHuiPersonBean;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.viewmodel.MySendFileViewModel;

import java.util.ArrayList;
import java.util.List;

public class DisWithDrawActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_s)
    TextView tv_s;
    @BindView(R.id.rc_withdraw)
    RecyclerView rc_withdraw;
    private String djid;
    private String djtype;
    private String wjbt;
    MySendFileViewModel viewModel;
    WithDrawListAdapter adapter;
    private List<CheHuiPersonBean.DataBean.QpDataBean> listData=new ArrayList<>();
    /**
     * Number of ticked rows. commitPerson sends nothing and shows a toast while this is 0.
     */
    private int selectPerson=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent uses the adapter and the bound views created in initView, so it must run after
        // initView has run.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_withdraw_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel= ViewModelProviders.of(this).get(MySendFileViewModel.class);
        adapter=new WithDrawListAdapter(new ArrayList<>());
        rc_withdraw.setNestedScrollingEnabled(false);
        rc_withdraw.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_withdraw.setLayoutManager(new LinearLayoutManager(this));
        rc_withdraw.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        djid=intent.getStringExtra("DJID");
        djtype=intent.getStringExtra("DJTYPE");
        wjbt=intent.getStringExtra("wjbt");
        // The commit button is shown only when the server returns at least one candidate.
        // Otherwise tv_s says there is nobody to withdraw.
        viewModel.withDrawList(djid).observe(this, result -> {
            listData=result.getData().getQpData();
            adapter.setNewData(result.getData().getQpData());
            if (listData!=null&&listData.size()>0){
                tv_commit.setVisibility(View.VISIBLE);
            }else {
                tv_s.setText("没有可撤回人员");
            }
        });
    }

    private void initEvent(){
        iv_back.setOnClickListener(view -> finish());
        adapter.setOnItemClickListener(this);
        tv_commit.setOnClickListener(view -> commitPerson());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each tap flips one bean's flag and moves selectPerson by one, so the counter follows the
        // number of ticked rows.
        CheHuiPersonBean.DataBean.QpDataBean bean= (CheHuiPersonBean.DataBean.QpDataBean) adapter.getData().get(position);
        if (bean.isSelect()){
            bean.setSelect(false);
            selectPerson--;
        }else {
            bean.setSelect(true);
            selectPerson++;
        }
        adapter.notifyItemChanged(position);
    }
    /**
     * Selected rows are read from listData, each adding its ID and USER_ID followed by a comma to
     * two parallel strings in the same row order.
     */
    private void commitPerson(){
        StringBuilder dataId=new StringBuilder();
        StringBuilder userId=new StringBuilder();
        if (selectPerson>0){
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).isSelect()){
                    dataId.append(listData.get(i).getID());
                    dataId.append(",");
                    userId.append(listData.get(i).getUSER_ID());
                    userId.append(",");
                }
            }
            DialogUtil.dialogShow(this,"提交中");
            // Cutting the last character drops the trailing comma: IDs 12 and 34 build "12,34,"
            // and are sent as "12,34". The same happens for the user ids.
            viewModel.withdrawFile(dataId.toString().substring(0,dataId.length()-1),
                    userId.toString().substring(0,userId.length()-1),
                    wjbt,djid,djtype,"2").observe(this, result -> {
                // After the call emits, listeners on "refresh" receive "refresh", and the caller
                // gets RESULT_OK with no data before this screen closes.
                LiveDataBus.get().with("refresh").setValue("refresh");
                setResult(RESULT_OK);
                finish();
            });
        }else {
            ToastUtils.showShort("请选择撤回人员");
        }
    }
}
