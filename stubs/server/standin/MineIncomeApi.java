/*
 * Stand-in backend for "my income": the summary per source (today and in total) and the records of one source, both
 * read from the incomes the other jobs record in State; used by tests and the start; not the real server.
 */
package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineIncomeApi implements Api {
    /** Income type ("1" task, "2" share, "3" treasure, "4" accelerator) -> field prefix of the summary. */
    private static final String[][] FIELDS = {{"1", "taskIncomeDou"}, {"2", "extIncomeDou"},
            {"3", "duobaoIncomeDou"}, {"4", "acceleraterIncomeDou"}};

    @Override
    public void register(StandInServer server) {
        State state = server.state();

        server.route("/api/my/incomeInfo", call -> {
            List<State.Income> incomes = state.incomes(call.user().uid);
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            Map<String, Object> r = new LinkedHashMap<>();
            for (String[] f : FIELDS) {
                double today = 0, total = 0;
                for (State.Income i : incomes) {
                    if (!i.type.equals(f[0])) continue;
                    total += i.dou;
                    if (i.createAt >= c.getTimeInMillis()) today += i.dou;
                }
                r.put(f[1] + "Today", Double.valueOf(State.money(today)));
                r.put(f[1] + "Total", Double.valueOf(State.money(total)));
            }
            return r;
        });

        server.route("/api/my/income_log", call -> {
            String type = call.need("incomeType");
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Income i : state.incomes(call.user().uid)) {
                if (!i.type.equals(type)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("incomeDou", State.money(i.dou));
                row.put("createAt", i.createAt);
                list.add(row);
            }
            return list;
        });
    }
}
