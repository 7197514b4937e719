/*
 * Checks the settings screens and the password, pay password and nickname changes. Each test gets
 * a fresh logged-in user from the field initialisers, because JUnit builds a new instance for
 * every test. Screens are built straight through Robolectric. open hands each screen the intent
 * its caller would send, or none. Refused input is checked by its toast. Accepted changes are
 * checked in the user's fields in the server state, and the password fields there hold MD5 digests
 * of what was typed.
 */
package com.dalbemex.mine.ui.acc.setting;

import android.app.Activity;
import android.content.Intent;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.mine.ui.activity.ResetPasswordActivity;
import com.dalbemex.tools.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.State;

import static com.dalbemex.Screen.byText;
import static com.dalbemex.Screen.text;
import static com.dalbemex.Screen.toast;
import static com.dalbemex.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    private final StandInServer server = TestServer.get();
    private final State.User user = TestServer.loginNewUser();

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void settingsShowThePayPasswordOnceOneIsSet() {
        // With no pay password set, the settings row should show no label.
        user.payPassword = null;
        // A one-element array lets the callback set a flag that the waiting lambda can read.
        boolean[] loaded = new boolean[1];
        CommonApi.getUserInfoData(new AbsRequestData4Net() { // as the Mine tab does before its settings button
            @Override
            public void onRequestSuccData(Object result) {
                loaded[0] = true;
            }
        });
        TestServer.waitFor(() -> loaded[0]);
        SettingActivity settings = open(SettingActivity.class, null);
        // An empty label means no pay password is set.
        assertEquals("", text(settings.getWindow().getDecorView(), R.id.tv_reset_pay));
        click(settings, R.id.rl_nickname);
        assertEquals(SetNicknameActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.rl_login_pwd);
        assertEquals(ResetLoginPwdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(settings, R.id.rl_pay_pwd);
        Intent toSet = shadowOf(settings).getNextStartedActivity();
        // The row asks for the set mode. 0 is what is read if the extra is missing.
        assertEquals(SetPayPwdActivity.TYPE_SET_PAY_PWD, toSet.getIntExtra(SetPayPwdActivity.SET_PAY_PWD_TYPE, 0));
        SetPayPwdActivity set = open(SetPayPwdActivity.class, toSet);
        // In set mode the first two fields take the new password twice. Five digits get the
        // minimum-length message.
        type(set, R.id.edt_input_old_pwd, "12345");
        type(set, R.id.edt_input_new_pwd, "12345");
        click(set, R.id.btn_reset_pwd);
        assertEquals(set.getString(R.string.text_pwd_min_length), toast());
        type(set, R.id.edt_input_old_pwd, "654321");
        type(set, R.id.edt_input_new_pwd, "654321");
        click(set, R.id.btn_reset_pwd);
        TestServer.waitFor(() -> "设置支付密码成功".equals(toast()));
        // Success closes the set screen and stores the digest of 654321.
        assertTrue(set.isFinishing());
        assertEquals(EncryptUtils.mD5Encrypt("654321"), user.payPassword);

        // Handing the started intent back as RESULT_OK makes settings reload, after which the row
        // shows its reset label.
        shadowOf(settings).receiveResult(toSet, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> "重置".equals(text(settings.getWindow().getDecorView(), R.id.tv_reset_pay)));
    }

    @Test
    public void changeLoginPasswordWithTheOldOne() {
        ResetLoginPwdActivity a = open(ResetLoginPwdActivity.class, null);
        click(a, R.id.btn_reset_pwd);
        // With every field empty, the first check is for the old password.
        assertEquals("请输入原登录密码", toast());

        type(a, R.id.edt_input_old_pwd, "000000");
        type(a, R.id.edt_input_new_pwd, "abcdef");
        type(a, R.id.edt_input_new_pwd_again, "abcdef");
        click(a, R.id.btn_reset_pwd);
        TestServer.waitFor(() -> "重置密码失败".equals(toast()));
        // The wrong old password leaves the digest of 123456, a new user's login password.
        assertEquals(EncryptUtils.mD5Encrypt("123456"), user.password);

        // Only the old field is retyped. The new password fields still hold abcdef.
        type(a, R.id.edt_input_old_pwd, "123456");
        click(a, R.id.btn_reset_pwd);
        TestServer.waitFor(() -> "重置密码成功".equals(toast()));
        // Success sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(EncryptUtils.mD5Encrypt("abcdef"), user.password);
    }

    @Test
    public void changePayPasswordWithTheOldOne() {
        // Update mode asks for the old pay password first.
        Intent intent = new Intent().putExtra(SetPayPwdActivity.SET_PAY_PWD_TYPE, SetPayPwdActivity.TYPE_UPDATE_PAY_PWD);
        SetPayPwdActivity a = open(SetPayPwdActivity.class, intent);
        type(a, R.id.edt_input_old_pwd, "000000");
        type(a, R.id.edt_input_new_pwd, "222222");
        type(a, R.id.edt_input_new_pwd_again, "222222");
        click(a, R.id.btn_reset_pwd);
        // 000000 is not the current pay password, so the change fails.
        TestServer.waitFor(() -> "重置密码失败".equals(toast()));

        // 123456 is the pay password a new user has here.
        type(a, R.id.edt_input_old_pwd, "123456");
        click(a, R.id.btn_reset_pwd);
        TestServer.waitFor(() -> "重置密码成功".equals(toast()));
        assertTrue(a.isFinishing());
        assertEquals(EncryptUtils.mD5Encrypt("222222"), user.payPassword);
    }

    @Test
    public void resetForgottenPayPasswordBySms() {
        Intent intent = new Intent().putExtra(SetPayPwdActivity.SET_PAY_PWD_TYPE, SetPayPwdActivity.TYPE_UPDATE_PAY_PWD);
        SetPayPwdActivity change = open(SetPayPwdActivity.class, intent);
        // The forgot link starts the SMS reset screen, which is built from that started intent.
        click(change, R.id.tv_forget_pwd);
        ResetPasswordActivity a = open(ResetPasswordActivity.class, shadowOf(change).getNextStartedActivity());
        type(a, R.id.et_account, user.phone);
        click(a, R.id.btn_sendCode);
        // The code is read from the server once it has one recorded for this phone.
        TestServer.waitFor(() -> server.smsCode(user.phone) != null);
        String code = server.smsCode(user.phone);

        // The wrong code is chosen to differ from the real one, whatever the real one is.
        type(a, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.et_pwd, "333333");
        type(a, R.id.et_affirm_pwd, "333333");
        byText(a.getWindow().getDecorView(), "下一步").performClick();
        long end = System.currentTimeMillis() + 1000; // the wrong code is refused silently: give it a second
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        // The screen stays open and the pay password is not changed to the digest of 333333.
        assertFalse(a.isFinishing());
        assertNotEquals(EncryptUtils.mD5Encrypt("333333"), user.payPassword);

        // Only the code is retyped. Both password fields still hold 333333.
        type(a, R.id.et_verify_code, code);
        byText(a.getWindow().getDecorView(), "下一步").performClick();
        TestServer.waitFor(() -> "重置支付密码成功".equals(toast()));
        assertTrue(a.isFinishing());
        assertEquals(EncryptUtils.mD5Encrypt("333333"), user.payPassword);
    }

    @Test
    public void changeNickname() {
        SetNicknameActivity a = open(SetNicknameActivity.class, null);
        // An empty nickname is refused. The nickname is typed into edt_input_old_pwd and sent with
        // btn_reset_pwd.
        click(a, R.id.btn_reset_pwd);
        assertEquals("请输入昵称", toast());
        type(a, R.id.edt_input_old_pwd, "新昵称");
        click(a, R.id.btn_reset_pwd);
        TestServer.waitFor(() -> "修改昵称成功".equals(toast()));
        assertTrue(a.isFinishing());
        // The user's nickname in the server state now holds the new value.
        assertEquals("新昵称", user.nickname);
    }
}
