/*
 * Shows the detail of a sent dispatch document: its title, number, drafting unit and a list of
 * approval stages, each with its assigned people. initData reads the intent extras, sets up menus
 * and visibility, registers an observer on the view model's detail LiveData, then requests the
 * detail. The observer fills the header and rebuilds the stage list from the server's stage codes
 * and their people lists. Picking stages (request 300), picking people or withdrawing (301/302)
 * come back through onActivityResult, which either merges local stages into the list or reloads.
 * Complete, continue and delete actions post a value on the "refresh" LiveDataBus channel and
 * close the screen.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.utils.Tools;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter.DraftDisAdapter;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.DraftDesc;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.MySendDetailBean;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.viewmodel.MySendFileViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.OpenPdfActivity;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 签收详情页面
 */
public class SignDetailActivity extends MeetBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.tv_data_content)
    TextView tv_data_content;
    @BindView(R.id.rc_examine)
    RecyclerView rc_examine;
    @BindView(R.id.tv_ps)
    TextView tv_ps;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_wh)
    TextView tv_wh;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.ll_cz)
    LinearLayout ll_cz;
    @BindView(R.id.tv_wc)
    TextView tv_wc;
    /**
     * Supplies the detail LiveData and the setComplete and mySendFileDel requests, each observed
     * with this activity as owner.
     */
    MySendFileViewModel viewModel;
    /**
     * Bottom menu entries; bottomPop and signBottomPop switch on the tapped index, so the order
     * built in InitializationView decides which action runs.
     */
    List<String> MenuList = new ArrayList<>();
    private String type;
    private String id;
    private String title;
    /**
     * Server stage codes joined with a trailing comma, e.g. "PSHJ_QF,PSHJ_SH,"; sent to
     * AddLinkActivity and used by delLevel to spot stages already on the server.
     */
    private String isShow;
    /**
     * Stage codes from the server, index-aligned with qpDataBeans.
     */
    private ArrayList<String> hasDataList;
    /**
     * Stage codes picked locally in AddLinkActivity; starts empty and is sent back to that screen
     * as the current selection.
     */
    private ArrayList<String> noDataList = new ArrayList<>();
    private String cjrid;
    private String state;
    private String flag;
    /**
     * One people list per server stage, at the same index as its code in hasDataList.
     */
    private List<List<MySendDetailBean.DataBean.QpDataBean>> qpDataBeans;

    @Override
    protected int intiLayout() {
        return R.layout.file_draft_dis_detail_activity;
    }

    @Override
    protected void initView() {
        // Binding must come first: every later step in this method touches bound views.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // A static setting, so it affects every dialog from this library in the app, not only
        // those opened here.
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(MySendFileViewModel.class);
        // Created before initEvent runs, because initEvent registers the child-click listener on
        // this adapter.
        adapter = new DraftDisAdapter(new ArrayList<>(), this);
        rc_examine.setNestedScrollingEnabled(false);
        //取消滚动到顶部或者底部的波纹效果
        rc_examine.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_examine.setLayoutManager(new LinearLayoutManager(this));
        rc_examine.setAdapter(adapter);
        // Labels for the two header rows are set in code rather than taken from the layout.
        tv_wh.setText("发文字号");
        tv_data.setText("拟稿单位");
        initEvent();
    }

    @Override
    protected void initData() {
        // id and type are passed to every server request and to each screen started from here.
        Intent intent = getIntent();
        id = intent.getStringExtra("docId");
        type = intent.getStringExtra("zqType");
        flag = intent.getStringExtra("flag");
        state = intent.getStringExtra("state");
        // Menus and visibility are set before the data arrives; the observer is registered before
        // getData issues the request.
        InitializationView();
        subscribeViewModel();
        getData();
    }

    //根据数据的不同初始化页面
    private void InitializationView() {
        // State "3" hides the action row and puts 继续批示 first, making the menu 继续批示, 文件撤回, 删除文件 at
        // indexes 0, 1, 2.
        if ("3".equals(state)) {
            ll_cz.setVisibility(View.GONE);
            MenuList.add("继续批示");
        }
        // Flag "0" hides the edit button and the action row; list item clicks are refused
        // separately in initEvent.
        if ("0".equals(flag)) {
            tv_edit.setVisibility(View.GONE);
            ll_cz.setVisibility(View.GONE);
        }
        MenuList.add("文件撤回");
        MenuList.add("删除文件");
    }

    private void subscribeViewModel() {
        // Runs for each detail result, including reloads after requests 301 and 302, and replaces
        // the whole list with the server stages only.
        viewModel.getMyFileDetailLd().observe(this, result -> {
            title = result.getData().getDocInfo().getWJBT();
            tv_title.setText(title);
            tv_wh_content.setText(result.getData().getDocInfo().getFWZH());
            tv_data_content.setText(result.getData().getDocInfo().getNGDW());
            hasDataList = result.getData().getRylxList();
            cjrid = result.getData().getDocInfo().getCJRID();
            // E.g. ["PSHJ_QF","PSHJ_BMHQ"] becomes "PSHJ_QF,PSHJ_BMHQ,".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < hasDataList.size(); i++) {
                stringBuffer.append(hasDataList.get(i));
                stringBuffer.append(",");
            }
            isShow = stringBuffer.toString();
            qpDataBeans = result.getData().getQpData();
            ListData = showInitList();
            adapter.setNewData(ListData);
        });
    }

    private void getData() {
        // Loading dialog shown before the request.
        DialogUtil.dialogShow(this, "");
        viewModel.getMyFileDetail(id, type);
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> {
            finish();
        });
        // Sends the server stages and the current local selection; the new selection returns under
        // request 300.
        tv_ps.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddLinkActivity.class);
            intent.putExtra("isShow", isShow);
            intent.putStringArrayListExtra("selectList", noDataList);
            startActivityForResult(intent, 300);
        });
        tv_edit.setOnClickListener(view -> {
            if ("3".equals(state)) {
                bottomPop();
            } else {
                signBottomPop();
            }
        });
        // ll_add opens the person picker for that stage and tv_del removes the stage; both are
        // refused with a toast when flag is "0".
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_add:
                    if ("0".equals(flag)) {
                        ToastUtils.show("全部详情不能进行此操作!");
                    } else {
                        addPerson(position);
                    }
                    break;
                case R.id.tv_del:
                    if ("0".equals(flag)) {
                        ToastUtils.show("全部详情不能进行此操作!");
                    } else {
                        delLevel(position);
                    }
                    break;
            }
        });
        tv_wc.setOnClickListener(view -> {
            // Confirming sends setComplete with state "3"; on its result "wan" is posted on the
            // refresh channel and the screen closes.
            SelectDialog.show(this, "提示", "确认将文件置为完成状态！",
                    "确定", (dialog, which) -> viewModel.setComplete(type, "3", id).observe(SignDetailActivity.this, result -> {
                        LiveDataBus.get().<String>with("refresh")
                                .setValue("wan");
                        finish();
                    }),
                    "取消", (dialog, which) -> {
                    });
        });
        seeMoreMsg();
    }

    private void seeMoreMsg() {
        // The PDF viewer opens only inside the permission callback, so it needs both storage
        // permissions; the extras pass the document id, type and creator id, plus fixed values for
        // a sent document.
        cl_content.setOnClickListener(view -> {
            Action<List<String>> action = data -> {
                Intent intent = new Intent();
                intent.putExtra("djid", id);
                intent.putExtra("type", type);
                intent.putExtra("flag", "1");
                intent.putExtra("rylx", "1");
                intent.putExtra("ReceiveOrSend", "MySend");
                intent.putExtra("cjrId", cjrid);
                intent.putExtra("qpOrqz", "qz");
                intent.setClass(this, OpenPdfActivity.class);
                startActivity(intent);
            };
            PermissionUtil.requestPermission(this, action, "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE");
        });
    }

    //删除某一层级
    private void delLevel(int position) {
        // isShow.contains is a substring test on the joined codes, so any stage whose code appears
        // among the server stages is kept.
        String resultDel = ListData.get(position).getFlagStr();
        if (isShow.contains(resultDel)) {
            ToastUtils.show("已发送流程不能删除");
        } else {
            // ListData is the list last given to adapter.setNewData, so removing from it and
            // notifying updates the shown rows.
            ListData.remove(position);
            // Drops the removed code from the local selection, so AddLinkActivity no longer sees
            // it as chosen.
            for (int i = 0; i < noDataList.size(); i++) {
                if (resultDel.equals(noDataList.get(i))) {
                    noDataList.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    //添加具体人员
    private void addPerson(int position) {
        // Each signer becomes an array [USER_ID, NAME, ORG_NAME, ORG_ID], and the list is sent as
        // JSON under "address"; a stage with no people sends "[]". Result 302 triggers a reload.
        DraftDesc draftDesc = adapter.getData().get(position);
        Intent intent = new Intent(this, AddLinkPersonActivity.class);
        intent.putExtra("djid", id);
        intent.putExtra("type", type);
        intent.putExtra("rylx", draftDesc.getRylx());
        List<String[]> list = new ArrayList<>();

        if (draftDesc.getQpList() != null) {
            for (int i = 0; i < draftDesc.getQpList().size(); i++) {
                String[] strings = new String[]{draftDesc.getQpList().get(i).getUSER_ID(), draftDesc.getQpList().get(i).getNAME(),
                        draftDesc.getQpList().get(i).getORG_NAME(), draftDesc.getQpList().get(i).getORG_ID()};
                list.add(strings);
            }
        }
        intent.putExtra("address", Tools.mGson().toJson(list));
        startActivityForResult(intent, 302);
    }

    //底部展示pop 继续批示，文件撤回，删除
    private void bottomPop() {
        // Only shown when state is "3", where MenuList is 继续批示, 文件撤回, 删除文件.
        BottomMenu.show(this, MenuList, (text, index) -> {
            switch (index) {
                case 0://继续批示
                    // Sends state "1" for the document and posts "piShi" on the refresh channel
                    // before closing.
                    viewModel.setComplete(type, "1", id).observe(SignDetailActivity.this, result -> {
                        LiveDataBus.get().<String>with("refresh")
                                .setValue("piShi");
                        finish();
                    });
                    break;
                case 1://文件撤回

                    Intent intent = new Intent(this, DisWithDrawActivity.class);
                    intent.putExtra("DJID", id);
                    intent.putExtra("DJTYPE", type);
                    intent.putExtra("wjbt", title);
                    // Uses request 302 here, while signBottomPop uses 301; onActivityResult
                    // reloads for both.
                    startActivityForResult(intent, 302);
                    break;
                case 2: //删除
                    // Deletion runs only after confirmation; on its result "delete" is posted on
                    // the refresh channel and the screen closes.
                    SelectDialog.show(this, "提示", "文件删除后将无法恢复！",
                            "确定", (dialog, which) -> viewModel.mySendFileDel(type, id, title).observe(SignDetailActivity.this, result -> {
                                LiveDataBus.get().<String>with("refresh")
                                        .setValue("delete");
                                finish();
                            }),
                            "取消", (dialog, which) -> {
                            });
                    break;
            }
        }, true);
    }

    //底部展示pop 文件撤回，删除
    private void signBottomPop() {
        // Shown when state is not "3", where MenuList holds only 文件撤回 at 0 and 删除文件 at 1.
        BottomMenu.show(this, MenuList, (text, index) -> {
            switch (index) {
                case 0://文件撤回
                    Intent intent = new Intent(this, DisWithDrawActivity.class);
                    intent.putExtra("DJID", id);
                    intent.putExtra("DJTYPE", type);
                    intent.putExtra("wjbt", title);
                    startActivityForResult(intent, 301);
                    break;
                case 1: //删除
                    SelectDialog.show(this, "提示", "文件删除后将无法恢复！",
                            "确定", (dialog, which) -> viewModel.mySendFileDel(type, id, title).observe(SignDetailActivity.this, result -> {
                                LiveDataBus.get().<String>with("refresh")
                                        .setValue("delete");
                                finish();
                            }),
                            "取消", (dialog, which) -> {
                            });

                    break;
            }
        }, true);
    }

    //展示列表
    List<DraftDesc> ListData = new ArrayList<>();

    /**
     * Maps each server code to an entry with its label, its code and a fixed order number "1" to
     * "10", keeping the server's order; unknown codes are skipped.
     */
    private List<DraftDesc> showInitList() {
        List<DraftDesc> draftDes = new ArrayList<>();
        for (String string : hasDataList) {
            switch (string) {
                case "PSHJ_QF":
                    draftDes.add(new DraftDesc("签发", "PSHJ_QF", true, false, "1"));
                    break;
                case "PSHJ_ZFLDSY":
                    draftDes.add(new DraftDesc("政府领导审阅", "PSHJ_ZFLDSY", true, false, "2"));
                    break;
                case "PSHJ_ZRPS":
                    draftDes.add(new DraftDesc("主任批示", "PSHJ_ZRPS", true, false, "3"));
                    break;
                case "PSHJ_FZRPS":
                    draftDes.add(new DraftDesc("副主任批示", "PSHJ_FZRPS", true, false, "4"));
                    break;
                case "PSHJ_BMHQ":
                    draftDes.add(new DraftDesc("部门会签", "PSHJ_BMHQ", true, false, "5"));
                    break;
                case "PSHJ_HFXSC":
                    draftDes.add(new DraftDesc("合法性审查", "PSHJ_HFXSC", true, false, "6"));
                    break;
                case "PSHJ_WJJDR":
                    draftDes.add(new DraftDesc("文件校对人", "PSHJ_WJJDR", true, false, "7"));
                    break;
                case "PSHJ_CB":
                    draftDes.add(new DraftDesc("承办人", "PSHJ_CB", true, false, "8"));
                    break;
                case "PSHJ_XH":
                    draftDes.add(new DraftDesc("校核人", "PSHJ_XH", true, false, "9"));
                    break;
                case "PSHJ_SH":
                    draftDes.add(new DraftDesc("审核人", "PSHJ_SH", true, false, "10"));
                    break;
            }
        }
        // Attaches people by finding the entry's code in hasDataList and taking qpDataBeans at
        // that index. Example: hasDataList ["PSHJ_BMHQ","X","PSHJ_QF"] gives 部门会签 with
        // qpDataBeans[0] and 签发 with qpDataBeans[2]; qpDataBeans[1] is unused.
        for (int i = 0; i < draftDes.size(); i++) {
            for (int j = 0; j < hasDataList.size(); j++) {
                if (draftDes.get(i).getFlagStr().equals(hasDataList.get(j))) {
                    draftDes.get(i).setQpList(qpDataBeans.get(j));
                }
            }
        }
        return draftDes;
    }

    /**
     * Builds all ten stages in fixed order from 审核人 down to 签发, then keeps those whose code occurs
     * in the comma-joined dataList. Example: ["PSHJ_QF","PSHJ_SH"] gives [审核人, 签发], whatever order
     * they were picked in.
     */
    private List<DraftDesc> showList(ArrayList<String> dataList) {
        List<DraftDesc> draftDes = new ArrayList<>();
        draftDes.add(new DraftDesc("审核人", "PSHJ_SH", true, false, "10"));
        draftDes.add(new DraftDesc("校核人", "PSHJ_XH", true, false, "9"));
        draftDes.add(new DraftDesc("承办人", "PSHJ_CB", true, false, "8"));
        draftDes.add(new DraftDesc("文件校对人", "PSHJ_WJJDR", true, false, "7"));
        draftDes.add(new DraftDesc("合法性审查", "PSHJ_HFXSC", true, false, "6"));
        draftDes.add(new DraftDesc("部门会签", "PSHJ_BMHQ", true, false, "5"));
        draftDes.add(new DraftDesc("副主任批示", "PSHJ_FZRPS", true, false, "4"));
        draftDes.add(new DraftDesc("主任批示", "PSHJ_ZRPS", true, false, "3"));
        draftDes.add(new DraftDesc("政府领导审阅", "PSHJ_ZFLDSY", true, false, "2"));
        draftDes.add(new DraftDesc("签发", "PSHJ_QF", true, false, "1"));
        Iterator<DraftDesc> iterator = draftDes.iterator();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < dataList.size(); i++) {
            stringBuffer.append(dataList.get(i));
            stringBuffer.append(",");
        }
        while (iterator.hasNext()) {
            DraftDesc draftDesc = iterator.next();
            String marks = draftDesc.getFlagStr();
            // A substring test against the joined codes, not an exact match per code.
            if (!stringBuffer.toString().contains(marks)) {
                iterator.remove();
            }
        }
        return draftDes;
    }

    /**
     * Created in initView; its data list is replaced through setNewData on each rebuild.
     */
    DraftDisAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the list and noDataList
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:
                    // The returned selection replaces noDataList; the list becomes the server
                    // stages followed by the locally picked ones. E.g. server [签发] plus picked
                    // [PSHJ_SH] shows 签发 then 审核人.
                    noDataList = data.getStringArrayListExtra("selectList");
                    List<DraftDesc> lastList = showList(noDataList);
                    ListData = showInitList();
                    ListData.addAll(lastList);
                    adapter.setNewData(ListData);
                    break;
                case 301:
                // Both codes reload from the server; the observer then rebuilds the list from the
                // server stages.
                case 302://重新请求数据
                    getData();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and does not pass the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
