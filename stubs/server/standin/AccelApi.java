/*
 * Stand-in backend for the accelerator endpoints (dashboard, start accelerating), used by tests and the start;
 * not the real server.
 * A start opens a session of one day at the daily income of the accelerators the user owns at that moment
 * (data.json "accelerate"). Every call settles what the session has earned so far into one accelerator income
 * record (type "4") of the user, which also credits the user's dou.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccelApi implements Api {
    static final long DAY = 86400;

    /** A running (or finished, not yet settled) acceleration of a user. */
    private static final class Session {
        long start;
        double daily, credited;
        State.Income income;
    }

    private final Map<String, Session> sessions = new HashMap<>();
    private double fast, high, light;
    private int personPerYuan;

    @Override
    public void register(StandInServer server) {
        State state = server.state();
        JsonObject a = server.data().getAsJsonObject("accelerate");
        JsonObject daily = a.getAsJsonObject("dailyIncome");
        fast = daily.get("fast").getAsDouble();
        high = daily.get("high").getAsDouble();
        light = daily.get("light").getAsDouble();
        personPerYuan = a.get("personPerYuan").getAsInt();

        server.route("/api/accelerate/indexData", call -> reply(state, call.user(), false));
        // Safe to repeat: a running session is answered as it is.
        server.route("/api/accelerate/accelerateNow", call -> reply(state, call.user(), true));
    }

    private Map<String, Object> reply(State state, State.User u, boolean start) {
        synchronized (state) {
            long now = System.currentTimeMillis() / 1000;
            Session s = sessions.get(u.uid);
            if (s != null) {
                settle(state, u, s, now);
                if (now - s.start >= DAY) {
                    sessions.remove(u.uid);
                    s = null;
                }
            }
            if (s == null && start) {
                s = new Session();
                s.start = now;
                s.daily = daily(u);
                sessions.put(u.uid, s);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("haveStarted", s != null);
            r.put("fastSpeedCount", u.fastSpeedCount);
            r.put("highSpeedCount", u.highSpeedCount);
            r.put("lightSpeedCount", u.lightSpeedCount);
            r.put("personPerYuan", personPerYuan);
            r.put("totalIncome", s != null ? s.daily : daily(u));
            r.put("startTime", s != null ? s.start : now);
            r.put("currentTime", now);
            return r;
        }
    }

    private double daily(State.User u) {
        return u.fastSpeedCount * fast + u.highSpeedCount * high + u.lightSpeedCount * light;
    }

    /** Credits what the session earned since the last settlement, in whole cents. */
    private static void settle(State state, State.User u, Session s, long now) {
        double earned = Math.floor(s.daily * Math.min(now - s.start, DAY) / DAY * 100) / 100;
        double delta = earned - s.credited;
        if (delta < 0.005) return;
        s.credited = earned;
        if (s.income == null) {
            s.income = state.addIncome(u, "4", delta);
        } else {
            s.income.dou += delta;
            u.totalDou += delta;
        }
    }
}
