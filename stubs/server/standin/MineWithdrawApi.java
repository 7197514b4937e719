/*
 * Stand-in backend for cash-out: an application takes the amount from the wallet at once and waits for review;
 * its records list every application of the user. Used by tests and the start; not the real server.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineWithdrawApi implements Api {
    private final List<Map<String, Object>> withdrawals = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        State state = server.state();

        server.route("/api/my/applyWithdraw", call -> {
            State.User u = call.user();
            long cents = Long.parseLong(call.need("withdrawAmount")); // yuan x 100, as the client sends it
            double yuan = cents / 100.0;
            Map<String, Object> w = new LinkedHashMap<>();
            for (String k : new String[]{"bankCardNo", "bankName", "bankNo", "branchBankName", "cardHolder"}) {
                w.put(k, call.need(k));
            }
            synchronized (state) {
                u.checkPayPassword(call.str("payPassword"));
                if (cents <= 0 || cents % 5000 != 0) throw new ApiError(ApiError.FAIL, "提现金额必须是50或50的倍数");
                if (yuan > u.walletAmount) throw new ApiError(ApiError.FAIL, "钱包余额不足");
                u.walletAmount -= yuan;
                long now = System.currentTimeMillis();
                w.put("id", withdrawals.size() + 1);
                w.put("userId", Integer.parseInt(u.uid));
                w.put("mchOrderNo", "W" + now + withdrawals.size());
                w.put("withdrawAmount", yuan);
                w.put("fee", 0.0);
                w.put("gotAmount", yuan);
                w.put("auditStatus", "0");
                w.put("daiPayStatus", "0");
                w.put("createAt", now);
                w.put("updateAt", now);
                withdrawals.add(w);
                state.addMessage(u, "提现申请已提交", "您申请提现" + State.money(yuan) + "元到" + w.get("bankName")
                        + "（尾号" + tail(w.get("bankCardNo").toString()) + "），审核中");
            }
            return null;
        });

        server.route("/api/my/myApplyWithdraw", call -> {
            int uid = Integer.parseInt(call.user().uid);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state) {
                for (Map<String, Object> w : withdrawals) if (w.get("userId").equals(uid)) list.add(0, w);
            }
            return list;
        });
    }

    private static String tail(String cardNo) {
        return cardNo.length() <= 4 ? cardNo : cardNo.substring(cardNo.length() - 4);
    }
}
