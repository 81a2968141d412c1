/*
 * Lists the departments under one top-level unit, loaded with that unit's companyId, and lets the
 * user filter them by name. Choosing a department with no children publishes its name and id on
 * the SecondDeptMsg bus channel and closes both this screen and ResponsibleUnitActivity, so the
 * choice reaches its listener without an activity result. A department with children opens
 * ResponsibleUnitThirdActivity with the first-level name, its own name and ids. Filtering keeps
 * the full list in nameList and rebuilds searchList, the adapter's list, on each edit.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter.ResponsibleUnitAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.ResponsibleUnitBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级部门下的二级部门
 */
public class ResponsibleUnitSecondActivity extends MeetBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_second_dept)
    TextView tv_second_dept;
    @BindView(R.id.tv_third_dep)
    TextView tv_third_dep;

    /**
     * Name of the parent unit, taken from the name extra and passed on to the third level.
     */
    String firstName;
    ResponsibleUnitAdapter adapter;
    TaskViewModel viewModel;

    List<ResponsibleUnitBean.DataBean> nameList = new ArrayList<>();
    List<ResponsibleUnitBean.DataBean> searchList = new ArrayList<>();

    @Override
    protected int intiLayout() {
        return R.layout.responsible_unit_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        tv_toolbar_title.setText("责任单位");
        // Only the third-level label is hidden; tv_second_dept is filled with the parent unit's
        // name in initData.
        tv_third_dep.setVisibility(View.GONE);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);
        adapter = new ResponsibleUnitAdapter(new ArrayList<ResponsibleUnitBean.DataBean>());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ResponsibleUnitBean.DataBean dataBean = (ResponsibleUnitBean.DataBean) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("secondName", dataBean.getName());
            intent.putExtra("firstName", firstName);
            intent.putExtra("companyId", dataBean.getCompanyId());
            intent.putExtra("deptId", dataBean.getId());
            if (!dataBean.isHasChildren()) {
                // The message joins name and id with a comma, so name 办公室 and id 12 give "办公室,12";
                // setValue is called from this click handler on the main thread.
                LiveDataBus.get().with("SecondDeptMsg").setValue(dataBean.getName() + "," + dataBean.getId());
                // The top-level screen is finished first so that closing this one does not return
                // to it.
                ActivityUtils.finishActivity(ResponsibleUnitActivity.class);
                finish();

            } else {
                intent.setClass(ResponsibleUnitSecondActivity.this, ResponsibleUnitThirdActivity.class);
                // parentId repeats the department's id, which deptId above already carries.
                intent.putExtra("parentId", dataBean.getId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // companyId and name are the extras that ResponsibleUnitActivity put on the intent for the
        // tapped top-level unit.
        String companyId = intent.getStringExtra("companyId");
        firstName = intent.getStringExtra("name");
        tv_second_dept.setText(firstName);

        //正在加载数据
        DialogUtil.dialogShow(ResponsibleUnitSecondActivity.this, "加载中");

        viewModel.getDeptList(companyId).observe(this, result -> {
            // As on the other pickers, each result replaces nameList and is appended to the list
            // the adapter shows.
            nameList = result.getData();
            searchList.addAll(nameList);
            adapter.setNewData(searchList);
        });

        iv_back.setOnClickListener(view -> finish());

        //根据搜索内容动态显示数据
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text restores every department; otherwise a department stays when its name
                // contains the text exactly as typed.
                searchList.clear();
                if (TextUtils.isEmpty(text)) {
                    searchList.addAll(nameList);
                } else {
                    for (ResponsibleUnitBean.DataBean dataBean : nameList) {
                        if (dataBean.getName().contains(text)) {
                            searchList.add(dataBean);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

        });
    }
}
