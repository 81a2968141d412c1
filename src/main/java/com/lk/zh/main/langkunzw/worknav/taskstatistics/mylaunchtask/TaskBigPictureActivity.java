/*
 * Full-screen photo pager. It rebuilds a list of file beans from the JSON string in the
 * "picUrlList" extra, wraps each file URL in a BigPicFragment page, and opens the pager at the
 * "index" extra. The toolbar title shows the one-based page over the total, and the page-change
 * listener registered in initEvent refreshes it. The back icon finishes the activity.
 */
package com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.adapter.MeetPagerAdapter;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.adapter.MyOnPageChangeListener;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.mylaunchtask.mylaunchrepository.MyLaunchReportListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaskBigPictureActivity extends MeetBaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    //当前下标
    private int currentIndex;
    //总的照片数
    private int total;

    //适配器
    private MeetPagerAdapter pagerAdapter;


    @Override
    protected int intiLayout() {
        return R.layout.task_big_pic_activity;
    }

    @Override
    protected void initView() {
        // Binding must happen before initEvent touches viewPager and iv_back, because those fields
        // stay null until ButterKnife fills them.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
        initEvent();
    }

    @Override
    protected void initData() {
        //得到url集合，生成集合
        String photosStr = getIntent().getStringExtra("picUrlList");
        Gson gson = new Gson();
        // The "picUrlList" extra must be present and hold a JSON array. Gson returns null for a
        // null string, and photos.size() below would then throw.
        ArrayList<MyLaunchReportListBean.FileListBean> photos = gson.fromJson(photosStr, new TypeToken<List<MyLaunchReportListBean.FileListBean>>() {
        }.getType());
        total = photos.size();

        //设置标题
        tv_toolbar_title.setText(String.format(Locale.CHINA, "%d/%d", currentIndex + 1, total));

        //显示照片
        List<Fragment> fragments = new ArrayList<>();
        for (MyLaunchReportListBean.FileListBean photo : photos) {
            // There is one fragment per photo, in list order, so a pager position equals the index
            // that RootTaskDetailAdapter passes in.
            fragments.add(BigPicFragment.getInstance(photo.getFileUrl()));
        }
        pagerAdapter = new MeetPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        //设置下标位置
        currentIndex = getIntent().getIntExtra("index", 0);
        // currentIndex is read only after the title was set, so that title used the field's
        // earlier value (0 by default, giving "1/5" for five photos). If the listener from
        // initEvent is already registered, moving to another page here rewrites the title, e.g.
        // index 2 becomes "3/5".
        viewPager.setCurrentItem(currentIndex);
    }

    private void initEvent() {
        //监听变化
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentIndex stays zero-based, and the +1 only affects the title, e.g. position
                // 0 of 4 shows "1/4".
                currentIndex = position;
                tv_toolbar_title.setText(String.format(Locale.CHINA, "%d/%d", currentIndex + 1, total));
            }
        });

        //关闭页面
        iv_back.setOnClickListener(view -> finish());
    }
}
