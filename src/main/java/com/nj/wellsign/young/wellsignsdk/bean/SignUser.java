package com.nj.wellsign.young.wellsignsdk.bean;

/**
 * The person who signs: id, name and a description written with each signing record.
 */
public class SignUser {
    private final String userId;
    private final String userName;
    private final String desc;

    public SignUser(String userId, String userName, String desc) {
        this.userId = userId;
        this.userName = userName;
        this.desc = desc;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDesc() {
        return desc;
    }
}
