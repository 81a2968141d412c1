/*
 * Hosts four bottom tabs over one frame and keeps the selected index in MainViewModel, so a
 * recreated screen reopens the same tab. On start it runs a version check, writes the latest
 * contact list to a local file and starts JobHandlerService. Picker results are routed here: a
 * member pick becomes a team or a one-to-one chat, and a forward pick goes to the callback saved
 * earlier.
 */
package com.lk.zh.main.langkunzw.mian;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.FragmentUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lk.zh.main.langkunzw.Nim.session.SessionHelper;
import com.lk.zh.main.langkunzw.Nim.team.TeamCreateHelper;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.data.DataSharedPreferences;
import com.lk.zh.main.langkunzw.fgm.MyFragment;
import com.lk.zh.main.langkunzw.fgm.TongXunFragment;
import com.lk.zh.main.langkunzw.holder.BottomNavigationBarListener;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.mian.repository.MainBean;
import com.lk.zh.main.langkunzw.mian.viewmodel.MainViewModel;
import com.lk.zh.main.langkunzw.select_group.JianBaoSelectActivity;
import com.lk.zh.main.langkunzw.service.JobHandlerService;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.utils.FileUtils;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.lk.zh.main.langkunzw.utils.UpdateQipaoInterface;
import com.lk.zh.main.langkunzw.worknav.WorkNavFragment;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.session.module.list.CallbackInterface;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity2 extends MeetBaseActivity implements BottomNavigationBarListener, UpdateQipaoInterface, RecentContactsFragment.UnreadCountChange {

    @BindView(R.id.bottom_bar)
    BottomNavigationBar bottom_bar;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    //tabTitle
    private String[] titles = {"交流", "通讯录", "工作台", "我的"};
    private List<Fragment> fragments;

    MainViewModel viewModel;

    DataSharedPreferences sharedPreferences;

    private AlertDialog alertDialog;
    private boolean refreshWork = false;

    @Override
    public void initView() {
        setUnbinder(ButterKnife.bind(this));
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // Fragments must exist first, because selecting the tab in initBottomNavigationBar calls
        // onTabSelected, which indexes into this list.
        initFragment();
        initBottomNavigationBar();

        //开启服务
        openJobService();
        sharedPreferences = DataSharedPreferences.getInstance(this);

        // Pushes the current total unread message count through onUnreadCountChange once at start,
        // before any change event arrives.
        onUnreadCountChange(NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }


    @Override
    protected int intiLayout() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void initData() {
        //升级检查
        viewModel.getVersion(Tools.getCode(this)).observe(this, mainBean -> {
            // When an upgrade is needed, it shows the download dialog and stores the server's
            // login flag. With no upgrade but a stored flag of "1", it resets the flag to "0" and
            // calls Tools.layout. The re-login step therefore runs once, on the first launch after
            // upgrading.
            if (mainBean.isNeedUpgrade()) {
                updateApp(mainBean);
                TokenCache.setISLOGINAGAIN(mainBean.getLogin());//本地记录是否需要重新登录
            } else if (!mainBean.isNeedUpgrade() && "1".equals(TokenCache.getISLOGINAGAIN())) {
                TokenCache.setISLOGINAGAIN("0");
                Tools.layout();//如果需要重新登录
            }
        });

        // ResponseBody.string() can be read only once, so the value is cleared once taken: a
        // recreated screen does not read the consumed body again. A read failure is only logged
        // and nothing is written.
        viewModel.getMailLd().observe(this, response -> {//将最新通讯录写入本地文件
            if (response == null) return;
            viewModel.getMailLd().setValue(null);
            try {
                FileUtils.writeTxtToFile(response.string(), BitmapHelper.getImageCacheDir(), "yqtongXunLun.txt");
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        //获取最新通讯录
        viewModel.getMailList();
    }

    private void initBottomNavigationBar() {
        bottom_bar.setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_RIPPLE)
                .setActiveColor("#F7F7F7")
                .setInActiveColor("#000000")
                .setBarBackgroundColor("#000000")
                .clearAll();

        // Item order must match both titles and the fragments list, because the tab position is
        // the index into each of them.
        bottom_bar
                .addItem(new BottomNavigationItem(R.mipmap.jiaoliu_pas, titles[0]).setInactiveIconResource(R.mipmap.jiaoliu_def))
                .addItem(new BottomNavigationItem(R.mipmap.tongxun_pas, titles[1]).setInactiveIconResource(R.mipmap.tongxun_def))
                .addItem(new BottomNavigationItem(R.mipmap.gongzuo_pas, titles[2]).setInactiveIconResource(R.mipmap.gongzuo_def))
                .addItem(new BottomNavigationItem(R.mipmap.my_pas, titles[3]).setInactiveIconResource(R.mipmap.my_def))

                .setFirstSelectedPosition(viewModel.getCurrentSelectIndex())
                .initialise();

        bottom_bar.setTabSelectedListener(this);
        // Passing true invokes the listener set just above, so the restored tab's fragment is
        // added and shown at once.
        bottom_bar.selectTab(viewModel.getCurrentSelectIndex(), true);
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(findOrCreate(new RecentContactsFragment()));

        fragments.add(findOrCreate(new TongXunFragment()));
        fragments.add(findOrCreate(new WorkNavFragment()));
        fragments.add(findOrCreate(new MyFragment()));
    }

    /**
     * After the activity is recreated, the fragment manager already holds the restored fragments.
     * Reusing the one of the same class keeps a second copy from being added over it, and the
     * freshly built instance is dropped. Matching is by exact class, so each tab needs a distinct
     * fragment class.
     */
    private Fragment findOrCreate(Fragment created) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == created.getClass()) return f;
        }
        return created;
    }

    @Override
    public void onTabSelected(int position) {
        viewModel.setCurrentSelectIndex(position);
        // A fragment is added only on its first selection; later selections just switch
        // visibility.
        if (!fragments.get(position).isAdded())
            FragmentUtils.add(getSupportFragmentManager(), fragments.get(position), R.id.frameLayout, false);
        FragmentUtils.showHide(position, fragments);
        // On the work tab, the first visit only sets refreshWork and broadcasts nothing; each
        // later visit broadcasts "refreshWork". Example: selecting tabs 2, 0, 2 sends one
        // broadcast.
        if (position == 2) {
            setStatusBar(false);
            if (refreshWork) LiveEventBus.get().with("refreshWork").broadcast("refreshWork");
            refreshWork = true;
        }

        setStatusBar(false);
    }

    private void setStatusBar(boolean isTransparent) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(isTransparent).init();
    }

    /**
     * Runs on every initView, so each creation of this screen issues a startService for
     * JobHandlerService.
     */
    private void openJobService() {
        Intent intent = new Intent();
        intent.setClass(this, JobHandlerService.class);
        startService(intent);
    }

    //更新
    private void updateApp(MainBean mainBean) {

        // Only a click on delbtn acts: it closes the dialog and opens the download URL through a
        // VIEW intent. The key listener returns false, so it consumes no keys.
        alertDialog = DialogUtil.updateApp(this, mainBean.getVersionDesc(), "您有新的版本!",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.delbtn) {
                            alertDialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(mainBean.getDownloadURL());
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                }, (dialog, keyCode, event) -> false);

        alertDialog.show();
    }

    /**
     * Back sends the whole task to the background instead of finishing this activity; other keys
     * get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateQipao() {

    }

    @Override
    public void onUnreadCountChange(int unreadCount) {
    }

    CallbackInterface callback;
    /**
     * Request code for the forward picker, matched in onActivityResult.
     */
    int REQUEST_CODE_NORMAL = 19334;

    @Override
    public void selectZhuanFa(CallbackInterface callback) {
        this.callback = callback;
        Intent intent = new Intent();
        intent.setClass(this, JianBaoSelectActivity.class);
        intent.putExtra("memberAccounts", 1);
        intent.putExtra("title", "选择转发的人");
        startActivityForResult(intent, REQUEST_CODE_NORMAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require result code 300; request code 300 handles a member pick for a new
        // conversation.
        if (resultCode == 300 && requestCode == 300) {
            if (data == null) return;
            Type type = new TypeToken<ArrayList<String[]>>() {
            }.getType();
            // Each entry is a two-element array: index 0 is the account and index 1 the display
            // name.
            ArrayList<String[]> names = Tools.mGson().fromJson(data.getStringExtra("GRIDNAME"), type);
            ArrayList<String> members = new ArrayList<>();//拿到所有accounts
            String teamName = "";
            boolean isNameToLong = false;
            for (int i = 0; i < names.size(); i++) {
                if (i < 3) {//拿取前三位拼接群名
                    teamName += names.get(i)[1] + "、";
                } else {
                    isNameToLong = true;
                }
                members.add(names.get(i)[0]);
            }
            // Drops the trailing separator. With entries A, B, C and D, the name becomes "A、B、C"
            // and then "A、B、C等4人"; an empty pick leaves the name empty.
            if (names.size() > 0)
                teamName = teamName.substring(0, teamName.length() - 1);
            if (isNameToLong) teamName += "等" + names.size() + "人";
            // Two or more accounts create an advanced team with that name, exactly one opens a
            // one-to-one session, and none does nothing.
            if (members.size() > 1) {
                TeamCreateHelper.createAdvancedTeam(this, teamName, members);
            } else if (members.size() == 1) {
                SessionHelper.startP2PSession(this, members.get(0));
            }
        } else if (resultCode == 300 && requestCode == REQUEST_CODE_NORMAL) {//转发
            if (data == null) return;
            ArrayList<String> arrayList = data.getStringArrayListExtra("JSON");
            // Hands the picked list, read from the "JSON" extra, to the callback stored by
            // selectZhuanFa without parsing it.
            callback.call(arrayList);
        }
    }
}
