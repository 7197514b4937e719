/*
 * Tests of the "my orders" screen and of paying an order from it. Each test instance logs in a new
 * user as it is built, and order() seeds orders for that user directly into the server state.
 * orders builds MyOrderActivity and waits until the chosen tab page's list holds n rows, then rows
 * are laid out and read with Screen helpers. Payment results are checked on the same State objects
 * the server updates.
 */
package com.dalbemex.mine.ui.acc;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalbemex.R;
import com.dalbemex.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.State;

import static com.dalbemex.Screen.row;
import static com.dalbemex.Screen.text;
import static com.dalbemex.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyOrderJobsTest {
    private final StandInServer server = TestServer.get();
    /**
     * Field initializers run for each test, so every test gets its own new user and its own
     * orders.
     */
    private final State.User user = TestServer.loginNewUser();

    private State.Order order(String payMethod, boolean paid) {
        State.Order o = new State.Order();
        o.uid = user.uid;
        o.productId = "3";
        o.name = "光速加速器";
        // An amount of 600 with a count of 2; paying the order takes the user's dou from 1000 to
        // 400 and adds 2 to lightSpeedCount.
        o.amount = 600;
        // nanoTime keeps order numbers unique across the tests sharing one server; the trade
        // number and sign are derived from it.
        o.orderNo = "NO" + System.nanoTime();
        o.outTradeNo = "T" + o.orderNo;
        o.sign = "sign-" + o.orderNo;
        o.payMethod = payMethod;
        o.count = 2;
        o.paid = paid;
        return server.state().addOrder(o);
    }

    /** The list of tab page 0 (unfinished) or 1 (finished) of "my orders", once it holds n rows. */
    private static RecyclerView orders(int page, int n) {
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Pages are read by position in the fragment manager's list: 0 holds unfinished orders and
        // 1 finished ones.
        Fragment f = a.getSupportFragmentManager().getFragments().get(page);
        RecyclerView list = f.getView().findViewById(R.id.rlv_receive_task);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == n);
        return list;
    }

    @Test
    public void myOrdersListUnfinishedAndFinished() {
        State.Order expired = order("2", false);
        // Moving createAt back one second past EXPIRES_MS makes the order expired while it stays
        // unpaid.
        expired.createAt -= State.Order.EXPIRES_MS + 1000;
        State.Order open = order("2", false);
        State.Order paid = order("1", true);

        RecyclerView unfinished = orders(0, 2);
        // The open order is listed before the expired one and still offers payment.
        assertEquals(open.orderNo, text(row(unfinished, 0, 800), R.id.tv_order_no));
        assertEquals("立即支付", text(row(unfinished, 0, 800), R.id.tvbtn_buy));
        assertEquals(expired.orderNo, text(row(unfinished, 1, 800), R.id.tv_order_no));
        assertEquals("已经过期", text(row(unfinished, 1, 800), R.id.tvbtn_buy));
        assertEquals("2台", text(row(unfinished, 1, 800), R.id.tv_shopping_num));

        // Only the paid order appears on the finished page.
        RecyclerView finished = orders(1, 1);
        assertEquals(paid.orderNo, text(row(finished, 0, 800), R.id.tv_order_no));
    }

    @Test
    public void payUnfinishedOrderWithDouAndPayPassword() {
        State.Order o = order("2", false);
        row(orders(0, 1), 0, 800).findViewById(R.id.tvbtn_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty password is refused at once, with no wait for the server.
        dialog.findViewById(R.id.tvBtnRight).performClick();
        assertEquals("支付密码不能为空", toast());

        ((EditText) dialog.findViewById(R.id.edt_input_pwd)).setText("123456");
        dialog.findViewById(R.id.tvBtnRight).performClick();
        TestServer.waitFor(() -> "支付成功".equals(toast()));
        assertTrue(o.paid);
        // 1000 - 600 = 400 dou left after paying.
        assertEquals(400, user.totalDou, 0.001);
        assertEquals(2, user.lightSpeedCount);
    }

    @Test
    public void alipayOrderStaysUnpaidAndTheServerSaysSo() {
        // An unpaid order with payMethod "1"; tapping its buy button asks the server, which
        // answers that it is still unpaid.
        State.Order o = order("1", false);
        row(orders(0, 1), 0, 800).findViewById(R.id.tvbtn_buy).performClick();
        TestServer.waitFor(() -> "订单未支付".equals(toast()));
        assertFalse(o.paid);
    }
}
