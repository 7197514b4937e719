/*
 * Stand-in backend for the coin wallets of an account (named by the user's nickname, as the app sends it): wallets,
 * bills, and a withdrawal to an address (with the user's pay password) that lowers the balance and adds a bill. An
 * account gets the data file's template on first sight. Used by tests and the start; not the real server.
 */
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletApi implements Api {

    static final class Wallet {
        int currencyType;
        String walletName, balance;
    }

    /** source "1" recharge, "2" withdrawal, "3" mining profit. */
    static final class Bill {
        int currencyType;
        String source, tradeWayDesc, amount, statusDesc, tradeTime;
    }

    static final class Account {
        List<Wallet> wallets = new ArrayList<>();
        List<Bill> bills = new ArrayList<>(); // newest first
    }

    private final Map<String, Account> accounts = new HashMap<>();

    @Override
    public void register(StandInServer server) {
        String template = server.data().getAsJsonObject("wallet").get("template").toString();

        server.route("/bitgooseApi/api/wallet/wallet_list", call -> {
            synchronized (this) {
                return page(account(call, template).wallets, call);
            }
        });

        // "" in source or currencyType = any
        server.route("/bitgooseApi/api/wallet/bill_list", call -> {
            String source = call.str("source"), currency = call.str("currencyType");
            synchronized (this) {
                List<Bill> bills = new ArrayList<>();
                for (Bill b : account(call, template).bills) {
                    if ((source == null || source.isEmpty() || source.equals(b.source))
                            && (currency == null || currency.isEmpty() || currency.equals("" + b.currencyType))) bills.add(b);
                }
                return page(bills, call);
            }
        });

        server.route("/bitgooseApi/api/wallet/withdraw", call -> {
            State.User u = call.user();
            String address = call.need("address"), type = call.need("currencyType");
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.need("amount")).setScale(4, RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.WRONG_CODE, "参数错误: amount");
            }
            if (amount.signum() <= 0) throw new ApiError(ApiError.FAIL, "提现金额必须大于0");
            u.checkPayPassword(call.str("payPassword"));
            synchronized (this) {
                Account a = account(call, template);
                Wallet w = null;
                for (Wallet x : a.wallets) if (type.equals("" + x.currencyType)) w = x;
                if (w == null) throw new ApiError(ApiError.FAIL, "钱包不存在");
                BigDecimal balance = new BigDecimal(w.balance);
                if (amount.compareTo(balance) > 0) throw new ApiError(ApiError.FAIL, "余额不足");
                w.balance = balance.subtract(amount).setScale(4, RoundingMode.HALF_UP).toPlainString();
                Bill b = new Bill();
                b.currencyType = w.currencyType;
                b.source = "2";
                b.tradeWayDesc = "提现";
                b.amount = "-" + amount.toPlainString();
                b.statusDesc = "审核中";
                b.tradeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                a.bills.add(0, b);
                server.state().addMessage(u, "提现申请已提交",
                        "您申请提现" + amount.toPlainString() + " " + w.walletName + "到地址" + address + "，审核中");
            }
            return null;
        });
    }

    /** The account named by "aid" (or, without one, the user's nickname), made from the template on first sight. */
    private Account account(Call call, String template) throws Exception {
        State.User u = call.user();
        String name = call.str("aid");
        if (name == null || name.isEmpty()) name = u.nickname;
        Account a = accounts.get(name);
        if (a == null) accounts.put(name, a = StandInServer.GSON.fromJson(template, Account.class));
        return a;
    }

    /** {list: one page}; pageNo from 0. */
    private static Map<String, Object> page(List<?> all, Call call) throws Exception {
        int size = Integer.parseInt(call.need("pageSize")), from = Integer.parseInt(call.need("pageNo")) * size;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("list", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        return r;
    }
}
