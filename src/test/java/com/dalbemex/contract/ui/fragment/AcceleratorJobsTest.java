/*
 * Drives the accelerator tab of MainActivity against the local test server. Each test logs in a
 * new user who owns one fast and two light accelerators, then opens the tab and waits until the
 * count shows two. The tests check the dashboard labels, that starting earns income which a
 * refresh credits to the server balance, that reopening keeps one running session, that income
 * display survives a comma decimal locale, and that destroying the activity leaves no timer crash.
 */
package com.dalbemex.contract.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.main.MainActivity;
import com.dalbemex.main.TabFragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ACCEL-1/2: the accelerator tab of MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AcceleratorJobsTest {
    private State.User user;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        user = TestServer.loginNewUser();
        // These counts are set on the server-side user record before any screen opens, so the
        // dashboard request already sees them.
        user.fastSpeedCount = 1;   // as bought in HOME-4
        user.lightSpeedCount = 2;
    }

    /** Opens the app's main screen and taps the accelerator tab; waits for the dashboard. */
    private MainActivity openTab() {
        // Calls destory on the shared TabFragmentManager before building each new MainActivity, so
        // the new activity starts without tab state left by an earlier one in the same test.
        TabFragmentManager.getInstance().destory();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rd_mining).performClick();
        // The tab fills in from a network reply. "(2台)" in tv_gs_count matches lightSpeedCount 2
        // and shows that the dashboard data has arrived.
        TestServer.waitFor(() -> main.findViewById(R.id.tv_gs_count) != null
                && "(2台)".equals(((TextView) main.findViewById(R.id.tv_gs_count)).getText().toString()));
        return main;
    }

    private static double income(MainActivity main) {
        // Drops the first character of tv_sy and parses the rest. Double.parseDouble always
        // expects a dot as the decimal separator, whatever the locale.
        return Double.parseDouble(((TextView) main.findViewById(R.id.tv_sy)).getText().toString().substring(1));
    }

    @Test
    public void dashboardShowsOwnedAccelerators() {
        MainActivity main = openTab();
        // tv_ks_count reflects fastSpeedCount 1.
        assertEquals("(1台)", ((TextView) main.findViewById(R.id.tv_ks_count)).getText().toString());
        assertEquals("(0台)", ((TextView) main.findViewById(R.id.tv_total_dou)).getText().toString());
        assertEquals("立即加速", ((Button) main.findViewById(R.id.btn_accelerator)).getText().toString());
    }

    @Test
    public void startAcceleratingEarnsIncomeIntoTheBalance() {
        MainActivity main = openTab();
        Button button = main.findViewById(R.id.btn_accelerator);
        button.performClick();
        // At about 0.024 per second, reaching 0.05 takes roughly 0.05 / 0.024 ≈ 2 s of
        // accelerating.
        TestServer.waitFor(() -> income(main) >= 0.05);   // 2100 a day: 0.024 a second
        assertEquals("加速中...", button.getText().toString());
        // While a session runs, the button ignores further clicks.
        assertFalse(button.isClickable());

        // pull to refresh: the server settles what was earned so far
        SwipeRefreshLayout refresh = main.findViewById(R.id.view_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        TestServer.waitFor(() -> !TestServer.get().state().incomes(user.uid).isEmpty());
        State.Income credited = TestServer.get().state().incomes(user.uid).get(0);
        // The server must hold exactly the credited income, of type "4", and at least the 0.05
        // already shown on screen.
        assertEquals("4", credited.type);
        assertTrue(credited.dou >= 0.05);
        // The balance must grow by exactly the credited amount over the starting 1000 dou, within
        // 1e-9.
        assertEquals(1000 + credited.dou, user.totalDou, 1e-9);
    }

    @Test
    public void repeatedStartKeepsTheRunningSession() {
        Button first = openTab().findViewById(R.id.btn_accelerator);
        first.performClick();
        TestServer.waitFor(() -> "加速中...".equals(first.getText().toString()));
        // About 3 s at 0.024 per second builds up roughly 0.07 of earnings before the app is
        // reopened.
        sleep(3000);

        // the app opened again finds the session running and starts it again by itself
        MainActivity again = openTab();
        Button button = again.findViewById(R.id.btn_accelerator);
        TestServer.waitFor(() -> "加速中...".equals(button.getText().toString()) && income(again) > 0);
        // The new screen must carry over the running session's earnings instead of counting again
        // from zero.
        assertTrue("earnings restarted from zero", income(again) >= 0.05);
        List<State.Income> incomes = TestServer.get().state().incomes(user.uid);
        // Starting the running session again must not settle it twice, so there must be exactly
        // one income record.
        assertEquals(1, incomes.size());
        assertEquals(1000 + incomes.get(0).dou, user.totalDou, 1e-9);
    }

    @Test
    public void incomeKeepsCountingWhereTheDecimalSeparatorIsAComma() {
        Locale locale = Locale.getDefault();
        // The German locale uses a comma as the decimal separator. income() parses with a dot, so
        // the wait succeeds only if the shown amount keeps counting and stays readable as a
        // number.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity main = openTab();
            main.findViewById(R.id.btn_accelerator).performClick();
            TestServer.waitFor(() -> income(main) >= 0.05);
        } finally {
            // Restores the locale even when the test fails, so later tests run in the usual
            // locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void leavingTheAppStopsTheRunningCount() {
        Button button = openTab().findViewById(R.id.btn_accelerator);
        button.performClick();
        TestServer.waitFor(() -> "加速中...".equals(button.getText().toString()));
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = {null};
        // Captures an exception from any thread that would otherwise go uncaught, such as a timer
        // firing after the screen is gone.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);   // the timer thread's crash
        // Tears the activity down while the session is still counting.
        controller.pause().stop().destroy();
        // Gives any timer still scheduled 1.5 s in which to fire and fail.
        sleep(1500);
        // The previous handler is restored before the assertion, so a failing test does not leave
        // the capturing handler installed.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertNull(crash[0]);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption becomes an unchecked failure, so callers need no checked exception
            // handling.
            throw new IllegalStateException(e);
        }
    }
}
