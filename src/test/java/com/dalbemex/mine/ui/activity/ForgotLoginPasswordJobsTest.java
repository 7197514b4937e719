/*
 * Resets a login password from the login screen's forgot link. sendCode builds the reset screen
 * from the intent the login screen starts, types the phone and asks for a code. reset types the
 * code and the new password twice, then taps the form's last child. The tests read the real code
 * from the server, or pick one that differs from it, and check the stored digest.
 */
package com.dalbemex.mine.ui.activity;

import android.content.Intent;
import android.view.ViewGroup;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.tools.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.State;

import static com.dalbemex.Screen.toast;
import static com.dalbemex.Screen.type;
import static com.dalbemex.login.ui.LoginJobsTest.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** ACC-7: reset a forgotten login password with an SMS code, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotLoginPasswordJobsTest {

    /** The reset screen as the login screen's "forgot password" opens it, the phone typed and "send code" tapped. */
    private static ResetPasswordActivity sendCode(String phone) {
        // Called only for its effect before any screen is built. The result is not used.
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_reset_pwd).performClick();
        Intent in = shadowOf(login).getNextStartedActivity();
        // Built from the started intent so the screen gets the login screen's extras.
        ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class, in).setup().get();
        type(a, R.id.et_account, phone);
        a.findViewById(R.id.btn_sendCode).performClick();
        return a;
    }

    /** Code and new password typed twice, "next" tapped. */
    private static void reset(ResetPasswordActivity a, String code, String password) {
        type(a, R.id.et_verify_code, code);
        type(a, R.id.et_pwd, password);
        type(a, R.id.et_affirm_pwd, password);
        // The "next" button is taken as the last child of the password field's parent.
        ViewGroup form = (ViewGroup) a.findViewById(R.id.et_pwd).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    @Test
    public void smsCodeSetsTheNewLoginPassword() {
        // account makes a user whose login password is abc123.
        State.User u = account("abc123");
        ResetPasswordActivity a = sendCode(u.phone);
        TestServer.waitFor(() -> toast() != null);
        // The first toast is the code-sent message.
        assertEquals(a.getString(R.string.text_send_sms_tophone), toast());

        reset(a, TestServer.get().smsCode(u.phone), "xyz789");
        // The screen finishes on success.
        TestServer.waitFor(a::isFinishing);
        assertEquals("重置密码成功", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(EncryptUtils.mD5Encrypt("xyz789"), u.password); // as login sends it
    }

    @Test
    public void wrongCodeKeepsTheOldPassword() {
        State.User u = account("abc123");
        ResetPasswordActivity a = sendCode(u.phone);
        TestServer.waitFor(() -> toast() != null);
        String code = TestServer.get().smsCode(u.phone);
        // The wrong code is chosen to differ from the real one, whatever the real one is.
        reset(a, code.equals("000000") ? "000001" : "000000", "xyz789");
        TestServer.waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing());
        // The stored digest is still the one for abc123.
        assertEquals(EncryptUtils.mD5Encrypt("abc123"), u.password);
    }

    @Test
    public void sendCodeChecksThePhone() {
        ResetPasswordActivity a = sendCode("");
        // With no phone the refusal comes at once, so no wait is needed.
        assertEquals(a.getString(R.string.text_please_input_phone), toast());
    }
}
