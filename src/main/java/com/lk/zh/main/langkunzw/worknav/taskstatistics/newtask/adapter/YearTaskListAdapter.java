/*
 * Lists first-level tasks with a checkbox and a nested list of their second-level tasks. Tapping a
 * second-level row toggles its selection, clears selections in every other first-level group, and
 * sets the parent checkbox to checked only when all of its children are selected. Each tap posts
 * the tapped row's id and its parent's id on LiveDataBus. It also posts a button state string
 * under "isOwner", chosen from the role string in TokenCache and, when both roles are present,
 * from the tapped row's owner flag.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.repository.YearTaskListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class YearTaskListAdapter extends BaseQuickAdapter<YearTaskListBean.DataBean, BaseViewHolder> {
    public YearTaskListAdapter(@Nullable List<YearTaskListBean.DataBean> data) {
        super(R.layout.task_year_list_item,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, YearTaskListBean.DataBean item) {
        // firstSelect is recomputed by clickSecondButton after each tap, so this checkbox follows
        // the children.
        if (item.getFirstSelect()){
            helper.setImageResource(R.id.iv_check, R.drawable.checkbox_yes);
        }else {
            helper.setImageResource(R.id.iv_check, R.drawable.checkbox_no);
        }
        helper.setText(R.id.tv_task_name,item.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Rebuilt on every bind, so the notifyDataSetChanged below also refreshes the checkboxes
        // of groups that lost their selection.
        YearTaskSecondListAdapter adapter = new YearTaskSecondListAdapter(item.getChildren());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            YearTaskListBean.DataBean.ChildrenBean bean = (YearTaskListBean.DataBean.ChildrenBean) adapter1.getData().get(position);
            // Rows already sent cannot be toggled; YearTaskSecondListAdapter also hides their
            // checkbox.
            if (bean.getSend()){
                ToastUtils.show("此任务已下发");
                return;
            }
            // The flag is cleared before judgeRoleHintButton counts, so the count excludes the row
            // just deselected.
            if (bean.getSecondSelect()){
                LiveDataBus.get().with("delTaskId").setValue(bean.getId());
                LiveDataBus.get().with("parentId").setValue(item.getId());
                bean.setSecondSelect(false);
                judgeRoleHintButton(adapter1.getData());
            }else {
                LiveDataBus.get().with("setTaskId").setValue(bean.getId());
                LiveDataBus.get().with("parentId").setValue(item.getId());
                judgeRoleShowButton(bean);
                // Selecting a row under one first-level task clears every row in the other groups;
                // for example, with a row selected under X, tapping a row under Y unchecks X and
                // all of X's children.
                List<YearTaskListBean.DataBean> data = this.getData();
                for (YearTaskListBean.DataBean firstData: data){
                    if (!Objects.equals(firstData.getId(), item.getId())){
                        firstData.setFirstSelect(false);
                        for (YearTaskListBean.DataBean.ChildrenBean secondData: firstData.getChildren()){
                            secondData.setSecondSelect(false);
                        }
                    }
                }
                bean.setSecondSelect(true);
            }
            adapter.notifyItemChanged(position);
            clickSecondButton(adapter1.getData(), item);
            // Rebinds every first-level row so groups cleared above show their new state.
            notifyDataSetChanged();
        });
    }

    /**
     * Checks the parent only when every child is selected: with 3 children and 2 selected it stays
     * unchecked, with 3 of 3 it is checked.
     */
    private void clickSecondButton(List<YearTaskListBean.DataBean.ChildrenBean> data, YearTaskListBean.DataBean item) {

        List<String> list = new ArrayList<>();
        for (YearTaskListBean.DataBean.ChildrenBean secondDate: data){
            if (secondDate.getSecondSelect()){
                list.add("select");
            }
        }
        if (list.size() == data.size()){
            item.setFirstSelect(true);
        }else {
            item.setFirstSelect(false);
        }
    }

    private void judgeRoleShowButton(YearTaskListBean.DataBean.ChildrenBean bean) {
        // The role string is checked for containing "A" and "B"; if it has neither, nothing is
        // posted.
        if (TokenCache.getROLE().contains("A") && !TokenCache.getROLE().contains("B")){
            LiveDataBus.get().with("isOwner").setValue("onlyA_show");
        }else if (!TokenCache.getROLE().contains("A") && TokenCache.getROLE().contains("B")){
            LiveDataBus.get().with("isOwner").setValue("onlyB_show");
        }else if (TokenCache.getROLE().contains("A") && TokenCache.getROLE().contains("B")){
            if (bean.isOwner()){
                LiveDataBus.get().with("isOwner").setValue("aAndByes_show");
            }else {
                LiveDataBus.get().with("isOwner").setValue("aAndBno_show");
            }
        }
    }


    /**
     * Counts the children still selected: with 3 rows and 1 left selected it posts a "_show"
     * value, with 0 a "_hint" value; other counts post nothing.
     */
    private void judgeRoleHintButton(List<YearTaskListBean.DataBean.ChildrenBean> list) {
        List<String> myList = new ArrayList<>();

        for (YearTaskListBean.DataBean.ChildrenBean secondDate: list){
            if (secondDate.getSecondSelect()){
                myList.add("select");
            }
        }

        if (TokenCache.getROLE().contains("A") && !TokenCache.getROLE().contains("B")){
            if (myList.size()<list.size() && myList.size()>0){
                LiveDataBus.get().with("isOwner").setValue("onlyA_show");
            }else if (myList.size()==0){
                LiveDataBus.get().with("isOwner").setValue("onlyA_hint");
            }
        }else if (!TokenCache.getROLE().contains("A") && TokenCache.getROLE().contains("B")){
            if (myList.size()<list.size() && myList.size()>0){
                LiveDataBus.get().with("isOwner").setValue("onlyB_show");
            }else if (myList.size()==0){
                LiveDataBus.get().with("isOwner").setValue("onlyB_hint");
            }
        }else if (TokenCache.getROLE().contains("A") && TokenCache.getROLE().contains("B")){
            // With both roles this path always posts the "aAndByes" values, without looking at any
            // row's owner flag.
            if (myList.size()<list.size() && myList.size()>0){
                LiveDataBus.get().with("isOwner").setValue("aAndByes_show");
            }else if (myList.size()==0){
                LiveDataBus.get().with("isOwner").setValue("aAndByes_hint");
            }
        }
    }
}
