package com.lk.zh.main.langkunzw.worknav.receivegrant.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One filter chip of a drawer: its label, whether it is selected ("1") or not ("0"), and the
 * number it stands for in the filter query. Parcelable because the selected lists travel in
 * intents.
 */
public class DrawerBean implements Parcelable {

    private String name;
    public String isSelect;
    private String screenNum;

    public DrawerBean(String name, String isSelect, String screenNum) {
        this.name = name;
        this.isSelect = isSelect;
        this.screenNum = screenNum;
    }

    protected DrawerBean(Parcel in) {
        name = in.readString();
        isSelect = in.readString();
        screenNum = in.readString();
    }

    public static final Creator<DrawerBean> CREATOR = new Creator<DrawerBean>() {
        @Override
        public DrawerBean createFromParcel(Parcel in) {
            return new DrawerBean(in);
        }

        @Override
        public DrawerBean[] newArray(int size) {
            return new DrawerBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public String isSelect() {
        return isSelect;
    }

    public void setSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getScreenNum() {
        return screenNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(isSelect);
        dest.writeString(screenNum);
    }
}
