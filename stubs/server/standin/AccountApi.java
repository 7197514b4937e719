/*
 * Stand-in backend for the account endpoints (register, SMS codes, login, forgotten password, user info), used by
 * tests and the start; not the real server.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountApi implements Api {
    private static final List<String> SMS_TYPES = Arrays.asList("REGISTER", "FORGET_PWD", "MODIFY_PWD");

    @Override
    public void register(StandInServer server) {
        State state = server.state();

        server.route("/api/user/canRegister", call -> {
            if (state.byPhone(call.need("phone")) != null) throw taken();
            return null;
        });

        server.route("/api/common/mobile/code", call -> {
            String phone = call.need("phone"), type = call.need("type");
            if (!SMS_TYPES.contains(type)) throw new ApiError(ApiError.WRONG_CODE, "参数错误: type");
            if (type.equals("REGISTER") && state.byPhone(phone) != null) throw taken();
            if (type.equals("FORGET_PWD") && state.byPhone(phone) == null) throw unknown();
            state.sendCode(phone, type);
            return new JsonObject();
        });

        server.route("/api/user/register", call -> {
            String phone = call.need("phone"), invite = call.str("inviteCode");
            if (state.byPhone(phone) != null) throw taken();
            if (!state.checkCode(phone, "REGISTER", call.need("smsCode"))) {
                throw new ApiError(ApiError.WRONG_CODE, "验证码错误");
            }
            State.User inviter = invite == null || invite.isEmpty() ? null : state.byInviteCode(invite);
            if (inviter == null && invite != null && !invite.isEmpty()) {
                throw new ApiError(ApiError.WRONG_CODE, "邀请码无效");
            }
            State.User u = new State.User();
            u.phone = phone;
            u.nickname = call.need("nickname");
            u.password = call.need("password");
            u.region = call.str("region");
            if (inviter != null) u.inviterUid = inviter.uid;
            state.add(u);
            return null;
        });

        server.route("/api/user/login", call -> {
            State.User u = state.byPhone(call.need("phone"));
            if (u == null || !u.password.equals(call.str("password"))) {
                throw new ApiError(ApiError.USER_OR_PWD, "用户名或密码错误");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("token", state.newToken(u));
            r.put("nickname", u.nickname);
            r.put("phone", u.phone);
            return r;
        });

        // the code comes from the forgotten-password screen (FORGET_PWD) or the security centre's SMS check (MODIFY_PWD)
        server.route("/api/user/forgetPwd", call -> {
            State.User u = state.byPhone(call.need("phone"));
            if (u == null) throw unknown();
            String code = call.need("smsCode");
            if (!state.checkCode(u.phone, "FORGET_PWD", code) && !state.checkCode(u.phone, "MODIFY_PWD", code)) {
                throw new ApiError(ApiError.WRONG_CODE, "验证码错误");
            }
            u.password = call.need("password");
            state.addMessage(u, "登录密码已重置", "您的登录密码已通过短信验证重置");
            return null;
        });

        server.route("/api/my/info", call -> {
            State.User u = call.user();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("uid", u.uid);
            r.put("nickname", u.nickname);
            r.put("phone", u.phone);
            r.put("headPortrait", u.headPortrait);
            r.put("inviterUid", u.inviterUid);
            r.put("myInviteCode", u.myInviteCode);
            r.put("extLevel", u.extLevel);
            r.put("totalDou", State.money(u.totalDou));
            r.put("walletAmount", State.money(u.walletAmount));
            r.put("assetTotal", State.money(u.assetTotal));
            r.put("havePayPassword", u.hasPayPassword());
            r.put("coverImageUrl", u.coverImageUrl);
            return r;
        });
    }

    private static ApiError unknown() {
        return new ApiError(ApiError.FAIL, "该手机号未注册");
    }

    private static ApiError taken() {
        return new ApiError(ApiError.ACCOUNT_EXISTS, "该手机号已注册");
    }
}
