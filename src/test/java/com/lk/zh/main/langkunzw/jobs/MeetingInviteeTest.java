/*
 * Runs the invitee's replies to a meeting as 王强 (u3). Each test first builds the meeting over HTTP
 * as the other users would. 张伟 publishes it to 李娜 of org 112, and 李娜 then names u3 of org 121 as
 * attending, which gives u3 a meetPersons row. The test opens the hub as 13800000003, replies
 * through OrdinaryToDetailActivity and checks the fields written to that row; the last test
 * replies over HTTP and only views the result. STATE values seen here are 0 before a reply, 1
 * attend, 2 substitute and 4 leave.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/** The invited person's jobs (王强 of 规划科, meeting role "0": OrdinaryMainActivity). */
public class MeetingInviteeTest extends MeetingAppTest {

    /** A meeting whose receipt person 李娜 named 王强 as attending; returns its id. */
    private static String invited(String title) throws Exception {
        // u2:112 is 李娜 as a personId:orgId pair; departmentAttends then looks up her meetBackers
        // mpId to answer for 督查科.
        String id = publish(title, "u2:112");
        departmentAttends(id, "u3:121");
        return id;
    }

    private Map<String, Object> me(String meetingId) {
        // Looks the row up again on each call, taking the last match, so every assertion sees the
        // state written by the latest reply.
        return record("meetPersons", "MEETING_ID", meetingId, "USER_ID", "u3");
    }

    @Test
    public void replyThatIAttend() throws Exception {
        String id = invited("周例会");
        openMeetingsAs(INVITEE, "OrdinaryMainActivity");
        driver.click("周例会");
        assertEquals("OrdinaryToDetailActivity", activity());
        assertEquals("张伟", driver.text("tv_originator"));
        // The place is the room's position and name joined by a tab.
        assertEquals("行政楼3楼301\t第一会议室", driver.text("tv_meet_place"));
        driver.click("tv_attend");
        driver.waitMs(500);

        assertEquals("1", me(id).get("STATE"));
        assertEquals("OrdinaryMainActivity", activity());
        String screen = screen(); // both tabs: the reply moved the meeting from 待参加 to 已完成
        // Splitting on the exact name line and subtracting one counts how often the meeting
        // appears. One means it sits on one tab only, though the dump covers both.
        assertEquals(screen, 1, screen.split("tv_meet_name: 周例会\n").length - 1);
        // TIME_START is read from the store, so the expected row doesn't depend on when the test
        // runs.
        assertTrue(screen, screen.contains("tv_meet_name: 周例会\ntv_cancel: 参会\ntv_meet_time: "
                + backend.store.record("meetings", id).get("TIME_START") + "\ntv_meet_place: 行政楼3楼301\t第一会议室"));
    }

    @Test
    public void replyWithASubstitute() throws Exception {
        String id = invited("专家评审会");
        openMeetingsAs(INVITEE, "OrdinaryMainActivity");
        driver.click("专家评审会");
        // tv_alternate opens the people search for a substitute; searching 刘 and tapping 刘洋 picks
        // him, and xuanze confirms.
        driver.click("tv_alternate");
        driver.click("search_button");
        driver.type("search_src_text", "刘");
        driver.click("刘洋");
        driver.click("xuanze");
        driver.waitMs(500);

        assertEquals("2", me(id).get("STATE"));
        assertEquals("刘洋", me(id).get("REPLACE_NAME"));
        assertEquals("OrdinaryMainActivity", activity());
    }

    @Test
    public void askForLeaveWithAReason() throws Exception {
        String id = invited("安全检查部署会");
        openMeetingsAs(INVITEE, "OrdinaryMainActivity");
        driver.click("安全检查部署会");
        driver.click("tv_leave");
        // The first confirm, with an empty reason, must be refused: STATE stays 0, and the toast
        // is checked after the second confirm.
        driver.click("qurtn");
        assertEquals("0", me(id).get("STATE"));
        driver.type("ed_leave", "身体不适");
        driver.click("qurtn");
        driver.waitMs(500);

        assertTrue(driver.toasts().contains("请输入请假原因"));
        assertEquals("4", me(id).get("STATE"));
        assertEquals("身体不适", me(id).get("REASON"));
        assertEquals("OrdinaryMainActivity", activity());
    }

    @Test
    public void viewMyReply() throws Exception {
        String id = invited("年终总结会");
        // The leave (state 4) is sent over HTTP as 王强 with its reason, so this test only checks
        // how the 已完成 tab shows it.
        call(INVITEE, "app/meet/personOperateMeet.do", "meetingId", id, "mpId", personMpid(id, "u3"), "state", "4", "reason", "外出培训");
        openMeetingsAs(INVITEE, "OrdinaryMainActivity");
        driver.click("已完成");
        driver.click("年终总结会");
        assertEquals("OrdinaryHasDetailActivity", activity());
        assertEquals("请假", driver.text("tv_user_state"));
        assertEquals("外出培训", driver.text("tv_leave"));
        assertEquals("年终总结会", driver.text("tv_meet_theme"));
    }
}
