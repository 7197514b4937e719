/*
 * Robolectric tests that drive the "mine" tab, opened through MineTab, against TestServer. They
 * cover the header and its refresh, the update row, a gallery avatar and its upload, QR scan and
 * pay, logout and login again, and the help rows. Each test reads and changes the server-side user
 * via tab.user, so both the screen and the server state can be checked. The helpers pickAvatar and
 * scan each run a start-for-result round trip: they click, pop the recorded intent and feed back a
 * result. closeApp runs after every test so that the next MineTab.open starts again.
 */
package com.dalbemex.mine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalbemex.ApkUpdateActivity;
import com.dalbemex.GetUpgradeDataBean;
import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.main.MainActivity;
import com.dalbemex.main.TabFragmentManager;
import com.dalbemex.mine.MineTab;
import com.dalbemex.mine.ui.acc.QRPayActivity;
import com.dalbemex.mine.ui.acc.DouTransferActivity;
import com.ixlator.component.qrcode.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;

import standin.State;

import static com.dalbemex.Screen.text;
import static com.dalbemex.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentJobsTest {
    @After
    public void closeApp() {
        // JUnit runs this after every test, including one whose assertion failed, so a tab left
        // open cannot leak into the next test.
        MineTab.close();
    }


    @Test
    public void headerShowsTheUserAndItsHandlersUseTheFreshData() throws Exception {
        MineTab tab = MineTab.open();
        assertEquals(tab.user.nickname, tab.text(R.id.tv_username));
        // Amounts are shown with two decimals, so the account's 1000 dou reads "1000.00".
        assertEquals("1000.00", tab.text(R.id.tv_total_dou_account));
        assertEquals("200.00", tab.text(R.id.tv_total_balance));
        // The phone number is masked from index 3 up to index 7, so 13812345678 shows as
        // 138****5678.
        assertEquals(tab.user.phone.substring(0, 3) + "****" + tab.user.phone.substring(7), tab.text(R.id.tv_account));
        assertEquals("普通会员", tab.text(R.id.tv_level));

        // Only the server-side value changes here, so the new figure can reach the screen only
        // through the refresh below.
        tab.user.totalDou = 1234; // e.g. a friend's transfer; the user pulls to refresh
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. Calling it
        // through reflection runs the same handler a pull gesture would, with no touch events, and
        // getDeclaredField throws if the library renames the field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.view(R.id.view_refresh))).onRefresh();
        // The reload is asynchronous, so the test polls until 1234 shows as "1234.00".
        TestServer.waitFor(() -> "1234.00".equals(tab.text(R.id.tv_total_dou_account)));
        Intent transfer = tab.tap(R.id.tv_total_dou_account); // A9
        assertEquals(DouTransferActivity.class.getName(), transfer.getComponent().getClassName());
        // The transfer screen must get the refreshed total, not the value from the first load.
        assertEquals("1234.00", transfer.getStringExtra("total_dou_key"));
    }

    @Test
    public void updateRowOpensTheNewerVersion() {
        MineTab tab = MineTab.open();
        // The row becomes visible only once the server has reported a newer version.
        TestServer.waitFor(() -> tab.view(R.id.rl_update).getVisibility() == android.view.View.VISIBLE);
        tab.view(R.id.rl_me_versionUpdate).performClick();
        // The click starts ApkUpdateActivity after a network reply, so the test waits for the
        // start to be recorded before it pops it.
        TestServer.waitFor(() -> shadowOf(tab.main).peekNextStartedActivity() != null);
        Intent update = shadowOf(tab.main).getNextStartedActivity();
        assertEquals(ApkUpdateActivity.class.getName(), update.getComponent().getClassName());
        GetUpgradeDataBean bean = (GetUpgradeDataBean) update.getSerializableExtra("apk_update");
        // The version bean travels as a Serializable extra under "apk_update", and the server
        // reports version code "2".
        assertEquals("2", bean.getVersion_code());
        assertTrue(bean.getApp_url().endsWith(".apk"));
    }

    /** Picks a picture from the gallery as the avatar; its upload starts. */
    private static void pickAvatar(MineTab tab) {
        tab.view(R.id.lv_head).performClick();
        // The avatar menu is a PopupWindow, so it is found through the application shadow and not
        // the activity.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) menu.getContentView()).getChildAt(1).performClick(); // 从相册选择
        // startActivityForResult is recorded both as a for-result start and as a plain start. This
        // line pops the first and the next line pops the second, so later peeks do not see the
        // picker.
        Intent pick = shadowOf(tab.main).getNextStartedActivityForResult().intent;
        shadowOf(tab.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked photo URI gets a real 300x400 PNG registered behind it, so the app's content
        // resolver reads valid image bytes when it loads the image.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // RESULT_OK with the URI as data is what a gallery returns, and it starts the crop, save
        // and upload path.
        shadowOf(tab.main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndSaved() {
        // External storage is reported as mounted, yet the file is still expected under
        // getFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MineTab tab = MineTab.open();
        pickAvatar(tab);
        assertTrue(new File(tab.main.getFilesDir(), "user_head_pic.jpg").exists()); // kept in the app's own files
        TestServer.waitFor(() -> "更换头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the uploaded file's URL as the user's head portrait.
        assertTrue(tab.user.headPortrait.startsWith("http://service.example/files/"));
    }

    @Test
    public void avatarIsSavedWhenTheUserLeavesBeforeTheUploadEnds() throws Exception {
        MineTab tab = MineTab.open();
        // The socket stays open until the try block ends, so both the pick and the teardown happen
        // before the upload can finish. Closing the socket lets the server go on.
        try (Socket busy = new Socket("127.0.0.1", TestServer.get().port())) {
            busy.getOutputStream().write('G'); // a request begun holds the server's one thread: the upload waits
            pickAvatar(tab);
            // The tab's activity is destroyed while the upload is still pending, and the assertion
            // below requires the upload to finish anyway.
            tab.controller.pause().stop().destroy();
        }
        TestServer.waitFor(() -> tab.user.headPortrait.startsWith("http://service.example/files/"));
    }

    /** Taps the scan button, lets the scanner read the uid and opens the pay screen the app starts. */
    private static QRPayActivity scan(MineTab tab, String uid) {
        tab.view(R.id.ivbtn_scan).performClick();
        Intent scan = shadowOf(tab.main).getNextStartedActivityForResult().intent;
        // The scanner start is also recorded as a plain start, so it is popped here and checked to
        // be CaptureActivity.
        assertEquals(CaptureActivity.class.getName(), shadowOf(tab.main).getNextStartedActivity().getComponent().getClassName());
        // The scanner's result is delivered under the "result" extra as the scanned uid.
        shadowOf(tab.main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", uid));
        // The app first looks the uid up on the server and only then starts the pay screen, so the
        // test waits for that start.
        TestServer.waitFor(() -> shadowOf(tab.main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(QRPayActivity.class, shadowOf(tab.main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void scannedUserIsPaidDou() {
        MineTab tab = MineTab.open();
        State.User payee = TestServer.get().state().add(new State.User());
        payee.nickname = "收款人";
        QRPayActivity pay = scan(tab, payee.uid);
        assertEquals("收款人", text(pay, R.id.tv_pay_to));
        type(pay, R.id.edt_input_uid, "10");
        pay.findViewById(R.id.btn_transfer).performClick();
        // The pay password is entered through the MineTab helper after the transfer button asks
        // for it.
        MineTab.payPassword("123456");
        TestServer.waitFor(pay::isFinishing);
        assertEquals("转豆成功", ShadowToast.getTextOfLatestToast());
        // The payer goes from 1000 to 990 and the payee receives the 10.
        assertEquals(990, tab.user.totalDou, 0.001);
        assertEquals(10, payee.totalDou, 0.001);
        assertEquals("收到转豆", TestServer.get().state().messages(payee.uid).get(0).title);
    }

    @Test
    public void scannedOwnCodeIsRefused() {
        MineTab tab = MineTab.open();
        // Scanning one's own uid must be refused with a toast, and the pay screen closes.
        QRPayActivity pay = scan(tab, tab.user.uid);
        assertEquals("收豆用户不能是自己！", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payingWithoutAnAmountIsAskedFor() {
        MineTab tab = MineTab.open();
        QRPayActivity pay = scan(tab, "10001");
        pay.findViewById(R.id.btn_transfer).performClick();
        assertEquals("请输入转出豆的数量", ShadowToast.getTextOfLatestToast());
        // A lone "." counts as no amount, the same as an empty field.
        type(pay, R.id.edt_input_uid, ".");
        pay.findViewById(R.id.btn_transfer).performClick();
        assertEquals("请输入转出豆的数量", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reaches the server, so the balance stays at 1000.
        assertEquals(1000, tab.user.totalDou, 0.001);
    }

    @Test
    public void logoutClosesMainSoHomeShowsAfterLoggingInAgain() {
        MineTab tab = MineTab.open();
        Intent login = tab.tap(R.id.btn_exit_login);
        assertTrue(tab.main.isFinishing()); // A5
        // The old main activity is torn down, so only the MainActivity started after login can
        // supply the home fragment.
        tab.controller.pause().stop().destroy();
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        type(loginActivity, R.id.et_account, tab.user.phone);
        type(loginActivity, R.id.et_password, "123456");
        loginActivity.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(() -> shadowOf(loginActivity).peekNextStartedActivity() != null);
        Robolectric.buildActivity(MainActivity.class, shadowOf(loginActivity).getNextStartedActivity()).setup();
        // TabFragmentManager is a singleton. The new MainActivity must show the home fragment, not
        // the tab that was open before logout.
        Fragment home = TabFragmentManager.getInstance().getHomeFragment();
        assertTrue(home.isAdded() && home.getView() != null && home.getView().isShown());
    }

    @Test
    public void helpRowsOpenTheirPages() {
        MineTab tab = MineTab.open();
        // Each help row starts a web page screen, with its title under "titleName" and its address
        // under "url".
        Intent guide = tab.tap(R.id.rl_new_study);
        assertEquals("新手指引", guide.getStringExtra("titleName"));
        assertEquals("http://portal.example/h5page/article/novice_guide", guide.getStringExtra("url"));
        assertEquals("关于我们", tab.tap(R.id.ll_aboutus).getStringExtra("titleName"));
    }
}
