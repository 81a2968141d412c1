/*
 * Shows the year task list from TaskViewModel and lets the user select one first-level task, which
 * selects all its children and collects their IDs in childIds. The roles in TokenCache and the
 * selected item's isOwner decide whether the "next" button or the layout with the split buttons is
 * shown. LiveDataBus events can also change that visibility, add or remove child IDs, and replace
 * taskId. A button tap resolves taskId from the current selection and opens the split,
 * direct-assign or down-list screen. Results with request code 300 reload the list.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.MyReceiveEditActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.myreceivetask.MyReceiveSplitActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.adapter.YearTaskListAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.viewmodel.TaskViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class YearTaskListActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_fj_xf)
    TextView tv_fj_xf;
    @BindView(R.id.tv_zj_xf)
    TextView tv_zj_xf;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    private YearTaskListAdapter adapter;
    TaskViewModel viewModel;
    private String taskId;
    /**
     * IDs of the selected second-level tasks, kept in the order they were added; "next" sends them
     * joined by commas.
     */
    private List<String> childIds = new ArrayList<>();

    @Override
    protected int intiLayout() {
        return R.layout.task_year_list_activity;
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
        adapter = new YearTaskListAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);

        // A role containing only "A" shows tv_next, and a role containing only "B" shows the
        // split-button layout. With both, the choice waits for the tapped item's isOwner in
        // onItemClick. With neither, this code shows nothing.
        if (TokenCache.getROLE().contains("A") && !TokenCache.getROLE().contains("B")) {
            tv_next.setVisibility(View.VISIBLE);
        } else if (TokenCache.getROLE().contains("B") && !TokenCache.getROLE().contains("A")) {
            linearLayout.setVisibility(View.VISIBLE);
        }

        subscribeLd();
    }

    @Override
    protected void initData() {
        DialogUtil.dialogShow(this, "加载中...");
        // The observer is attached before refresh() starts the request, so the result reaches the
        // adapter.
        viewModel.getYearTaskListLd().observe(this, result -> {
            adapter.setNewData(result.getData());
        });
        refresh();
        initEvent();
    }

    private void refresh() {
        viewModel.getYearTaskList();
    }

    private void initEvent() {
        adapter.setOnItemClickListener(this);
        iv_back.setOnClickListener(view -> finish());
        tv_fj_xf.setOnClickListener(this);
        tv_zj_xf.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        YearTaskListBean.DataBean bean = (YearTaskListBean.DataBean) adapter.getData().get(position);
        List<YearTaskListBean.DataBean> firstList = adapter.getData();

        // Tapping an item that is already selected deselects it. This clears taskId, hides both
        // controls, and deselects its children. removeAll drops every copy of each child ID from
        // childIds, duplicates included.
        if (bean.getFirstSelect()) {
            taskId = "";
            linearLayout.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
            bean.setFirstSelect(false);
            for (YearTaskListBean.DataBean.ChildrenBean childrenBean : bean.getChildren()) {
                childrenBean.setSecondSelect(false);
                List<String> temp = Lists.newArrayList();
                if (childIds.contains(childrenBean.getId())) {
                    temp.add(childrenBean.getId());
                }
                childIds.removeAll(temp);
            }

        } else {
            // Otherwise the tapped item becomes the only selected one. Visibility changes here
            // only for a user who holds both roles.
            taskId = bean.getId();
            if (TokenCache.getROLE().contains("A") && TokenCache.getROLE().contains("B")) {
                if (bean.isOwner()) {
                    tv_next.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    tv_next.setVisibility(View.GONE);
                }
            }

            // Deselects every other first-level item and removes its children's IDs. After this,
            // childIds keeps only the tapped item's children and any IDs that do not belong to
            // another item.
            for (YearTaskListBean.DataBean firstData : firstList) {
                if (!Objects.equals(firstData.getId(), bean.getId())) {
                    firstData.setFirstSelect(false);
                    for (YearTaskListBean.DataBean.ChildrenBean secondData : firstData.getChildren()) {
                        secondData.setSecondSelect(false);
                        childIds.removeAll(Lists.newArrayList(secondData.getId()));
                    }
                }
            }
            bean.setFirstSelect(true);
            for (YearTaskListBean.DataBean.ChildrenBean childrenBean : bean.getChildren()) {
                childrenBean.setSecondSelect(true);
                // The contains check stops a child from being added twice when it is already in
                // the list from a bus event.
                if (!childIds.contains(childrenBean.getId())) {
                    childIds.add(childrenBean.getId());
                }
            }
        }
        // The whole list is redrawn because one tap can change the selection flags on several
        // rows.
        adapter.notifyDataSetChanged();
    }

    private void subscribeLd() {
        LiveDataBus.get()
                .with("isOwner", String.class)
                .observe(this, s -> {
                    // Any string not listed here leaves both controls unchanged.
                    switch (s) {
                        case "onlyA_show":
                        case "aAndByes_show":
                            tv_next.setVisibility(View.VISIBLE);
                            linearLayout.setVisibility(View.GONE);
                            break;
                        case "onlyB_show":
                        case "aAndBno_show":
                            tv_next.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            break;
                        case "onlyA_hint":
                        case "onlyB_hint":
                        case "aAndByes_hint":
                            tv_next.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.GONE);
                            break;
                    }
                });

        // IDs added through "setTaskId" are appended without a duplicate check.
        LiveDataBus.get()
                .with("setTaskId", String.class)
                .observe(this, childIds::add);

        LiveDataBus.get()
                .with("delTaskId", String.class)
                .observe(this, e -> {
                    // Only the first matching entry is removed. The break is needed, because going
                    // on with the for-each loop after remove would throw
                    // ConcurrentModificationException.
                    for (String id : childIds) {
                        if (Objects.equals(e, id)) {
                            childIds.remove(e);
                            break;
                        }
                    }
                });

        // onClick overwrites this value whenever a first-level item is selected, so it only takes
        // effect while nothing is selected.
        LiveDataBus.get()
                .with("parentId", String.class)
                .observe(this, e -> taskId = e);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the request code used for both startActivityForResult calls. The reload replaces
        // the data, but taskId and childIds keep their previous values.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onClick(View view) {

        // If several items were flagged, the last one wins. If none is flagged, taskId keeps its
        // earlier value, from a tap or the "parentId" event.
        List<YearTaskListBean.DataBean> firstList = adapter.getData();
        for (YearTaskListBean.DataBean firstData : firstList) {
            if (firstData.getFirstSelect()) {
                taskId = firstData.getId();
            }
        }
        // StringUtils.isEmpty treats both null and "" as empty, so a cleared selection blocks all
        // three buttons.
        if (StringUtils.isEmpty(taskId)) {
            ToastUtils.showShort("请选择要分解的任务");
            return;
        }

        switch (view.getId()) {
            case R.id.tv_fj_xf://项目任务分解
                Intent intent = new Intent(this, MyReceiveSplitActivity.class);
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 300);
                break;
            case R.id.tv_zj_xf://直接分管
                Intent intent2 = new Intent(this, MyReceiveEditActivity.class);
                // Direct assignment passes the "direct" flag and an empty task name; the result is
                // not awaited.
                intent2.putExtra("flag", "direct");
                intent2.putExtra("taskId", taskId);
                intent2.putExtra("taskName", "");
                startActivity(intent2);
                break;
            case R.id.tv_next:
                StringBuilder ids = new StringBuilder();
                String childs = "";
                if (childIds.size() > 0) {
                    for (int i = 0; i < childIds.size(); i++) {
                        ids.append(childIds.get(i)).append(",");
                    }
                    // The trailing separator is removed, so ["a","b"] builds "a,b," and becomes
                    // "a,b". An empty list sends "".
                    childs = ids.toString().substring(0, ids.length() - 1);
                }
                Intent intent1 = new Intent(this, TaskDownListActivity.class);
                intent1.putExtra("taskId", taskId);
                intent1.putExtra("childIds", childs);
                intent1.putExtra("taskType", "year");
                // The same request code 300 is used, so a RESULT_OK return from the down-list
                // screen reloads this list.
                startActivityForResult(intent1, 300);

                break;
        }
    }


}
