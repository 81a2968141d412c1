/*
 * Shows one sent document's details and its signing stages, each with its own opinions, and lets
 * the user move on to SignActivity to sign. initData reads djid, type, flag and rylx from the
 * launching intent and observes getMyFileDetail. The result fills the title, document number and
 * drafting unit, and showList turns the stage list and opinion lists into DraftDesc rows for the
 * adapter. Both the content area and the sign button launch SignActivity with one shared intent
 * after the read and write storage permission request, then finish this screen instead of waiting
 * for a result. A flag of "1" hides the sign button for view-only use.
 */
package com.lk.zh.main.langkunzw.worknav.filesign;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.DraftDesc;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendDetailBean;
import com.lk.zh.main.langkunzw.worknav.filesign.adapter.SendDetailAdapter;
import com.lk.zh.main.langkunzw.worknav.filesign.viewmodel.FolderViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.SignActivity;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SendDetailActivity extends MeetBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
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
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    private String djid;
    /**
     * Passed through unchanged from the launching intent to SignActivity.
     */
    private String rylx;
    private String type;
    private String flag;
    /**
     * Filled from the loaded document info and null until the detail result arrives.
     */
    private String cjrId;
    /**
     * Stage codes returned with the detail. showList uses them to choose which stages to show and
     * how many opinion lists to attach.
     */
    private List<String> list;
    FolderViewModel viewModel;
    /**
     * Starts empty and is replaced, not appended to, on each detail result.
     */
    List<DraftDesc> ListData = new ArrayList<>();
    SendDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }


    @Override
    protected int intiLayout() {
        return R.layout.file_send_det_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(FolderViewModel.class);
        adapter = new SendDetailAdapter(new ArrayList<>(), this);
        rc_jd.setLayoutManager(new LinearLayoutManager(this));
        rc_jd.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        type = intent.getStringExtra("type");
        flag = intent.getStringExtra("flag");
        rylx = intent.getStringExtra("rylx");
        if ("1".equals(flag)) {
            //只看
            tv_sign.setVisibility(View.GONE);
        }
        viewModel.getMyFileDetail(djid, type).observe(this, result -> {
            tv_title.setText(result.getData().getDocInfo().getWJBT());
            // The labels are set in code next to their values.
            tv_wh.setText("发文字号");
            tv_wh_content.setText(result.getData().getDocInfo().getFWZH());
            tv_data.setText("拟稿单位");
            // Only the value view is hidden; the label set above stays visible.
            if (!StringUtils.isEmpty(result.getData().getDocInfo().getNGDW())){
                tv_data_content.setText(result.getData().getDocInfo().getNGDW());
            }else {
                tv_data_content.setVisibility(View.GONE);
            }
            cjrId=result.getData().getDocInfo().getCJRID();
            list = result.getData().getRylxList();
            List<List<MySendDetailBean.DataBean.QpDataBean>> qpDataBeans = result.getData().getQpData();

            ListData = showList(list, qpDataBeans);
            adapter.setNewData(ListData);
        });
    }

    /**
     * 只保留人员类型列表中出现的批示环节，并按顺序填入签批数据
     */
    private List<DraftDesc> showList(List<String> list, List<List<MySendDetailBean.DataBean.QpDataBean>> qpDataBeans) {
        // The seven stages are listed in a fixed order, and filtering keeps that order in the
        // result.
        List<DraftDesc> draftDes = new ArrayList<>();
        draftDes.add(new DraftDesc("文件校对人", "PSHJ_WJJDR", true, false, "7"));
        draftDes.add(new DraftDesc("合法性审查", "PSHJ_HFXSC", true, false, "6"));
        draftDes.add(new DraftDesc("部门会签", "PSHJ_BMHQ", true, false, "5"));
        draftDes.add(new DraftDesc("副主任批示", "PSHJ_FZRPS", true, false, "4"));
        draftDes.add(new DraftDesc("主任批示", "PSHJ_ZRPS", true, false, "3"));
        draftDes.add(new DraftDesc("政府领导审阅", "PSHJ_ZFLDSY", true, false, "2"));
        draftDes.add(new DraftDesc("签发", "PSHJ_QF", true, false, "1"));
        Iterator<DraftDesc> it = draftDes.iterator();
        // Appends every entry of list followed by a comma; for example, two entries a and b give
        // "a,b,".
        StringBuilder stringBuffer = new StringBuilder();
        // list must be non-null.
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append(list.get(i));
            stringBuffer.append(",");
        }
        while (it.hasNext()) {
            DraftDesc draftDesc = it.next();
            // A stage survives when its flag string appears anywhere in the joined text. Matching
            // is by substring, not by whole entry.
            if (!stringBuffer.toString().contains(draftDesc.getFlagStr())) {
                it.remove();
            }
        }
        // Opinions are paired by position: the i-th surviving stage gets qpDataBeans.get(i). With
        // two entries in list, the first two stages left in the fixed order get lists 0 and 1, so
        // the lists must arrive in that same stage order. list.size() must not exceed the number
        // of surviving stages or qpDataBeans.size(), or get throws IndexOutOfBoundsException.
        for (int i = 0; i < list.size(); i++) {
            draftDes.get(i).setQpList(qpDataBeans.get(i));
        }
        return draftDes;
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> {
            // Unlike the received detail screen, back here finishes without setting a result.
            finish();
        });
        // Both handlers share this one intent. djid, type, flag and rylx are copied from the
        // fields as they stand when initEvent runs, while cjrId is copied again at click time.
        Intent intent = new Intent();
        intent.putExtra("djid", djid);
        intent.putExtra("type", type);
        intent.putExtra("flag", flag);
        intent.putExtra("rylx", rylx);
        intent.putExtra("ReceiveOrSend", "send");
        intent.putExtra("cjrId", cjrId);
        cl_content.setOnClickListener(view -> {
            Action<List<String>> action = data -> {
                //cjrId 在详情加载后才有值
                intent.putExtra("cjrId", cjrId);
                intent.setClass(SendDetailActivity.this, SignActivity.class);
                // SignActivity is started without a request code and this screen finishes right
                // after, so backing out of SignActivity does not return here.
                startActivity(intent);
                finish();
            };
            PermissionUtil.requestPermission(this, action, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        });
        tv_sign.setOnClickListener(view -> {
            Action<List<String>> action = data -> {
                intent.putExtra("cjrId", cjrId);
                intent.setClass(SendDetailActivity.this, SignActivity.class);
                // Same launch as the content-area tap: SignActivity replaces this screen rather
                // than returning a result to it.
                startActivity(intent);
                finish();
            };
            PermissionUtil.requestPermission(this, action, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        });
    }

}
