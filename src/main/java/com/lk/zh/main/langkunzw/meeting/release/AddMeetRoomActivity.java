/*
 * Collects a new meeting room's name, location, capacity, optional equipment and one picture, then
 * submits them through AddMeetRoomViewModel. initView binds the views and sets up the picture grid
 * and the view model. Tapping either the add-image text or the image icon opens a single-image
 * gallery picker. Its result arrives in onActivityResult, which stores it in selectList and swaps
 * which add-image control is visible. On save, the fields are checked in order and a progress
 * dialog is shown. When the submission's LiveData emits, a "refresh" message is posted on
 * LiveDataBus and the screen closes.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.adapter.AddPictureAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.AddMeetRoomViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddMeetRoomActivity extends MeetBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_position)
    EditText ed_position;
    @BindView(R.id.ed_size)
    EditText ed_size;
    @BindView(R.id.ed_equipment)
    EditText ed_equipment;
    @BindView(R.id.tv_add_img)
    TextView tv_add_img;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.img_select_pic)
    ImageView img_select_pic;

    /**
     * Stays null until a picture result arrives; saveRoom turns null or empty into a fresh empty
     * list, so the view model always receives a list object.
     */
    List<LocalMedia> selectList;//选择的图片
    AddPictureAdapter adapter;//选择图片适配器

    private AddMeetRoomViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_add_room;
    }

    @Override
    public void initView() {
        // Binding has to come first because every following line uses the bound views; the
        // returned Unbinder is handed to the base class.
        setUnbinder(ButterKnife.bind(this));

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new AddPictureAdapter(this, new ArrayList<>());
        // Three columns, so the selected pictures are laid out three to a row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        viewModel = ViewModelProviders.of(this).get(AddMeetRoomViewModel.class);
    }

    @Override
    protected void initData() {

    }

    /**
     * Both controls open the same picker, so the image icon lets the user reopen it once a picture
     * is already shown.
     */
    @OnClick({R.id.tv_add_img,R.id.img_select_pic})
    public void addPicture() {
        pictureSelect();
    }

    @OnClick(R.id.tv_save)
    public void saveRoom(){
        String name;//会议室名称
        String address;//会议室位置
        int capacity;//会议室规模
        String device;//会议室配套设备

        // Name, location and size are checked in this order, and the first one that is empty after
        // trimming stops the save with its own toast; a blank name with a filled size shows only
        // the name prompt.
        if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
            ToastUtils.showShort("请填写会议室名称");
            return;
        } else {
            name = ed_name.getText().toString().trim();
        }
        if (TextUtils.isEmpty(ed_position.getText().toString().trim())) {
            ToastUtils.showShort("请填写会议室位置");
            return;
        } else {
            address = ed_position.getText().toString().trim();
        }
        if (TextUtils.isEmpty(ed_size.getText().toString().trim())) {
            ToastUtils.showShort("请填写会议室规模");
            return;
        } else {
            // The trimmed size text becomes the integer capacity sent to the view model.
            capacity = Integer.parseInt(ed_size.getText().toString().trim());
        }
        // Equipment is optional, and blank input is sent as an empty string rather than null.
        if (!TextUtils.isEmpty(ed_equipment.getText().toString().trim())) {
            device = ed_equipment.getText().toString().trim();
        } else {
            device = "";
        }
        if (selectList == null || selectList.size() == 0) {
            selectList = new ArrayList<>();
        }
        DialogUtil.dialogShow(this, "提交中...");
        // The emitted value is not inspected. Any emission posts "refresh", which
        // AllMeetRoomListFragment listens for to reload from page 1, and then closes this screen.
        viewModel.addMeetRoom(selectList, name, address, capacity, device).observe(this, result -> {
            LiveDataBus.get().with("refresh").setValue("refresh");
            finish();
        });
    }

    /**
     * 图片选择器
     */
    public void pictureSelect() {
        // Passing selectList lets the picker open with the current picture already marked as
        // selected.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)//单选
                .previewImage(true)//是否可预览图片
                .isCamera(true)//是否显示拍照按钮
                .imageFormat(".png")//拍照保存图片格式后缀
                .isZoomAnim(true)//图片列表点击 缩放效果
                .sizeMultiplier(0.7f)
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for CHOOSE_REQUEST is handled, so a cancelled picker leaves the
        // previous selection and visibility unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                // With a picture, the grid and icon are shown and the add-image text is hidden;
                // with none, the reverse. Either way, exactly one add-image control is visible.
                if(selectList.size()>0){
                    recyclerView.setVisibility(View.VISIBLE);
                    img_select_pic.setVisibility(View.VISIBLE);
                    tv_add_img.setVisibility(View.GONE);
                }
                else {
                    recyclerView.setVisibility(View.GONE);
                    tv_add_img.setVisibility(View.VISIBLE);
                    img_select_pic.setVisibility(View.GONE);
                }
                // The adapter displays the same list that saveRoom later submits.
                adapter.setNewData(selectList);
            }
        }
    }

}
