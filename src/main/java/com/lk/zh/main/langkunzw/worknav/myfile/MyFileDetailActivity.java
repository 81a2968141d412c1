/*
 * Shows the detail of one document record. initData reads the "djid" and "type" extras and
 * observes MyFileViewModel's detail LiveData. Each result refills the MyFileDetAdapter list and,
 * when a header record is present, the title and two labelled rows whose third-row content depends
 * on type. Tapping the content area asks for both storage permissions and then opens
 * OpenPdfActivity for the same djid and type. The back icon and the hardware back key both set
 * RESULT_OK and finish, so the caller sees the same result either way.
 */
package com.lk.zh.main.langkunzw.worknav.myfile;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.worknav.myfile.viewmodel.MyFileViewModel;
import com.lk.zh.main.langkunzw.worknav.signutils.OpenPdfActivity;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class MyFileDetailActivity extends MeetBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_wh_content)
    TextView tv_wh_content;
    @BindView(R.id.tv_wh)
    TextView tv_wh;
    @BindView(R.id.tv_data_content)
    TextView tv_data_content;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.rc_jd)
    RecyclerView rc_jd;

    /**
     * Created in initView; the observer registered in initData writes every response's list into
     * it, so initView must have run first.
     */
    MyFileDetAdapter adapter;
    MyFileViewModel viewModel;

    /**
     * Copied from the launching intent in initData and reused unchanged as extras when
     * OpenPdfActivity is started.
     */
    private String djid, type;

    @Override
    protected int intiLayout() {
        return R.layout.file_my_file_detail_activity;
    }

    @Override
    protected void initView() {
        // Binding must come before any @BindView field is touched below; the returned unbinder is
        // handed to the base class.
        setUnbinder(ButterKnife.bind(this));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        // ViewModelProviders.of(this) ties the ViewModel to this activity, so the same instance is
        // returned while the activity is alive.
        viewModel = ViewModelProviders.of(this).get(MyFileViewModel.class);
        // Starts empty so the list shows no rows until the first response arrives.
        adapter = new MyFileDetAdapter(new ArrayList<>());

        rc_jd.setLayoutManager(new LinearLayoutManager(this));
        rc_jd.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        djid = intent.getStringExtra("djid");
        type = intent.getStringExtra("type");
        // The observer is bound to this activity's lifecycle and runs once for each value the
        // LiveData delivers.
        viewModel.getMyFileDet(djid,type).observe(this,result -> {
            // The list is replaced before the null check, so rows update even when the response
            // has no header record.
            adapter.setNewData(result.getListData());
            // With no header record, the title and the two rows keep whatever text they already
            // had.
            if (result.getData() == null) {
                return;
            }
            tv_title.setText(result.getData().getWJBT());
            tv_wh_content.setText(result.getData().getLWZH());
            tv_wh.setText("来文字号");
            // A String switch throws NullPointerException when type is null, so the "type" extra
            // must be present. A value other than "1" or "2" leaves the third row's label and
            // content untouched.
            switch (type){
                case "1":
                    tv_data.setText("来文日期");
                    tv_data_content.setText(result.getData().getCJSJ());
                    break;
                case "2":
                    tv_data.setText("来文单位");
                    tv_data_content.setText(result.getData().getLWDW());
                    break;
            }
        });
        initEvent();
    }

    /**
     * Called once from initData, after the observer is registered.
     */
    private void initEvent(){
        iv_back.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
        cl_content.setOnClickListener(view -> {
            // This callback is handed to PermissionUtil together with both storage permissions. It
            // forwards djid and type along with fixed extras marking the request as coming from
            // this screen.
            Action<List<String>> action = data -> {
                Intent intent = new Intent(MyFileDetailActivity.this, OpenPdfActivity.class);
                intent.putExtra("djid", djid);
                intent.putExtra("type", type);
                intent.putExtra("flag", "1");
                intent.putExtra("ReceiveOrSend", "MyFile");
                intent.putExtra("rylx", "");
                intent.putExtra("qpOrqz","qz");
                startActivity(intent);
            };
            PermissionUtil.requestPermission(this, action, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        });
    }

    /**
     * The back key is handled here instead of by super, so it returns the same RESULT_OK as the
     * back icon. It returns false after finishing, and every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
