/*
 * Shows the people attached to a document step, lets the user add more through
 * SelectPersonActivity, lets them pick which people get an SMS, and then submits the whole list.
 * initData seeds selectList from the "address" extra as locked entries. A pick that returns on
 * request code 300 replaces selectList and re-enables tv_commit. selectCount and isSelectAll
 * mirror the sendMsg flags, so the all-select control stays in step with single taps. On success
 * the submit closes two detail screens, posts "singing" on the "refresh" bus channel and finishes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter.AddPersonAdapter;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.viewmodel.MySendFileViewModel;
import com.lk.zh.main.langkunzw.worknav.selectperson.SelectPersonActivity;
import com.lk.zh.main.langkunzw.worknav.selectperson.SelectPersonBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddLinkPersonActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_all_select)
    ImageView iv_all_select;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;
    @BindView(R.id.rc_link)
    RecyclerView rc_link;
    private String djid;
    private String type;
    private String rylx;
    private AddPersonAdapter adapter;
    ArrayList<String[]> initAdress =new ArrayList<>();
    /**
     * Number of people passed in through the "address" extra. commitPerson requires the list to
     * grow beyond this number.
     */
    private int hasSelectCount=0;
    ArrayList<SelectPersonBean> selectList = new ArrayList<>();
    /**
     * True while every selectable entry has sendMsg set. It decides whether the next all-select
     * tap clears the entries or marks them.
     */
    private boolean isSelectAll=false;
    private int selectCount=0;
    private HashMap<String ,String>map;
    MySendFileViewModel viewModel;
    @Override
    protected int intiLayout() {
        return R.layout.file_add_link_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel= ViewModelProviders.of(this).get(MySendFileViewModel.class);
        adapter=new AddPersonAdapter(new ArrayList<>());
        rc_link.setLayoutManager(new LinearLayoutManager(this));
        rc_link.setAdapter(adapter);
        // Listeners first: the disabling below must hold until a pick comes back.
        initEvent();
        tv_commit.setAlpha(0.5f);
        tv_commit.setClickable(false);
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        djid=intent.getStringExtra("djid");
        type=intent.getStringExtra("type");
        rylx=intent.getStringExtra("rylx");
        Type typeToken = new TypeToken<ArrayList<String[]>>(){}.getType();
        // each entry: userId, userName, deptName, deptId
        if (Tools.mGson().fromJson(getIntent().getStringExtra("address"), typeToken) !=null)
        {
            // Only a non-null parse fills the list. Otherwise selectList stays empty and
            // hasSelectCount stays 0.
            initAdress=Tools.mGson().fromJson(getIntent().getStringExtra("address"), typeToken);
            hasSelectCount=initAdress.size();
            map=new HashMap<>();
            for (int i = 0; i < initAdress.size(); i++) {
                SelectPersonBean bean=new SelectPersonBean();
                bean.setUserId(initAdress.get(i)[0]);
                bean.setUserName(initAdress.get(i)[1]);
                bean.setDeptName(initAdress.get(i)[2]);
                bean.setDeptId(initAdress.get(i)[3]);
                // People who were passed in start without SMS and cannot be toggled, so
                // selectableCount never counts them.
                bean.setSendMsg(false);
                bean.setEnbaleSelect(false);
                selectList.add(bean);
            }
        }
        adapter.setNewData(selectList);
    }

    private void initEvent(){
        iv_back.setOnClickListener(view -> finish());
        ll_add.setOnClickListener(view -> {
            Intent intent = new Intent(this, SelectPersonActivity.class);
            intent.putExtra("title", "选择人员");
            // The current entries go to the picker as "userMsg". Its result comes back through
            // onActivityResult with code 300.
            intent.putExtra("userMsg", (ArrayList) adapter.getData());
            startActivityForResult(intent, 300);
        });
        tv_commit.setOnClickListener(view ->commitPerson());
        // Taps only toggle the SMS flag, and only on entries whose enbaleSelect is true. Locked
        // entries get a toast instead.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SelectPersonBean str= (SelectPersonBean) adapter.getData().get(position);
            if (str.getEnbaleSelect()){
                itemSelect(str,position);
            }else {
                ToastUtils.showShort("已发送人员不能再次发送短信");
            }

        });

        iv_all_select.setOnClickListener(view ->
            allSelect()
        );


    }

    /**
     * selectCount tracks how many entries have sendMsg set. The all-select control switches to
     * "取消" once the count equals the number of selectable entries. Clearing any single entry
     * resets it to "全选".
     */
    private void itemSelect(SelectPersonBean str, int position) {
        if (str.isSendMsg()){
            selectCount--;
            str.setSendMsg(false);
            isSelectAll=false;
            tv_all_select.setText("全选");
            iv_all_select.setImageResource(R.drawable.not_select);
        }else {
            selectCount++;
            if (selectCount ==selectableCount()){
                isSelectAll=true;
                tv_all_select.setText("取消");
                iv_all_select.setImageResource(R.drawable.select);
            }
            str.setSendMsg(true);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Clearing sets selectCount to 0 and clears every entry. Selecting sets selectCount to the
     * number of entries with enbaleSelect and marks only those. isSelectAll flips even when the
     * list is empty and the loop does not run.
     */
    private void allSelect(){
        for (int i = 0; i < selectList.size(); i++) {
            if (isSelectAll){
                selectCount=0;
                selectList.get(i).setSendMsg(false);
                tv_all_select.setText("全选");
                iv_all_select.setImageResource(R.drawable.not_select);
            }else {
                selectCount=selectableCount();
                if (selectList.get(i).getEnbaleSelect()){
                    selectList.get(i).setSendMsg(true);
                }
                tv_all_select.setText("取消");
                iv_all_select.setImageResource(R.drawable.select);
            }
        }
        isSelectAll=!isSelectAll;
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts entries with enbaleSelect, which is the target that selectCount is compared against.
     * With three entries, one of which came from the "address" extra, it returns 2.
     */
    private int selectableCount(){
        int n=0;
        for (SelectPersonBean b : selectList) {
            if (b.getEnbaleSelect()) {
                n++;
            }
        }
        return n;
    }

    private void commitPerson(){
        // With two people passed in, hasSelectCount is 2, so at least three entries are needed
        // before anything is sent. An unchanged list only shows the toast.
        if (selectList.size()>0&&selectList.size()>hasSelectCount) {
            StringBuilder msgIds= new StringBuilder();
            List<Map<String,String>> addPersonList=new ArrayList<>();
            // Every entry, old and new, goes into the JSON payload as user_id, org_id and
            // user_name. Only entries with sendMsg add their id to msgIds.
            for (int i = 0; i < selectList.size(); i++) {
                Map<String,String> map=new HashMap<>();
                map.put("user_id",selectList.get(i).getUserId());
                map.put("org_id",selectList.get(i).getDeptId());
                map.put("user_name",selectList.get(i).getUserName());
                addPersonList.add(map);
                if (selectList.get(i).isSendMsg()) {
                    msgIds.append(selectList.get(i).getUserId());
                    msgIds.append(",");
                }
            }
            String msgId;
            // Drops the trailing comma: ids "a" and "b" give "a,b," and then "a,b". With no SMS
            // picks, msgId is empty.
            if (msgIds.length()>0) {
                msgId = msgIds.substring(0, msgIds.length() - 1);
            }else {
                msgId = "";
            }
            Gson gson=new Gson();
            String upStr=gson.toJson(addPersonList);
            DialogUtil.dialogShow(this,"提交中...");
            // Once the call emits, both detail screens are closed, listeners on "refresh" receive
            // "singing", and this screen finishes. The callback runs without looking at result.
            viewModel.addDisPerson(djid,type,rylx,msgId,upStr).observe(this, result -> {
                ActivityUtils.finishActivity(DraftDisDetailActivity.class);
                ActivityUtils.finishActivity(SignDetailActivity.class);
                LiveDataBus.get().with("refresh").setValue("singing");
                finish();
            });
        }else {
            ToastUtils.showShort("请添加人员");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 300) {
            if (data != null) {
                // The picker's list replaces selectList wholesale, so the counts are rebuilt from
                // its sendMsg flags instead of being adjusted.
                selectList = (ArrayList<SelectPersonBean>) data.getSerializableExtra("userMsg");
                selectCount=0;
                for (SelectPersonBean b : selectList) {
                    if (b.isSendMsg()) {
                        selectCount++;
                    }
                }
                // The selectCount>0 test keeps an empty or all-locked list, where both counts are
                // 0, from showing "取消".
                isSelectAll=selectCount>0&&selectCount==selectableCount();
                tv_all_select.setText(isSelectAll?"取消":"全选");
                iv_all_select.setImageResource(isSelectAll?R.drawable.select:R.drawable.not_select);
                // The all-select controls are made invisible rather than gone when the picker
                // returns nobody, so they still keep their space in the layout.
                if (selectList.size()>0){
                    tv_all_select.setVisibility(View.VISIBLE);
                    iv_all_select.setVisibility(View.VISIBLE);
                }else {
                    tv_all_select.setVisibility(View.INVISIBLE);
                    iv_all_select.setVisibility(View.INVISIBLE);
                }
                adapter.setNewData(selectList);
                // Commit becomes usable after any pick returns, even an empty one. commitPerson
                // still checks the size before sending.
                tv_commit.setAlpha(1f);
                tv_commit.setClickable(true);
            }
        }
    }
}
