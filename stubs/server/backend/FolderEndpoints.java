/*
 * Part of the backend stand-in (see BackendServer): the rest of WorkApi's documents, on the records of
 * DocumentEndpoints. Dispatches (app/zfbSendDocApp: signing steps in order, RYLX 10 审核人 … 1 签发),
 * distributions (app/free: readers), folders (app/folder), superior documents (app/superDoc, otherDocSave),
 * my files (app/myDoc) and file reports (app/upDoc).
 *
 * A dispatch: ZT 0 draft, 1 being signed, 3 done (STATE_STOP "1"). Its steps (GROUP rylx) are signed one
 * after the other, highest RYLX first: PROCESS_STATUS 01 waiting, 03 sent (its signers' to-do), 04 signed.
 * A distribution: ZT 0 draft, 3 sent to its readers (FLOW 0, EXAMINE N until read, FLOW 1 once signed);
 * STATE_STOP "1" once completed with a summary.
 */
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class FolderEndpoints {

    static final String FOLDERS = "folders";
    /** The steps of a dispatch as the app names them, by RYLX (index = RYLX). */
    private static final List<String> RYLX_CODES = Arrays.asList("", "PSHJ_QF", "PSHJ_ZFLDSY", "PSHJ_ZRPS", "PSHJ_FZRPS",
            "PSHJ_BMHQ", "PSHJ_HFXSC", "PSHJ_WJJDR", "PSHJ_CB", "PSHJ_XH", "PSHJ_SH");

    private FolderEndpoints() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        registerDispatch(backend, store);
        registerDistribution(backend, store);
        registerFolders(backend, store);

        // Superior documents sent to the caller, to handle (operationType "0") or handled ("1").
        DocumentEndpoints.route(backend, "app/superDoc/getList.do", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            boolean handled = "1".equals(call.param("operationType"));
            for (Map<String, Object> doc : superiorDocs(store)) {
                Map<String, Object> mine = DocumentEndpoints.lastStep(doc, "to", call.user.CONTACTS_ID);
                if (mine == null || handled != "1".equals(doc.get("HANDLED")) || !DocumentEndpoints.has(doc, "WJBT", call.param("wjbt"))) {
                    continue;
                }
                Map<String, Object> row = DocumentEndpoints.row(doc, call.user);
                row.put("SW_TIME", s(mine, "CREATE_TIME"));
                row.put("EXAMINE", s(mine, "EXAMINE"));
                row.put("PROCESS_STATUS", handled ? "04" : "03");
                row.put("FLOW", s(mine, "FLOW"));
                rows.add(row);
            }
            return Store.page(rows, call.intParam("pageNum", 1), call.intParam("showCount", 10));
        });

        // The superior document is registered as the caller's received document, in circulation to the
        // people chosen.
        DocumentEndpoints.route(backend, "app/documents/otherDocSave.do", call -> {
            Map<String, Object> doc = DocumentEndpoints.doc(store, call.param("DJID"));
            if (doc == null || DocumentEndpoints.lastStep(doc, "to", call.user.CONTACTS_ID) == null) {
                return BackendServer.result(false, "文件不存在");
            }
            if ("1".equals(doc.get("HANDLED"))) {
                return BackendServer.result(false, "文件已处理");
            }
            if (call.param("FS").trim().isEmpty() || call.param("YZH").trim().isEmpty()) {
                return BackendServer.result(false, "请填写份数和编号");
            }
            if (DocumentEndpoints.addPeople(store, doc, "lz", call.param("newUsers"), call.param("msgUsers")) == 0) {
                return BackendServer.result(false, "请选择流转人员");
            }
            doc.put("KIND", "receive");
            doc.put("HANDLED", "1");
            doc.put("WJLX", call.param("TYPE").isEmpty() ? s(doc, "WJTYPE") : call.param("TYPE"));
            doc.put("CJRID", call.user.CONTACTS_ID);
            doc.put("CJR", call.user.NAME);
            doc.put("ZT", "3");
            doc.put("STATE_STOP", "0");
            doc.put("MJ", call.param("MJ"));
            doc.put("FS", call.param("FS").trim());
            doc.put("YZH", call.param("YZH").trim());
            doc.put("REMARK", call.param("REMARK"));
            return BackendServer.result(true, "提交成功");
        });

        // Documents sent to the caller (circulated, instructed, distributed, reported), filtered by the
        // sender's level (LWDWJB), title and the day they arrived.
        DocumentEndpoints.route(backend, "app/myDoc/getList.do", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : received(store, call.user.CONTACTS_ID)) {
                Map<String, Object> mine = recipientStep(doc, call.user.CONTACTS_ID);
                if (!DocumentEndpoints.has(doc, "WJBT", call.param("wjbt")) || !DocumentEndpoints.inCsv(call.param("wjType"), s(doc, "LWDWJB"))
                        || !DocumentEndpoints.inDates(s(mine, "CREATE_TIME"), call.param("qsjs"), call.param("jssj"))) {
                    continue;
                }
                Map<String, Object> row = DocumentEndpoints.row(doc, call.user);
                row.put("DJTYPE", myFileType(doc));
                row.put("SW_TIME", s(mine, "CREATE_TIME"));
                row.put("EXAMINE", s(mine, "EXAMINE"));
                row.put("FLOW", readerFlow(mine));
                row.put("WF_ID", s(mine, "ID"));
                row.put("STATUS", s(doc, "ZT"));
                rows.add(row);
            }
            rows.sort(Comparator.comparing((Map<String, Object> row) -> s(row, "SW_TIME")).reversed());
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });

        // One of them, with everyone it went to; opening it marks it read.
        DocumentEndpoints.route(backend, "app/myDoc/getDetail.do", call -> {
            Map<String, Object> doc = DocumentEndpoints.doc(store, call.param("djid"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            DocumentEndpoints.markRead(doc, call.user, false);
            return detail(doc, call.user, readers(doc));
        });

        // File reports sent to the caller (or made by them).
        DocumentEndpoints.route(backend, "app/upDoc/getList.do", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : DocumentEndpoints.newestFirst(store, "report")) {
                Map<String, Object> mine = DocumentEndpoints.lastStep(doc, "to", call.user.CONTACTS_ID);
                if (mine == null && !call.user.CONTACTS_ID.equals(doc.get("CJRID")) || !DocumentEndpoints.has(doc, "WJBT", call.param("wjbt"))) {
                    continue;
                }
                Map<String, Object> row = DocumentEndpoints.row(doc, call.user);
                row.put("EXAMINE", mine == null ? "Y" : s(mine, "EXAMINE"));
                row.put("FLOW", mine == null ? "1" : s(mine, "FLOW"));
                rows.add(row);
            }
            return Store.page(rows, call.intParam("pageNum", 1), call.intParam("showCount", 10));
        });
    }

    private static void registerDispatch(BackendServer backend, Store store) {
        // Dispatches, the caller's (isme "1") or all; drawer criteria gksx, JJCD, status, dates.
        DocumentEndpoints.route(backend, "app/zfbSendDocApp/docList.do", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : DocumentEndpoints.newestFirst(store, "dispatch")) {
                boolean mine = call.user.CONTACTS_ID.equals(doc.get("CJRID"));
                if ("1".equals(call.param("isme")) ? !mine : !mine && "0".equals(doc.get("ZT"))) {
                    continue;
                }
                if (DocumentEndpoints.has(doc, "WJBT", call.param("searchStr")) && DocumentEndpoints.inCsv(call.param("gksx"), s(doc, "GKSX"))
                        && DocumentEndpoints.inCsv(call.param("JJCD"), s(doc, "JJCD")) && DocumentEndpoints.inCsv(call.param("status"), s(doc, "ZT"))
                        && DocumentEndpoints.inDates(s(doc, "CJSJ"), call.param("lastStart"), call.param("lastEnd"))) {
                    rows.add(DocumentEndpoints.row(doc, call.user));
                }
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });

        // A dispatch with its steps (codes in rylxList) and their signers (qpData, same order).
        DocumentEndpoints.route(backend, "app/zfbSendDocApp/docInfo.do", call -> {
            Map<String, Object> doc = dispatch(store, call.param("docId"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            DocumentEndpoints.markRead(doc, call.user, false);
            List<String> codes = new ArrayList<>();
            List<List<Map<String, Object>>> signers = new ArrayList<>();
            for (int rylx = 10; rylx >= 1; rylx--) {
                List<Map<String, Object>> people = stepPeople(doc, rylx);
                if (!people.isEmpty()) {
                    codes.add(RYLX_CODES.get(rylx));
                    signers.add(DocumentEndpoints.stepRows(people));
                }
            }
            Map<String, Object> info = DocumentEndpoints.row(doc, call.user);
            info.put("zqType", s(doc, "DJ_TYPE"));
            return BackendServer.data(Store.row("zwInfo", doc.get("QIANPI") != null ? "yes" : "no", "docInfo", info,
                    "rylxList", codes, "qpData", signers));
        });

        // Sets the signers of one step (RYLX); a draft starts being signed.
        DocumentEndpoints.route(backend, "app/zfbSendDocApp/editDoc.do", call -> {
            Map<String, Object> doc = dispatch(store, call.param("DJID"));
            int rylx = call.intParam("RYLX", 0);
            if (doc == null || rylx < 1 || rylx > 10) {
                return BackendServer.result(false, doc == null ? "文件不存在" : "签批环节不存在");
            }
            List<String> sms = DocumentEndpoints.csv(call.param("msgUsers"));
            int added = 0;
            for (Object o : new Gson().fromJson(call.param("userList").isEmpty() ? "[]" : call.param("userList"), List.class)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> person = (Map<String, Object>) o;
                String userId = s(person, "user_id");
                boolean present = stepPeople(doc, rylx).stream().anyMatch(step -> userId.equals(step.get("USER_ID")));
                if (userId.isEmpty() || present) {
                    continue;
                }
                Map<String, Object> step = DocumentEndpoints.newStep(store, "rylx", userId, s(person, "user_name"), s(person, "org_id"));
                step.put("RYLX", String.valueOf(rylx));
                step.put("RYLXSX", String.valueOf(11 - rylx));
                step.put("PROCESS_STATUS", "01");
                step.put("SEND_MSG", sms.contains(userId) ? "1" : "0");
                step.put("BUSINESS_ID", s(doc, "DJID"));
                step.put("TYPE", s(doc, "DJ_TYPE"));
                step.put("CREATER_ID", s(doc, "CJRID"));
                DocumentEndpoints.steps(doc).add(step);
                added++;
            }
            if (added == 0) {
                return BackendServer.result(false, "请添加人员");
            }
            if ("0".equals(doc.get("ZT")) || "3".equals(doc.get("ZT"))) {
                doc.put("ZT", "1");
                doc.put("STATE_STOP", "0");
            }
            advance(doc);
            return BackendServer.result(true, "提交成功");
        });

        // The signers of a dispatch in one state (processStatus "03": sent, not signed yet).
        DocumentEndpoints.route(backend, "app/zfbSendDocApp/qpUserList.do", call -> {
            Map<String, Object> doc = dispatch(store, call.param("docId"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> step : DocumentEndpoints.group(doc, "rylx")) {
                if (call.param("processStatus").isEmpty() || call.param("processStatus").equals(step.get("PROCESS_STATUS"))) {
                    people.add(step);
                }
            }
            return BackendServer.data(Store.row("qpData", DocumentEndpoints.stepRows(people)));
        });

        DocumentEndpoints.route(backend, "app/zfbSendDocApp/delDoc.do", call -> DocumentEndpoints.deleteDoc(store, call, call.param("DJID")));

        // Status "3" completes the dispatch, "1" takes it back to signing.
        DocumentEndpoints.route(backend, "app/zfbSendDocApp/updateDoc.do", call -> {
            Map<String, Object> doc = dispatch(store, call.param("DJID"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            if ("0".equals(doc.get("ZT"))) {
                return BackendServer.result(false, "草稿状态不能置为完成！");
            }
            boolean done = "3".equals(call.param("status"));
            doc.put("ZT", done ? "3" : "1");
            doc.put("STATE_STOP", done ? "1" : "0");
            doc.put("STOP_TIME", done ? ShellEndpoints.now() : "");
            return BackendServer.ok();
        });
    }

    private static void registerDistribution(BackendServer backend, Store store) {
        // Distributions, the caller's (type "0") or all ("1"); wjzt 0 draft / 3 sent / 1 completed.
        DocumentEndpoints.route(backend, "app/free/getList.do", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : DocumentEndpoints.newestFirst(store, "free")) {
                boolean mine = call.user.CONTACTS_ID.equals(doc.get("CJRID"));
                if ("1".equals(call.param("type")) ? !mine && "0".equals(doc.get("ZT")) : !mine) {
                    continue;
                }
                String state = DocumentEndpoints.stopped(doc) ? "1" : s(doc, "ZT");
                if (DocumentEndpoints.has(doc, "WJBT", call.param("wjbt")) && DocumentEndpoints.inCsv(call.param("wjzt"), state)
                        && DocumentEndpoints.inDates(s(doc, "CJSJ"), call.param("qssj"), call.param("jssj"))) {
                    rows.add(DocumentEndpoints.row(doc, call.user));
                }
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });

        // A distribution and its readers.
        DocumentEndpoints.route(backend, "app/free/getDatails.do", call -> {
            Map<String, Object> doc = DocumentEndpoints.doc(store, call.param("djId"));
            if (doc == null || !"free".equals(doc.get("KIND"))) {
                return BackendServer.result(false, "文件不存在");
            }
            DocumentEndpoints.markRead(doc, call.user, false);
            return detail(doc, call.user, DocumentEndpoints.group(doc, "reader"));
        });

        // Completes the distribution with a summary.
        DocumentEndpoints.route(backend, "app/free/setStopType.do", call -> {
            Map<String, Object> doc = DocumentEndpoints.doc(store, call.param("djId"));
            if (doc == null || !"free".equals(doc.get("KIND"))) {
                return BackendServer.result(false, "文件不存在");
            }
            if (call.param("summary").trim().isEmpty()) {
                return BackendServer.result(false, "请填写总结");
            }
            doc.put("SUMMARY", call.param("summary").trim());
            doc.put("STATE_STOP", "1");
            doc.put("STOP_TIME", ShellEndpoints.now());
            return BackendServer.ok();
        });
    }

    private static void registerFolders(BackendServer backend, Store store) {
        // "全部文件" first (folder_ID "all": every document of the caller), then their own folders
        // (folder_TYPE "1").
        DocumentEndpoints.route(backend, "app/folder/getFolder.do", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(Store.row("folder_ID", "all", "folder_NAME", "全部文件", "folder_TYPE", "2", "user_ID", call.user.CONTACTS_ID,
                    "user_NAME", call.user.NAME));
            for (Map<String, Object> folder : myFolders(store, call.user)) {
                Map<String, Object> row = Store.row();
                for (String key : new String[]{"folder_ID", "folder_NAME", "folder_TYPE", "user_ID", "user_NAME", "create_TIME", "update_ID", "update_TIME"}) {
                    row.put(key, s(folder, key));
                }
                rows.add(row);
            }
            Map<String, Object> answer = BackendServer.data(Store.row());
            answer.put("listData", rows);
            return answer;
        });
        DocumentEndpoints.route(backend, "app/folder/addFolder.do", call -> {
            String name = call.param("FOLDER_NAME").trim();
            if (name.isEmpty() || "全部文件".equals(name) || myFolders(store, call.user).stream().anyMatch(f -> name.equals(f.get("folder_NAME")))) {
                return BackendServer.result(false, name.isEmpty() ? "请输入文件夹名称" : "文件夹已存在");
            }
            String id = "f" + store.newId();
            String now = ShellEndpoints.now();
            store.table(FOLDERS).add(Store.row("ID", id, "folder_ID", id, "folder_NAME", name, "folder_TYPE", "1",
                    "user_ID", call.user.CONTACTS_ID, "user_NAME", call.user.NAME, "create_TIME", now,
                    "update_ID", call.user.CONTACTS_ID, "update_TIME", now, "DOCS", new ArrayList<String>()));
            return BackendServer.result(true, "创建成功");
        });
        DocumentEndpoints.route(backend, "app/folder/editFolder.do", call -> {
            Map<String, Object> folder = myFolder(store, call.user, call.param("FOLDER_ID"));
            String name = call.param("FOLDER_NAME").trim();
            if (folder == null || name.isEmpty()) {
                return BackendServer.result(false, folder == null ? "文件夹不存在" : "请输入文件夹名称");
            }
            folder.put("folder_NAME", name);
            folder.put("update_ID", call.user.CONTACTS_ID);
            folder.put("update_TIME", ShellEndpoints.now());
            return BackendServer.ok();
        });
        DocumentEndpoints.route(backend, "app/folder/delFolder.do", call -> {
            Map<String, Object> folder = myFolder(store, call.user, call.param("FOLDER_ID"));
            if (folder == null) {
                return BackendServer.result(false, "文件夹不存在");
            }
            store.table(FOLDERS).remove(folder);
            return BackendServer.result(true, "删除成功");
        });
        // The documents of one folder, all the caller's documents, or those in none of their folders.
        DocumentEndpoints.route(backend, "app/folder/getFolderDate.do", call -> {
            Map<String, Object> folder = myFolder(store, call.user, call.param("folderId"));
            boolean all = "all".equals(call.param("folderId"));
            if (folder == null && !all) {
                return BackendServer.result(false, "文件夹不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : myFiles(store, call.user)) {
                if (all || folderDocs(folder).contains(s(doc, "DJID"))) {
                    rows.add(fileRow(doc, call.user));
                }
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });
        DocumentEndpoints.route(backend, "app/folder/getFile.do", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : myFiles(store, call.user)) {
                rows.add(fileRow(doc, call.user));
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });
        DocumentEndpoints.route(backend, "app/folder/getNoFile.do", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> doc : myFiles(store, call.user)) {
                if (myFolders(store, call.user).stream().noneMatch(f -> folderDocs(f).contains(s(doc, "DJID")))) {
                    rows.add(fileRow(doc, call.user));
                }
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });
        // Puts documents ("id1,id2,") into a folder.
        DocumentEndpoints.route(backend, "app/folder/addData.do", call -> {
            Map<String, Object> folder = myFolder(store, call.user, call.param("folderId"));
            List<String> ids = DocumentEndpoints.csv(call.param("djId"));
            if (folder == null || ids.isEmpty()) {
                return BackendServer.result(false, folder == null ? "文件夹不存在" : "请选择文件");
            }
            for (String id : ids) {
                if (DocumentEndpoints.doc(store, id) != null && !folderDocs(folder).contains(id)) {
                    folderDocs(folder).add(id);
                }
            }
            return BackendServer.result(true, "添加成功");
        });
        DocumentEndpoints.route(backend, "app/folder/removeData.do", call -> {
            Map<String, Object> folder = myFolder(store, call.user, call.param("folderId"));
            if (folder == null) {
                return BackendServer.result(false, "文件夹不存在");
            }
            folderDocs(folder).removeAll(DocumentEndpoints.csv(call.param("djId")));
            return BackendServer.result(true, "移除成功");
        });
        DocumentEndpoints.route(backend, "app/folder/moveData.do", call -> {
            Map<String, Object> from = myFolder(store, call.user, call.param("folderId"));
            Map<String, Object> to = myFolder(store, call.user, call.param("newFolderId"));
            if (from == null || to == null || from == to) {
                return BackendServer.result(false, "请选择其他文件夹");
            }
            for (String id : DocumentEndpoints.csv(call.param("djId"))) {
                if (folderDocs(from).remove(id) && !folderDocs(to).contains(id)) {
                    folderDocs(to).add(id);
                }
            }
            return BackendServer.result(true, "移动成功");
        });
    }

    // ---- helpers ----

    private static String s(Map<String, Object> map, String key) {
        return DocumentEndpoints.s(map, key);
    }

    private static Map<String, Object> dispatch(Store store, String djid) {
        Map<String, Object> doc = DocumentEndpoints.doc(store, djid);
        return doc != null && "dispatch".equals(doc.get("KIND")) ? doc : null;
    }

    private static List<Map<String, Object>> stepPeople(Map<String, Object> doc, int rylx) {
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> step : DocumentEndpoints.group(doc, "rylx")) {
            if (String.valueOf(rylx).equals(step.get("RYLX"))) {
                people.add(step);
            }
        }
        return people;
    }

    /** Sends a dispatch being signed to the signers of its first step (highest RYLX) not fully signed yet. */
    static void advance(Map<String, Object> doc) {
        if (!"1".equals(doc.get("ZT"))) {
            return;
        }
        for (int rylx = 10; rylx >= 1; rylx--) {
            List<Map<String, Object>> people = stepPeople(doc, rylx);
            if (people.stream().allMatch(step -> "04".equals(step.get("PROCESS_STATUS")))) {
                continue;
            }
            for (Map<String, Object> step : people) {
                if ("01".equals(step.get("PROCESS_STATUS"))) {
                    step.put("PROCESS_STATUS", "03");
                    step.put("CREATE_TIME", ShellEndpoints.now());
                    DocumentEndpoints.touch(doc, s(step, "USER_ID"));
                }
            }
            return;
        }
    }

    @SuppressWarnings("unchecked")
    static List<String> folderDocs(Map<String, Object> folder) {
        return (List<String>) folder.computeIfAbsent("DOCS", k -> new ArrayList<String>());
    }

    private static List<Map<String, Object>> myFolders(Store store, Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store.table(FOLDERS)) {
            for (Map<String, Object> folder : store.table(FOLDERS)) {
                if (user.CONTACTS_ID.equals(folder.get("user_ID"))) {
                    list.add(folder);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> myFolder(Store store, Store.User user, String id) {
        for (Map<String, Object> folder : myFolders(store, user)) {
            if (id.equals(folder.get("folder_ID"))) {
                return folder;
            }
        }
        return null;
    }

    /** The caller's signed-off documents: received ones and dispatches they made or have a step in. */
    private static List<Map<String, Object>> myFiles(Store store, Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String kind : new String[]{"receive", "dispatch"}) {
            for (Map<String, Object> doc : DocumentEndpoints.newestFirst(store, kind)) {
                if (user.CONTACTS_ID.equals(doc.get("CJRID"))
                        || DocumentEndpoints.steps(doc).stream().anyMatch(step -> user.CONTACTS_ID.equals(step.get("USER_ID")))) {
                    list.add(doc);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> fileRow(Map<String, Object> doc, Store.User user) {
        Map<String, Object> mine = null;
        for (Map<String, Object> step : DocumentEndpoints.steps(doc)) {
            if (user.CONTACTS_ID.equals(step.get("USER_ID"))) {
                mine = step;
            }
        }
        boolean dispatch = "dispatch".equals(doc.get("KIND"));
        return Store.row("DJID", s(doc, "DJID"), "DJ_TYPE", dispatch ? s(doc, "DJ_TYPE") : s(doc, "WJLX"),
                "WJBT", s(doc, "WJBT"), "SW_TIME", mine == null ? s(doc, "CJSJ") : s(mine, "CREATE_TIME"),
                "JJCD", s(doc, "JJCD"), "EXAMINE", mine == null ? "Y" : s(mine, "EXAMINE"), "STATUS", s(doc, "ZT"),
                "WID", mine == null ? "" : s(mine, "ID"));
    }

    private static List<Map<String, Object>> superiorDocs(Store store) {
        List<Map<String, Object>> list = DocumentEndpoints.newestFirst(store, "superior");
        // handled ones have become received documents of the one who handled them
        for (Map<String, Object> doc : DocumentEndpoints.newestFirst(store, "receive")) {
            if ("1".equals(doc.get("HANDLED"))) {
                list.add(doc);
            }
        }
        return list;
    }

    /** The step by which a document reached the user as a recipient, or null. */
    private static Map<String, Object> recipientStep(Map<String, Object> doc, String userId) {
        Map<String, Object> found = null;
        for (Map<String, Object> step : readers(doc)) {
            if (userId.equals(step.get("USER_ID"))) {
                found = step;
            }
        }
        return found;
    }

    private static List<Map<String, Object>> readers(Map<String, Object> doc) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> step : DocumentEndpoints.steps(doc)) {
            String group = s(step, "GROUP");
            if ("qp".equals(group) || "lz".equals(group) || "reader".equals(group) || "to".equals(group) && "report".equals(doc.get("KIND"))) {
                list.add(step);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> received(Store store, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String kind : new String[]{"receive", "free", "report"}) {
            for (Map<String, Object> doc : DocumentEndpoints.newestFirst(store, kind)) {
                if (recipientStep(doc, userId) != null) {
                    list.add(doc);
                }
            }
        }
        return list;
    }

    /** DJTYPE of a row of my files: 1/2 received documents (5 shown as 2), 6 distributions, 7 file reports. */
    private static String myFileType(Map<String, Object> doc) {
        if ("free".equals(doc.get("KIND"))) {
            return "6";
        }
        if ("report".equals(doc.get("KIND"))) {
            return "7";
        }
        return "1".equals(doc.get("WJLX")) ? "1" : "2";
    }

    /** A recipient's FLOW as the reader lists show it: 0 delivered or read (see EXAMINE), 1 signed. */
    private static String readerFlow(Map<String, Object> step) {
        return "2".equals(step.get("FLOW")) ? "0" : s(step, "FLOW");
    }

    /** The detail envelope of my files and distributions: data, and the recipients in listData. */
    private static Map<String, Object> detail(Map<String, Object> doc, Store.User user, List<Map<String, Object>> recipients) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> step : recipients) {
            rows.add(Store.row("NAME", s(step, "NAME"), "FLOW", readerFlow(step), "EXAMINE", s(step, "EXAMINE"),
                    "WS_TIME", s(step, "WS_TIME"), "USER_ID", s(step, "USER_ID"), "WID", s(step, "ID"),
                    "PROCESS_STATUS", s(step, "PROCESS_STATUS")));
        }
        Map<String, Object> answer = BackendServer.data(DocumentEndpoints.row(doc, user));
        answer.put("listData", rows);
        answer.put("hasNext", false);
        answer.put("pageNum", 1);
        return answer;
    }
}
