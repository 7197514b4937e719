/*
 * Checks that the treasure tab's entry button lets a user with enough dou through and refuses one
 * without. The openTab helper gives a new user a chosen dou balance, builds MainActivity afresh,
 * switches to the tab and waits until the rule text and the fragment's douCount have both loaded.
 * With 1000 dou, a tap must start ObtainShowCard with the rule (game 1, 10 dou per draw). With 9
 * dou, a tap must only show a toast, start nothing and leave the button on screen.
 */
package com.dalbemex.wallet.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.home.repository.bean.reponse.DuobaoRuleBean;
import com.dalbemex.main.MainActivity;
import com.dalbemex.main.TabFragmentManager;
import com.dalbemex.treasure.lucky.ObtainShowCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LUCKY-1: the treasure tab shows the rules and lets a user with enough dou in. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawEntryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the main screen on the treasure tab and waits for the rules and the balance. */
    private MainActivity openTab(double dou) {
        // The balance is set after login but before the activity exists, so the tab's first
        // balance load already returns the chosen value.
        State.User user = TestServer.loginNewUser();
        user.totalDou = dou;
        // Reset before the activity is built, so that getTreasureFragment below gives this run's
        // fragment rather than one left by an earlier test.
        TabFragmentManager.getInstance().destory();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rd_wallet).performClick();
        TreasureFragment tab = TabFragmentManager.getInstance().getTreasureFragment();
        // The wait ends only when douCount equals the chosen balance exactly; the comparison works
        // because the same double is passed back unchanged. The empty loop after it drains every
        // intent started while opening, so a test's next getNextStartedActivity sees only what the
        // button starts.
        TestServer.waitFor(() -> tab.getView() != null
                && ((TextView) main.findViewById(R.id.tv_content_treasure)).getText().toString().contains("每次夺宝消耗10豆")
                && (double) ReflectionHelpers.getField(tab, "douCount") == dou);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return main;
    }

    @Test
    public void rulesShownAndEntryOpensTheCards() {
        MainActivity main = openTab(1000);
        main.findViewById(R.id.btn_treasure).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ObtainShowCard.class.getName(), next.getComponent().getClassName());
        // The "game_id" extra carries the whole rule bean, not just an id.
        DuobaoRuleBean rule = (DuobaoRuleBean) next.getSerializableExtra("game_id");
        assertEquals(1, rule.getGameId());
        assertEquals(10, rule.getCostDouPerTime());
    }

    @Test
    public void tooLittleDouIsRefused() {
        // 9 dou is one short of the 10 that each draw costs.
        MainActivity main = openTab(9);
        main.findViewById(R.id.btn_treasure).performClick();
        assertEquals("您的豆不足,不参加活动", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Still shown means the refusal left the user on the tab.
        assertTrue(main.findViewById(R.id.btn_treasure).isShown());
    }
}
