/*
 * Part of the backend stand-in (see BackendServer): log in by SMS code, version check, address book, work
 * menus, avatar, notes, feedback and the supervision counts.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class ShellEndpoints {

    private ShellEndpoints() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A list row whose field holds that value. */
    private static Predicate<Map<String, Object>> is(String key, String value) {
        return row -> value.equals(row.get(key));
    }

    static void register(BackendServer backend) {
        Store store = backend.store;

        // No SMS can be sent here: the code the server would send is written to its console.
        backend.route("appLogin/getLoginCode.do", true, call -> {
            String phone = call.param("cellphoneNo");
            if (store.userByPhone(phone) == null) {
                return BackendServer.result(false, "该手机号未注册");
            }
            System.out.println("login code for " + phone + ": " + store.newLoginCode(phone));
            return BackendServer.result(true, "发送成功");
        });

        backend.route("appLogin/login.do", true, call -> {
            String phone = call.param("cellphoneNo");
            String token = store.logIn(phone, call.param("code"));
            if (token == null) {
                return BackendServer.result(false, "验证码错误");
            }
            Store.User user = store.userByPhone(phone);
            Map<String, Object> data = Store.row("CONTACTS_ID", user.CONTACTS_ID, "TOKEN", token, "NAME", user.NAME,
                    "meetRole", user.meetRole, "ORG_ID", user.ORG_ID, "ORG_NAME", user.ORG_NAME,
                    "ICON", user.ICON == null ? "" : user.ICON, "ROLE_TYPE", user.ROLE_TYPE,
                    "NETEASE_TOKEN", user.NETEASE_TOKEN);
            return BackendServer.data(data);
        });

        backend.route("appVersion/versionInspect.do", true, call -> {
            JsonObject version = store.seed.getAsJsonObject("version");
            String latest = version.get("latest").getAsString();
            Map<String, Object> answer = BackendServer.ok();
            answer.put("needUpgrade", !latest.equals(call.param("versionNO")));
            answer.put("versionDesc", version.get("versionDesc").getAsString());
            answer.put("downloadURL", backend.url() + "files/app-" + latest + ".apk");
            answer.put("login", version.get("login").getAsString());
            answer.put("bigUpgrade", false);
            return answer;
        });

        backend.route("app/appcontacts/getAllContacts.do", false, call -> {
            Map<String, Object> answer = BackendServer.ok();
            answer.put("listData", contactsUnder("0", store));
            return answer;
        });

        backend.route("app/appcontacts/updateIcon.do", false, call -> {
            File file = call.files.get("file");
            if (file == null) {
                return BackendServer.result(false, "请选择头像");
            }
            call.user.ICON = backend.fileUrl(file);
            return BackendServer.data(Store.row("ICON", call.user.ICON));
        });

        backend.route("app/Menu/getMenuAndCodes.do", false, call -> {
            JsonObject menus = store.seed.getAsJsonObject("menus");
            Map<String, Object> appMap = Store.row(
                    "App_Menu_Type_xxck", withUrls(menus, "App_Menu_Type_xxck", backend),
                    "APP_Menu_Type_gzzs", withUrls(menus, "APP_Menu_Type_gzzs", backend),
                    "App_Menu_Type_xtbg", withUrls(menus, "App_Menu_Type_xtbg", backend));
            // Each dot: the entry's list holds a row that the app marks new for the user.
            Store.User me = call.user;
            Map<String, Object> readType = Store.row();
            readType.put("WDWJ", backend.listHas("app/myDoc/getList.do", me, is("EXAMINE", "N")));
            readType.put("SWGL", backend.listHas("app/documents/createDoclistPage.do", me, is("OPERATE", "1"), "isme", "1"));
            readType.put("WJSH", backend.listHas("app/documents/approveList.do", me, is("EXAMINE", "N"), "type", "0"));
            readType.put("SJLW", backend.listHas("app/superDoc/getList.do", me, is("EXAMINE", "Y").negate(), "operationType", "0"));
            readType.put("WJSB", backend.listHas("app/upDoc/getList.do", me, is("FLOW", "0").and(is("EXAMINE", "N"))));
            readType.put("SWQP", backend.listHas("app/documents/circulationList.do", me, is("EXAMINE", "N"), "type", "1", "status", "0"));
            readType.put("FWGL", backend.listHas("app/zfbSendDocApp/docList.do", me, is("OPERATE", "1").and(is("ZT", "0").negate()), "isme", "1"));
            readType.put("WJXF", backend.listHas("app/free/getList.do", me, is("OPERATE", "1"), "type", "1"));
            readType.put("FWQP", backend.listHas("app/documents/circulationList.do", me, is("EXAMINE", "N"), "type", "2", "status", "0"));
            // Receipts (not on the hub of meeting role "0") or invitations still to answer, of meetings not cancelled.
            readType.put("HYZS", !"0".equals(me.meetRole) && backend.listHas("app/meet/backList.do", me, is("MSTATE", "0").negate(), "state", "0")
                    || backend.listHas("app/meet/personList.do", me, is("MSTATE", "0").negate(), "state", "0"));
            readType.put("GZHB", ShellWorkEndpoints.unreadReports(store, me) > 0);
            return BackendServer.data(Store.row("codes", menus.get("codes").getAsString(), "readType", readType, "appMap", appMap));
        });

        // Notes: newest first, ten a page.
        backend.route("app/noteApp/list.do", false, call -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> note : store.table("notes")) {
                if (call.user.CONTACTS_ID.equals(note.get("USER_ID"))) {
                    mine.add(0, note);
                }
            }
            return Store.page(mine, call.intParam("pageNum", 1), 10);
        });
        backend.route("app/noteApp/info.do", false, call -> {
            Map<String, Object> note = ownNote(store, call);
            return note == null ? BackendServer.result(false, "笔记不存在") : BackendServer.data(note);
        });
        backend.route("app/noteApp/save.do", false, call -> {
            String text = call.param("noteStr");
            if (text.trim().isEmpty()) {
                return BackendServer.result(false, "笔记内容不能为空");
            }
            Map<String, Object> note = call.params.containsKey("id") ? ownNote(store, call) : null;
            if (note == null) {
                note = Store.row("ID", store.newId(), "USER_ID", call.user.CONTACTS_ID);
                store.table("notes").add(note);
            }
            note.put("CONTENT", text);
            note.put("INSERT_TIME", now());
            List<String> pictures = new ArrayList<>();
            for (File file : call.files.values()) {
                pictures.add(backend.fileUrl(file));
            }
            note.put("PICTURES", pictures);
            return BackendServer.data(note);
        });
        backend.route("app/noteApp/delete.do", false, call -> {
            Map<String, Object> note = ownNote(store, call);
            if (note == null) {
                return BackendServer.result(false, "笔记不存在");
            }
            store.table("notes").remove(note);
            return BackendServer.ok();
        });

        backend.route("app/opinion/updateOpinion.do", false, call -> {
            if (call.param("OPINION").trim().isEmpty()) {
                return BackendServer.result(false, "请填写意见内容");
            }
            List<String> pictures = new ArrayList<>();
            for (File file : call.files.values()) {
                pictures.add(backend.fileUrl(file));
            }
            store.table("opinions").add(Store.row("ID", store.newId(), "USER_ID", call.user.CONTACTS_ID,
                    "OPINION", call.param("OPINION"), "TELPHONE", call.param("TELPHONE"), "PICTURES", pictures,
                    "INSERT_TIME", now()));
            return BackendServer.result(true, "提交成功");
        });
        backend.route("app/opinion/myOpinionList.do", false, call -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> opinion : store.table("opinions")) {
                if (call.user.CONTACTS_ID.equals(opinion.get("USER_ID"))) {
                    mine.add(0, opinion);
                }
            }
            return Store.page(mine, call.intParam("pageNum", 1), 10);
        });

        registerGroups(backend);

        backend.route("app/appcontacts/getOrgCodes.do", false,
                call -> BackendServer.data(Store.row("INSPECTION_ORG_CODES", call.user.ORG_ID)));
        backend.route("app/documents/everyBusinessCount.do", false,
                call -> BackendServer.data(Store.row("DCKHCOUNT", ShellWorkEndpoints.unreadBulletins(store, call.user))));
    }

    /** Contact groups (seeded from seed.json): a user sees the groups they made, and their members. */
    private static void registerGroups(BackendServer backend) {
        Store store = backend.store;
        if (store.seed.has("groups")) {
            for (Object o : new Gson().fromJson(store.seed.get("groups"), List.class)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> group = (Map<String, Object>) o;
                store.table("groups").add(group);
            }
        }
        backend.route("app/appgroup/getGroups.do", false, call -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> group : store.table("groups")) {
                if (call.user.CONTACTS_ID.equals(group.get("USER_ID"))) {
                    mine.add(Store.row("ID", group.get("ID"), "NAME", group.get("NAME"),
                            "INSERT_TIME", group.get("INSERT_TIME")));
                }
            }
            return Store.page(mine, call.intParam("pageNum", 1), 10);
        });
        backend.route("app/appgroup/getCompactGroupContacts.do", false, call -> {
            Map<String, Object> group = store.record("groups", call.param("id"));
            if (group == null || !call.user.CONTACTS_ID.equals(group.get("USER_ID"))) {
                return BackendServer.result(false, "群组不存在");
            }
            List<Map<String, Object>> members = new ArrayList<>();
            for (Object id : (List<?>) group.get("MEMBERS")) {
                Store.User member = store.userById(String.valueOf(id));
                if (member != null) {
                    members.add(Store.row("CONTACTS_ID", member.CONTACTS_ID, "NAME", member.NAME));
                }
            }
            Map<String, Object> answer = BackendServer.ok();
            answer.put("listData", members);
            return answer;
        });
    }

    private static Map<String, Object> ownNote(Store store, BackendServer.Call call) {
        Map<String, Object> note = store.record("notes", call.param("id"));
        return note != null && call.user.CONTACTS_ID.equals(note.get("USER_ID")) ? note : null;
    }

    /** The menus of one kind, with their relative URLs made absolute on this server. */
    private static List<Map<String, Object>> withUrls(JsonObject menus, String kind, BackendServer backend) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : new Gson().fromJson(menus.get(kind), List.class)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> menu = (Map<String, Object>) o;
            Object url = menu.get("menu_URL");
            if (url instanceof String && !((String) url).startsWith("http")) {
                menu.put("menu_URL", backend.url() + url);
            }
            list.add(menu);
        }
        return list;
    }

    /** The address book under one unit: its sub-units, each with its own SUBNODE, then its people. */
    static List<Map<String, Object>> contactsUnder(String orgId, Store store) {
        List<Map<String, Object>> nodes = new ArrayList<>();
        for (Store.Org org : store.orgs) {
            if (org.PID.equals(orgId)) {
                Store.Org parent = store.org(org.PID);
                nodes.add(Store.row("ID", org.ID, "NAME", org.NAME, "P_O", "o", "ORG_NAME",
                        parent == null ? "" : parent.NAME, "PID", org.PID, "ISLOGIN", "1",
                        "SUBNODE", contactsUnder(org.ID, store)));
            }
        }
        for (Store.User user : store.users) {
            if (user.ORG_ID.equals(orgId)) {
                nodes.add(Store.row("ID", user.CONTACTS_ID, "NAME", user.NAME, "P_O", "p", "ORG_NAME", user.ORG_NAME,
                        "PID", user.ORG_ID, "ISLOGIN", "1", "SUBNODE", new ArrayList<>()));
            }
        }
        return nodes;
    }
}
