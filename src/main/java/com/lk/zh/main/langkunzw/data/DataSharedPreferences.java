/*
 * Stores and reads small string values in Android SharedPreferences, with each value kept in its
 * own preference file. Most methods use a file named the same as its key, but add21/get21 use
 * "guibi" and addData3/getData3 use "heheda". One instance is shared by the whole process through
 * getInstance. Every public method calls initShared first, which reopens the named file and
 * replaces the shared settings and editor fields before they are used. Writes use commit, which
 * saves synchronously. The getters return "" when nothing is saved, except that the recent list
 * returns "[]" and the display values return "0".
 */
package com.lk.zh.main.langkunzw.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class DataSharedPreferences {


    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static DataSharedPreferences instance = null;
    /**
     * settings and editor point at whichever preference file initShared opened last, so they carry
     * no state from one public call to the next.
     */
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private Context context;

    private DataSharedPreferences(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static DataSharedPreferences getInstance(Context context) {
        if (instance == null)
            instance = new DataSharedPreferences(context);
        return instance;
    }

    //屏幕像素信息
    public void addDisplay(String[] pixels) {
        initShared("display");
        // pixels needs at least four elements; a shorter array throws
        // ArrayIndexOutOfBoundsException before commit runs, so nothing is saved.
        editor.putString("xPixels", pixels[0]);
        editor.putString("yPixels", pixels[1]);
        editor.putString("dPixels", pixels[2]);
        editor.putString("tPixels", pixels[3]);
        editor.commit();
    }

    //屏幕像素信息
    public String[] getDisplay() {
        initShared("display");
        // Each missing entry falls back to "0", so calling this before addDisplay returns four "0"
        // strings.
        String[] displayPixels = {settings.getString("xPixels", "0"), settings.getString("yPixels", "0")
                , settings.getString("dPixels", "0"), settings.getString("tPixels", "0")};
        return displayPixels;
    }


    //登录保存数据
    public void addUser(String user) {
        initShared("user");
        editor.putString("user", user);
        editor.commit();
    }

    public String getUser() {
        initShared("user");
        return settings.getString("user", "");
    }

    public void addData(String data) {
        initShared("data");
        editor.putString("data", data);
        editor.commit();
    }

    public String getData() {
        initShared("data");
        return settings.getString("data", "");
    }

    public void addData1(String data) {
        initShared("data1");
        editor.putString("data1", data);
        editor.commit();
    }

    public String getData1() {
        initShared("data1");
        return settings.getString("data1", "");
    }

    public void addData2(String data) {
        initShared("data2");
        editor.putString("data2", data);
        editor.commit();
    }

    public String getData2() {
        initShared("data2");
        return settings.getString("data2", "");
    }

    //保存最近访问的人
    public void addZuijin(String data) {
        initShared("zuijin");
        editor.putString("zuijin", data);
        editor.commit();
    }

    public String getZuijin() {
        initShared("zuijin");
        // The default is the text of an empty JSON array, so callers can parse it even before
        // anything has been saved.
        return settings.getString("zuijin", "[]");
    }

    //保存当前用户的客户端信息
    public void addClient(String data) {
        initShared("client");
        editor.putString("client", data);
        editor.commit();
    }

    public String getClient() {
        initShared("client");
        return settings.getString("client", "");
    }

    public void add21(String data) {
        // The preference file and the key are both "guibi", whatever the method name says.
        initShared("guibi");
        editor.putString("guibi", data);
        editor.commit();
    }

    public String get21() {
        initShared("guibi");
        return settings.getString("guibi", "");
    }

    @SuppressLint("CommitPrefEdits")
    private void initShared(String dbname) {
        //如果dbname已经存在，则直接打开这个SharedPreferences，如果不存在则创建一个新的SharedPreferences
        settings = context.getSharedPreferences(dbname, Context.MODE_PRIVATE);
        // edit() returns a new editor for this file, so the put and the commit must come after the
        // same initShared call.
        editor = settings.edit();
    }

    public void addData3(String s) {
        // The preference file and the key are both "heheda".
        initShared("heheda");
        editor.putString("heheda", s);
        editor.commit();

    }

    public String getData3() {
        initShared("heheda");
        return settings.getString("heheda", "");
    }

    public void addUserID(String data) {

        initShared("CONTACTS_ID");
        editor.putString("CONTACTS_ID", data);
        editor.commit();
    }

    public String getUserID() {
        initShared("CONTACTS_ID");
        return settings.getString("CONTACTS_ID", "");
    }
}
