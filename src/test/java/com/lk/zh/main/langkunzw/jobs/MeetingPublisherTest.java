/*
 * Covers 张伟's side of the meeting assistant. This includes publishing through the form and its
 * checks, the detail that tracks receipts and reminders, a department's receipt pages, adding
 * receipt persons, re-editing, cancelling, managing rooms and opening a held meeting. Tests that
 * need a meeting first create it over HTTP with publish and departmentAttends. They then drive the
 * screens and compare what is shown with rows in the meetings, meetBackers, meetPersons and
 * meetRooms tables of backend.store. Meetings pile up in the class's backend, so rows are found by
 * title or by meeting id, never by position. Several tests keep a fetched row and read the app's
 * later changes from that same map.
 */
package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.Store;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The publisher's jobs (张伟, meeting role "2": ReleaseMainActivity). */
public class MeetingPublisherTest extends MeetingAppTest {

    /** Taps these rows of the org tree (units open and close, persons tick), then 确定. */
    private void pickPeople(String... rows) {
        // Each tap toggles a row. A unit row opens or closes its branch and a person row ticks, so
        // tapping a unit a second time folds it away again.
        for (String row : rows) {
            driver.click(row);
        }
        // xuanze confirms the ticked persons and returns to the form.
        driver.click("xuanze");
    }

    private static File picture() throws Exception {
        // A small temporary file with a .png suffix that the picker hands to the form as an
        // attachment.
        File file = File.createTempFile("meeting", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        return file;
    }

    @Test
    public void publishAMeetingFromTheForm() throws Exception {
        openMeetingsAs(PUBLISHER, "ReleaseMainActivity");
        driver.click("tv_launch");
        driver.click("tv_select_data");
        // Next year keeps the start in the future whatever day the test runs, since the form
        // refuses a start that is not later than now.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        driver.spin("np_year", year);
        driver.spin("np_hour", 9);
        driver.spin("np_minute", 30);
        driver.click("tv_date_confirm");
        driver.click("tv_select_meetRoom");
        driver.click("第一会议室");
        driver.type("ed_meetTheme", "季度工作会");
        driver.type("ed_content", "总结第四季度工作");
        driver.type("ed_careful", "请带笔记本");
        driver.click("tv_select_people");
        // Ticks 李娜 under 督查科 and 王强 under 规划科. These are two different departments, which the form
        // requires of receipt persons.
        pickPeople("市人民政府", "市政府办公室", "督查科", "李娜", "市政府办公室", "市发展和改革委员会", "规划科", "王强");
        driver.click("tv_select_remind");
        driver.click("15分钟");
        // Flips switch_button from its starting state; the saved SEND_MSG is checked as 0 below.
        driver.tap("switch_button");
        driver.click("tv_add_enclosure");
        driver.pick(picture());
        driver.click("tv_commit");
        driver.waitMs(800);

        assertEquals("ReleaseMainActivity", activity());
        Map<String, Object> meeting = record("meetings", "TITLE", "季度工作会");
        // The hour and minute wheels set 09:30, and the stored start carries the seconds as :00.
        assertTrue(String.valueOf(meeting.get("TIME_START")).matches(year + "-\\d\\d-\\d\\d 09:30:00"));
        assertEquals(roomId("第一会议室"), meeting.get("ROOM_ID"));
        assertEquals("总结第四季度工作", meeting.get("CONTENT"));
        assertEquals("请带笔记本", meeting.get("NOTE"));
        assertEquals("15", String.valueOf(meeting.get("REMIND_BEFORE")));
        assertEquals("0", meeting.get("SEND_MSG"));
        assertEquals(1, ((List<?>) meeting.get("PICTURES")).size());
        String id = String.valueOf(meeting.get("ID"));
        // Each receipt person becomes a meetBackers row carrying the org id of the department it
        // was picked under: 112 for u2, 121 for u3.
        assertEquals("112", record("meetBackers", "MEETING_ID", id, "CONTACTS_ID", "u2").get("ORG_ID"));
        assertEquals("121", record("meetBackers", "MEETING_ID", id, "CONTACTS_ID", "u3").get("ORG_ID"));
    }

    @Test
    public void thePublishFormChecksEachFieldBeforeSending() {
        // Counts the meetings first, so the end can show that no commit reached the backend.
        int meetings = backend.store.table("meetings").size();
        openMeetingsAs(PUBLISHER, "ReleaseMainActivity");
        driver.click("tv_launch");
        // Each commit below fails on the first missing field, in this order: time, room, title,
        // content, persons. After the persons come the same-department check and finally the
        // start-time check.
        driver.click("tv_commit");
        driver.click("tv_select_data");
        // Confirming without spinning keeps the current minute, which is not later than now and is
        // refused only at the last commit.
        driver.click("tv_date_confirm"); // the wheels start at this minute
        driver.click("tv_commit");
        driver.click("tv_select_meetRoom");
        driver.click("小会议室");
        driver.click("tv_commit");
        driver.type("ed_meetTheme", "碰头会");
        driver.click("tv_commit");
        driver.type("ed_content", "工作碰头");
        driver.click("tv_commit");
        driver.click("tv_select_people");
        // 王强 and 刘洋 both sit under 规划科, so the next commit hits the same-department rule.
        pickPeople("市人民政府", "市发展和改革委员会", "规划科", "王强", "刘洋");
        driver.click("tv_commit");
        driver.click("tv_select_people");
        pickPeople("刘洋"); // its cell in the grid of picked persons: a tap takes it out
        assertEquals("王强", driver.text("tv_name"));
        driver.click("tv_commit");

        // Seven commits give seven toasts, one each, in the order the fields are checked.
        assertEquals(lines("请填写会议开始时间\n请选择会议室\n请填写会议主题\n请填写会议内容\n请选择回执人员\n"
                + "回执人员不能在同一部门!\n会议开始时间必须大于当前时间"), driver.toasts());
        assertEquals("LaunchActivity", activity());
        // Every commit was refused, so the store's meeting count is unchanged and the form is
        // still open.
        assertEquals(meetings, backend.store.table("meetings").size());
    }

    /** Opens 我发起的会议 and the meeting with that title. */
    private void openMyMeeting(String title) {
        openMeetingsAs(PUBLISHER, "ReleaseMainActivity");
        driver.click("tv_list");
        driver.click(title);
        assertEquals("OriginatorMeetDetail", activity());
    }

    @Test
    public void theDetailTracksReceiptsAndRemindsWhoHasNotAnswered() throws Exception {
        // There are two receipt persons but only 李娜 answers, so the count reads 1/2 and 王强's row
        // offers 提醒一下.
        String id = publish("专题协调会", "u2:112", "u3:121");
        departmentAttends(id, "u4:121");
        File file = new File(backend.filesDir, "agenda.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The picture row points FILE_SEE_PATH at the backend's files/ path, where agenda.png was
        // just written into filesDir. This gives the big-picture screen a reachable url.
        backend.store.record("meetings", id).put("PICTURES", Collections.singletonList(Store.row(
                "FILE_NAME", "agenda.png", "FILE_SEE_PATH", backend.url() + "files/")));
        openMyMeeting("专题协调会");
        assertEquals("张伟发起的会议", driver.text("tv_meet_name"));
        assertEquals("专题协调会的内容", driver.text("tv_meet_content"));
        assertEquals("1/2", driver.text("tv_attend_num"));
        String screen = screen();
        assertTrue(screen, screen.contains("tv_name: 督查科:李娜\ntv_state: 已回执\ntv_attend: 参加"));
        assertTrue(screen, screen.contains("tv_name: 规划科:王强\ntv_state: 未回执\ntv_attend: 提醒一下"));

        // Tapping an unanswered row reminds that person, which shows as sendMsg 0 on its
        // meetBackers row.
        driver.click("规划科:王强");
        Map<String, Object> reminded = record("meetBackers", "MEETING_ID", id, "CONTACTS_ID", "u3");
        assertEquals("0", reminded.get("sendMsg"));
        // ALARM_TIME is forced to 0 so that a second reminder would overwrite it; its staying 0
        // proves the second tap sent nothing.
        reminded.put("ALARM_TIME", 0L);
        driver.click("规划科:王强"); // a second tap reminds no more
        assertEquals(0L, reminded.get("ALARM_TIME"));
        assertTrue(driver.toasts().contains("已提醒"));

        driver.click("iv_meet_pic");
        assertEquals("BigPictureActivity", activity());
        // The url extra is FILE_SEE_PATH followed by FILE_NAME.
        assertEquals(backend.url() + "files/agenda.png", driver.current().getIntent().getStringExtra("url"));
        driver.click("img_big_picture");
        assertEquals("OriginatorMeetDetail", activity());
    }

    @Test
    public void aDepartmentsReceiptShowsItsPeopleAndTheParticipantsByCategory() throws Exception {
        String id = publish("项目推进会", "u2:112");
        departmentAttends(id, "u3:121", "u4:121");
        // 王强 asks for leave with 出差 while 刘洋 has not replied, and the count reads 1/2.
        call(INVITEE, "app/meet/personOperateMeet.do", "meetingId", id, "mpId", personMpid(id, "u3"), "state", "4", "reason", "出差");
        openMyMeeting("项目推进会");
        driver.click("督查科:李娜");
        assertEquals("ReceiptAttendActivity", activity());
        assertEquals("李娜", driver.text("tv_user"));
        assertEquals("1/2", driver.text("tv_attend_num"));
        assertTrue(screen().contains("tv_name: 王强\ntv_attend: 请假"));
        // Only 刘洋's row still offers 提醒一下, so the tap by text reaches him.
        driver.click("提醒一下"); // 刘洋 has not replied
        Map<String, Object> reminded = record("meetPersons", "MEETING_ID", id, "USER_ID", "u4");
        assertEquals("0", reminded.get("sendMsg"));
        assertTrue(screen().contains("tv_name: 刘洋\ntv_attend: 已提醒"));
        reminded.put("ALARM_TIME", 0L);
        driver.click("已提醒"); // a second tap reminds no more
        assertEquals(0L, reminded.get("ALARM_TIME"));

        driver.click("tv_see_all");
        assertEquals("ParticipantsListActivity", activity());
        // The 请假 category lists 王强 alone, with his department and the reason he gave.
        driver.click("请假");
        String screen = screen();
        assertTrue(screen, screen.contains("tv_person_num: 1人\ntv_user_name: 王强\ntv_department: 规划科"));
        assertTrue(screen, screen.contains("出差"));
    }

    @Test
    public void aNotAttendingReceiptShowsTheReasons() throws Exception {
        String id = publish("经验交流会", "u2:112");
        // 李娜 answers for 督查科 over HTTP that it does not attend, giving a reason; the detail then
        // labels her row 不参加.
        call(RECEIPT, "app/meet/addNoMeetingPerson.do", "notifierIds", "u2", "reasons", "外出学习", "meetingId", id,
                "orgIds", "112", "mpId", backerMpid(id, "u2"), "msgUsers", "");
        openMyMeeting("经验交流会");
        assertTrue(screen().contains("tv_name: 督查科:李娜\ntv_state: 已回执\ntv_attend: 不参加"));
        driver.click("督查科:李娜");
        assertEquals("ReceiptNotAttendActivity", activity());
        String screen = screen();
        assertTrue(screen, screen.contains("李娜") && screen.contains("外出学习"));
    }

    @Test
    public void addReceiptPersonsToAMeeting() throws Exception {
        String id = publish("增补回执会", "u2:112");
        openMyMeeting("增补回执会");
        driver.click("tv_edit");
        driver.click("tv_add_person");
        assertEquals("AddPersonActivity", activity());
        driver.click("linearLayout");
        // Adding both 王强 and 刘洋 of 规划科 breaks the same-department rule. The second pick taps 刘洋
        // again to take him out.
        pickPeople("市人民政府", "市发展和改革委员会", "规划科", "王强", "刘洋");
        driver.click("tv_commit");
        assertTrue(driver.toasts().contains("回执人员不能在同一部门!"));
        driver.click("linearLayout");
        pickPeople("刘洋");
        driver.click("tv_commit");
        driver.waitMs(500);
        assertEquals("MeetListActivity", activity());
        assertEquals("121", record("meetBackers", "MEETING_ID", id, "CONTACTS_ID", "u3").get("ORG_ID"));
        // The meeting ends with exactly two backers: u2 from publish and u3 added here.
        assertEquals(2, backend.store.table("meetBackers").stream().filter(b -> id.equals(b.get("MEETING_ID"))).count());
    }

    @Test
    public void reEditAMeeting() throws Exception {
        String id = publish("改期会", "u2:112");
        // Keeps the start to show that re-editing the title and reminder leaves TIME_START as it
        // was.
        String start = String.valueOf(backend.store.record("meetings", id).get("TIME_START"));
        openMyMeeting("改期会");
        driver.click("tv_edit");
        driver.click("tv_again_edit");
        assertEquals("ReeditActivity", activity());
        assertEquals("改期会", driver.text("ed_meetTheme"));
        assertEquals("第一会议室", driver.text("tv_select_meetRoom"));
        driver.type("ed_meetTheme", "改期后的会");
        driver.click("tv_select_remind");
        driver.click("30分钟");
        driver.click("tv_commit");
        driver.waitMs(500);

        Map<String, Object> meeting = backend.store.record("meetings", id);
        assertEquals("改期后的会", meeting.get("TITLE"));
        assertEquals("30", String.valueOf(meeting.get("REMIND_BEFORE")));
        assertEquals(start, meeting.get("TIME_START"));
        assertEquals("MeetListActivity", activity());
        assertTrue(screen().contains("tv_meet_name: 改期后的会"));
    }

    @Test
    public void cancelAMeetingWithAReason() throws Exception {
        String id = publish("取消的会", "u2:112");
        openMyMeeting("取消的会");
        driver.click("tv_edit");
        driver.click("tv_cancel_meet");
        assertEquals("CancelMeetActivity", activity());
        // The first commit, with an empty reason, is refused; its toast is checked at the end.
        driver.click("tv_commit");
        driver.type("ed_cancel_meet", "领导出差");
        driver.click("tv_commit");
        driver.waitMs(500);

        assertTrue(driver.toasts().contains("请填写取消会议原因"));
        // Cancelling sets STATE to 0 and stores the reason, and the list row then reads 已取消.
        assertEquals("0", backend.store.record("meetings", id).get("STATE"));
        assertEquals("领导出差", backend.store.record("meetings", id).get("CANCEL_REASON"));
        assertEquals("MeetListActivity", activity());
        assertEquals("已取消", driver.text("tv_cancel"));
    }

    @Test
    public void addEditAndDeleteAMeetingRoom() throws Exception {
        openMeetingsAs(PUBLISHER, "ReleaseMainActivity");
        driver.click("tv_room");
        driver.click("tv_add_room");
        // Saving with no name is refused; the toast is checked after the real save.
        driver.click("tv_save");
        driver.type("ed_name", "第三会议室");
        driver.type("ed_position", "行政楼5楼501");
        driver.type("ed_size", "20");
        driver.type("ed_equipment", "白板");
        driver.click("tv_add_img");
        driver.pick(picture());
        driver.click("tv_save");
        driver.waitMs(500);
        assertTrue(driver.toasts().contains("请填写会议室名称"));
        // The room row is kept, and the later edit and delete are read from this same map.
        Map<String, Object> room = record("meetRooms", "NAME", "第三会议室");
        assertEquals("20", room.get("CAPACITY"));
        assertTrue(String.valueOf(room.get("PICTURE")).startsWith(backend.url() + "files/"));
        assertEquals("MeetRoomListActivity", activity());

        driver.click("我的会议室");
        driver.click("第三会议室");
        assertEquals("RoomMessageActivity", activity());
        driver.type("ed_size", "40");
        driver.click("tv_save");
        driver.waitMs(500);
        assertEquals("40", room.get("CAPACITY"));
        assertEquals("容纳:40人", driver.text("tv_size"));

        driver.click("我的会议室");
        driver.click("第三会议室");
        driver.click("img_delete");
        driver.click("qurtn");
        driver.waitMs(500);
        // Deleting marks DELETED as 1 instead of removing the row. roomId skips deleted rooms, so
        // it returns null.
        assertEquals("1", room.get("DELETED"));
        assertNull(roomId("第三会议室"));
        assertEquals("MeetRoomListActivity", activity());
    }

    @Test
    public void aHeldMeetingOpensReadOnly() throws Exception {
        String id = publish("已召开的会", "u2:112");
        // Moves the start into the past so that the meeting is listed under 已召开.
        backend.store.record("meetings", id).put("TIME_START", "2026-01-05 09:00:00");
        openMeetingsAs(PUBLISHER, "ReleaseMainActivity");
        driver.click("tv_list");
        driver.click("已召开");
        driver.click("已召开的会");
        assertEquals("OriginatorMeetDetail", activity());
        assertEquals("09:00", driver.text("tv_start_time"));
        // A held meeting's detail has no tv_edit view, so nothing can be changed from it.
        assertNull(driver.text("tv_edit"));
    }
}
