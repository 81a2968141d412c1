/*
 * Shows the leaders from TaskViewModel's respLeader answer in a list that the search box filters
 * by name, and returns the tapped leader to the caller. initView creates the adapter and the view
 * model, and initData, which needs both, starts the request and hooks up the search box. Each
 * answer fills nameList, while searchList holds the subset on screen. The tap handler reads the
 * row that is shown, so a position in a filtered list still picks the right leader.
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
import com.lk.zh.main.langkunzw.worknav.taskstatistics.adapter.RespLeaderAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository.RespLeaderBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 交办领导: picks the leader who assigns the task. Like RespPersonActivity, the choice goes back as
 * "name" and, under the key "deptId", the leader's id.
 */
public class RespLeaderActivity extends MeetBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    RespLeaderAdapter adapter;
    TaskViewModel viewModel;

    /**
     * nameList holds every leader of the last answer and is the list each filter pass reads.
     * searchList holds the rows on screen and is the list handed to the adapter, so it is edited
     * in place rather than replaced.
     */
    List<RespLeaderBean.DataBean> nameList = new ArrayList<>();
    List<RespLeaderBean.DataBean> searchList = new ArrayList<>();

    @Override
    protected int intiLayout() {
        return R.layout.task_resp_leader_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        viewModel = ViewModelProviders.of(this).get(TaskViewModel.class);
        adapter = new RespLeaderAdapter(new ArrayList<RespLeaderBean.DataBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the row from the adapter's current data, not from nameList, because after
            // filtering the position counts rows of the shown list.
            RespLeaderBean.DataBean dataBean = (RespLeaderBean.DataBean) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("name", dataBean.getName());
            intent.putExtra("deptId", dataBean.getId());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        DialogUtil.dialogShow(RespLeaderActivity.this, "加载中");
        viewModel.getRespLeader().observe(this, result -> {
            // Each answer replaces the full list and resets the shown list to all of it.
            nameList = result.getData();
            searchList.clear();
            searchList.addAll(nameList);
            adapter.setNewData(searchList);
        });

        iv_back.setOnClickListener(view -> finish());
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps names that contain the typed text anywhere, with case as typed. For names
                // 张三 and 李四, typing 张 leaves only 张三, and clearing the box restores both.
                String text = s.toString();
                searchList.clear();
                if (TextUtils.isEmpty(text)) {
                    searchList.addAll(nameList);
                } else {
                    for (RespLeaderBean.DataBean dataBean : nameList) {
                        if (dataBean.getName().contains(text)) {
                            searchList.add(dataBean);
                        }
                    }
                }
                // Only notifies the adapter, since searchList itself was refilled above.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
