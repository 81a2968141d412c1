/*
 * Drives the meeting app as the department receipt user and checks both the screens and the
 * backend rows that each reply leaves behind. Each test creates its meeting with publish, and the
 * returned id keys the meetBackers and meetPersons lookups done through record. Some tests first
 * store earlier replies by sending call to the app's endpoints, and only then open the receipt
 * hub. pickPeople walks the organisation picker. The waitMs pauses after each commit let the
 * submit reach the backend before the assertions read the stored rows.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.lk.zh.main.langkunzw.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The department receipt person's jobs (李娜 of 督查科, meeting role "1": ReceiptMainActivity). */
public class MeetingReceiptTest extends MeetingAppTest {

    /**
     * Clicks each given row in order, so callers pass the path from the top unit down to the
     * person, or to several people at the last level. It then confirms the pick with the xuanze
     * control; with no rows it only confirms.
     */
    private void pickPeople(String... rows) {
        for (String row : rows) {
            driver.click(row);
        }
        driver.click("xuanze");
    }

    @Test
    public void answerAPendingReceiptAttendingWithNamedPeople() throws Exception {
        // publish returns the new meeting's id; the second argument pairs user u2 with org 112,
        // and the meetBackers row later checked is the one keyed by CONTACTS_ID u2.
        String id = publish("部门回执会", "u2:112");
        openMeetingsAs(RECEIPT, "ReceiptMainActivity");
        driver.click("tv_pending_disposal");
        driver.click("部门回执会");
        assertEquals("ToDisposeDetailActivity", activity());
        assertEquals("张伟", driver.text("tv_originator"));
        // The first commit comes before anyone is picked, which raises the choose-people toast
        // asserted below; only the second commit, after the pick, saves the reply.
        driver.click("tv_attend");
        driver.click("tv_commit");
        driver.click("tv_select_person");
        pickPeople("市人民政府", "市发展和改革委员会", "规划科", "王强");
        driver.click("iv_msg_select");
        driver.click("tv_commit");
        driver.waitMs(500);

        assertTrue(driver.toasts().contains("请选择人员"));
        // An attending reply puts the backer row for u2 in STATE 1, while the named person u3 gets
        // a meetPersons row in STATE 0 under u3's org 121.
        Map<String, Object> backer = record("meetBackers", "MEETING_ID", id, "CONTACTS_ID", "u2");
        assertEquals("1", backer.get("STATE"));
        Map<String, Object> person = record("meetPersons", "MEETING_ID", id, "USER_ID", "u3");
        assertEquals("0", person.get("STATE"));
        assertEquals("121", person.get("ORG_ID"));
        assertEquals("ReceiptMeetListActivity", activity());
        assertTrue(screen().contains("tv_meet_name: 部门回执会"));
    }

    @Test
    public void answerAPendingReceiptNotAttendingWithAReasonForEachPerson() throws Exception {
        String id = publish("不参加的会", "u2:112");
        openMeetingsAs(RECEIPT, "ReceiptMainActivity");
        driver.click("tv_pending_disposal");
        driver.click("不参加的会");
        // Not attending needs both people and a reason: the first commit has no pick and the
        // second has no reason, giving the two toasts checked below. Only the third commit saves,
        // and it marks both the backer and the person STATE 3 with the typed reason.
        driver.click("tv_not_attend");
        driver.click("tv_commit");
        driver.click("tv_select_person");
        pickPeople("市人民政府", "市政府办公室", "督查科", "李娜");
        driver.click("tv_commit");
        driver.type("et_reason_content", "另有任务");
        driver.click("tv_commit");
        driver.waitMs(500);

        assertTrue(driver.toasts().contains("请选择不参会人员"));
        assertTrue(driver.toasts().contains("请填写不参会原因"));
        assertEquals("3", record("meetBackers", "MEETING_ID", id, "CONTACTS_ID", "u2").get("STATE"));
        Map<String, Object> person = record("meetPersons", "MEETING_ID", id, "USER_ID", "u2");
        assertEquals("3", person.get("STATE"));
        assertEquals("另有任务", person.get("REASON"));
    }

    @Test
    public void notAttendingReasonsWithACommaStayWithTheirPeople() throws Exception {
        String id = publish("两人不参加的会", "u2:112");
        openMeetingsAs(RECEIPT, "ReceiptMainActivity");
        driver.click("tv_pending_disposal");
        driver.click("两人不参加的会");
        driver.click("tv_not_attend");
        driver.click("tv_select_person");
        pickPeople("市人民政府", "市发展和改革委员会", "规划科", "王强", "刘洋");
        // Each picked person gets a reason field, and these are found by view id in screen order.
        // Index 0 therefore belongs to the first person picked (u3) and index 1 to the second
        // (u4), which is how the asserts below match them.
        List<View> reasons = driver.views(view -> view.getId() == R.id.et_reason_content);
        ((EditText) reasons.get(0)).setText("出差,培训");
        ((EditText) reasons.get(1)).setText("另有任务");
        driver.click("tv_commit");
        driver.waitMs(500);

        // The typed ASCII comma comes back as a full-width comma, and the whole reason stays on u3
        // instead of a part of it landing on u4.
        assertEquals("出差，培训", record("meetPersons", "MEETING_ID", id, "USER_ID", "u3").get("REASON"));
        assertEquals("另有任务", record("meetPersons", "MEETING_ID", id, "USER_ID", "u4").get("REASON"));
    }

    @Test
    public void handledReceiptsOpenTheViewOfTheirAnswer() throws Exception {
        String attended = publish("已参会的会", "u2:112");
        // u3 and u4 from org 121 are named for the meeting, and only u3 then replies attending
        // through call. The detail therefore counts 1 of 2 replied and leaves u4 to be reminded.
        departmentAttends(attended, "u3:121", "u4:121");
        call(INVITEE, "app/meet/personOperateMeet.do", "meetingId", attended, "mpId", personMpid(attended, "u3"), "state", "1");
        String notAttended = publish("已回不参会的会", "u2:112");
        // This meeting is answered not attending directly through the endpoint, with the reason
        // that its detail screen must then show.
        call(RECEIPT, "app/meet/addNoMeetingPerson.do", "notifierIds", "u2", "reasons", "在外调研", "meetingId", notAttended,
                "orgIds", "112", "mpId", backerMpid(notAttended, "u2"), "msgUsers", "");
        String cancelled = publish("回执后取消的会", "u2:112");
        departmentAttends(cancelled, "u3:121");
        // Cancelling after the department has already answered is what sends this row to the
        // cancelled detail screen.
        call(PUBLISHER, "app/meet/cancle.do", "id", cancelled, "reason", "改期");
        openMeetingsAs(RECEIPT, "ReceiptMainActivity");
        driver.click("tv_complete");

        driver.click("已参会的会");
        assertEquals("HasDisposeAttendDetailActivity", activity());
        assertEquals("1/2", driver.text("tv_attend_num"));
        assertTrue(screen().contains("tv_name: 王强\ntv_attend: 参加"));
        driver.click("提醒一下"); // 刘洋 has not replied
        Map<String, Object> reminded = record("meetPersons", "MEETING_ID", attended, "USER_ID", "u4");
        assertEquals("0", reminded.get("sendMsg"));
        // ALARM_TIME is reset to 0 so that a second reminder, if the next tap sent one, would show
        // up as a changed value.
        reminded.put("ALARM_TIME", 0L);
        driver.click("已提醒"); // a second tap reminds no more
        assertEquals(0L, reminded.get("ALARM_TIME"));
        driver.back();
        driver.click("已回不参会的会");
        assertEquals("HasDisposeNotAttendDetailActivity", activity());
        assertTrue(screen().contains("在外调研"));
        driver.back();
        driver.click("回执后取消的会");
        assertEquals("CancelNotReceiptDetail", activity());
        assertEquals("已取消", driver.text("tv_edit"));
    }

    @Test
    public void changeAPersonsReplyToLeaveOrASubstitute() throws Exception {
        String id = publish("调整回复会", "u2:112");
        departmentAttends(id, "u3:121");
        // u3 is named and replies attending, which gives the edit screen a person row to change.
        call(INVITEE, "app/meet/personOperateMeet.do", "meetingId", id, "mpId", personMpid(id, "u3"), "state", "1");
        openMeetingsAs(RECEIPT, "ReceiptMainActivity");
        driver.click("tv_complete");
        driver.click("调整回复会");
        driver.click("tv_edit_again");
        assertEquals("EditReceiptAgainActivity", activity());
        driver.click("tv_qingjia");
        driver.typeInDialog("家中有事");
        driver.click("确定");
        driver.waitMs(300);
        Map<String, Object> person = record("meetPersons", "MEETING_ID", id, "USER_ID", "u3");
        // Leave stores STATE 4 with the dialog text as REASON, and the row's name field then shows
        // that reason.
        assertEquals("4", person.get("STATE"));
        assertEquals("家中有事", person.get("REASON"));
        assertEquals("家中有事", driver.text("tv_th_name"));

        driver.click("tv_tihui");
        assertEquals("AlternateActivity", activity());
        driver.click("linearLayout");
        // A new contact is added by name and phone; the checks below find it in the backend by
        // that phone and in the list.
        driver.type("ed_name", "赵敏");
        driver.type("ed_phone", "13900000009");
        driver.click("qurtn");
        driver.waitMs(300);
        assertNotNull(backend.store.userByPhone("13900000009"));
        assertTrue(screen().contains("tv_user_name: 赵敏"));
        driver.click("iv_select"); // the first row: 李娜
        driver.click("tv_commit");
        driver.waitMs(500);
        // Choosing a substitute replaces the leave: STATE goes from 4 to 2, and REPLACE_NAME holds
        // the chosen contact, whom the row now shows instead of the reason.
        assertEquals("2", person.get("STATE"));
        assertEquals("李娜", person.get("REPLACE_NAME"));
        assertEquals("EditReceiptAgainActivity", activity());
        assertEquals("李娜", driver.text("tv_th_name"));
        driver.back();
        assertEquals("HasDisposeAttendDetailActivity", activity());
        assertTrue(screen().contains("tv_name: 王强\ntv_attend: 替会"));
    }

    @Test
    public void theHubAlsoListsTheMeetingsIAmNamedFor() throws Exception {
        String id = publish("本部门自己参加的会", "u2:112");
        // The department names its own contact u2 as an attendee, so the meeting also appears
        // under tv_to_attend. Attending from there sets u2's person row to STATE 1.
        departmentAttends(id, "u2:112");
        openMeetingsAs(RECEIPT, "ReceiptMainActivity");
        driver.click("tv_to_attend");
        assertEquals("OrdinaryMainActivity", activity());
        assertEquals(null, driver.text("tv_slogan"));
        driver.click("本部门自己参加的会");
        driver.click("tv_attend");
        driver.waitMs(500);
        assertEquals("1", record("meetPersons", "MEETING_ID", id, "USER_ID", "u2").get("STATE"));
    }
}
