/*
 * Checks the team screens against a chain of invited users. invited links a new user to an inviter
 * and gives it one source "1" income and one source "2" income, so each level's total can be
 * summed by hand. me is a fresh logged-in user in every test and is the root of the chain.
 */
package com.dalbemex.mine.ui.acc.team;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalbemex.R;
import com.dalbemex.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.State;

import static com.dalbemex.Screen.row;
import static com.dalbemex.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {
    private final StandInServer server = TestServer.get();
    private final State.User me = TestServer.loginNewUser();

    /** A user who registered with the invite code of the inviter, with a task income and a share income. */
    private State.User invited(State.User inviter, double task, double share) {
        State.User u = new State.User();
        u.inviterUid = inviter.uid;
        // These counts appear in the device text of the detail row.
        u.fastSpeedCount = 1;
        u.lightSpeedCount = 2;
        server.state().add(u);
        server.state().addIncome(u, "1", task);
        server.state().addIncome(u, "2", share);
        return u;
    }

    @Test
    public void myTeamCountsMembersAndIncomeByLevel() {
        // a and the unnamed user are level 1: 2 people, 10 + 5 + 1 + 0 = 16.0. b is level 2 with
        // 20 + 0 = 20.0. c is level 3 with 7.5 + 1 = 8.5.
        State.User a = invited(me, 10, 5);
        invited(me, 1, 0);
        State.User b = invited(a, 20, 0);
        State.User c = invited(b, 7.5, 1);
        invited(c, 100, 0); // level 4: not in the team

        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        // Waiting on the level-1 count makes sure the reply has arrived before the other fields
        // are read.
        TestServer.waitFor(() -> text(team.getWindow().getDecorView(), R.id.tv_level_people1).equals("2人"));
        assertEquals("16.0豆", text(team.getWindow().getDecorView(), R.id.tv_balance));
        assertEquals("1人", text(team.getWindow().getDecorView(), R.id.tv_level_people2));
        assertEquals("20.0豆", text(team.getWindow().getDecorView(), R.id.tv_balance2));
        assertEquals("1人", text(team.getWindow().getDecorView(), R.id.tv_level_people3));
        assertEquals("8.5豆", text(team.getWindow().getDecorView(), R.id.tv_balance3));

        // The second-level row passes the string "2" and the detail title.
        team.findViewById(R.id.rl_item2).performClick();
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals("2", next.getStringExtra(TeamDetailActivity.TEAM_ITEM_TYPE));
        assertEquals("二级会员详情", next.getStringExtra(TeamDetailActivity.TEAM_DETAIL_TAG));
    }

    @Test
    public void membersOfOneLevelAreListed() {
        State.User a = invited(me, 10, 5);
        State.User b = invited(a, 20, 0);
        Intent intent = new Intent().putExtra(TeamDetailActivity.TEAM_DETAIL_TAG, "二级会员详情")
                .putExtra(TeamDetailActivity.TEAM_ITEM_TYPE, "2");
        TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.rlv_team_detail);
        // Only b is at level 2, so the list has one row. a is at level 1.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0, 800);
        assertEquals(b.uid, text(row, R.id.tv_user_id));
        // b's two incomes, 20 + 0.
        assertEquals("20.0", text(row, R.id.tv_balance));
        // Whitespace is stripped, so only the labels and the counts 1 and 2 set by invited are
        // compared.
        assertEquals("快速:1光速:2", text(row, R.id.tv_device).replaceAll("\\s+", ""));
    }
}
