/*
 * Stand-in backend for the lucky draw (rules, draw nine cards, claim the prize), used by tests and the start;
 * not the real server.
 * A draw takes the game's cost from the user's dou and deals nine cards of which exactly one wins an amount
 * picked from data.json "duobao".prizes; claiming its number credits the amount once as a treasure income ("3").
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DuobaoApi implements Api {
    /** A winning card not claimed yet. */
    private static final class Prize {
        String uid;
        int amount;
    }

    private final Map<String, Prize> prizes = new HashMap<>();
    private final Random random = new Random();
    private int draws;

    @Override
    public void register(StandInServer server) {
        State state = server.state();
        JsonObject game = server.data().getAsJsonObject("duobao");
        int gameId = game.get("gameId").getAsInt(), cost = game.get("costDouPerTime").getAsInt();
        List<Integer> amounts = new ArrayList<>();
        for (JsonElement e : game.getAsJsonArray("prizes")) amounts.add(e.getAsInt());

        server.route("/api/duobao/getRule", call -> {
            call.user();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("costDouPerTime", cost);
            r.put("gameId", gameId);
            r.put("gameRule", game.get("gameRule").getAsString());
            return r;
        });

        server.route("/api/duobao/begin", call -> {
            State.User u = call.user();
            if (!String.valueOf(gameId).equals(call.need("gameId"))) throw new ApiError(ApiError.FAIL, "活动不存在");
            List<Map<String, Object>> cards = new ArrayList<>();
            synchronized (state) {
                if (u.totalDou < cost) throw new ApiError(ApiError.FAIL, "您的豆不足,不参加活动");
                u.totalDou -= cost;
                int winner = random.nextInt(9);
                for (int i = 0; i < 9; i++) {
                    Map<String, Object> card = new LinkedHashMap<>();
                    card.put("winPrize", i == winner);
                    card.put("prizeAmount", 0);
                    if (i == winner) {
                        Prize p = new Prize();
                        p.uid = u.uid;
                        p.amount = amounts.get(random.nextInt(amounts.size()));
                        String no = "DB" + System.currentTimeMillis() + "-" + (++draws);
                        prizes.put(no, p);
                        card.put("prizeAmount", p.amount);
                        card.put("winPrizeNo", no);
                    }
                    cards.add(card);
                }
            }
            return cards;
        });

        server.route("/api/duobao/duijiang", call -> {
            State.User u = call.user();
            String no = call.need("winPrizeNo");
            synchronized (state) {
                Prize p = prizes.get(no);
                if (p == null || !p.uid.equals(u.uid)) throw new ApiError(ApiError.FAIL, "奖品不存在或已领取");
                prizes.remove(no);
                state.addIncome(u, "3", p.amount);
            }
            return null;
        });
    }
}
