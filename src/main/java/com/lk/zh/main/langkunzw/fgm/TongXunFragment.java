/*
 * A contacts-tab fragment that asks MainViewModel for the address book, writes the response body
 * to the cache file yqtongXunLun.txt, and builds a tree list from that file into a six-span grid
 * RecyclerView. The file is how data moves from download to display: refreshData reads it after
 * each download, after a failed read and whenever the hidden fragment is shown again. This lets a
 * contact list from an earlier download still appear. The view is inflated once and reused by
 * later onCreateView calls. The buttons open the search, group and recent screens, and onStop
 * clears the shared Const.selected state.
 */
package com.lk.zh.main.langkunzw.fgm;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.lk.zh.main.langkunzw.QunZuActivity;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.SearchActivity;
import com.lk.zh.main.langkunzw.ZuiJinActivity;
import com.lk.zh.main.langkunzw.data.DataSharedPreferences;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.look_file.Const;
import com.lk.zh.main.langkunzw.look_file.ListDataBean;
import com.lk.zh.main.langkunzw.look_file.ProvinceItemParent;
import com.lk.zh.main.langkunzw.look_file.Test;
import com.lk.zh.main.langkunzw.mian.viewmodel.MainViewModel;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TongXunFragment extends Fragment implements View.OnClickListener {
    /**
     * 通讯组件
     */

    private DataSharedPreferences sharedPreferences;

    private View view;
    private Context mContext;

    private LinearLayout qunzu_button;

    private LinearLayout zuijin;

    /**
     * The adapter is created with the fragment and lives as long as the reused view.
     */
    private TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter();
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * The new fragment gets an empty arguments bundle.
     */
    public static TongXunFragment getInstance() {

        TongXunFragment fragment = new TongXunFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the view is kept, the observer is registered and the request is sent only when
        // the view is first created.
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_tongxun, container, false);
            viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
            // initData runs before initView. This works because the observe call only delivers
            // values once the fragment reaches STARTED, which happens after onCreateView returns,
            // so recyclerView is already set when refreshData runs.
            initData();
            initView();
        }
        // A reused view may still be attached to its earlier container. Removing it first avoids
        // the "child already has a parent" exception when the view is added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    MainViewModel viewModel;
    private void initView() {
        sharedPreferences = DataSharedPreferences.getInstance(mContext);

        TextView search = view.findViewById(R.id.search);

        settingView();
        search.setOnClickListener(this);

        qunzu_button = view.findViewById(R.id.qunzu_button);
        qunzu_button.setOnClickListener(this);
        zuijin = view.findViewById(R.id.zuijin);
        zuijin.setOnClickListener(this);
    }

    private void initData() {
        viewModel.getMailLd().observe(this, response -> {
            // The body can be read only once; it is cleared so that a recreated fragment does not
            // read it again.
            if (response == null) return;
            // Clearing the value after reading means a re-delivered value arrives as null and is
            // skipped by the check above.
            viewModel.getMailLd().setValue(null);
            try {
                // If reading the body fails, the toast appears and refreshData still shows
                // whatever an earlier download wrote to the file.
                FileUtils.writeTxtToFile(response.string(), BitmapHelper.getImageCacheDir(), "yqtongXunLun.txt");
                refreshData();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "通讯录加载失败", Toast.LENGTH_SHORT).show();
                refreshData();
            }
        });
        // Shows a dialog before the request starts.
        DialogUtil.dialogShow(mContext,"");
        viewModel.getMailList();
    }


    private void settingView() {
        recyclerView = view.findViewById(R.id.contentView);
        //设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void refreshData() {
        // The file path is the cache directory string with the file name appended directly.
        String data = FileUtils.getFileContent(new File(BitmapHelper.getImageCacheDir() + "yqtongXunLun.txt"));
        // An empty or missing file leaves the adapter and the list as they were.
        if (!TextUtils.isEmpty(data)) {
            Test addressBook = JSON.parseObject(data, Test.class);
            List<ListDataBean> listData = addressBook.getListData();
            //把普通的数据集合转化为树状的集合，值传空的话，说明是顶层的父布局，传了值代表一个父布局底下的子布局
            treeRecyclerAdapter.setDatas(ItemHelperFactory.createTreeItemList(listData, ProvinceItemParent.class,null));
            recyclerView.setAdapter(treeRecyclerAdapter);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a hide/show transaction makes the fragment visible again, so the list is
        // rebuilt from the current file.
        if (!hidden){
            refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.qunzu_button:
                startActivity(new Intent(getActivity(), QunZuActivity.class));
                break;
            case R.id.zuijin:
                startActivity(new Intent(getActivity(), ZuiJinActivity.class));
                break;

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Const.selected is static and shared, and it is cleared every time this fragment stops.
        Const.selected.clear();
    }
}
