/*
 * Shows one folder's documents in a pull-to-refresh, paged list, or every document when the title
 * extra equals "全部文件". It lets the user pick rows to delete or move. Outside edit mode a row tap
 * requests storage permissions and then opens SignActivity. In edit mode a tap toggles the row's
 * isSelect flag and records its DJID in moveMap. Each page from FolderViewModel goes through
 * afterRefreshLoadMore, which appends to or replaces the adapter data. A move is a round trip:
 * tv_move fills sb and opens MoveSelectFolderActivity, and onActivityResult pairs the returned
 * newFolderId with that same sb.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.folder;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.httputils.result.PageResult;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.worknav.filesign.viewmodel.FolderViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.SignActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class FolderListActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_add_file)
    TextView tv_add_file;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_move_del)
    LinearLayout ll_move_del;
    @BindView(R.id.tv_move)
    TextView tv_move;
    @BindView(R.id.tv_del)
    TextView tv_del;

    FolderViewModel viewModel;
    private String title;
    private String folderId;
    /**
     * 1-based page index; onRefresh resets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int pageNum = 1;//默认显示第一页
    private FolderListAdapter adapter;
    /**
     * True while in edit mode: row taps toggle selection instead of opening the document.
     */
    private boolean isSelected = false;
    /**
     * Maps adapter position to the DJID of each selected row; SparseArray iterates in ascending
     * key order, so ids are joined in list order. It is cleared after every delete or move and on
     * leaving edit mode, since positions change once the list reloads.
     */
    private SparseArray<String> moveMap = new SparseArray<>();
    List<FolderListBean> listBeans;
    /**
     * Reused buffer for the comma-joined ids; the move path builds it before launching
     * MoveSelectFolderActivity and reads it again in onActivityResult, so nothing may rebuild it
     * in between.
     */
    StringBuilder sb = new StringBuilder();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_folder_detail_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(FolderViewModel.class);
        adapter = new FolderListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.common_recycle_empty, recyclerView);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        folderId = intent.getStringExtra("folderId");
        tv_title.setText(title);
        // The aggregate view has no edit mode, so its edit and complete buttons are hidden and its
        // rows can never be selected for delete or move.
        if ("全部文件".equals(title)) {
            tv_edit.setVisibility(View.GONE);
            tv_complete.setVisibility(View.GONE);
            viewModel.getAllList(pageNum).observe(this, mapPageResult -> afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter));
        } else {
            viewModel.getFolderList(folderId, pageNum).observe(this, mapPageResult -> {
                listBeans = mapPageResult.getListData();
                afterRefreshLoadMore(smartRefreshLayout, mapPageResult, adapter);
            });
        }
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        tv_add_file.setOnClickListener(this);
        tv_move.setOnClickListener(this);
        tv_del.setOnClickListener(this);
    }

    public void refresh() {
        if ("全部文件".equals(title)) {
            // Only re-issues the request with the current pageNum; the returned value is not
            // observed here, so the list can change only through the observers registered in
            // initData.
            viewModel.getAllList(pageNum);
        } else {
            viewModel.getFolderList(folderId, pageNum);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FolderListBean bean = (FolderListBean) adapter.getData().get(position);
        // Edit mode: the first tap swaps the add button for the move/delete bar, then the row's
        // flag and its moveMap entry are toggled together.
        if (isSelected) {
            ll_move_del.setVisibility(View.VISIBLE);
            tv_add_file.setVisibility(View.GONE);
            if (bean.isSelect()) {
                bean.setSelect(false);
                moveMap.remove(position);
            } else {
                bean.setSelect(true);
                moveMap.put(position, bean.getDJID());
            }
            adapter.notifyItemChanged(position);
        } else {
            Intent intent = new Intent();
            // DJ_TYPE "3" or "4" opens SignActivity as "send"; any other value, including null, as
            // "receive".
            if ("3".equals(bean.getDJ_TYPE()) || "4".equals(bean.getDJ_TYPE())) {
                intent.putExtra("ReceiveOrSend", "send");
            } else {
                intent.putExtra("ReceiveOrSend", "receive");
            }
            intent.putExtra("rylx", "");
            intent.putExtra("type", bean.getDJ_TYPE());
            intent.putExtra("djid", bean.getDJID());
            intent.putExtra("flag", "1");
            // SignActivity starts only from this callback, which is handed to PermissionUtil with
            // the two storage permissions; the lambda captures intent and sets its target class
            // here.
            Action<List<String>> action = data -> {
                intent.setClass(FolderListActivity.this, SignActivity.class);
                startActivity(intent);
            };
            PermissionUtil.requestPermission(this, action, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    @Override
    public <T> void afterRefreshLoadMore(SmartRefreshLayout refreshLayout, PageResult<T> result, BaseQuickAdapter adapter) {
        // Loading means a pull-up load-more is in progress, so the new page is appended; any other
        // state counts as a refresh or first load, and the old rows are cleared first. Example: 20
        // rows shown, page 2 returns 20 with hasNext false, giving 40 rows and no further
        // load-more.
        if (refreshLayout.getState() == RefreshState.Loading) {
            if (!result.isHasNext()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(!result.isHasNext());
            adapter.getData().clear();
        }
        adapter.getData().addAll(result.getListData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                tv_add_file.setVisibility(View.VISIBLE);
                ll_move_del.setVisibility(View.GONE);
                tv_edit.setVisibility(View.GONE);
                tv_complete.setVisibility(View.VISIBLE);
                isSelected = true;
                break;
            case R.id.tv_complete:
                clickComplete();
                break;
            case R.id.tv_del:
                // Builds "a,b," from the selected DJIDs; with nothing selected the break leaves
                // the switch before any dialog or request.
                if (moveMap.size() > 0) {
                    sb.setLength(0);
                    for (int i = 0; i < moveMap.size(); i++) {
                        sb.append(moveMap.valueAt(i)).append(",");
                    }
                } else {
                    // nothing selected, nothing to remove
                    break;
                }
                DialogUtil.dialogShow(this, "移除中...");
                // Strips the trailing comma, so DJIDs a and c at positions 0 and 2 are sent as
                // "a,c" with the current folder id; on the result the list reloads from page 1.
                viewModel.deleteFolder(sb.toString().substring(0, sb.toString().length() - 1), folderId).observe(this, result -> {
                    pageNum = 1;
                    moveMap.clear();
                    refresh();
                });
                break;
            case R.id.tv_move:
                Intent intent = new Intent(this, MoveSelectFolderActivity.class);
                intent.putExtra("folderId", folderId);
                // Cleared before filling so ids from an earlier delete are not reused;
                // onActivityResult reads sb exactly as left here.
                sb.setLength(0);
                if (moveMap.size() > 0) {
                    for (int i = 0; i < moveMap.size(); i++) {
                        sb.append(moveMap.valueAt(i)).append(",");
                    }
                }
                startActivityForResult(intent, 303);
                break;
            case R.id.tv_add_file:
                Intent intent1 = new Intent(this, AllFolderListActivity.class);
                intent1.putExtra("folderId", folderId);
                startActivityForResult(intent1, 300);
                break;
            default:
                break;
        }
    }

    /**
     * Leaves edit mode and clears the isSelect flag on every loaded row, across all loaded pages.
     */
    private void clickComplete() {
        tv_add_file.setVisibility(View.GONE);
        ll_move_del.setVisibility(View.GONE);
        tv_edit.setVisibility(View.VISIBLE);
        tv_complete.setVisibility(View.GONE);
        ll_move_del.setVisibility(View.GONE);
        isSelected = false;
        // Dropping the recorded ids along with the flags keeps a later delete or move from sending
        // rows no longer marked.
        moveMap.clear();
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                refresh();
                clickComplete();
                break;
            case 303:
                // No data means MoveSelectFolderActivity closed without a pick, e.g. through its
                // back button, so no move happens and edit mode stays on.
                if (data == null) return;
                // sb still holds the ids built when tv_move was tapped; the destination is the
                // newFolderId the picker returned.
                viewModel.moveToOther(sb.toString(), folderId, data.getStringExtra("newFolderId")).observe(this, result -> {
                    pageNum = 1;
                    moveMap.clear();
                    refresh();
                    tv_edit.setVisibility(View.VISIBLE);
                    tv_complete.setVisibility(View.GONE);
                    tv_add_file.setVisibility(View.GONE);
                    ll_move_del.setVisibility(View.GONE);
                });
                break;
        }
    }

}
