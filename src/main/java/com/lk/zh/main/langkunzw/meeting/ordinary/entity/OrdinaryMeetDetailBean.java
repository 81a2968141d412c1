/*
 * Models the meeting detail response: a Result subclass carrying an error type, a data section and
 * an untyped list. The data section holds one meeting record and its attached pictures, and
 * OrdinaryDetailPicAdapter takes PicListBean items straight from picList, joining FILE_SEE_PATH
 * and FILE_NAME to load each image. Field names keep the upper-case keys also used by the
 * map-based list adapters, such as TITLE, TIME_START, ADDRESS, MSTATE and MPSTATE, with getters
 * and setters named to match.
 */
package com.lk.zh.main.langkunzw.meeting.ordinary.entity;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.util.List;

/**
 * Adds the errorType, data and listData fields, read through the accessors below, on top of
 * whatever Result provides.
 */
public class OrdinaryMeetDetailBean extends Result {


    private String errorType;
    private DataBean data;
    /**
     * Declared with a wildcard type, so elements come back as Object and callers must cast or
     * check them.
     */
    private List<?> listData;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    /**
     * Returns null until data is set, so callers should check before reading mpi or picList.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<?> getListData() {
        return listData;
    }

    public void setListData(List<?> listData) {
        this.listData = listData;
    }

    /**
     * Neither field is initialised here, so each stays null until a setter or deserialisation
     * fills it.
     */
    public static class DataBean {

        /**
         * A single meeting record, not a list, even though the pictures alongside it are a list.
         */
        private MpiBean mpi;
        /**
         * Each element becomes one cell of OrdinaryDetailPicAdapter, in list order.
         */
        private List<PicListBean> picList;

        public MpiBean getMpi() {
            return mpi;
        }

        public void setMpi(MpiBean mpi) {
            this.mpi = mpi;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it, for example by
         * an adapter, show up here.
         */
        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        /**
         * One meeting record with every value, times included, kept as a String; no parsing or
         * validation happens here.
         */
        public static class MpiBean {

            private String ADDRESS;
            private String BACKER_ID;
            private String CONTENT;
            private String CREATER;
            private String CREATER_ID;
            private String DEVICE;
            /**
             * Kept as text here, while PicListBean declares its INSERT_TIME as a long, so the two
             * cannot be compared without conversion.
             */
            private String INSERT_TIME;
            private String MEETID;
            private String MPID;
            /**
             * Receipt state code; OrdinaryMeetListAdapter styles "0" to "4" and hides its badge
             * for anything else.
             */
            private String MPSTATE;
            /**
             * Meeting state; "0" marks a cancelled meeting in both list adapters and overrides
             * MPSTATE there.
             */
            private String MSTATE;
            private String NAME;
            private String NOTE;
            private String OPERATE_TIME;
            private String REASON;
            private String REPLACE_ID;
            private String REPLACE_NAME;
            private String R_ID;
            private String TIME_START;
            private String TITLE;

            public String getINSERT_TIME() {
                return INSERT_TIME;
            }

            public void setINSERT_TIME(String INSERT_TIME) {
                this.INSERT_TIME = INSERT_TIME;
            }

            public String getBACKER_ID() {
                return BACKER_ID;
            }

            public void setBACKER_ID(String BACKER_ID) {
                this.BACKER_ID = BACKER_ID;
            }

            public String getDEVICE() {
                return DEVICE;
            }

            public void setDEVICE(String DEVICE) {
                this.DEVICE = DEVICE;
            }

            public String getTIME_START() {
                return TIME_START;
            }

            public void setTIME_START(String TIME_START) {
                this.TIME_START = TIME_START;
            }

            public String getCREATER() {
                return CREATER;
            }

            public void setCREATER(String CREATER) {
                this.CREATER = CREATER;
            }

            public String getREPLACE_NAME() {
                return REPLACE_NAME;
            }

            public void setREPLACE_NAME(String REPLACE_NAME) {
                this.REPLACE_NAME = REPLACE_NAME;
            }

            public String getREPLACE_ID() {
                return REPLACE_ID;
            }

            public void setREPLACE_ID(String REPLACE_ID) {
                this.REPLACE_ID = REPLACE_ID;
            }

            public String getR_ID() {
                return R_ID;
            }

            public void setR_ID(String R_ID) {
                this.R_ID = R_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getMEETID() {
                return MEETID;
            }

            public void setMEETID(String MEETID) {
                this.MEETID = MEETID;
            }

            public String getCREATER_ID() {
                return CREATER_ID;
            }

            public void setCREATER_ID(String CREATER_ID) {
                this.CREATER_ID = CREATER_ID;
            }

            public String getOPERATE_TIME() {
                return OPERATE_TIME;
            }

            public void setOPERATE_TIME(String OPERATE_TIME) {
                this.OPERATE_TIME = OPERATE_TIME;
            }

            public String getMPSTATE() {
                return MPSTATE;
            }

            public void setMPSTATE(String MPSTATE) {
                this.MPSTATE = MPSTATE;
            }

            public String getNOTE() {
                return NOTE;
            }

            public void setNOTE(String NOTE) {
                this.NOTE = NOTE;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            public String getMSTATE() {
                return MSTATE;
            }

            public void setMSTATE(String MSTATE) {
                this.MSTATE = MSTATE;
            }

            public String getMPID() {
                return MPID;
            }

            public void setMPID(String MPID) {
                this.MPID = MPID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public String getREASON() {
                return REASON;
            }

            public void setREASON(String REASON) {
                this.REASON = REASON;
            }
        }

        /**
         * One attached picture; only FILE_SEE_PATH and FILE_NAME are read by
         * OrdinaryDetailPicAdapter, and the other fields are carried as received.
         */
        public static class PicListBean {

            private String ID;
            private String FILE_NAME;
            private String FILE_PATH;
            /**
             * Load prefix: the adapter appends FILE_NAME with no separator, so "dir/" plus "a.jpg"
             * gives "dir/a.jpg", while "dir" would give "dira.jpg".
             */
            private String FILE_SEE_PATH;
            /**
             * A primitive long, so it defaults to 0 when never set, not null.
             */
            private long INSERT_TIME;
            private String MEET_ID;


            public String getMEET_ID() {
                return MEET_ID;
            }

            public void setMEET_ID(String MEET_ID) {
                this.MEET_ID = MEET_ID;
            }

            public long getINSERT_TIME() {
                return INSERT_TIME;
            }

            public void setINSERT_TIME(long INSERT_TIME) {
                this.INSERT_TIME = INSERT_TIME;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getFILE_SEE_PATH() {
                return FILE_SEE_PATH;
            }

            public void setFILE_SEE_PATH(String FILE_SEE_PATH) {
                this.FILE_SEE_PATH = FILE_SEE_PATH;
            }

            /**
             * Not read when loading images; OrdinaryDetailPicAdapter uses FILE_SEE_PATH instead.
             */
            public String getFILE_PATH() {
                return FILE_PATH;
            }

            public void setFILE_PATH(String FILE_PATH) {
                this.FILE_PATH = FILE_PATH;
            }

            public String getFILE_NAME() {
                return FILE_NAME;
            }

            public void setFILE_NAME(String FILE_NAME) {
                this.FILE_NAME = FILE_NAME;
            }
        }
    }
}
