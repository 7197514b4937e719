/*
 * Drives the coin wallets of the treasure tab through the real screens under Robolectric, waiting
 * on TestServer for each asynchronous load. Before each test a new user logs in, MainActivity is
 * rebuilt and the tab is opened, and the test waits until two wallet rows, BTC then ETH, are
 * listed. Tests open screens by tapping a view and taking the next started activity.
 * withdrawOnServer adds BTC withdrawals behind the screen's back, both to make extra bills and to
 * shrink the balance between a screen's check and the server's.
 */
package com.dalbemex.wallet.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.main.MainActivity;
import com.dalbemex.main.TabFragmentManager;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.wallet.adapter.WalletBillAdapter;
import com.dalbemex.wallet.repository.bean.WalletBill;
import com.dalbemex.wallet.repository.bean.request.WithdrawRequest;
import com.dalbemex.wallet.repository.impl.WalletRepositoryImpl;
import com.dalbemex.wallet.ui.activity.BillDetailActivity;
import com.dalbemex.wallet.ui.activity.ProfitBillActivity;
import com.dalbemex.wallet.ui.activity.WithdrawActivity;
import com.ixlator.component.qrcode.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.State;

import static com.dalbemex.Screen.next;
import static com.dalbemex.Screen.row;
import static com.dalbemex.Screen.text;
import static com.dalbemex.Screen.toast;
import static com.dalbemex.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WALLET-1..4: the coin wallets on the treasure tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Gives sendCode the phone number and gives the message checks the uid.
     */
    private State.User user;
    private MainActivity main;
    /**
     * Row 0 is the BTC wallet and row 1 the ETH wallet; the tests index rows by position.
     */
    private LinearLayout wallets;

    /** A fresh user (the wallet template) opens the treasure tab and sees a row per wallet. */
    @Before
    public void openTreasureTab() {
        user = TestServer.loginNewUser();
        TabFragmentManager.getInstance().destory();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rd_wallet).performClick();
        // The null check comes first because the list view exists only once the fragment is
        // inflated. Exactly two children means both wallets of the new user are shown.
        TestServer.waitFor(() -> main.findViewById(R.id.ll_wallet_list) != null
                && ((LinearLayout) main.findViewById(R.id.ll_wallet_list)).getChildCount() == 2);
        wallets = main.findViewById(R.id.ll_wallet_list);
    }

    @Test
    public void walletsAreListedAndTheBillDetailSplitsBySource() {
        assertEquals("BTC", text(wallets.getChildAt(0), R.id.tv_wallet_name));
        assertEquals("0.5000", text(wallets.getChildAt(0), R.id.tv_wallet_balance));
        assertEquals("ETH", text(wallets.getChildAt(1), R.id.tv_wallet_name));
        // The ETH balance is read from UserPreferences rather than the row, so loading the tab
        // must also have saved the wallet list there.
        assertEquals("3.2000", UserPreferences.getWalletNameList().get(1).getMoney());

        BillDetailActivity d = open(main, main.findViewById(R.id.tv_wallet_bill), BillDetailActivity.class);
        // Five bills in all, two from source "1" and one from "2", so two of the five belong to
        // neither tab, such as the mining income that heads the full list.
        TestServer.waitFor(() -> bills(d, "").size() == 5 && bills(d, "1").size() == 2 && bills(d, "2").size() == 1);
        assertEquals("挖矿收益", bills(d, "").get(0).getTradeWayDesc());
        assertEquals("提现", bills(d, "2").get(0).getTradeWayDesc());
    }

    @Test
    public void profitBillShowsOneCoinAndSwitchesCoinFromTheFirstPage() throws Throwable {
        // Adding 18 withdrawals to the user's 3 existing BTC bills gives 21, which is one more
        // than a 20-row page.
        for (int i = 0; i < 18; i++) withdrawOnServer("0.0100");   // 21 BTC bills: two pages
        ProfitBillActivity p = open(main, wallets.getChildAt(0), ProfitBillActivity.class);
        assertEquals("BTC", text(p, R.id.tv_income_title));
        RecyclerView rv = p.findViewById(R.id.rlv_view);
        WalletBillAdapter adapter = (WalletBillAdapter) rv.getAdapter();
        TestServer.waitFor(() -> adapter.getData().size() == 20);
        ((SmartRefreshLayout) rv.getParent()).onNestedScroll(rv, 0, 0, 0, 50);
        // The second page adds the single remaining bill: 20 + 1 = 21.
        TestServer.waitFor(() -> adapter.getData().size() == 21);

        p.findViewById(R.id.rl_coin_income).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the popup's coin list is ETH.
        row(popup.getContentView().findViewById(R.id.recyclerView), 1).findViewById(R.id.ll_coin).performClick();
        // The count drops from 21 to 2, so switching coin replaces the list with ETH's first page
        // instead of appending to it.
        TestServer.waitFor(() -> adapter.getData().size() == 2);
        assertEquals("ETH", text(p, R.id.tv_income_title));
        assertEquals("+0.0150", adapter.getData().get(0).getAmount());
    }

    @Test
    public void withdrawToAScannedAddressWithTheSmsCode() {
        WithdrawActivity w = open(wallets.getChildAt(0).findViewById(R.id.btn_wallet_withdraw));
        // Camera permission is granted before the tap, so the QR button is expected to start the
        // scanner at once, for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        w.findViewById(R.id.lv_qr).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned text comes back in the "result" extra and must land in the address field.
        shadowOf(w).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "1BoatAddr9"));
        assertEquals("1BoatAddr9", text(w, R.id.et_address));

        // fill writes the same address again, so the scanned value is kept.
        fill(w, "0.2");
        String code = sendCode(w);
        type(w, R.id.et_verify_code, code);
        w.findViewById(R.id.btn_withdraw).performClick();
        // A successful withdrawal closes the screen, so its finishing is the signal that the
        // server accepted it.
        TestServer.waitFor(w::isFinishing);
        assertEquals(w.getString(R.string.text_commit_withdraw_success), toast());
        // The server writes the user a message with the amount in four decimals and the scanned
        // address.
        assertTrue(TestServer.get().state().messages(user.uid).get(0).content.contains("0.2000 BTC到地址1BoatAddr9"));

        TabFragmentManager.getInstance().getTreasureFragment().getDataFromNet();
        // The tab is reloaded by hand, and the balance falls from 0.5000 to 0.3000 after
        // withdrawing 0.2.
        TestServer.waitFor(() -> "0.3000".equals(text(wallets.getChildAt(0), R.id.tv_wallet_balance)));
    }

    @Test
    public void withdrawChecksTheFormTheCodeThePayPasswordAndTheServerBalance() throws Throwable {
        WithdrawActivity w = open(wallets.getChildAt(0).findViewById(R.id.btn_wallet_withdraw));
        w.findViewById(R.id.btn_sendCode).performClick();
        assertEquals(w.getString(R.string.text_please_input_addrss), toast());
        type(w, R.id.et_address, "1BoatAddr9");
        w.findViewById(R.id.btn_sendCode).performClick();
        assertEquals(w.getString(R.string.text_please_input_money), toast());
        // The two buttons must each run the same amount check, so both are tapped in turn with the
        // lone point.
        fill(w, ".");   // a lone point is no amount
        type(w, R.id.et_verify_code, "1");
        for (int button : new int[]{R.id.btn_sendCode, R.id.btn_withdraw}) {
            w.findViewById(button).performClick();
            assertEquals(w.getString(R.string.text_please_input_greater_than0), toast());
        }
        fill(w, "0.6");
        w.findViewById(R.id.btn_sendCode).performClick();
        // 0.6 exceeds the 0.5 shown on screen, so the request is refused before any code is sent;
        // 0.5 itself passes.
        assertEquals(w.getString(R.string.text_nsufficient_available_balance), toast());

        fill(w, "0.5");
        String code = sendCode(w);
        // Adding a digit always makes a different code, so the server must reject it.
        type(w, R.id.et_verify_code, code + "1");
        w.findViewById(R.id.btn_withdraw).performClick();
        TestServer.waitFor(() -> w.getString(R.string.text_verity_code_fail).equals(toast()));
        type(w, R.id.et_paypass, "654321");   // the right code, a wrong pay password
        // The same SMS code is used again after a wrong-code attempt and, further down, after a
        // wrong-password attempt, so the server must keep it valid across failed tries.
        type(w, R.id.et_verify_code, code);
        w.findViewById(R.id.btn_withdraw).performClick();
        TestServer.waitFor(() -> "支付密码错误".equals(toast()));
        type(w, R.id.et_paypass, "123456");

        // After this the server holds 0.1 BTC while the screen still shows 0.5, so only the
        // server's own check can refuse the next request.
        withdrawOnServer("0.4000");   // meanwhile, elsewhere: the screen still shows 0.5
        type(w, R.id.et_verify_code, code);
        w.findViewById(R.id.btn_withdraw).performClick();
        TestServer.waitFor(() -> "余额不足".equals(toast()));
        assertFalse(w.isFinishing());
        // The one message is the one for the side withdrawal; none of the refused attempts leaves
        // a message.
        assertEquals(1, TestServer.get().state().messages(user.uid).size());
    }

    // --- helpers ---

    /** A BTC withdrawal of the logged-in user sent straight to the server. */
    private static void withdrawOnServer(String amount) throws Throwable {
        WithdrawRequest r = new WithdrawRequest();
        r.setAddress("1OtherAddr");
        r.setAmount(amount);
        r.setCurrencyType(0);
        r.setPayPassword(EncryptUtils.mD5Encrypt("123456"));
        // await blocks until the repository call answers, so the bill and the new balance exist
        // before the caller goes on.
        TestServer.await(new WalletRepositoryImpl().withdraw(r));
    }

    /** Bills shown by the bill detail tab of a source ("" all, "1" recharges, "2" withdrawals). */
    private static List<WalletBill> bills(BillDetailActivity d, String source) {
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            // Each tab is identified by its "url" argument, which the bills helper reads from
            // every fragment it finds.
            if (source.equals(f.getArguments().getString("url"))) {
                return ((WalletBillAdapter) ((RecyclerView) f.getView().findViewById(R.id.rlv_view)).getAdapter()).getData();
            }
        }
        // This is reached only when no fragment has the asked-for source.
        throw new AssertionError("no tab " + source);
    }

    private WithdrawActivity open(View tapped) {
        return open(main, tapped, WithdrawActivity.class);
    }

    /**
     * The tap must start the activity, and next picks it up as the requested type so callers get a
     * typed screen.
     */
    private static <T extends Activity> T open(Activity from, View tapped, Class<T> screen) {
        tapped.performClick();
        return next(from, screen);
    }

    private static void fill(WithdrawActivity w, String amount) {
        type(w, R.id.et_address, "1BoatAddr9");
        type(w, R.id.et_money, amount);
        // "123456" is the pay password the server accepts, as the wrong-password case in the tests
        // relies on.
        type(w, R.id.et_paypass, "123456");
    }

    /** Asks for the SMS code; the code the server sent to the user's phone. */
    private String sendCode(WithdrawActivity w) {
        w.findViewById(R.id.btn_sendCode).performClick();
        // Waits until the server has stored a code for the phone and the button is disabled after
        // sending; only then is the success toast checked and the stored code returned.
        TestServer.waitFor(() -> TestServer.get().smsCode(user.phone) != null && !w.findViewById(R.id.btn_sendCode).isEnabled());
        assertEquals(w.getString(R.string.text_send_sms_tophone), toast());
        return TestServer.get().smsCode(user.phone);
    }
}
