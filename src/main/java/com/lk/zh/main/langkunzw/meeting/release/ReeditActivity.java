/*
 * Lets the user edit an existing meeting and submit it again. initData loads the meeting named by
 * the meetId extra and fills the form with it. It also downloads each stored attachment into the
 * image cache. The date picker, room list, recipient pickers, reminder menu, SMS switch and
 * gallery then change form state held in fields. saveMeet checks that state in a fixed order and
 * sends it, with the attachment list, to the view model; on the result it posts a refresh event
 * and closes this screen and any open OriginatorMeetDetail. One shared list feeds the attachment
 * grid and mixes downloaded files with gallery picks, and picNum and photoList are what tell the
 * two apart.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.adapter.ReleaseListAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.CustomDatePicker;
import com.lk.zh.main.langkunzw.meeting.common.datepicker.DateFormatUtils;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.receipt.DrawUpAttendActivity;
import com.lk.zh.main.langkunzw.meeting.release.adapter.MeetAddEnclosureAdapter;
import com.lk.zh.main.langkunzw.meeting.release.entity.MeetDetailBean;
import com.lk.zh.main.langkunzw.meeting.release.viewmodel.MeetViewModel;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ReeditActivity extends MeetBaseActivity implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar             toolbar;
    @BindView(R.id.tv_originator)
    TextView            tv_originator;//发起人
    @BindView(R.id.tv_select_data)
    TextView            tv_select_data;//选择日期
    @BindView(R.id.tv_select_meetRoom)
    TextView            tv_select_meetRoom;//所在会议室
    @BindView(R.id.tv_device)
    TextView            tv_device;//所有设备
    @BindView(R.id.ed_meetTheme)
    EditText            ed_meetTheme;//会议主题
    @BindView(R.id.ed_content)
    EditText            ed_content;//会议内容
    @BindView(R.id.ed_careful)
    EditText            ed_careful;//注意事项
    @BindView(R.id.tv_select_people)
    TextView            tv_select_people;//选择回执人员
    @BindView(R.id.tv_select_remind)
    TextView            tv_select_remind;//提醒时间
    @BindView(R.id.switch_button)
    SwitchButton        switch_button;//选择短息通知
    @BindView(R.id.recyclerView)
    RecyclerView        recyclerView;//选择人 recyclerView
    @BindView(R.id.tv_commit)
    TextView            tv_commit;//预约会议
    @BindView(R.id.rv_add_picture)
    RecyclerView        rv_add_picture;//附件文件
    @BindView(R.id.tv_add_enclosure)
    TextView            tv_add_enclosure;//添加附件
    ReleaseListAdapter  adapter;
    /**
     * Chosen receipt recipients, one String[4] per person holding contact id, name, org name and
     * org id in that order. saveMeet reads indexes 0 and 3, and the list travels to and from the
     * picker activities as Gson JSON.
     */
    ArrayList<String[]> address;
    private CustomDatePicker   mDatePicker;
    private List<String>                         menuList;
    /**
     * shortMessage is "1" or "0" as the switch listener sets it. startTime and room_id start from
     * the loaded meeting and are replaced by the picker and the room list.
     */
    private String shortMessage = "1", startTime, room_id;
    /**
     * Reminder lead time in minutes, where 0 means no reminder; earlyWarning maps the menu index
     * to it.
     */
    private int remindTime    = 0;
    private boolean canEdit   = true;
    /**
     * Set to the number of attachments loaded from the server and lowered by each delete of one of them. The
     * gallery then allows up to 9 - picNum more picks.
     */
    private int     picNum;//图片数量
    private MeetAddEnclosureAdapter addPicAdapter;
    MeetViewModel viewModel;
    private String meetId;
    private List<MeetDetailBean.DataBean.BackersBean> personList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent dereferences adapter and addPicAdapter, which initView creates, so it can only
        // run once those exist. switchButton(true) sets the SMS switch before the loaded meeting's
        // value overrides it.
        initEvent();
        switchButton(true);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_launch_meet;
    }

    @Override
    public void initView() {
        setUnbinder(ButterKnife.bind(this));
        //设置弹窗主题
        DialogSettings.style = DialogSettings.STYLE_IOS;
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ReleaseListAdapter(new ArrayList<>());
        // Recipients are laid out five per row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init();
        // The originator shown is the signed-in user's name, not a value from the loaded meeting.
        tv_originator.setText(TokenCache.getUserName());
        viewModel = ViewModelProviders.of(this).get(MeetViewModel.class);
        // selectList is a field declared further down, but its initializer runs when the object is
        // built, so this adapter receives the non-null list that every later add and remove works
        // on.
        addPicAdapter = new MeetAddEnclosureAdapter(selectList);
        /*添加图片列表*/
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        // Wrapping lets attachment thumbnails flow onto new lines instead of one long row.
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rv_add_picture.setLayoutManager(layoutManager);
        rv_add_picture.setAdapter(addPicAdapter);
    }

    @Override
    protected void initData() {
        initMenuData();
        // The detail request below needs this id, and saveMeet sends it back so the server edits
        // the same meeting.
        meetId = getIntent().getStringExtra("meetId");
        // The wait dialog stays up until the detail loads and, when there are attachments, until
        // the first download callback.
        WaitDialog.show(this,"加载中");
        viewModel.meetDetail(meetId).observe(this, meetDetailBean -> {
            //发起时间
            tv_select_data.setText(meetDetailBean.getData().getMeeting().getTime_startStr().substring(0,16));
            startTime = meetDetailBean.getData().getMeeting().getTime_startStr().substring(0,16);
            //会议室id
            room_id = meetDetailBean.getData().getMeeting().getRoom().getId();
            //会议室
            tv_select_meetRoom.setText(meetDetailBean.getData().getMeeting().getRoom().getName());
            //会议主题
            ed_meetTheme.setText(meetDetailBean.getData().getMeeting().getTitle());
            //会议内容
            ed_content.setText(meetDetailBean.getData().getMeeting().getContent());
            //注意事项
            if (!StringUtils.isEmpty(meetDetailBean.getData().getMeeting().getNote()))
                ed_careful.setText(meetDetailBean.getData().getMeeting().getNote());
            //提醒时间
            if (meetDetailBean.getData().getMeeting().getRemind_before() == 0){
                tv_select_remind.setText("不提醒");
            }else {
                tv_select_remind.setText(String.format("%s分钟", meetDetailBean.getData().getMeeting().getRemind_before()));
            }
            remindTime = meetDetailBean.getData().getMeeting().getRemind_before();
            //人员
            personList = meetDetailBean.getData().getBackers();
            //是否发送短信
            String isSendMsg = meetDetailBean.getData().getMeeting().getSend_msg();
            // Any send_msg other than "1", including null, turns SMS notification off.
            if ("1".equals(isSendMsg)){
                switchButton(true);
            }else {
                switchButton(false);
            }
            // The backers are rebuilt into the same four-field rows the picker activities return,
            // so the grid and saveMeet treat loaded and newly chosen recipients alike.
            address = new ArrayList<>();
            for (int i = 0; i < personList.size(); i++) {
                address.add(new String[]{personList.get(i).getCONTACTS_ID(), personList.get(i).getNAME(), personList.get(i).getORG_NAME(), personList.get(i).getORG_ID()});
            }
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewData(address);
            //设备
            if (meetDetailBean.getData().getMeeting().getRoom().getDevice() != null){
                tv_device.setText(meetDetailBean.getData().getMeeting().getRoom().getDevice());
            }
            //图片
            if (meetDetailBean.getData().getPicList()!=null && meetDetailBean.getData().getPicList().size()>0){
                // Each download appends its placeholder to selectList at once, so grid order
                // follows the server list whatever order the downloads finish in.
                for (MeetDetailBean.DataBean.PicListBean pic : meetDetailBean.getData().getPicList()) {
                    downloadFile(pic.getFILE_SEE_PATH()+pic.getFILE_NAME());
                }
                // With 3 stored attachments picNum is 3 and the gallery later offers at most 6
                // picks; a failed download lowers it again.
                picNum = meetDetailBean.getData().getPicList().size();
            } else {
                //没有附件时不会有下载回调来关闭加载框
                WaitDialog.dismiss();
            }
        });

    }

    /**
     * Adds a LocalMedia for url to selectList straight away, with its compress path pointing at
     * the cache file the download will write, then fetches the file there. The grid refreshes on
     * success, and on error the placeholder is taken out again.
     */
    private void downloadFile(String url) {
        String fileName = FileUtils.getFileName(url);
        LocalMedia localMedia = new LocalMedia();
        // The path is set before the file exists; the grid is only told to redraw after the
        // download succeeds or fails.
        localMedia.setCompressPath(BitmapHelper.getImageCacheDir()+fileName);
        selectList.add(localMedia);
        OkGo.<File>get(url)
            .tag(this)
            .execute(new FileCallback(BitmapHelper.getImageCacheDir(), fileName) {
                @Override
                public void onSuccess(Response<File> response) {
                    WaitDialog.dismiss();
                    addPicAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    WaitDialog.dismiss();
                    // picNum is lowered only if the placeholder was still listed, so an attachment
                    // the user already deleted, which lowered picNum then, is not subtracted
                    // twice.
                    if (selectList.remove(localMedia)) {
                        picNum--;
                    }
                    addPicAdapter.notifyDataSetChanged();
                }

                @Override
                public void downloadProgress(Progress progress) {
                    // Progress also closes the wait dialog, so it goes away as soon as any
                    // download starts receiving data rather than after all of them finish.
                    WaitDialog.dismiss();
                }
            });
    }

    /**
     * Every attachment in the grid and in the reedit request, with downloaded server files first
     * and gallery picks appended after them.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Result of the latest gallery pick. pictureSelect removes it from selectList before the
     * gallery reopens and passes it back as the selection, so picking again replaces it instead of
     * adding duplicates.
     */
    private List<LocalMedia> photoList = new ArrayList<>();



    /**
     * Labels in index order 0 to 6. earlyWarning maps these same indexes to 0, 5, 10, 15, 30, 60
     * and 120 minutes, so the two lists must change together.
     */
    private void initMenuData() {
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
        // Deleting a thumbnail removes it from selectList. If it was not one of the current
        // gallery picks it was a server attachment, so picNum drops and one more gallery slot
        // opens.
        addPicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete){
                LocalMedia removed = selectList.remove(position);
                if (!photoList.remove(removed)) {
                    picNum--;
                }
                addPicAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示时间选择
     */
    private void initDatePicker() {
        // The picker offers times from now up to the fixed end date parsed here.
        long endTimestamp = DateFormatUtils.str2Long("2030-01-01", false);
        mDatePicker = new CustomDatePicker(this, timestamp -> {
            // The chosen time replaces the date text, which saveMeet reads back as the start time.
            tv_select_data.setText(DateFormatUtils.long2Str(timestamp, true));
            tv_select_data.setTextColor(Color.parseColor("#202020"));
        }, System.currentTimeMillis(), endTimestamp);
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(true);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
        mDatePicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(),false));
    }

    private void earlyWarning() {
        // The chosen label is shown as given, and its index, not its text, sets remindTime.
        BottomMenu.show(ReeditActivity.this, menuList, (text, index) -> {
                    tv_select_remind.setText(text);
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
                },
                false);
    }

    public void switchButton(boolean isSelect) {
        switch_button.setChecked(isSelect);
        switch_button.isChecked();
        switch_button.toggle();
        switch_button.toggle(false);
        switch_button.setShadowEffect(true);
        switch_button.setEnabled(true);
        switch_button.setEnableEffect(false);
        // Maps checked to "1" and unchecked to "0"; saveMeet sends this string as the SMS flag.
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
        switch (v.getId()) {
            case R.id.tv_select_data:
                initDatePicker();
                break;
            case R.id.tv_select_meetRoom:
                // The room list sends back the room name and id under request code 301.
                Intent intent2 = new Intent(this, MeetRoomListActivity.class);
                intent2.putExtra("flag", "launchActivity");
                startActivityForResult(intent2, 301);
                break;
            case R.id.tv_select_people:
                selectPerson();
                break;
            case R.id.tv_select_remind:
                earlyWarning();
                break;
            case R.id.tv_add_enclosure:
                //添加附件
                pictureSelect();
                break;
            case R.id.tv_commit:
                if (canEdit) {
                    saveMeet();
                }else {
                    ToastUtils.showShort("会议提前两小时不能重新编辑");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: start time,
     * room, theme, content, recipients, distinct recipient departments, then start after now. Only
     * after all pass does it show the submit dialog and send the edit.
     */
    private void saveMeet() {
        if (tv_select_data.getText().toString().trim().length() == 7) {
            ToastUtils.showShort("请填写会议开始时间");
            return;
        }
        startTime = tv_select_data.getText().toString().trim();

        // room_id comes from the loaded meeting or the room list, and an empty value stops the
        // save.
        if (TextUtils.isEmpty(room_id) || room_id.length() == 0) {
            ToastUtils.showShort("请选择会议室");
            return;
        }

        if (TextUtils.isEmpty(ed_meetTheme.getText().toString().trim())) {
            ToastUtils.showShort("请填写会议主题");
            return;
        }
        String meetTheme = ed_meetTheme.getText().toString().trim();
        if (TextUtils.isEmpty(ed_content.getText().toString().trim())) {
            ToastUtils.showShort("请填写会议内容");
            return;
        }
        String meetContent = ed_content.getText().toString().trim();

        String meetCareful;

        // Notes are optional and are sent as an empty string when blank.
        if (TextUtils.isEmpty(ed_careful.getText().toString().trim())) {
            meetCareful = "";
        } else {
            meetCareful = ed_careful.getText().toString().trim();
        }

        // Both strings get a comma after every entry, and the trailing one is cut off when the
        // request is built; for example, ids a and b give "a,b," and then "a,b".
        StringBuffer ids = new StringBuffer();
        StringBuffer orgIds = new StringBuffer();
        if (address != null && address.size() != 0) {
            for (int i = 0; i < address.size(); i++) {
                ids.append(address.get(i)[0]);
                ids.append(",");
                orgIds.append(address.get(i)[3]);
                orgIds.append(",");
            }
        } else {
            ToastUtils.showShort("请选择回执人员");
            return;
        }

        // Any two recipients sharing an org id stop the save, checked pair by pair; org ids
        // o1,o2,o1 fail at i = 0, j = 2. split drops the trailing empty field, so the last comma
        // adds no entry.
        String[] orgIdArray = orgIds.toString().split(",");
        for (int i = 0; i < orgIdArray.length - 1; i++) {

            String temp = orgIdArray[i];
            for (int j = (i + 1); j < orgIdArray.length; j++) {
                if (temp.equals(orgIdArray[j])) {
                    ToastUtils.showShort("回执人员不能在同一部门!");
                    return;
                }
            }

        }
        // Removing '-', whitespace and ':' turns yyyy-MM-dd HH:mm text into a yyyyMMddHHmm number.
        // The current time is formatted the same way, so numeric order equals time order and a
        // start in the current minute or earlier is rejected.
        Long sTime = Long.valueOf(startTime.replaceAll("[-\\s:]", ""));//发起时间
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
        if (sTime <= Long.valueOf(df.format(new Date()))) {
            ToastUtils.showShort("会议开始时间必须大于当前时间");
            return;
        }

        DialogUtil.dialogShow(this, "提交中...");

        // selectList goes in as the attachment list, holding both downloaded server files and new
        // gallery picks.
        viewModel.reeditMeet(selectList, meetId,meetTheme, meetContent, startTime, room_id,
            ids.toString().substring(0, ids.length() - 1),
            orgIds.toString().substring(0, orgIds.length() - 1),
            remindTime, shortMessage, meetCareful).observe(this, result -> {
                //会议发布成功之后刷新列表
            LiveDataBus.get().with("meetListRefresh").setValue("meetListRefresh");
            if (ActivityUtils.isActivityExistsInStack(OriginatorMeetDetail.class))
                ActivityUtils.finishActivity(OriginatorMeetDetail.class);
            finish();
        });
    }

    public void selectPerson() {
        // The current recipients go out as JSON so the picker receives them, and its answer comes
        // back under request code 300.
        Intent intent1 = new Intent(ReeditActivity.this, DrawUpSelectActivity.class);
        intent1.putExtra("title", "选择回执人员");
        intent1.putExtra("address", Tools.mGson().toJson(address));
        startActivityForResult(intent1, 300);
    }

    /**
     * 选择照片
     */
    public void pictureSelect(){
        // Earlier picks leave selectList here and return as the selection, so only server
        // attachments stay listed. maxSelectNum of 9 - picNum then caps server files plus picks at
        // nine in total.
        selectList.removeAll(photoList);
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选PictureConfig.SINGLE
            .maxSelectNum(9 - picNum)
            .minSelectNum(0)// 最小选择数量
            .previewImage(true)// 是否可预览图片
            .isCamera(true)// 是否显示拍照按钮
            .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
            .sizeMultiplier(0.7f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
            .enableCrop(false)// 是否裁剪
            .compress(true)// 是否压缩
            .selectionMedia(photoList)// 是否传入已选图片
            .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
            .minimumCompressSize(100)//小于100kb的图片不压缩
            .synOrAsy(true)//同步false或异步true 压缩 默认同步
            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The recipient picker must answer with result code 300, not RESULT_OK, for its list to be
        // taken, and the returned JSON replaces address entirely.
        if (resultCode == 300 && requestCode == 300) {
            if (data != null) {
                Type type = new TypeToken<ArrayList<String[]>>() {
                }.getType();
                address = Tools.mGson().fromJson(data.getStringExtra("address"), type);

                recyclerView.setVisibility(View.VISIBLE);
                adapter.setNewData(address);
            }
        } else if (requestCode == 301 && resultCode == RESULT_OK) {
            // The room name and id from the room list replace both the label and room_id.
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
        }else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            //添加会议附件
            photoList = PictureSelector.obtainMultipleResult(data);
            selectList.addAll(photoList);
            addPicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping any recipient opens the attendance screen with the whole list and a flag, not
        // just the tapped item, and its reply comes back under 302.
        Intent intent = new Intent(this, DrawUpAttendActivity.class);
        intent.putExtra("title", "选择回执人员");
        intent.putExtra("address", Tools.mGson().toJson(address));
        intent.putExtra("flag", "LaunchActivity");
        startActivityForResult(intent, 302);
    }
}
