/*
 * Loads the people of the logged-in user's department, lets the user toggle each person's select
 * flag, and returns the selected people to the caller under "userMsg" with RESULT_OK. initEvent
 * runs after super.onCreate and relies on iv_back and the adapter already being set up by then.
 * The adapter shows userList itself, so toggles made in the list are what the commit button reads.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile;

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

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;
import com.lk.zh.main.langkunzw.meeting.receipt.repository.ReceiptMeetViewModel;
import com.lk.zh.main.langkunzw.worknav.superiorfile.adapter.SuperSelectPersonAdapter;

import java.util.ArrayList;

public class SelectDepPersonActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    SuperSelectPersonAdapter adapter;


    /**
     * Replaced by the fetched list only when that list is non-empty; otherwise it stays empty.
     */
    private ArrayList<MyDeptPersonBean.ListDataBean> userList = new ArrayList<>();
    /**
     * Filled only when commit is tapped, from the entries whose select flag is set.
     */
    private ArrayList<MyDeptPersonBean.ListDataBean> selectList = new ArrayList<>();

    private ReceiptMeetViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because it uses the bound back button and the adapter
        // created in initView.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_select_dep_person;
    }

    @Override
    protected void initView() {

        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new SuperSelectPersonAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Shown whenever the adapter data is empty, including when the fetch returns nothing.
        adapter.setEmptyView(R.layout.common_recycle_empty,recyclerView);

    }

    @Override
    protected void initData() {
        DialogUtil.dialogShow(this,"");
        // The department comes from TokenCache; the loading dialog shown just above appears before
        // the request.
        viewModel.getMyDeptPerson(TokenCache.getDEPARTMENT_ID()).observe(this, result -> {
            if (result.getListData() != null&&result.getListData().size()>0) {
                userList = result.getListData();
            }
            // Called even when the result is empty, so the empty view replaces any loading state.
            adapter.setNewData(userList);
        });
    }

    public void initEvent() {
        iv_back.setOnClickListener((v)->finish());
        //recycleview条目点击
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MyDeptPersonBean.ListDataBean data = (MyDeptPersonBean.ListDataBean) adapter.getData().get(position);
            // Toggles the select flag, which is separate from the send-message flag
            // CirculationActivity uses.
            if (data.getSelect()) {
                data.setSelect(false);
            } else {
                data.setSelect(true);
            }
            adapter.notifyItemChanged(position);
        });


        tv_commit.setOnClickListener((v) -> {
            // userList is the adapter's data, so the flags toggled in the list are read here.
            for(MyDeptPersonBean.ListDataBean userMsg:userList){
                if(userMsg.getSelect())
                    selectList.add(userMsg);
            }
            Intent intent=new Intent();
            // An ArrayList is Serializable, which lets CirculationActivity read it back with
            // getSerializableExtra.
            intent.putExtra("userMsg",selectList);
            setResult(RESULT_OK,intent);
            finish();
        });
    }
}
