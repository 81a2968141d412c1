/*
 * Edits or deletes one meeting room. initData fills the form from Intent extras; when a picture
 * path is given, it shows the picture and, once storage permission is granted, asks
 * AddMeetRoomViewModel to load it, then records a cache file path. A picture picked through
 * PictureSelector arrives in onActivityResult and replaces that path. saveRoom validates the form
 * and sends it with the picture list and room_id to the view model, while deleteRoom asks for
 * confirmation first. Both paths post "refresh" on LiveDataBus and close the screen.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.Manifest;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.AddMeetRoomViewModel;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RoomMessageActivity extends MeetBaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_delete)
    ImageView img_delete;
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
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.img_room_pic)
    ImageView img_room_pic;
    /**
     * Identifies the room for load, update and delete; set only from the "room_id" extra.
     */
    private String room_id;
    /**
     * Kept as a field so the click lambda in deleteRoom can dismiss the dialog it belongs to.
     */
    private AlertDialog alertDialog;
    /**
     * Last gallery result; passed back into the selector so a reopened gallery shows it already
     * chosen.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Picture paths sent with an update; the flows here hold it at zero or one entry.
     */
    List<String> picPath = new ArrayList<>();

    AddMeetRoomViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_room_message;
    }

    @Override
    public void initView() {
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // ViewModelProviders returns the same AddMeetRoomViewModel instance for this activity
        // across configuration changes.
        viewModel = ViewModelProviders.of(this).get(AddMeetRoomViewModel.class);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String place = intent.getStringExtra("place");
        String size = intent.getStringExtra("size");
        String equipment = intent.getStringExtra("equipment");
        String pic_path = intent.getStringExtra("pic_path");
        room_id = intent.getStringExtra("room_id");
        ed_name.setText(name);
        ed_position.setText(place);
        ed_size.setText(size);
        // Equipment is copied only when it is neither empty nor the literal text "null", so such
        // values leave the field blank.
        if (!StringUtils.isEmpty(equipment)  && !"null".equals(equipment)){
            ed_equipment.setText(equipment);
        }
        if (pic_path.length()>0){
            tv_add_img.setVisibility(View.GONE);
            img_room_pic.setVisibility(View.VISIBLE);
            Glide.with(this).load(pic_path).into(img_room_pic);
            // Runs only once WRITE_EXTERNAL_STORAGE is granted; the recorded path is
            // BitmapHelper's cache dir plus room_id plus ".png", e.g. room_id "12" gives a path
            // ending "12.png".
            Action<List<String>> action = data -> {
                viewModel.loadPic(pic_path,room_id).observe(this, responseBody -> {
                    // The isEmpty check keeps a gallery pick made before loadPic responds from
                    // being replaced, and keeps repeated emissions from adding duplicates.
                    if (picPath.isEmpty()) {
                        picPath.add(BitmapHelper.getImageCacheDir() + room_id + ".png");
                    }
                });
            };
            PermissionUtil.requestPermission(this,action, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else {
            tv_add_img.setVisibility(View.VISIBLE);
            img_room_pic.setVisibility(View.GONE);
        }
    }

    public void initEvent() {
        tv_add_img.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        img_delete.setOnClickListener(this);
        img_room_pic.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping either the add button or the current picture opens the same single-image
            // picker.
            case R.id.tv_add_img:
                pictureSelect();
                break;
            case R.id.tv_save:
                saveRoom();
                break;
            case R.id.img_delete:
                deleteRoom();
                break;
            case R.id.img_room_pic:
                pictureSelect();
                break;
            default:
                break;
        }
    }

    private void saveRoom() {
        String name;
        String address;
        int capacity;
        String device;
        // Name, position and size are required: any value that is blank after trimming shows a
        // toast and stops the save before a request is sent.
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
            capacity = Integer.parseInt(ed_size.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(ed_equipment.getText().toString().trim())) {
            device = ed_equipment.getText().toString().trim();
        } else device = "";

        DialogUtil.dialogShow(this, "提交中...");
        viewModel.updataMeetRoom(picPath, name, address, capacity, device, room_id).observe(this,
                new Observer<Result>() {
                    @Override
                    public void onChanged(@Nullable Result httpResponse) {
                        // On the update's response the "refresh" key is posted on LiveDataBus so
                        // its observers can reload, then the screen closes.
                        LiveDataBus.get().with("refresh").setValue("refresh");
                        finish();
                    }
                }
        );
    }

    private void deleteRoom() {
        // The click lambda reads alertDialog only when a button is pressed, after this assignment,
        // so the field is already set.
        alertDialog = DialogUtil.popupDialog(this, "确认删除会议室?", "删除",
                v -> {
                    switch (v.getId()) {
                        // delbtn only closes the dialog; qurtn closes it and then asks the view
                        // model to delete room_id.
                        case R.id.delbtn:
                            alertDialog.dismiss();
                            break;
                        case R.id.qurtn:
                            alertDialog.dismiss();
                            viewModel.deleteRoom(room_id).observe(this, result -> {
                                LiveDataBus.get().with("refresh").setValue("refresh");
                                finish();
                            });
                            break;
                    }
                }, (dialog, keyCode, event) -> false);
        alertDialog.show();
    }
    /**
     * 选择图片
     */
    public void pictureSelect() {
        // Single-select gallery with a camera button and compression; the pick returns through
        // onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)//单选或多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * 获取选中的图片
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the form and picPath unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        tv_add_img.setVisibility(View.GONE);
                        img_room_pic.setVisibility(View.VISIBLE);
                        Glide.with(this).load(selectList.get(0).getCompressPath()).into(img_room_pic);
                        // Clearing before adding keeps picPath at one entry, the compressed file,
                        // replacing any loaded cache path.
                        picPath.clear();
                        picPath.add(selectList.get(0).getCompressPath());
                    } else {
                        // An empty result brings back the add button and hides the preview, but
                        // picPath keeps its earlier entry.
                        tv_add_img.setVisibility(View.VISIBLE);
                        img_room_pic.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
