/*
 * Collects the fields of a new meeting and submits them through MeetViewModel. The start time,
 * room, attendees, reminder and images are each picked in another screen or dialog and kept in
 * fields (tv_select_data's text, room_id, address, remindTime, selectList). Attendees and the room
 * come back through onActivityResult under request codes 300, 301 and 302, and images come back
 * under PictureConfig.CHOOSE_REQUEST. saveMeet checks those fields in a fixed order and stops with
 * a toast at the first failure. It then sends everything in one addMeet call and closes the screen
 * when the returned LiveData emits.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.adapter.ReleaseListAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.CustomDatePicker;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.DateFormatUtils;
import com.lk.zh.main.langkunzw.meeting.receipt.DrawUpAttendActivity;
import com.lk.zh.main.langkunzw.meeting.release.adapter.MeetAddEnclosureAdapter;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetViewModel;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 发起会议
 */
public class LaunchActivity extends MeetBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_originator)
    TextView tv_originator;  //会议发起人
    @BindView(R.id.tv_select_data)
    TextView tv_select_data;
    @BindView(R.id.tv_select_meetRoom)
    TextView tv_select_meetRoom;
    @BindView(R.id.ed_meetTheme)
    EditText ed_meetTheme;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.ed_careful)
    EditText ed_careful;
    @BindView(R.id.tv_select_people)
    TextView tv_select_people;
    @BindView(R.id.tv_select_remind)
    TextView tv_select_remind;
    @BindView(R.id.switch_button)
    SwitchButton switch_button;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.rv_add_picture)
    RecyclerView rv_add_picture;
    @BindView(R.id.tv_add_enclosure)
    TextView tv_add_enclosure;

    /**
     * Chip list of the chosen attendees, refilled from address in onActivityResult.
     */
    ReleaseListAdapter adapter;
    /**
     * Either "1" or "0" from switch_button, passed to addMeet as is. It starts at "1" to match the
     * checked state that switchButton leaves the switch in.
     */
    private String shortMessage = "1";
    /**
     * Reminder labels. AdvanceWarning maps each index to minutes, so the labels and the switch
     * there must stay in the same order.
     */
    private List<String> menuList;
    /**
     * Reminder lead time in minutes; 0 means no reminder.
     */
    private int remindTime = 0;
    /**
     * Set only by the room list result (request 301). saveMeet refuses to submit while it is null
     * or empty.
     */
    private String room_id;
    /**
     * Selected attendees, decoded by Gson from the JSON that the picker screens return. saveMeet
     * reads element 0 of each array into ids and element 3 into orgIds.
     */
    ArrayList<String[]> address;
    /**
     * Images picked in PictureSelector. It is null until the first pick, and it is passed back to
     * the picker as the preselection.
     */
    List<LocalMedia> selectList;
    MeetViewModel viewModel;
    MeetAddEnclosureAdapter addPicAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent and switchButton dereference adapter, addPicAdapter and the bound views, so
        // they run only after super.onCreate and rely on initView having run inside it.
        initEvent();
        switchButton();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_launch_meet;
    }

    @Override
    public void initView() {
        // Binding has to come first because every later line here touches a bound view; the
        // unbinder goes to the base class.
        setUnbinder(ButterKnife.bind(this));
        DialogSettings.style = DialogSettings.STYLE_IOS;
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ReleaseListAdapter(Lists.newArrayList());
        // Attendee chips wrap onto new lines in a flex layout instead of scrolling sideways.
        changeLine();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        tv_originator.setText(TokenCache.getUserName());
        viewModel = ViewModelProviders.of(this).get(MeetViewModel.class);
        // Image thumbnails use the same wrapping flex layout; onActivityResult shows or hides the
        // grid according to the pick count.
        addPicAdapter = new MeetAddEnclosureAdapter(new ArrayList<>());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rv_add_picture.setLayoutManager(layoutManager);
        rv_add_picture.setAdapter(addPicAdapter);

    }

    private void changeLine() {
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager();
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        menuList = new ArrayList<>();
        menuList.add("不提醒");
        menuList.add("5分钟");
        menuList.add("10分钟");
        menuList.add("15分钟");
        menuList.add("30分钟");
        menuList.add("1小时");
        menuList.add("2小时");
    }

    public void initEvent() {
        tv_select_data.setOnClickListener(this);
        tv_select_people.setOnClickListener(this);
        tv_select_remind.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_select_meetRoom.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        tv_add_enclosure.setOnClickListener(this);
        // Deleting a thumbnail removes it from selectList, the list handed to addPicAdapter in
        // onActivityResult, and then redraws. The next submit and the next picker session both see
        // the shorter list.
        addPicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                selectList.remove(position);
                addPicAdapter.notifyDataSetChanged();
            }
        });
    }

    private void startTimeSelect() {
        // 通过时间戳初始化日期，毫秒级别
        long endTimestamp = DateFormatUtils.str2Long("2030-01-01", false);
        CustomDatePicker mDatePicker = new CustomDatePicker(this, timestamp -> {
            tv_select_data.setText(DateFormatUtils.long2Str(timestamp, true));
            tv_select_data.setTextColor(Color.parseColor("#202020"));
        }, System.currentTimeMillis(), endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 显示时和分
        mDatePicker.setCanShowPreciseTime(true);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 允许滚动动画
        mDatePicker.setCanShowAnim(true);

        // The picker opens positioned on the current time.
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
    }

    private void AdvanceWarning() {
        BottomMenu.show(this, menuList, (text, index) -> {
            tv_select_remind.setText(text);
            // The index follows menuList order, so index 5 ("1小时") gives remindTime 60; the chosen
            // label also replaces the text shown.
            switch (index) {
                case 0:
                    remindTime = 0;
                    break;
                case 1:
                    remindTime = 5;
                    break;
                case 2:
                    remindTime = 10;
                    break;
                case 3:
                    remindTime = 15;
                    break;
                case 4:
                    remindTime = 30;
                    break;
                case 5:
                    remindTime = 60;
                    break;
                case 6:
                    remindTime = 120;
                    break;
                default:
                    break;
            }
        }, false);
    }

    /**
     * 方法名: switchButton
     * <p>
     * 功能描述: 按钮开关状态监听
     * <p>
     * 返回类型: void
     */
    public void switchButton() {
        // The switch is set checked, toggled off, then toggled back on, so it ends checked. The
        // listener is attached last, so none of these changes reach shortMessage, which keeps "1".
        switch_button.setChecked(true);
        switch_button.isChecked();
        switch_button.toggle();//switch state
        switch_button.toggle(false);//switch without animation
        switch_button.setShadowEffect(true);//enable shadow effect
        switch_button.setEnabled(true);//enable button
        switch_button.setEnableEffect(false);//disable the switch animation
        switch_button.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                shortMessage = "1";
            } else {
                shortMessage = "0";
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Each clickable view maps to one action; attendee chips are handled in onItemClick
        // instead.
        switch (v.getId()) {
            case R.id.tv_select_data:
                startTimeSelect();
                break;
            case R.id.tv_select_meetRoom:
                Intent intent2 = new Intent(this, MeetRoomListActivity.class);
                intent2.putExtra("flag", "launchActivity");
                // The flag "launchActivity" makes the room list return the chosen room's name and
                // id under request 301.
                startActivityForResult(intent2, 301);
                break;
            case R.id.tv_select_people:
                selectPerson();
                break;
            case R.id.tv_commit:
                saveMeet();
                break;
            case R.id.tv_select_remind:
                AdvanceWarning();
                break;
            case R.id.tv_add_enclosure:
                pictureSelect();
                break;
        }
    }

    /**
     * 方法名: saveMeet
     * <p>
     * 功能描述: 提交会议申请
     * <p>
     * 返回类型: void
     */
    private void saveMeet() {
        // A start-time text of exactly 7 characters is taken to mean no time has been picked yet.
        if (tv_select_data.getText().toString().trim().length() == 7) {
            ToastUtils.showShort("请填写会议开始时间");
            return;
        }
        String startTime = tv_select_data.getText().toString().trim();

        // room_id stays null until a room comes back under request 301.
        if (TextUtils.isEmpty(room_id) || room_id.length() == 0) {
            ToastUtils.showShort("请选择会议室");
            return;
        }
        String meetTheme = ed_meetTheme.getText().toString().trim();
        if (TextUtils.isEmpty(meetTheme)) {
            ToastUtils.showShort("请填写会议主题");
            return;
        }
        if (TextUtils.isEmpty(ed_content.getText().toString().trim())) {
            ToastUtils.showShort("请填写会议内容");
            return;
        }
        String meetContent = ed_content.getText().toString().trim();

        String meetCareful = "";
        if (!TextUtils.isEmpty(ed_careful.getText().toString().trim())) {
            meetCareful = ed_careful.getText().toString().trim();
        }

        //处理回执人员id
        StringBuffer ids = new StringBuffer();
        StringBuilder orgIds = new StringBuilder();
        // For each attendee, ids gets element 0 and orgIds gets element 3, each followed by a
        // comma. Two attendees give "a,b," in the same order in both builders.
        if (address == null || address.size() == 0) {
            ToastUtils.showShort("请选择回执人员");
            return;
        } else {
            for (int i = 0; i < address.size(); i++) {
                ids.append(address.get(i)[0]);
                ids.append(",");
                orgIds.append(address.get(i)[3]);
                orgIds.append(",");
            }
        }
        // split drops the trailing empty part, so orgIdArray has one entry per person. Any two with the
        // same org id reject the whole submit.
        String[] orgIdArray = orgIds.toString().split(",");
        for (int i = 0; i < orgIdArray.length - 1; i++) {
            String temp = orgIdArray[i];
            for (int j = i + 1; j < orgIdArray.length; j++) {
                if (temp.equals(orgIdArray[j])) {
                    ToastUtils.showShort("回执人员不能在同一部门!");
                    return;
                }
            }
        }

        // Removing '-', whitespace and ':' leaves only digits when the picked text uses just those
        // separators. The result is compared as a number with the current time formatted as
        // yyyyMMddHHmm, so both strings must share that digit layout for the comparison to follow
        // time order. A time in the current minute is rejected. Long.valueOf throws if any
        // non-digit survives.
        Long sTime = Long.valueOf(startTime.replaceAll("[-\\s:]", ""));
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
        if (sTime <= Long.valueOf(df.format(new Date()))) {
            ToastUtils.showShort("会议开始时间必须大于当前时间");
            return;
        }
        //处理图片
        if (selectList == null || selectList.size() == 0) {
            selectList = new ArrayList<>();
        }
        DialogUtil.dialogShow(this, "提交中...");
        // Each substring drops the trailing comma, and it cannot underflow because the no-attendee
        // case already returned. The screen closes on the first value the LiveData emits, whatever
        // that value holds.
        viewModel.addMeet(selectList, meetTheme, meetContent, startTime, room_id, ids.toString().substring(0, ids.length() - 1), remindTime, shortMessage, orgIds.toString().substring(0, orgIds.length() - 1), meetCareful)
                .observe(this, result -> {
                    finish();
                });

    }


    /**
     * 发起会议-选择人员
     */

    public void selectPerson() {
        // Sends the current selection as Gson JSON; the result comes back with request code 300
        // and result code 300.
        Intent intent = new Intent(this, DrawUpSelectActivity.class);
        intent.putExtra("title", "选择回执人员");
        intent.putExtra("address", Tools.mGson().toJson(address));
        startActivityForResult(intent, 300);
    }


    public void pictureSelect() {
        // Allows up to 9 images, with the camera enabled and compression on. Passing selectList
        // preselects the current picks, and the result arrives under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)//单选or多选
                .maxSelectNum(9)
                .minSelectNum(0)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.7f)
                .enableCrop(false)
                .compress(true)
                .selectionMedia(selectList)
                .previewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择回执人员
        if (resultCode == 300 && requestCode == 300) {
            if (data != null) {
                Type type = new TypeToken<ArrayList<String[]>>() {
                }.getType();
                address = Tools.mGson().fromJson(data.getStringExtra("address"), type);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setNewData(address);
            }
        } else if (requestCode == 301 && resultCode == RESULT_OK) {
            // The room's display name and room_id both come from the returned intent.
            tv_select_meetRoom.setText(data.getStringExtra("address"));
            room_id = data.getStringExtra("roomId");
        } else if (requestCode == 302 && resultCode == 302) {
            if (data != null) {
                Type type = new TypeToken<ArrayList<String[]>>() {
                }.getType();
                address = Tools.mGson().fromJson(data.getStringExtra("address"), type);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setNewData(address);
            }

        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // The new pick replaces the old list, and the thumbnail grid is hidden when the pick
            // is empty.
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                rv_add_picture.setVisibility(View.VISIBLE);
            } else {
                rv_add_picture.setVisibility(View.GONE);
            }
            addPicAdapter.setNewData(selectList);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping any chip reopens the whole attendee list in DrawUpAttendActivity; the edited
        // list comes back under request 302.
        Intent intent = new Intent(this, DrawUpAttendActivity.class);
        intent.putExtra("title", "选择回执人员");
        intent.putExtra("address", Tools.mGson().toJson(address));
        intent.putExtra("flag", "LaunchActivity");
        startActivityForResult(intent, 302);
    }
}
