/*
 * Lets the user pick a destination folder for a move. It loads the user's folders, drops the
 * aggregate "全部文件" entry and the folder passed in as folderId, and shows the rest in a two-column
 * grid. Tapping a folder returns its id as newFolderId with RESULT_OK and closes. Leaving through
 * the back button sets no result, so the caller gets no data.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.folder;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.filesign.viewmodel.FolderViewModel;

import java.util.ArrayList;
import java.util.List;

public class MoveSelectFolderActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.rc_folder)
    RecyclerView rc_folder;
    private List<FolderBean> list;
    private FolderViewModel viewModel;
    FolderAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_folder_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(FolderViewModel.class);
        adapter = new FolderAdapter(new ArrayList<>());
        // The grid neither nests its scrolling nor shows an overscroll effect.
        rc_folder.setNestedScrollingEnabled(false);
        rc_folder.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_folder.setLayoutManager(new GridLayoutManager(this, 2));
        rc_folder.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Must be non-null, since equals is called on it for each loaded folder.
        String folderId = intent.getStringExtra("folderId");
        tv_edit.setVisibility(View.GONE);
        DialogUtil.dialogShow(this, "加载中");
        viewModel.getUserFolder().observe(MoveSelectFolderActivity.this, result -> {
            list = result.getListData();
            // Walks backwards so a removal doesn't shift entries not yet checked; e.g. with [全部文件,
            // A, B] and folderId of B, index 2 and then index 0 are removed, leaving [A].
            for (int i = list.size() - 1; i >= 0; i--) {
                if ("全部文件".equals(list.get(i).getFolder_NAME()) || folderId.equals(list.get(i).getFolder_ID())) {
                    list.remove(i);
                }
            }
            adapter.setNewData(list);
        });
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the filtered list set with setNewData, so the returned id is one of the
        // remaining folders.
        FolderBean folderBean = (FolderBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("newFolderId", folderBean.getFolder_ID());
        setResult(RESULT_OK, intent);
        finish();
    }

}
