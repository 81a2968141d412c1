package com.lk.zh.main.langkunzw.jobs;

import static org.junit.Assert.assertEquals;


import com.google.gson.Gson;
import com.lk.zh.main.langkunzw.look_file.Const;

import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The meeting assistant's jobs: each test starts the app as one seed user and opens 会议助手 on the work tab. A tall
 * screen keeps a class's meetings (they add up in its backend) within the lists' first rows without scrolling.
 */
@Config(qualifiers = "h1600dp")
public abstract class MeetingAppTest extends AppTest {

    static final String PUBLISHER = "13800000001";
    static final String RECEIPT = "13800000002";
    static final String INVITEE = "13800000003";

    @Override
    public void startApp() {
        // Each test starts as the user its job needs.
    }

    /** Starts the app with that user's stored session (as login leaves it) and opens the meeting hub. */
    protected void openMeetingsAs(String phone, String hub) {
        Const.selected.clear(); // the picker's static picks, left by a test that stopped inside it
        asUser(phone);
        driver.click("会议助手");
        assertEquals(hub, activity());
    }

    /** Calls the backend as that user would through the app, for what other users did before. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> call(String phone, String path, String... keysAndValues) throws Exception {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path + query).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("x-access-token", backend.store.logIn(phone, backend.store.newLoginCode(phone)));
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            Map<String, Object> answer = new Gson().fromJson(in, Map.class);
            assertEquals(path + " " + answer, Boolean.TRUE, answer.get("success"));
            return answer;
        }
    }

    static String inDays(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    protected static String roomId(String name) {
        for (Map<String, Object> room : backend.store.table("meetRooms")) {
            if (name.equals(room.get("NAME")) && !"1".equals(room.get("DELETED"))) {
                return String.valueOf(room.get("ID"));
            }
        }
        return null;
    }

    /** Publishes a meeting as 张伟 to the receipt persons given as "personId:orgId" pairs; returns its id. */
    @SuppressWarnings("unchecked")
    protected static String publish(String title, String... backers) throws Exception {
        StringBuilder ids = new StringBuilder();
        StringBuilder orgIds = new StringBuilder();
        for (String backer : backers) {
            ids.append(ids.length() == 0 ? "" : ",").append(backer.split(":")[0]);
            orgIds.append(orgIds.length() == 0 ? "" : ",").append(backer.split(":")[1]);
        }
        Map<String, Object> answer = call(PUBLISHER, "app/meet/save.do", "TITLE", title, "CONTENT", title + "的内容",
                "TIME_START", inDays(2), "ROOM_ID", roomId("第一会议室"), "notifierIds", ids.toString(),
                "orgIds", orgIds.toString(), "REMIND_BEFORE", "0", "SEND_MSG", "1", "NOTE", "");
        return String.valueOf(((Map<String, Object>) answer.get("data")).get("ID"));
    }

    /** The record of that kind whose fields hold these values (the last such one), or null. */
    protected static Map<String, Object> record(String kind, String... keysAndValues) {
        Map<String, Object> found = null;
        for (Map<String, Object> row : new ArrayList<>(backend.store.table(kind))) {
            boolean all = true;
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                all &= keysAndValues[i + 1].equals(String.valueOf(row.get(keysAndValues[i])));
            }
            if (all) {
                found = row;
            }
        }
        return found;
    }

    protected static String backerMpid(String meetingId, String contactsId) {
        return String.valueOf(record("meetBackers", "MEETING_ID", meetingId, "CONTACTS_ID", contactsId).get("ID"));
    }

    protected static String personMpid(String meetingId, String userId) {
        return String.valueOf(record("meetPersons", "MEETING_ID", meetingId, "USER_ID", userId).get("ID"));
    }

    /** 李娜 answers for 督查科 that it attends, naming these people ("personId:orgId"). */
    protected static void departmentAttends(String meetingId, String... people) throws Exception {
        StringBuilder ids = new StringBuilder();
        StringBuilder orgIds = new StringBuilder();
        for (String person : people) {
            ids.append(ids.length() == 0 ? "" : ",").append(person.split(":")[0]);
            orgIds.append(orgIds.length() == 0 ? "" : ",").append(person.split(":")[1]);
        }
        call(RECEIPT, "app/meet/addMeetingPerson.do", "notifierIds", ids.toString(), "meetingId", meetingId,
                "orgIds", orgIds.toString(), "mpId", backerMpid(meetingId, "u2"), "msgUsers", "");
    }

    /** The texts the screen shows, one a line. */
    protected String screen() {
        return driver.screen();
    }

    protected static List<String> lines(String text) {
        List<String> list = new ArrayList<>();
        for (String line : text.split("\n")) {
            list.add(line.trim());
        }
        return list;
    }
}
