/*
 * Stand-in backend for the security and account endpoints (SMS and e-mail checks, two-step verification, offline
 * alarm, sub-accounts, messages), used by tests and the start; not the real server.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SecApi implements Api {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final int PAGE_SIZE = 10;

    /** Offline-alarm settings of one user: per coin (0 BTC, 1 ETH) on/off and interval, and where to send. */
    static final class Alarm {
        boolean[] on = new boolean[2];
        int[] minutes = {10, 10};
        String phone, email = "";
        int phoneSwitch, emailSwitch, wechatSwitch;
    }

    private final Map<String, Alarm> alarms = new HashMap<>();
    private final Map<String, Integer> secondAuth = new HashMap<>();
    /** Sub-account names by the main account's uid. */
    private final Map<String, List<String>> subAccounts = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        State state = server.state();

        server.route("/bitgooseApi/api/sms/send_code", call -> {
            call.user();
            state.sendCode(call.need("phone"), "SMS");
            return null;
        });

        // accepts a code sent by send_code or by /api/common/mobile/code, whatever its purpose
        server.route("/bitgooseApi/api/sms/verify_code", call -> {
            call.user();
            checkCode(state, call.need("phone"), call.str("code"));
            return null;
        });

        server.route("/bitgooseApi/api/email/send_mail", call -> {
            call.user();
            state.sendCode(email(call), "EMAIL");
            return null;
        });

        server.route("/bitgooseApi/api/email/verify_email_code", call -> {
            call.user();
            checkCode(state, email(call), call.str("code"));
            return null;
        });

        server.route("/bitgooseApi/api/email/register_email", call -> {
            State.User u = call.user();
            String email = email(call);
            checkCode(state, email, call.str("code"));
            synchronized (this) {
                u.email = email;
            }
            state.addMessage(u, "邮箱绑定成功", "您的账户已绑定邮箱 " + email);
            return null;
        });

        server.route("/bitgooseApi/api/user/open_second_auth", call -> {
            State.User u = call.user();
            String v = call.need("openSecAuth");
            if (!v.equals("0") && !v.equals("1")) throw new ApiError(ApiError.WRONG_CODE, "参数错误: openSecAuth");
            synchronized (this) {
                secondAuth.put(u.uid, Integer.parseInt(v));
            }
            state.addMessage(u, "二重验证", v.equals("1") ? "您已开启二重验证" : "您已关闭二重验证");
            return null;
        });

        server.route("/bitgooseApi/api/user/reset_user_pwd", call -> {
            State.User u = call.user();
            synchronized (this) {
                if (!call.need("pwd").equals(u.password)) throw new ApiError(ApiError.USER_OR_PWD, "原密码错误");
                u.password = call.need("newPwd");
            }
            return null;
        });

        server.route("/bitgooseApi/api/offline/get_offline_alerm", call -> {
            State.User u = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                Alarm a = alarm(u);
                for (int coin = 0; coin < 2; coin++) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("currencyType", coin);
                    e.put("state", a.on[coin]);
                    e.put("internalTime", a.minutes[coin]);
                    e.put("phone", a.phone);
                    e.put("email", a.email);
                    e.put("openSwitchPhone", a.phoneSwitch);
                    e.put("openSwitchEmail", a.emailSwitch);
                    e.put("openSwitchWetChat", a.wechatSwitch);
                    e.put("openId", "");
                    e.put("wxNickName", "");
                    list.add(e);
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("list", list);
            return r;
        });

        server.route("/bitgooseApi/api/offline/offline_alerm_setting", call -> {
            State.User u = call.user();
            String[] keys = {"openBtcSwitch", "openEthSwitch", "phoneSwitch", "emailSwitch", "wechatSwitch",
                    "btcInternalTime", "ethInternalTime"};
            String key = null, value = null;
            for (String k : keys) {
                if (call.str(k) == null) continue;
                if (key != null) throw new ApiError(ApiError.WRONG_CODE, "参数错误: 一次只能设置一项");
                key = k;
                value = call.str(k);
            }
            if (key == null) throw new ApiError(ApiError.WRONG_CODE, "参数错误");
            boolean time = key.endsWith("InternalTime");
            if (time ? !value.equals("5") && !value.equals("10") : !value.equals("0") && !value.equals("1")) {
                throw new ApiError(ApiError.WRONG_CODE, "参数错误: " + key);
            }
            int v = Integer.parseInt(value);
            synchronized (this) {
                Alarm a = alarm(u);
                if (key.equals("wechatSwitch") && v == 1) throw new ApiError(ApiError.FAIL, "请先关注公众号绑定微信");
                if (key.equals("emailSwitch") && v == 1 && a.email.isEmpty()) throw new ApiError(ApiError.FAIL, "请先绑定邮箱");
                switch (key) {
                    case "openBtcSwitch": a.on[0] = v == 1; break;
                    case "openEthSwitch": a.on[1] = v == 1; break;
                    case "phoneSwitch": a.phoneSwitch = v; break;
                    case "emailSwitch": a.emailSwitch = v; break;
                    case "wechatSwitch": a.wechatSwitch = v; break;
                    case "btcInternalTime": a.minutes[0] = v; break;
                    default: a.minutes[1] = v;
                }
            }
            return null;
        });

        server.route("/bitgooseApi/api/offline/offline_bind", call -> {
            State.User u = call.user();
            String type = call.need("type");
            String target = type.equals("1") ? call.need("phone") : type.equals("2") ? email(call) : null;
            if (target == null) throw new ApiError(ApiError.WRONG_CODE, "参数错误: type");
            checkCode(state, target, call.str("code"));
            synchronized (this) {
                if (type.equals("1")) alarm(u).phone = target;
                else alarm(u).email = target;
            }
            return null;
        });

        server.route("/bitgooseApi/api/account/account_list", call -> {
            State.User u = call.user();
            List<Map<String, Object>> accounts = new ArrayList<>();
            accounts.add(account(u.nickname, 1));
            synchronized (this) {
                for (String name : subs(u)) accounts.add(account(name, 0));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("accounts", accounts);
            return r;
        });

        server.route("/bitgooseApi/api/user/exits", call -> {
            call.user();
            if (exists(state, call.need("phone"))) throw new ApiError(ApiError.WRONG_CODE, "账户已存在");
            return null;
        });

        server.route("/bitgooseApi/api/account/add_account", call -> {
            State.User u = call.user();
            String name = call.need("username");
            if (name.length() < 4) throw new ApiError(ApiError.FAIL, "用户名至少4位");
            synchronized (this) {
                if (exists(state, name)) throw new ApiError(ApiError.WRONG_CODE, "账户已存在");
                subs(u).add(name);
            }
            return null;
        });

        server.route("/bitgooseApi/api/message/message_list", call -> {
            State.User u = call.user();
            boolean unreadOnly = "0".equals(call.str("status"));
            int page = Math.max(1, Integer.parseInt(call.need("pageNo")));
            List<State.Message> all = new ArrayList<>();
            for (State.Message m : state.messages(u.uid)) if (!unreadOnly || !read(state, m)) all.add(m);
            List<Map<String, Object>> messages = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                State.Message m = all.get(i);
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", String.valueOf(m.id));
                e.put("title", m.title);
                e.put("content", m.content);
                e.put("createDate", f.format(new Date(m.createDate)));
                e.put("status", read(state, m) ? 1 : 0);
                messages.add(e);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("messages", messages);
            return r;
        });

        server.route("/bitgooseApi/api/message/message_details", call -> {
            State.User u = call.user();
            String id = call.need("message_id");
            for (State.Message m : state.messages(u.uid)) {
                if (String.valueOf(m.id).equals(id)) {
                    synchronized (state) {
                        m.read = true;
                    }
                    return null;
                }
            }
            throw new ApiError(ApiError.WRONG_CODE, "消息不存在");
        });

        server.route("/bitgooseApi/api/message/read_all", call -> {
            State.User u = call.user();
            synchronized (state) {
                for (State.Message m : state.messages(u.uid)) m.read = true;
            }
            return null;
        });

        server.route("/bitgooseApi/api/message/unread_count", call -> {
            State.User u = call.user();
            int n = 0;
            for (State.Message m : state.messages(u.uid)) if (!read(state, m)) n++;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("unReadCount", n);
            return r;
        });
    }

    private static boolean read(State state, State.Message m) {
        synchronized (state) {
            return m.read;
        }
    }

    private static void checkCode(State state, String target, String code) throws ApiError {
        if (code == null || code.trim().isEmpty()) throw new ApiError(ApiError.FAIL, "请输入验证码");
        if (!state.checkCode(target, null, code.trim())) throw new ApiError(ApiError.WRONG_CODE, "验证码错误");
    }

    private static String email(Call call) throws Exception {
        String email = call.need("email");
        if (!EMAIL.matcher(email).matches()) throw new ApiError(ApiError.WRONG_CODE, "邮箱格式不正确");
        return email;
    }

    private Alarm alarm(State.User u) {
        Alarm a = alarms.get(u.uid);
        if (a == null) {
            a = new Alarm();
            a.phone = u.phone;
            if (u.email != null) a.email = u.email;
            alarms.put(u.uid, a);
        }
        return a;
    }

    private List<String> subs(State.User u) {
        List<String> l = subAccounts.get(u.uid);
        if (l == null) subAccounts.put(u.uid, l = new ArrayList<>());
        return l;
    }

    /** A name is taken by any user's sub-account or by a user's phone. */
    private synchronized boolean exists(State state, String name) {
        for (List<String> l : subAccounts.values()) if (l.contains(name)) return true;
        return state.byPhone(name) != null;
    }

    private static Map<String, Object> account(String name, int isMain) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("username", name);
        a.put("isMain", isMain);
        a.put("BTC", "0.00000000");
        a.put("ETH", "0.00000000");
        a.put("KBB", "0.00");
        return a;
    }
}
