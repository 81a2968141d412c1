/*
 * Part of the backend stand-in (see BackendServer): the integrated platform's task management (url_name
 * integrated): its token, the user's role, tasks and their split into children, requirements (leader, unit,
 * person, report type, reminders, due date), issuing, received plans (claim, split, issue), reports with
 * pictures and progress, the progress overview and the cadres' duty list.
 *
 * Every task and plan is one record of the table "tasks" (a tree by parentId; seeded from seed.json "tasks"):
 * - kind "task" (made by the one who launches) or "plan" (made by a receiver when he splits or hands on what
 *   he received); taskType "5" annual, "6" temporary; creatorId made it; dept the unit a root was made for.
 * - requirement: inchargeOfLeadership (a leader), respDept / respChildDept (units), respLeadership (the person
 *   responsible), reportType "1" none / "2" periodic with reportCycleInterval "1" day / "2" week / "3" month,
 *   remindType (csv of reminder ids), doneTime, requirement, standard; inSession once it is saved.
 * - send true once issued to respLeadership; status "1" issued, "3" claimed, "4" handed on (split and issued,
 *   or issued directly) by its receiver. progress: the last reported progress (0..100).
 * Reports are in "taskReports" (planId, userId, name, content, coordinateProblem, progress, fileList).
 * Every call needs the integrated token (Authorization) that api/user/nocode_token gave the signed-in user.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class TaskEndpoints {

    static final String TASKS = "tasks";
    static final String REPORTS = "taskReports";
    static final String TOKENS = "integratedTokens";
    private static final Object LOCK = new Object();
    private static final String[][] REMINDERS = {{"1", "接收提醒"}, {"2", "未汇报提醒"}};
    private static final String[][] CYCLES = {{"1", "按天汇报"}, {"2", "按周汇报"}, {"3", "按月汇报"}};

    private TaskEndpoints() {
    }

    /** Every task call works on the tree at once, so they run one at a time, and each needs the integrated token. */
    private static void route(BackendServer backend, String path, BackendServer.Handler handler) {
        backend.route(path, false, call -> {
            synchronized (LOCK) {
                Map<String, Object> token = call.authorization.isEmpty() ? null : backend.store.record(TOKENS, call.authorization);
                if (token == null || !call.user.CONTACTS_ID.equals(token.get("USER_ID"))) {
                    Map<String, Object> answer = BackendServer.result(false, "未授权，请重新进入任务管理");
                    answer.put("code", 401);
                    return answer;
                }
                return handler.handle(call);
            }
        });
    }

    /** A piece's requirement form, its saving, and its saving with issuing: the task and the plan routes alike. */
    private static void requirementRoutes(BackendServer backend, Tree tree, String idKey, String formPath, String savePath,
                                          String submitPath) {
        route(backend, formPath, call -> tree.requirementForm(call.param(idKey), call.user));
        route(backend, savePath, call -> {
            JsonObject body = Tree.json(call);
            return tree.saveRequirement(Tree.str(body, idKey), body, call.user, false);
        });
        route(backend, submitPath, call -> {
            JsonObject body = Tree.json(call);
            return tree.saveRequirement(Tree.str(body, idKey), body, call.user, true);
        });
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        JsonObject seed = store.seed.getAsJsonObject("tasks");
        Gson gson = new Gson();
        for (JsonElement item : seed.getAsJsonArray("items")) {
            Map<String, Object> node = Store.row("kind", "task", "parentId", "", "status", "", "send", false,
                    "inSession", false, "progress", 0, "createTime", ShellEndpoints.now());
            for (Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                node.put(e.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() ? (Object) v.getAsBoolean()
                        : v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsInt() : v.getAsString());
            }
            node.putIfAbsent("updateTime", node.get("createTime"));
            store.table(TASKS).add(node);
        }
        for (JsonElement report : seed.getAsJsonArray("reports")) {
            Map<String, Object> row = Store.row("ID", store.newId(), "fileList", new ArrayList<>());
            for (Map.Entry<String, JsonElement> e : report.getAsJsonObject().entrySet()) {
                row.put(e.getKey(), e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isNumber()
                        ? (Object) e.getValue().getAsInt() : e.getValue().getAsString());
            }
            store.table(REPORTS).add(row);
        }
        Tree tree = new Tree(store, seed);

        // The integrated platform's token for the signed-in user's own phone (no SMS code: the session vouches).
        backend.route("api/user/nocode_token", false, call -> {
            if (!call.user.CELLPHONE.equals(call.param("mobile"))) {
                return BackendServer.result(false, "手机号与登录用户不符");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            store.table(TOKENS).add(Store.row("ID", token, "USER_ID", call.user.CONTACTS_ID, "CID", call.param("cId")));
            return BackendServer.data(Store.row("token", token));
        });

        route(backend, "api/task/operate/userRoles", call -> BackendServer.data(tree.role(call.user)));

        // The units a temporary task can be made for: the user's own and the one above it.
        route(backend, "api/task/operate/deptsAndTaskTypes", call -> {
            String role = tree.role(call.user);
            if (role == null || !(role.contains("B") || role.contains("D"))) {
                return BackendServer.ok();
            }
            List<Map<String, Object>> depts = new ArrayList<>();
            for (String id : tree.ownUnits(call.user)) {
                depts.add(Store.row("id", id, "name", tree.unitName(id)));
            }
            return BackendServer.data(Store.row("depts", depts));
        });

        // ---- The unit, person and leader pickers ----

        route(backend, "api/task/operate/deptTypes", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("unitTypes")) {
                JsonObject type = e.getAsJsonObject();
                rows.add(Store.row("id", type.get("id").getAsString(), "name", type.get("name").getAsString(),
                        "companyId", type.get("id").getAsString(), "hasChildren", type.getAsJsonArray("depts").size() > 0));
            }
            return BackendServer.data(rows);
        });
        route(backend, "api/task/operate/deptType/{companyId}/depts", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("unitTypes")) {
                JsonObject type = e.getAsJsonObject();
                if (type.get("id").getAsString().equals(call.param("companyId"))) {
                    for (JsonElement dept : type.getAsJsonArray("depts")) {
                        rows.add(tree.unitRow(dept.getAsString(), call.param("companyId")));
                    }
                }
            }
            return BackendServer.data(rows);
        });
        route(backend, "api/task/operate/respDept/{deptId}/children", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Org org : store.orgs) {
                if (org.PID.equals(call.param("deptId"))) {
                    rows.add(tree.unitRow(org.ID, call.param("deptId")));
                }
            }
            return BackendServer.data(rows);
        });
        route(backend, "api/task/operate/respPeople/{deptId}", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User user : store.users) {
                if (tree.inUnit(user, call.param("deptId"))) {
                    rows.add(Store.row("id", user.CONTACTS_ID, "name", user.NAME));
                }
            }
            return BackendServer.data(rows);
        });
        route(backend, "api/task/operate/respLeader/{taskType}", call -> {
            JsonArray leaders = seed.getAsJsonObject("leaders").getAsJsonArray(call.param("taskType"));
            return BackendServer.data(leaders == null ? new ArrayList<>() : gson.fromJson(leaders, List.class));
        });

        // ---- Launching: a new task, its split, the requirement of each piece, issuing ----

        // A new root (TaskSplitBean: dept, name, type, taskList of {taskName, taskList}) or, with an id, the
        // split of an existing task (YearTaskSplitUpdateBean: id, type, taskList of {id, taskName, taskList}).
        route(backend, "api/task/operate/addDecomposedTask", call -> {
            JsonObject body = Tree.json(call);
            String id = Tree.str(body, "id");
            Map<String, Object> root;
            if (!id.isEmpty()) {
                root = store.record(TASKS, id);
                if (root == null || !tree.mayEdit(root, call.user)) {
                    return BackendServer.result(false, "任务不存在");
                }
            } else {
                String name = Tree.str(body, "name").trim();
                String type = Tree.str(body, "type");
                String role = tree.role(call.user);
                if (name.isEmpty()) {
                    return BackendServer.result(false, "请添加任务名称");
                }
                if (role == null || !("6".equals(type) ? role.contains("B") || role.contains("D") : "5".equals(type) && role.contains("A"))) {
                    return BackendServer.result(false, "无新建任务权限");
                }
                if (!tree.ownUnits(call.user).contains(Tree.str(body, "dept"))) {
                    return BackendServer.result(false, "请选择任务所属单位");
                }
                root = tree.newNode("task", name, null, call.user, type);
                root.put("dept", Tree.str(body, "dept"));
            }
            String problem = tree.split(root, body.getAsJsonArray("taskList"), "taskList", "taskName", "task", call.user);
            if (problem != null) {
                return BackendServer.result(false, problem);
            }
            return BackendServer.data(root.get("ID"));
        });

        // Annual tasks to pass on: those the user distributes (owner) and those issued to him, with their pieces.
        route(backend, "api/task/operate/assignTasklist", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> node : tree.all()) {
                boolean owner = Tree.s(node, "parentId").isEmpty() && call.user.CONTACTS_ID.equals(node.get("creatorId"));
                boolean issued = Tree.sent(node) && call.user.CONTACTS_ID.equals(node.get("respLeadership"));
                if ("5".equals(node.get("taskType")) && (owner || issued)) {
                    List<Map<String, Object>> children = new ArrayList<>();
                    for (Map<String, Object> child : tree.children(node)) {
                        children.add(Store.row("id", child.get("ID"), "name", child.get("name"), "send", Tree.sent(child),
                                "owner", call.user.CONTACTS_ID.equals(child.get("creatorId"))));
                    }
                    rows.add(Store.row("id", node.get("ID"), "name", node.get("name"), "owner", owner, "children", children));
                }
            }
            return BackendServer.data(rows);
        });

        route(backend, "api/task/operate/decomposeTree/{taskId}", call -> tree.splitTree(call.param("taskId"), call.user));
        route(backend, "api/task/operate/deleteTaskAndChildren/{taskId}", call -> tree.delete(call.param("taskId"), call.user));

        // The pieces to issue: the children named, or else every piece not issued yet that has no pieces itself.
        route(backend, "api/task/operate/distributeList/{taskId}", call -> {
            Map<String, Object> task = store.record(TASKS, call.param("taskId"));
            if (task == null || !tree.mayEdit(task, call.user)) {
                return BackendServer.result(false, "任务不存在");
            }
            List<Map<String, Object>> pieces = new ArrayList<>();
            if (!call.param("childIds").isEmpty()) {
                for (String childId : call.param("childIds").split(",")) {
                    Map<String, Object> child = store.record(TASKS, childId.trim());
                    if (child != null && task.get("ID").equals(child.get("parentId")) && !Tree.sent(child)) {
                        pieces.add(child);
                    }
                }
            } else {
                pieces = tree.unsentLeaves(task, call.user);
            }
            return BackendServer.data(Store.row("children", tree.sessionRows(pieces)));
        });

        requirementRoutes(backend, tree, "taskId", "api/task/operate/taskRequirement/{taskId}",
                "api/task/operate/addTaskRequirement", "api/task/operate/addAndSubmitTaskRequirement");

        // Issues every piece under the root whose requirement is saved and that is not issued yet.
        route(backend, "api/task/operate/submitBatchTaskRequirement/{rootTaskId}", call -> {
            Map<String, Object> root = store.record(TASKS, call.param("rootTaskId"));
            if (root == null || !tree.mayEdit(root, call.user)) {
                return BackendServer.result(false, "任务不存在");
            }
            int issued = 0;
            for (Map<String, Object> node : tree.subtree(root)) {
                if (Tree.bool(node, "inSession") && !Tree.sent(node) && call.user.CONTACTS_ID.equals(node.get("creatorId"))) {
                    tree.issue(node);
                    issued++;
                }
            }
            return issued == 0 ? BackendServer.result(false, "没有可提交的任务") : BackendServer.data(root.get("ID"));
        });

        // ---- What I launched ----

        route(backend, "api/task/operate/mySendTaskList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> all = tree.all();
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> top = all.get(i);
                boolean myRoot = Tree.s(top, "parentId").isEmpty() && call.user.CONTACTS_ID.equals(top.get("creatorId"));
                boolean myReceived = Tree.sent(top) && call.user.CONTACTS_ID.equals(top.get("respLeadership"));
                if (!myRoot && !myReceived || !call.param("type").isEmpty() && !call.param("type").equals(top.get("taskType"))) {
                    continue;
                }
                List<Map<String, Object>> children = new ArrayList<>();
                boolean named = Tree.s(top, "name").contains(call.param("name"));
                for (Map<String, Object> node : tree.subtree(top)) {
                    if (node != top && Tree.sent(node) && call.user.CONTACTS_ID.equals(node.get("creatorId"))) {
                        children.add(Store.row("id", node.get("ID"), "name", node.get("name"), "taskType", node.get("taskType"),
                                "taskOrPlan", node.get("kind")));
                        named |= Tree.s(node, "name").contains(call.param("name"));
                    }
                }
                if (named && (myRoot && (Tree.sent(top) || !children.isEmpty()) || myReceived && !children.isEmpty())) {
                    rows.add(Store.row("id", top.get("ID"), "name", top.get("name"), "taskType", top.get("taskType"),
                            "taskOrPlan", top.get("kind"), "children", children));
                }
            }
            return BackendServer.data(rows);
        });

        route(backend, "api/task/operate/myTaskDetail/{taskOrPlan}/{id}", call -> {
            Map<String, Object> node = store.record(TASKS, call.param("id"));
            Map<String, Object> belong = store.record(TASKS, call.param("beLongTaskId"));
            if (node == null || !call.param("taskOrPlan").equals(node.get("kind")) || belong == null) {
                return BackendServer.result(false, "任务不存在");
            }
            return BackendServer.data(Store.row("beLongTaskId", belong.get("ID"), "beLongTaskName", belong.get("name"),
                    "progress", Tree.progress(node), "respLeadership", node.get("respLeadership"),
                    "respLeadershipName", tree.userName(Tree.s(node, "respLeadership")), "respDept", node.get("respDept"),
                    "respDeptName", tree.unitName(Tree.s(node, "respDept")),
                    "position", tree.position(Tree.s(node, "respLeadership")), "status", node.get("status")));
        });
        // The reports on the piece and on whatever its receivers made of it, newest first.
        route(backend, "api/task/operate/myTaskDetail/{id}/reportList", call -> {
            Map<String, Object> node = store.record(TASKS, call.param("id"));
            return node == null ? BackendServer.result(false, "任务不存在")
                    : Store.page(tree.reports(tree.subtree(node), ""), call.intParam("pageNum", 1), 10);
        });

        route(backend, "api/task/operate/myTaskDetailRequirement/{planId}", call -> {
            Map<String, Object> node = store.record(TASKS, call.param("planId"));
            return node == null ? BackendServer.result(false, "任务不存在") : BackendServer.data(tree.requirementView(node));
        });

        // ---- What I received ----

        // "0": still to do (not claimed, or claimed and to be handed on by one who may); "1": handled.
        route(backend, "api/task/operate/processedTask/{processedType}", call -> {
            boolean mayHandOn = !"C".equals(tree.role(call.user));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> node : tree.received(call.user)) {
                String status = Tree.s(node, "status");
                boolean pending = "1".equals(status) || "3".equals(status) && mayHandOn;
                if (pending == "0".equals(call.param("processedType")) && Tree.s(node, "name").contains(call.param("name"))) {
                    rows.add(tree.listRow(node));
                }
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });

        route(backend, "api/task/operate/acceptTask/{id}", call -> {
            Map<String, Object> node = store.record(TASKS, call.param("id"));
            if (node == null || !Tree.sent(node) || !call.user.CONTACTS_ID.equals(node.get("respLeadership"))) {
                return BackendServer.result(false, "无权认领此任务");
            }
            if (!"1".equals(node.get("status"))) {
                return BackendServer.result(false, "任务已认领");
            }
            node.put("status", "3");
            node.put("updateTime", ShellEndpoints.now());
            return BackendServer.result(true, "认领成功");
        });

        route(backend, "api/plan/myTaskPlanDetail/{id}", call -> {
            Map<String, Object> node = store.record(TASKS, call.param("id"));
            if (node == null) {
                return BackendServer.result(false, "任务不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> piece : tree.subtree(node)) {
                if (piece != node && Tree.sent(piece) && call.user.CONTACTS_ID.equals(piece.get("creatorId"))) {
                    list.add(Store.row("id", piece.get("ID"), "name", piece.get("name")));
                }
            }
            return BackendServer.data(Store.row("name", node.get("name"), "from", tree.userName(Tree.s(node, "issuerId")),
                    "fromDept", tree.userUnitName(Tree.s(node, "issuerId")), "list", list));
        });

        route(backend, "api/plan/hasDecomposeList/{id}", call -> tree.splitTree(call.param("id"), call.user));
        route(backend, "api/plan/deletePlan/{id}", call -> tree.delete(call.param("id"), call.user));

        // MyReceiveSplitUpdateBean: id and planList of {id, name, respLeadership, planList}.
        route(backend, "api/plan/addDecomposedPlan", call -> {
            JsonObject body = Tree.json(call);
            Map<String, Object> node = store.record(TASKS, Tree.str(body, "id"));
            if (node == null || !tree.mayEdit(node, call.user)) {
                return BackendServer.result(false, "任务不存在");
            }
            // A null list (the app sends one when nothing was added) is an empty one: nothing to split into.
            JsonArray planList = body.get("planList") instanceof JsonArray ? body.getAsJsonArray("planList") : new JsonArray();
            if (planList.size() == 0) {
                return BackendServer.result(false, "请先拆分任务");
            }
            String problem = tree.split(node, planList, "planList", "name", "plan", call.user);
            return problem != null ? BackendServer.result(false, problem) : BackendServer.data(node.get("ID"));
        });

        route(backend, "api/plan/assignPlanlist/{id}", call -> {
            Map<String, Object> node = store.record(TASKS, call.param("id"));
            if (node == null || !tree.mayEdit(node, call.user)) {
                return BackendServer.result(false, "任务不存在");
            }
            List<Map<String, Object>> pieces = new ArrayList<>();
            for (Map<String, Object> leaf : tree.unsentLeaves(node, call.user)) {
                if (leaf != node) {
                    pieces.add(leaf);
                }
            }
            return BackendServer.data(tree.sessionRows(pieces));
        });

        requirementRoutes(backend, tree, "id", "api/plan/planRequirement/{id}",
                "api/plan/addPlanRequirement", "api/plan/addAndSubmitPlanRequirement");

        route(backend, "api/plan/batchSavePlanRequirement", call -> {
            List<Map<String, Object>> plans = new ArrayList<>();
            for (String id : call.param("planIds").split(",")) {
                Map<String, Object> plan = store.record(TASKS, id.trim());
                if (plan == null || !call.user.CONTACTS_ID.equals(plan.get("creatorId")) || Tree.sent(plan)) {
                    return BackendServer.result(false, "任务不存在或已下发");
                }
                if (!Tree.bool(plan, "inSession")) {
                    return BackendServer.result(false, "请确定全部任务已编辑完成");
                }
                plans.add(plan);
            }
            for (Map<String, Object> plan : plans) {
                tree.issue(plan);
            }
            return BackendServer.result(true, "下发成功");
        });

        // ---- Reports ----

        route(backend, "api/task/operate/myTaskPlanReportList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> node : tree.received(call.user)) {
                if (!"1".equals(node.get("status")) && Tree.s(node, "name").contains(call.param("name"))) {
                    rows.add(tree.listRow(node));
                }
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });
        route(backend, "api/task/operate/myTaskPlanReportDetail/{id}", call -> {
            Map<String, Object> node = tree.claimed(call.param("id"), call.user);
            if (node == null) {
                return BackendServer.result(false, "任务不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("name", Tree.s(node, "name"));
            detail.put("from", tree.userName(Tree.s(node, "issuerId")));
            detail.put("fromDept", tree.userUnitName(Tree.s(node, "issuerId")));
            detail.put("type", Tree.s(node, "taskType"));
            detail.put("reportProgress", String.valueOf(Tree.progress(node)));
            return BackendServer.data(detail);
        });
        route(backend, "api/task/operate/myReportList/{id}", call -> {
            Map<String, Object> node = tree.claimed(call.param("id"), call.user);
            return node == null ? BackendServer.result(false, "任务不存在")
                    : Store.page(tree.reports(Arrays.asList(node), ""), call.intParam("pageNum", 1), 10);
        });
        // A progress report: progress must go up (at most 100); pictures come as parts "files".
        route(backend, "api/task/operate/addMyReport", call -> {
            Map<String, Object> node = tree.claimed(call.param("taskPlanId"), call.user);
            if (node == null) {
                return BackendServer.result(false, "任务不存在或未认领");
            }
            int progress;
            try {
                progress = Integer.parseInt(call.param("progress").trim());
            } catch (NumberFormatException e) {
                return BackendServer.result(false, "请填写汇报进度");
            }
            if (progress <= Tree.progress(node) || progress > 100) {
                return BackendServer.result(false, "请填写合法任务进度");
            }
            if (call.param("name").trim().isEmpty() || call.param("content").trim().isEmpty()) {
                return BackendServer.result(false, "请填写汇报标题和内容");
            }
            List<Map<String, Object>> files = new ArrayList<>();
            for (File file : call.allFiles) {
                files.add(Store.row("fileUrl", backend.fileUrl(file), "thumbnailUrl", backend.fileUrl(file)));
            }
            store.table(REPORTS).add(Store.row("ID", store.newId(), "planId", node.get("ID"), "userId", call.user.CONTACTS_ID,
                    "name", call.param("name").trim(), "content", call.param("content").trim(),
                    "coordinateProblem", call.param("coordinateProblem"), "progress", progress,
                    "updateTime", ShellEndpoints.now(), "fileList", files));
            node.put("progress", progress);
            node.put("updateTime", ShellEndpoints.now());
            return BackendServer.result(true, "汇报成功");
        });

        // ---- Overview (任务明晰) and cadres' duties ----

        route(backend, "api/task/yearTaskListPage", call -> {
            String role = tree.role(call.user);
            if (role == null || !(role.contains("A") || role.contains("D"))) {
                return BackendServer.result(false, "无权查看任务明晰");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> all = tree.all();
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> node = all.get(i);
                String day = Tree.s(node, "createTime");
                if (Tree.sent(node) && Tree.s(node, "name").contains(call.param("taskName"))
                        && (call.param("taskType").isEmpty() || call.param("taskType").equals(node.get("taskType")))
                        && (call.param("deptId").isEmpty() || call.param("deptId").equals(node.get("respDept"))
                        || call.param("deptId").equals(node.get("respChildDept")))
                        && (call.param("startTime").isEmpty() || day.compareTo(call.param("startTime")) >= 0)
                        && (call.param("endTime").isEmpty() || day.substring(0, 10).compareTo(call.param("endTime")) <= 0)) {
                    rows.add(Store.row("id", node.get("ID"), "name", node.get("name"), "type", node.get("taskType"),
                            "updateTime", node.get("updateTime"), "createTime", node.get("createTime")));
                }
            }
            return Store.page(rows, call.intParam("pageNum", 1), 10);
        });
        route(backend, "api/task/yearTaskReportList", call -> {
            Map<String, Object> node = store.record(TASKS, call.param("taskPlanId"));
            if (node == null) {
                return BackendServer.result(false, "任务不存在");
            }
            List<Map<String, Object>> pieces = new ArrayList<>();
            for (Map<String, Object> piece : tree.subtree(node)) {
                if (call.param("respDept").isEmpty() || call.param("respDept").equals(piece.get("respDept"))) {
                    pieces.add(piece);
                }
            }
            Map<String, Object> answer = Store.page(tree.reports(pieces, call.param("respPeopleId")), call.intParam("pageNum", 1), 10);
            String person = Tree.s(node, "respLeadership");
            answer.put("reportName", node.get("name"));
            answer.put("reportProgress", String.valueOf(Tree.progress(node)));
            answer.put("userName", tree.userName(person));
            answer.put("deptName", tree.unitName(Tree.s(node, "respDept")));
            answer.put("position", tree.position(person));
            return answer;
        });
        route(backend, "api/task/performanceTaskPlanList", call -> {
            Store.User person = store.userById(call.param("userId"));
            if (person == null) {
                return BackendServer.result(false, "人员不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> node : tree.received(person)) {
                rows.add(Store.row("id", node.get("ID"), "name", node.get("name"), "reportProgress", String.valueOf(Tree.progress(node))));
            }
            Map<String, Object> answer = Store.page(rows, call.intParam("pageNum", 1), 10);
            answer.put("userName", person.NAME);
            answer.put("deptName", tree.unitName(call.param("deptId").isEmpty() ? person.ORG_ID : call.param("deptId")));
            answer.put("position", tree.position(person.CONTACTS_ID));
            return answer;
        });
    }

    /** The tree of tasks and plans with the seeded roles, leaders and units, and the rules on them. */
    static final class Tree {
        private final Store store;
        private final JsonObject seed;

        Tree(Store store, JsonObject seed) {
            this.store = store;
            this.seed = seed;
        }

        static String s(Map<String, Object> map, String key) {
            Object value = map == null ? null : map.get(key);
            return value == null ? "" : String.valueOf(value);
        }

        static boolean bool(Map<String, Object> map, String key) {
            return Boolean.TRUE.equals(map.get(key));
        }

        static boolean sent(Map<String, Object> node) {
            return bool(node, "send");
        }

        static int progress(Map<String, Object> node) {
            Object value = node.get("progress");
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        static JsonObject json(BackendServer.Call call) {
            JsonObject body = call.json.trim().isEmpty() ? null : new Gson().fromJson(call.json, JsonObject.class);
            return body == null ? new JsonObject() : body;
        }

        static String str(JsonObject json, String key) {
            JsonElement value = json == null ? null : json.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        List<Map<String, Object>> all() {
            synchronized (store.table(TASKS)) {
                return new ArrayList<>(store.table(TASKS));
            }
        }

        String role(Store.User user) {
            JsonElement role = seed.getAsJsonObject("roles").get(user.CONTACTS_ID);
            return role == null ? null : role.getAsString();
        }

        String position(String userId) {
            JsonElement position = seed.getAsJsonObject("positions").get(userId);
            return position == null ? "" : position.getAsString();
        }

        String userName(String userId) {
            Store.User user = store.userById(userId);
            return user == null ? "" : user.NAME;
        }

        String userUnitName(String userId) {
            Store.User user = store.userById(userId);
            return user == null ? "" : user.ORG_NAME;
        }

        String unitName(String id) {
            Store.Org org = store.org(id);
            if (org != null) {
                return org.NAME;
            }
            for (JsonElement e : seed.getAsJsonArray("unitTypes")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject().get("name").getAsString();
                }
            }
            return "";
        }

        Map<String, Object> unitRow(String orgId, String companyId) {
            boolean hasChildren = false;
            for (Store.Org org : store.orgs) {
                hasChildren |= org.PID.equals(orgId);
            }
            return Store.row("id", orgId, "name", unitName(orgId), "companyId", companyId, "hasChildren", hasChildren);
        }

        /** The user's own unit and the one above it (unless that is the top). */
        List<String> ownUnits(Store.User user) {
            List<String> units = new ArrayList<>();
            units.add(user.ORG_ID);
            Store.Org org = store.org(user.ORG_ID);
            Store.Org parent = org == null ? null : store.org(org.PID);
            if (parent != null && !"0".equals(parent.PID)) {
                units.add(parent.ID);
            }
            return units;
        }

        /** Whether the user works in that unit or in one below it. */
        boolean inUnit(Store.User user, String unitId) {
            for (Store.Org org = store.org(user.ORG_ID); org != null; org = store.org(org.PID)) {
                if (org.ID.equals(unitId)) {
                    return true;
                }
            }
            return false;
        }

        String leaderName(String id) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("leaders").entrySet()) {
                for (JsonElement leader : e.getValue().getAsJsonArray()) {
                    if (leader.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return leader.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
            return null;
        }

        Map<String, Object> root(Map<String, Object> node) {
            Map<String, Object> up = node;
            while (!s(up, "parentId").isEmpty() && store.record(TASKS, s(up, "parentId")) != null) {
                up = store.record(TASKS, s(up, "parentId"));
            }
            return up;
        }

        List<Map<String, Object>> children(Map<String, Object> node) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> other : all()) {
                if (node.get("ID").equals(other.get("parentId"))) {
                    children.add(other);
                }
            }
            return children;
        }

        /** The node and everything below it, parents first. */
        List<Map<String, Object>> subtree(Map<String, Object> node) {
            List<Map<String, Object>> nodes = new ArrayList<>();
            nodes.add(node);
            for (Map<String, Object> child : children(node)) {
                nodes.addAll(subtree(child));
            }
            return nodes;
        }

        /** What was issued to the user, newest first. */
        List<Map<String, Object>> received(Store.User user) {
            List<Map<String, Object>> nodes = new ArrayList<>();
            for (Map<String, Object> node : all()) {
                if (sent(node) && user.CONTACTS_ID.equals(node.get("respLeadership"))) {
                    nodes.add(0, node);
                }
            }
            return nodes;
        }

        /** A node the user received and claimed, or null. */
        Map<String, Object> claimed(String id, Store.User user) {
            Map<String, Object> node = store.record(TASKS, id);
            return node != null && sent(node) && user.CONTACTS_ID.equals(node.get("respLeadership"))
                    && !"1".equals(node.get("status")) ? node : null;
        }

        /** The maker may edit what he made and did not issue; a receiver may split what he claimed. */
        boolean mayEdit(Map<String, Object> node, Store.User user) {
            if (user.CONTACTS_ID.equals(node.get("respLeadership")) && sent(node)) {
                return !"1".equals(node.get("status"));
            }
            return user.CONTACTS_ID.equals(node.get("creatorId"));
        }

        Map<String, Object> newNode(String kind, String name, Map<String, Object> parent, Store.User user, String taskType) {
            Map<String, Object> node = Store.row("ID", store.newId(), "kind", kind, "name", name,
                    "taskType", parent == null ? taskType : parent.get("taskType"),
                    "parentId", parent == null ? "" : parent.get("ID"), "creatorId", user.CONTACTS_ID,
                    "dept", parent == null ? "" : parent.get("dept"), "status", "", "send", false, "inSession", false,
                    "progress", 0, "createTime", ShellEndpoints.now(), "updateTime", ShellEndpoints.now());
            store.table(TASKS).add(node);
            return node;
        }

        /**
         * Adds the pieces listed (two levels: `listKey` lists, `nameKey` names) under the node; a piece with an id is
         * renamed unless it was issued. Pieces not listed stay (they are deleted one by one).
         */
        String split(Map<String, Object> node, JsonArray list, String listKey, String nameKey, String kind, Store.User user) {
            if (list == null) {
                return null;
            }
            for (JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                if (str(item, nameKey).trim().isEmpty()) {
                    return "任务名称不能为空";
                }
                for (JsonElement sub : item.has(listKey) && item.get(listKey).isJsonArray() ? item.getAsJsonArray(listKey) : new JsonArray()) {
                    if (str(sub.getAsJsonObject(), nameKey).trim().isEmpty()) {
                        return "任务名称不能为空";
                    }
                }
            }
            for (JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                Map<String, Object> piece = place(node, item, nameKey, kind, user);
                if (item.has(listKey) && item.get(listKey).isJsonArray()) {
                    for (JsonElement sub : item.getAsJsonArray(listKey)) {
                        Map<String, Object> second = place(piece, sub.getAsJsonObject(), nameKey, kind, user);
                        if (!str(sub.getAsJsonObject(), "respLeadership").isEmpty()) {
                            second.put("respLeadership", str(sub.getAsJsonObject(), "respLeadership"));
                        }
                    }
                }
            }
            return null;
        }

        private Map<String, Object> place(Map<String, Object> parent, JsonObject item, String nameKey, String kind, Store.User user) {
            Map<String, Object> piece = str(item, "id").isEmpty() ? null : store.record(TASKS, str(item, "id"));
            if (piece == null) {
                return newNode(kind, str(item, nameKey).trim(), parent, user, null);
            }
            if (!sent(piece)) {
                piece.put("name", str(item, nameKey).trim());
            }
            return piece;
        }

        /** MyReceiveSplitBean / YearTaskSplitBean: the node's name and its pieces two levels down. */
        Map<String, Object> splitTree(String id, Store.User user) {
            Map<String, Object> node = store.record(TASKS, id);
            if (node == null || !mayEdit(node, user)) {
                return BackendServer.result(false, "任务不存在");
            }
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> child : children(node)) {
                List<Map<String, Object>> seconds = new ArrayList<>();
                for (Map<String, Object> second : children(child)) {
                    seconds.add(Store.row("id", second.get("ID"), "name", second.get("name"), "send", sent(second),
                            "respLeadership", second.get("respLeadership")));
                }
                children.add(Store.row("id", child.get("ID"), "name", child.get("name"), "send", sent(child), "children", seconds));
            }
            Map<String, Object> answer = BackendServer.data(Store.row("parentTask", Store.row("name", node.get("name")),
                    "children", children));
            answer.put("id", node.get("ID"));
            return answer;
        }

        /** Deletes a piece with its own pieces; nothing issued may go. */
        Map<String, Object> delete(String id, Store.User user) {
            Map<String, Object> node = store.record(TASKS, id);
            if (node == null || !user.CONTACTS_ID.equals(node.get("creatorId"))) {
                return BackendServer.result(false, "任务不存在");
            }
            List<Map<String, Object>> nodes = subtree(node);
            for (Map<String, Object> piece : nodes) {
                if (sent(piece)) {
                    return BackendServer.result(false, "任务已下发，不能删除");
                }
            }
            store.table(TASKS).removeAll(nodes);
            return BackendServer.result(true, "删除成功");
        }

        /** The pieces under the node that have no pieces themselves and are not issued (the node itself if it has none). */
        List<Map<String, Object>> unsentLeaves(Map<String, Object> node, Store.User user) {
            List<Map<String, Object>> leaves = new ArrayList<>();
            for (Map<String, Object> piece : subtree(node)) {
                if (!sent(piece) && children(piece).isEmpty() && user.CONTACTS_ID.equals(piece.get("creatorId"))) {
                    leaves.add(piece);
                }
            }
            return leaves;
        }

        List<Map<String, Object>> sessionRows(List<Map<String, Object>> pieces) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> piece : pieces) {
                rows.add(Store.row("id", piece.get("ID"), "name", piece.get("name"), "inSession", bool(piece, "inSession")));
            }
            return rows;
        }

        Map<String, Object> listRow(Map<String, Object> node) {
            return Store.row("id", node.get("ID"), "name", node.get("name"), "status", node.get("status"),
                    "taskType", node.get("taskType"), "updateTime", node.get("updateTime"));
        }

        /** The reports on those pieces (of that person, if named), newest first. */
        List<Map<String, Object>> reports(List<Map<String, Object>> pieces, String userId) {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (store.table(REPORTS)) {
                for (Map<String, Object> report : store.table(REPORTS)) {
                    for (Map<String, Object> piece : pieces) {
                        if (piece.get("ID").equals(report.get("planId")) && (userId.isEmpty() || userId.equals(report.get("userId")))) {
                            rows.add(0, report);
                        }
                    }
                }
            }
            return rows;
        }

        /**
         * The requirement form of a piece (TaskDirectBean / MyReceiveEditBean): `first` with the defaults while none
         * is saved, else what was saved. A received piece is handed on as a new piece, so its form starts afresh.
         * The leader by default is the head of the unit the task was made for; with none the answer says so.
         */
        Map<String, Object> requirementForm(String id, Store.User user) {
            Map<String, Object> node = store.record(TASKS, id);
            if (node == null || !mayEdit(node, user)) {
                return BackendServer.result(false, "任务不存在");
            }
            boolean received = sent(node) && user.CONTACTS_ID.equals(node.get("respLeadership"));
            boolean first = received || !bool(node, "inSession");
            JsonElement head = seed.getAsJsonObject("unitLeaders").get(s(root(node), "dept"));
            if (first && head == null) {
                Map<String, Object> answer = BackendServer.ok();
                answer.put("msg", "查不到单位领导");
                return answer;
            }
            Map<String, Object> parent = received ? node : store.record(TASKS, s(node, "parentId"));
            Map<String, Object> form = Store.row("first", first, "hasParent", parent != null,
                    "parentTaskName", parent == null ? "" : parent.get("name"), "parentId", parent == null ? "" : parent.get("ID"),
                    "beLongTaskId", root(node).get("ID"), "taskId", node.get("ID"), "type", node.get("taskType"));
            String leader = first ? head.getAsString() : s(node, "inchargeOfLeadership");
            form.put("inchargeOfLeadership", leader);
            form.put("inchargeOfLeadershipName", leaderName(leader));
            if (!first) {
                for (String key : new String[]{"respDept", "respLeadership", "requirement", "standard", "doneTime"}) {
                    form.put(key, node.get(key));
                }
                form.put("respDeptName", unitName(s(node, !s(node, "respChildDept").isEmpty() ? "respChildDept" : "respDept")));
                form.put("respLeadershipName", userName(s(node, "respLeadership")));
            }
            form.put("reportTypeList", Arrays.asList(
                    Store.row("id", "1", "check", !first && "1".equals(node.get("reportType"))),
                    Store.row("id", "2", "check", !first && "2".equals(node.get("reportType")))));
            List<Map<String, Object>> cycles = new ArrayList<>();
            for (String[] cycle : CYCLES) {
                cycles.add(Store.row("id", cycle[0], "name", cycle[1], "check", !first && cycle[0].equals(node.get("reportCycleInterval"))));
            }
            form.put("circleReportTypeList", cycles);
            List<String> reminds = Arrays.asList(s(node, "remindType").split(","));
            List<Map<String, Object>> reminders = new ArrayList<>();
            for (String[] reminder : REMINDERS) {
                reminders.add(Store.row("id", reminder[0], "name", reminder[1], "check", !first && reminds.contains(reminder[0])));
            }
            form.put("shortMessageReminderList", reminders);
            return BackendServer.data(form);
        }

        /**
         * Saves the requirement (SaveTaskReqBean) of a piece the user made, and issues it when asked; a piece the
         * user received is handed on whole: a new piece under it carries the requirement and is issued.
         */
        Map<String, Object> saveRequirement(String id, JsonObject body, Store.User user, boolean submit) {
            Map<String, Object> node = store.record(TASKS, id);
            if (node == null || !mayEdit(node, user)) {
                return BackendServer.result(false, "任务不存在");
            }
            boolean received = sent(node) && user.CONTACTS_ID.equals(node.get("respLeadership"));
            if (sent(node) && !received) {
                return BackendServer.result(false, "任务已下发");
            }
            if (received && !submit) {
                return BackendServer.result(false, "请先拆分任务");
            }
            String leader = str(body, "inchargeOfLeadership");
            String dept = str(body, "respDept");
            String childDept = str(body, "respChildDept");
            Store.User person = store.userById(str(body, "respLeadership"));
            if (leaderName(leader) == null) {
                return BackendServer.result(false, "请选择交办领导");
            }
            if (unitName(dept).isEmpty()) {
                return BackendServer.result(false, "请选择责任单位");
            }
            if (person == null || !inUnit(person, childDept.isEmpty() ? dept : childDept)) {
                return BackendServer.result(false, "责任人不在责任单位");
            }
            if (!Arrays.asList("1", "2").contains(str(body, "reportType"))) {
                return BackendServer.result(false, "请选择汇报类型");
            }
            if (!str(body, "doneTime").matches("\\d{4}-\\d{2}-\\d{2}")) {
                return BackendServer.result(false, "请选择办结时间");
            }
            if (str(body, "remindType").isEmpty()) {
                return BackendServer.result(false, "请选择提醒方式");
            }
            Map<String, Object> target = node;
            if (received) {
                target = newNode("plan", s(node, "name"), node, user, null);
            }
            target.put("inchargeOfLeadership", leader);
            target.put("respDept", dept);
            target.put("respChildDept", childDept);
            target.put("respLeadership", person.CONTACTS_ID);
            target.put("reportType", str(body, "reportType"));
            target.put("reportCycleInterval", "2".equals(str(body, "reportType")) ? str(body, "reportCycleInterval") : "");
            target.put("remindType", str(body, "remindType"));
            target.put("doneTime", str(body, "doneTime"));
            target.put("requirement", str(body, "requirement"));
            target.put("standard", str(body, "standard"));
            target.put("inSession", true);
            target.put("updateTime", ShellEndpoints.now());
            if (submit) {
                issue(target);
                return BackendServer.result(true, "下发成功");
            }
            return BackendServer.data(target.get("ID"));
        }

        /** Issues a piece to its responsible person; the received piece above it counts as handed on. */
        void issue(Map<String, Object> node) {
            node.put("send", true);
            node.put("status", "1");
            node.put("issuerId", node.get("creatorId"));
            node.put("updateTime", ShellEndpoints.now());
            for (Map<String, Object> up = store.record(TASKS, s(node, "parentId")); up != null; up = store.record(TASKS, s(up, "parentId"))) {
                if (sent(up) && node.get("creatorId").equals(up.get("respLeadership"))) {
                    up.put("status", "4");
                    up.put("updateTime", ShellEndpoints.now());
                    break;
                }
            }
        }

        /** ReportDetailReqBean: the saved requirement with its names. */
        Map<String, Object> requirementView(Map<String, Object> node) {
            Map<String, Object> parent = store.record(TASKS, s(node, "parentId"));
            String leader = s(node, "inchargeOfLeadership");
            String reportType = s(node, "reportType");
            String cycleName = "";
            for (String[] cycle : CYCLES) {
                cycleName = cycle[0].equals(node.get("reportCycleInterval")) ? cycle[1] : cycleName;
            }
            List<String> remindNames = new ArrayList<>();
            for (String[] reminder : REMINDERS) {
                if (Arrays.asList(s(node, "remindType").split(",")).contains(reminder[0])) {
                    remindNames.add(reminder[1]);
                }
            }
            Map<String, Object> view = Store.row("hasParent", parent != null, "parentTaskName", parent == null ? "" : parent.get("name"),
                    "parentId", s(node, "parentId"), "taskId", node.get("ID"), "beLongTaskId", root(node).get("ID"),
                    "type", node.get("taskType"), "first", !bool(node, "inSession"),
                    "inchargeOfLeadership", leader.matches("\\d+") ? Long.parseLong(leader) : null,
                    "inchargeOfLeadershipName", leaderName(leader) == null ? "" : leaderName(leader),
                    "respLeadership", s(node, "respLeadership"), "respLeadershipName", userName(s(node, "respLeadership")),
                    "respDept", s(node, "respDept"), "respDeptName", unitName(s(node, "respDept")),
                    "respChildDept", s(node, "respChildDept"), "respChildDeptName", unitName(s(node, "respChildDept")),
                    "doneTime", s(node, "doneTime"), "requirement", s(node, "requirement"), "standard", s(node, "standard"),
                    "reportTypeList", reportType,
                    "reportTypeNames", "2".equals(reportType) ? "周期汇报(" + cycleName + ")" : "1".equals(reportType) ? "无需汇报" : "",
                    "circleReportTypeList", s(node, "reportCycleInterval"), "circleReportTypeNames", cycleName,
                    "shortMessageReminderList", s(node, "remindType"), "shortMessageReminders", String.join(",", remindNames));
            return view;
        }
    }
}
