/*
 * Stand-in backend for "my" orders, the income rankings with their covers, and the team (who registered with whose
 * invite code), used by tests and the start; not the real server.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineTeamApi implements Api {
    private static final int TOP = 50;

    @Override
    public void register(StandInServer server) {
        State state = server.state();

        server.route("/api/my/unFinishedOrder", call -> orders(state, call.user(), false));
        server.route("/api/my/finishedOrder", call -> orders(state, call.user(), true));

        server.route("/api/my/todayTops", call -> {
            call.user();
            return tops(state, startOf(Calendar.DAY_OF_MONTH));
        });
        server.route("/api/my/monthTops", call -> {
            call.user();
            return tops(state, startOf(Calendar.MONTH));
        });
        server.route("/api/my/saveCoverImage", call -> {
            State.User u = call.user();
            u.coverImageUrl = call.need("coverImageUrl");
            return null;
        });

        server.route("/api/my/teamIncome", call -> {
            State.User u = call.user();
            List<List<State.User>> levels = levels(state, u);
            Map<String, Object> r = new LinkedHashMap<>();
            for (int n = 1; n <= 3; n++) {
                double stat = 0, dyn = 0;
                for (State.User m : levels.get(n - 1)) {
                    stat += income(state, m, false);
                    dyn += income(state, m, true);
                }
                r.put("memberCountL" + n, levels.get(n - 1).size());
                r.put("staticIncomeL" + n, stat);
                r.put("dynamicIncomeL" + n, dyn);
            }
            r.put("deviceCount", u.fastSpeedCount + u.highSpeedCount + u.lightSpeedCount);
            double device = 0;
            for (State.Income i : state.incomes(u.uid)) if (i.type.equals("4")) device += i.dou;
            r.put("deviceStaticIncome", device);
            r.put("deviceDynamicIncome", 0);
            return r;
        });

        server.route("/api/my/teamMemberInfo", call -> {
            State.User u = call.user();
            int level = Arrays.asList("1", "2", "3").indexOf(call.need("extLevel"));
            if (level < 0) throw new ApiError(ApiError.WRONG_CODE, "参数错误: extLevel");
            List<Map<String, Object>> r = new ArrayList<>();
            for (State.User m : levels(state, u).get(level)) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("underUserId", Long.parseLong(m.uid));
                o.put("fastSpeedCount", m.fastSpeedCount);
                o.put("highSpeedCount", m.highSpeedCount);
                o.put("lightSpeedCount", m.lightSpeedCount);
                o.put("staticIncome", income(state, m, false));
                o.put("dynamicIncome", income(state, m, true));
                r.add(o);
            }
            return r;
        });
    }

    /** Paid (finished) or unpaid orders of the user, newest first, as the order list reads them. */
    private static List<Map<String, Object>> orders(State state, State.User u, boolean paid) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (State.Order o : state.orders(u.uid)) {
            if (o.paid != paid) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o.id);
            m.put("imgUrl", o.imgUrl);
            m.put("name", o.name);
            m.put("orderNo", o.orderNo);
            m.put("createAt", o.createAt);
            m.put("orderCount", o.count);
            m.put("haveExpired", o.expired());
            m.put("outTradeNo", o.outTradeNo);
            m.put("payMethod", o.payMethod);
            m.put("sign", o.sign);
            r.add(m);
        }
        return r;
    }

    /** Everyone's incomes since the time, summed per user, highest first: {sort, nickname, income, coverImgUrl}. */
    private static List<Map<String, Object>> tops(State state, long since) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (State.Income i : state.incomes(null)) if (i.createAt >= since) sums.merge(i.uid, i.dou, Double::sum);
        List<Map.Entry<String, Double>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map.Entry<String, Double> e : ranked) {
            if (r.size() == TOP || e.getValue() <= 0) break;
            State.User u = state.byUid(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sort", r.size() + 1);
            m.put("nickname", u.nickname);
            m.put("income", State.money(e.getValue()));
            m.put("coverImgUrl", u.coverImageUrl);
            r.add(m);
        }
        return r;
    }

    /** Start of the current day (field DAY_OF_MONTH) or month (field MONTH), local time, in epoch ms. */
    private static long startOf(int field) {
        Calendar c = Calendar.getInstance();
        if (field == Calendar.MONTH) c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Members invited by the user (level 1), by those (level 2), and by those (level 3). */
    private static List<List<State.User>> levels(State state, State.User u) {
        List<List<State.User>> levels = new ArrayList<>();
        List<State.User> upper = Arrays.asList(u);
        for (int n = 0; n < 3; n++) {
            List<State.User> level = new ArrayList<>();
            for (State.User m : state.users()) {
                for (State.User up : upper) if (up.uid.equals(m.inviterUid)) level.add(m);
            }
            levels.add(level);
            upper = level;
        }
        return levels;
    }

    /** A member's own incomes (task, treasure, accelerator) or, when shared, what sharing brought in. */
    private static double income(State state, State.User u, boolean shared) {
        double sum = 0;
        for (State.Income i : state.incomes(u.uid)) if (i.type.equals("2") == shared) sum += i.dou;
        return sum;
    }
}
