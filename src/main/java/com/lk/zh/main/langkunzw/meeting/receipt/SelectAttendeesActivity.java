/*
 * Lets the user choose attendees from their department, mark chosen ones for a notification, and
 * add outside people, then submits the choice. Two LiveData observers feed userList: the
 * department list replaces it, and each successful outside addition appends a row that is already
 * selected. toggleSelect, sendMsgClick and allSelect keep the counters selectPerson and
 * selectCount and the select-all control in step with the select and sendMsg flags on each row.
 * save joins the flags into comma-separated id strings and, once the server accepts them, signals
 * a refresh and closes this screen along with ToDisposeDetailActivity.
 */
package com.lk.zh.main.langkunzw.meeting.receipt;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.receipt.adapter.SelectAttendeesAdapter;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;
import com.lk.zh.main.langkunzw.meeting.receipt.repository.ReceiptMeetViewModel;
import com.lk.zh.main.langkunzw.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 选与会人员 同拟定与会人员及通知页面
 * 还有添加外部人员
 */
public class SelectAttendeesActivity extends MeetBaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.iv_all_select)
    ImageView iv_all_select;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;
    @BindView(R.id.ll_linear2)
    LinearLayout ll_linear2;

    /**
     * Row taps on the select and notify icons reach toggleSelect and sendMsgClick through this
     * adapter's child-click listener.
     */
    SelectAttendeesAdapter adapter;
    private String mpid;
    private String meetId;
    /**
     * True while the select-all control shows its cancel state, which decides what the next tap on
     * it does.
     */
    private boolean isSelectAll = false;
    /**
     * Counts rows whose sendMsg is set; it is compared with userList.size() to decide when to show
     * select-all as done.
     */
    private int selectCount = 0;//通知
    /**
     * Counts rows whose select is set; save refuses to submit while it is 0.
     */
    private int selectPerson = 0;//选中人数
    private ReceiptMeetViewModel viewModel;
    /**
     * Holds the rows being edited; the counters above count flags on these rows.
     */
    private List<MyDeptPersonBean.ListDataBean> userList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_draw_attend;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .init();

        viewModel = ViewModelProviders.of(this).get(ReceiptMeetViewModel.class);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new SelectAttendeesAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mpid = getIntent().getStringExtra("mpid");
        meetId = getIntent().getStringExtra("meetId");
        tv_title.setText("拟定参会人员名单");
        tv_add.setText("添加更多参会人员");
        DialogUtil.dialogShow(this, "");
        //获取部门人员列表
        viewModel.getMyDeptPerson(TokenCache.getDEPARTMENT_ID()).observe(this, result -> {
            // An empty or null result keeps the current userList and leaves ll_linear2 as it is,
            // but the adapter still gets the list.
            if (result.getListData() != null && result.getListData().size() > 0) {
                userList = result.getListData();
                ll_linear2.setVisibility(View.VISIBLE);
            }
            adapter.setNewData(userList);
        });
        //添加更多参会人员
        viewModel.getAddOutLd().observe(this, result -> {
            // A successful addition counts as one more selected person and appends a row already
            // selected, using the current department, the org name and the person returned.
            if (result.isSuccess()) {
                selectPerson++;
                ToastUtils.show("成功");
                MyDeptPersonBean.ListDataBean resultData = new MyDeptPersonBean.ListDataBean();
                resultData.setORG_ID(TokenCache.getDEPARTMENT_ID());
                // Outside people are recorded under the user's own department id and org name.
                resultData.setORG_NAME(TokenCache.getORG_NAME());
                resultData.setP_NAME(result.getData().getP_NAME());
                resultData.setP_ID(result.getData().getP_ID());
                resultData.setSelect(true);
                userList.add(resultData);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(result.getMsg());
            }
        });
    }

    public void initEvent() {
        linearLayout.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        iv_all_select.setOnClickListener(view -> allSelect());
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyDeptPersonBean.ListDataBean bean = (MyDeptPersonBean.ListDataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_select:
                    toggleSelect(bean, position);
                    break;
                case R.id.iv_msg_select:
                    sendMsgClick(bean, position);
                    break;
            }
        });
    }

    /**
     * Deselecting a row removes one from selectPerson; selecting a row adds one. Only the changed
     * row is redrawn.
     */
    private void toggleSelect(MyDeptPersonBean.ListDataBean bean, int position) {
        if (bean.getSelect()) {
            selectPerson = selectPerson - 1;
            if (bean.getSendMsg()) {
                // Clears the mark as its own tap does, with the count and select-all state.
                sendMsgClick(bean, position);
            }
            bean.setSelect(false);
        } else {
            selectPerson = selectPerson + 1;
            bean.setSelect(true);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * 发送通知是否选择
     */
    private void sendMsgClick(MyDeptPersonBean.ListDataBean bean, int position) {
        // Clearing a mark always takes select-all out of its done state, because not every row is
        // marked any more.
        if (bean.getSendMsg()) {
            selectCount = selectCount - 1;
            bean.setSendMsg(false);
            isSelectAll = false;
            tv_all_select.setText("全选");
            iv_all_select.setImageResource(R.drawable.not_select);
        } else {
            // Only a selected row can be marked. For example, with 3 rows all selected and 2
            // marked, marking the third brings selectCount to 3, which equals userList.size(), so
            // select-all shows as done.
            if (bean.getSelect()) {
                selectCount = selectCount + 1;
                if (selectCount == userList.size()) {
                    isSelectAll = true;
                    tv_all_select.setText("取消");
                    iv_all_select.setImageResource(R.drawable.select);
                }
                bean.setSendMsg(true);
            } else {
                ToastUtils.show("请选择参会人员");
            }
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * 全选
     */
    private void allSelect() {
        // In the cancel state every mark is cleared and selectCount goes to 0. Otherwise every
        // selected row is marked, and only rows not yet marked add to selectCount, so a row is
        // never counted twice.
        for (int i = 0; i < userList.size(); i++) {
            if (isSelectAll) {
                selectCount = 0;
                userList.get(i).setSendMsg(false);
                tv_all_select.setText("全选");
                iv_all_select.setImageResource(R.drawable.not_select);
            } else {
                if (userList.get(i).getSelect()) {
                    if (!userList.get(i).getSendMsg()) {
                        selectCount = selectCount + 1;
                    }
                    userList.get(i).setSendMsg(true);
                    tv_all_select.setText("取消");
                    iv_all_select.setImageResource(R.drawable.select);
                }
            }
        }
        // The state flips after the loop, so the next tap does the opposite.
        isSelectAll = !isSelectAll;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        AddAttendPersonDialog dialog;
        switch (v.getId()) {
            case R.id.linearLayout:
                // The dialog gets the meeting and receipt ids so it can add an outside person to
                // this meeting.
                dialog = AddAttendPersonDialog.newInstance(meetId, mpid);
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.tv_commit:
                save();
                break;
        }
    }

    private void save() {
        String str = "";
        StringBuilder ids = new StringBuilder();
        StringBuilder msgIds = new StringBuilder();
        StringBuilder orgIds = new StringBuilder();
        // A quick check on the counter; the loop below checks the flags themselves as well.
        if (selectPerson == 0) {
            ToastUtils.show("请选择参会人员");
            return;
        }
        // Each selected row adds its person id and org id, and each marked row adds its person id,
        // all ending in a comma. For example, rows A (selected and marked) and B (selected) give
        // ids "A,B,", orgIds "orgA,orgB," and msgIds "A,".
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getSelect()) {
                ids.append(userList.get(i).getP_ID()).append(",");
                orgIds.append(userList.get(i).getORG_ID()).append(",");
            }
            if (userList.get(i).getSendMsg()) {
                msgIds.append(userList.get(i).getP_ID()).append(",");
            }
        }
        if (ids.length() > 0) {
            // str first holds the ids without the trailing comma, so an empty result stops the
            // submit.
            str = ids.substring(0, ids.length() - 1);
        }
        if (StringUtils.isEmpty(str)) {
            ToastUtils.show("请选择参会人员");
            return;
        }
        // str is then reused for the notification ids without the trailing comma ("A" in the
        // example), or the empty string when no row is marked.
        if (msgIds.length() > 0) {
            str = msgIds.substring(0, msgIds.length() - 1);
        } else {
            str = "";
        }
        DialogUtil.dialogShow(this, "提交中...");
        // ids is non-empty here, and orgIds gains one entry per selected row as well, so both
        // substrings are in range.
        viewModel.addAttendPerson(ids.toString().substring(0, ids.length() - 1), meetId,
                orgIds.toString().substring(0, orgIds.length() - 1), mpid, str)
                .observe(this, result -> {
                    // Runs for a successful result only (a refused one is toasted and never
                    // arrives). It posts on "refreshReceipt", closes ToDisposeDetailActivity,
                    // then closes this screen.
                    LiveDataBus.get().with("refreshReceipt").setValue("refreshReceipt");
                    ActivityUtils.finishActivity(ToDisposeDetailActivity.class);
                    finish();
                });
    }
}
