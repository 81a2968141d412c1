/*
 * Part of the backend stand-in (see BackendServer): work reports (app/report), supervision bulletins
 * (app/inspect), the supervision task and file lists (inspection/app/zwt), menu addresses by code and the web
 * pages menu entries show. Seeded from seed.json ("reports", "inspections", "inspectionItems", "menuUrls",
 * "pages").
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ShellWorkEndpoints {

    static final String REPORTS = "reports";
    static final String INSPECTIONS = "inspections";
    static final String INSPECTION_ITEMS = "inspectionItems";

    private ShellWorkEndpoints() {
    }

    static void register(BackendServer backend) throws IOException {
        Store store = backend.store;
        seed(store);
        // The web pages that menu entries point at (files/<name>).
        if (store.seed.has("pages")) {
            for (Map.Entry<String, JsonElement> page : store.seed.getAsJsonObject("pages").entrySet()) {
                Files.write(new File(backend.filesDir, page.getKey()).toPath(),
                        page.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }

        // Work reports: those sent to the caller, those the caller sent; opening one marks it read.
        backend.route("app/report/list.do", false, call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> report : newestFirst(store.table(REPORTS))) {
                if (list(report, "TO").contains(call.user.CONTACTS_ID)) {
                    rows.add(reportRow(store, report, call.user));
                }
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });
        backend.route("app/report/mylist.do", false, call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> report : newestFirst(store.table(REPORTS))) {
                if (call.user.CONTACTS_ID.equals(report.get("USER_ID"))) {
                    rows.add(reportRow(store, report, call.user));
                }
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });
        backend.route("app/report/info.do", false, call -> {
            Map<String, Object> report = store.record(REPORTS, call.param("id"));
            if (report == null || !(call.user.CONTACTS_ID.equals(report.get("USER_ID"))
                    || list(report, "TO").contains(call.user.CONTACTS_ID))) {
                return BackendServer.result(false, "汇报不存在");
            }
            if (list(report, "TO").contains(call.user.CONTACTS_ID)) {
                markRead(report, call.user);
            }
            return BackendServer.data(reportRow(store, report, call.user));
        });

        // Supervision bulletins, for everyone; the badge counts the caller's unread ones.
        backend.route("app/inspect/list.do", false, call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bulletin : newestFirst(store.table(INSPECTIONS))) {
                rows.add(bulletinRow(bulletin, call.user));
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });
        backend.route("app/inspect/getInfoById", false, call -> {
            Map<String, Object> bulletin = store.record(INSPECTIONS, call.param("id"));
            if (bulletin == null) {
                return BackendServer.result(false, "通报不存在");
            }
            markRead(bulletin, call.user);
            return BackendServer.data(bulletinRow(bulletin, call.user));
        });

        // Supervision tasks of one category and files, for the units named in INSPECTION_ORG_CODES
        // (comma separated). Files are not split by category.
        backend.route("inspection/app/zwt/app_task_list.do", false, call -> inspectionItems(store, call, "task", true));
        backend.route("inspection/app/zwt/app_file_list.do", false, call -> inspectionItems(store, call, "file", false));

        backend.route("app/Menu/getMenuUrlByCode.do", false, call -> {
            JsonElement urls = store.seed.get("menuUrls");
            JsonElement url = urls == null ? null : urls.getAsJsonObject().get(call.param("menuCode"));
            if (url == null) {
                return BackendServer.result(false, "菜单不存在");
            }
            String address = url.getAsString();
            return BackendServer.data(address.startsWith("http") ? address : backend.url() + address);
        });
    }

    /** The number of reports sent to the user that the user has not opened yet. */
    static int unreadReports(Store store, Store.User user) {
        int count = 0;
        synchronized (store.table(REPORTS)) {
            for (Map<String, Object> report : store.table(REPORTS)) {
                if (list(report, "TO").contains(user.CONTACTS_ID) && !list(report, "READ").contains(user.CONTACTS_ID)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The number of bulletins the user has not opened yet. */
    static int unreadBulletins(Store store, Store.User user) {
        int count = 0;
        synchronized (store.table(INSPECTIONS)) {
            for (Map<String, Object> bulletin : store.table(INSPECTIONS)) {
                if (!list(bulletin, "READ").contains(user.CONTACTS_ID)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static Map<String, Object> inspectionItems(Store store, BackendServer.Call call, String kind, boolean byCategory) {
        List<String> codes = Arrays.asList(call.param("INSPECTION_ORG_CODES").split(","));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : newestFirst(store.table(INSPECTION_ITEMS))) {
            if (kind.equals(item.get("KIND")) && codes.contains(String.valueOf(item.get("ORG_CODE")))
                    && (!byCategory || call.param("dictionaries_ID").equals(item.get("DICTIONARIES_ID")))) {
                rows.add(item);
            }
        }
        return Store.page(rows, call.intParam("pageNum", 1), 10);
    }

    private static Map<String, Object> reportRow(Store store, Map<String, Object> report, Store.User caller) {
        Store.User sender = store.userById(String.valueOf(report.get("USER_ID")));
        return Store.row("ID", report.get("ID"), "TITLE", report.get("TITLE"), "CONTENT", report.get("CONTENT"),
                "NAME", sender == null ? "" : sender.NAME, "INSERT_TIME", report.get("INSERT_TIME"),
                "ISREAD", list(report, "READ").contains(caller.CONTACTS_ID) ? "1" : "0");
    }

    private static Map<String, Object> bulletinRow(Map<String, Object> bulletin, Store.User caller) {
        return Store.row("ID", bulletin.get("ID"), "TITLE", bulletin.get("TITLE"), "CONTENT", bulletin.get("CONTENT"),
                "INSERT_TIME", bulletin.get("INSERT_TIME"),
                "ISREAD", list(bulletin, "READ").contains(caller.CONTACTS_ID) ? "1" : "0");
    }

    private static synchronized void markRead(Map<String, Object> record, Store.User user) {
        List<Object> read = list(record, "READ");
        if (!read.contains(user.CONTACTS_ID)) {
            read.add(user.CONTACTS_ID);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> record, String key) {
        Object value = record.get(key);
        if (!(value instanceof List)) {
            value = new ArrayList<>();
            record.put(key, value);
        }
        return (List<Object>) value;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> table) {
        List<Map<String, Object>> rows;
        synchronized (table) {
            rows = new ArrayList<>(table);
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("INSERT_TIME"))));
        Collections.reverse(rows);
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static void seed(Store store) {
        Gson gson = new Gson();
        for (String kind : new String[]{REPORTS, INSPECTIONS, INSPECTION_ITEMS}) {
            if (store.seed.has(kind)) {
                for (Object o : gson.fromJson(store.seed.get(kind), List.class)) {
                    store.table(kind).add((Map<String, Object>) o);
                }
            }
        }
    }
}
