/*
 * Checks the balance summary against incomes put straight into the test server's state. It reads
 * the total and the per-source amounts on the summary screen, then opens one source row and reads
 * its detail list.
 */
package com.dalbemex.mine.ui.acc.balance;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.State;

import static com.dalbemex.Screen.next;
import static com.dalbemex.Screen.text;
import static com.dalbemex.mine.MineTab.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IncomeJobsTest {
    @After
    public void closeApp() {
        MineTab.close();
    }


    @Test
    public void incomeSummaryOpensTheDetailOfOneSource() {
        MineTab tab = MineTab.open();
        State state = TestServer.get().state();
        state.addIncome(tab.user, "1", 12.5); // task
        state.addIncome(tab.user, "4", 3);    // accelerator
        state.addIncome(tab.user, "1", 2);
        MyBalanceActivity summary = tab.open(R.id.rl_me_security, MyBalanceActivity.class);
        // 12.5 + 3 + 2 gives the total of 17.5. Waiting on this text makes sure the summary has
        // loaded before the per-source fields are read.
        TestServer.waitFor(() -> "￥17.5元".equals(text(summary, R.id.tv_total_balance)));
        // Source "4" alone gives 3.0. The two source "1" incomes, 12.5 + 2, give 14.5 in the next
        // field. No income of a third source leaves 0.0.
        assertEquals("3.0豆", text(summary, R.id.tv_today_dou));
        assertEquals("14.5豆", text(summary, R.id.tv_today_dou24));
        assertEquals("0.0豆", text(summary, R.id.tv_today_dou23));

        summary.findViewById(R.id.rl_item3).performClick(); // 任务收益
        BalanceDetailActivity detail = next(summary, BalanceDetailActivity.class);
        TestServer.waitFor(() -> rows(detail, R.id.rlv_team_detail).size() == 2);
        List<String> rows = rows(detail, R.id.rlv_team_detail);
        // Only the two source "1" incomes are listed, the later one (2.00) first. The list text is
        // the failure message.
        assertTrue(rows.toString(), rows.get(0).contains("2.00") && rows.get(1).contains("12.50"));
    }
}
