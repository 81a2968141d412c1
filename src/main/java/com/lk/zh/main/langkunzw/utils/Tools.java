/*
 * Shared helpers: endpoint URL constants built by appending paths to two base addresses, shared
 * Gson and thread pool instances, text coloring, random file names, date formatting, logout and
 * small UI and package queries. The logout routine clears stored login data and tokens, logs out
 * of the NIM UI kit and then opens the login screen in a new task. The rest are independent static
 * calls with no shared state.
 */
package com.lk.zh.main.langkunzw.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lk.zh.main.langkunzw.R;
import com.lk.zh.main.langkunzw.data.DataSharedPreferences;
import com.lk.zh.main.langkunzw.httputils.TokenCache;
import com.lk.zh.main.langkunzw.login.AppLoginActivity;
import com.lk.zh.main.langkunzw.preference.DemoCache;
import com.lk.zh.main.langkunzw.preference.Preferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tools {

    /**
     * Base for most endpoints below; each constant is this prefix plus a path, fixed when the
     * class loads.
     */
    public static final String URL = "https://203.0.113.1:36536/";
    /**
     * Second base, used only by the file-list and task-list endpoints.
     */
    public static final String L_URL= "https://203.0.113.2:43232/inspection/";
    public static final String BJ_QUNZU =URL+ "app/appgroup/getCompactGroupContacts.do";
    public static final String CHANGE =URL+ "app/report/edit.do";
    public static final String DELETE_JB =URL+ "app/report/removeReport.do";
    public static final String DELETE_QUNZU =URL+ "app/appgroup/deleteGroup.do";
    public static final String DIANZAN =URL+ "app/report/doPraise.do";
    public static final String EDIT_QUNZU =URL+ "app/appgroup/editGroup.do";
    public static final String FANKUI_LIST =URL+ "app/opinion/myOpinionList.do";
    public static final String FIND_ByDUCHA =URL+ "app/inspect/getInfoById";
    public static final String FIND_DUC = URL+ "/app/appcontacts/getOrgCodes.do";
    public static final String FIND_DUCHA =URL+ "app/inspect/list.do";
    public static final String FIND_FILE_LIST =L_URL+ "app/zwt/app_file_list.do";
    public static final String FIND_JIANBAO =URL+ "app/report/list.do";
    public static final String FIND_JIANBAO_ITEM =URL+ "app/report/info.do";
    public static final String FIND_MY_JIANBAO =URL+ "app/report/mylist.do";
    public static final String FIND_QUNZU =URL+ "app/appgroup/getGroups.do";
    public static final String FIND_TASK_LIST =L_URL+ "app/zwt/app_task_list.do";
    public static final String JIANBAO_ALLREAD =URL+ "app/report/allHasReadReport.do";
    public static final String JIANBAO_YUEDU =URL+ "app/report/readList.do";
    public static final String RPLEY =URL+ "app/report/doComment.do";
    public static final String SAVE_JIANBAO =URL+ "app/report/publish.do";
    public static final String SAVE_QUNZU =URL+ "app/appgroup/create.do";
    public static final String SHENHE =URL+ "app/report/reviewSave.do";
    public static final String UPLOAD =URL+ "appVersion/versionInspect.do";
    public static final String UPLOAD_HEAD =URL+ "app/appcontacts/updateIcon.do";
    public static final String UPLOAD_JIANBAO =URL+ "app/report/savePublish.do";
    public static final String SIZE =URL+ "app/documents/everyBusinessCount.do";
    public static final String NOTE_LIST =URL+ "app/noteApp/list.do";
    public static final String NOTE_DETAIL =URL+ "app/noteApp/info.do";
    public static final String NOTE_SAVE =URL+ "app/noteApp/save.do";
    public static final String NOTE_DETELE =URL+ "app/noteApp/delete.do";
    public static final String YIJIANFANKUI =URL+ "app/opinion/updateOpinion.do";
    /**
     * Default-configured Gson shared by all callers; mGson gives a separate, formatted instance
     * instead.
     */
    public static final Gson gson = new Gson();
    /**
     * 设置字体样式
     * @param estring:输入框的文字
     */
    public static SpannableStringBuilder Textformat(Context c,String estring){
        ForegroundColorSpan fgcspan;
        // API 23 and later take a Theme argument; null uses no theme, and older versions use the
        // one-argument call.
        if(Build.VERSION.SDK_INT>=23){
            fgcspan = new ForegroundColorSpan(
                    c.getResources().getColor(R.color.colorGrayWhite,null));
        }else {
            fgcspan = new ForegroundColorSpan(
                    c.getResources().getColor(R.color.colorGrayWhite));
        }

        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
        ssbuilder.setSpan(fgcspan, 0,estring.length(),0);
        return ssbuilder;
    }



    /**
     * 设置字体样式
     * @param estring:输入框的文字
     */
    public static SpannableStringBuilder Textformat(Context c,String estring,int color){
        ForegroundColorSpan fgcspan;
        if(Build.VERSION.SDK_INT>=23){
            fgcspan = new ForegroundColorSpan(
                    c.getResources().getColor(color,null));
        }else {
            fgcspan = new ForegroundColorSpan(
                    c.getResources().getColor(color));
        }

        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
        ssbuilder.setSpan(fgcspan, 0,estring.length(),0);
        return ssbuilder;
    }

    /**
     * Creates threads on demand and reuses idle ones, so the number of concurrent tasks is not
     * capped.
     */
    public static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();



    /**
     * Builds a name from a random int in hex plus the given extension; negative ints give eight
     * digits, e.g. -1 gives "ffffffff.jpg". Names are not guaranteed to be unique.
     */
    public static String getRandom(String type){
        Random random = new Random();
        return Integer.toHexString(random.nextInt()) + "." + type;
    }
    //实例化Gson  设置json数据格式化和禁用html转义
    public static Gson mGson(){
        // Builds a new instance on each call, with pretty printing and without HTML escaping of
        // characters such as < and >.
        return new GsonBuilder()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create();
    }

    @SuppressLint("SimpleDateFormat")
    public static String getSimpleTime(Date date,String gs){
        SimpleDateFormat simpleDateFormat;
        // A null pattern falls back to "yyyy-MM-dd HH:mm:ss"; a new formatter per call means no
        // instance is shared between threads.
        if (gs==null){
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }else {
            simpleDateFormat = new SimpleDateFormat(gs);
        }
        return simpleDateFormat.format(date);
    }

    /**
     * 登出操作
     */
    public static synchronized void layout() {
        // synchronized together with this check makes repeated calls harmless: after the first one
        // stores "" as the user, later calls return here.
        String account = DataSharedPreferences.getInstance(DemoCache.getContext()).getUser();
        if (TextUtils.isEmpty(account)) {
            return;
        }

        // Clears the saved account, user token and both HTTP tokens before the NIM logout, so no
        // later request reuses the old credentials.
        DataSharedPreferences.getInstance(DemoCache.getContext()).addUser("");
        Preferences.saveUserToken("");
        TokenCache.setHttpToken("");
        TokenCache.setINTEGRATED_TOKEN("");
        NimUIKit.logout();
        DemoCache.clear();
        DropManager.getInstance().destroy();

        Intent intent = new Intent();
        intent.setClass(DemoCache.getContext(), AppLoginActivity.class);
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DemoCache.getContext().startActivity(intent);
    }

    /**
     * 关闭输入键盘
     * @param context
     */
    public static void closeInputMethod(Activity context){
        try {
            InputMethodManager
                    inputMethodManager = (InputMethodManager) context
                    .getSystemService(context.INPUT_METHOD_SERVICE);

            // getCurrentFocus can be null when no view has focus; the resulting exception is
            // caught below and the keyboard stays as it is.
            inputMethodManager.hideSoftInputFromWindow(context
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.d("", "关闭输入法异常");
        }
    }
    /**
     * 获取版本名
     * @param context
     * @return
     */
    public static String getCode(Context context) {
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns the versionName string, not the numeric version code; "" if the lookup
            // fails.
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
