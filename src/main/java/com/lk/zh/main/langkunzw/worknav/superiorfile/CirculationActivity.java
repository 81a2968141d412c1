/*
 * Fills a routing form for a superior file from the launching Intent's extras and lets the user
 * pick a secrecy level from a bottom menu. Recipients are chosen in SelectDepPersonActivity
 * (request 300), and each recipient's send-message flag is toggled by item clicks or by
 * select-all. After a result, the adapter shows the same list object as selectList, so toggles in
 * the list change the entries commitData later reads. selectCount and isSelectAll must stay in
 * step with those flags across itemSelect, allSelect and onActivityResult. On commit the form is
 * validated, the recipients are encoded into comma-separated strings and sent through the view
 * model, then this screen and the detail screen close.
 */
package com.lk.zh.main.langkunzw.worknav.superiorfile;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.DialogSettings;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.httputils.result.Result;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.LiveDataBus;
import com.lk.zh.main.langkunzw.meeting.receipt.entity.MyDeptPersonBean;
import com.lk.zh.main.langkunzw.worknav.superiorfile.adapter.SuperPersonAdapter;
import com.lk.zh.main.langkunzw.worknav.superiorfile.viewmodel.SuperiorViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 上级文件流转页面
 */
public class CirculationActivity extends MeetBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_rq)
    TextView tv_rq;
    @BindView(R.id.tv_dw)
    TextView tv_dw;
    @BindView(R.id.tv_wh)
    TextView tv_wh;
    @BindView(R.id.et_fs)
    EditText et_fs;
    @BindView(R.id.et_bh)
    EditText et_bh;

    @BindView(R.id.tv_mj)
    TextView tv_mj;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select_people)
    TextView tv_select_people;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;
    @BindView(R.id.iv_all_select)
    ImageView iv_all_select;
    @BindView(R.id.et_nb)
    EditText et_nb;

    /**
     * Options for the secrecy bottom menu; bottomDialog's switch relies on this order (0 and 1 set
     * the text, 2 clears it).
     */
    private List<String> list;
    private String djid; //文件id
    private String wjType; // 文件类型
    private String WID;

    private SuperiorViewModel viewModel;
    SuperPersonAdapter adapter;  //人员适配器

    /**
     * Recipients returned by the picker; starts empty, so commit is refused until a result
     * arrives.
     */
    private List<MyDeptPersonBean.ListDataBean> selectList = new ArrayList<>();
    /**
     * True only when every recipient in selectList has its send-message flag set; the select-all
     * label and icon mirror it.
     */
    private boolean isSelectAll = false;
    /**
     * Number of recipients whose send-message flag is set; compared with selectList.size() to
     * decide select-all.
     */
    private int selectCount=0;
    /**
     * Secrecy code derived in commitData: "1", "2", or empty for no level.
     */
    private String mj;

    @Override
    protected int intiLayout() {
        return R.layout.activity_circulation;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        viewModel = ViewModelProviders.of(this).get(SuperiorViewModel.class);
        // Static setting of the dialog library, set before any BottomMenu is shown from this
        // screen.
        DialogSettings.style = 2;
        // Views must be bound before the RecyclerView setup below and before initEvent attaches
        // listeners.
        setUnbinder(ButterKnife.bind(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter=new SuperPersonAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is created because it registers the adapter's item click
        // listener.
        initEvent();


    }

    @Override
    protected void initData() {
        list=new ArrayList<>();
        list.add("机密");
        list.add("绝密");
        list.add("无");
        Intent intent=getIntent();
        tv_title.setText(intent.getStringExtra("title"));
        tv_rq.setText(intent.getStringExtra("date"));
        tv_dw.setText(intent.getStringExtra("fromDept"));
        tv_wh.setText(intent.getStringExtra("fromSize"));
        djid=intent.getStringExtra("djid");
        wjType=intent.getStringExtra("wjType");
        WID=intent.getStringExtra("WID");
        String fenshu = intent.getStringExtra("fenshu");
        String bianhao = intent.getStringExtra("bianhao");
        // Prefilled but editable; commitData refuses to send while either is blank after trimming.
        et_fs.setText(fenshu);
        et_bh.setText(bianhao);

    }

    private void initEvent() {
        iv_back.setOnClickListener((v)->finish());
        tv_mj.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_select_people.setOnClickListener(this);
        et_nb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 限制最多三行，超出时删除刚输入的字符
                if (et_nb.getLineCount() > 3) {

                    String text = s.toString();

                    int cursorStart = et_nb.getSelectionStart();

                    int cursorEnd = et_nb.getSelectionEnd();

                    // With a collapsed cursor strictly inside the text, the character just before
                    // the cursor is removed: "abcd" with the cursor at 2 gives "a" + "cd" = "acd".
                    // A cursor at the end, or a range selection, falls to the else branch, which
                    // drops the last character.
                    if (cursorStart == cursorEnd && cursorStart < text.length() && cursorStart >= 1) {

                        text = text.substring(0, cursorStart - 1) + text.substring(cursorStart);


                    } else {

                        text = text.substring(0, s.length() - 1);


                    }
                    // setText fires this watcher again, so deletion repeats until the line count
                    // is three or fewer.
                    et_nb.setText(text);
                    // The cursor always ends at the end of the text, not where the user was
                    // typing.
                    et_nb.setSelection(et_nb.getText().length());


                }
            }
        });
       /*
       用户选中item
        */
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // After a picker result, the adapter data is selectList itself, so this item is a
            // selectList entry.
            MyDeptPersonBean.ListDataBean item = (MyDeptPersonBean.ListDataBean) adapter.getData().get(position);
            itemSelect(item,position);
        });
       /*
       全选按钮
        */
        iv_all_select.setOnClickListener((v)->{
            allSelect();
        });
    }

    /*
   选中用户
    */
    private void itemSelect(MyDeptPersonBean.ListDataBean item,int position) {
        // Flips the send-message flag and keeps the counter and select-all state consistent.
        // Example: with 3 recipients and 2 flagged, flagging the third raises selectCount to 3,
        // which equals the size and switches the label to "取消".
        if(item.getSendMsg()){
            selectCount--;
            item.setSendMsg(false);
            isSelectAll = false;
            tv_all_select.setText("全选");
            iv_all_select.setImageResource(R.drawable.not_select);
        }
        else {
            selectCount++;
            if(selectCount==selectList.size())
            {
                isSelectAll = true;
                tv_all_select.setText("取消");
                iv_all_select.setImageResource(R.drawable.select);
            }
            item.setSendMsg(true);
        }
        // Only the toggled row needs redrawing.
        adapter.notifyItemChanged(position);

    }

    /**
     * If everything is flagged, clears every flag and resets the count to 0; otherwise flags every
     * entry and sets the count to the list size. The state then flips once after the loop. The
     * controls are shown only when the list is non-empty (see onActivityResult).
     */
    private void allSelect() {
        for(int i=0;i<selectList.size();i++)
        {
            if(isSelectAll)
            {
                selectCount = 0;
                selectList.get(i).setSendMsg(false);
                tv_all_select.setText("全选");
                iv_all_select.setImageResource(R.drawable.not_select);
            }
            else {
                selectCount = selectList.size();
                selectList.get(i).setSendMsg(true);
                tv_all_select.setText("取消");
                iv_all_select.setImageResource(R.drawable.select);
            }
        }
        isSelectAll =!isSelectAll;
        // Every row's flag may have changed, so the whole list is refreshed.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_mj:
                bottomDialog();
                break;
            case R.id.tv_select_people:
                selectPerson();
                break;
            case R.id.tv_commit:
                commitData();
                break;
        }
    }

    private void bottomDialog() {
        // Choosing "无" (index 2) clears the text, which commitData maps to an empty secrecy code.
        BottomMenu.show(this, list, (text, index) ->{
            switch (index){
                case 0:
                case 1:
                    tv_mj.setText(text);
                    break;
                case 2:
                    tv_mj.setText("");
                    break;
            }
        },true);
    }

    public void selectPerson() {
        Intent intent=new Intent(this,SelectDepPersonActivity.class);
        intent.putExtra("title","选择人员");
        // Current recipients go out as a Serializable extra; the cast relies on the adapter data
        // being an ArrayList. Code 300 is the one onActivityResult handles.
        intent.putExtra("userMsg",(ArrayList)adapter.getData());
        startActivityForResult(intent,300);
    }

    private void commitData() {
        // Checks run in order (copies, number, recipients); the first failure shows a toast and
        // returns before any request.
        if(StringUtils.isEmpty(et_fs.getText().toString().trim())){
            ToastUtils.showShort("请填写份数");
            return;
        }
        if(StringUtils.isEmpty(et_bh.getText().toString().trim())){
            ToastUtils.showShort("请填写编号");
            return;
        }
        //人员id=人员名字:组织id,人员id=人员名字:组织id,…
        StringBuffer ids=new StringBuffer();
        // Collects only the P_IDs of recipients with the send-message flag set.
        StringBuffer msgIds=new StringBuffer();
        if(selectList==null||selectList.size()==0){
            ToastUtils.showShort("请选择流转人员");
            return;
        }
        // Example: A (p1, org o1, flagged) and B (p2, org o2, unflagged) give ids
        // "p1=A:o1,p2=B:o2," and msgIds "p1,"; the trailing commas are stripped later.
        for(int i=0;i<selectList.size();i++){
            ids.append(selectList.get(i).getP_ID());
            ids.append("=");
            ids.append(selectList.get(i).getP_NAME());
            ids.append(":");
            ids.append(selectList.get(i).getORG_ID());
            ids.append(",");

            if(selectList.get(i).getSendMsg()){
                msgIds.append(selectList.get(i).getP_ID());
                msgIds.append(",");
            }
        }

        // Maps the displayed secrecy text to its code; any other text, including empty, sends "".
        if("机密".contentEquals(tv_mj.getText().toString())){
            mj="1";
        }else if("绝密".contentEquals(tv_mj.getText().toString())){
            mj="2";
        }else {
            mj="";
        }
        // Drops the trailing comma; stays empty when no recipient is flagged.
        String msgId=msgIds.length()>0?msgIds.substring(0,msgIds.length()-1):"";
        DialogUtil.dialogShow(this,"");
        // The substring cannot fail here because the non-empty selectList check guarantees at
        // least one appended entry. The copy count is sent as typed, while the number is trimmed.
        viewModel.commit(djid,wjType,ids.toString().substring(0,ids.length()-1),msgId
                ,mj,et_fs.getText().toString(),et_bh.getText().toString().trim(),et_nb.getText().toString(),WID)
                .observe(this, new Observer<Result>() {
                    @Override
                    public void onChanged(@Nullable Result result) {
                        // The result is not inspected: any emission broadcasts "superiorCommit" on
                        // the bus, closes the detail screen and closes this one.
                        LiveDataBus.get().with("superiorCommit").setValue("superiorCommit");
                        ActivityUtils.finishActivity(SuperiorToDealDetailActivity.class);
                        finish();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reacts only to a successful return from the picker started with request code 300.
        if(resultCode ==RESULT_OK){
            if(requestCode == 300){
                if(data!=null)
                {
                    // Replaces the recipient list wholesale; earlier flags survive only if the
                    // returned entries carry them.
                    selectList = (ArrayList<MyDeptPersonBean.ListDataBean>) data.getSerializableExtra("userMsg");
                    // Select-all controls are visible only when there is at least one recipient.
                    if(selectList.size()>0)
                    {
                        tv_all_select.setVisibility(View.VISIBLE);
                        iv_all_select.setVisibility(View.VISIBLE);
                    }
                    else {
                        tv_all_select.setVisibility(View.INVISIBLE);
                        iv_all_select.setVisibility(View.INVISIBLE);
                    }
                    // Recounts the flags on the returned entries. isSelectAll needs at least one
                    // flag, so an empty list is never treated as all selected.
                    selectCount = 0;
                    for (MyDeptPersonBean.ListDataBean bean : selectList) {
                        if (bean.getSendMsg()) selectCount++;
                    }
                    isSelectAll = selectCount > 0 && selectCount == selectList.size();
                    tv_all_select.setText(isSelectAll ? "取消" : "全选");
                    iv_all_select.setImageResource(isSelectAll ? R.drawable.select : R.drawable.not_select);
                    // The adapter gets the same list object, so later toggles write straight into
                    // selectList.
                    adapter.setNewData(selectList);
                }
            }
        }
    }
}
