/*
 * Part of the backend stand-in (see BackendServer): the major projects service (url_name majorProject). Its
 * figures are counted from the projects in seed.json "majorProjects" (name, dept, plan: planned investment in
 * 10k yuan, invested: invested so far, started). It is a service of its own that knows no app session, so its
 * calls are open.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProjectEndpoints {

    private ProjectEndpoints() {
    }

    static void register(BackendServer backend) {
        List<JsonObject> projects = new ArrayList<>();
        for (JsonElement e : backend.store.seed.getAsJsonArray("majorProjects")) {
            projects.add(e.getAsJsonObject());
        }

        // Count, planned total, started count and rate, invested total and its share of the plan.
        backend.route("Liems/webservice/getProjChartState", true, call -> {
            long plan = 0;
            long invested = 0;
            int started = 0;
            for (JsonObject project : projects) {
                plan += project.get("plan").getAsLong();
                invested += project.get("invested").getAsLong();
                started += project.get("started").getAsBoolean() ? 1 : 0;
            }
            Map<String, Object> answer = BackendServer.ok();
            answer.put("projNum", String.valueOf(projects.size()));
            answer.put("tzzs", String.valueOf(plan));
            answer.put("jd_sta", String.valueOf(started));
            answer.put("jd_rate", projects.isEmpty() ? 0.0 : (double) started / projects.size());
            answer.put("tze", String.valueOf(invested));
            answer.put("tzl", String.valueOf(plan == 0 ? 0.0 : (double) invested / plan));
            return answer;
        });

        // The same counts per responsible unit.
        backend.route("Liems/webservice/countDepartMOperation", true, call -> {
            Map<String, int[]> byDept = new LinkedHashMap<>();
            for (JsonObject project : projects) {
                int[] counts = byDept.computeIfAbsent(project.get("dept").getAsString(), k -> new int[2]);
                counts[0]++;
                counts[1] += project.get("started").getAsBoolean() ? 1 : 0;
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, int[]> e : byDept.entrySet()) {
                rows.add(Store.row("name", e.getKey(), "projNum", String.valueOf(e.getValue()[0]),
                        "jd_sta", String.valueOf(e.getValue()[1])));
            }
            return BackendServer.data(rows);
        });
    }
}
