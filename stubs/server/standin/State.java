/*
 * Stand-in backend for the app's API, used by tests and the start; not the real server.
 * State shared by all endpoint groups: users, login tokens, SMS / e-mail codes. Groups keep their own state themselves.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class State {

    /** A user account. Passwords are kept as the client sends them (already hashed by the app). */
    public static final class User {
        public String uid, nickname, phone, region, email, password, payPassword;
        public String headPortrait = "", inviterUid = "", myInviteCode, extLevel = "0", coverImageUrl = "";
        public double totalDou, walletAmount, assetTotal;
        /** Accelerators owned, by kind (bought in orders). */
        public int fastSpeedCount, highSpeedCount, lightSpeedCount;

        public boolean hasPayPassword() {
            return payPassword != null && !payPassword.isEmpty();
        }

        /** The pay password (md5, as the client sends it) must be set and match. */
        public void checkPayPassword(String given) throws ApiError {
            if (!hasPayPassword()) throw new ApiError(ApiError.FAIL, "请先设置支付密码");
            if (!payPassword.equals(given)) throw new ApiError(ApiError.FAIL, "支付密码错误");
        }
    }

    /** An order of accelerators: made by create_order, settled by a payment, listed under "my orders". */
    public static final class Order {
        public int id;
        public String uid, orderNo, outTradeNo, sign, payMethod, productId, name, imgUrl;
        public int count;
        public double amount;
        public long createAt;
        public boolean paid;

        /** An unpaid order can no longer be paid this long after it was made. */
        public static final long EXPIRES_MS = 30 * 60_000L;

        public boolean expired() {
            return !paid && System.currentTimeMillis() - createAt > EXPIRES_MS;
        }
    }

    /** One income of a user; type "1" task, "2" share, "3" treasure (lucky draw), "4" accelerator. */
    public static final class Income {
        public String uid, type;
        public double dou;
        public long createAt;
    }

    /** A message to a user, made by the jobs that concern them (a transfer, a withdrawal, ...). */
    public static final class Message {
        public int id;
        public String uid, title, content;
        public long createDate;
        public boolean read;
    }

    static final long CODE_INTERVAL_MS = 60_000, CODE_VALID_MS = 600_000;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // target + "|" + purpose -> {code, sent at}
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Random random = new Random();
    private final List<Order> orders = new ArrayList<>();
    private final List<Income> incomes = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();

    State(JsonObject data) {
        if (data.has("users")) {
            for (JsonElement e : data.getAsJsonArray("users")) add(StandInServer.GSON.fromJson(e, User.class));
        }
    }

    /** Adds a user; gives it the next uid and an invite code when it has none. */
    public synchronized User add(User u) {
        if (u.uid == null) {
            long max = 10000;
            for (String id : users.keySet()) max = Math.max(max, Long.parseLong(id));
            u.uid = String.valueOf(max + 1);
        }
        if (u.myInviteCode == null) u.myInviteCode = "I" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User byUid(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized User byPhone(String phone) {
        for (User u : users.values()) if (u.phone != null && u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized User byInviteCode(String code) {
        for (User u : users.values()) if (u.myInviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    /** A new login token for the user (earlier tokens stay valid). */
    public synchronized String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    public synchronized User userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Makes a 6-digit code for a phone or e-mail address and purpose, prints it; 5000 when asked again within 60 s. */
    public synchronized String sendCode(String target, String purpose) throws ApiError {
        String key = target + "|" + purpose;
        String[] old = codes.get(key);
        long now = System.currentTimeMillis();
        if (old != null && now - Long.parseLong(old[1]) < CODE_INTERVAL_MS) {
            throw new ApiError(ApiError.SMS_OFTEN, "发送过于频繁，请稍后再试");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key, new String[]{code, String.valueOf(now)});
        lastCodes.put(target, code);
        System.out.println("[stand-in] code for " + target + " (" + purpose + "): " + code);
        return code;
    }

    /** True when the code was sent to the target for the purpose (null = any purpose) in the last 10 minutes. */
    public synchronized boolean checkCode(String target, String purpose, String code) {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, String[]> e : codes.entrySet()) {
            String[] c = e.getValue();
            if ((purpose == null ? e.getKey().startsWith(target + "|") : e.getKey().equals(target + "|" + purpose))
                    && c[0].equals(code) && now - Long.parseLong(c[1]) < CODE_VALID_MS) return true;
        }
        return false;
    }

    synchronized String lastCode(String target) {
        return lastCodes.get(target);
    }

    public synchronized Order addOrder(Order o) {
        o.id = orders.size() + 1;
        o.createAt = System.currentTimeMillis();
        orders.add(o);
        return o;
    }

    /** Orders of a user, newest first; null uid = all. */
    public synchronized List<Order> orders(String uid) {
        List<Order> r = new ArrayList<>();
        for (Order o : orders) if (uid == null || o.uid.equals(uid)) r.add(0, o);
        return r;
    }

    /** Records an income and adds it to the user's dou. */
    public synchronized Income addIncome(User u, String type, double dou) {
        Income i = new Income();
        i.uid = u.uid;
        i.type = type;
        i.dou = dou;
        i.createAt = System.currentTimeMillis();
        incomes.add(i);
        u.totalDou += dou;
        return i;
    }

    /** Incomes of a user (null = everyone's), newest first. */
    public synchronized List<Income> incomes(String uid) {
        List<Income> r = new ArrayList<>();
        for (Income i : incomes) if (uid == null || i.uid.equals(uid)) r.add(0, i);
        return r;
    }

    public synchronized Message addMessage(User u, String title, String content) {
        Message m = new Message();
        m.id = messages.size() + 1;
        m.uid = u.uid;
        m.title = title;
        m.content = content;
        m.createDate = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    /** Messages of a user, newest first. */
    public synchronized List<Message> messages(String uid) {
        List<Message> r = new ArrayList<>();
        for (Message m : messages) if (m.uid.equals(uid)) r.add(0, m);
        return r;
    }

    /** Amounts as the client shows them: "12.50". */
    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
