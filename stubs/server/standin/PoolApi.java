/*
 * Stand-in backend for the mining pool endpoints: an account's workers by coin (type "0" BTC, "1" ETH), its groups
 * (added, renamed, deleted) and workers moved between them. An account is named by the user's nickname, as the app
 * sends it; one the data file does not name gets the file's template on first sight. Used by tests and the start;
 * not the real server.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PoolApi implements Api {
    static final int PAGE_SIZE = 10;
    static final String UNGROUPED = "0";
    private static final String[] STATES = {"", "活跃", "不活跃", "失效"};
    private static final long[] IDLE_MS = {0, 60_000, 3_600_000, 86_400_000};

    /** A worker; state 1 active, 2 inactive, 3 invalid; group = the name of its group in the data file. */
    static final class Worker {
        String workerId, workerName, type, group, groupId = UNGROUPED, hashrate, dayHashrate, accepted, rejectrate;
        int state;
    }

    static final class Group {
        String groupId, groupName, type;
    }

    static final class Account {
        List<Group> groups = new ArrayList<>();
        List<Worker> workers = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private JsonObject pool;
    private int nextId = 1;

    @Override
    public void register(StandInServer server) {
        pool = server.data().getAsJsonObject("pool");

        server.route("/bitgooseApi/api/pool/user_worker_info", call -> {
            String type = call.need("type");
            double hashrate = 0;
            int valid = 0, invalid = 0;
            synchronized (this) {
                for (Worker w : account(call, "aId").workers) {
                    if (!w.type.equals(type)) continue;
                    if (w.state == 3) invalid++;
                    else valid++;
                    if (w.state == 1) hashrate += Double.parseDouble(w.hashrate);
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("hashrate", String.format(Locale.US, "%.2f %s", hashrate, type.equals("1") ? "MH/s" : "TH/s"));
            r.put("validMiner", String.valueOf(valid));
            r.put("invalidMiner", String.valueOf(invalid));
            return r;
        });

        server.route("/bitgooseApi/api/pool/list_pool_group", call -> {
            String type = call.need("currencyType");
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                Account a = account(call, "accountId");
                list.add(row(a, UNGROUPED, "未分组", type));
                for (Group g : a.groups) if (g.type.equals(type)) list.add(row(a, g.groupId, g.groupName, type));
            }
            return listOf(list);
        });

        server.route("/bitgooseApi/api/pool/add_pool_group", call -> {
            String name = groupName(call), type = call.need("currencyType");
            synchronized (this) {
                Account a = account(call, "accountId");
                for (Group g : a.groups) {
                    if (g.type.equals(type) && g.groupName.equals(name)) throw new ApiError(ApiError.FAIL, "分组名称已存在");
                }
                Group g = new Group();
                g.groupId = String.valueOf(nextId++);
                g.groupName = name;
                g.type = type;
                a.groups.add(g);
            }
            return null;
        });

        server.route("/bitgooseApi/api/pool/update_pool_group", call -> {
            String name = groupName(call);
            synchronized (this) {
                group(account(call, null), call.need("groupId")).groupName = name;
            }
            return null;
        });

        server.route("/bitgooseApi/api/pool/delete_pool_group", call -> {
            synchronized (this) {
                Account a = account(call, null);
                Group g = group(a, call.need("groupId"));
                a.groups.remove(g);
                for (Worker w : a.workers) if (w.groupId.equals(g.groupId)) w.groupId = UNGROUPED;
            }
            return null;
        });

        server.route("/bitgooseApi/api/pool/move_miners_to_group", call -> {
            String groupId = call.need("groupId");
            List<String> ids = Arrays.asList(call.need("minerIds").split(","));
            synchronized (this) {
                Account a = account(call, null);
                String type = UNGROUPED.equals(groupId) ? null : group(a, groupId).type;
                List<Worker> moved = new ArrayList<>();
                for (Worker w : a.workers) if (ids.contains(w.workerId)) moved.add(w);
                if (moved.size() != ids.size()) throw new ApiError(ApiError.FAIL, "矿工不存在");
                for (Worker w : moved) {
                    if (type != null && !type.equals(w.type)) throw new ApiError(ApiError.FAIL, "矿工与分组币种不符");
                }
                for (Worker w : moved) w.groupId = groupId;
            }
            return null;
        });

        // one page of a group's workers of one coin; state "0" = all, else the worker state
        server.route("/bitgooseApi/api/pool/user_worker", call -> {
            String type = call.need("type"), groupId = call.need("groupId"), st = call.need("state");
            int from = Integer.parseInt(call.need("pageNo")) * PAGE_SIZE;
            List<Map<String, Object>> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            synchronized (this) {
                List<Worker> all = new ArrayList<>();
                for (Worker w : account(call, null).workers) {
                    if (w.type.equals(type) && w.groupId.equals(groupId)
                            && (st.equals("0") || st.equals(String.valueOf(w.state)))) all.add(w);
                }
                for (Worker w : all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()))) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("workerId", w.workerId);
                    r.put("workerName", w.workerName);
                    r.put("hashrate", w.state == 1 ? w.hashrate : "0");
                    r.put("dayHashrate", w.dayHashrate);
                    r.put("accepted", w.accepted);
                    r.put("rejectrate", w.rejectrate);
                    r.put("mostrecent", String.valueOf(now - IDLE_MS[w.state]));
                    r.put("state", STATES[w.state]);
                    list.add(r);
                }
            }
            return listOf(list);
        });
    }

    /** The account named by the request field (or, without one, the user's nickname), made on first sight. */
    private Account account(Call call, String key) throws Exception {
        State.User u = call.user();
        String name = key == null ? null : call.str(key);
        if (name == null || name.isEmpty()) name = u.nickname;
        Account a = accounts.get(name);
        if (a == null) {
            JsonObject named = pool.getAsJsonObject("accounts");
            a = StandInServer.GSON.fromJson(named.has(name) ? named.get(name) : pool.get("template"), Account.class);
            for (Group g : a.groups) g.groupId = String.valueOf(nextId++);
            for (Worker w : a.workers) {
                w.workerId = String.valueOf(nextId++);
                for (Group g : a.groups) if (g.groupName.equals(w.group)) w.groupId = g.groupId;
            }
            accounts.put(name, a);
        }
        return a;
    }

    private static Group group(Account a, String groupId) throws ApiError {
        for (Group g : a.groups) if (g.groupId.equals(groupId)) return g;
        throw new ApiError(ApiError.FAIL, UNGROUPED.equals(groupId) ? "未分组不能修改或删除" : "分组不存在");
    }

    private static String groupName(Call call) throws Exception {
        String name = call.str("groupName");
        if (name == null || name.trim().isEmpty()) throw new ApiError(ApiError.FAIL, "请输入分组名称");
        if (name.trim().equals("未分组")) throw new ApiError(ApiError.FAIL, "分组名称已存在");
        return name.trim();
    }

    private static Map<String, Object> row(Account a, String groupId, String name, String type) {
        int valid = 0, invalid = 0;
        for (Worker w : a.workers) {
            if (!w.type.equals(type) || !w.groupId.equals(groupId)) continue;
            if (w.state == 3) invalid++;
            else valid++;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("groupId", groupId);
        r.put("groupName", name);
        r.put("effectiveMinerNum", String.valueOf(valid));
        r.put("invalidMinerNum", String.valueOf(invalid));
        return r;
    }

    static Map<String, Object> listOf(List<?> list) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("list", list);
        return r;
    }
}
