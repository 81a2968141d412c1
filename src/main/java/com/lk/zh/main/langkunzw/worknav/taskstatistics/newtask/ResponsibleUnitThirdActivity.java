/*
 * Shows the third-level responsible units under the unit whose id arrives as the "deptId" extra,
 * and narrows the list as the user types in the search box. nameList keeps the full server result,
 * while searchList is the list given to the adapter and is cleared and refilled in place on every
 * edit. Tapping a unit posts "name,id,parentId" on the LiveDataBus channel "ThirdDeptMsg", then
 * closes the first- and second-level picker screens and this one.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
 * 三级责任单位
 */

public class ResponsibleUnitThirdActivity extends MeetBaseActivity {

    TaskViewModel viewModel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_second_dept)
    TextView tv_second_dept;
    @BindView(R.id.tv_third_dep)
    TextView tv_third_dep;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;


    ResponsibleUnitAdapter adapter;

    /**
     * Full, unfiltered result of the last load; the search filter reads from it and never changes
     * it.
     */
    List<ResponsibleUnitBean.DataBean> nameList = new ArrayList<>();
    /**
     * Holds what the adapter shows; filtering works only because this same list object stays in
     * the adapter and is refilled in place.
     */
    List<ResponsibleUnitBean.DataBean> searchList = new ArrayList<>();
    /**
     * Id of the second-level unit this screen was opened for; it is sent back as the third field
     * of the selected message.
     */
    private String parentId;

    @Override
    protected int intiLayout() {
        return R.layout.responsible_unit_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        tv_toolbar_title.setText("责任单位");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);

        adapter = new ResponsibleUnitAdapter(new ArrayList<ResponsibleUnitBean.DataBean>());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The bean is read from the adapter's current data, so a position in a filtered list maps
        // to the unit actually shown.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ResponsibleUnitBean.DataBean bean = (ResponsibleUnitBean.DataBean) adapter.getData().get(position);
            // Fields are joined by commas in the order name, id, parent id, which the receiver
            // splits on ","; for example "Unit A,42,7".
            LiveDataBus.get().with("ThirdDeptMsg").setValue(bean.getName() + "," + bean.getId() + "," + parentId);

            // The earlier picker screens are closed along with this one, so the user lands back on
            // the screen that opened the unit chain.
            ActivityUtils.finishActivity(ResponsibleUnitActivity.class);
            ActivityUtils.finishActivity(ResponsibleUnitSecondActivity.class);
            finish();
        });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        parentId = intent.getStringExtra("parentId");//parentId  直接父级
        tv_second_dept.setText(intent.getStringExtra("firstName"));
        tv_third_dep.setText(intent.getStringExtra("secondName"));

        DialogUtil.dialogShow(this, "加载中");
        // The response replaces nameList and is appended to searchList, and searchList is then
        // handed to the adapter.
        viewModel.getThirdDeptList(intent.getStringExtra("deptId")).observe(this, result -> {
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
                // Example: with "Finance Office" and "Education Office", typing "Fin" keeps only
                // the first, and clearing the text restores both; the match is a case-sensitive
                // substring test.
                String searchText = s.toString();
                searchList.clear();
                if (TextUtils.isEmpty(searchText)) {//如果内容为空，显示所有的数据
                    searchList.addAll(nameList);
                } else {
                    for (ResponsibleUnitBean.DataBean str : nameList) {
                        if (str.getName().contains(searchText)) {
                            searchList.add(str);
                        }
                    }
                }
                // A full refresh is used because the list contents change arbitrarily rather than
                // item by item.
                adapter.notifyDataSetChanged();
            }
        });
    }

}
