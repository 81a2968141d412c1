/*
 * Logs a user in with a phone number and an SMS code, then logs the same user into the NIM
 * instant-messaging SDK before opening MainActivity2. Tapping the code button validates the number
 * and starts a 60-second countdown on that button. Tapping login requests storage permission and
 * then checks, in order, the phone length, the code length, the privacy agreement and the cached
 * push client id. Only after those checks does it call LoginViewModel. The login LiveData observer
 * stores the returned user in TokenCache and shared preferences, then starts the asynchronous NIM
 * login. initData uses the viewModel created in initView, so initView must run first.
 */
package com.lk.zh.main.langkunzw.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.WaitDialog;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.data.DataSharedPreferences;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.httputils.dialog.DialogUtil;
import com.lk.zh.main.langkunzw.meeting.common.MeetBaseActivity;
import com.lk.zh.main.langkunzw.meeting.common.util.PermissionUtil;
import com.lk.zh.main.langkunzw.mian.MainActivity2;
import com.lk.zh.main.langkunzw.preference.DemoCache;
import com.lk.zh.main.langkunzw.preference.UserPreferences;
import com.lk.zh.main.langkunzw.push.DemoIntentService;
import com.lk.zh.main.langkunzw.push.DemoPushService;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.yanzhenjie.permission.Action;

import java.util.List;
import java.util.Objects;

/**
 * App登录界面
 */

public class AppLoginActivity extends MeetBaseActivity implements View.OnClickListener {

    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_pass_word)
    EditText et_pass_word;

    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tvAlreadyRead)
    TextView tvAlreadyRead;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.ll_privacy)
    LinearLayout ll_privacy;

    /**
     * Set to true at start when a previous successful login stored PRIVACY "1"; otherwise it is
     * false until the user taps iv_check. loginApp refuses to log in while it is false.
     */
    private boolean pricacy = false;// true 已勾选同意协议

    LoginViewModel viewModel;
    /**
     * The countdown currently running on tv_code, or null. sendCode replaces it, and login success
     * and onDestroy cancel it, so at most one timer writes to the button.
     */
    CountDownTimer mCountDownTimer;
    DataSharedPreferences shared;

    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, AppLoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing login instance and removes the activities
        // stacked above it instead of creating a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_app_login;
    }

    @Override
    protected void initView() {
        DialogSettings.style = 2;
        // Closes every other activity, so this screen is the only one left in the app.
        ActivityUtils.finishOtherActivities(AppLoginActivity.class);
        // Views must be bound before initPrivacy and initEvent touch them. The unbinder is handed
        // to the base activity.
        setUnbinder(ButterKnife.bind(AppLoginActivity.this));
        // ViewModelProviders returns the same LoginViewModel for this activity across
        // configuration changes, so the LiveData and its pending results survive a rotation.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        shared = DataSharedPreferences.getInstance(this);
        initPrivacy();
        initEvent();
    }

    @Override
    protected void initData() {
        viewModel.getLoginAppLd().observe(AppLoginActivity.this, loginBean -> {
            // A false isSuccess means the backend rejected the phone or code pair. Only the toast
            // in the else branch runs then.
            if (loginBean.isSuccess()) {
                /**
                 * 登录成功后的动作
                 *  保存用户数据; 保存到SharePreferences、保存到内存 ;
                 *  登录网易云信
                 */
                TokenCache.setPRIVACY("1");
                LoginBean.DataBean result = loginBean.getData();
                shared.addUserID(result.getCONTACTS_ID());
                TokenCache.setUSER_ID(result.getCONTACTS_ID());
                TokenCache.setHttpToken(result.getTOKEN());
                TokenCache.setUserName(result.getNAME());
                // String concatenation turns the meet role into text, whatever its type, because
                // TokenCache stores it as a string.
                TokenCache.setMeetRole("" + result.getMeetRole());
                TokenCache.setDEPARTMENT_ID(result.getORG_ID());
                TokenCache.setORG_NAME(result.getORG_NAME());
                TokenCache.setHeadPath(result.getICON());
                TokenCache.setROLE_TYPE(result.getROLE_TYPE());
                /**
                 * 保存用户数据
                 */
                String userData = new Gson().toJson(result);
                shared.addUser(userData);
                // The activity is about to leave, so the resend countdown is stopped.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                /**
                 * 登录网易云信
                 */
                String account = result.getCONTACTS_ID();
                String token = result.getNETEASE_TOKEN();

                // The wait dialog stays up until the IM callback, and both of its branches dismiss
                // it.
                WaitDialog.show(this, "云信登录中");
                RequestCallback<LoginInfo> callback =
                        new RequestCallbackWrapper<LoginInfo>() {
                            @Override
                            public void onResult(int code, LoginInfo result, Throwable exception) {
                                // RequestCallbackWrapper routes success, failure codes and
                                // exceptions all into this one onResult. Any code other than
                                // RES_SUCCESS leaves the user on this screen, with the backend
                                // session already stored in TokenCache.
                                if (code == ResponseCode.RES_SUCCESS) {
                                    /**
                                     * 登录网易云信成功后的动作
                                     */
                                    WaitDialog.dismiss();
                                    // The IM credentials are cached only after the IM login has
                                    // succeeded.
                                    saveLoginInfo(account, token);
                                    DemoCache.setAccount(account);
                                    // Applies the user's saved notification switch and status-bar
                                    // settings to the freshly logged-in IM client.
                                    NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                                    // 更新通知栏
                                    StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                                    NIMClient.updateStatusBarNotificationConfig(config);
                                    // The main screen starts before this one finishes, so Back
                                    // from the main screen does not return to the login page.
                                    startActivity(new Intent(AppLoginActivity.this, MainActivity2.class));
                                    AppLoginActivity.this.finish();
                                } else {
                                    WaitDialog.dismiss();
                                    ToastUtils.showShort("云信登录失败");
                                }
                            }
                        };
                // The login runs asynchronously, and its result arrives only through the callback
                // attached on the next line.
                AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
                loginRequest.setCallback(callback);
            } else {
                ToastUtils.showShort("账号或密码错误");
            }
        });

        // The repository sets this LiveData only when the request succeeds, so this observer never
        // runs on a failed send.
        viewModel.getGetCodeLd().observe(AppLoginActivity.this, result -> {
            tv_code.setEnabled(true);
            ToastUtils.showShort("发送成功!");
        });
    }

    private void saveLoginInfo(final String account, final String token) {
        TokenCache.setYUNXIN_ACCOUNT(account);
        TokenCache.setYUNXIN_TOKEN(token);
    }


    /**
     * Only the trimmed length is checked, so any 11 characters are accepted as a phone number. An
     * invalid entry returns before any timer or request starts.
     */
    private void sendCode() {
        String phoneNum = et_user_name.getText().toString().trim();

        if (phoneNum.length() != 11) {
            ToastUtils.showShort("请输入合法手机号!");
            return;
        }

        // Cancelling the old timer stops two countdowns from alternately rewriting the button
        // text.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The timer runs for 60,000 ms and ticks every 1,000 ms. Integer division gives whole
        // seconds, for example 59,400 ms left shows 59. Each tick keeps the button disabled, and
        // onFinish restores it.
        mCountDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                tv_code.setEnabled(false);
                tv_code.setText(String.format("%d秒 后发送", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tv_code.setEnabled(true);
                tv_code.setText("发送验证码");
            }
        }.start();
        // The request is sent after the countdown has started, so the button stays locked even if
        // the request fails.
        viewModel.getGetCode(phoneNum);
    }


    private void loginApp() {
        //获取存储权限后再校验输入并登录
        Action<List<String>> action = new Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> data) {
                String userName = et_user_name.getText().toString().trim();
                String passWord = et_pass_word.getText().toString().trim();
                if (userName.length() != 11) {
                    ToastUtils.showShort("请输入合法手机号");
                } else if (passWord.length() != 6) {
                    ToastUtils.showShort("请输入合法验证码");
                } else if (!pricacy) {
                    ToastUtils.showShort("请阅读并同意隐私协议");
                } else if (StringUtils.isEmpty(TokenCache.getCID())) {
                    ToastUtils.showShort("数据初始化中请稍后重试");
                    PushManager.getInstance().initialize(getApplicationContext(), DemoPushService.class);
                    PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
                } else {
                    // The mobile number is stored before the request, whatever its result.
                    TokenCache.setUSER_MOBILE(userName);
                    //启动dialog
                    DialogUtil.dialogShow(AppLoginActivity.this, "登录中");
                    // The cached push client id is sent with the phone number and code, so the
                    // backend receives the device's push id at login.
                    viewModel.loginApp(userName, passWord, TokenCache.getCID());
                }
            }
        };
        PermissionUtil.requestPermission(this, action
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void initEvent() {
        tv_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        iv_check.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id for the three views registered in initEvent.
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.tv_login:
                //验证用户名密码
                loginApp();
                break;
            case R.id.iv_check:
                togglePrivacy();
                break;
        }
    }
    //同意协议逻辑处理
    private void initPrivacy() {
        // PRIVACY is "1" only after a successful login has stored it. In that case the agreement
        // row is hidden and the flag is preset.
        if (Objects.equals("1", TokenCache.getPRIVACY())) {
            ll_privacy.setVisibility(View.GONE);
            pricacy = true;
        } else {
            ll_privacy.setVisibility(View.VISIBLE);
            pricacy = false;
        }
        // In this 19-character text, 《隐私策略》 spans indexes 6 to 11 and 《用户协议》 spans 13 to 18, which
        // gives the span ranges 6–12 and 13–19. These ranges must change if the text changes.
        String str = "已阅读并同意《隐私策略》和《用户协议》";
        SpannableString spannableString = new SpannableString(str);
        //设置可点击文字
        ClickableSpan secondClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //可在此处理点击事件
                Intent intent = new Intent(AppLoginActivity.this, PrivacyActivity.class);
                // PrivacyActivity reads "flag": "user" shows the user agreement, and any other
                // value shows the privacy policy.
                intent.putExtra("flag", "privacy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the primary colour without an underline.
                ds.setColor(ContextCompat.getColor(AppLoginActivity.this, R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };
        // The exclusive/inclusive flag only matters if text is inserted at the span edges. This
        // text is never edited.
        spannableString.setSpan(secondClickableSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置文字的前景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary));
        spannableString.setSpan(foregroundColorSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置可点击文字
        ClickableSpan fourClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //可在此处理点击事件
                Intent intent = new Intent(AppLoginActivity.this, PrivacyActivity.class);
                intent.putExtra("flag", "user");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(AppLoginActivity.this, R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(fourClickableSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置文字的前景色
        spannableString.setSpan(foregroundColorSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvAlreadyRead.setText(spannableString);
        //设置该行为后才会生效
        tvAlreadyRead.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        // The countdown must not tick on views that the unbind below has cleared.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    //隐私同意 按钮点击
    private void togglePrivacy() {
        if (!pricacy) {
            pricacy = true;
            iv_check.setImageResource(R.drawable.privacy_agree);
        } else {
            pricacy = false;
            iv_check.setImageResource(R.drawable.privacy);
        }
    }


}
