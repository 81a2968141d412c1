/*
 * An Android activity for choosing departments and people from an address book cached as a JSON
 * text file. The address book is shown as a tree in a RecyclerView, with the chosen people in a
 * GridView above it. The selection is a map from user id to a string of five fields joined by
 * "&&". It reaches this screen through the static Const.selected map and a sticky EventBus
 * "address" event, and the event rebuilds selectList and the grid. A search box filters the tree
 * on a pool thread and posts results back through a main-thread Handler tagged with a generation
 * number. The select menu item returns selectList to the caller under the extra "userMsg".
 */
package com.lk.zh.main.langkunzw.worknav.selectperson;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.blankj.utilcode.util.StringUtils;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.look_file.Const;
import com.lk.zh.main.langkunzw.look_file.ListDataBean;
import com.lk.zh.main.langkunzw.look_file.MessageEvent;
import com.lk.zh.main.langkunzw.meeting.address.FirstAddress;
import com.lk.zh.main.langkunzw.meeting.address.ThirdAddress;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.select_adapter.GridAdapter;
import com.lk.zh.main.langkunzw.select_adapter.GroupSelectAdapter;
import com.lk.zh.main.langkunzw.utils.BitmapHelper;
import com.lk.zh.main.langkunzw.utils.FileUtils;
import com.lk.zh.main.langkunzw.utils.GroupSelectListener;
import com.lk.zh.main.langkunzw.utils.ToastUtils;
import com.lk.zh.main.langkunzw.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主要用于办件的部门和人员的选择
 */
public class SelectPersonActivity extends MeetBaseActivity implements AdapterView.OnItemClickListener,
        GroupSelectListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.select_qunzu)
    LinearLayout select_qunzu;
    @BindView(R.id.select_title)
    TextView select_title;
    /**
     * Built from the incoming "userMsg" list and merged into Const.selected.
     */
    private HashMap<String, String> map;

    /**
     * The top-level address-book nodes, replaced by refreshData and read by the search thread
     * without a copy.
     */
    private ArrayList<ListDataBean> mListData = new ArrayList<>();
    private TreeRecyclerAdapter treeRecyclerAdapter = new TreeRecyclerAdapter();
    /**
     * The latest selection map taken from the "address" event; it is cleared in onDestroy.
     */
    private HashMap<String, String> mRes;
    // Touched only on the main thread; identifies the newest search so older results are dropped.
    private int searchGeneration;

    /**
     * Pairs of {userId, userName}, kept in the same order as the grid adapter's list, so
     * onItemClick can map a grid position to a user id.
     */
    private List<String[]> mArrayList;
    private GridAdapter gridAdapter;
    /**
     * Rebuilt by every refreshGridView call; it is what the select menu item returns.
     */
    private ArrayList<SelectPersonBean> selectList;

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. Activity fields
     * are set on the main thread, so handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops any result that is not from the newest search. For example, typing "a" and
            // then "ab" gives generations 1 and 2; if the "a" search finishes last, its message
            // carries 1 and is ignored.
            if (msg.arg1 != searchGeneration) {
                return;
            }
            List<ListDataBean> obj = (List<ListDataBean>) msg.obj;

            treeRecyclerAdapter.setDatas(ItemHelperFactory.createTreeItemList(obj, FirstAddress.class, null));

            rv_content.setAdapter(treeRecyclerAdapter);

            // An empty result also clears the item manager, so no rows remain from the previous
            // data.
            if (obj.size() == 0) {
                treeRecyclerAdapter.getItemManager().clean();
            }
        }
    };

    @Override
    protected int intiLayout() {
        return R.layout.activity_jian_bao_slelect;
    }

    @Override
    protected void initView() {
        setUnbinder(ButterKnife.bind(this));
        initEvent();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);//传递一个true，在主页面显示返回按钮
        rv_content.setLayoutManager(new GridLayoutManager(this, 6));
        rv_content.setItemAnimator(new DefaultItemAnimator());
        // Hides the group-selection row on this screen.
        select_qunzu.setVisibility(View.GONE);
        gridAdapter = new GridAdapter(this);
        gridview.setAdapter(gridAdapter);
        // Loads the tree from the cached file as soon as the views are bound.
        refreshData();
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Prefixes the "title" extra with "已"; a missing extra is formatted as "已null".
        select_title.setText(String.format("已%s", title));
        // Defaults to -1, and only the exact value 1 turns on single selection; onStop resets the
        // static flag to false.
        int memberAccounts = intent.getIntExtra("memberAccounts", -1);

        if (memberAccounts == 1) {
            Const.isSingleElection = true;//设置单选
        } else {
            Const.isSingleElection = false;//设置非单选
        }

        if (getIntent().getSerializableExtra("userMsg") != null) {
            selectList = (ArrayList<SelectPersonBean>) getIntent().getSerializableExtra("userMsg");
            map = new HashMap<>();
            for (int i = 0; i < selectList.size(); i++) {
                // Encodes userName, deptName, deptId, sendMsg and enableSelect in that order,
                // joined by "&&". refreshGridView splits them back by index 0 to 4, so a field
                // that itself contains "&&" would shift those indices.
                map.put(
                        selectList.get(i).getUserId(),
                        selectList.get(i).getUserName() +
                                "&&" + selectList.get(i).getDeptName() +
                                "&&" + selectList.get(i).getDeptId() +
                                "&&" + selectList.get(i).isSendMsg() +
                                "&&" + selectList.get(i).getEnbaleSelect());
            }

            // Merges into the static Const.selected map without removing earlier entries. The
            // event is posted sticky so the subscriber still receives it when it registers later,
            // in onStart.
            Const.selected.putAll(map);
            EventBus.getDefault().postSticky(new MessageEvent<>("address", Const.selected));
        }

    }

    private void initEvent() {
        gridview.setOnItemClickListener(this);
    }

    public void refreshData() {

        String path = BitmapHelper.getImageCacheDir() + "yqtongXunLun.txt";
        String tongXunData = FileUtils.getFileContent(new File(path));
        // An empty or missing file shows a toast and leaves mListData as it was, so the tree stays
        // empty on first load.
        if (StringUtils.isEmpty(tongXunData)) {
            ToastUtils.show("请确认通讯录是否为空");
            return;
        }

        TongXunLunBean tongXunLunBean = JSON.parseObject(tongXunData, TongXunLunBean.class);
        mListData = tongXunLunBean.getListData();

        // Marks nodes at all four levels with select=1, but sets singleElection only on the first
        // two levels. Every node down to the third level must have a non-null SUBNODE list, or the
        // loops throw NullPointerException.
        for (ListDataBean bean :
                mListData) {
            List<ListDataBean> firstData = bean.getSUBNODE();
            bean.setSelect(1);
            bean.setSingleElection(true);

            for (ListDataBean temp :
                    firstData) {
                temp.setSelect(1);
                temp.setSingleElection(true);
                List<ListDataBean> secondData = temp.getSUBNODE();


                for (ListDataBean temp3 :
                        secondData) {
                    List<ListDataBean> thirdData = temp3.getSUBNODE();
                    temp3.setSelect(1);

                    for (ListDataBean temp4 :
                            thirdData) {
                        temp4.setSelect(1);

                    }
                }
            }
        }

        treeRecyclerAdapter.setDatas(ItemHelperFactory.createTreeItemList(mListData, FirstAddress.class, null));
        rv_content.setAdapter(treeRecyclerAdapter);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers the sticky "address" event posted in initData, and any later
        // one, to onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // 离开页面时关闭单选
        Const.isSingleElection = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThirdAddress thirdAddress = new ThirdAddress();
        // Uses the clicked position to read the user id from mArrayList and hands it to
        // ThirdAddress.cancel1. It then refreshes both the tree and the grid so they show the
        // change.
        thirdAddress.cancel1(mArrayList.get(position)[0]);
        treeRecyclerAdapter.getItemManager().notifyDataChanged();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * GroupSelectListener callback; it rebuilds the grid and selectList from the given map.
     */
    @Override
    public void refrash(HashMap<String, String> res) {
        refreshGridView(res);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://这就是后退按钮的ID
                Tools.closeInputMethod(this);
                finish();//销毁activity,返回上一个activity
                break;
            case R.id.xuanze:
                // Returns a result only when at least one person is selected, under the same
                // "userMsg" key the screen reads on entry, so a caller can pass the list back in
                // next time.
                if (selectList != null && selectList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("userMsg", selectList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show("您还未选择人员!");
                }
                break;
        }
        // The call still falls through to the superclass after finish.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRes != null) {
            mRes.clear();
        }
        // Clears the static GroupSelectAdapter selection when the activity is destroyed.
        GroupSelectAdapter.selected.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_select, menu);
        MenuItem item = menu.findItem(R.id.backUp);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // setMaxWidth takes pixels, so the search box is capped at 650 px.
        searchView.setMaxWidth(650);
        searchView.setQueryHint("请输入搜索内容");
        searchView.setIconified(true);

        SearchView.SearchAutoComplete et = searchView.findViewById(R.id.search_src_text);
        et.setHint("请输入搜索内容");
        et.setHintTextColor(Color.WHITE);
        et.setTextColor(Color.WHITE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // An empty query reposts the full mListData under a new generation, which restores
                // the whole tree and makes any search still running stale.
                if (TextUtils.isEmpty(newText)) {
                    Message msg = handler.obtainMessage();
                    msg.obj = mListData;
                    msg.arg1 = ++searchGeneration;
                    handler.sendMessage(msg);
                    return false;
                }

                //利用线程池，开启一个搜索
                final int generation = ++searchGeneration;
                // Searches four levels with a case-sensitive contains and adds every matching node
                // in depth-first order. A matching department and a matching person under it both
                // appear. For example, a query matching a department name and one person's name
                // under it gives two entries.
                Tools.cachedThreadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        List<ListDataBean> listDatas = new ArrayList<>();
                        for (int i = 0; i < mListData.size(); i++) {
                            ListDataBean node1 = mListData.get(i);
                            if (node1.getNAME().contains(newText)) {
                                listDatas.add(node1);
                            }

                            for (ListDataBean node2 : node1.getSUBNODE()) {
                                if (node2.getNAME().contains(newText)) {
                                    listDatas.add(node2);
                                }

                                for (ListDataBean node3 : node2.getSUBNODE()) {
                                    if (node3.getNAME().contains(newText)) {
                                        listDatas.add(node3);
                                    }

                                    for (ListDataBean node4 : node3.getSUBNODE()) {
                                        if (node4.getNAME().contains(newText)) {
                                            listDatas.add(node4);
                                        }
                                    }
                                }

                            }
                        }

                        // Posts the result back to the main thread tagged with this search's
                        // generation, so handleMessage can discard it if a newer query has
                        // started.
                        Message msg = handler.obtainMessage();
                        msg.obj = listDatas;
                        msg.arg1 = generation;
                        handler.sendMessage(msg);
                    }
                });

                // Returning false leaves the SearchView to apply its default handling.
                return false;
            }
        });
        return true;
    }

    /**
     * Sticky and run on the main thread; only events whose action is "address" are handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getAction().equals("address")) {
            mRes = (HashMap<String, String>) event.getT();
            refreshGridView(mRes);
        }
    }

    /**
     * Each map value must split into at least five parts, or an ArrayIndexOutOfBoundsException is
     * thrown. For example, "userA&&deptA&&d1&&true&&false" gives userName userA, deptName deptA,
     * deptId d1, sendMsg true and enableSelect false. Boolean.parseBoolean returns false for
     * anything other than "true", ignoring case.
     */
    private void refreshGridView(HashMap<String, String> map) {
        mArrayList = new ArrayList<>();
        selectList = new ArrayList<>();
        for (Map.Entry<String, String> item : map.entrySet()) {
            String[] strMessage = item.getValue().split("&&");
            mArrayList.add(new String[]{item.getKey(), strMessage[0]});
            SelectPersonBean selectPersonBean = new SelectPersonBean();
            selectPersonBean.setUserId(item.getKey());
            selectPersonBean.setUserName(strMessage[0]);
            selectPersonBean.setDeptName(strMessage[1]);
            selectPersonBean.setDeptId(strMessage[2]);
            selectPersonBean.setSendMsg(Boolean.parseBoolean(strMessage[3]));
            selectPersonBean.setEnbaleSelect(Boolean.parseBoolean(strMessage[4]));

            selectList.add(selectPersonBean);
        }
        // The grid receives the same list object as mArrayList, which keeps grid positions aligned
        // with onItemClick.
        gridAdapter.setLinkedHashMap(mArrayList);
        gridAdapter.notifyDataSetChanged();
    }
}
