package com.lk.zh.main.langkunzw.login;

import com.lk.zh.main.langkunzw.httputils.result.Result;

/**
 * Answer of appLogin/login.do. The data object is stored as JSON in the "user" preference, so its
 * field names are the JSON keys read later (TOKEN, NAME, ...).
 */
public class LoginBean extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String CONTACTS_ID;
        private String TOKEN;
        private String NAME;
        private String meetRole;
        private String ORG_ID;
        private String ORG_NAME;
        private String ICON;
        private String ROLE_TYPE;
        private String NETEASE_TOKEN;

        public String getCONTACTS_ID() {
            return CONTACTS_ID;
        }

        public String getTOKEN() {
            return TOKEN;
        }

        public String getNAME() {
            return NAME;
        }

        public String getMeetRole() {
            return meetRole;
        }

        public String getORG_ID() {
            return ORG_ID;
        }

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public String getICON() {
            return ICON;
        }

        public String getROLE_TYPE() {
            return ROLE_TYPE;
        }

        public String getNETEASE_TOKEN() {
            return NETEASE_TOKEN;
        }
    }
}
