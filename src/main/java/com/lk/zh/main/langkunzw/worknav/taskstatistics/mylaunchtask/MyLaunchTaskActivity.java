/*
 * Shows the list of tasks the user has launched and lets them filter it, search it and open a
 * task's detail. Data flows one way: each `getMyLaunchList(keyword, type)` call on
 * `MyLaunchViewModel` leads to an emission on `getMyLaunchListLd()`, and the observer swaps the
 * adapter's whole list. The filter popup and the search button both go through that same call.
 * `taskType` is the state they share: the filter sets it and search reuses it. Tapping an item
 * that has no children opens `RootTaskDetailActivity`.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.adapter.MyLaunchListAdapter;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchListBean;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchviewmodel.MyLaunchViewModel;

import java.util.ArrayList;

public class MyLaunchTaskActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    /**
     * Rebuilt every time `tv_screen` is tapped; it is kept in a field so the option handlers can
     * dismiss the copy that is showing.
     */
    PopupWindow popupWindow;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText et_search;
    private MyLaunchListAdapter adapter;
    MyLaunchViewModel viewModel;
    /**
     * Last type chosen in the filter popup: "", "5" or "6". It stays null until an option is
     * picked, so a search made before that sends null as the type.
     */
    private String taskType;

    @Override
    protected int intiLayout() {
        return R.layout.task_my_launch_activity;
    }

    @Override
    protected void initView() {
        // Binding has to come first because every listener below reads the bound view fields; the
        // returned unbinder is handed to the base class.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                statusBarColor(R.color.white).
                statusBarDarkFont(true).
                init();
        // Starts with an empty list; rows appear only when the observer below delivers data.
        adapter=new MyLaunchListAdapter(new ArrayList<>(),this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // `ViewModelProviders.of(this)` scopes the view model to this activity, so it survives
        // configuration changes and the observer is tied to this activity's lifecycle.
        viewModel= ViewModelProviders.of(this).get(MyLaunchViewModel.class);
        viewModel.getMyLaunchListLd().observe(MyLaunchTaskActivity.this, myLaunchListBean -> {
            // `setNewData` replaces rather than appends, so each filter or search result fully
            // replaces the previous rows.
            adapter.setNewData(myLaunchListBean.getData());
        });
        tv_screen.setOnClickListener(view -> showNoneEffect());
        iv_back.setOnClickListener(view -> finish());
        iv_search.setOnClickListener(view -> {
            // Sends the typed keyword together with the type last chosen in the popup.
            viewModel.getMyLaunchList(et_search.getText().toString(),taskType);
        });
        // Only leaf tasks (without children) open the detail page
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The cast assumes every row in the adapter is a `DataBean`, which holds because only
            // `getData()` of the list bean is ever loaded.
            MyLaunchListBean.DataBean dataBean = (MyLaunchListBean.DataBean) adapter1.getData().get(position);
            if (dataBean.getChildren() == null || dataBean.getChildren().size() == 0) {
                // The item's id and `taskOrPlan` fill both the "beLong" extras and the plain
                // extras. `RootTaskDetailActivity` reads all four and passes them to
                // `getMyTaskDetail`.
                Intent intent = new Intent(this, RootTaskDetailActivity.class);
                intent.putExtra("beLongTaskId",dataBean.getId());
                intent.putExtra("beLongTaskOrPlan",dataBean.getTaskOrPlan());
                intent.putExtra("id",dataBean.getId());
                intent.putExtra("taskOrPlan",dataBean.getTaskOrPlan());
                intent.putExtra("taskTitle",dataBean.getName());
                intent.putExtra("taskType",dataBean.getTaskType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // A loading dialog is shown before the first request, which asks for everything (empty
        // keyword, empty type).
        DialogUtil.dialogShow(this,"...");
        viewModel.getMyLaunchList("","");
    }

    /**
     * Inflates the filter layout, shows it as a full-width dropdown under `tv_screen` (focusable),
     * and wires its three options.
     */
    private void showNoneEffect() {
        LayoutInflater inflater = (LayoutInflater) getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
        View vPopupWindow = inflater.inflate ( R.layout.task_screen_item, null, false);//引入弹窗布局
        popupWindow = new PopupWindow ( vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true );
        popupWindow.showAsDropDown(tv_screen);

        TextView tv_all = vPopupWindow.findViewById(R.id.tv_all);
        TextView tv_year = vPopupWindow.findViewById(R.id.tv_year);
        TextView tv_ls = vPopupWindow.findViewById(R.id.tv_ls);

        // Each option does the same four steps: relabel `tv_screen`, store `taskType`, reload with
        // an empty keyword (ignoring any typed search text), and dismiss the popup.
        tv_all.setOnClickListener(view -> {
            tv_screen.setText("全部");
            taskType="";
            viewModel.getMyLaunchList("","");
            popupWindow.dismiss();
        });
        tv_year.setOnClickListener(view -> {
            tv_screen.setText("年度任务");
            taskType="5";
            viewModel.getMyLaunchList("","5");
            popupWindow.dismiss();
        });
        tv_ls.setOnClickListener(view -> {
            tv_screen.setText("临时交办任务");
            taskType="6";
            viewModel.getMyLaunchList("","6");
            popupWindow.dismiss();
        });
    }
}
