/*
 * Shows one draft outgoing document, filling its title, document number and drafting unit from
 * MySendFileViewModel's detail LiveData, and lists the approval steps chosen for it in a
 * RecyclerView. initList holds the chosen step flags and showList turns them into DraftDesc rows;
 * the defaults, the step picker (request 300) and row deletion all rewrite that pair. Row buttons
 * open the person picker or remove a step, the edit button offers deletion of the whole file, and
 * tapping the content opens the PDF viewer. When the flag extra is "0", the edit and action bars
 * are hidden and row actions only show a toast.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter.DraftDisAdapter;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.DraftDesc;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.viewmodel.MySendFileViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.OpenPdfFileActivity;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DraftDisDetailActivity extends MeetBaseActivity {

    /**
     * Shows the rows that showList builds; its row child clicks are handled in initEvent.
     */
    DraftDisAdapter adapter;
    @BindView(R.id.rc_examine)
    RecyclerView rc_examine;
    @BindView(R.id.tv_ps)
    TextView tv_ps;
    @BindView(R.id.tv_wc)
    TextView tv_wc;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.tv_data_content)
    TextView tv_data_content;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_wh)
    TextView tv_wh;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.ll_cz)
    LinearLayout ll_cz;
    /**
     * Bottom menu entries for tv_edit; there is one entry, so bottomPop acts only on index 0.
     */
    List<String> MenuList;
    /**
     * Flags of the chosen approval steps; it starts with four defaults in initData, is sent to the
     * step picker, and is replaced by the picker's result.
     */
    ArrayList<String> initList = new ArrayList<>();
    /**
     * The displayed steps built from initList; delProcess removes a step here and its flag from
     * initList.
     */
    List<DraftDesc> initAllList = new ArrayList<>();
    MySendFileViewModel viewModel;

    /**
     * id and type come from the launching intent and key every request; title, zwInfo and cjrid
     * stay null until the detail result arrives, so clicks made before then see null.
     */
    private String id, title, type, flag,zwInfo,cjrid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent uses the bound views and the adapter, so it needs initView to have run before
        // it.
        initEvent();
    }

    @Override
    protected int intiLayout() {
        return R.layout.file_draft_dis_detail_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // This is a static assignment, so the dialog style stays in effect for dialogs shown after
        // this screen too.
        DialogSettings.style = 2;
        viewModel = ViewModelProviders.of(this).get(MySendFileViewModel.class);
        adapter = new DraftDisAdapter(new ArrayList<>(), DraftDisDetailActivity.this);
        // The list takes no part in nested scrolling and shows no overscroll effect.
        rc_examine.setNestedScrollingEnabled(false);
        rc_examine.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rc_examine.setLayoutManager(new LinearLayoutManager(this));
        rc_examine.setAdapter(adapter);
        // The labels are set in code for the draft case: document number and drafting unit.
        tv_wh.setText("发文字号");
        tv_data.setText("拟稿单位");
    }

    @Override
    protected void initData() {
        // Default selection: deputy director, director, government leader review and sign-off.
        initList.add("PSHJ_FZRPS");
        initList.add("PSHJ_ZRPS");
        initList.add("PSHJ_ZFLDSY");
        initList.add("PSHJ_QF");
        Intent intent = getIntent();
        id = intent.getStringExtra("docId");
        type = intent.getStringExtra("zqType");
        flag=intent.getStringExtra("flag");
        // Flag "0" marks a read-only view; the edit entry and the action bar are hidden here, and
        // the row handlers in initEvent refuse changes with a toast.
        if("0".equals(flag)){
            tv_edit.setVisibility(View.GONE);
            ll_cz.setVisibility(View.GONE);
        }
        // Each detail result overwrites the header texts and the zwInfo and cjrid values that the
        // click handlers read later.
        viewModel.getMyFileDetailLd().observe(this, result -> {
            title = result.getData().getDocInfo().getWJBT();
            tv_title.setText(title);
            tv_wh_content.setText(result.getData().getDocInfo().getFWZH());
            tv_data_content.setText(result.getData().getDocInfo().getNGDW());
            zwInfo=result.getData().getZwInfo();
            cjrid=result.getData().getDocInfo().getCJRID();
        });
        getData();
        // With the four defaults this yields four rows, ordered as in showList's fixed table
        // rather than as in initList.
        initAllList = showList(initList);
        adapter.setNewData(initAllList);
        MenuList = new ArrayList<>();
        MenuList.add("删除文件");
    }

    private void getData() {
        viewModel.getMyFileDetail(id, type);
    }

    private void initEvent() {
        iv_back.setOnClickListener(view -> finish());
        tv_edit.setOnClickListener(view -> {
            bottomPop();
        });
        tv_ps.setOnClickListener(view -> {
            // The picker opens only when zwInfo is exactly "yes"; a null zwInfo, before the detail
            // arrives, also ends in the toast.
            if("yes".equals(zwInfo)) {
                Intent intent = new Intent(DraftDisDetailActivity.this, AddLinkActivity.class);
                intent.putExtra("isShow", "");
                intent.putStringArrayListExtra("selectList", initList);
                startActivityForResult(intent, 300);
            }else {
                ToastUtils.show("请上传正文!");
            }
        });
        // A draft cannot be marked complete, so this button only shows a toast.
        tv_wc.setOnClickListener(view -> {
            ToastUtils.show("草稿状态不能置为完成！");
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_add:
                    if("0".equals(flag)){
                        ToastUtils.show("全部列表内不能进行此操作!");
                    }else {
                        // Here only an exact "no" blocks, so with a null zwInfo before the detail
                        // arrives addPerson still runs.
                        if ("no".equals(zwInfo)) {
                            ToastUtils.show("请上传正文!");
                        } else {
                            addPerson(position);
                        }
                    }
                    break;
                case R.id.tv_del:
                    if("0".equals(flag)){
                        ToastUtils.show("全部列表内不能进行此操作!");
                    }else {
                        delProcess(position);
                    }
                    break;
                default:
                    break;
            }
        });
    }
    /**
     * Extras are read when this runs, so cjrid is whatever the detail result has set by then. It
     * opens OpenPdfFileActivity after the two storage permissions are requested.
     */
    @OnClick({R.id.cl_content})
    public void seeMore() {
        Intent intent = new Intent();
        intent.putExtra("djid",id);
        intent.putExtra("type",type);
        intent.putExtra("flag","1");
        intent.putExtra("rylx","1");
        intent.putExtra("ReceiveOrSend","MySend");
        intent.putExtra("cjrId",cjrid);
        // The extras above are already set; qpOrqz and the target class are added only when this
        // action is run by PermissionUtil.
        Action<List<String>> action = data -> {
            intent.putExtra("qpOrqz","qz");
            intent.setClass(this, OpenPdfFileActivity.class);
            startActivity(intent);
        };
        PermissionUtil.requestPermission(this, action, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Removes the displayed step at position and its flag from initList, whatever the order of
     * initList.
     */
    private void delProcess(int position) {
        DraftDesc removed = initAllList.remove(position);
        initList.remove(removed.getFlagStr());
        adapter.notifyDataSetChanged();
    }

    private void addPerson(int position) {
        // The step is read from the adapter's current data at the clicked position, and its rylx
        // is passed on together with the document id and type.
        DraftDesc bean = adapter.getData().get(position);
        Intent intent = new Intent(DraftDisDetailActivity.this, AddLinkPersonActivity.class);
        intent.putExtra("djid",id);
        intent.putExtra("type",type);
        intent.putExtra("rylx",bean.getRylx());
        startActivity(intent);
    }

    private void bottomPop() {
        // BottomMenu reports the index of the chosen entry; 0 is the only entry, the delete item.
        BottomMenu.show(this, MenuList, (text, index) -> {
            if(index==0){
                // Deletion runs only after confirmation; the cancel handler does nothing.
                SelectDialog.show(this,"提示","文件删除后将无法恢复！","确定", (dialog12, which) ->
                        viewModel.mySendFileDel(type, id, title).observe(this,result -> {
                            // Any emitted result posts "delete" on the "refresh" bus channel and
                            // closes this screen; the content of the result is not checked.
                            LiveDataBus.get().with("refresh").setValue("delete");
                            finish();
                        }),"取消", (dialog1, which) -> {
                });
            }
        }, true);
    }

    /**
     * Filters a fixed table of ten steps down to those whose flag occurs in list; the result keeps
     * the table order. For an empty list the joined text is empty, so no step matches and the
     * result is empty.
     */
    private List<DraftDesc> showList(ArrayList<String> list) {
        List<DraftDesc> draftDesc = new ArrayList<>();
        draftDesc.add(new DraftDesc("审核人", "PSHJ_SH", true, true, "10"));
        draftDesc.add(new DraftDesc("校核人", "PSHJ_XH", true, true, "9"));
        draftDesc.add(new DraftDesc("承办人", "PSHJ_CB", true, true, "8"));
        draftDesc.add(new DraftDesc("文件校对人", "PSHJ_WJJDR", true, true, "7"));
        draftDesc.add(new DraftDesc("合法性审查", "PSHJ_HFXSC", true, true, "6"));
        draftDesc.add(new DraftDesc("部门会签", "PSHJ_BMHQ", true, true, "5"));
        draftDesc.add(new DraftDesc("副主任批示", "PSHJ_FZRPS", true, true, "4"));
        draftDesc.add(new DraftDesc("主任批示", "PSHJ_ZRPS", true, true, "3"));
        draftDesc.add(new DraftDesc("政府领导审阅", "PSHJ_ZFLDSY", true, true, "2"));
        draftDesc.add(new DraftDesc("签发", "PSHJ_QF", true, true, "1"));
        Iterator<DraftDesc> iterator = draftDesc.iterator();
        StringBuilder stringBuffer = new StringBuilder();
        // Each flag is followed by a comma, so ["PSHJ_ZRPS","PSHJ_QF"] becomes
        // "PSHJ_ZRPS,PSHJ_QF,", and the check below searches this text.
        for (int n = 0; n < list.size(); n++) {
            stringBuffer.append(list.get(n));
            stringBuffer.append(",");
        }
        // keep only the steps whose flag appears in the selected list
        while (iterator.hasNext()) {
            DraftDesc draftDesc1 = iterator.next();
            if (!stringBuffer.toString().contains(draftDesc1.getFlagStr())) {
                // Removing through the iterator lets the list shrink while it is being walked,
                // without a ConcurrentModificationException.
                iterator.remove();
            }
        }
        return draftDesc;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the step picker started from tv_ps. Its returned
        // selection replaces initList wholesale, and the displayed steps are rebuilt from it.
        if (resultCode == RESULT_OK && requestCode == 300) {
            initList=data.getStringArrayListExtra("selectList");
            initAllList=showList(initList);
            adapter.setNewData(initAllList);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls finish here without calling super and returns false; any other key takes the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
