/*
 * Shows the user's folders in a two-column grid followed by an add tile, and lets the user open,
 * create, rename or delete folders. When started with flag "move", tapping a folder instead
 * returns its id as the activity result. isEdit decides whether taps open folders or show the
 * rename and delete menu. The list field is the shared data that each ViewModel callback changes
 * and hands back to the adapter.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.folder;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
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

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.InputDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.filesign.viewmodel.FolderViewModel;

import java.util.ArrayList;
import java.util.List;

public class FolderActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rc_folder)
    RecyclerView rc_folder;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    private FolderViewModel viewModel;
    FolderAdapter adapter;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    /**
     * Set by tv_edit and cleared by tv_complete. While true, taps on user folders open the bottom
     * menu instead of the folder.
     */
    private boolean isEdit = false;
    /**
     * The order matters, because bottomPop's switch reads index 0 as rename and index 1 as delete.
     */
    List<String> MenuList;
    /**
     * Replaced by every result that reaches the observer in initData. The add tile is always its
     * last element.
     */
    private  List<FolderBean> list;
    private String flag;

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

        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(FolderViewModel.class);

        adapter = new FolderAdapter(new ArrayList<>());
        rc_folder.setNestedScrollingEnabled(false);
        rc_folder.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_folder.setLayoutManager(new GridLayoutManager(this,2));
        rc_folder.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        flag = getIntent().getStringExtra("flag");
        // In move mode the edit button is hidden, so isEdit stays false and taps only pick a
        // folder.
        if ("move".equals(flag)){
            tv_edit.setVisibility(View.GONE);
        }
        DialogUtil.dialogShow(this, "加载中");
        // Each result rebuilds the list and appends the add tile at the end. For example, 3
        // folders give 4 items, with the tile at index 3.
        viewModel.getUserFolder().observe(this, result -> {
            list = result.getListData();
            // Folder type "0" is what the edit toggle treats as not editable.
            list.add(list.size(),new FolderBean("添加文件夹","0",true));
                adapter.setNewData(list);
        });
        MenuList= new ArrayList<>();
        MenuList.add("重命名");
        MenuList.add("删除文件夹");
    }

    private void initEvent(){

        iv_back.setOnClickListener(view -> {
            finish();
        });
        adapter.setOnItemClickListener(this);
        tv_edit.setOnClickListener(view -> {
            // Entering edit mode marks every type "0" entry as selected, which FolderAdapter draws
            // at half opacity. All other entries are unselected.
            for (FolderBean bean : list) {
                //添加 item 不可编辑
                if ("0".equals(bean.getFolder_TYPE())){
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
            isEdit = true;
            tv_complete.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
        });
        tv_complete.setOnClickListener(view -> {
            // Clearing every flag draws all tiles at full opacity again.
            for (FolderBean bean : list) {
                    bean.setSelect(false);
            }
            isEdit = false;
            adapter.notifyDataSetChanged();
            tv_complete.setVisibility(View.GONE);
            tv_edit.setVisibility(View.VISIBLE);

        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FolderBean folderBean = (FolderBean) adapter.getData().get(position);
        // In move mode, any tile except the add tile returns its id, and the return skips the
        // branches below. A tap on the add tile falls through and, since isEdit is false, opens
        // addFolder.
        if ("move".equals(flag) && !folderBean.isAdd()){
            Intent intent = new Intent();
            intent.putExtra("newFolderId",folderBean.getFolder_ID());
            setResult(RESULT_OK,intent);
            finish();
            return;
        }
        // Only type "1" folders get the rename and delete menu, so the add tile ignores taps in
        // edit mode.
        if (isEdit && "1".equals(folderBean.getFolder_TYPE())){
            bottomPop(position);
        }
        if (!isEdit && !folderBean.isAdd()){
            //进入文件夹 带id
            Intent intent = new Intent(this,FolderListActivity.class);
            intent.putExtra("title",folderBean.getFolder_NAME());
            intent.putExtra("folderId",folderBean.getFolder_ID());
            startActivity(intent);
        }
        if (!isEdit && folderBean.isAdd()){
            addFolder();
        }

    }

    private void addFolder(){
        InputDialog.show(this, "添加文件夹","请输入文件夹名称" ,"确定", (dialog, inputText) -> {
            // Empty input only shows a toast and sends no request.
            if (!StringUtils.isEmpty(inputText)){
                DialogUtil.dialogShow(this, "添加中");
                viewModel.addFolder(inputText).observe(this, result -> {
                // The new folder is inserted at size-1, so it lands just before the add tile. With
                // 4 items it goes to index 3 and the tile moves to 4.
                list.add(list.size()-1,new FolderBean(inputText,"1",false));
                adapter.notifyDataSetChanged();
                // The reload reaches the observer set in initData, which replaces the list.
                viewModel.getUserFolder();
                // The dialog closes only after the server result arrives.
                dialog.cancel();
          });
            }else {
                ToastUtils.showShort("文件夹名称不能为空!");
            }
        },"取消",(dialog, which) -> {

        });
    }

    /**
     * The position is captured when the menu opens and read again inside each server callback to
     * find the folder.
     */
    private void bottomPop(int position){
        BottomMenu.show(this, MenuList, (text, index) -> {
            switch (index){
                case 0 :
                    InputDialog.show(this, "重命名", "请输入文件夹名称", "确定", (dialog, inputText) -> {
                    if (!StringUtils.isEmpty(inputText)) {
                        // The rename is applied to the local list only once the server answers.
                        viewModel.reNameFolder(inputText, list.get(position).getFolder_ID()).observe(this, result -> {
                            list.get(position).setFolder_NAME(inputText);
                            adapter.setNewData(list);
                        });
                        // Unlike addFolder, this dialog closes right away, without waiting for the
                        // rename result.
                        dialog.cancel();
                    } else {
                        ToastUtils.showShort("请输入文件夹名称");
                    }
                }, "取消", (dialog, which) -> {

                    });
                    break;
                case 1 :
                    SelectDialog.show(this, "温馨提示", "如删除文件夹，文件夹中的文件列表则会同步删除，是否继续删除文件夹？", "继续删除", new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The folder is removed from the local list by position only after the
                            // delete request answers.
                            viewModel.deleteFolder(list.get(position).getFolder_ID()).observe(FolderActivity.this, (Result result) -> {
                                list.remove(position);
                                adapter.setNewData(list);
                            });
                        }
                    }, "取消", (dialog, which) -> {

                    });
                    break;
            }
        }, true);
    }
}
