/*
 * Holds one folder as a plain mutable record: name, type and id, owner name and id, create and
 * update stamps, plus two flags. MoveSelectFolderActivity reads the name and id to drop entries
 * from its list and to return the chosen id; the other fields are only stored and returned.
 */
package com.lk.zh.main.langkunzw.worknav.filesign.folder;

public class FolderBean {
    /**
     * Starts false; only the constructor's flag or setAdd change it afterwards.
     */
    private boolean isAdd = false;//判断是否是新建文件夹
    /**
     * A Java boolean field, so false until setSelect is called.
     */
    private boolean isSelect;
    private String update_ID, update_TIME;
    private String create_TIME;
    private String folder_NAME;//文件夹名称
    private String user_NAME;//文件用户名称
    private String folder_TYPE;
    private String user_ID;
    private String folder_ID;

    /**
     * Package-private, so only classes in this package can build one this way; the id, user and
     * time fields stay null until their setters run.
     */
    FolderBean(String folderName, String folderType, boolean isAddFlag) {
        this.folder_NAME = folderName;
        this.folder_TYPE = folderType;
        this.isAdd = isAddFlag;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean selecte) {
        isSelect = selecte;
    }

    public String getUpdate_ID() {
        return update_ID;
    }

    public void setUpdate_ID(String update_ID) {
        this.update_ID = update_ID;
    }

    public String getUpdate_TIME() {
        return update_TIME;
    }

    public void setUpdate_TIME(String update_TIME) {
        this.update_TIME = update_TIME;
    }

    public String getCreate_TIME() {
        return create_TIME;
    }

    public void setCreate_TIME(String create_TIME) {
        this.create_TIME = create_TIME;
    }

    public String getFolder_TYPE() {
        return folder_TYPE;
    }

    public void setFolder_TYPE(String folder_TYPE) {
        this.folder_TYPE = folder_TYPE;
    }

    public String getUser_NAME() {
        return user_NAME;
    }

    public void setUser_NAME(String user_NAME) {
        this.user_NAME = user_NAME;
    }

    public String getFolder_ID() {
        return folder_ID;
    }

    public void setFolder_ID(String folder_ID) {
        this.folder_ID = folder_ID;
    }

    public String getFolder_NAME() {
        return folder_NAME;
    }

    public void setFolder_NAME(String folder_NAME) {
        this.folder_NAME = folder_NAME;
    }

    public String getUser_ID() {
        return user_ID;
    }

    public void setUser_ID(String user_ID) {
        this.user_ID = user_ID;
    }

}
