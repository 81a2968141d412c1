package com.lk.zh.main.langkunzw.worknav.taskstatistics.tastrepository;

/**
 * Answer of respLeader/{taskType}: the leaders to choose from. It has the shape of
 * {@link RespPersonBean} ({data:[{id,name}]}), so it is that class under the leader picker's name.
 */
public class RespLeaderBean extends RespPersonBean {

}
