package com.dalbemex.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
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

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.State;

import static com.dalbemex.Screen.next;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper of the Mine jobs: a fresh user logged in, the app's main screen started as after a fresh start (new tab
 * fragments), the Mine tab tapped and its header filled from the server.
 */
public final class MineTab {
    public final State.User user;
    public final ActivityController<MainActivity> controller;
    public final MainActivity main;

    private MineTab(State.User user) {
        this.user = user;
        TabFragmentManager.getInstance().destory();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.rd_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the uid can show at once from the copy the home tab's reply stored: wait for the Mine tab's own reply too
        TestServer.waitFor(() -> user.uid.equals(text(R.id.tv_uid))
                && !((SwipeRefreshLayout) view(R.id.view_refresh)).isRefreshing());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request made at start
        }
    }

    /** Drops the tab fragments (bound to this test's main screen) so that later tests start as a fresh app does. */
    public static void close() {
        TabFragmentManager.getInstance().destory();
    }

    public static MineTab open() {
        return new MineTab(TestServer.loginNewUser());
    }

    /** A view of the Mine tab (other tabs reuse some ids). */
    public View view(int id) {
        return TabFragmentManager.getInstance().getMineFragment().getView().findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps a view of the Mine tab; the screen it starts. */
    public Intent tap(int id) {
        view(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Taps a view of the Mine tab and opens the screen it starts. */
    public <T extends Activity> T open(int id, Class<T> screen) {
        view(id).performClick();
        return next(main, screen);
    }

    /** The texts of each row a RecyclerView of the screen shows, joined by spaces. */
    public static List<String> rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim());
        return rows;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Types the pay password into the open InputPwdDialog and confirms it. */
    public static void payPassword(String password) {
        InputPwdDialog dialog = (InputPwdDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_input_pwd)).setText(password);
        dialog.findViewById(R.id.tvBtnRight).performClick();
    }
}
