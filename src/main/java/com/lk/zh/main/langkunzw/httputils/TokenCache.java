/*
 * Keeps login, token, user and role values as strings in the default SharedPreferences file
 * through SPUtils, with one static getter and setter per key. Every setter treats a null, empty or
 * whitespace-only value as a request to delete the key, so readers cannot tell a blank value from
 * one never stored. Getters fall back to an empty string, except getPRIVACY, which falls back to
 * "0". RetrofitUtils reads the two token getters on each request.
 */
package com.lk.zh.main.langkunzw.httputils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

public class TokenCache {
    /**
     * Bound once when the class loads; every key below lives in this one preferences file, which
     * is why clearData removes them all together.
     */
    private static final SPUtils spUtils = SPUtils.getInstance();
    /**
     * These strings are the key names written to storage; renaming one leaves any value saved
     * under the old name unreachable.
     */
    private static final String INTEGRATED_TOKEN = "integrated_token";
    private static final String CID = "cid";
    private static final String USER_MOBILE = "user_mobile";
    private static final String ISLOGINAGAIN = "isLogin";
    private static final String HTTP_TOKEN = "http_token";
    private static final String HEAD_PATH = "head_path";
    private static final String USER_NAME = "user_name";
    private static final String MEET_ROLE = "meet_role";
    private static final String YUNXIN_TOKEN = "yunxin_token";
    private static final String YUNXIN_ACCOUNT = "yunxin_account";
    private static final String ROLE_TYPE = "role_type";
    private static final String ORG_NAME = "org_name";
    private static final String USER_ID = "user_id";
    private static final String DEPARTMENT_ID = "department_id";
    /**
     * The key string stored here is "0", the same text getPRIVACY returns as its default.
     */
    private static final String PRIVACY = "0";
    private static final String INTEGRATED_ROLE = "integrated_role";//区分各平台角色






    public static String getPRIVACY() { return spUtils.getString(PRIVACY,"0");  }

    /**
     * The parameter shadows the key constant, so the TokenCache.PRIVACY qualifier is needed to
     * reach the key; the YUNXIN and ROLE setters rely on the same qualifier.
     */
    public static void setPRIVACY(String PRIVACY) {
        if(StringUtils.isTrimEmpty(PRIVACY)){
            spUtils.remove(TokenCache.PRIVACY);
            return;
        }
        spUtils.put(TokenCache.PRIVACY, PRIVACY);
    }

    public static String getYUNXIN_TOKEN() { return spUtils.getString(YUNXIN_TOKEN,"");  }

    public static void setYUNXIN_TOKEN(String YUNXIN_TOKEN) {
        if(StringUtils.isTrimEmpty(YUNXIN_TOKEN)){
            spUtils.remove(TokenCache.YUNXIN_TOKEN);
            return;
        }
        spUtils.put(TokenCache.YUNXIN_TOKEN, YUNXIN_TOKEN);
    }
    public static String getYUNXIN_ACCOUNT() { return spUtils.getString(YUNXIN_ACCOUNT,"");  }

    public static void setYUNXIN_ACCOUNT(String YUNXIN_ACCOUNT) {
        if(StringUtils.isTrimEmpty(YUNXIN_ACCOUNT)){
            spUtils.remove(TokenCache.YUNXIN_ACCOUNT);
            return;
        }
        spUtils.put(TokenCache.YUNXIN_ACCOUNT, YUNXIN_ACCOUNT);
    }



    /**
     * Read and written under the integrated_role key; getROLE_TYPE is a separate value under
     * role_type.
     */
    public static String getROLE() { return spUtils.getString(INTEGRATED_ROLE,"");  }

    public static void setROLE(String INTEGRATED_ROLE) {
        if(StringUtils.isTrimEmpty(INTEGRATED_ROLE)){
            spUtils.remove(TokenCache.INTEGRATED_ROLE);
            return;
        }
        spUtils.put(TokenCache.INTEGRATED_ROLE, INTEGRATED_ROLE);
    }

    /**
     * Wipes every key in the file, tokens included, so later requests carry no saved token until
     * new ones are set.
     */
    public static void clearData() {
        spUtils.clear();
    }

    public static void setCID(String cid) {
        if(StringUtils.isTrimEmpty(cid)){
            spUtils.remove(CID);
            return;
        }
        spUtils.put(CID, cid);
    }

    public static String getCID() { return spUtils.getString(CID,""); }
    /**
     * The stored value becomes the Authorization header in RetrofitUtils' token interceptor.
     */
    public static void setINTEGRATED_TOKEN(String integrated_token) {
        if(StringUtils.isTrimEmpty(integrated_token)){
            spUtils.remove(INTEGRATED_TOKEN);
            return;
        }
        spUtils.put(INTEGRATED_TOKEN, integrated_token);
    }

    public static String getINTEGRATED_TOKEN() {
        return spUtils.getString(TokenCache.INTEGRATED_TOKEN,"");
    }

    public static void setUSER_MOBILE(String user_mobile) {
        if(StringUtils.isTrimEmpty(user_mobile)){
            spUtils.remove(USER_MOBILE);
            return;
        }
        spUtils.put(USER_MOBILE,user_mobile);
    }

    public static String getUSER_MOBILE() {
        return spUtils.getString(TokenCache.USER_MOBILE,"");
    }

    /**
     * The flag is kept as text under the key isLogin, not as a boolean.
     */
    public static void setISLOGINAGAIN(String isLoginAgain) {
        if(StringUtils.isTrimEmpty(isLoginAgain)){
            spUtils.remove(ISLOGINAGAIN);
            return;
        }
        spUtils.put(ISLOGINAGAIN,isLoginAgain);
    }

    public static String getISLOGINAGAIN() { return spUtils.getString(TokenCache.ISLOGINAGAIN,""); }

    public static void setROLE_TYPE(String role_type) {
        if(StringUtils.isTrimEmpty(role_type)){
            spUtils.remove(ROLE_TYPE);
            return;
        }
        spUtils.put(ROLE_TYPE,role_type);
    }

    public static String getROLE_TYPE() { return spUtils.getString(TokenCache.ROLE_TYPE,""); }

    public static void setORG_NAME(String org_name) {
        if(StringUtils.isTrimEmpty(org_name)){
            spUtils.remove(ORG_NAME);
            return;
        }
        spUtils.put(ORG_NAME,org_name);
    }

    public static String getORG_NAME() {
        return spUtils.getString(TokenCache.ORG_NAME,"");
    }

    public static void setUSER_ID(String user_id) {
        if(StringUtils.isTrimEmpty(user_id)){
            spUtils.remove(USER_ID);
            return;
        }
        spUtils.put(USER_ID,user_id);
    }

    public static String getUSER_ID() {
        return spUtils.getString(TokenCache.USER_ID,"");
    }

    public static void setDEPARTMENT_ID(String department_id) {
        if(StringUtils.isTrimEmpty(department_id)){
            spUtils.remove(DEPARTMENT_ID);
            return;
        }
        spUtils.put(DEPARTMENT_ID,department_id);
    }

    public static String getDEPARTMENT_ID() {
        return spUtils.getString(TokenCache.DEPARTMENT_ID,"");
    }

    /**
     * Stored under meet_role, apart from the integrated role and role type values.
     */
    public static void setMeetRole(String meetRole) {
        if(StringUtils.isTrimEmpty(meetRole)){
            spUtils.remove(MEET_ROLE);
            return;
        }
        spUtils.put(MEET_ROLE,meetRole);
    }

    public static String getMeetRole() {
        return spUtils.getString(TokenCache.MEET_ROLE,"");
    }

    /**
     * The stored value becomes the x-access-token header; a blank argument removes it, so requests
     * then send the getter's default.
     */
    public static void setHttpToken(String httpToken) {
        if(StringUtils.isTrimEmpty(httpToken)){
            spUtils.remove(HTTP_TOKEN);
            return;
        }
        spUtils.put(HTTP_TOKEN,httpToken);
    }

    public static String getHttpToken() {
        return spUtils.getString(TokenCache.HTTP_TOKEN,"");
    }

    public static void setHeadPath(String headPath) {
        if(StringUtils.isTrimEmpty(headPath)){
            spUtils.remove(HEAD_PATH);
            return;
        }
        spUtils.put(HEAD_PATH,headPath);
    }

    public static String getHeadPath() {
        return spUtils.getString(TokenCache.HEAD_PATH,"");
    }

    public static String getUserName() {
        return spUtils.getString(USER_NAME,"");
    }

    /**
     * The argument is named userInfo but is stored under user_name and read back by getUserName.
     */
    public static void setUserName(String userInfo) {
        if(StringUtils.isTrimEmpty(userInfo)){
            spUtils.remove(USER_NAME);
            return;
        }
        spUtils.put(USER_NAME,userInfo);
    }



}
