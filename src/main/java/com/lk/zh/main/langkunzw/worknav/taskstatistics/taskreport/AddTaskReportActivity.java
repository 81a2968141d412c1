/*
 * Screen for filing a progress report on one task. initView wires the views, the
 * TaskReportViewModel and a three-column picture grid. initData reads the task id, recipient name
 * and current progress from the launching Intent and shapes the progress field around them. Picked
 * images come back through onActivityResult under request code 188 and replace both medias and the
 * grid's data. commit validates title, progress and content, sends them with medias through the
 * ViewModel, and finishes with RESULT_OK when the response code is 200.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.taskreport.viewmodel.TaskReportViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AddTaskReportActivity extends MeetBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_child_name)
    TextView tv_child_name;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.progress_bar_h)
    ProgressBar progress_bar_h;
    @BindView(R.id.tv_pro)
    TextView tv_pro;
    @BindView(R.id.et_pro)
    EditText et_pro;
    @BindView(R.id.tv_jd)
    TextView tv_jd;
    @BindView(R.id.et_report_problem)
    EditText et_report_problem;
    @BindView(R.id.et_problem)
    EditText et_problem;
    @BindView(R.id.iv_add_pic)
    ImageView iv_add_pic;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    /**
     * Current progress as a string from the Intent; it is parsed as an int for the range hint and
     * again as the lower bound in commit.
     */
    private String reportProgress;
    private String taskPlanId;
    AddPicAdapter adapter;
    /**
     * Shared by the grid and the picker: it is passed as selectionMedia so earlier picks appear
     * selected, and it is replaced wholesale after each pick.
     */
    List<LocalMedia> medias = new ArrayList<>();
    TaskReportViewModel viewModel;

    @Override
    protected int intiLayout() {
        return R.layout.task_task_report_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        viewModel = ViewModelProviders.of(this).get(TaskReportViewModel.class);
        // The adapter starts with its own empty list; medias is attached only after a pick,
        // through setNewData.
        adapter = new AddPicAdapter(new ArrayList<>(), this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        initEvent();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        taskPlanId = intent.getStringExtra("taskId");
        String fromName = intent.getStringExtra("fromName");
        tv_child_name.setText(String.format("汇报给:%s", fromName));
        reportProgress = intent.getStringExtra("reportProgress");
        // For example, reportProgress "40" shows the hint "%(输入范围：40~100)".
        if (Integer.parseInt(reportProgress) < 100) {
            tv_jd.setText("%(输入范围：" + Integer.parseInt(reportProgress) + "~100)");
        }
        // At 100 the submit button and the progress input are hidden, so commit cannot be
        // triggered and the label shows "已完成".
        if (Integer.parseInt(reportProgress) == 100) {
            tv_commit.setVisibility(View.GONE);
            et_pro.setVisibility(View.GONE);
            tv_jd.setText("已完成");
        }
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        iv_add_pic.setOnClickListener(view -> uploadPhotos());
        tv_commit.setOnClickListener(view -> commit());
        et_pro.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, such as a cleared field, leaves the bar and label at their last
                // values.
                if (!StringUtils.isEmpty(s)) {
                    // Only values up to 100 move the bar. Typing 1, 5, 0 sets 1, then 15, then
                    // ignores 150, so the bar stays at 15.
                    if (Integer.parseInt(s.toString()) < 101) {
                        progress_bar_h.setProgress(Integer.parseInt(s.toString()));
                        // The %% in the format gives a literal percent sign, as in "任务进度:60%".
                        tv_pro.setText(String.format("任务进度:%s%%",s));
                    }
                }
            }
        });
    }

    public void uploadPhotos() {
        // The result comes back in onActivityResult under request code 188, which must match the
        // check there.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数
                .maxSelectNum(9)
                .minSelectNum(0)
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载

                .selectionMedia(medias)
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 比例 16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步false或异步true 压缩
                .forResult(188);//结果回调onActivityResult code
    }


    private void commit() {
        String name = et_title.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show("请填写汇报标题");
            return;
        }
        String progress = et_pro.getText().toString().trim();
        if (StringUtils.isEmpty(progress)) {
            ToastUtils.show("请填写汇报进度");
            return;
        }
        // The new progress must be strictly above the current value and at most 100. With
        // reportProgress 40, the entry "40" is rejected and "41" through "100" pass.
        if (Integer.parseInt(progress) <= Integer.parseInt(reportProgress) || Integer.parseInt(progress) > 100) {
            ToastUtils.show("请填写合法任务进度");
            return;
        }
        String reportContent = et_report_problem.getText().toString().trim();
        if (StringUtils.isEmpty(reportContent)) {
            ToastUtils.show("请填写汇报内容");
            return;
        }
        // Optional field: it is sent as an empty string when it holds only whitespace, and
        // otherwise as the untrimmed text.
        String judgmentNecessary;
        if (et_problem.getText().toString().trim().length() > 0) {
            judgmentNecessary = et_problem.getText().toString();
        } else {
            judgmentNecessary = "";
        }
        DialogUtil.dialogShow(this, "提交中...");
        // Each call returns a LiveData observed with this activity as owner, so the observer stops
        // with the activity's lifecycle.
        viewModel.addTaskReport(reportContent, judgmentNecessary, name, progress, taskPlanId, medias)
                .observe(this, result -> {
                    if (result.getCode() == 200) {
                        // RESULT_OK tells the launching screen that the report was accepted.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            // Replaces the list instead of adding to it; the picker started from the previous
            // selection, so its result is the complete new set.
            medias = PictureSelector.obtainMultipleResult(data);
            adapter.setNewData(medias);
        }
    }
}
