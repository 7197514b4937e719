package com.dalbemex.home.view;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.main.MainActivity;
import com.dalbemex.main.TabFragmentManager;
import com.dalbemex.mine.ui.acc.InputPwdDialog;
import com.dalbemex.service.ServiceWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HOME-1..6: the home feed, its web pages, customer service, ordering accelerators and paying for them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class HomeJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private State.User user;

    /** A fresh logged-in user (optionally owning fast accelerators) on a fresh MainActivity, its feed loaded. */
    private void openHome(int owned) {
        user = TestServer.loginNewUser();
        // Owned count set straight on the server's user; openHome(2) puts the account at the
        // purchase limit.
        user.fastSpeedCount = owned;
        TabFragmentManager.getInstance().destory();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rlv_home);
        // Feed rows, banner pages, notice text and stored accelerator JSON come from separate
        // replies, so all four are awaited; the loop after it drains activities started during
        // loading so later reads see only the test's own.
        TestServer.waitFor(() -> list.getChildCount() == 4 && banner().getChildCount() > 0
                && ((TextView) main.findViewById(R.id.tv_notify)).length() > 0
                && !com.dalbemex.kernel.data.storage.UserPreferences.getAcceratorForJson().isEmpty());
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    /**
     * The banner view's first child holds the pages; its second holds one dot per banner.
     */
    private ViewGroup banner() {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.view_banner)).getChildAt(0);
    }

    /**
     * Finds a feed row by title text; a missing row fails the test with its title.
     */
    private View row(String title) {
        RecyclerView list = main.findViewById(R.id.rlv_home);
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (title.equals(((TextView) r.findViewById(R.id.tv_shopping_title)).getText().toString())) return r;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Scans shown dialogs newest first and returns the latest still showing of that type, or null,
     * which payWithDou polls on.
     */
    private <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        return null;
    }

    /** Buys n fast accelerators with the pay method's radio button; returns the order dialog's total. */
    private String order(int n, int payButton) {
        // The dialog opens at quantity 1, so the add button is pressed n-1 times; for n = 2 at
        // 100.0 the total reads 200.0元, taken before confirming.
        row("快速加速器").findViewById(R.id.tvbtn_buy).performClick();
        SubmitOrderDialog d = shown(SubmitOrderDialog.class);
        for (int i = 1; i < n; i++) d.findViewById(R.id.btn_add).performClick();
        d.findViewById(payButton).performClick();
        String total = ((TextView) d.findViewById(R.id.tv_total_price)).getText().toString();
        d.findViewById(R.id.tvBtnRight).performClick();
        return total;
    }

    /**
     * Orders one accelerator with radiobtn_ye, enters the password and confirms; the dialog is
     * returned so a test can check it was dismissed.
     */
    private InputPwdDialog payWithDou(String pwd) {
        order(1, R.id.radiobtn_ye);
        TestServer.waitFor(() -> shown(InputPwdDialog.class) != null);
        InputPwdDialog d = shown(InputPwdDialog.class);
        ((EditText) d.findViewById(R.id.edt_input_pwd)).setText(pwd);
        d.findViewById(R.id.tvBtnRight).performClick();
        return d;
    }

    @Test
    public void homeFeedShowsBannersNoticesAndProducts() {
        openHome(0);
        assertEquals(3, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.view_banner)).getChildAt(1)).getChildCount()); // one dot per banner
        assertEquals("系统维护通知：本周六 02:00-04:00 暂停服务", ((TextView) main.findViewById(R.id.tv_notify)).getText().toString());
        assertEquals("100.0", ((TextView) row("快速加速器").findViewById(R.id.tv_price)).getText().toString());
        // a disabled product shows itself without a buy button (A17)
        assertEquals(View.GONE, row("超光速加速器（敬请期待）").findViewById(R.id.tvbtn_buy).getVisibility());
    }

    @Test
    public void bannerNoticeAndServiceOpenTheirPages() {
        openHome(0);

        // Not every banner opens a page: clicks that start nothing are skipped, the rest recorded
        // as short class name plus title.
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < banner().getChildCount(); i++) {
            banner().getChildAt(i).performClick();
            Intent page = shadowOf(app).getNextStartedActivity();
            if (page != null) opened.add(page.getComponent().getShortClassName() + " " + page.getStringExtra("titleName"));
        }
        assertTrue(opened.toString(), opened.contains(".home.ui.activity.UrlActivity 加速器新手指南"));
        assertFalse(opened.toString(), opened.toString().contains("平台公告")); // its page address is empty

        main.findViewById(R.id.tv_notify).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("http://app.example/h5page/notice/1", page.getStringExtra("url"));
        assertEquals("系统维护通知：本周六 02:00-04:00 暂停服务", page.getStringExtra("titleName"));

        main.findViewById(R.id.btn_service).performClick();
        assertEquals(ServiceWebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderDialogCreatesTheOrder() {
        openHome(0);
        row("快速加速器").findViewById(R.id.tvbtn_buy).performClick();
        SubmitOrderDialog d = shown(SubmitOrderDialog.class);
        d.findViewById(R.id.btn_reduce).performClick(); // never below 1 (A16)
        assertEquals("1", ((TextView) d.findViewById(R.id.et_number)).getText().toString());
        d.dismiss();

        // With radiobtn_ye the server records payMethod "2" and leaves the order unpaid until the
        // password step.
        assertEquals("200.0元", order(2, R.id.radiobtn_ye));
        TestServer.waitFor(() -> !TestServer.get().state().orders(user.uid).isEmpty());
        State.Order o = TestServer.get().state().orders(user.uid).get(0);
        assertEquals(2, o.count);
        assertEquals("2", o.payMethod);
        assertFalse(o.paid);
    }

    @Test
    public void orderStopsAtTheAcceleratorLimit() {
        openHome(2);
        row("快速加速器").findViewById(R.id.tvbtn_buy).performClick();
        shown(SubmitOrderDialog.class).findViewById(R.id.btn_add).performClick();
        // At the limit the add button toasts the limit message and the quantity stays 1.
        assertEquals("您的账户购买的加速器已达到上限！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) shown(SubmitOrderDialog.class).findViewById(R.id.et_number)).getText().toString());
    }

    @Test
    public void alipayOrderStaysUnpaidAndShowsTheServersAnswer() {
        openHome(0);
        order(1, R.id.radiobtn_alipay);
        // The Alipay order stays unpaid and the server's answer is shown as a toast; no
        // accelerator is added.
        TestServer.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        State.Order o = TestServer.get().state().orders(user.uid).get(0);
        assertEquals("1", o.payMethod);
        assertFalse(o.paid);
        assertEquals(0, user.fastSpeedCount);
    }

    @Test
    public void payWithDouBuysTheAccelerator() {
        openHome(0);
        payWithDou("123456");
        TestServer.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestServer.get().state().orders(user.uid).get(0).paid);
        // 900 is the balance expected after one 100.0 accelerator is paid with dou.
        assertEquals(900, user.totalDou, 0.001);
        assertEquals(1, user.fastSpeedCount);
    }

    @Test
    public void douPaymentRefusesAWrongPasswordAndTooLittleDou() {
        openHome(0);
        InputPwdDialog d = payWithDou("654321");
        TestServer.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The balance is lowered on the server to 50, below the 100.0 price, so the second payment
        // is refused.
        user.totalDou = 50;
        payWithDou("123456");
        TestServer.waitFor(() -> "豆余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.fastSpeedCount);
        assertFalse(d.isShowing());
    }
}
