/*
 * Stand-in backend for the account settings of a logged-in user: login password, pay password (set, change, reset by
 * SMS) and nickname, used by tests and the start; not the real server.
 */
package standin;

public class MineSettingsApi implements Api {

    @Override
    public void register(StandInServer server) {
        State state = server.state();

        server.route("/api/my/modifyLoginPassword", call -> {
            State.User u = call.user();
            if (!u.password.equals(call.need("password"))) throw new ApiError(ApiError.FAIL, "原登录密码错误");
            u.password = call.need("newPassword");
            return null;
        });

        server.route("/api/user/set_pay_password", call -> {
            State.User u = call.user();
            if (u.hasPayPassword()) throw new ApiError(ApiError.FAIL, "已设置支付密码");
            u.payPassword = call.need("payPassword");
            return null;
        });

        server.route("/api/user/modify_pay_password", call -> {
            State.User u = call.user();
            if (!u.hasPayPassword() || !u.payPassword.equals(call.need("oldPayPassword"))) {
                throw new ApiError(ApiError.FAIL, "原支付密码错误");
            }
            u.payPassword = call.need("newPayPassword");
            return null;
        });

        server.route("/api/my/forgetPayPassword", call -> {
            State.User u = call.user();
            String phone = call.need("phone");
            if (!phone.equals(u.phone)) throw new ApiError(ApiError.FAIL, "手机号与当前账号不符");
            if (!state.checkCode(phone, "FORGET_PWD", call.need("smsCode"))) {
                throw new ApiError(ApiError.WRONG_CODE, "验证码错误");
            }
            u.payPassword = call.need("payPassword");
            return null;
        });

        server.route("/api/my/saveNickname", call -> {
            State.User u = call.user();
            u.nickname = call.need("nickname");
            return null;
        });
    }
}
