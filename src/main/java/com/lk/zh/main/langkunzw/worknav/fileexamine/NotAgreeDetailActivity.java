/*
 * Shows a rejection detail screen with a white immersive status bar and a progress list in rc_jd.
 * initView binds the views and attaches an ExamineDetailAdapter built on an empty list. initData
 * does nothing, so the list starts with no rows and the text views keep their layout contents.
 */
package com.lk.zh.main.langkunzw.worknav.fileexamine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.ExamineDetailAdapter;

import java.util.ArrayList;

public class NotAgreeDetailActivity extends MeetBaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.rc_jd)
    RecyclerView rc_jd;
    /**
     * Holds the rows shown in rc_jd, starting from an empty list.
     */
    ExamineDetailAdapter adapter;

    @Override
    protected int intiLayout() {
        return R.layout.file_not_agree_det_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        adapter = new ExamineDetailAdapter(new ArrayList<>());
        // LinearLayoutManager defaults to vertical, so the rows stack one per line.
        rc_jd.setLayoutManager(new LinearLayoutManager(this));
        rc_jd.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }
}
