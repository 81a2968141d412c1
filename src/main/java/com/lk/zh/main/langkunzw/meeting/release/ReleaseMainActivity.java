/*
 * Presents a menu screen of seven text entries and turns each tap into an Intent that opens
 * another meeting screen. Views are bound in initView, listeners are attached afterwards in
 * onCreate, and one onClick switch routes by view id. The attend and dispose pairs each share a
 * target class and differ only in the "flag" extra, "1" or "0". Launch, list and room open their
 * screens with no extras. Pressing Back records RESULT_OK before the screen closes.
 */
package com.lk.zh.main.langkunzw.meeting.release;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.ordinary.OrdinaryMainActivity;
import com.lk.zh.main.langkunzw.meeting.receipt.ReceiptMeetListActivity;

import java.util.Objects;

public class ReleaseMainActivity extends MeetBaseActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_launch)
    TextView tv_launch;
    @BindView(R.id.tv_room)
    TextView tv_room;
    @BindView(R.id.tv_list)
    TextView tv_list;
    @BindView(R.id.tv_to_dispose)
    TextView tv_to_dispose;
    @BindView(R.id.tv_dispose)
    TextView tv_dispose;
    @BindView(R.id.tv_to_attend)
    TextView tv_to_attend;
    @BindView(R.id.tv_attend)
    TextView tv_attend;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners go on fields that ButterKnife.bind fills in initView, so this call must come
        // after super.onCreate; any earlier, those fields would still be null.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_release_main;
    }

    @Override
    public void initView() {
        // Every @BindView field above is filled by this call, and the returned Unbinder is handed
        // to setUnbinder.
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // requireNonNull turns a missing action bar into an immediate NullPointerException here
        // rather than a later null dereference.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {

    }

    /**
     * This activity is the single listener for all seven entries; onClick tells them apart by view
     * id.
     */
    public void initEvent(){
        tv_launch.setOnClickListener(this);
        tv_room.setOnClickListener(this);
        tv_list.setOnClickListener(this);
        tv_to_dispose.setOnClickListener(this);
        tv_dispose.setOnClickListener(this);
        tv_to_attend.setOnClickListener(this);
        tv_attend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // tv_attend and tv_to_attend both open OrdinaryMainActivity with the same "hint"
            // naming this class, differing only in "flag": "1" here, "0" for tv_to_attend.
            case R.id.tv_attend:
                Intent intent1 = new Intent(this, OrdinaryMainActivity.class);
                intent1.putExtra("flag","1");
                intent1.putExtra("hint","ReleaseMainActivity");
                startActivity(intent1);
                break;
            // Same pairing for the receipt list: tv_dispose sends flag "1", tv_to_dispose sends
            // "0", and neither sends a hint.
            case R.id.tv_dispose:
                Intent intent2 = new Intent(this, ReceiptMeetListActivity.class);
                intent2.putExtra("flag","1");
                startActivity(intent2);
                break;
            case R.id.tv_launch:
                Intent intent3 = new Intent(this, LaunchActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_list:
                Intent intent4 = new Intent(this, MeetListActivity.class);
                startActivity(intent4);
                break;
            case R.id.tv_room:
                Intent intent5 = new Intent(this, MeetRoomListActivity.class);
                startActivity(intent5);
                break;
            case R.id.tv_to_attend:
                Intent intent6 = new Intent(this, OrdinaryMainActivity.class);
                intent6.putExtra("flag","0");
                intent6.putExtra("hint","ReleaseMainActivity");
                startActivity(intent6);
                break;
            case R.id.tv_to_dispose:
                Intent intent7 = new Intent(this, ReceiptMeetListActivity.class);
                intent7.putExtra("flag","0");
                startActivity(intent7);
                break;
            default:break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // setResult comes before finish, so a caller that started this screen for a result
            // receives RESULT_OK when Back is pressed.
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
