/*
 * Robolectric tests of the main screen for a freshly logged-in user. They cover tab switching, the
 * update prompt at start-up, the permission request, leaving on a second back press, an expired
 * token and a push-notification click. openMain logs in a new user, empties the TabFragmentManager
 * singleton so the tabs are built for this activity, starts MainActivity and drains the intents
 * started so far. started then consumes the application's queue of started intents until one of
 * the wanted class turns up. Steps that depend on server replies poll with TestServer.waitFor.
 */
package com.dalbemex.main;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.common.widget.OverallDiglog;
import com.dalbemex.contract.ui.fragment.AcceleratorFragment;
import com.dalbemex.home.task.TaskFragment;
import com.dalbemex.home.view.HomeFragment;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.mine.ui.activity.MyAccountActivity;
import com.dalbemex.mine.ui.fragment.MineFragment;
import com.dalbemex.tools.AcceleratorConstant;
import com.dalbemex.wallet.ui.fragment.TreasureFragment;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MAIN-1..6: tabs, the start-up update, permissions, exit by back twice, expired token, push click. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /** A logged-in user's main screen, as Splash or Login opens it. */
    @Before
    public void openMain() {
        TestServer.loginNewUser();
        // The tab fragments live in a singleton, so they are dropped before the activity is built;
        // otherwise fragments bound to an earlier test's activity would be reused.
        TabFragmentManager.getInstance().destory();
        // setup() runs the whole start-up, including the requests whose replies later tests wait
        // for.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the permission request
    }

    /** The started activity of that class, skipping others; null when none. */
    private Intent started(Class<?> type) {
        // Each intent read here is taken off the queue, so intents of other classes are thrown
        // away, and a later call will not see them.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Implicit intents have no component and are skipped rather than dereferenced.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    @Test
    public void eachTabShowsTheFragmentItsLabelNames() {
        // The three arrays run in parallel by index; label i and fragment class i belong to tab i.
        int[] tabs = {R.id.rd_home, R.id.rd_mining, R.id.rd_contract, R.id.rd_wallet, R.id.rd_mine};
        String[] labels = {"首页", "加速", "任务", "夺宝", "我的"};
        Class<?>[] shown = {HomeFragment.class, AcceleratorFragment.class, TaskFragment.class, TreasureFragment.class,
                MineFragment.class}; // INDEX_HOME, _ACCELERATOR, _TASK, _WALLET, _MINE
        // Walking from the last tab back to the first means each click selects a different tab
        // from the one just checked.
        for (int i = tabs.length - 1; i >= 0; i--) {
            RadioButton tab = main.findViewById(tabs[i]);
            tab.performClick();
            // Idling the main looper runs the queued fragment transaction before the fragments are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(labels[i], tab.getText().toString());
            assertTrue(tab.isChecked());
            for (int j = 0; j < tabs.length; j++) {
                Fragment f = TabFragmentManager.getInstance().getFragmentByIndex(j);
                // For every index j, only the clicked tab's fragment may be both added and
                // visible; the message names the label and index that failed.
                assertEquals(labels[i] + " " + j, i == j, f.isAdded() && !f.isHidden());
            }
            assertEquals(shown[i], TabFragmentManager.getInstance().getFragmentByIndex(i).getClass());
        }
    }

    @Test
    public void startUpPromptDownloadsAndInstallsTheUpdate() {
        Dialog[] shown = new Dialog[1];
        // The prompt comes after a server reply; a one-slot array lets the lambda hand the dialog
        // it found back out.
        TestServer.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof OverallDiglog && d.isShowing()) shown[0] = d;
            return shown[0] != null;
        });
        Dialog prompt = shown[0];
        assertEquals("版本升级", ((TextView) prompt.findViewById(R.id.mTitle)).getText().toString());
        // The right button accepts the update, which downloads the file and then starts the
        // installer.
        prompt.findViewById(R.id.rightButton).performClick();

        // peek leaves the intent in the queue, so the next line can take it.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(22, new File(AcceleratorConstant.BITGOOSE_PATH, "APK/bitgoose.apk").length()); // the server's file
    }

    /**
     * Counts every OverallDiglog shown so far in the test, including ones already dismissed, so
     * the count only grows.
     */
    private static long prompts() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof OverallDiglog).count();
    }

    @Test
    public void anInputDialogStillTakesItsInputWhenTheUpdatePromptArrives() {
        MyAccountActivity accounts = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ListView list = accounts.findViewById(R.id.listView);
        // The account list starts with one row from the server; waiting first makes the later
        // count of two mean that one account was added.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        // This button opens the dialog for adding an account.
        accounts.findViewById(R.id.rl_right).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // The count before the second main screen starts is the baseline; the wait below needs a
        // prompt beyond it.
        long prompts = prompts();
        Robolectric.buildActivity(MainActivity.class).setup(); // its start-up prompt comes over the open dialog
        TestServer.waitFor(() -> prompts() > prompts);
        ((EditText) add.findViewById(R.id.et_accountName)).setText("m" + TestServer.newPhone());
        // Confirming sends the typed name; the list reaching two rows shows the input was still
        // taken after the prompt appeared on top.
        add.findViewById(R.id.rightButton).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertFalse(add.isShowing());
    }

    @Test
    public void startAsksForThePermissionsAtOnce() {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The whole asked list must contain these three; containsAll lets it hold more.
        assertEquals(127, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }

    @Test
    public void backTwiceExits() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast and keeps the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.main_exit_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Holds the status passed to exit; -1 stays there if exit is never called.
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() { // System.exit of appExit is recorded, not done
            // The permission checks are emptied so that installing this manager and the rest of
            // the run are not blocked; only exit is intercepted.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) {
                exit[0] = status;
                // Throwing from checkExit stops System.exit, so the test JVM keeps running after
                // the status is recorded.
                throw new SecurityException("exit");
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } finally {
            // In finally, so the manager is removed even if the key press throws and later tests
            // can run normally.
            System.setSecurityManager(null);
        }
        assertEquals(0, exit[0]);
        assertTrue(main.isFinishing());
        // A null home fragment shows that leaving also dropped the tab fragments.
        assertNull(TabFragmentManager.getInstance().getHomeFragment());
    }

    @Test
    public void expiredTokenSendsTheUserToLogin() {
        // A token the server does not know; it replaces the one from the login in openMain.
        UserPreferences.putToken("expired");
        // Tabs are dropped again so that this second activity builds its own.
        TabFragmentManager.getInstance().destory();
        MainActivity stale = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(stale::isFinishing);
        assertTrue(started(LoginActivity.class) != null);
    }

    @Test
    public void pushClickOpensTheApp() throws Exception {
        // The call must report that the click was handled, and it should start the main screen.
        assertTrue(PushManager.getInstance().clickNotification("新消息", "您有一条新消息"));
        Intent open = started(MainActivity.class);
        // The flags are compared exactly, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());
    }
}
