/*
 * Shows the leaders of one department, fetched by the deptId extra, lets the user narrow them by
 * name and returns the tapped one to the caller. nameList holds the full server list and
 * searchList the filtered list shown by the adapter. The text watcher rebuilds searchList from
 * nameList on every edit.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter.RespPersonAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.RespPersonBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 责任领导
 */
public class RespPersonActivity extends MeetBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    RespPersonAdapter adapter;
    TaskViewModel viewModel;

    /**
     * nameList is replaced by each server result and never filtered; searchList is what the
     * adapter shows, and it is rebuilt from nameList.
     */
    List<RespPersonBean.DataBean> nameList = new ArrayList<>();
    List<RespPersonBean.DataBean> searchList = new ArrayList<>();

    @Override
    protected int intiLayout() {
        return R.layout.task_resp_leader_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);
        adapter = new RespPersonAdapter(new ArrayList<RespPersonBean.DataBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener((adapter, view, position) -> {
            // getData() is the adapter's current list, so position refers to the filtered results,
            // not to nameList.
            RespPersonBean.DataBean dataBean = (RespPersonBean.DataBean) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("name",dataBean.getName());
            // The tapped person's id travels under the key deptId, together with the name, as an
            // OK result, and the screen then closes.
            intent.putExtra("deptId",dataBean.getId());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        //正在加载数据
        DialogUtil.dialogShow(RespPersonActivity.this, "加载中");

        viewModel.getResPersonList(intent.getStringExtra("deptId")).observe(this, result -> {
            nameList = result.getData();
            searchList.addAll(nameList);
            // searchList is handed to the adapter here, and the filter later edits this list in
            // place before calling notifyDataSetChanged.
            adapter.setNewData(searchList);
        });
        initEvent();
    }

    private void initEvent() {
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
                // Filtering starts over from nameList on each change. Empty text restores the full
                // list; otherwise an entry stays when its name contains the text as a
                // case-sensitive substring, so typing 王 keeps every name that has that character.
                searchList.clear();
                if (TextUtils.isEmpty(text)) {
                    searchList.addAll(nameList);
                } else {
                    for (RespPersonBean.DataBean dataBean : nameList) {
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
