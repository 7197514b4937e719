/*
 * Moves wallet money to the dou balance through the Mine tab's transfer screen. It checks both
 * balances, the view after the direction is flipped and the transfer record list. A second test
 * checks that an empty or oversized amount is refused before anything changes.
 */
package com.dalbemex.mine.ui.acc.change;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dalbemex.Screen.next;
import static com.dalbemex.Screen.text;
import static com.dalbemex.Screen.toast;
import static com.dalbemex.Screen.type;
import static com.dalbemex.mine.MineTab.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangeCashJobsTest {
    @After
    public void closeApp() {
        MineTab.close();
    }


    @Test
    public void walletMovedToDouShowsInTheRecords() {
        MineTab tab = MineTab.open();
        ChangeCashActivity screen = tab.open(R.id.tvbtn_transfer, ChangeCashActivity.class);
        assertEquals("200.00元", text(screen, R.id.tv_cash_num));
        type(screen, R.id.edt_input_num, "50");
        screen.findViewById(R.id.btn_transfer).performClick();
        MineTab.payPassword("123456");
        // 200 - 50 leaves 150.00 in the wallet. Waiting on this text means the transfer reply has
        // been applied.
        TestServer.waitFor(() -> "150.00元".equals(text(screen, R.id.tv_cash_num)));
        assertEquals("划转成功！", toast());
        // The 50 is added to the dou balance, so the user starts this test with 1000.
        assertEquals(1050, tab.user.totalDou, 0.001);
        screen.findViewById(R.id.iv_chang_view).performClick(); // now dou -> wallet
        // After the flip the same field shows the dou balance, 1000 + 50.
        assertEquals("1050.00豆", text(screen, R.id.tv_cash_num));

        screen.findViewById(R.id.tv_title_right_txt).performClick(); // 划转记录
        ChangeRecordActivity records = next(screen, ChangeRecordActivity.class);
        TestServer.waitFor(() -> !rows(records, R.id.rlv_team_detail).isEmpty());
        // The newest record is the 50.00 transfer just made.
        assertTrue(rows(records, R.id.rlv_team_detail).get(0).contains("50.00元"));
    }

    @Test
    public void emptyOrTooLargeAmountIsRefused() {
        MineTab tab = MineTab.open();
        ChangeCashActivity screen = tab.open(R.id.tvbtn_transfer, ChangeCashActivity.class);
        screen.findViewById(R.id.btn_transfer).performClick();
        // With the field empty the screen asks for an amount.
        assertEquals("请输入划转数量", toast());
        type(screen, R.id.edt_input_num, "300");
        screen.findViewById(R.id.btn_transfer).performClick();
        // 300 is more than the 200 in the wallet and gets a different message from an empty field.
        assertEquals("请重新输入划转数量", toast());
        assertEquals(200, tab.user.walletAmount, 0.001);
    }
}
