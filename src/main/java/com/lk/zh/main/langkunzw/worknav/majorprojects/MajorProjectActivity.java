/*
 * Screen showing a summary of major projects: counts, investment totals and rates. Once the layout
 * is bound, initView wires the click listeners and gets a MajorViewModel. initData then shows a
 * loading dialog and observes the view model's main data to fill the text views. The back arrow
 * closes the screen, and the tv_kg_px entry opens ResponsibilityDepActivity.
 */
package com.lk.zh.main.langkunzw.worknav.majorprojects;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.majorprojects.viewmodel.MajorViewModel;

public class MajorProjectActivity extends MeetBaseActivity implements View.OnClickListener {

    private MajorViewModel viewModel;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_project_num)
    TextView tv_project_num;
    @BindView(R.id.tv_investment_num)
    TextView tv_investment_num;
    @BindView(R.id.tv_start_num)
    TextView tv_start_num;
    @BindView(R.id.tv_rate_num)
    TextView tv_rate_num;
    @BindView(R.id.tv_complete_num)
    TextView tv_complete_num;
    @BindView(R.id.tv_complete_tz_num)
    TextView tv_complete_tz_num;
    @BindView(R.id.tv_kg_px)
    TextView tv_kg_px;
    @BindView(R.id.tv_tz_px)
    TextView tv_tz_px;
    @BindView(R.id.tv_tz_complete)
    TextView tv_tz_complete;
    @BindView(R.id.tv_project_detail)
    TextView tv_project_detail;

    @Override
    protected int intiLayout() {
        return R.layout.activity_major_preject;
    }

    @Override
    protected void initView() {
        // Binding has to come first: the listener calls below use fields that are null until
        // ButterKnife fills them.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // ViewModelProviders ties the view model to this activity, so it survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(MajorViewModel.class);
        iv_back.setOnClickListener(this);
        tv_kg_px.setOnClickListener(this);
        tv_tz_px.setOnClickListener(this);
        tv_tz_complete.setOnClickListener(this);
        tv_project_detail.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        DialogUtil.dialogShow(this, "加载中");
        // The lambda runs on every emission while the activity is at least started, rewriting all
        // six text fields.
        viewModel.getMainData().observe(this, result -> {
            tv_project_num.setText(String.format("%s项",result.getProjNum()));
            tv_investment_num.setText(String.format("%s万元",result.getTzzs()));
            tv_start_num.setText(String.format("%s项",result.getJd_sta()));
            // getJd_rate is used as a fraction: 0.1234 × 100 gives "12.34", shown as "12.34%".
            String d=String.format("%.2f",result.getJd_rate()*100);
            tv_rate_num.setText(d+"%");
            tv_complete_num.setText(String.format("%s万元",result.getTze()));
            // getTzl is a string, parsed here; a value that is not a number throws
            // NumberFormatException. For example, "0.5" becomes "50.00".
            String d_tz=String.format("%.2f",Double.parseDouble(result.getTzl())*100);
            // The doubled percent sign in the format writes one literal "%".
            tv_complete_tz_num.setText(String.format("%s%%", d_tz));
        });

    }

    @Override
    public void onClick(View view) {
        // The Intent is built on every click but used only by the tv_kg_px case.
        Intent intent =new Intent();
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_kg_px:
                intent.setClass(this, ResponsibilityDepActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_tz_px:
                break;
            case R.id.tv_tz_complete:
                break;
            case R.id.tv_project_detail:
                break;
        }
    }
}
