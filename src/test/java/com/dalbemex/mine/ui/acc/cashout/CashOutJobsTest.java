/*
 * Drives the cash-out screen from the Mine tab: a bank is picked from the popup list and the form
 * is filled and sent. The results are checked in the user's wallet, the saved preferences, the
 * server messages, the record list and the screen opened a second time. open waits for the bank
 * list before returning. apply types the same holder, card and branch each time, so only the
 * amount and the pay password vary. Each test opens the tab itself, and closeApp closes it after
 * every test.
 */
package com.dalbemex.mine.ui.acc.cashout;

import android.view.View;
import android.widget.ListView;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.mine.MineTab;
import com.dalbemex.mine.ui.acc.CashOutRecordActivity;
import com.dalbemex.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.State;

import static com.dalbemex.Screen.next;
import static com.dalbemex.Screen.text;
import static com.dalbemex.Screen.toast;
import static com.dalbemex.Screen.type;
import static com.dalbemex.mine.MineTab.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashOutJobsTest {
    @After
    public void closeApp() {
        MineTab.close();
    }


    private static CashOutActivity open(MineTab tab) {
        CashOutActivity screen = tab.open(R.id.tvbtn_cashout, CashOutActivity.class);
        // The bank popup is filled from bankListData, so a bank picked before it loads would find
        // no rows.
        TestServer.waitFor(() -> !screen.bankListData.isEmpty());
        return screen;
    }

    private static void apply(CashOutActivity screen, String yuan, String payPassword) {
        type(screen, R.id.edt_input_uid, "张三");
        type(screen, R.id.edt_input_cash_no, "6222020200001234");
        type(screen, R.id.edt_input_bank_detail, "北京分行");
        type(screen, R.id.edt_input_cash_num, yuan);
        screen.findViewById(R.id.btn_transfer).performClick();
        // A null password skips the password step, for amounts the screen refuses before it asks
        // for one.
        if (payPassword != null) MineTab.payPassword(payPassword);
    }

    @Test
    public void cashOutToThePickedBankIsRecordedAndShownAgainNextTime() {
        MineTab tab = MineTab.open();
        CashOutActivity screen = open(tab);
        // The tab's user starts with 200.00 in the wallet, and the later amounts are reckoned from
        // it.
        assertEquals("钱包可用余额：200.00元", text(screen, R.id.tv_wallet_count));
        screen.findViewById(R.id.ctx_select_bank).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) menu.findViewById(R.id.popupwindow_videoplayer_list)).performItemClick(null, 5, 5);
        // Position 5 of the popup list is the bank asserted here.
        assertEquals("招商银行", text(screen, R.id.ctx_select_bank));
        apply(screen, "100", "123456");
        TestServer.waitFor(() -> "已提交提现申请".equals(toast()));
        // 200 - 100 leaves 100 in the wallet.
        assertEquals(100, tab.user.walletAmount, 0.001);
        // The stored form text must not hold the user's pay password string.
        assertFalse(PreferenceUtils.getPrefString(screen, "cash_data", "").contains(tab.user.payPassword)); // kept form
        // get(0) is the newest message, the one this cash-out sent.
        State.Message message = TestServer.get().state().messages(tab.user.uid).get(0);
        assertTrue(message.content, message.content.contains("100.00元到招商银行"));

        screen.findViewById(R.id.tv_title_right_txt).performClick(); // 提现记录
        CashOutRecordActivity records = next(screen, CashOutRecordActivity.class);
        TestServer.waitFor(() -> !rows(records, R.id.rlv_team_detail).isEmpty());
        String row = rows(records, R.id.rlv_team_detail).get(0);
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(new Date()); // A12
        // The first record is the cash-out just made. It shows the amount, a pending status, the
        // code and today's date in yyyy.MM.dd.
        assertTrue(row, row.contains("100.0元") && row.contains("审核中") && row.contains("代号:10006") && row.contains(today));

        CashOutActivity again = open(tab); // A11: the bank shown is the bank sent
        assertEquals("招商银行", text(again, R.id.ctx_select_bank));
        apply(again, "50", "123456");
        // 100 - 50 leaves 50. Waiting on the wallet takes the place of a toast check.
        TestServer.waitFor(() -> tab.user.walletAmount == 50);
        assertTrue(TestServer.get().state().messages(tab.user.uid).get(0).content.contains("50.00元到招商银行"));
    }

    @Test
    public void amountNotAMultipleOf50OrOverTheWalletIsRefused() {
        MineTab tab = MineTab.open();
        CashOutActivity screen = open(tab);
        apply(screen, "120", null);
        // 120 fails the multiple-of-50 check because 120 / 50 leaves 20. 250 is a multiple of 50
        // but more than the 200 wallet, so its refusal is the balance message.
        assertEquals("提现金额必须是50或50的倍数", toast());
        apply(screen, "250", null);
        assertEquals("输入的提现金额大于钱包余额！", toast());
        // Neither refused amount changes the wallet.
        assertEquals(200, tab.user.walletAmount, 0.001);
    }

    @Test
    public void wrongPayPasswordTakesNothingFromTheWallet() {
        MineTab tab = MineTab.open();
        // 000000 differs from 123456, the password the first test uses with success.
        apply(open(tab), "50", "000000");
        TestServer.waitFor(() -> "支付密码错误".equals(toast()));
        assertEquals(200, tab.user.walletAmount, 0.001);
    }
}
