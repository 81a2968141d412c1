/*
 * Shows the work navigation screen as three four-column grids of menu tiles, one per section, and
 * opens the screen behind a tapped tile. onCreateView inflates and binds once, sets up the
 * adapters and click handlers, then initData observes the view model's menu data and asks for it.
 * Each emission passes through a role filter that keeps only tiles whose code appears in the
 * returned code string, with fixed local tiles placed ahead of the server's own. Native screens
 * start under request code 1950, so a RESULT_OK return, like a refreshWork bus event, asks for the
 * menus again.
 */
package com.lk.zh.main.langkunzw.worknav;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lk.zh.main.langkunzw.JianBaoAcitivity;
import com.lk.zh.main.langkunzw.PublicWebActivity;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.SupervisionAssessmentActivity;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseFragment;
import com.lk.zh.main.langkunzw.meeting.ordinary.OrdinaryMainActivity;
import com.lk.zh.main.langkunzw.meeting.receipt.ReceiptMainActivity;
import com.lk.zh.main.langkunzw.meeting.release.ReleaseMainActivity;
import com.lk.zh.main.langkunzw.myNote.MyNoteActivity;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.DispatchActivity;
import com.lk.zh.main.langkunzw.worknav.filedown.FileDownActivity;
import com.lk.zh.main.langkunzw.worknav.fileexamine.FileExamineActivity;
import com.lk.zh.main.langkunzw.worknav.filereport.FileReportActivity;
import com.lk.zh.main.langkunzw.worknav.filesign.ReceiveActivity;
import com.lk.zh.main.langkunzw.worknav.filesign.SendActivity;
import com.lk.zh.main.langkunzw.worknav.filesign.folder.FolderActivity;
import com.lk.zh.main.langkunzw.worknav.myfile.MyFileActivity;
import com.lk.zh.main.langkunzw.worknav.receivegrant.ReceiveGrantActivity;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.WorkMenuAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.WorkMenuAdapterX;
import com.lk.zh.main.langkunzw.worknav.receivegrant.adapter.WorkMenuZsAdapter;
import com.lk.zh.main.langkunzw.worknav.receivegrant.bean.WorkNavBean;
import com.lk.zh.main.langkunzw.worknav.receivegrant.viewmodel.WorkNavViewModel;
import com.lk.zh.main.langkunzw.worknav.superiorfile.SuperiorActivity;
import com.lk.zh.main.langkunzw.worknav.taskstatistics.newtask.TaskMainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkNavFragment extends MeetBaseFragment {

    /**
     * Root view kept across onCreateView calls, so a re-created view hierarchy reuses it instead
     * of inflating and binding a second time.
     */
    private View view;

    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    @BindView(R.id.tv_dep)
    TextView tv_dep;
    @BindView(R.id.rc_message)
    RecyclerView rc_message;
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.line3)
    TextView line3;
    @BindView(R.id.line4)
    TextView line4;
    @BindView(R.id.rc_helper)
    RecyclerView rc_helper;
    @BindView(R.id.rc_coordination)
    RecyclerView rc_coordination;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_together)
    TextView tv_together;
    @BindView(R.id.tv_helper)
    TextView tv_helper;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    private WorkMenuAdapter MsgAdapter;     // 信息查看
    private WorkMenuZsAdapter zsAdapter;  // 工作助手
    private WorkMenuAdapterX CdtAdapter;      // 协同办公

    private Context mContext;

    private WorkNavViewModel viewModel;

    /**
     * Set to true only when the task platform token reply arrives in initData. Until then, tapping
     * the task management tile shows a toast instead of opening the screen.
     */
    private boolean hasJurisdiction = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held for building intents in the click handlers and for the loading dialog.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on the first inflation. Later calls return the same view, so binding,
        // adapters and observers are not registered twice.
        if (view == null) {
            view = inflater.inflate(R.layout.file_work_activity, container, false);
            setUnbinder(ButterKnife.bind(this, view));

            // Must exist before initData runs, since initData observes this view model and calls
            // into it.
            viewModel = ViewModelProviders.of(this).get(WorkNavViewModel.class);
            initView();
            initEvent();
            initData();
            // Any post on the refreshWork channel, whatever its string, calls getMenuAndRole again
            // while this fragment's lifecycle is active. That is the same call used for the first
            // load and after a child screen returns RESULT_OK.
            LiveEventBus.get().with("refreshWork", String.class)
                    .observe(this, s -> viewModel.getMenuAndRole());
        }
        return view;
    }


    private void initView() {
        MsgAdapter = new WorkMenuAdapter(new ArrayList<>());
        // Each grid has nested scrolling turned off, so it does not take nested scroll events
        // itself, and overscroll is disabled. It uses four columns and starts with an empty list
        // until the first menu data arrives.
        rc_message.setNestedScrollingEnabled(false);
        rc_message.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_message.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rc_message.setAdapter(MsgAdapter);

        zsAdapter = new WorkMenuZsAdapter(new ArrayList<>());
        rc_helper.setNestedScrollingEnabled(false);
        rc_helper.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_helper.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rc_helper.setAdapter(zsAdapter);

        CdtAdapter = new WorkMenuAdapterX(new ArrayList<>());
        rc_coordination.setNestedScrollingEnabled(false);
        rc_coordination.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_coordination.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rc_coordination.setAdapter(CdtAdapter);
        // The department label comes from TokenCache, not from the menu reply, so a menu refresh
        // does not change it.
        tv_dep.setText(TokenCache.getORG_NAME());
    }

    private void initEvent() {
        // A Menu_URL_TYPE of "0" opens the native screen named by the bean's class, passing the
        // HTTP token and request code 1950. Any other value, null included, opens
        // PublicWebActivity with the bean's URL and menu name.
        MsgAdapter.setOnItemClickListener((adapter, view, position) -> {
            WorkNavBean.DataBean.AppMapBean.AppMenuTypeXxckBean workMenu = (WorkNavBean.DataBean.AppMapBean.AppMenuTypeXxckBean) adapter.getData().get(position);
            if ("0".equals(workMenu.getMenu_URL_TYPE())) {
                Intent intent = new Intent();
                intent.setClass(mContext, workMenu.getaClass());
                intent.putExtra("token", TokenCache.getHttpToken());
                startActivityForResult(intent, 1950);
            } else {
                Intent intent = new Intent(mContext, PublicWebActivity.class);
                intent.putExtra("name", 6);
                intent.putExtra("url", workMenu.getMenu_URL());
                intent.putExtra("title", workMenu.getMenu_NAME());
                startActivity(intent);
            }
        });

        // Helper tiles never check the URL type. Every one opens its bean's class as a native
        // screen under request code 1950.
        zsAdapter.setOnItemClickListener((adapter, view, position) -> {
            WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean workMenu = (WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.setClass(mContext, workMenu.getaClass());
            intent.putExtra("token", TokenCache.getHttpToken());
            startActivityForResult(intent, 1950);
        });

        CdtAdapter.setOnItemClickListener((adapter, view, position) -> {
            WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean workMenu = (WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean) adapter.getData().get(position);
            if ("0".equals(workMenu.getMenu_URL_TYPE())) {
                Intent intent = new Intent();
                intent.setClass(mContext, workMenu.getaClass());
                intent.putExtra("token", TokenCache.getHttpToken());
                // The task management tile is gated on hasJurisdiction. If the token request has
                // not answered yet, the tap only shows a toast and no screen starts.
                if (workMenu.getaClass().equals(TaskMainActivity.class)) {
                    if (hasJurisdiction) {
                        startActivityForResult(intent, 1950);
                    } else {
                        ToastUtils.show("任务管理请求失败");
                    }
                } else {
                    startActivityForResult(intent, 1950);
                }
            } else {
                Intent intent = new Intent(mContext, PublicWebActivity.class);
                intent.putExtra("name", 6);
                intent.putExtra("url", workMenu.getMenu_URL());
                intent.putExtra("title", workMenu.getMenu_NAME());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        viewModel.getWorkMenuLiveData().observe(this, result -> {
            // Each emission rebuilds all three sections from the same reply. The codes string
            // decides which tiles of every section survive.
            List<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXxckBean> menus = createMenuList(result.getData().getCodes(), result.getData().getAppMap().getApp_Menu_Type_xxck());
            // An empty filtered list hides this section's title and both of its separator lines. A
            // non-empty one shows them again, so a later refresh can bring the section back.
            int msgVisibility = menus.size() == 0 ? View.GONE : View.VISIBLE;
            line1.setVisibility(msgVisibility);
            tv_msg.setVisibility(msgVisibility);
            line2.setVisibility(msgVisibility);
            MsgAdapter.setNewData(menus);
            tv_msg.setText("信息查看");

            // The helper section is built from three fixed local tiles plus the server's gzzs
            // list, and it hides the same way when nothing passes the filter.
            List<WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean> menus3 = createMenuList3(result.getData().getCodes(), result.getData().getAppMap().getAPP_Menu_Type_gzzs(), result.getData());
            int helperVisibility = menus3.size() == 0 ? View.GONE : View.VISIBLE;
            line3.setVisibility(helperVisibility);
            tv_helper.setVisibility(helperVisibility);
            line4.setVisibility(helperVisibility);
            zsAdapter.setNewData(menus3);
            tv_helper.setText("工作助手");

            // The coordination section has no visibility switch. Its title stays shown even when
            // the filter leaves no tiles.
            List<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean> menus2 = createMenuList2(result.getData().getCodes(), result.getData().getAppMap().getApp_Menu_Type_xtbg(), result.getData());
            CdtAdapter.setNewData(menus2);
            tv_together.setText("协同办公");
        });
        // The loading dialog is shown with an empty message just before the first menu request.
        DialogUtil.dialogShow(mContext, "");
        viewModel.getMenuAndRole();
        // The task platform's token, asked with the login phone and push client id (no promise key is held).
        viewModel.getToken(TokenCache.getUSER_MOBILE(), null, TokenCache.getCID()).observe(this, result -> {
            // Stores the returned token in TokenCache and unlocks the task management tile. Any
            // emission that reaches this observer sets the flag.
            TokenCache.setINTEGRATED_TOKEN(result.getData().get("token"));
            hasJurisdiction = true;
        });
    }

    /**
     * 根据角色过滤菜单
     */
    private List<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXxckBean> createMenuList(String menuRole, List<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXxckBean> list_internet) {
        // Copies the server list so that removals leave the caller's list untouched, then drops
        // each item whose code is not a substring of menuRole. Example: with codes "#WDWJ##SWGL#",
        // an item coded "#SWGL#" stays and one coded "#WJSH#" is removed.
        List<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXxckBean> menus = new ArrayList<>();
        menus.addAll(list_internet);

        Iterator<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXxckBean> iterator = menus.iterator();
        while (iterator.hasNext()) {
            WorkNavBean.DataBean.AppMapBean.AppMenuTypeXxckBean workMenu = iterator.next();
            if (!menuRole.contains(workMenu.getMenu_CODE())) {
                iterator.remove();
            }
        }
        return menus;
    }

    /**
     * 根据角色过滤菜单
     */
    private List<WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean> createMenuList3(String menuRole, List<WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean> list_internet, WorkNavBean.DataBean dataBean) {
        // Three fixed local tiles come first, so they lead the grid in this order when their codes
        // pass the filter, and the server's helper tiles follow. Only the third tile takes its
        // boolean from getReadType(); the first two pass false.
        List<WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean> menus = new ArrayList<>();
        //督查考核
        menus.add(new WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean(R.drawable.icon_dckh, "#DCKH#", "督查考核", false, "0", SupervisionAssessmentActivity.class));
        //笔记
        menus.add(new WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean(R.mipmap.icon_note, "#GZBJ#", "笔记", false, "0", MyNoteActivity.class));
        //工作汇报
        menus.add(new WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean(R.drawable.icon_gzhb, "#GZHB#", "工作汇报", dataBean.getReadType().isGZHB(), "0", JianBaoAcitivity.class));
        menus.addAll(list_internet);

        // The same substring filter applies to local and server tiles alike. A fixed tile
        // therefore disappears whenever its code is missing from the codes string.
        Iterator<WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean> iterator = menus.iterator();
        while (iterator.hasNext()) {
            WorkNavBean.DataBean.AppMapBean.APPMenuTypeGzzsBean workMenu = iterator.next();
            if (!menuRole.contains(workMenu.getMenu_CODE())) {
                iterator.remove();
            }
        }
        return menus;
    }

    /**
     * 根据角色过滤菜单
     */
    private List<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean> createMenuList2(final String menuRole, List<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean> list_internet, WorkNavBean.DataBean dataBean) {
        final List<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean> menus = new ArrayList<>();
        // The meeting role read here decides only which screen the meeting tile opens. It does not
        // decide whether the tile is shown.
        String role = TokenCache.getMeetRole();
        //我的文件
        menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_wdwj, "#WDWJ#", "我的文件", dataBean.getReadType().isWDWJ(), "0", MyFileActivity.class));
        //收文管理
        menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_swxf, "#SWGL#", "收文管理", dataBean.getReadType().isSWGL(), "0", ReceiveGrantActivity.class));
        //文件审核
        menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_wjsh, "#WJSH#", "文件审核", dataBean.getReadType().isWJSH(), "0", FileExamineActivity.class));
        //上级来文
        menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_sjlw, "#SJLW#", "上级来文", dataBean.getReadType().isSJLW(), "0", SuperiorActivity.class));
        //文件上报
        menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_wjsb, "#WJSB#", "文件上报", dataBean.getReadType().isWJSB(), "0", FileReportActivity.class));
        //收文签批
        menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_fqp, "#SWQP#", "收文签批", dataBean.getReadType().isSWQP(), "0", ReceiveActivity.class));
        //发文管理
        menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_fwgl, "#FWGL#", "发文管理", dataBean.getReadType().isFWGL(), "0", DispatchActivity.class));
        //文件下发
        menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_wjxf, "#WJXF#", "文件下发", dataBean.getReadType().isWJXF(), "0", FileDownActivity.class));
        //发文签批
        menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_swqp, "#FWQP#", "发文签批", dataBean.getReadType().isFWQP(), "0", SendActivity.class));
        //文件夹
        menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_wjj, "#WJJ#", "文件夹", false, "0", FolderActivity.class));
        //任务管理
        menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_task, "#RWTJ#", "任务管理", false, "0", TaskMainActivity.class));
        // Role "0" maps the meeting tile to OrdinaryMainActivity, "1" maps it to
        // ReceiptMainActivity, and any other value maps it to ReleaseMainActivity. All three share
        // code #HYZS#, so the filter keeps or drops the tile in the same way. With every code
        // granted, the grid shows eleven fixed tiles, then the meeting tile, then the server's
        // tiles.
        switch (role) {
            //普通人员
            case "0":
                //会议助手
                menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_hyzs, "#HYZS#", "会议助手", dataBean.getReadType().isHYZS(), "0", OrdinaryMainActivity.class));
                break;
            //会议接待
            case "1":
                //会议助手
                menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_hyzs, "#HYZS#", "会议助手", dataBean.getReadType().isHYZS(), "0", ReceiptMainActivity.class));
                break;
            //会议发布
            default:
                //会议助手
                menus.add(new WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean(R.drawable.icon_hyzs, "#HYZS#", "会议助手", dataBean.getReadType().isHYZS(), "0", ReleaseMainActivity.class));
                break;
        }
        // Server tiles are appended after the twelve fixed ones, which fixes their display order.
        // A server tile with the same code as a fixed tile would appear as a second tile.
        menus.addAll(list_internet);

        final Iterator<WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean> iterator = menus.iterator();
        while (iterator.hasNext()) {
            WorkNavBean.DataBean.AppMapBean.AppMenuTypeXtbgBean workMenu = iterator.next();
            if (!menuRole.contains(workMenu.getMenu_CODE())) {
                iterator.remove();
            }
        }
        return menus;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only returns from screens started with request code 1950 are handled here. Any result
        // other than RESULT_OK leaves the menus as they are.
        if (requestCode == 1950) {
            if (resultCode == Activity.RESULT_OK) {
                //刷新
                viewModel.getMenuAndRole();
            }
        }
    }
}
