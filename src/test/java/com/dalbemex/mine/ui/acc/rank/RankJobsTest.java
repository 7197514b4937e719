/*
 * Checks the earnings rankings and the upload of a ranking cover. The first test adds twelve
 * users, each with one income that grows with the user's number, plus one income dated 40 days
 * back. It then reads the day and month ranking fragments of RankActivity. The second test answers
 * the album pick with a generated picture, then uploads it and reads the user's cover address in
 * the server state.
 */
package com.dalbemex.mine.ui.acc.rank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.mine.ui.acc.UploadRankHomePicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;
import standin.State;

import static com.dalbemex.Screen.byText;
import static com.dalbemex.Screen.row;
import static com.dalbemex.Screen.text;
import static com.dalbemex.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankJobsTest {
    private final StandInServer server = TestServer.get();

    @Test
    public void rankingsShowTheTopEarnersWithMedalsOnlyForTheFirstThree() {
        TestServer.loginNewUser();
        State.User top = null;
        // Counting down, the first user added has the largest income, 9e8 + 12 = 900000012, so
        // that user is kept as top.
        for (int i = 12; i >= 1; i--) {
            State.User u = new State.User();
            // nanoTime makes each nickname distinct, so the top-name check can only match this
            // run's user.
            u.nickname = "榜" + i + "-" + System.nanoTime();
            server.state().add(u);
            server.state().addIncome(u, "2", 9e8 + i);
            if (top == null) top = u;
        }
        // an income of last month counts in neither ranking
        State.User old = server.state().add(new State.User());
        // 40 days is longer than any month, so the back-dated income falls outside both today and
        // this month. The L keeps 40 * 24 * 3600 * 1000 = 3,456,000,000 ms from overflowing int.
        server.state().addIncome(old, "2", 9e9).createAt -= 40L * 24 * 3600 * 1000;

        RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
        // Fragment 0 is the day ranking and fragment 1 is the month ranking.
        Fragment today = a.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = today.getView().findViewById(R.id.rlv_receive_task);
        // The wait asks for at least 12 rows, not exactly 12.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 12);
        assertEquals(top.nickname, text(today.getView(), R.id.tv_username));
        assertEquals("￥900000012.00", text(today.getView(), R.id.tv_bank_money));
        // The first row, rank 1, has a medal background.
        assertNotNull(row(list, 0, 200).findViewById(R.id.tv_no).getBackground());

        // rows scrolled into view reuse the medal rows: ranks past 3 show their number on no medal
        for (int i = 0; i < 8; i++) list.scrollBy(0, 50);
        assertEquals("12", text(row(list, 11, 200), R.id.tv_no));
        // Each child still attached after the scroll is checked, so every row on screen must be
        // past rank 3.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNull(list.getChildAt(i).findViewById(R.id.tv_no).getBackground());
        }

        Fragment month = a.getSupportFragmentManager().getFragments().get(1);
        // The month ranking has the same top user as today's, because all twelve incomes were made
        // today.
        TestServer.waitFor(() -> text(month.getView(), R.id.tv_username).equals(text(today.getView(), R.id.tv_username)));

        // The title's right button starts the cover upload screen.
        a.findViewById(R.id.tv_title_right_txt).performClick();
        assertEquals(UploadRankHomePicActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadMyRankingCover() throws Exception {
        State.User user = TestServer.loginNewUser();
        // External storage is reported as mounted before the screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadRankHomePicActivity a = Robolectric.buildActivity(UploadRankHomePicActivity.class).setup().get();
        a.findViewById(R.id.btn_upload_pic).performClick();
        // Upload with no cover picked is refused.
        assertEquals("请先添加封面图片", toast());

        a.findViewById(R.id.rl_normal).performClick();
        byText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                a.getString(R.string.text_choose_from_album)).performClick();
        File photo = new File(a.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 600x400 PNG is written so that the picked file can be decoded.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album pick is answered as if the gallery returned this file's Uri.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        TestServer.waitFor(() -> !"".equals(ReflectionHelpers.getField(a, "imgUrl"))); // the photo is on the server
        // The picked PNG is kept as exactly one .jpg file.
        assertEquals(1, a.getFilesDir().list((dir, name) -> name.endsWith(".jpg")).length); // kept in the app's own files

        a.findViewById(R.id.btn_upload_pic).performClick();
        TestServer.waitFor(() -> "上传封面成功".equals(toast()));
        // The saved cover address points under the server's /files/ path.
        assertTrue(user.coverImageUrl.startsWith(StandInServer.HOST + "/files/"));
    }
}
