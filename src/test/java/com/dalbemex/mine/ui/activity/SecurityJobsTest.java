/*
 * Runs the security and account screens that are reached from the Mine tab of MainActivity. Each
 * test logs in a new user, and mineTab builds MainActivity and selects the Mine tab. open taps a
 * view, takes the next started intent through waitNext and next, checks its target class and
 * builds that screen from it. replied waits for the loading dialog that a tap shows. verify types
 * the SMS code the server recorded into a SendCodeActivity. Most flows tap, wait for the reply and
 * read the toast, then check the user's fields or messages in the server state.
 */
package com.dalbemex.mine.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.main.MainActivity;
import com.dalbemex.main.TabFragmentManager;
import com.dalbemex.mine.adapter.MessagesAdapter;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.tools.EncryptUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.State;

import static com.dalbemex.Screen.byText;
import static com.dalbemex.Screen.row;
import static com.dalbemex.Screen.text;
import static com.dalbemex.Screen.toast;
import static com.dalbemex.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SEC-1..8, SEC-11 from the Mine tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {

    @Test
    public void messageCentrePagesOpensAndReadsAllAndClearsRedSpot() {
        State.User u = TestServer.loginNewUser();
        // Twelve messages are more than the ten that the first page shows.
        for (int i = 1; i <= 12; i++) TestServer.get().state().addMessage(u, "消息" + i, "内容" + i);
        ActivityController<MainActivity> mc = mineTab();
        MainActivity main = mc.get();
        View spot = main.findViewById(R.id.iv_red_spot);
        // The red spot shows while the user has unread messages.
        TestServer.waitFor(() -> spot.getVisibility() == View.VISIBLE);

        MessagesNotifyActivity m = open(main, main.findViewById(R.id.ivbtn_message), MessagesNotifyActivity.class);
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        MessagesAdapter adapter = (MessagesAdapter) rv.getAdapter();
        // The first page holds ten messages, newest first, so 消息12 leads.
        TestServer.waitFor(() -> adapter.getData().size() == 10);
        assertEquals("消息12", adapter.getData().get(0).getTitle());
        ((SmartRefreshLayout) m.findViewById(R.id.smartRefreshLayout)).onNestedScroll(rv, 0, 0, 0, 50);
        // A nested scroll with 50 unconsumed pixels at the bottom pulls the next page, which
        // brings the list to twelve.
        TestServer.waitFor(() -> adapter.getData().size() == 12);

        // Opening a row passes its content to the details screen and marks only that message read.
        // messages() lists the newest first.
        row(rv, 0).performClick();
        Intent details = waitNext(m);
        assertEquals(MessagesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("内容12", details.getStringExtra("content"));
        assertTrue(TestServer.get().state().messages(u.uid).get(0).read);
        assertFalse(TestServer.get().state().messages(u.uid).get(1).read);

        // The right title button marks all messages read, and the unread tab then counts zero.
        m.findViewById(R.id.rl_right).performClick();
        TabLayout.Tab unread = ((TabLayout) m.findViewById(R.id.tabLayout)).getTabAt(1);
        TestServer.waitFor(() -> "未读（0）".equals(String.valueOf(unread.getText())));
        for (State.Message msg : TestServer.get().state().messages(u.uid)) assertTrue(msg.read);
        // Pausing and resuming MainActivity makes it check again, and the spot hides.
        mc.pause().resume();
        TestServer.waitFor(() -> spot.getVisibility() == View.GONE);
    }

    @Test
    public void offlineAlarmSettingsAreSavedAndUnboundWechatIsRefused() {
        State.User u = TestServer.loginNewUser();
        MainActivity main = mineTab().get();
        DropPoliceSettingActivity d = dropPolice(main);
        // The alarm screen shows the user's phone.
        assertEquals(u.phone, text(d, R.id.tv_phone));
        RecyclerView rv = d.findViewById(R.id.rv_content);
        row(rv, 0).findViewById(R.id.mSwitch).performClick();
        replied();
        // Turning on the first switch shows three rows, which are counted after the reply.
        assertEquals(3, rv.getAdapter().getItemCount());
        // Option five of row 1 is tapped through its text view and read back later through its
        // check box.
        row(rv, 1).findViewById(R.id.tvCheckBox5).performClick();
        replied();
        d.findViewById(R.id.mPhoneSwitch).performClick();
        replied();
        Switch wechat = d.findViewById(R.id.mWatchSwitch);
        wechat.performClick();
        replied();
        // No WeChat account is bound, so the switch goes back off and a failure toast shows.
        assertFalse(wechat.isChecked());
        assertEquals(d.getString(R.string.text_setting_fail), toast());

        // A second screen reads the settings back from the server. The first switch, option five
        // and the phone alert are on, and email is still off.
        DropPoliceSettingActivity again = dropPolice(main);
        rv = again.findViewById(R.id.rv_content);
        assertTrue(((Switch) row(rv, 0).findViewById(R.id.mSwitch)).isChecked());
        assertTrue(((CheckBox) row(rv, 1).findViewById(R.id.mCheckBox5)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.mPhoneSwitch)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.mEmailSwitch)).isChecked());
    }

    @Test
    public void alarmPhoneChangesAfterSmsCheck() {
        TestServer.loginNewUser();
        MainActivity main = mineTab().get();
        DropPoliceSettingActivity d = dropPolice(main);
        PhoneSettingActivity p = open(d, d.findViewById(R.id.ll_phone_update), PhoneSettingActivity.class);
        p.findViewById(R.id.btn_sendCode).performClick();
        // An empty phone is refused before any request.
        assertEquals(p.getString(R.string.text_please_input_phone), toast());
        String phone = TestServer.newPhone();
        type(p, R.id.et_phone, phone);
        p.findViewById(R.id.btn_sendCode).performClick();
        TestServer.waitFor(() -> p.getString(R.string.text_send_sms_tophone).equals(toast()));
        // The "x" prefix makes the code wrong while the real one stays known.
        type(p, R.id.et_verifyCode, "x" + TestServer.get().smsCode(phone));
        click(p, p.getString(R.string.btn_complete));
        replied();
        assertEquals(p.getString(R.string.text_verity_code_fail), toast());
        assertFalse(p.isFinishing());

        type(p, R.id.et_verifyCode, TestServer.get().smsCode(phone));
        click(p, p.getString(R.string.btn_complete));
        TestServer.waitFor(p::isFinishing);
        assertEquals(p.getString(R.string.text_modify_success), toast());
        // Handing the phone screen's result back updates the open alarm screen. A freshly opened
        // one shows the new phone from the server.
        shadowOf(d).receiveResult(p.getIntent(), Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertEquals(phone, text(d, R.id.tv_phone));
        assertEquals(phone, text(dropPolice(main), R.id.tv_phone));
    }

    @Test
    public void alarmEmailChangesAfterEmailCheck() {
        TestServer.loginNewUser();
        MainActivity main = mineTab().get();
        DropPoliceSettingActivity d = dropPolice(main);
        MailSettingActivity ms = open(d, d.findViewById(R.id.ll_mail_update), MailSettingActivity.class);
        ms.findViewById(R.id.btn_sendCode).performClick();
        // Empty and malformed addresses are refused on the screen.
        assertEquals(ms.getString(R.string.text_please_input_email), toast());
        type(ms, R.id.et_email, "alarm@");
        ms.findViewById(R.id.btn_sendCode).performClick();
        assertEquals(ms.getString(R.string.text_please_input_correct_email), toast());

        // The phone digits give each run a distinct address.
        String email = "alarm" + TestServer.newPhone() + "@example.com";
        type(ms, R.id.et_email, email);
        ms.findViewById(R.id.btn_sendCode).performClick();
        TestServer.waitFor(() -> TestServer.get().emailCode(email) != null);
        type(ms, R.id.et_verify_code, TestServer.get().emailCode(email));
        click(ms, ms.getString(R.string.btn_complete));
        TestServer.waitFor(ms::isFinishing);
        // The result intent carries the new address back to the caller.
        assertEquals(email, shadowOf(ms).getResultIntent().getStringExtra("email"));
        assertEquals(email, text(dropPolice(main), R.id.tv_email));
    }

    @Test
    public void securityCentreShowsMaskedPhoneAndOpensGoogleCheck() {
        State.User u = TestServer.loginNewUser();
        SecurityActivity s = security();
        // For an 11-digit phone such as 13800001234 this gives 138****1234.
        assertEquals(u.phone.substring(0, 3) + "****" + u.phone.substring(7), text(s, R.id.tv_phone));
        // open fails the test unless the started screen is GoogleVali1Activity.
        open(s, s.findViewById(R.id.verification_google), GoogleVali1Activity.class);
    }

    @Test
    public void emailIsVerifiedAndBoundAfterSmsCheck() {
        State.User u = TestServer.loginNewUser();
        SecurityActivity s = security();
        SendCodeActivity c = open(s, s.findViewById(R.id.verification_mail), SendCodeActivity.class);
        // The code screen sends an SMS to the user's phone as soon as it opens.
        TestServer.waitFor(() -> TestServer.get().smsCode(u.phone) != null);
        c.findViewById(R.id.btn_complete).performClick();
        assertEquals(c.getString(R.string.text_please_input), toast());
        // The real code with a digit appended is wrong.
        type(c, R.id.et_verify_code, TestServer.get().smsCode(u.phone) + "1");
        c.findViewById(R.id.btn_complete).performClick();
        replied();
        assertEquals(c.getString(R.string.text_verity_code_fail), toast());
        MailSettingActivity ms = verify(c, MailSettingActivity.class);
        String email = "me" + u.phone + "@example.com";
        type(ms, R.id.et_email, email);
        ms.findViewById(R.id.btn_sendCode).performClick();
        TestServer.waitFor(() -> TestServer.get().emailCode(email) != null);
        type(ms, R.id.et_verify_code, TestServer.get().emailCode(email));
        click(ms, ms.getString(R.string.btn_complete));
        TestServer.waitFor(ms::isFinishing);
        assertEquals(ms.getString(R.string.text_verify_success), toast());
        // Binding the email also closes the code screen.
        assertTrue(c.isFinishing());
        assertEquals(email, u.email);
    }

    @Test
    public void twoStepVerificationTurnsOnAndTheNextToggleIsNotSwallowed() {
        State.User u = TestServer.loginNewUser();
        SecurityActivity s = security();
        Switch sw = s.findViewById(R.id.mSwitch);
        // Tapping the switch opens the code screen instead of toggling at once.
        SendCodeActivity c = open(s, sw, SendCodeActivity.class);
        TestServer.waitFor(() -> TestServer.get().smsCode(u.phone) != null);
        type(c, R.id.et_verify_code, TestServer.get().smsCode(u.phone));
        c.findViewById(R.id.btn_complete).performClick();
        TestServer.waitFor(c::isFinishing);
        assertEquals("打开成功", toast());
        // The newest server message confirms the change.
        assertEquals("您已开启二重验证", TestServer.get().state().messages(u.uid).get(0).content);
        // RESULT_OK makes the security screen show the switch as on.
        shadowOf(s).receiveResult(c.getIntent(), Activity.RESULT_OK, null);
        assertTrue(sw.isChecked());

        sw.performClick();
        Intent off = next(s);
        // The default of true means only an explicit false passes, so this start asks to turn the
        // check off.
        assertFalse(off.getBooleanExtra("isOpenSecAuth", true));
        shadowOf(s).receiveResult(off, Activity.RESULT_CANCELED, null);
        // A cancelled check leaves the switch on and starts no further screen.
        assertTrue(sw.isChecked());
        assertEquals(null, next(s));
    }

    @Test
    public void loginPasswordChangesAfterSmsCheckAndLogsOut() {
        State.User u = TestServer.loginNewUser();
        MainActivity main = mineTab().get();
        SecurityActivity s = open(main, main.findViewById(R.id.rl_me_security_center), SecurityActivity.class);
        SendCodeActivity c = open(s, s.findViewById(R.id.modify_password), SendCodeActivity.class);
        TestServer.waitFor(() -> TestServer.get().smsCode(u.phone) != null);
        ResetPwdSetPwdActivity r = verify(c, ResetPwdSetPwdActivity.class);
        type(r, R.id.et_pass, "654321");
        type(r, R.id.et_confirm_pass, "654320");
        click(r, r.getString(R.string.btn_complete));
        // A mismatched confirmation is refused on the screen.
        assertEquals(r.getString(R.string.text_verify_affirm_pwd), toast());
        type(r, R.id.et_confirm_pass, "654321");
        click(r, r.getString(R.string.btn_complete));
        TestServer.waitFor(r::isFinishing);
        assertEquals(r.getString(R.string.text_reset_success), toast());
        assertEquals(LoginActivity.class.getName(), next(r).getComponent().getClassName());
        // A password change logs out: the login screen starts and the main and security screens
        // are finishing.
        assertTrue(main.isFinishing() && s.isFinishing());
        assertEquals(EncryptUtils.mD5Encrypt("654321"), u.password);
    }

    @Test
    public void subAccountsAreListedAndAddedOnceWithAName() {
        State.User u = TestServer.loginNewUser();
        MainActivity main = mineTab().get();
        MyAccountActivity a = open(main, main.findViewById(R.id.rl_me_subaccount), MyAccountActivity.class);
        ListView list = a.findViewById(R.id.listView);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        // The main account is listed under its nickname with a marker.
        assertEquals(u.nickname + "（主）", text(list.getAdapter().getView(0, null, list), R.id.tv_1));

        // The tail of the phone makes the name distinct for each user.
        String name = "m" + u.phone.substring(5);
        addAccount(a, "abc");
        // "abc" is shorter than the minimum length.
        assertEquals(a.getString(R.string.text_username_min_length), toast());
        addAccount(a, name);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(a.getString(R.string.text_add_account_success), toast());
        assertEquals(name, text(list.getAdapter().getView(1, null, list), R.id.tv_1));
        addAccount(a, name);
        TestServer.waitFor(() -> a.getString(R.string.text_account_exist).equals(toast()));
        // The duplicate is refused and the list stays at two.
        assertEquals(2, list.getAdapter().getCount());
    }

    // --- helpers ---

    /** The app's main screen on the Mine tab, with a fresh set of tab fragments. */
    private static ActivityController<MainActivity> mineTab() {
        // Clearing the tab fragments makes MainActivity build new ones instead of reusing
        // fragments from an earlier test.
        TabFragmentManager.getInstance().destory();
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        mc.get().findViewById(R.id.rd_mine).performClick();
        // The security row lives in the Mine fragment, so finding it shows that fragment's view
        // exists.
        TestServer.waitFor(() -> mc.get().findViewById(R.id.rl_me_security_center) != null);
        return mc;
    }

    private static SecurityActivity security() {
        MainActivity main = mineTab().get();
        return open(main, main.findViewById(R.id.rl_me_security_center), SecurityActivity.class);
    }

    private static DropPoliceSettingActivity dropPolice(MainActivity main) {
        DropPoliceSettingActivity d = open(main, main.findViewById(R.id.rl_me_droppolice), DropPoliceSettingActivity.class);
        TestServer.waitFor(() -> ((RecyclerView) d.findViewById(R.id.rv_content)).getAdapter().getItemCount() > 0);
        return d;
    }

    /** Taps the view and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, View tapped, Class<T> screen) {
        tapped.performClick();
        return started(from, screen);
    }

    /** Opens the screen the activity started last. */
    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent next = waitNext(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static Intent waitNext(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The short circuit stops calling
        // next once an intent is held, so the found intent is not lost, and the array lets the
        // lambda keep it.
        TestServer.waitFor(() -> next[0] != null || (next[0] = next(from)) != null);
        return next[0];
    }

    /** The next screen started, or null; the start's permission requests are skipped. */
    private static Intent next(Activity a) {
        Intent i;
        // Intents with no component are dropped until a screen start or null comes back.
        do i = shadowOf(a).getNextStartedActivity(); while (i != null && i.getComponent() == null);
        return i;
    }

    /** Types the SMS code the screen had sent and opens the screen the check leads to. */
    private static <T extends Activity> T verify(SendCodeActivity c, Class<T> next) {
        // The "val" extra holds the phone the screen sent its code to.
        String code = TestServer.get().smsCode(c.getIntent().getStringExtra("val"));
        type(c, R.id.et_verify_code, code);
        c.findViewById(R.id.btn_complete).performClick();
        return started(c, next);
    }

    private static void addAccount(MyAccountActivity a, String name) {
        a.findViewById(R.id.rl_right).performClick();
        // The latest dialog is the one the right button opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_accountName)).setText(name);
        dialog.findViewById(R.id.rightButton).performClick();
        replied();
    }

    /** Waits for the loading dialog (a plain Dialog) of the last tap to close. */
    private static void replied() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog of exactly the Dialog class keeps the wait going. No dialog,
        // another dialog class or a closed dialog ends it.
        TestServer.waitFor(() -> d == null || d.getClass() != Dialog.class || !d.isShowing());
    }

    /** Taps the view that shows the text. */
    private static void click(Activity a, String label) {
        View v = byText(a.getWindow().getDecorView(), label);
        // A missing label fails the test with its text rather than a null-pointer error.
        if (v == null) throw new AssertionError("no " + label);
        v.performClick();
    }
}
