/*
 * Shows two separate person lists, each filled by its own pick in DrawUpSelectActivity. Request
 * 300 fills list_p and the adapter for rc_sign, and request 303 fills list_l and adapterL for
 * rc_lz. Each result replaces its list with the "userMsg" extra read back from the picker.
 */
package com.lk.zh.main.langkunzw.worknav.receivegrant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.release.DrawUpSelectActivity;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.AddSignPersonAdapter;
import com.lk.zh.main.langkunzw.worknav.selectperson.SelectPersonBean;

import java.util.ArrayList;

/**
 * @des 添加签收人
 */
public class AddSignPersonActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_add_l)
    LinearLayout ll_add_l;
    @BindView(R.id.ll_add_p)
    LinearLayout ll_add_p;
    @BindView(R.id.rc_sign)
    RecyclerView rc_sign;
    @BindView(R.id.rc_lz)
    RecyclerView rc_lz;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    /**
     * adapter shows list_p in rc_sign; adapterL shows list_l in rc_lz.
     */
    AddSignPersonAdapter adapter, adapterL;

    /**
     * Both lists start empty, so the first pick sends an empty list; each result replaces the list
     * reference.
     */
    ArrayList<SelectPersonBean> list_p=new ArrayList<>(), list_l=new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent runs after super.onCreate returns and uses the bound views, so those views
        // must already be bound by then.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_add_sign_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();

        adapter = new AddSignPersonAdapter(new ArrayList<>());
        rc_sign.setLayoutManager(new LinearLayoutManager(this));
        rc_sign.setAdapter(adapter);

        adapterL=new AddSignPersonAdapter(new ArrayList<>());
        rc_lz.setLayoutManager(new LinearLayoutManager(this));
        rc_lz.setAdapter(adapterL);
    }

    @Override
    protected void initData() {
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        ll_add_p.setOnClickListener(view -> {
            selectPerson();
        });
        ll_add_l.setOnClickListener(view -> {
            selectPersonL();
        });
    }

    /**
     * Passes list_p as a Serializable extra under "address" with request 300.
     */
    public void selectPerson() {
        Intent intent = new Intent(this, DrawUpSelectActivity.class);
        intent.putExtra("title", "选择批示人");
        intent.putExtra("address",list_p);
        startActivityForResult(intent, 300);
    }
    /**
     * Unlike selectPerson, passes list_l as a JSON string, with request 303.
     */
    public void selectPersonL() {
        Intent intent = new Intent(this, DrawUpSelectActivity.class);
        intent.putExtra("title", "选择流转人");
        intent.putExtra("address",Tools.mGson().toJson(list_l));
        startActivityForResult(intent, 303);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code decides which list and adapter take the result. A result that is not
        // RESULT_OK, or that has null data, leaves both lists unchanged.
        if (resultCode == RESULT_OK && requestCode == 300) {
            if(data!=null){
                list_p=(ArrayList<SelectPersonBean>)data.getSerializableExtra("userMsg");
                adapter.setNewData(list_p);
            }
        }else if (resultCode == RESULT_OK && requestCode == 303) {
            if(data!=null){
                list_l=(ArrayList<SelectPersonBean>)data.getSerializableExtra("userMsg");
                adapterL.setNewData(list_l);
            }
        }
    }
}
