package com.dalbemex.home.task;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.TestServer;
import com.dalbemex.home.repository.bean.reponse.HistoryTaskBean;
import com.dalbemex.home.repository.bean.reponse.TaskDataBean;
import com.dalbemex.home.repository.impl.HomeRepositoryImpl;
import com.dalbemex.main.MainActivity;
import com.dalbemex.main.TabFragmentManager;
import com.dalbemex.tools.AcceleratorConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import standin.StandInServer;

import static com.dalbemex.Screen.find;
import static com.dalbemex.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TASK-1..6: the task tab, receiving a task, its share text and picture, uploading the proof, the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class TaskJobsTest {
    /**
     * Application-level shadow used to read activities started from the application context, the
     * clipboard, cache and files directories, and popup windows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openTaskTab; the controller is kept so a test can pause, stop and destroy
     * MainActivity while a request is in flight.
     */
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    /** A fresh logged-in user on MainActivity's task tab, showing page 0 (receive) or 1 (upload). */
    private void openTaskTab(int page) {
        // The user is logged in before MainActivity is built, so the activity starts with that
        // session.
        TestServer.loginNewUser();
        // The manager is reached through getInstance and so outlives one test; destory is called
        // before each new MainActivity is built.
        TabFragmentManager.getInstance().destory();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // rd_contract switches to the task tab, whose TabLayout mTb can only be found once it has
        // loaded, hence the wait before selecting a page.
        main.findViewById(R.id.rd_contract).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.mTb) != null);
        ((TabLayout) main.findViewById(R.id.mTb)).getTabAt(page).select();
    }

    /**
     * Gson reads the single-quoted JSON into a TaskDataBean; valid drives the detail button, e.g.
     * task("T0901", false) gives a screen whose button reads 任务已失效.
     */
    private static TaskDataBean task(String taskNo, boolean valid) {
        return StandInServer.GSON.fromJson("{taskNo:'" + taskNo + "',name:'n',content:'分享文字',valid:" + valid
                + ",imgUrl:'http://service.example/images/task1.png'}", TaskDataBean.class);
    }

    /**
     * The bean travels as the "task_bean" extra, the same key a row click in the receive list puts
     * on its intent.
     */
    private TaskDetailActivity detail(TaskDataBean bean) {
        return Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent(app, TaskDetailActivity.class).putExtra("task_bean", bean)).setup().get();
    }

    /**
     * Resetting first keeps an older toast with the same text from satisfying the wait; the
     * click's reply must produce a new one.
     */
    private static void tapAndWaitFor(View v, String toast) {
        ShadowToast.reset();
        v.performClick();
        TestServer.waitFor(() -> toast.equals(toast()));
    }

    /**
     * Receives a task through its detail screen and returns that screen so the caller can read the
     * button's new label.
     */
    private TaskDetailActivity join(String taskNo) {
        TaskDetailActivity d = detail(task(taskNo, true));
        tapAndWaitFor(d.findViewById(R.id.btn_accelerator), "领取任务成功");
        return d;
    }

    /** Opens the history from the upload page and waits for its rows. */
    private OldTaskListActivity history(int rows, ShadowActivity.IntentForResult[] request) {
        // The started-for-result intent is stored in request[0] so the caller can later hand a
        // result back to MainActivity through receiveResult.
        main.findViewById(R.id.tv_title_right).performClick();
        request[0] = shadowOf(main).getNextStartedActivityForResult();
        OldTaskListActivity list = Robolectric.buildActivity(OldTaskListActivity.class, request[0].intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rlv_old_task);
        // With rows 0 the list is ready when its empty view shows; otherwise when the RecyclerView
        // has attached exactly that many rows, which the tall w360dp-h900dp screen lets fit.
        TestServer.waitFor(() -> rows == 0 ? list.findViewById(R.id.rl_empty_view).getVisibility() == View.VISIBLE
                : rv.getChildCount() == rows);
        return list;
    }

    @Test
    public void taskTabShowsBothPagesAndOpensTheHistory() {
        openTaskTab(1);
        TabLayout tabs = main.findViewById(R.id.mTb);
        assertEquals("领取任务", tabs.getTabAt(0).getText().toString());
        assertEquals("上传任务", tabs.getTabAt(1).getText().toString());
        // The title-right button starts OldTaskListActivity for a result under request code 100.
        main.findViewById(R.id.tv_title_right).performClick();
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OldTaskListActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(100, next.requestCode);
    }

    @Test
    public void receivableTasksOpenTheirDetail() {
        openTaskTab(0);
        RecyclerView list = main.findViewById(R.id.rlv_receive_task);
        TestServer.waitFor(() -> list.getChildCount() == 3);
        View row = list.getChildAt(0);
        assertEquals("转发朋友圈", ((TextView) row.findViewById(R.id.tv_shopping_title)).getText().toString());
        assertEquals("2024.06.01", ((TextView) row.findViewById(R.id.tv_task_date)).getText().toString());
        row.performClick();
        // The row click starts the detail from the application context, so the intent is read from
        // shadowOf(app) and its bean's taskNo checked.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("T1001", ((TaskDataBean) next.getParcelableExtra("task_bean")).getTaskNo());
    }

    @Test
    public void receivingATaskMarksItReceived() {
        TestServer.loginNewUser();
        // An invalid task shows the expired label on the button instead of offering to receive it.
        assertEquals("任务已失效", ((TextView) detail(task("T0901", false)).findViewById(R.id.btn_accelerator)).getText().toString());
        TaskDetailActivity d = join("T1002");
        assertEquals("已领取", ((TextView) d.findViewById(R.id.btn_accelerator)).getText().toString());
        // a screen opened before the task was received: the server knows it is received
        tapAndWaitFor(detail(task("T1002", true)).findViewById(R.id.btn_accelerator), "任务已领取");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery reads the saved picture back
    public void shareTextIsCopiedAndTaskPictureSaved() {
        TestServer.loginNewUser();
        TaskDetailActivity d = detail(task("T1001", true));
        // Tapping the share tips copies the task's content field to the clipboard and toasts the
        // confirmation.
        d.findViewById(R.id.tv_share_tips).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("分享文字", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制邀请码到粘贴板", toast());

        // Without storage permissions the long click only toasts the permission message; after
        // granting both, the same long click opens a dialog whose first list item saves the
        // picture.
        d.findViewById(R.id.iv_task_pic).performLongClick();
        assertEquals(app.getString(R.string.text_please_read_sdk_power), toast());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        d.findViewById(R.id.iv_task_pic).performLongClick();
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals("保存图片", items.getAdapter().getItem(0));
        items.performItemClick(null, 0, 0);
        TestServer.waitFor(() -> "图片保存成功".equals(toast()));
        // The picture is fetched and written under BITGOOSE_PATH with a picture_ prefix; the first
        // entry of that folder is checked.
        assertTrue(new File(AcceleratorConstant.BITGOOSE_PATH).list()[0].startsWith("picture_"));
    }

    @Test
    public void uploadingTheProofSubmitsTheTaskOnce() throws Exception {
        openTaskTab(1);
        // Two tasks are received so that T1001 is still open after T1002 is submitted with the one
        // uploaded photo.
        join("T1001");
        join("T1002");
        EditText taskNo = main.findViewById(R.id.edt_input_dialog);
        View submit = main.findViewById(R.id.btn_treasure);
        // An empty task number is refused before the missing-picture check; with a number set, the
        // missing picture is refused next.
        tapAndWaitFor(submit, "请输入任务编号");
        taskNo.setText("T1002");
        tapAndWaitFor(submit, "请先上传任务图片");

        main.findViewById(R.id.rl_normal).performClick();
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(1).performClick(); // 从相册选择
        // The gallery pick is answered with a stub image copied into the cache dir; Paths.get
        // resolves against the test's working directory.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        File photo = new File(app.getCacheDir(), "proof.png");
        Files.copy(Paths.get("stubs/server/images/task2.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Reset so only the upload's own reply can satisfy the following wait.
        ShadowToast.reset();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestServer.waitFor(() -> "上传图片成功".equals(toast()));

        // An unknown number is refused by the server; the correct one then succeeds and the input
        // is cleared.
        taskNo.setText("T9999");
        tapAndWaitFor(submit, "任务编号不存在");
        taskNo.setText("T1002");
        tapAndWaitFor(submit, "上传任务成功");
        assertEquals("", taskNo.getText().toString());
        taskNo.setText("T1001"); // the photo went with T1002 and is not sent again (A18)
        tapAndWaitFor(submit, "请先上传任务图片");

        // Two rows are expected, one per received task; the first is T1002, handed to its detail
        // as the "history_detail_bean" extra with audit status "1" and an image address on the
        // server's files path.
        OldTaskListActivity list = history(2, new ShadowActivity.IntentForResult[1]);
        ((RecyclerView) list.findViewById(R.id.rlv_old_task)).getChildAt(0).performClick();
        HistoryTaskBean sent = shadowOf(list).getNextStartedActivityForResult().intent.getParcelableExtra("history_detail_bean");
        assertEquals("T1002", sent.getTaskNo());
        assertEquals("1", sent.getAuditStatus());
        assertTrue(sent.getTaskImgUrl().startsWith("http://service.example/files/"));
    }

    @Test
    public void theProofPhotoIsKeptInTheAppsOwnFiles() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openTaskTab(1);
        main.findViewById(R.id.rl_normal).performClick();   // makes the file the photo goes to
        // Exactly one .jpg is expected in the app's internal files directory, even though external
        // storage is mounted.
        assertEquals(1, app.getFilesDir().list((dir, name) -> name.endsWith(".jpg")).length);
    }

    @Test
    public void leavingWhileTheProofPhotoUploadsIsQuiet() throws Throwable {
        openTaskTab(1);
        main.findViewById(R.id.rl_normal).performClick();
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(1).performClick(); // 从相册选择
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        File photo = new File(app.getCacheDir(), "proof.png");
        Files.copy(Paths.get("stubs/server/images/task2.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The previous default handler is saved so it can be restored after the check.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);   // the upload reply's thread
        // Closing the socket when the block ends releases the server, so the held upload is
        // answered only after MainActivity is destroyed.
        try (Socket busy = new Socket("127.0.0.1", TestServer.get().port())) {
            busy.getOutputStream().write('G'); // a request begun holds the server's one thread: the upload waits
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            controller.pause().stop().destroy();
        }
        // The server handles one request at a time, so this later request completes only after the
        // upload's reply; the sleep gives that reply's callback time to run.
        TestServer.await(new HomeRepositoryImpl().reqDuobaoRuleData());   // a later reply is awaited past it
        Thread.sleep(300);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // No exception from the late upload reply reached the default handler.
        assertNull(crash[0]);
    }

    @Test
    public void historyHandsATaskNumberBackToTheUpload() {
        openTaskTab(1);
        // Opened once with no task received, the history shows its empty view.
        history(0, new ShadowActivity.IntentForResult[1]);
        join("T1001");
        ShadowActivity.IntentForResult[] toList = new ShadowActivity.IntentForResult[1];
        // toList keeps the intent MainActivity started, so the list's result can be delivered back
        // to MainActivity.
        OldTaskListActivity list = history(1, toList);
        View row = ((RecyclerView) list.findViewById(R.id.rlv_old_task)).getChildAt(0);
        assertEquals("待上传任务照片", ((TextView) row.findViewById(R.id.tvbtn_task_status)).getText().toString());
        row.performClick();
        ShadowActivity.IntentForResult toDetail = shadowOf(list).getNextStartedActivityForResult();
        OldTaskDetailActivity detail = Robolectric.buildActivity(OldTaskDetailActivity.class, toDetail.intent).setup().get();
        // The upload button sets the detail's result; it is passed to the list, whose own result
        // is then passed to MainActivity, which fills the task-number field with T1001.
        detail.findViewById(R.id.btn_upload_task).performClick();
        shadowOf(list).receiveResult(toDetail.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        shadowOf(main).receiveResult(toList[0].intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("T1001", ((EditText) main.findViewById(R.id.edt_input_dialog)).getText().toString());
    }
}
