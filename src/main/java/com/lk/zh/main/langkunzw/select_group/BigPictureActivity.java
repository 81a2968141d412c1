/*
 * Full-screen viewer that loads the image named by the "url" intent extra into a single ImageView,
 * under a blank-titled toolbar with an up arrow; tapping the image finishes the activity.
 */
package com.lk.zh.main.langkunzw.select_group;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;

import java.util.Objects;

/**
 * Shows the picture at the "url" extra full screen. Tapping the picture closes the screen.
 */
public class BigPictureActivity extends MeetBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_big_picture)
    ImageView img_big_picture;

    @Override
    protected int intiLayout() {
        return R.layout.activity_big_picture;
    }

    @Override
    protected void initView() {
        // Must run before any bound field is used, since toolbar and img_big_picture stay null
        // until bind; the returned unbinder goes to the base class.
        setUnbinder(ButterKnife.bind(this));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The action bar was set on the line above, so requireNonNull does not throw here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        img_big_picture.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(img_big_picture);
    }
}
