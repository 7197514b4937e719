/*
 * Tests of moving "dou" between users and of the two QR screens reached from the Mine tab. Each
 * test opens the Mine tab for a fresh user through MineTab, and the @After method drops the tab
 * fragments so the next test builds new ones. friend adds a second user straight into the server
 * state, and transfer fills in the transfer screen and, when given a pay password, answers the
 * pay-password dialog. Balances are checked on the State users the server changes. The two save
 * tests grant storage and pick the first sheet entry, then check that exactly one file lands in
 * the app folder.
 */
package com.dalbemex.mine.ui.acc;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalbemex.R;
import com.dalbemex.Screen;
import com.dalbemex.TestServer;
import com.dalbemex.mine.MineTab;
import com.dalbemex.tools.AcceleratorConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.State;

import static com.dalbemex.Screen.find;
import static com.dalbemex.Screen.next;
import static com.dalbemex.Screen.text;
import static com.dalbemex.Screen.type;
import static com.dalbemex.mine.MineTab.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DouJobsTest {
    @After
    public void closeApp() {
        // Runs after every test, so later tests do not reuse fragments bound to this test's main
        // screen.
        MineTab.close();
    }


    private static State.User friend() {
        State.User u = new State.User();
        u.nickname = "好友";
        // The user goes into the same state the server answers from, so a transfer to its uid
        // reaches it.
        return TestServer.get().state().add(u);
    }

    private static void transfer(DouTransferActivity screen, String uid, String count, String payPassword) {
        type(screen, R.id.edt_input_uid, uid);
        type(screen, R.id.edt_input_dou, count);
        screen.findViewById(R.id.btn_transfer).performClick();
        // A null password skips the dialog, for inputs refused before it would open.
        if (payPassword != null) MineTab.payPassword(payPassword);
    }

    @Test
    public void douTransferredToAFriendShowsInTheHistory() {
        MineTab tab = MineTab.open();
        State.User friend = friend();
        DouTransferActivity screen = tab.open(R.id.tv_total_dou_account, DouTransferActivity.class);
        // A new user shows 1000.00, the balance the later checks subtract from.
        assertEquals("1000.00", text(screen, R.id.tv_dou));
        transfer(screen, friend.uid, "30", "123456");
        TestServer.waitFor(() -> "转豆成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.edt_input_uid));
        // 1000 - 30 = 970 for the sender and 0 + 30 = 30 for the friend; the amounts are doubles,
        // so they are compared within 0.001.
        assertEquals(970, tab.user.totalDou, 0.001);
        assertEquals(30, friend.totalDou, 0.001);

        screen.findViewById(R.id.tv_title_right_txt).performClick(); // 明细
        DouTransferDetailActivity history = next(screen, DouTransferDetailActivity.class);
        // The history arrives from the server, and rows lays out the list on each call, so polling
        // it sees rows once they are bound.
        TestServer.waitFor(() -> !rows(history, R.id.rlv_team_detail).isEmpty());
        String row = rows(history, R.id.rlv_team_detail).get(0);
        // The newest row must name the friend's uid and show the amount sent as -30.00.
        assertTrue(row, row.contains("转账给") && row.contains("UID:" + friend.uid) && row.contains("-30.00"));
    }

    @Test
    public void douToOwnUidIsRefused() {
        MineTab tab = MineTab.open();
        DouTransferActivity screen = tab.open(R.id.tv_total_dou_account, DouTransferActivity.class);
        transfer(screen, tab.user.uid, "30", null);
        // Sending to one's own uid is refused with a toast, and the pay-password dialog never
        // opens.
        assertEquals("收豆用户不能是自己！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof InputPwdDialog);
    }

    @Test
    public void aLonePointAsTheCountIsAskedForAgain() {
        MineTab tab = MineTab.open();
        DouTransferActivity screen = tab.open(R.id.tv_total_dou_account, DouTransferActivity.class);
        // A lone "." counts as no amount, so the amount is asked for again.
        transfer(screen, friend().uid, ".", null);
        assertEquals("请输入转豆数量", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof InputPwdDialog);
    }

    @Test
    public void wrongPayPasswordMovesNoDou() {
        MineTab tab = MineTab.open();
        State.User friend = friend();
        DouTransferActivity screen = tab.open(R.id.tv_total_dou_account, DouTransferActivity.class);
        transfer(screen, friend.uid, "30", "654321");
        TestServer.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong pay password leaves both balances where they started.
        assertEquals(1000, tab.user.totalDou, 0.001);
        assertEquals(0, friend.totalDou, 0.001);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery reads the saved picture back
    public void receiveCodeShowsTheUidAndIsSavedAsAnImage() {
        MineTab tab = MineTab.open();
        MyDouCodeActivity screen = tab.open(R.id.rl_me_myaccount, MyDouCodeActivity.class);
        assertEquals(tab.user.uid, text(screen, R.id.tv_user_id));
        // The code image is drawn after the screen opens, so the test waits until the ImageView
        // has a drawable.
        TestServer.waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_code)).getDrawable() != null);
        screen.findViewById(R.id.btn_treasure).performClick();
        // Without storage permission the save button only shows this toast.
        assertEquals(screen.getString(R.string.text_please_read_sdk_power), Screen.toast());

        grantStorage();
        screen.findViewById(R.id.btn_treasure).performClick();
        saveFromSheet();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery reads the saved picture back
    public void inviteCodeIsShownCopiedAndItsQrSaved() {
        MineTab tab = MineTab.open();
        MyInvitingActivity screen = tab.open(R.id.rl_me_inviting_friends, MyInvitingActivity.class);
        assertEquals(tab.user.myInviteCode, text(screen, R.id.tv_inviting_code_num));
        TestServer.waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_code)).getDrawable() != null);
        screen.findViewById(R.id.tv_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(tab.user.myInviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        grantStorage();
        screen.findViewById(R.id.btn_save_photo).performClick();
        saveFromSheet();
    }

    private static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Picks "保存图片" on the sheet the save button opened; the picture is then in the app's folder. */
    private static void saveFromSheet() {
        // The existing files are deleted so that the count of one below can only be the new
        // picture.
        File[] old = new File(AcceleratorConstant.BITGOOSE_PATH).listFiles(); // names have whole seconds: start empty
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Item 0 of the sheet's list is the save entry; clicking it saves the picture.
        items.performItemClick(null, 0, 0);
        assertEquals("图片保存成功", Screen.toast());
        // count treats a missing folder as holding no files.
        assertEquals(1, count(new File(AcceleratorConstant.BITGOOSE_PATH).list()));
    }

    private static int count(String[] names) {
        // File.list returns null when the path is not a readable directory.
        return names == null ? 0 : names.length;
    }
}
