/*
 * Robolectric tests for the card draw, where one of nine cards is picked, the prize is shown in an
 * overlay activity and a new round can be played. open sets the server-side balance, starts the
 * card screen with a rule costing 10 dou per draw, waits for nine cards and pops all recorded
 * starts. draw taps a card and returns the overlay intent once the cached balance has been fetched
 * again. Tests then claim the prize by returning a result to the card screen, or check refusals
 * made on the client and on the server.
 */
package com.dalbemex.treasure.lucky;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.repository.bean.reponse.DuobaoRuleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.StandInServer;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LUCKY-2/3: draw one of nine cards, claim the prize, play again. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawJobsTest {
    /**
     * Started activities and popup windows are recorded on the application's shadow, which every
     * helper reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The card screen as the treasure tab opens it, for a new user with the dou given. */
    private ObtainShowCard open(State.User user, double dou) {
        // The balance is set on the server before the screen loads, so the screen reads the chosen
        // amount.
        user.totalDou = dou;
        // Gson parses this JSON leniently, so the unquoted keys are accepted; the rule sets a cost
        // of 10 dou per draw.
        DuobaoRuleBean rule = StandInServer.GSON.fromJson("{costDouPerTime:10,gameId:1}", DuobaoRuleBean.class);
        ObtainShowCard card = Robolectric.buildActivity(ObtainShowCard.class,
                new Intent(app, ObtainShowCard.class).putExtra("game_id", rule)).setup().get();
        TestServer.waitFor(() -> ((RecyclerView) card.findViewById(R.id.rv_service_list)).getChildCount() == 9);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return card;
    }

    private static View cardAt(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.rv_service_list)).getChildAt(i);
    }

    /** Taps the fifth card; waits for the overlay to be started and the balance to be fetched again. */
    private Intent draw(ObtainShowCard card) {
        cardAt(card, 4).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so the first intent found is kept in
        // next[0]. A later poll, made while the balance is still unset, would otherwise get null
        // and lose it.
        TestServer.waitFor(() -> (next[0] = next[0] != null ? next[0] : shadowOf(app).getNextStartedActivity()) != null
                && LoginManager.getInstance().getUserInfoJson().getTotalDou() != null);
        return next[0];
    }

    @Test
    public void drawingACardShowsThePrize() {
        State.User user = TestServer.loginNewUser();
        Intent overlay = draw(open(user, 1000));
        assertEquals(ObtainPageActivity.class.getName(), overlay.getComponent().getClassName());
        // One draw costs 10, so 1000 becomes 990.
        assertEquals(990, user.totalDou, 1e-9);
        int prize = Integer.parseInt(overlay.getStringExtra("selectCard"));
        assertTrue(prize > 0);

        ObtainPageActivity page = Robolectric.buildActivity(ObtainPageActivity.class, overlay).setup().get();
        // Two seconds of main-looper time let the reveal animation show the amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView amount = page.findViewById(R.id.tv_service_name);
        assertEquals(String.valueOf(prize), amount.getText().toString());
        assertTrue(amount.isShown());
        page.findViewById(R.id.imageView3).performClick();
        // The close animation needs its time on the clock before the page finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingThePrizeWhileTheFireworksFallStopsThem() {
        Intent overlay = draw(open(TestServer.loginNewUser(), 1000));
        ShadowChoreographer.setPaused(true);   // one frame each time the clock moves on
        ActivityController<ObtainPageActivity> page = Robolectric.buildActivity(ObtainPageActivity.class, overlay).setup();
        // 100 frames of 16 ms each is about 1.6 s of animation, and the page is destroyed at frame
        // 10. The test passes only if no frame after that throws.
        for (int frame = 0; frame < 100; frame++) {   // left after ten frames: the fall must not go on past the freed pictures
            if (frame == 10) page.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void prizeIsClaimedIntoTheBalanceAndPlayAgain() {
        State.User user = TestServer.loginNewUser();
        ObtainShowCard card = open(user, 1000);
        Intent overlay = draw(card);
        int prize = Integer.parseInt(overlay.getStringExtra("selectCard"));
        // Returning from the overlay with RESULT_CANCELED and no data is what triggers the claim
        // request.
        shadowOf(card).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        TestServer.waitFor(() -> "手气真好，已存入钱包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(prize + "豆", ((TextView) cardAt(card, 4).findViewById(R.id.tv_card)).getText().toString());
        List<State.Income> incomes = TestServer.get().state().incomes(user.uid);
        assertEquals("3", incomes.get(0).type);
        assertEquals(prize, incomes.get(0).dou, 1e-9);
        // The claim adds the prize on top of the 990 left after paying for the draw.
        assertEquals(990 + prize, user.totalDou, 1e-9);

        assertTrue(card.findViewById(R.id.btn_again).isShown());
        card.findViewById(R.id.btn_again).performClick();
        // Play again starts a new card screen and finishes this one.
        assertEquals(ObtainShowCard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(card.isFinishing());
    }

    @Test
    public void playAgainWithTooLittleDouIsRefused() {
        State.User user = TestServer.loginNewUser();
        // A balance of 10 pays for exactly one draw and leaves 0, which is less than the cost of
        // another.
        ObtainShowCard card = open(user, 10);
        shadowOf(card).receiveResult(draw(card), Activity.RESULT_CANCELED, null);
        card.findViewById(R.id.btn_again).performClick();
        assertEquals("您的豆不足,不参加活动", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // no balance cached at all (A22): refused the same way
        LoginManager.getInstance().putUserInfoWithJson("");
        // The toast record is cleared, so the assertion below must see a new toast and not the
        // earlier one.
        ShadowToast.reset();
        card.findViewById(R.id.btn_again).performClick();
        assertEquals("您的豆不足,不参加活动", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusesADrawWithoutEnoughDou() {
        State.User user = TestServer.loginNewUser();
        // 5 dou is below the cost of 10, so the server refuses the draw.
        ObtainShowCard card = open(user, 5);   // spent elsewhere after entering
        cardAt(card, 0).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !loading.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(5, user.totalDou, 1e-9);
        // A refused draw leaves the card face unchanged and starts no overlay.
        assertEquals("夺宝红包", ((TextView) cardAt(card, 0).findViewById(R.id.tv_card)).getText().toString());
    }
}
