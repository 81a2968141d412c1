/*
 * Serializable data holder for a version-check result: whether an upgrade is needed and whether it
 * is a big one, a description, a download URL and a login string. MainModel.getVersion fills it
 * and publishes it through LiveData.
 */
package com.lk.zh.main.langkunzw.mian.repository;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String or boolean, so an instance can be written
 * with standard Java serialization.
 */
public class MainBean implements Serializable {
    private String login;
    private boolean needUpgrade;
    private String versionDesc;
    private boolean bigUpgrade;
    private String downloadURL;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public boolean isBigUpgrade() {
        return bigUpgrade;
    }

    public void setBigUpgrade(boolean bigUpgrade) {
        this.bigUpgrade = bigUpgrade;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
