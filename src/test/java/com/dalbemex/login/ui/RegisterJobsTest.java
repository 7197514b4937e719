/*
 * Robolectric tests that drive the two-step sign-up against the shared test server. Step 1 takes
 * the nickname, phone, SMS code and invite code, and step 2 takes the password; the agreement link
 * and the area-code picker are covered too. The helpers build on each other: open types the
 * nickname and phone, sendCode also taps the code button, and next fills the code and invite code,
 * taps "next" and returns the request step 1 started. setPassword starts step 2 directly with the
 * extras step 1 would pass, so a test can skip step 1. Server effects are read back through the
 * same server's State, and assertions that follow a server reply first poll with
 * TestServer.waitFor.
 */
package com.dalbemex.login.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.home.ui.activity.UrlActivity;
import com.dalbemex.mine.ui.activity.GlobalAreCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.State;

import static com.dalbemex.Screen.text;
import static com.dalbemex.Screen.toast;
import static com.dalbemex.Screen.type;
import static com.dalbemex.login.ui.LoginJobsTest.account;
import static com.dalbemex.login.ui.LoginJobsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ACC-3 register step 1, ACC-4 step 2, ACC-5 the agreement page, ACC-6 the area-code picker. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
    /**
     * The agreement link's intent is read from this application's shadow, which queues the
     * activities started in the test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final State state = TestServer.get().state();

    /** Step 1 with nickname and phone typed. */
    private static RegisterActivity open(String phone) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // anything is typed.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.et_nickname, "newuser");
        type(a, R.id.et_phone, phone);
        return a;
    }

    /** Step 1 with nickname and phone typed and "send code" tapped. */
    private static RegisterActivity sendCode(String phone) {
        RegisterActivity a = open(phone);
        // For a valid phone the click only sends the request; the toast and the countdown come
        // with the reply, so callers wait before checking them.
        a.findViewById(R.id.btn_send_verify_code).performClick();
        return a;
    }

    /** Step 1 completed with the code and the demo account's invite code, "next" tapped: the step-2 request. */
    private static ShadowActivity.IntentForResult next(RegisterActivity a, String code) {
        type(a, R.id.et_verify_code, code);
        // The step-2 test expects an account registered with "DEMO01" to get inviterUid "10001",
        // so this invite code must stay the one the server knows.
        type(a, R.id.et_invitation_code, "DEMO01");
        a.findViewById(R.id.btn_next).performClick();
        // This takes the started request off the shadow's queue, so a second call will not see it
        // again.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Step 2 opened as step 1 opens it, both passwords typed and "register" tapped. */
    private static RegisterSetPassword setPassword(String phone, String code, String password) {
        // The extra keys and values mirror what step 1 sends; "86" is the region the first test
        // sees step 1 pass when no area code was picked.
        Intent in = new Intent().putExtra("phone", phone).putExtra("inviteCode", "DEMO01").putExtra("region", "86")
                .putExtra("smsCode", code).putExtra("nickname", "newuser");
        RegisterSetPassword a = Robolectric.buildActivity(RegisterSetPassword.class, in).setup().get();
        type(a, R.id.et_pwd, password);
        type(a, R.id.et_affirm_pwd, password);
        a.findViewById(R.id.btn_register).performClick();
        return a;
    }

    @Test
    public void step1SendsTheCodeAndOpensStep2() {
        String phone = TestServer.newPhone();
        RegisterActivity a = sendCode(phone);
        // The toast appears only after the server answers the send request, so the test polls for
        // it.
        TestServer.waitFor(() -> toast() != null);
        assertEquals(a.getString(R.string.text_send_sms_success), toast());
        assertFalse(a.findViewById(R.id.btn_send_verify_code).isEnabled()); // counting down

        // The code is read back from the server for this phone, so the code typed is the one
        // actually issued.
        ShadowActivity.IntentForResult step2 = next(a, TestServer.get().smsCode(phone));
        assertEquals(RegisterActivity.TO_SET_PWD, step2.requestCode);
        assertEquals(RegisterSetPassword.class.getName(), step2.intent.getComponent().getClassName());
        assertEquals(phone, step2.intent.getStringExtra("phone"));
        assertEquals(TestServer.get().smsCode(phone), step2.intent.getStringExtra("smsCode"));
        assertEquals("86", step2.intent.getStringExtra("region"));
    }

    @Test
    public void step1ChecksThePhone() {
        // No wait follows the click, so the empty-phone check must happen on the device before any
        // request.
        RegisterActivity a = sendCode("");
        assertEquals(a.getString(R.string.text_please_input_phone), toast());
        // A seven-digit number passes the empty check but is refused as malformed, again with no
        // server round trip.
        type(a, R.id.et_phone, "1380013");
        a.findViewById(R.id.btn_send_verify_code).performClick();
        assertEquals(a.getString(R.string.text_please_input_correct_phone), toast());
    }

    @Test
    public void step1RefusesARegisteredPhone() {
        // The phone of an account that already exists, taken from the login tests' helper.
        String phone = account("abc123").phone;
        sendCode(phone);
        TestServer.waitFor(() -> toast() != null);
        assertEquals("该手机号已注册", toast()); // status 604
        // A refused phone must leave no code behind on the server, so smsCode returns null for it.
        assertNull(TestServer.get().smsCode(phone));
    }

    @Test
    public void step2CreatesAnAccountThatLogsIn() throws Exception {
        String phone = TestServer.newPhone();
        // state.sendCode seeds a valid REGISTER code straight into the server, standing in for
        // step 1.
        RegisterSetPassword a = setPassword(phone, state.sendCode(phone, "REGISTER"), "abc123");
        // The screen finishes only after a successful reply, so isFinishing is the signal to wait
        // on.
        TestServer.waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.text_register_success), toast());
        // The result intent carries REGISTER_SUCC under "result" back to step 1; getIntExtra gives
        // 0 if the extra is missing, which fails the check.
        assertEquals(RegisterSetPassword.REGISTER_SUCC, shadowOf(a).getResultIntent().getIntExtra("result", 0));
        assertEquals("10001", state.byPhone(phone).inviterUid);

        // Logging in through the real login screen with the same plain password succeeds only if
        // step 2 stored the password in the form login sends.
        LoginActivity login = logIn(phone, "abc123"); // the password reached the server hashed as login sends it (A2)
        TestServer.waitFor(login::isFinishing);
        // The token the login saved must map to the user just created, not to another account.
        assertEquals(state.byPhone(phone), state.userOfToken(com.dalbemex.kernel.data.storage.UserPreferences.getToken()));
    }

    @Test
    public void step2RefusesAWrongCode() {
        String phone = TestServer.newPhone();
        // No code was issued for this fresh phone, so "123456" cannot match.
        RegisterSetPassword a = setPassword(phone, "123456", "abc123");
        TestServer.waitFor(() -> toast() != null);
        assertEquals("验证码错误", toast());
        // On a refused code the screen stays open and no user is stored for the phone.
        assertFalse(a.isFinishing());
        assertNull(state.byPhone(phone));
    }

    @Test
    public void agreementOpensAsAWebPage() {
        // An empty phone is enough here, because the agreement link does not need one.
        RegisterActivity a = open("");
        a.findViewById(R.id.tv_protocol).performClick();
        // Robolectric only records the started intent, so the test builds UrlActivity from that
        // intent itself.
        UrlActivity page = Robolectric.buildActivity(UrlActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", text(page, R.id.tv_title));
        // The WebView shadow records the last URL passed to it, which shows which page the screen
        // asked for.
        assertEquals("http://app.example/h5page/article/registration_agreement",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void pickedAreaCodeGoesWithTheRegistration() {
        RegisterActivity a = open(TestServer.newPhone());
        // The switch starts the picker for a result; the request is kept so its result can be
        // delivered back later.
        a.findViewById(R.id.switch_globalAreCode).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        GlobalAreCodeActivity codes = Robolectric.buildActivity(GlobalAreCodeActivity.class, pick.intent).setup().get();
        EditText search = codes.findViewById(R.id.et_search);
        search.setText("香港");
        // The search runs on the keyboard's done action, so setting the text alone would not
        // filter the list.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView list = codes.findViewById(R.id.recyclerView);
        // A RecyclerView creates no row views until it is measured and laid out, so an explicit
        // 480x800 pass is needed before its children can be counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The search must narrow the list to exactly one row.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("中国香港", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.findViewById(R.id.rlItemView).performClick();
        // Tapping the row sets the picker's result and finishes it.
        assertTrue(codes.isFinishing());

        // Robolectric does not route results between activities, so the picker's result intent is
        // handed to step 1 by hand.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(codes).getResultIntent());
        assertEquals("+852", text(a, R.id.tvCode));
        // The picked code goes on as the region without its plus sign, so "+852" on screen becomes
        // "852" in the step-2 request.
        assertEquals("852", next(a, "123456").intent.getStringExtra("region"));
    }
}
