/* Part of the backend stand-in (see BackendServer): everything the server keeps, in memory, seeded from seed.json. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    /** A member of staff who can log in. */
    public static class User {
        public String CONTACTS_ID;
        public String NAME;
        public String CELLPHONE;
        public String ORG_ID;
        public String ORG_NAME;
        public String meetRole;
        public String ROLE_TYPE;
        public String ICON;
        public String NETEASE_TOKEN;
    }

    /** A unit of the org tree; PID is the parent unit's ID ("0" for the root). */
    public static class Org {
        public String ID;
        public String NAME;
        public String PID;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public final List<User> users = new ArrayList<>();
    public final List<Org> orgs = new ArrayList<>();
    public final JsonObject seed;
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> loginCodes = new ConcurrentHashMap<>();
    /** Records per kind (notes, opinions, …), newest last; each record is a map of JSON fields. */
    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private int nextId = 1000;

    static Store load(BackendServer backend) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
            JsonObject seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            return new Store(seed);
        }
    }

    private Store(JsonObject seed) {
        this.seed = seed;
        Gson gson = new Gson();
        for (User user : gson.fromJson(seed.get("users"), User[].class)) {
            users.add(user);
        }
        for (Org org : gson.fromJson(seed.get("orgs"), Org[].class)) {
            orgs.add(org);
        }
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.CELLPHONE.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User userById(String id) {
        for (User user : users) {
            if (user.CONTACTS_ID.equals(id)) {
                return user;
            }
        }
        return null;
    }

    public Org org(String id) {
        for (Org org : orgs) {
            if (org.ID.equals(id)) {
                return org;
            }
        }
        return null;
    }

    /** Makes a six-digit login code for the phone and keeps it until it is used. */
    public String newLoginCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        loginCodes.put(phone, code);
        return code;
    }

    /** The code last sent to the phone and not used yet (what the console shows), or null. */
    public String pendingLoginCode(String phone) {
        return loginCodes.get(phone);
    }

    /** Checks the code sent to the phone (once) and opens a session; null when the code or phone is wrong. */
    public String logIn(String phone, String code) {
        User user = userByPhone(phone);
        if (user == null || code == null || !code.equals(loginCodes.get(phone))) {
            return null;
        }
        loginCodes.remove(phone);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    public User userByToken(String token) {
        return token == null || token.isEmpty() ? null : sessions.get(token);
    }

    public List<Map<String, Object>> table(String kind) {
        return tables.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public Map<String, Object> record(String kind, String id) {
        synchronized (table(kind)) {
            for (Map<String, Object> row : table(kind)) {
                if (id.equals(String.valueOf(row.get("ID")))) {
                    return row;
                }
            }
        }
        return null;
    }

    /** A page of rows (pages count from 1) in the common list envelope: listData and hasNext. */
    public static Map<String, Object> page(List<?> rows, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> map = BackendServer.ok();
        map.put("listData", from < to ? new ArrayList<>(rows.subList(from, to)) : new ArrayList<>());
        map.put("hasNext", to < rows.size());
        map.put("pageNum", pageNum);
        return map;
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }
}
