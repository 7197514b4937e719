/*
 * Robolectric tests for the miner manager and its group screen, opened from the hashrate card on
 * the accelerator tab. openManager logs in a new user, builds MainActivity, switches tab, starts
 * MinerManagerActivity from the card's intent and waits until both groups and the totals have
 * loaded. Tests that change a group open PacketInformationActivity through openGroup, act there
 * and wait for it to finish. backToList then pauses and resumes the manager and waits for the
 * reloaded list. The fields hold the controllers each helper needs: the manager's for backToList
 * and the group screen's for teardown.
 */
package com.dalbemex.mining.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.main.MainActivity;
import com.dalbemex.main.TabFragmentManager;
import com.dalbemex.mine.ui.activity.PowerCallPoliceActivity;
import com.dalbemex.mining.repository.impl.MiningRepositoryImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.dalbemex.Screen.row;
import static com.dalbemex.Screen.text;
import static com.dalbemex.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** MINING-1..8 (and SEC-13's entry): from the hashrate card on the accelerator tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MiningJobsTest {
    /**
     * The activity the manager is started from, which is also used to open the alarm setting
     * screen.
     */
    private MainActivity main;
    /**
     * Kept so that backToList can drive the manager through pause and resume.
     */
    private ActivityController<MinerManagerActivity> managerController;
    private MinerManagerActivity manager;
    /**
     * Set by openGroup and null until a test opens a group; groupShowsWorkersByStateAndPages uses
     * it to destroy the group screen mid-request.
     */
    private ActivityController<PacketInformationActivity> groupController;

    /** A fresh user (the pool template's workers) opens the miner manager from the card on the accelerator tab. */
    @Before
    public void openManager() {
        TestServer.loginNewUser();
        // The TabFragmentManager singleton outlives activities, so it is cleared with destory
        // before a new MainActivity is built.
        TabFragmentManager.getInstance().destory();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rd_mining).performClick();
        // The manager button exists only after the tab has loaded its card, so the test waits for
        // the view instead of clicking at once.
        TestServer.waitFor(() -> main.findViewById(R.id.btn_miner_manager) != null);
        managerController = Robolectric.buildActivity(MinerManagerActivity.class, tap(main, R.id.btn_miner_manager)).setup();
        manager = managerController.get();
        // Both conditions are awaited, because the group list and the totals arrive in separate
        // replies.
        TestServer.waitFor(() -> groups().getAdapter().getItemCount() == 2 && !text(manager, R.id.tv_valid_miner).isEmpty());
    }

    @Test
    public void cardOpensManagerWithTotalsAndGroupsAndTheAlarmScreen() {
        // Opening from the card passes symbolType 0, the first coin.
        assertEquals(0, manager.getIntent().getIntExtra("symbolType", -1));
        assertEquals("129.00 TH/s", text(manager, R.id.tv_total_hashrate));
        assertEquals("12", text(manager, R.id.tv_valid_miner));
        assertEquals("3", text(manager, R.id.tv_invalid_miner));
        // The group counts add up to the card's totals: 9 valid + 3 valid = 12, and 2 invalid + 1
        // invalid = 3.
        assertGroup(0, "未分组", "9", "2");
        assertGroup(1, "一号矿场", "3", "1");
        Robolectric.buildActivity(PowerCallPoliceActivity.class, tap(main, R.id.btn_hashrate_warning_setting)).setup();
    }

    @Test
    public void switchingToEthShowsItsTotalsAndGroups() {
        manager.findViewById(R.id.rl_coin_income).performClick();
        // Row 1 of the coin popup picks the second coin, whose totals load asynchronously.
        popupRow(1, R.id.ll_coin).performClick();
        TestServer.waitFor(() -> "3".equals(text(manager, R.id.tv_valid_miner)));
        assertEquals("ETH", text(manager, R.id.tv_income_title));
        assertEquals("355.50 MH/s", text(manager, R.id.tv_total_hashrate));
        // The group names come in a later reply than the totals, so the test waits again for them.
        TestServer.waitFor(() -> "显卡矿场".equals(text(row(groups(), 1), R.id.tv_packetName)));
        assertGroup(0, "未分组", "1", "0");
    }

    @Test
    public void addingAGroupNeedsANameAndListsIt() {
        manager.findViewById(R.id.ib_add_grouping).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty name shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.rightButton).performClick();
        assertEquals(manager.getString(R.string.text_please_input_grouping_name), toast());
        ((EditText) dialog.findViewById(R.id.et_grouping)).setText("三号矿场");
        dialog.findViewById(R.id.rightButton).performClick();
        TestServer.waitFor(() -> groups().getAdapter().getItemCount() == 3);
        // A new group starts with no workers, valid or invalid.
        assertGroup(2, "三号矿场", "0", "0");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void groupShowsWorkersByStateAndPages() throws Throwable {
        PacketInformationActivity p = openGroup(0);
        assertEquals("未分组", text(p, R.id.tvTitle));
        RecyclerView all = workers(p, 0);
        // The first page holds 10 workers.
        TestServer.waitFor(() -> all.getAdapter().getItemCount() == 10);
        assertEquals("s9-05", text(row(all, 0), R.id.tv_miner_name));
        ((SmartRefreshLayout) all.getParent()).onNestedScroll(all, 0, 0, 0, 50);
        TestServer.waitFor(() -> all.getAdapter().getItemCount() == 11);

        ((ViewPager) p.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        RecyclerView invalid = workers(p, 3);
        // Two workers match the group's invalid count of 2.
        TestServer.waitFor(() -> invalid.getAdapter().getItemCount() == 2);
        assertEquals("s9-14", text(row(invalid, 0), R.id.tv_miner_name));
        assertEquals("失效", text(row(invalid, 0), R.id.tv_status));

        // a page that comes after the screen is closed is dropped (A40): a later reply is awaited past it
        Thread ui = Thread.currentThread();
        // The old handler is saved so it can be put back after the check.
        Thread.UncaughtExceptionHandler handler = ui.getUncaughtExceptionHandler();
        Throwable[] crash = {null};
        ui.setUncaughtExceptionHandler((t, e) -> crash[0] = e);   // where Rx reports a crash on the main looper
        ((SmartRefreshLayout) invalid.getParent()).onNestedScroll(invalid, 0, 0, 0, 50);
        // The group screen is destroyed while its load-more request is still pending.
        groupController.pause().stop().destroy();
        // A later request is awaited so that the pending reply has been handled before the check.
        TestServer.await(new MiningRepositoryImpl().requestUserMinerDeatilData("0", UserPreferences.getNickname()));
        ui.setUncaughtExceptionHandler(handler);
        // Any exception raised while the late reply was handled would have been caught by the
        // replaced handler and stored in crash[0].
        assertNull(crash[0]);
    }

    @Test
    public void renamingAGroupNeedsANameAndReturnsToTheList() {
        PacketInformationActivity p = openGroup(1);
        // Menu item 0 opens the rename dialog.
        Dialog dialog = groupMenu(p, 0);
        dialog.findViewById(R.id.rightButton).performClick();
        assertEquals(p.getString(R.string.text_please_input_grouping_name), toast());
        ((EditText) dialog.findViewById(R.id.et_grouping)).setText("二号矿场");
        dialog.findViewById(R.id.rightButton).performClick();
        TestServer.waitFor(p::isFinishing);
        assertEquals("修改成功", toast());
        backToList(() -> "二号矿场".equals(text(row(groups(), 1), R.id.tv_packetName)));
    }

    @Test
    public void movingWorkersNeedsATickedWorkerAndMovesIt() {
        PacketInformationActivity p = openGroup(0);
        RecyclerView all = workers(p, 0);
        TestServer.waitFor(() -> all.getAdapter().getItemCount() == 10);
        // The two taps bring up the move popup; confirming with nothing ticked is refused with a
        // toast.
        p.findViewById(R.id.tvRightText).performClick();
        p.findViewById(R.id.tv_checkGroup).performClick();
        popup().getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("您还没有选择矿工", toast());

        row(all, 0).findViewById(R.id.cb_checkbox).performClick();   // the box itself (A28)
        row(all, 2).performClick();                                  // or the row
        p.findViewById(R.id.tv_checkGroup).performClick();
        // Row 1 of the popup is the target group.
        popupRow(1, R.id.ll_item_view).performClick();
        popup().getContentView().findViewById(R.id.btn_confirm).performClick();
        TestServer.waitFor(p::isFinishing);
        assertEquals("移动成功", toast());
        // Two valid workers move from group 0 to group 1, so group 0 goes from 9 to 7 and group 1
        // from 3 to 5, while the invalid counts stay the same.
        backToList(() -> "5".equals(text(row(groups(), 1), R.id.tv_validCount)));
        assertGroup(0, "未分组", "7", "2");
        assertGroup(1, "一号矿场", "5", "1");
    }

    @Test
    public void deletingAGroupReturnsItsWorkersToUngrouped() {
        PacketInformationActivity p = openGroup(1);
        // Menu item 2 opens the delete confirmation, whose title is checked below.
        Dialog dialog = groupMenu(p, 2);
        assertEquals(p.getString(R.string.text_delete_grouping), ((TextView) dialog.findViewById(R.id.mTitle)).getText().toString());
        dialog.findViewById(R.id.rightButton).performClick();
        TestServer.waitFor(p::isFinishing);
        assertEquals("删除成功", toast());
        backToList(() -> groups().getAdapter().getItemCount() == 1);
        // Only the ungrouped entry is left, holding all workers: 9 + 3 = 12 valid and 2 + 1 = 3
        // invalid.
        assertGroup(0, "未分组", "12", "3");
    }

    // --- helpers ---

    private PacketInformationActivity openGroup(int position) {
        row(groups(), position).performClick();
        // The row click only records a start, so the group screen is built from that intent and
        // its controller is kept for later teardown.
        groupController = Robolectric.buildActivity(PacketInformationActivity.class, shadowOf(manager).getNextStartedActivity()).setup();
        return groupController.get();
    }

    /** Opens the group's menu, picks an item and returns the dialog it shows. */
    private static Dialog groupMenu(PacketInformationActivity p, int item) {
        p.findViewById(R.id.rlRight).performClick();
        popupRow(item, R.id.ll_coin).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Back on the manager after a change: waits for the reloaded list to show it. */
    private void backToList(java.util.function.BooleanSupplier shown) {
        // Pausing and resuming runs the manager's resume path, as when coming back from the group
        // screen, and it reloads the list.
        managerController.pause().resume();
        TestServer.waitFor(shown);
    }

    private void assertGroup(int position, String name, String valid, String invalid) {
        View r = row(groups(), position);
        assertEquals(name, text(r, R.id.tv_packetName));
        assertEquals(valid, text(r, R.id.tv_validCount));
        assertEquals(invalid, text(r, R.id.tv_invalidCount));
    }

    private RecyclerView groups() {
        return manager.findViewById(R.id.recyclerView);
    }

    /** The worker list of a state tab (0 all .. 3 invalid). */
    private static RecyclerView workers(PacketInformationActivity p, int tab) {
        // The tabs are found by their "index" argument, not by their position in the fragment
        // list, because that list holds only the fragments the pager has created. If no fragment
        // matches, an AssertionError is thrown.
        for (Fragment f : p.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("index") == tab) return f.getView().findViewById(R.id.rlv_view);
        }
        throw new AssertionError("no tab " + tab);
    }

    private static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns null if the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View popupRow(int position, int id) {
        // Both the coin popup and the group popup list their choices in a RecyclerView with this
        // id.
        return row(popup().getContentView().findViewById(R.id.recyclerView), position).findViewById(id);
    }
}
