/*
 * Lets the user pick which approval links to add to a dispatch document and returns their flag
 * strings to the caller. initData builds ten fixed links. Links named in the "isShow" extra are
 * marked selected and locked, and links found in the incoming "selectList" extra are marked
 * selected. Taps toggle unlocked links in and out of selectList, and tv_commit hands selectList
 * back with RESULT_OK.
 */
package com.lk.zh.main.langkunzw.worknav.dispatchsign;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.adapter.AddLinkAdapter;
import com.lk.zh.main.langkunzw.worknav.dispatchsign.repository.DraftDesc;

import java.util.ArrayList;
import java.util.List;

public class AddLinkActivity extends MeetBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.rc_link)
    RecyclerView rc_link;
    AddLinkAdapter addLinkAdapter;
    /**
     * Holds the flag strings of the chosen links. initData replaces this empty list with the
     * caller's "selectList" extra, and this is the list returned on commit.
     */
    ArrayList<String> selectList = new ArrayList<>();

    @Override
    protected int intiLayout() {
        return R.layout.file_add_link_activity;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        addLinkAdapter=new AddLinkAdapter(new ArrayList<>());
        rc_link.setLayoutManager(new LinearLayoutManager(this));
        rc_link.setAdapter(addLinkAdapter);
        // The shared layout's add row is hidden here, because links come only from the fixed list
        // built in initData.
        ll_add.setVisibility(View.GONE);
        initEvent();
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        String isShow=intent.getStringExtra("isShow");
        selectList=intent.getStringArrayListExtra("selectList");
        List<DraftDesc> draftDesc=new ArrayList<>();
        draftDesc.add(new DraftDesc("审核人","PSHJ_SH",false,true,"10"));
        draftDesc.add(new DraftDesc("校核人","PSHJ_XH",false,true,"9"));
        draftDesc.add(new DraftDesc("承办人","PSHJ_CB",false,true,"8"));
        draftDesc.add(new DraftDesc("文件校对人","PSHJ_WJJDR",false,true,"7"));
        draftDesc.add(new DraftDesc("合法性审查","PSHJ_HFXSC",false,true,"6"));
        draftDesc.add(new DraftDesc("部门会签","PSHJ_BMHQ",false,true,"5"));
        draftDesc.add(new DraftDesc("副主任批示","PSHJ_FZRPS",false,true,"4"));
        draftDesc.add(new DraftDesc("主任批示","PSHJ_ZRPS",false,true,"3"));
        draftDesc.add(new DraftDesc("政府领导审阅","PSHJ_ZFLDSY",false,true,"2"));
        draftDesc.add(new DraftDesc("签发","PSHJ_QF",false,true,"1"));
        for (DraftDesc info:draftDesc) {
            // links that already exist are preselected and locked
            if (isShow.contains(info.getFlagStr())){
                info.setSelect(true);
                info.setEnbleDel(false);
            }else {
                info.setEnbleDel(true);
            }
            // Matching is a substring test on the comma-joined list built so far. With selectList
            // ["PSHJ_QF"], str becomes "PSHJ_QF," and the 签发 link is selected. A link matched here
            // stays unlocked unless isShow also named it.
            StringBuilder str= new StringBuilder();
            for (int i=0;i<selectList.size();i++){
                str.append(selectList.get(i));
                str.append(",");
                if (str.toString().contains(info.getFlagStr())){
                    info.setSelect(true);
                }
            }
        }
        addLinkAdapter.setNewData(draftDesc);
    }

    private void initEvent(){
        addLinkAdapter.setOnItemClickListener(this);
        iv_back.setOnClickListener(view -> finish());
        // Returns the possibly edited selectList to the caller under the "selectList" key and
        // closes the screen.
        tv_commit.setOnClickListener(view -> {
            Intent intent=new Intent();
            intent.putExtra("selectList",selectList);
            intent.putStringArrayListExtra("selectList",selectList);
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    /**
     * Handles three cases. A locked link only shows a toast. A selected link is deselected and its
     * flag is removed from selectList. An unselected link is selected and its flag is appended, so
     * taps keep the list and the check marks in step.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DraftDesc info= (DraftDesc) adapter.getData().get(position);
        if (!info.isEnbleDel()){
            ToastUtils.show("已存在的批示环节不能删除!");
        }else if (info.isSelect()){
            info.setSelect(false);
            for (int i = 0; i < selectList.size(); i++) {
                if (info.getFlagStr().equals(selectList.get(i))){
                    selectList.remove(i);
                }
            }
        }else {
            info.setSelect(true);
            selectList.add(info.getFlagStr());
        }
        // Only this row is redrawn, since only its select flag changed.
        adapter.notifyItemChanged(position);
    }
}
