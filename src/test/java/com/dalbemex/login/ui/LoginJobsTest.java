package com.dalbemex.login.ui;

import android.os.Looper;
import android.widget.EditText;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.main.MainActivity;
import com.dalbemex.tools.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.State;

import static com.dalbemex.Screen.toast;
import static com.dalbemex.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ACC-1 splash routing and ACC-2 log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** An account on the server only, with that password. */
    public static State.User account(String password) {
        State.User u = new State.User();
        u.phone = TestServer.newPhone();
        // Nickname built from the phone's digits after the seventh.
        u.nickname = "user" + u.phone.substring(7);
        u.password = EncryptUtils.mD5Encrypt(password);
        return TestServer.get().state().add(u);
    }

    /** A login screen where the user typed phone and password and tapped log in. */
    public static LoginActivity logIn(String phone, String password) {
        TestServer.get();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_account, phone);
        type(a, R.id.et_password, password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    private static String splashGoesTo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper three seconds so the splash's delayed step runs; the splash
        // must then be finishing and have started exactly one screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        String next = shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
        assertNull("the next screen started twice (A1)", shadowOf(splash).getNextStartedActivity());
        return next;
    }

    @Test
    public void splashOpensLoginOnceThenMainWhenLoggedIn() {
        assertEquals(LoginActivity.class.getName(), splashGoesTo());
        // After a login the same splash routing leads to MainActivity instead of the login screen.
        TestServer.loginNewUser();
        assertEquals(MainActivity.class.getName(), splashGoesTo());
    }

    @Test
    public void logInStoresTheServersTokenAndOpensMain() {
        State.User u = account("abc123");
        LoginActivity a = logIn(u.phone, "abc123");
        TestServer.waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The token saved in UserPreferences maps, on the server, to the very User object created
        // by account.
        assertSame(u, TestServer.get().state().userOfToken(UserPreferences.getToken()));
        assertEquals(u.phone, UserPreferences.getUserName());
    }

    @Test
    public void logInChecksThePhone() {
        // An empty phone is refused with the account prompt; "12345" then fails the phone-format
        // check, and the screen stays open in both cases.
        LoginActivity a = logIn("", "abc123");
        assertEquals(a.getString(R.string.text_please_input_accountORemail), toast());
        ((EditText) a.findViewById(R.id.et_account)).setText("12345");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(a.getString(R.string.text_please_input_correct_phone), toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheLoginFailure() {
        State.User u = account("abc123");
        LoginActivity a = logIn(u.phone, "abc999");
        TestServer.waitFor(() -> toast() != null);
        assertEquals(a.getString(R.string.text_login_user_or_pwd_fail), toast());
        assertFalse(a.isFinishing());
        // After the failure no token is stored; the saved token reads as an empty string.
        assertEquals("", UserPreferences.getToken());
    }
}
