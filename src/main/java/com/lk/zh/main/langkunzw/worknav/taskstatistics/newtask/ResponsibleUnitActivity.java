/*
 * Lists top-level responsible units from getResUnitList with the same name filter as the leader
 * screen, and either returns the chosen unit or drills into its sub-departments. A unit without
 * children is returned at once as an OK result. A unit with children opens
 * ResponsibleUnitSecondActivity, which may later close this screen itself. nameList keeps the full
 * list, while searchList, shared with the adapter, holds what the search leaves visible.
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

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter.ResponsibleUnitAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.ResponsibleUnitBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 责任单位
 */
public class ResponsibleUnitActivity extends MeetBaseActivity {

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
        // The layout is shared with the sub-department screen; at this top level both lower-level
        // name labels are hidden, while the second screen shows tv_second_dept.
        tv_toolbar_title.setText("责任单位");
        tv_second_dept.setVisibility(View.GONE);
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
            // position indexes the adapter's current, possibly filtered list, not nameList.
            ResponsibleUnitBean.DataBean dataBean = (ResponsibleUnitBean.DataBean) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("name", dataBean.getName());
            intent.putExtra("deptId", dataBean.getId());
            // The same three extras serve both outcomes: the caller reads them as the result, and
            // the second-level screen reads companyId and name from them.
            intent.putExtra("companyId", dataBean.getCompanyId());
            if (!dataBean.isHasChildren()) {
                setResult(RESULT_OK, intent);
                finish();
            } else {
                intent.setClass(ResponsibleUnitActivity.this, ResponsibleUnitSecondActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        //正在加载数据
        DialogUtil.dialogShow(ResponsibleUnitActivity.this, "加载中");
        viewModel.getResUnitList().observe(this, result -> {
            // Each result replaces nameList and is appended to searchList, the list the adapter
            // displays and the filter edits in place.
            nameList = result.getData();
            searchList.addAll(nameList);
            adapter.setNewData(searchList);
        });

        iv_back.setOnClickListener(view -> finish());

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
                // As on the leader screen, filtering rebuilds searchList from nameList: empty text
                // shows every unit, otherwise only units whose name contains the text.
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
