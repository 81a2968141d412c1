/*
 * Part of the backend stand-in (see BackendServer): the documents of WorkApi. Received documents (review,
 * instruction and circulation, summary), the review lists, sign-off lists, PDFs and signing, withdrawal and
 * deletion. Every document lives in the table "documents", one map per document (seeded from seed.json),
 * with its flow steps in STEPS. FolderEndpoints holds dispatches, distributions, folders, superior
 * documents, my files and file reports, on the same records; DocumentPdfs makes their PDFs.
 *
 * State of a received document: ZT 0 draft, 1 under review, 2 review passed, 3 in instruction/circulation,
 * 4 review rejected; STATE_STOP "1" once completed with a summary. Steps: GROUP sh (reviewer; PROCESS_STATUS
 * 01 pending / 02 passed / 04 passed and signed / 05 rejected), qp (instruction; 03 pending / 04 signed),
 * lz (circulation; FLOW 0 delivered / 2 read / 1 signed).
 */
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class DocumentEndpoints {

    static final String TABLE = "documents";
    /** Keys of a document record that are not plain fields of the document. */
    private static final List<String> INTERNAL = Arrays.asList("ID", "KIND", "STEPS", "UNREAD", "QIANPI", "HB",
            "FUJIAN", "HANDLED", "DOCS");

    private DocumentEndpoints() {
    }

    static void register(BackendServer backend) throws IOException {
        Store store = backend.store;
        seed(backend);

        // Received documents, mine (isme "1") or all, filtered by the drawer's criteria.
        route(backend, "app/documents/createDoclistPage.do", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String me = call.user.CONTACTS_ID;
            for (Map<String, Object> doc : newestFirst(store, "receive")) {
                boolean mine = me.equals(s(doc, "CJRID"));
                if ("1".equals(call.param("isme")) ? !mine : !mine && "0".equals(s(doc, "ZT"))) {
                    continue;
                }
                if (!has(doc, "WJBT", call.param("searchStr")) || !inCsv(call.param("LWDWJB"), s(doc, "LWDWJB"))
                        || !inCsv(call.param("JJCD"), s(doc, "JJCD"))
                        || !inDates(s(doc, "CJSJ"), call.param("lastStart"), call.param("lastEnd"))
                        || !statusMatches(call.param("status"), doc)) {
                    continue;
                }
                rows.add(row(doc, call.user));
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });

        // The detail of a document; reading it clears the caller's "new" marks.
        route(backend, "app/documents/docInfo.do", call -> {
            Map<String, Object> doc = doc(store, call.param("djid"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            markRead(doc, call.user, false);
            Map<String, Object> data = row(doc, call.user);
            data.put("DJTYPE", djType(doc));
            data.put("DOC_TYPE", djType(doc));
            data.put("haveMain", doc.get("QIANPI") != null ? "1" : "0");
            data.put("haveQP", group(doc, "qp").isEmpty() ? "0" : "1");
            data.put("canlz", ("2".equals(s(doc, "ZT")) || "3".equals(s(doc, "ZT"))) && !stopped(doc) ? "1" : "0");
            data.put("sh", stepRows(group(doc, "sh")));
            data.put("qp", stepRows(group(doc, "qp")));
            data.put("lz", stepRows(group(doc, "lz")));
            return BackendServer.data(data);
        });

        // Submit a draft (or a rejected document) to one reviewer.
        route(backend, "app/documents/doApprove.do", call -> {
            Map<String, Object> doc = doc(store, call.param("DJID"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            if (!"0".equals(s(doc, "ZT")) && !"4".equals(s(doc, "ZT"))) {
                return BackendServer.result(false, "文件已提交审核");
            }
            if (store.userById(call.param("USER_ID")) == null) {
                return BackendServer.result(false, "请选择审核人");
            }
            Map<String, Object> step = newStep(store, "sh", call.param("USER_ID"), "", call.param("ORG_ID"));
            step.put("PROCESS_STATUS", "01");
            step.put("SEND_MSG", "1".equals(call.param("smsNotify")) ? "1" : "0");
            steps(doc).add(step);
            doc.put("ZT", "1");
            touch(doc, call.param("USER_ID"));
            return BackendServer.result(true, "提交成功");
        });

        // The caller's reviews, to do (type "0") or done ("1").
        route(backend, "app/documents/approveList.do", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            boolean todo = !"1".equals(call.param("type"));
            for (Map<String, Object> doc : newestFirst(store, "receive")) {
                Map<String, Object> step = lastStep(doc, "sh", call.user.CONTACTS_ID);
                if (step == null || todo != "01".equals(s(step, "PROCESS_STATUS")) || !has(doc, "WJBT", call.param("searchStr"))) {
                    continue;
                }
                rows.add(Store.row("DJID", s(doc, "DJID"), "DJ_TYPE", s(doc, "WJLX"), "ZFB_DJTYPE", s(doc, "ZFB_DJTYPE"),
                        "ZT", s(doc, "ZT"), "PROCESS_STATUS", s(step, "PROCESS_STATUS"), "WJBT", s(doc, "WJBT"),
                        "CJSJ", s(doc, "CJSJ"), "JJCD", s(doc, "JJCD"), "EXAMINE", s(step, "EXAMINE"),
                        "CJRID", s(doc, "CJRID"), "CJR", s(doc, "CJR"), "STATE_STOP", s(doc, "STATE_STOP")));
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });

        // The reviewer passes the document, with an internal opinion and a summary.
        route(backend, "app/documents/subApprove.do", call -> {
            Map<String, Object> doc = doc(store, call.param("DJID"));
            Map<String, Object> step = doc == null ? null : lastStep(doc, "sh", call.user.CONTACTS_ID);
            if (step == null || !"01".equals(s(step, "PROCESS_STATUS"))) {
                return BackendServer.result(false, doc == null ? "文件不存在" : "没有待审核的文件");
            }
            decide(step, "02", call.param("NBYJ"));
            doc.put("ZT", "2");
            doc.put("NBYJ", call.param("NBYJ"));
            if (!call.param("ZYNR").isEmpty()) {
                doc.put("ZYNR", call.param("ZYNR"));
            }
            touch(doc, s(doc, "CJRID"));
            return BackendServer.result(true, "审核成功");
        });

        // The reviewer rejects the document with a reason; its creator can submit it again.
        route(backend, "app/documents/subApproveNo.do", call -> {
            Map<String, Object> doc = doc(store, call.param("DJID"));
            Map<String, Object> step = doc == null ? null : lastStep(doc, "sh", call.user.CONTACTS_ID);
            if (step == null || !"01".equals(s(step, "PROCESS_STATUS"))) {
                return BackendServer.result(false, doc == null ? "文件不存在" : "没有待审核的文件");
            }
            if (call.param("THYY").trim().isEmpty()) {
                return BackendServer.result(false, "请填写不通过原因");
            }
            decide(step, "05", call.param("THYY"));
            doc.put("ZT", "4");
            doc.put("THYY", call.param("THYY"));
            touch(doc, s(doc, "CJRID"));
            return BackendServer.result(true, "操作成功");
        });

        // The reviewer who passed the document goes on to sign it (the signed PDF follows by signAndUpFile).
        route(backend, "app/documents/approveSign.do", call -> {
            Map<String, Object> doc = doc(store, call.param("DJID"));
            Map<String, Object> step = doc == null ? null : lastStep(doc, "sh", call.user.CONTACTS_ID);
            if (step == null || "01".equals(s(step, "PROCESS_STATUS")) || "05".equals(s(step, "PROCESS_STATUS"))) {
                return BackendServer.result(false, doc == null ? "文件不存在" : "文件未审核通过");
            }
            step.put("PROCESS_STATUS", "04");
            step.put("UPDATE_TIME", ShellEndpoints.now());
            return BackendServer.ok();
        });

        // Send for instruction (sendType "0": qp steps) or circulate (sendType "1": lz steps; readers of a
        // distribution, TYPE "6").
        route(backend, "app/documents/doCirculation.do", call -> {
            Map<String, Object> doc = doc(store, call.param("DJID"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            boolean free = "free".equals(doc.get("KIND"));
            if (stopped(doc) || !free && !"2".equals(s(doc, "ZT")) && !"3".equals(s(doc, "ZT"))) {
                return BackendServer.result(false, "当前状态不能批示流转");
            }
            String group = free ? "reader" : "0".equals(call.param("sendType")) ? "qp" : "lz";
            int added = addPeople(store, doc, group, call.param("newUsers"), call.param("msgUsers"));
            if (added == 0) {
                return BackendServer.result(false, "请选择人员");
            }
            doc.put("ZT", "3");
            return BackendServer.result(true, "发送成功");
        });

        // Completes the document with a summary (again: the summary is replaced).
        route(backend, "app/documents/summary.do", call -> {
            Map<String, Object> doc = doc(store, call.param("DJID"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            if (call.param("SUMMARY").trim().isEmpty()) {
                return BackendServer.result(false, "请填写总结");
            }
            doc.put("SUMMARY", call.param("SUMMARY").trim());
            doc.put("STATE_STOP", "1");
            doc.put("STOP_TIME", ShellEndpoints.now());
            return BackendServer.result(true, "办结成功");
        });

        // STATE "0" reopens instruction and circulation, "1" stops it again.
        route(backend, "app/documents/updateStop.do", call -> {
            Map<String, Object> doc = doc(store, call.param("DJID"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            doc.put("STATE_STOP", "1".equals(call.param("STATE")) ? "1" : "0");
            return BackendServer.ok();
        });

        // The people a withdrawal can take back: TYPE "1" reviewers not yet decided, otherwise the
        // instruction/circulation people (or readers) who have not acted yet.
        route(backend, "app/documents/rollBackUsers.do", call -> {
            Map<String, Object> doc = doc(store, call.param("DJID"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> step : withdrawable(doc, call.param("TYPE"))) {
                rows.add(Store.row("ID", s(step, "ID"), "USER_ID", s(step, "USER_ID"), "NAME", s(step, "NAME"),
                        "ORG_ID", s(step, "ORG_ID"), "ORG_NAME", s(step, "ORG_NAME"), "PROCESS_NAME", processName(step),
                        "PROCESS_STATUS", s(step, "PROCESS_STATUS"), "CREATE_TIME", s(step, "CREATE_TIME"),
                        "SEND_MSG", s(step, "SEND_MSG"), "SIGNTIME", null));
            }
            Map<String, Object> answer = BackendServer.data(Store.row());
            answer.put("listData", rows);
            return answer;
        });

        // Withdraws the steps DATA_IDS; a document left without reviewers goes back to draft, one
        // left without instruction/circulation back to its review state.
        route(backend, "app/documents/rollBack.do", call -> {
            Map<String, Object> doc = doc(store, call.param("djid"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            List<String> ids = csv(call.param("DATA_IDS"));
            if (ids.isEmpty()) {
                return BackendServer.result(false, "请选择撤回人员");
            }
            int removed = 0;
            for (Iterator<Map<String, Object>> it = steps(doc).iterator(); it.hasNext(); ) {
                Map<String, Object> step = it.next();
                if (ids.contains(s(step, "ID")) && isPending(step)) {
                    it.remove();
                    removed++;
                }
            }
            if (removed == 0) {
                return BackendServer.result(false, "所选人员已处理，不能撤回");
            }
            afterWithdraw(doc);
            return BackendServer.result(true, "撤回成功");
        });

        // The creator deletes the document.
        route(backend, "app/documents/delete.do", call -> deleteDoc(store, call, call.param("djid")));

        // The PDFs of a document. pdfShowType "1" with userId shows that signer's own signed file.
        route(backend, "app/documents/signDetail.do", call -> {
            Map<String, Object> doc = doc(store, call.param("djid"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            markRead(doc, call.user, true);
            Object hb = doc.get("HB");
            if ("1".equals(call.param("pdfShowType")) && !call.param("userId").isEmpty()) {
                for (Map<String, Object> step : steps(doc)) {
                    if (call.param("userId").equals(step.get("USER_ID")) && step.get("HB") != null) {
                        hb = step.get("HB");
                    }
                }
            }
            return BackendServer.data(Store.row("QIANPI", doc.get("QIANPI"), "HB", hb,
                    "FUJIAN", doc.get("FUJIAN") == null ? new ArrayList<>() : doc.get("FUJIAN")));
        });

        // The signed PDF (part "file") becomes the document's HB file and the caller's step is signed.
        route(backend, "app/documents/signAndUpFile.do", call -> {
            Map<String, Object> doc = doc(store, call.param("djid"));
            if (doc == null) {
                return BackendServer.result(false, "文件不存在");
            }
            File upload = call.files.get("file");
            if (upload == null) {
                return BackendServer.result(false, "请上传签批文件");
            }
            byte[] head = Arrays.copyOf(Files.readAllBytes(upload.toPath()), 5);
            if (!"%PDF-".equals(new String(head, "ISO-8859-1"))) {
                return BackendServer.result(false, "文件格式错误");
            }
            File stored = new File(backend.filesDir, "doc-" + s(doc, "DJID") + "-hb-" + store.newId() + ".pdf");
            Map<String, Object> hb = Store.row("path", backend.fileUrl(stored), "FILENAME", s(doc, "DJID") + "_hb.pdf");
            if (!signBy(doc, call.user, hb)) {
                return BackendServer.result(false, "没有需要您签批的文件");
            }
            Files.move(upload.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
            doc.put("HB", hb);
            return BackendServer.result(true, "签批成功");
        });

        // Sign-off lists: received (type "1") or dispatched (type "2") documents the caller has to sign
        // (status "0") or has signed ("1").
        route(backend, "app/documents/circulationList.do", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            boolean send = "2".equals(call.param("type"));
            boolean todo = !"1".equals(call.param("status"));
            for (Map<String, Object> doc : newestFirst(store, send ? "dispatch" : "receive")) {
                Map<String, Object> mine = null;
                for (Map<String, Object> step : steps(doc)) {
                    String group = s(step, "GROUP");
                    if (call.user.CONTACTS_ID.equals(step.get("USER_ID"))
                            && (send ? "rylx".equals(group) && !"01".equals(s(step, "PROCESS_STATUS"))
                            : "qp".equals(group) || "lz".equals(group))) {
                        mine = step;
                    }
                }
                if (mine == null || todo != isPending(mine) || !has(doc, "WJBT", call.param("searchStr"))) {
                    continue;
                }
                Map<String, Object> row = row(doc, call.user);
                row.put("DJ_TYPE", send ? s(doc, "DJ_TYPE") : s(doc, "WJLX"));
                row.put("RYLX", s(mine, "RYLX"));
                row.put("EXAMINE", s(mine, "EXAMINE"));
                rows.add(row);
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });
    }

    // ---- the document model, shared with FolderEndpoints ----

    /** Registers an endpoint whose handler runs alone: documents change under one lock. */
    static void route(BackendServer backend, String path, BackendServer.Handler handler) {
        backend.route(path, false, call -> {
            synchronized (DocumentEndpoints.class) {
                return handler.handle(call);
            }
        });
    }

    static Map<String, Object> doc(Store store, String djid) {
        return djid == null || djid.isEmpty() ? null : store.record(TABLE, djid);
    }

    static String s(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> steps(Map<String, Object> doc) {
        return (List<Map<String, Object>>) doc.computeIfAbsent("STEPS", k -> new ArrayList<>());
    }

    static List<Map<String, Object>> group(Map<String, Object> doc, String group) {
        return steps(doc).stream().filter(step -> group.equals(step.get("GROUP"))).collect(Collectors.toList());
    }

    /** The user's latest step of that group, or null. */
    static Map<String, Object> lastStep(Map<String, Object> doc, String group, String userId) {
        Map<String, Object> found = null;
        for (Map<String, Object> step : group(doc, group)) {
            if (userId.equals(step.get("USER_ID"))) {
                found = step;
            }
        }
        return found;
    }

    /** Documents of one kind, newest first. */
    static List<Map<String, Object>> newestFirst(Store store, String kind) {
        List<Map<String, Object>> list;
        synchronized (store.table(TABLE)) {
            list = store.table(TABLE).stream().filter(doc -> kind.equals(doc.get("KIND"))).collect(Collectors.toList());
        }
        list.sort((a, b) -> s(b, "CJSJ").compareTo(s(a, "CJSJ")));
        return list;
    }

    static boolean stopped(Map<String, Object> doc) {
        return "1".equals(doc.get("STATE_STOP"));
    }

    /** A list row: the document's own fields (strings only) and OPERATE "1" while it is new to the caller. */
    static Map<String, Object> row(Map<String, Object> doc, Store.User user) {
        Map<String, Object> row = Store.row();
        for (Map.Entry<String, Object> entry : doc.entrySet()) {
            if (entry.getValue() instanceof String && !INTERNAL.contains(entry.getKey())) {
                row.put(entry.getKey(), entry.getValue());
            }
        }
        row.put("OPERATE", unread(doc).contains(user.CONTACTS_ID) ? "1" : "0");
        return row;
    }

    static List<Map<String, Object>> stepRows(List<Map<String, Object>> steps) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> step : steps) {
            Map<String, Object> row = Store.row();
            for (Map.Entry<String, Object> entry : step.entrySet()) {
                if (entry.getValue() instanceof String && !"GROUP".equals(entry.getKey())) {
                    row.put(entry.getKey(), entry.getValue());
                }
            }
            row.put("PROCESS_NAME", processName(step));
            rows.add(row);
        }
        return rows;
    }

    /** The type the detail screens switch on: WJLX, or for a form (WJLX "2") its ZFB_DJTYPE 1–4. */
    static String djType(Map<String, Object> doc) {
        if ("dispatch".equals(doc.get("KIND"))) {
            return s(doc, "DJ_TYPE");
        }
        if ("superior".equals(doc.get("KIND"))) {
            return s(doc, "WJTYPE");
        }
        return "2".equals(s(doc, "WJLX")) && !s(doc, "ZFB_DJTYPE").isEmpty() ? s(doc, "ZFB_DJTYPE") : s(doc, "WJLX");
    }

    private static String processName(Map<String, Object> step) {
        switch (s(step, "GROUP")) {
            case "sh":
                return "审核";
            case "qp":
                return "批示";
            case "lz":
                return "流转";
            case "reader":
                return "下发";
            default:
                return "签批";
        }
    }

    @SuppressWarnings("unchecked")
    static List<String> unread(Map<String, Object> doc) {
        return (List<String>) doc.computeIfAbsent("UNREAD", k -> new ArrayList<>());
    }

    /** Marks the document new for that user (OPERATE "1" in their lists). */
    static void touch(Map<String, Object> doc, String userId) {
        if (!userId.isEmpty() && !unread(doc).contains(userId)) {
            unread(doc).add(userId);
        }
    }

    /** The user has opened the document: it is no longer new, their steps are examined; opening the PDF
     * (`pdf`) also counts as reading it for circulation. */
    static void markRead(Map<String, Object> doc, Store.User user, boolean pdf) {
        unread(doc).remove(user.CONTACTS_ID);
        for (Map<String, Object> step : steps(doc)) {
            if (user.CONTACTS_ID.equals(step.get("USER_ID"))) {
                step.put("EXAMINE", "Y");
                if (pdf && "lz".equals(step.get("GROUP")) && "0".equals(step.get("FLOW"))) {
                    step.put("FLOW", "2");
                    step.put("SIGNTIME", ShellEndpoints.now());
                }
            }
        }
    }

    /** A new step for the user (name and unit from the address book when known); it makes the document new
     * for them. */
    static Map<String, Object> newStep(Store store, String group, String userId, String name, String orgId) {
        Store.User user = store.userById(userId);
        Store.Org org = store.org(user != null && orgId.isEmpty() ? user.ORG_ID : orgId);
        String now = ShellEndpoints.now();
        return Store.row("ID", "s" + store.newId(), "GROUP", group, "USER_ID", userId,
                "NAME", user != null ? user.NAME : name, "ORG_ID", org != null ? org.ID : orgId,
                "ORG_NAME", org != null ? org.NAME : "", "PROCESS_STATUS", "03", "FLOW", "0", "EXAMINE", "N",
                "CREATE_TIME", now, "WS_TIME", now, "UPDATE_TIME", "", "REASON", "", "SEND_MSG", "0", "SEND_TYPE", "0");
    }

    /** Adds people given as "uid=name:orgId,…" to a group (each once); returns how many were added. */
    static int addPeople(Store store, Map<String, Object> doc, String group, String newUsers, String msgUsers) {
        List<String> sms = csv(msgUsers);
        int added = 0;
        for (String entry : csv(newUsers)) {
            int eq = entry.indexOf('=');
            int colon = entry.lastIndexOf(':');
            String userId = (eq < 0 ? entry : entry.substring(0, eq)).trim();
            String name = eq < 0 ? "" : entry.substring(eq + 1, colon > eq ? colon : entry.length());
            String orgId = colon > eq ? entry.substring(colon + 1) : "";
            if (userId.isEmpty() || lastStep(doc, group, userId) != null && isPending(lastStep(doc, group, userId))) {
                continue;
            }
            Map<String, Object> step = newStep(store, group, userId, name, orgId);
            step.put("SEND_MSG", sms.contains(userId) ? "1" : "0");
            step.put("SEND_TYPE", "qp".equals(group) ? "0" : "1");
            steps(doc).add(step);
            touch(doc, userId);
            added++;
        }
        return added;
    }

    static void decide(Map<String, Object> step, String status, String reason) {
        step.put("PROCESS_STATUS", status);
        step.put("REASON", reason);
        step.put("UPDATE_TIME", ShellEndpoints.now());
        step.put("SIGNTIME", ShellEndpoints.now());
        step.put("EXAMINE", "Y");
    }

    /** Whether the step still waits for its person: a review, an instruction or a dispatch signature not
     * given yet, a circulation or distribution not yet read or signed. */
    static boolean isPending(Map<String, Object> step) {
        switch (s(step, "GROUP")) {
            case "sh":
                return "01".equals(step.get("PROCESS_STATUS"));
            case "qp":
            case "rylx":
                return !"04".equals(step.get("PROCESS_STATUS"));
            case "lz":
                return "0".equals(step.get("FLOW"));
            default:
                return "0".equals(step.get("FLOW")) && !"Y".equals(step.get("EXAMINE"));
        }
    }

    private static List<Map<String, Object>> withdrawable(Map<String, Object> doc, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> step : steps(doc)) {
            boolean review = "sh".equals(step.get("GROUP"));
            if (isPending(step) && ("1".equals(type) ? review : !review)) {
                list.add(step);
            }
        }
        return list;
    }

    /** After a withdrawal: the state that the remaining steps leave the document in. */
    static void afterWithdraw(Map<String, Object> doc) {
        String kind = s(doc, "KIND");
        if ("dispatch".equals(kind)) {
            FolderEndpoints.advance(doc);
            if (group(doc, "rylx").isEmpty()) {
                doc.put("ZT", "0");
            }
            return;
        }
        if ("free".equals(kind)) {
            if (group(doc, "reader").isEmpty()) {
                doc.put("ZT", "0");
            }
            return;
        }
        if (!group(doc, "qp").isEmpty() || !group(doc, "lz").isEmpty()) {
            doc.put("ZT", "3");
            return;
        }
        List<Map<String, Object>> reviews = group(doc, "sh");
        String last = reviews.isEmpty() ? "" : s(reviews.get(reviews.size() - 1), "PROCESS_STATUS");
        doc.put("ZT", "01".equals(last) ? "1" : "02".equals(last) || "04".equals(last) ? "2" : "05".equals(last) ? "4" : "0");
    }

    /** The caller signed the document: their instruction, circulation, passed review, sent dispatch step or
     * distribution is signed. False (nothing changed) when the caller has no such step. */
    private static boolean signBy(Map<String, Object> doc, Store.User user, Map<String, Object> hb) {
        String now = ShellEndpoints.now();
        boolean signed = false;
        for (Map<String, Object> step : steps(doc)) {
            if (!user.CONTACTS_ID.equals(step.get("USER_ID"))) {
                continue;
            }
            String group = s(step, "GROUP");
            if ("qp".equals(group) || "rylx".equals(group) && "03".equals(step.get("PROCESS_STATUS"))) {
                step.put("PROCESS_STATUS", "04");
            } else if ("sh".equals(group) && ("02".equals(step.get("PROCESS_STATUS")) || "04".equals(step.get("PROCESS_STATUS")))) {
                step.put("PROCESS_STATUS", "04");
            } else if (!"lz".equals(group) && !"reader".equals(group)) {
                continue;
            }
            step.put("FLOW", "1");
            step.put("EXAMINE", "Y");
            step.put("UPDATE_TIME", now);
            step.put("SIGNTIME", now);
            step.put("HB", hb);
            signed = true;
        }
        if (!signed) {
            return false;
        }
        doc.put("QPSJ", now);
        if ("dispatch".equals(doc.get("KIND"))) {
            FolderEndpoints.advance(doc);
        }
        touch(doc, s(doc, "CJRID"));
        return true;
    }

    static Map<String, Object> deleteDoc(Store store, BackendServer.Call call, String djid) {
        Map<String, Object> doc = doc(store, djid);
        if (doc == null) {
            return BackendServer.result(false, "文件不存在");
        }
        if (!call.user.CONTACTS_ID.equals(doc.get("CJRID"))) {
            return BackendServer.result(false, "只能删除自己创建的文件");
        }
        store.table(TABLE).remove(doc);
        for (Map<String, Object> folder : store.table(FolderEndpoints.FOLDERS)) {
            FolderEndpoints.folderDocs(folder).remove(djid);
        }
        return BackendServer.result(true, "删除成功");
    }

    // ---- filters ----

    static List<String> csv(String value) {
        List<String> list = new ArrayList<>();
        for (String part : value.split(",")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    /** An empty criterion matches everything. */
    static boolean inCsv(String criterion, String value) {
        return csv(criterion).isEmpty() || csv(criterion).contains(value);
    }

    static boolean has(Map<String, Object> doc, String key, String search) {
        return search.trim().isEmpty() || s(doc, key).contains(search.trim());
    }

    /** Compares the day of a "yyyy-MM-dd HH:mm:ss" time with optional start and end days (inclusive). */
    static boolean inDates(String time, String start, String end) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return (start.trim().isEmpty() || day.compareTo(start.trim().substring(0, Math.min(10, start.trim().length()))) >= 0)
                && (end.trim().isEmpty() || day.compareTo(end.trim().substring(0, Math.min(10, end.trim().length()))) <= 0);
    }

    /** The received documents' state criterion: 1 under review, 3 in instruction/circulation, 2 done (review
     * passed or completed); also 0 draft and 4 rejected. */
    private static boolean statusMatches(String criterion, Map<String, Object> doc) {
        List<String> wanted = csv(criterion);
        if (wanted.isEmpty()) {
            return true;
        }
        String zt = s(doc, "ZT");
        for (String status : wanted) {
            if ("2".equals(status) ? stopped(doc) || "2".equals(zt)
                    : "3".equals(status) ? "3".equals(zt) && !stopped(doc) : status.equals(zt) && !stopped(doc)) {
                return true;
            }
        }
        return false;
    }

    // ---- seed and PDFs ----

    /** Loads the seeded documents and folders, filling in steps and making each document's PDFs. */
    @SuppressWarnings("unchecked")
    private static void seed(BackendServer backend) throws IOException {
        Store store = backend.store;
        Gson gson = new Gson();
        if (store.seed.has("documents")) {
            for (Object o : gson.fromJson(store.seed.get("documents"), List.class)) {
                Map<String, Object> doc = (Map<String, Object>) o;
                List<Map<String, Object>> seededSteps = (List<Map<String, Object>>) doc.remove("STEPS");
                List<String> attachments = (List<String>) doc.remove("FUJIAN");
                doc.put("ID", s(doc, "DJID"));
                for (String key : new String[]{"ZT", "STATE_STOP"}) {
                    doc.putIfAbsent(key, "0");
                }
                Store.User creator = store.userById(s(doc, "CJRID"));
                if (creator != null) {
                    doc.putIfAbsent("CJR", creator.NAME);
                }
                if (seededSteps != null) {
                    for (Map<String, Object> seeded : seededSteps) {
                        Map<String, Object> step = newStep(store, s(seeded, "GROUP"), s(seeded, "USER_ID"), "", "");
                        step.putAll(seeded);
                        step.put("WS_TIME", s(step, "CREATE_TIME"));
                        if ("rylx".equals(step.get("GROUP"))) {
                            step.put("BUSINESS_ID", s(doc, "DJID"));
                            step.put("TYPE", s(doc, "DJ_TYPE"));
                            step.put("CREATER_ID", s(doc, "CJRID"));
                            step.put("RYLXSX", String.valueOf(11 - Integer.parseInt(s(step, "RYLX"))));
                        }
                        steps(doc).add(step);
                    }
                }
                DocumentPdfs.makeFiles(backend, doc, attachments == null ? new ArrayList<>() : attachments);
                store.table(TABLE).add(doc);
            }
        }
        if (store.seed.has("folders")) {
            for (Object o : gson.fromJson(store.seed.get("folders"), List.class)) {
                Map<String, Object> folder = (Map<String, Object>) o;
                folder.put("ID", s(folder, "folder_ID"));
                store.table(FolderEndpoints.FOLDERS).add(folder);
            }
        }
    }
}
