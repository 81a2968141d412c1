/*
 * Lists the people a record can be withdrawn from and sends the chosen ones back to the server.
 * initData loads the list through WithdrawViewModel.withdrawList using the "DJID", "DJTYPE" and
 * "TYPE" extras. Row taps toggle each bean and keep selectList in step. commitPerson joins the
 * selected IDs and user IDs and calls withdrawFile, and on its result the screen posts "refresh"
 * on LiveDataBus, returns RESULT_OK and closes.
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
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.WithdrawAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.WithDrawBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.WithdrawViewModel;

import java.util.ArrayList;
import java.util.List;

public class WithdrawActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.rc_withdraw)
    RecyclerView rc_withdraw;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_s)
    TextView tv_s ;

    /**
     * Selected beans in tap order. commitPerson builds both ID strings from this list, so it must
     * match the beans' select flags.
     */
    private List<WithDrawBean> selectList = new ArrayList<>() ;

    WithdrawAdapter adapter;
    WithdrawViewModel viewModel;
    /**
     * wjbt and state come from the Intent and are only passed on to withdrawFile.
     */
    private String djid,djtype,wjbt,state;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_withdraw_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        viewModel = ViewModelProviders.of(this).get(WithdrawViewModel.class) ;
        adapter = new WithdrawAdapter(new ArrayList<>()) ;

        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent.
        rc_withdraw.setNestedScrollingEnabled(false);
        rc_withdraw.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_withdraw.setLayoutManager(new LinearLayoutManager(this));
        rc_withdraw.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent() ;
        djid = intent.getStringExtra("DJID") ;
        djtype = intent.getStringExtra("DJTYPE") ;
        String type = intent.getStringExtra("TYPE") ;
        wjbt = intent.getStringExtra("wjbt") ;
        state = intent.getStringExtra("state") ;

        DialogUtil.dialogShow(this,"加载中...");

        // Shows tv_commit only when the list has entries. A null or empty list instead makes tv_s
        // report that nobody can be withdrawn.
        viewModel.withdrawList(djid,djtype,type).observe(this,result->{
            adapter.setNewData(result.getListData());
            if (result.getListData()!=null && result.getListData().size()>0){
                tv_commit.setVisibility(View.VISIBLE);
            }else {
                tv_s.setText("没有可撤回人员");
            }
        });
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        adapter.setOnItemClickListener(this);
        tv_commit.setOnClickListener(view ->commitPerson());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the bean's flag and adds it to or removes it from selectList to match. Removal
        // uses equals.
        WithDrawBean bean = (WithDrawBean) adapter.getData().get(position) ;
        if (bean.isSelect()){
            bean.setSelect(false);
            selectList.remove(bean) ;
        }else {
            bean.setSelect(true);
            selectList.add(bean) ;
        }
        adapter.notifyItemChanged(position);
    }

    private void commitPerson() {
        // For each selected person, both builders append a value and a comma, and the last comma
        // is cut afterwards. Persons with IDs 7 and 9 give dataId "7,9". Both strings list the
        // same people in the same order.
        StringBuilder dataId = new StringBuilder() ;
        StringBuilder userId = new StringBuilder() ;
        // The guard is needed because with no selection the builders stay empty and substring(0,
        // -1) would throw. In that case only a toast is shown.
        if (selectList.size()>0){
            for (int i = 0 ;i<selectList.size() ;i++){
                dataId.append(selectList.get(i).getID()) ;
                dataId.append(",") ;

                userId.append(selectList.get(i).getUSER_ID()) ;
                userId.append(",") ;
            }

            DialogUtil.dialogShow(this,"提交中");
            viewModel.withdrawFile(dataId.toString().substring(0,dataId.length()-1),userId.toString().substring(0,userId.length()-1),wjbt,djid,djtype,state).observe(this,result->{
                // Any result counts as completion: "refresh" listeners are told, the caller
                // receives RESULT_OK, and the screen closes.
                LiveDataBus.get().with("refresh").setValue("refresh");
                setResult(RESULT_OK);
                finish();
            });
        }else {
            ToastUtils.showShort("请选择撤回人员");
        }
    }
}
