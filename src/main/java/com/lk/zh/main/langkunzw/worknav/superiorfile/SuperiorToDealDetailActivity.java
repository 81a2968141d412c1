/*
 * Shows the detail of one document from superiors. Its ids come from the starting intent, the
 * detail is fetched through SuperiorViewModel, and the result fills the title, two header rows
 * chosen by file type, and a list from the result's Lz data. Values copied from the result are
 * kept in fields so the circulation button can pass them to CirculationActivity. Tapping the
 * content area requests storage permissions, and the granted callback opens OpenPdfActivity.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.worknav.signutils.OpenPdfActivity;
import com.lk.zh.main.langkunzw.worknav.superiorfile.adapter.SuperiorDetAdapter;
import com.lk.zh.main.langkunzw.worknav.superiorfile.viewmodel.SuperiorViewModel;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class SuperiorToDealDetailActivity extends MeetBaseActivity {
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_wh)
    TextView tv_wh;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_data_content)
    TextView tv_data_content;
    @BindView(R.id.rc_jd)
    RecyclerView rc_jd;
    @BindView(R.id.tv_fw_lz)
    TextView tv_fw_lz;

    private String djId;
    private String wjType;
    private String WID;
    private String fromSize;
    /**
     * These fields stay null until the detail result arrives, so an earlier circulation tap sends
     * null extras.
     */
    private String title;
    private String fromDept;
    private String date;
    private String cjrId;
    private String yzh;
    private String mj;
    private String fenshu;
    private String bianhao;

    private SuperiorDetAdapter adapter;

    SuperiorViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it relies on the views already being bound by then.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_super_to_deal_detail_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // The ViewModel is scoped to this activity.
        viewModel = ViewModelProviders.of(this).get(SuperiorViewModel.class);

        // The list starts empty and is replaced when the detail result arrives.
        adapter = new SuperiorDetAdapter(new ArrayList<>());
        rc_jd.setLayoutManager(new LinearLayoutManager(this));
        rc_jd.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        djId = intent.getStringExtra("djid");
        wjType = intent.getStringExtra("type");
        WID = intent.getStringExtra("WID");

        // Each emission overwrites the stored fields and replaces the adapter data.
        viewModel.getSuperiorDet(djId, wjType).observe(this,result -> {
            title = result.getData().getWJBT();
            tv_title.setText(title);

            fromDept = result.getData().getLWDW();
            fromSize = result.getData().getLWZH();
            date = result.getData().getCJSJ();
            cjrId = result.getData().getCJRID();
            yzh = result.getData().getYZH();
            mj = result.getData().getWJLX();
            fenshu = result.getData().getFS();
            // bianhao takes the same YZH value as yzh.
            bianhao = result.getData().getYZH();

            adapter.setNewData(result.getData().getLz());

            // 按文件类型设置表头
            switch (wjType) {
                case "1":
                    tv_wh.setText("来文文号");
                    tv_data.setText("收文日期");
                    tv_wh_content.setText(result.getData().getLWZH());
                    tv_data_content.setText(result.getData().getCJSJ());
                    break;
                case "2":
                    tv_wh.setText("来文字号");
                    tv_data.setText("来文单位");
                    tv_wh_content.setText(result.getData().getLWZH());
                    tv_data_content.setText(result.getData().getLWDW());
                    break;
                case "6":
                    tv_wh.setText("发文字号");
                    tv_data.setText("拟稿单位");
                    tv_wh_content.setText(result.getData().getLWZH());
                    tv_data_content.setText(result.getData().getLWDW());
                    break;
            }
        });
    }

    private void initEvent() {
        // Back closes this screen without returning a result.
        iv_back.setOnClickListener(view -> finish());

        cl_content.setOnClickListener(view -> {
            // Passed to PermissionUtil as the callback to run for the two storage permissions
            // requested below.
            Action<List<String>> action = data -> {
                Intent intent = new Intent();
                intent.putExtra("djid",djId);
                intent.putExtra("type",wjType);
                // Type "6" opens the PDF with "qp", and every other type uses "qz".
                if ("6".equals(wjType)) {
                    intent.putExtra("qpOrqz","qp");
                }else {
                    intent.putExtra("qpOrqz","qz");
                }
                intent.setClass(this, OpenPdfActivity.class);
                startActivity(intent);
            };
            PermissionUtil.requestPermission(this, action, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        });

        tv_fw_lz.setOnClickListener(view -> {
            // Passes the values copied from the detail result, plus the WID from the starting
            // intent.
            Intent intent = new Intent(this, CirculationActivity.class);
            intent.putExtra("title", title);  //文件标题
            intent.putExtra("date", date);
            intent.putExtra("fromDept", fromDept);
            intent.putExtra("fromSize", fromSize);
            intent.putExtra("djid", djId);
            intent.putExtra("wjType", wjType);
            intent.putExtra("yzh",yzh);
            intent.putExtra("WID", WID);
            intent.putExtra("fenshu",fenshu);  //份数
            intent.putExtra("bianhao",bianhao);   //编号

            startActivity(intent);
        });
    }
}
