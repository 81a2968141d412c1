/*
 * Part of the backend stand-in (see BackendServer): the meeting assistant (meeting rooms, publishing a meeting
 * to receipt persons, the departments' receipts, the invited persons' replies, reminders) and the two address
 * book calls its screens use (one department's people, adding an outside person).
 *
 * Records (Store tables): meetRooms, meetings, meetBackers (one receipt person per department of a meeting;
 * its ID is the receipt's MPID) and meetPersons (the people a department names; its ID is the person's MPID).
 * - meeting STATE: "1" published, "0" cancelled. It counts as held once TIME_START has passed.
 * - backer STATE: "0" not answered, "1" the department attends, "3" it does not; isback "1" once answered;
 *   sendMsg "1" may be reminded, "0" reminded.
 * - person STATE: "0" not replied, "1" attends, "2" sends a substitute, "3" named as not attending, "4" on
 *   leave; isback "1" once replied; sendMsg as for backers.
 * Lists with state "0" hold what is still to do (not yet held, not yet answered); state "1" the rest.
 * No SMS or push can be sent here: notices and reminders are written to the server's console.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MeetingEndpoints {

    private static final String ROOMS = "meetRooms";
    private static final String MEETINGS = "meetings";
    private static final String BACKERS = "meetBackers";
    private static final String PERSONS = "meetPersons";
    private static final Object LOCK = new Object();

    private MeetingEndpoints() {
    }

    /** Every meeting call works on several tables at once, so they run one at a time. */
    private static void route(BackendServer backend, String path, BackendServer.Handler handler) {
        backend.route(path, false, call -> {
            synchronized (LOCK) {
                return handler.handle(call);
            }
        });
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        JsonElement seededRooms = store.seed.get("meetRooms");
        if (seededRooms != null) {
            for (JsonElement element : seededRooms.getAsJsonArray()) {
                JsonObject room = element.getAsJsonObject();
                store.table(ROOMS).add(Store.row("ID", store.newId(), "NAME", room.get("NAME").getAsString(),
                        "ADDRESS", room.get("ADDRESS").getAsString(), "CAPACITY", room.get("CAPACITY").getAsString(),
                        "DEVICE", room.get("DEVICE").getAsString(), "PICTURE", "",
                        "CREATER_ID", room.get("CREATER_ID").getAsString(), "INSERT_TIME", ShellEndpoints.now(),
                        "DELETED", "0"));
            }
        }

        // ---- Meeting rooms ----

        // The app's path carries a trailing space; BackendServer trims it.
        route(backend, "app/meet/roomList.do", call -> {
            boolean mine = "1".equals(call.param("isme"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> room : store.table(ROOMS)) {
                if (!"1".equals(room.get("DELETED")) && (!mine || call.user.CONTACTS_ID.equals(room.get("CREATER_ID")))) {
                    rows.add(0, Store.row("ID", s(room, "ID"), "NAME", s(room, "NAME"), "ADDRESS", s(room, "ADDRESS"),
                            "CAPACITY", s(room, "CAPACITY"), "DEVICE", s(room, "DEVICE"), "PICTURE", s(room, "PICTURE")));
                }
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });

        route(backend, "app/meet/saveRoom.do", call -> {
            String problem = roomProblem(store, call, null);
            if (problem != null) {
                return BackendServer.result(false, problem);
            }
            Map<String, Object> room = Store.row("ID", store.newId(), "CREATER_ID", call.user.CONTACTS_ID,
                    "INSERT_TIME", ShellEndpoints.now(), "DELETED", "0", "PICTURE", "");
            fillRoom(backend, room, call);
            store.table(ROOMS).add(room);
            return BackendServer.result(true, "添加成功");
        });

        route(backend, "app/meet/updateRoom.do", call -> {
            Map<String, Object> room = ownRoom(store, call);
            if (room == null) {
                return BackendServer.result(false, "会议室不存在");
            }
            String problem = roomProblem(store, call, room);
            if (problem != null) {
                return BackendServer.result(false, problem);
            }
            fillRoom(backend, room, call);
            return BackendServer.result(true, "修改成功");
        });

        // Meetings keep pointing at a deleted room, so it is only marked; one with a meeting to come stays.
        route(backend, "app/meet/deleteRoom.do", call -> {
            Map<String, Object> room = ownRoom(store, call);
            if (room == null) {
                return BackendServer.result(false, "会议室不存在");
            }
            for (Map<String, Object> meeting : store.table(MEETINGS)) {
                if (room.get("ID").equals(meeting.get("ROOM_ID")) && "1".equals(meeting.get("STATE")) && !started(meeting)) {
                    return BackendServer.result(false, "该会议室还有未召开的会议，不能删除");
                }
            }
            room.put("DELETED", "1");
            return BackendServer.result(true, "删除成功");
        });

        // ---- Publisher ----

        route(backend, "app/meet/save.do", call -> {
            List<String[]> backers = new ArrayList<>();
            String problem = meetingProblem(store, call, backers);
            if (problem != null) {
                return BackendServer.result(false, problem);
            }
            Map<String, Object> meeting = Store.row("ID", store.newId(), "CREATER_ID", call.user.CONTACTS_ID,
                    "CREATER", call.user.NAME, "INSERT_TIME", ShellEndpoints.now(), "STATE", "1");
            fillMeeting(backend, meeting, call);
            store.table(MEETINGS).add(meeting);
            for (String[] backer : backers) {
                addBacker(store, meeting, backer);
            }
            return BackendServer.data(Store.row("ID", meeting.get("ID")));
        });

        // The app sends the whole form again: the receipt persons listed are kept (with their answers) or
        // added, the others are dropped; the pictures sent replace the old ones.
        route(backend, "app/meet/edit.do", call -> {
            Map<String, Object> meeting = ownMeeting(store, call, call.param("meetingId"));
            String problem = meeting == null ? "会议不存在" : changeProblem(meeting);
            List<String[]> backers = new ArrayList<>();
            if (problem == null) {
                problem = meetingProblem(store, call, backers);
            }
            if (problem != null) {
                return BackendServer.result(false, problem);
            }
            fillMeeting(backend, meeting, call);
            List<String> kept = new ArrayList<>();
            for (String[] backer : backers) {
                Map<String, Object> old = backerOf(store, meeting, backer[0]);
                if (old == null) {
                    addBacker(store, meeting, backer);
                } else {
                    setOrg(store, old, backer[1]);
                    message(store, backer[0], "会议「" + meeting.get("TITLE") + "」有变更，时间 " + meeting.get("TIME_START"), meeting);
                }
                kept.add(backer[0]);
            }
            for (Map<String, Object> backer : backersOf(store, meeting)) {
                if (!kept.contains(backer.get("CONTACTS_ID"))) {
                    dropBacker(store, backer);
                }
            }
            return BackendServer.result(true, "修改成功");
        });

        route(backend, "app/meet/cancle.do", call -> {
            Map<String, Object> meeting = ownMeeting(store, call, call.param("id"));
            String problem = meeting == null ? "会议不存在" : changeProblem(meeting);
            if (problem == null && call.param("reason").trim().isEmpty()) {
                problem = "请填写取消原因";
            }
            if (problem != null) {
                return BackendServer.result(false, problem);
            }
            meeting.put("STATE", "0");
            meeting.put("CANCEL_REASON", call.param("reason").trim());
            meeting.put("CANCEL_TIME", ShellEndpoints.now());
            Set<String> told = new LinkedHashSet<>();
            for (Map<String, Object> backer : backersOf(store, meeting)) {
                told.add(s(backer, "CONTACTS_ID"));
            }
            for (Map<String, Object> person : store.table(PERSONS)) {
                if (meeting.get("ID").equals(person.get("MEETING_ID"))) {
                    told.add(s(person, "USER_ID"));
                }
            }
            for (String userId : told) {
                message(store, userId, "会议「" + meeting.get("TITLE") + "」已取消：" + meeting.get("CANCEL_REASON"), null);
            }
            return BackendServer.result(true, "取消成功");
        });

        // Adds receipt persons; those already on the meeting are left as they are.
        route(backend, "app/meet/addMeetingBacker.do", call -> {
            Map<String, Object> meeting = ownMeeting(store, call, call.param("meetingId"));
            String problem = meeting == null ? "会议不存在" : changeProblem(meeting);
            List<String[]> people = new ArrayList<>();
            if (problem == null) {
                problem = receiptPersons(store, call, people);
            }
            if (problem != null) {
                return BackendServer.result(false, problem);
            }
            List<String[]> added = new ArrayList<>();
            for (String[] person : people) {
                if (backerOf(store, meeting, person[0]) != null) {
                    continue;
                }
                for (Map<String, Object> backer : backersOf(store, meeting)) {
                    if (person[1].equals(backer.get("ORG_ID"))) {
                        return BackendServer.result(false, "回执人员不能在同一部门!");
                    }
                }
                added.add(person);
            }
            for (String[] person : added) {
                addBacker(store, meeting, person);
            }
            return BackendServer.result(true, "添加成功");
        });

        route(backend, "app/meet/list.do", call -> {
            boolean held = "1".equals(call.param("state"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> meeting : store.table(MEETINGS)) {
                if (call.user.CONTACTS_ID.equals(meeting.get("CREATER_ID")) && started(meeting) == held) {
                    mine.add(meeting);
                }
            }
            sortByStart(mine, held);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> meeting : mine) {
                Map<String, Object> room = room(store, meeting);
                rows.add(Store.row("ID", s(meeting, "ID"), "TITLE", s(meeting, "TITLE"), "TIME_START", s(meeting, "TIME_START"),
                        "ADDRESS", s(room, "ADDRESS"), "ROOMNAME", s(room, "NAME"), "STATE", s(meeting, "STATE")));
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });

        route(backend, "app/meet/info.do", call -> {
            Map<String, Object> meeting = store.record(MEETINGS, call.param("id"));
            if (meeting == null) {
                return BackendServer.result(false, "会议不存在");
            }
            List<Map<String, Object>> backers = new ArrayList<>();
            int answered = 0;
            for (Map<String, Object> backer : backersOf(store, meeting)) {
                backers.add(Store.row("MPID", s(backer, "ID"), "CONTACTS_ID", s(backer, "CONTACTS_ID"), "NAME", s(backer, "NAME"),
                        "ORG_ID", s(backer, "ORG_ID"), "ORG_NAME", s(backer, "ORG_NAME"), "STATE", s(backer, "STATE"),
                        "isback", s(backer, "isback"), "sendMsg", s(backer, "sendMsg")));
                if ("1".equals(backer.get("isback"))) {
                    answered++;
                }
            }
            return BackendServer.data(Store.row("meeting", meetingBean(store, meeting), "backers", backers,
                    "picList", pictures(meeting), "isbackT", answered, "total", backers.size()));
        });

        // One department's receipt, for the publisher.
        route(backend, "app/meet/findMeetBackerInfo.do", call -> {
            Map<String, Object> backer = store.record(BACKERS, call.param("mpId"));
            Map<String, Object> meeting = backer == null ? null : store.record(MEETINGS, s(backer, "MEETING_ID"));
            if (meeting == null) {
                return BackendServer.result(false, "回执不存在");
            }
            List<Map<String, Object>> users = new ArrayList<>();
            int replied = 0;
            for (Map<String, Object> person : personsOf(store, backer)) {
                users.add(Store.row("MPID", s(person, "ID"), "USER_ID", s(person, "USER_ID"), "NAME", s(person, "USER_NAME"),
                        "ORG_NAME", s(person, "ORG_NAME"), "STATE", s(person, "STATE"), "sendMsg", s(person, "sendMsg"),
                        "REASON", s(person, "REASON"), "REPLACE_NAME", s(person, "REPLACE_NAME"), "isback", s(person, "isback"),
                        "ALARM_TIME", person.get("ALARM_TIME")));
                if ("1".equals(person.get("isback"))) {
                    replied++;
                }
            }
            String time = "1".equals(backer.get("isback")) ? s(backer, "OPERATETIME") : s(backer, "INSERT_TIME");
            return BackendServer.data(Store.row("MPID", s(backer, "ID"), "NAME", s(backer, "NAME"), "ORG_ID", s(backer, "ORG_ID"),
                    "ORG_NAME", s(backer, "ORG_NAME"), "STATE", s(backer, "STATE"), "INSERT_TIME", time,
                    "MEETING_ID", s(meeting, "ID"), "TIME_START", startMillis(meeting), "isbackT", replied, "total", users.size(),
                    "users", users));
        });

        // The people of one state ("1" attend, "2" substitute, "3" not attending, "4" leave) over all departments.
        route(backend, "app/meet/meetPersonList.do", call -> {
            String state = call.param("state");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> person : store.table(PERSONS)) {
                if (call.param("meetingId").equals(person.get("MEETING_ID")) && state.equals(person.get("STATE"))) {
                    rows.add(Store.row("MPID", s(person, "ID"), "USER_ID", s(person, "USER_ID"), "USER_NAME", s(person, "USER_NAME"),
                            "ORG_NAME", s(person, "ORG_NAME"), "STATE", s(person, "STATE"), "REPLACE_NAME", s(person, "REPLACE_NAME"),
                            "REASON", s(person, "REASON"), "sendMsg", s(person, "sendMsg")));
                }
            }
            return Store.page(rows, call.intParam("pageNum", 1), 20);
        });

        // isBack "0": the publisher reminds a receipt person, or (from a department's receipt) one of the people it
        // named; "1": a receipt person reminds one of the people named.
        route(backend, "app/meet/alarm.do", call -> {
            Map<String, Object> meeting = store.record(MEETINGS, call.param("meetId"));
            String problem = meeting == null ? "会议不存在" : changeProblem(meeting);
            if (problem != null) {
                return BackendServer.result(false, problem);
            }
            Map<String, Object> target = null;
            if ("0".equals(call.param("isBack"))) {
                if (!call.user.CONTACTS_ID.equals(meeting.get("CREATER_ID"))) {
                    return BackendServer.result(false, "无权提醒");
                }
                target = backerOf(store, meeting, call.param("userId"));
                for (Map<String, Object> person : store.table(PERSONS)) {
                    if (target == null && meeting.get("ID").equals(person.get("MEETING_ID")) && call.param("userId").equals(person.get("USER_ID"))) {
                        target = person;
                    }
                }
            } else {
                for (Map<String, Object> person : store.table(PERSONS)) {
                    Map<String, Object> backer = store.record(BACKERS, s(person, "BACKER_ID"));
                    if (meeting.get("ID").equals(person.get("MEETING_ID")) && call.param("userId").equals(person.get("USER_ID"))
                            && backer != null && call.user.CONTACTS_ID.equals(backer.get("CONTACTS_ID"))) {
                        target = person;
                    }
                }
            }
            if (target == null) {
                return BackendServer.result(false, "人员不存在");
            }
            if (!"0".equals(target.get("STATE"))) {
                return BackendServer.result(false, "已回执，无需提醒");
            }
            target.put("sendMsg", "0");
            target.put("ALARM_TIME", System.currentTimeMillis());
            message(store, call.param("userId"), "提醒：请尽快" + ("0".equals(call.param("isBack")) ? "回执" : "回复")
                    + "会议「" + meeting.get("TITLE") + "」", null);
            return BackendServer.result(true, "已提醒");
        });

        // ---- Department receipts ----

        route(backend, "app/meet/backList.do", call -> {
            boolean done = "1".equals(call.param("state"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> backer : store.table(BACKERS)) {
                Map<String, Object> meeting = store.record(MEETINGS, s(backer, "MEETING_ID"));
                if (meeting != null && call.user.CONTACTS_ID.equals(backer.get("CONTACTS_ID"))
                        && ("0".equals(backer.get("STATE")) && !started(meeting)) != done) {
                    mine.add(backer);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> backer : byMeetingStart(store, mine, done)) {
                Map<String, Object> meeting = store.record(MEETINGS, s(backer, "MEETING_ID"));
                Map<String, Object> room = room(store, meeting);
                rows.add(Store.row("MID", s(meeting, "ID"), "MPID", s(backer, "ID"), "MSTATE", s(meeting, "STATE"),
                        "MPSTATE", s(backer, "STATE"), "TITLE", s(meeting, "TITLE"), "TIME_START", s(meeting, "TIME_START"),
                        "ADDRESS", s(room, "ADDRESS"), "ROOMNAME", s(room, "NAME")));
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });

        route(backend, "app/meet/backNoHandleInfo.do", call -> {
            Map<String, Object> meeting = store.record(MEETINGS, call.param("id"));
            Map<String, Object> backer = store.record(BACKERS, call.param("mpId"));
            if (meeting == null && backer != null) {
                meeting = store.record(MEETINGS, s(backer, "MEETING_ID"));
            }
            if (meeting == null) {
                return BackendServer.result(false, "会议不存在");
            }
            return BackendServer.data(Store.row("meeting", meetingBean(store, meeting), "picList", pictures(meeting)));
        });

        route(backend, "app/meet/backHandleInfo.do", call -> {
            Map<String, Object> backer = store.record(BACKERS, call.param("mpId"));
            if (backer == null) {
                for (Map<String, Object> candidate : store.table(BACKERS)) {
                    if (call.param("meetingId").equals(candidate.get("MEETING_ID")) && call.param("orgId").equals(candidate.get("ORG_ID"))) {
                        backer = candidate;
                    }
                }
            }
            Map<String, Object> meeting = backer == null ? null : store.record(MEETINGS, s(backer, "MEETING_ID"));
            if (meeting == null) {
                return BackendServer.result(false, "回执不存在");
            }
            Map<String, Object> room = room(store, meeting);
            Map<String, Object> meetingBacker = Store.row("ID", s(meeting, "ID"), "TITLE", s(meeting, "TITLE"),
                    "CREATER", s(meeting, "CREATER"), "CREATER_ID", s(meeting, "CREATER_ID"), "INSERT_TIME", s(meeting, "INSERT_TIME"),
                    "OPERATETIME", s(backer, "OPERATETIME"), "TIME_START", s(meeting, "TIME_START"), "TIMESTART", startMillis(meeting),
                    "ADDRESS", s(room, "ADDRESS"), "NAME", s(room, "NAME"), "DEVICE", s(room, "DEVICE"), "R_ID", s(meeting, "ROOM_ID"),
                    "CONTENT", s(meeting, "CONTENT"), "NOTE", s(meeting, "NOTE"), "REMIND_BEFORE", meeting.get("REMIND_BEFORE"),
                    "STATE", s(backer, "STATE"));
            List<Map<String, Object>> backers = new ArrayList<>();
            int replied = 0;
            for (Map<String, Object> person : personsOf(store, backer)) {
                backers.add(Store.row("MPID", s(person, "ID"), "CONTACTS_ID", s(person, "USER_ID"), "NAME", s(person, "USER_NAME"),
                        "ORG_ID", s(person, "ORG_ID"), "ORG_NAME", s(person, "ORG_NAME"), "STATE", s(person, "STATE"),
                        "REASON", s(person, "REASON"), "REPLACE_ID", s(person, "REPLACE_ID"), "REPLACE_NAME", s(person, "REPLACE_NAME"),
                        "isback", s(person, "isback"), "sendMsg", s(person, "sendMsg"), "ALARM_TIME", person.get("ALARM_TIME")));
                if ("1".equals(person.get("isback"))) {
                    replied++;
                }
            }
            return BackendServer.data(Store.row("total", backers.size(), "isbackT", replied,
                    "beStart", started(meeting) ? "1" : "0", "meetingBacker", meetingBacker, "backers", backers,
                    "picList", pictures(meeting)));
        });

        // The department attends: the people named are asked to reply; msgUsers get an SMS notice.
        route(backend, "app/meet/addMeetingPerson.do", call -> answer(store, call, "1", null));

        // The department does not attend: each person named carries the reason given for them.
        route(backend, "app/meet/addNoMeetingPerson.do", call -> {
            String[] ids = list(call.param("notifierIds"));
            String[] reasons = call.param("reasons").split(",", -1);
            List<String> perPerson = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                // A reason holding a comma was split too: the parts left over belong to the last person.
                String reason = i < reasons.length ? reasons[i] : "";
                if (i == ids.length - 1 && reasons.length > ids.length) {
                    reason = String.join(",", Arrays.copyOfRange(reasons, i, reasons.length));
                }
                if (reason.trim().isEmpty() || "null".equals(reason)) {
                    return BackendServer.result(false, "请填写不参会原因");
                }
                perPerson.add(reason.trim());
            }
            return answer(store, call, "3", perPerson);
        });

        // ---- Invited persons (and a receipt person changing their replies) ----

        route(backend, "app/meet/personList.do", call -> {
            boolean done = "1".equals(call.param("state"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> person : store.table(PERSONS)) {
                Map<String, Object> meeting = store.record(MEETINGS, s(person, "MEETING_ID"));
                if (meeting != null && call.user.CONTACTS_ID.equals(person.get("USER_ID"))
                        && ("0".equals(person.get("STATE")) && !started(meeting)) != done) {
                    mine.add(person);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> person : byMeetingStart(store, mine, done)) {
                Map<String, Object> meeting = store.record(MEETINGS, s(person, "MEETING_ID"));
                Map<String, Object> room = room(store, meeting);
                rows.add(Store.row("MPID", s(person, "ID"), "MEETID", s(meeting, "ID"), "TITLE", s(meeting, "TITLE"),
                        "TIME_START", s(meeting, "TIME_START"), "ADDRESS", s(room, "ADDRESS"), "ROOMNAME", s(room, "NAME"),
                        "MSTATE", s(meeting, "STATE"), "MPSTATE", s(person, "STATE")));
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });

        route(backend, "app/meet/personMeetInfo.do", call -> {
            Map<String, Object> person = store.record(PERSONS, call.param("id"));
            Map<String, Object> meeting = person == null ? null : store.record(MEETINGS, s(person, "MEETING_ID"));
            if (meeting == null) {
                return BackendServer.result(false, "会议不存在");
            }
            Map<String, Object> room = room(store, meeting);
            Map<String, Object> mpi = Store.row("MEETID", s(meeting, "ID"), "MPID", s(person, "ID"), "BACKER_ID", s(person, "BACKER_ID"),
                    "TITLE", s(meeting, "TITLE"), "TIME_START", s(meeting, "TIME_START"), "CREATER", s(meeting, "CREATER"),
                    "CREATER_ID", s(meeting, "CREATER_ID"), "INSERT_TIME", s(meeting, "INSERT_TIME"), "ADDRESS", s(room, "ADDRESS"),
                    "NAME", s(room, "NAME"), "DEVICE", s(room, "DEVICE"), "R_ID", s(meeting, "ROOM_ID"), "CONTENT", s(meeting, "CONTENT"),
                    "NOTE", s(meeting, "NOTE"), "MSTATE", s(meeting, "STATE"), "MPSTATE", s(person, "STATE"),
                    "REPLACE_ID", s(person, "REPLACE_ID"), "REPLACE_NAME", s(person, "REPLACE_NAME"), "REASON", s(person, "REASON"),
                    "OPERATE_TIME", s(person, "OPERATE_TIME"));
            return BackendServer.data(Store.row("mpi", mpi, "picList", pictures(meeting)));
        });

        // state "1" attend, "2" send a substitute (replaceUserId of unit replaceOrgId), "4" leave with a reason.
        route(backend, "app/meet/personOperateMeet.do", call -> {
            Map<String, Object> person = store.record(PERSONS, call.param("mpId"));
            if (person == null) {
                for (Map<String, Object> candidate : store.table(PERSONS)) {
                    if (call.param("meetingId").equals(candidate.get("MEETING_ID")) && call.user.CONTACTS_ID.equals(candidate.get("USER_ID"))) {
                        person = candidate;
                    }
                }
            }
            Map<String, Object> meeting = person == null ? null : store.record(MEETINGS, s(person, "MEETING_ID"));
            Map<String, Object> backer = person == null ? null : store.record(BACKERS, s(person, "BACKER_ID"));
            String problem = meeting == null || backer == null ? "参会记录不存在" : changeProblem(meeting);
            if (problem != null) {
                return BackendServer.result(false, problem);
            }
            if (!call.user.CONTACTS_ID.equals(person.get("USER_ID")) && !call.user.CONTACTS_ID.equals(backer.get("CONTACTS_ID"))) {
                return BackendServer.result(false, "无权操作");
            }
            if ("3".equals(backer.get("STATE"))) {
                return BackendServer.result(false, "本部门已回执不参会");
            }
            String state = call.param("state");
            String reason = call.param("reason").trim();
            Store.User substitute = null;
            if ("2".equals(state)) {
                substitute = store.userById(call.param("replaceUserId"));
                if (substitute == null) {
                    return BackendServer.result(false, "请选择替会人员");
                }
                if (substitute.CONTACTS_ID.equals(person.get("USER_ID"))) {
                    return BackendServer.result(false, "替会人员不能是本人");
                }
            } else if ("4".equals(state)) {
                if (reason.isEmpty()) {
                    return BackendServer.result(false, "请输入请假原因!");
                }
            } else if (!"1".equals(state)) {
                return BackendServer.result(false, "无效的操作");
            }
            person.put("STATE", state);
            person.put("REASON", "4".equals(state) ? reason : "");
            person.put("REPLACE_ID", substitute == null ? "" : substitute.CONTACTS_ID);
            person.put("REPLACE_NAME", substitute == null ? "" : substitute.NAME);
            person.put("REPLACE_ORG_ID", substitute == null ? "" : call.param("replaceOrgId").isEmpty() ? substitute.ORG_ID : call.param("replaceOrgId"));
            person.put("REPLACE_BACKER_ID", substitute == null ? "" : call.param("replaceBackerId"));
            person.put("isback", "1");
            person.put("OPERATE_TIME", ShellEndpoints.now());
            if (substitute != null && "1".equals(call.param("sendMsg"))) {
                message(store, substitute.CONTACTS_ID, "请代替" + person.get("USER_NAME") + "参加会议「" + meeting.get("TITLE") + "」", null);
            }
            return BackendServer.result(true, "回复成功");
        });

        // ---- Address book ----

        route(backend, "app/appcontacts/getContacts.do", call -> {
            List<Map<String, Object>> people = new ArrayList<>();
            for (Store.User user : store.users) {
                if (user.ORG_ID.equals(call.param("orgId"))) {
                    people.add(Store.row("P_ID", user.CONTACTS_ID, "P_NAME", user.NAME, "P_O", "p", "ORG_ID", user.ORG_ID,
                            "ORG_NAME", user.ORG_NAME, "P_CELLPHONE", user.CELLPHONE, "P_PHONE", ""));
                }
            }
            Map<String, Object> answer = BackendServer.data(Store.row());
            answer.put("listData", people);
            return answer;
        });

        // An outside person joins the unit's address book (and can log in with that phone like anyone else).
        route(backend, "app/appcontacts/adOutContacts.do", call -> {
            String name = call.param("NAME").trim();
            String phone = call.param("CELLPHONE").trim();
            Store.Org org = store.org(call.param("ORG_ID"));
            if (name.isEmpty()) {
                return BackendServer.result(false, "请输入姓名");
            }
            if (!phone.matches("1\\d{10}")) {
                return BackendServer.result(false, "请输入正确的手机号");
            }
            if (org == null) {
                return BackendServer.result(false, "部门不存在");
            }
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                user = new Store.User();
                user.CONTACTS_ID = "out" + store.newId();
                user.NAME = name;
                user.CELLPHONE = phone;
                user.ORG_ID = org.ID;
                user.ORG_NAME = org.NAME;
                user.meetRole = "0";
                user.ROLE_TYPE = "";
                user.NETEASE_TOKEN = "";
                synchronized (store.users) {
                    store.users.add(user);
                }
            }
            return BackendServer.data(Store.row("P_ID", user.CONTACTS_ID, "P_NAME", user.NAME, "ORG_ID", user.ORG_ID,
                    "ORG_NAME", user.ORG_NAME, "P_CELLPHONE", user.CELLPHONE));
        });
    }

    // ---- Receipts ----

    /**
     * A receipt person answers for the department: state "1" attend (the people named then reply themselves,
     * from "0") or "3" not attend (each person named is "3" with the reason given). A new answer replaces the
     * people named before.
     */
    private static Map<String, Object> answer(Store store, BackendServer.Call call, String state, List<String> reasons) {
        Map<String, Object> backer = store.record(BACKERS, call.param("mpId"));
        if (backer == null) {
            for (Map<String, Object> candidate : store.table(BACKERS)) {
                if (call.param("meetingId").equals(candidate.get("MEETING_ID")) && call.user.CONTACTS_ID.equals(candidate.get("CONTACTS_ID"))) {
                    backer = candidate;
                }
            }
        }
        Map<String, Object> meeting = backer == null ? null : store.record(MEETINGS, s(backer, "MEETING_ID"));
        String problem = meeting == null ? "回执不存在" : changeProblem(meeting);
        if (problem == null && !call.user.CONTACTS_ID.equals(backer.get("CONTACTS_ID"))) {
            problem = "无权回执";
        }
        List<String[]> people = new ArrayList<>();
        if (problem == null) {
            problem = receiptPersons(store, call, people);
        }
        if (problem != null) {
            return BackendServer.result(false, problem);
        }
        for (Map<String, Object> old : personsOf(store, backer)) {
            store.table(PERSONS).remove(old);
        }
        List<String> texted = Arrays.asList(list(call.param("msgUsers")));
        for (int i = 0; i < people.size(); i++) {
            String[] person = people.get(i);
            Store.User user = store.userById(person[0]);
            store.table(PERSONS).add(Store.row("ID", store.newId(), "MEETING_ID", meeting.get("ID"), "BACKER_ID", backer.get("ID"),
                    "USER_ID", user.CONTACTS_ID, "USER_NAME", user.NAME, "ORG_ID", person[1], "ORG_NAME", person[2],
                    "STATE", reasons == null ? "0" : "3", "REASON", reasons == null ? "" : reasons.get(i), "REPLACE_ID", "", "REPLACE_NAME", "",
                    "isback", reasons == null ? "0" : "1", "sendMsg", "1", "ALARM_TIME", 0L, "OPERATE_TIME",
                    reasons == null ? "" : ShellEndpoints.now(), "INSERT_TIME", ShellEndpoints.now()));
            if (texted.contains(user.CONTACTS_ID)) {
                message(store, user.CONTACTS_ID, reasons == null ? "请参加会议「" + meeting.get("TITLE") + "」并回复"
                        : "本部门不参加会议「" + meeting.get("TITLE") + "」，原因：" + reasons.get(i), null);
            }
        }
        backer.put("STATE", state);
        backer.put("isback", "1");
        backer.put("OPERATETIME", ShellEndpoints.now());
        return BackendServer.result(true, "回执成功");
    }

    /** Reads notifierIds with the parallel orgIds into [personId, orgId, orgName] triples; null or a message. */
    private static String receiptPersons(Store store, BackendServer.Call call, List<String[]> into) {
        String[] ids = list(call.param("notifierIds"));
        String[] orgIds = list(call.param("orgIds"));
        if (ids.length == 0) {
            return "请选择人员";
        }
        for (int i = 0; i < ids.length; i++) {
            Store.User user = store.userById(ids[i]);
            if (user == null) {
                return "人员不存在";
            }
            String orgId = i < orgIds.length ? orgIds[i] : user.ORG_ID;
            Store.Org org = store.org(orgId);
            boolean seen = false;
            for (String[] earlier : into) {
                seen |= earlier[0].equals(user.CONTACTS_ID);
            }
            if (!seen) {
                into.add(new String[]{user.CONTACTS_ID, orgId, org == null ? user.ORG_NAME : org.NAME});
            }
        }
        return null;
    }

    private static void addBacker(Store store, Map<String, Object> meeting, String[] person) {
        Store.User user = store.userById(person[0]);
        store.table(BACKERS).add(Store.row("ID", store.newId(), "MEETING_ID", meeting.get("ID"), "CONTACTS_ID", user.CONTACTS_ID,
                "NAME", user.NAME, "ORG_ID", person[1], "ORG_NAME", person[2], "STATE", "0", "isback", "0", "sendMsg", "1",
                "ALARM_TIME", 0L, "OPERATETIME", "", "INSERT_TIME", ShellEndpoints.now()));
        message(store, user.CONTACTS_ID, "请回执会议「" + meeting.get("TITLE") + "」，时间 " + meeting.get("TIME_START"), meeting);
    }

    private static void setOrg(Store store, Map<String, Object> backer, String orgId) {
        Store.Org org = store.org(orgId);
        if (org != null) {
            backer.put("ORG_ID", org.ID);
            backer.put("ORG_NAME", org.NAME);
        }
    }

    private static void dropBacker(Store store, Map<String, Object> backer) {
        for (Map<String, Object> person : personsOf(store, backer)) {
            store.table(PERSONS).remove(person);
        }
        store.table(BACKERS).remove(backer);
    }

    private static List<Map<String, Object>> backersOf(Store store, Map<String, Object> meeting) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> backer : store.table(BACKERS)) {
            if (meeting.get("ID").equals(backer.get("MEETING_ID"))) {
                list.add(backer);
            }
        }
        return list;
    }

    private static Map<String, Object> backerOf(Store store, Map<String, Object> meeting, String contactsId) {
        for (Map<String, Object> backer : backersOf(store, meeting)) {
            if (contactsId.equals(backer.get("CONTACTS_ID"))) {
                return backer;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> personsOf(Store store, Map<String, Object> backer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> person : store.table(PERSONS)) {
            if (backer.get("ID").equals(person.get("BACKER_ID"))) {
                list.add(person);
            }
        }
        return list;
    }

    // ---- Meetings ----

    /** Checks the publish/re-edit form and reads its receipt persons; null when it is fine. */
    private static String meetingProblem(Store store, BackendServer.Call call, List<String[]> backers) {
        if (call.param("TITLE").trim().isEmpty()) {
            return "请填写会议主题";
        }
        if (call.param("CONTENT").trim().isEmpty()) {
            return "请填写会议内容";
        }
        Long start = parseStart(call.param("TIME_START"));
        if (start == null) {
            return "请选择会议时间";
        }
        if (start <= System.currentTimeMillis()) {
            return "会议开始时间必须大于当前时间";
        }
        Map<String, Object> room = store.record(ROOMS, call.param("ROOM_ID"));
        if (room == null || "1".equals(room.get("DELETED"))) {
            return "请选择会议室";
        }
        String problem = receiptPersons(store, call, backers);
        if (problem != null) {
            return "请选择人员".equals(problem) ? "请选择回执人员" : problem;
        }
        for (int i = 0; i < backers.size(); i++) {
            for (int j = i + 1; j < backers.size(); j++) {
                if (backers.get(i)[1].equals(backers.get(j)[1])) {
                    return "回执人员不能在同一部门!";
                }
            }
        }
        return null;
    }

    private static void fillMeeting(BackendServer backend, Map<String, Object> meeting, BackendServer.Call call) {
        meeting.put("TITLE", call.param("TITLE").trim());
        meeting.put("CONTENT", call.param("CONTENT").trim());
        meeting.put("NOTE", call.param("NOTE").trim());
        meeting.put("TIME_START", format(parseStart(call.param("TIME_START"))));
        meeting.put("ROOM_ID", call.param("ROOM_ID"));
        meeting.put("REMIND_BEFORE", Math.max(0, call.intParam("REMIND_BEFORE", 0)));
        meeting.put("SEND_MSG", "1".equals(call.param("SEND_MSG")) ? "1" : "0");
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (File file : call.allFiles) {
            pictures.add(Store.row("ID", backend.store.newId(), "MEET_ID", meeting.get("ID"), "FILE_NAME", file.getName(),
                    "FILE_PATH", "files/" + file.getName(), "FILE_SEE_PATH", backend.url() + "files/",
                    "INSERT_TIME", System.currentTimeMillis()));
        }
        meeting.put("PICTURES", pictures);
    }

    /** Why a meeting can no longer be changed or answered, or null. */
    private static String changeProblem(Map<String, Object> meeting) {
        if ("0".equals(meeting.get("STATE"))) {
            return "会议已取消";
        }
        return started(meeting) ? "会议已开始" : null;
    }

    private static Map<String, Object> ownMeeting(Store store, BackendServer.Call call, String id) {
        Map<String, Object> meeting = store.record(MEETINGS, id);
        return meeting != null && call.user.CONTACTS_ID.equals(meeting.get("CREATER_ID")) ? meeting : null;
    }

    /** The meeting as the detail beans read it (lower-case names, room and creater nested). */
    private static Map<String, Object> meetingBean(Store store, Map<String, Object> meeting) {
        Map<String, Object> room = room(store, meeting);
        return Store.row("id", s(meeting, "ID"), "title", s(meeting, "TITLE"), "content", s(meeting, "CONTENT"),
                "note", s(meeting, "NOTE"), "time_startStr", s(meeting, "TIME_START"), "time_insertStr", s(meeting, "INSERT_TIME"),
                "remind_before", meeting.get("REMIND_BEFORE"), "send_msg", s(meeting, "SEND_MSG"), "state", s(meeting, "STATE"),
                "cancel_reason", s(meeting, "CANCEL_REASON"),
                "room", Store.row("id", s(room, "ID"), "name", s(room, "NAME"), "address", s(room, "ADDRESS"),
                        "device", s(room, "DEVICE"), "capacity", s(room, "CAPACITY")),
                "creater", Store.row("id", s(meeting, "CREATER_ID"), "name", s(meeting, "CREATER")));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> pictures(Map<String, Object> meeting) {
        Object pictures = meeting.get("PICTURES");
        return pictures == null ? new ArrayList<>() : (List<Map<String, Object>>) pictures;
    }

    private static Map<String, Object> room(Store store, Map<String, Object> meeting) {
        Map<String, Object> room = store.record(ROOMS, s(meeting, "ROOM_ID"));
        return room == null ? Store.row() : room;
    }

    // ---- Rooms ----

    private static String roomProblem(Store store, BackendServer.Call call, Map<String, Object> self) {
        String name = call.param("name").trim();
        if (name.isEmpty()) {
            return "请输入会议室名称";
        }
        if (call.param("address").trim().isEmpty()) {
            return "请输入会议室位置";
        }
        if (call.intParam("capacity", 0) <= 0) {
            return "请输入会议室容纳人数";
        }
        for (Map<String, Object> room : store.table(ROOMS)) {
            if (room != self && !"1".equals(room.get("DELETED")) && name.equals(room.get("NAME"))) {
                return "会议室名称已存在";
            }
        }
        return null;
    }

    /** Sets the form's fields; a picture sent replaces the old one, none sent keeps it. */
    private static void fillRoom(BackendServer backend, Map<String, Object> room, BackendServer.Call call) {
        room.put("NAME", call.param("name").trim());
        room.put("ADDRESS", call.param("address").trim());
        room.put("CAPACITY", String.valueOf(call.intParam("capacity", 0)));
        room.put("DEVICE", call.param("device").trim());
        if (!call.allFiles.isEmpty()) {
            room.put("PICTURE", backend.fileUrl(call.allFiles.get(0)));
        }
    }

    private static Map<String, Object> ownRoom(Store store, BackendServer.Call call) {
        Map<String, Object> room = store.record(ROOMS, call.param("id"));
        return room != null && !"1".equals(room.get("DELETED")) && call.user.CONTACTS_ID.equals(room.get("CREATER_ID")) ? room : null;
    }

    // ---- Helpers ----

    /**
     * No SMS can be sent here: the notice is written to the server's console. With a meeting, only when it was
     * published with SEND_MSG "1"; without one (asked for explicitly), always.
     */
    private static void message(Store store, String userId, String text, Map<String, Object> meeting) {
        if (meeting != null && !"1".equals(meeting.get("SEND_MSG"))) {
            return;
        }
        Store.User user = store.userById(userId);
        System.out.println("meeting notice to " + (user == null ? userId : user.NAME + " " + user.CELLPHONE) + ": " + text);
    }

    private static String s(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** A comma-joined id list without blanks. */
    private static String[] list(String joined) {
        List<String> parts = new ArrayList<>();
        for (String part : joined.split(",")) {
            if (!part.trim().isEmpty() && !"null".equals(part.trim())) {
                parts.add(part.trim());
            }
        }
        return parts.toArray(new String[0]);
    }

    /**
     * The start as the app sends it: "yyyy-MM-dd HH:mm" from the picker, the 17-character prefix
     * "yyyy-MM-dd HH:mm:" when a re-edit keeps the time, or a full "yyyy-MM-dd HH:mm:ss".
     */
    static Long parseStart(String text) {
        String digits = text.replaceAll("\\D", "");
        if (digits.length() != 12 && digits.length() != 14) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(digits.length() == 12 ? "yyyyMMddHHmm" : "yyyyMMddHHmmss");
        format.setLenient(false);
        try {
            return format.parse(digits).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long startMillis(Map<String, Object> meeting) {
        Long start = parseStart(s(meeting, "TIME_START"));
        return start == null ? 0L : start;
    }

    private static boolean started(Map<String, Object> meeting) {
        return startMillis(meeting) <= System.currentTimeMillis();
    }

    /** Soonest first for what is still to come, latest first for what is past. */
    private static void sortByStart(List<Map<String, Object>> meetings, boolean past) {
        Comparator<Map<String, Object>> byStart = Comparator.comparingLong(MeetingEndpoints::startMillis);
        meetings.sort(past ? byStart.reversed() : byStart);
    }

    /** Backer or person records ordered by their meeting's start, as sortByStart orders meetings. */
    private static List<Map<String, Object>> byMeetingStart(Store store, List<Map<String, Object>> records, boolean past) {
        Comparator<Map<String, Object>> byStart = Comparator.comparingLong(
                record -> startMillis(store.record(MEETINGS, s(record, "MEETING_ID"))));
        records.sort(past ? byStart.reversed() : byStart);
        return records;
    }
}
