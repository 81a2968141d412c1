package com.lk.zh.main.langkunzw.worknav.receivegrant.bean;

/**
 * A chosen filter entry: its label and the number that replaces it in the filter query.
 */
public class ScreenData {

    private String name;
    private String replaceNum;

    public ScreenData(String name, String replaceNum) {
        this.name = name;
        this.replaceNum = replaceNum;
    }

    public String getReplaceNum() {
        return replaceNum;
    }
}
