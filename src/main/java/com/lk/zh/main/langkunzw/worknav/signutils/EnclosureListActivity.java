/*
 * Lists the attachments of a GetPdfPathBean passed under the "data" extra and opens a tapped one
 * in EnclosurePdfActivity. The adapter starts empty in initView and is filled in initData. Click
 * handlers are attached in initEvent. The back icon and the back key both set RESULT_OK before
 * finishing, so the caller gets the same result either way.
 */
package com.lk.zh.main.langkunzw.worknav.signutils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.GetPdfPathBean;
import com.lk.zh.main.langkunzw.worknav.signutils.adapter.EnclosureAdapter;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

/**
 *  附件列表
 **/
public class EnclosureListActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rc_enclosure)
    RecyclerView rc_enclosure;
    EnclosureAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent dereferences iv_back and adapter, so it must only run after initView has bound
        // the views and created the adapter.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_enclosure_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // An empty list lets the RecyclerView be attached now and filled later by setNewData.
        adapter=new EnclosureAdapter(new ArrayList<>());
        rc_enclosure.setLayoutManager(new LinearLayoutManager(this));
        rc_enclosure.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        GetPdfPathBean bean = (GetPdfPathBean) intent.getSerializableExtra("data");
        if (bean == null) {
            ToastUtils.show("未添加附件");
            return;
        }
        // A missing GetPdfPathBean under "data" leaves the empty screen, plus a toast; a present one
        // must have a non-null data and FUJIAN list; an empty list still shows the empty screen, plus a toast.
        adapter.setNewData(bean.getData().getFUJIAN());
        if ( bean.getData().getFUJIAN().size() == 0) {
           ToastUtils.show("未添加附件");
        }
    }

    private void initEvent(){
        iv_back.setOnClickListener((view)->{
            setResult(Activity.RESULT_OK);
            finish();
        });
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read back by position and cast, so the adapter must hold only FUJIANBean
        // objects, which initData ensures by loading getFUJIAN().
        GetPdfPathBean.DataBean.FUJIANBean dataBean = (GetPdfPathBean.DataBean.FUJIANBean) adapter.getData().get(position);
        // The viewer is started only inside this Action, which goes to PermissionUtil with the
        // storage-write permission, so opening depends on how that request resolves.
        Action<List<String>> action= (data)->{
            Intent intent=new Intent(this, EnclosurePdfActivity.class);
            intent.putExtra("data",dataBean);
            startActivity(intent);
        };
        PermissionUtil.requestPermission(this,action,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here without calling super, matching the back icon's RESULT_OK
        // and finish.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(Activity.RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
