/*
 * Stand-in backend for moving dou: to another user by uid (also after scanning their code), and between one's own
 * wallet and dou (1 dou = 1 yuan), each with its records; the pay password is checked. Used by tests and the start;
 * not the real server.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineTransferApi implements Api {
    /** A dou transfer between two users. */
    private static final class DouTransfer {
        String fromUserId, toUserId;
        double amount;
        long createAt;
    }

    /** A move between one user's wallet and dou. */
    private static final class InnerTransfer {
        String uid;
        boolean douToWallet;
        double amount;
        long createAt;
    }

    private final List<DouTransfer> douTransfers = new ArrayList<>();
    private final List<InnerTransfer> innerTransfers = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        State state = server.state();

        server.route("/api/my/transferAccelerateDou", call -> {
            State.User u = call.user();
            State.User to = state.byUid(call.need("toUserId"));
            double count = amount(call.need("count"));
            synchronized (state) {
                u.checkPayPassword(call.str("payPassword"));
                if (to == null) throw new ApiError(ApiError.FAIL, "收豆用户不存在");
                if (to == u) throw new ApiError(ApiError.FAIL, "收豆用户不能是自己");
                if (count > u.totalDou) throw new ApiError(ApiError.FAIL, "豆余额不足");
                u.totalDou -= count;
                to.totalDou += count;
                DouTransfer t = new DouTransfer();
                t.fromUserId = u.uid;
                t.toUserId = to.uid;
                t.amount = count;
                t.createAt = System.currentTimeMillis();
                douTransfers.add(t);
                state.addMessage(to, "收到转豆", "UID:" + u.uid + " 向您转入" + State.money(count) + "豆");
            }
            return null;
        });

        server.route("/api/assets/dou/transfer_log", call -> {
            String uid = call.user().uid;
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state) {
                for (DouTransfer t : douTransfers) {
                    if (!t.fromUserId.equals(uid) && !t.toUserId.equals(uid)) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("fromUserId", t.fromUserId);
                    row.put("toUserId", t.toUserId);
                    row.put("amount", State.money(t.amount));
                    row.put("createAt", t.createAt);
                    list.add(0, row);
                }
            }
            return list;
        });

        server.route("/api/assets/inner/transfer", call -> {
            State.User u = call.user();
            double amount = amount(call.need("amount"));
            boolean douToWallet = "true".equals(call.str("douToWallet"));
            synchronized (state) {
                u.checkPayPassword(call.str("payPassword"));
                if (amount > (douToWallet ? u.totalDou : u.walletAmount)) {
                    throw new ApiError(ApiError.FAIL, douToWallet ? "豆余额不足" : "钱包余额不足");
                }
                u.totalDou += douToWallet ? -amount : amount;
                u.walletAmount += douToWallet ? amount : -amount;
                InnerTransfer t = new InnerTransfer();
                t.uid = u.uid;
                t.douToWallet = douToWallet;
                t.amount = amount;
                t.createAt = System.currentTimeMillis();
                innerTransfers.add(t);
            }
            return null;
        });

        server.route("/api/assets//inner/transfer_log", call -> {
            String uid = call.user().uid;
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state) {
                for (InnerTransfer t : innerTransfers) {
                    if (!t.uid.equals(uid)) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("douToWallet", t.douToWallet);
                    row.put("amount", State.money(t.amount));
                    row.put("createAt", t.createAt);
                    list.add(0, row);
                }
            }
            return list;
        });
    }

    /** A positive amount with at most two decimals, else status -2. */
    static double amount(String text) throws ApiError {
        try {
            double v = Double.parseDouble(text);
            if (v > 0 && Math.abs(v * 100 - Math.round(v * 100)) < 1e-6) return v;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new ApiError(ApiError.WRONG_CODE, "数量错误");
    }
}
