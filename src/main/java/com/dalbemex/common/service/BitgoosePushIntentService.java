/*
 * Handles callbacks from the igexin push SDK by extending GTIntentService. Each callback logs what
 * it received at error level, and only notification clicks do more. A click checks the
 * ActivityManager activity stack. When the stack is non-empty, MainActivity is started and a
 * PushEvent with the notification title is posted on RxBus. Otherwise the notification content is
 * saved through UserPreferences.setNewPush.
 */
package com.dalbemex.common.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalbemex.common.event.PushEvent;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.main.MainActivity;
import com.dalbemex.tools.ActivityManager;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixlator.component.event.RxBus;

public class BitgoosePushIntentService extends GTIntentService {

    static private String className = "";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        // Only logged; the process id is not kept anywhere in this class.
        Log.e("GTIntentService", "onReceiveServicePid -> " + "pid = " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e("GTIntentService", "onReceiveMessageData -> " + "msg = " + msg);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is logged but not saved or forwarded.
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("GTIntentService", "onReceiveOnlineState -> " + "online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmd) {
        Log.e("GTIntentService", "onReceiveCommandResult -> " + "msg = " + cmd);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.e("GTIntentService", "onNotificationMessageArrived -> " + "msg = " + msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.e("GTIntentService", "onNotificationMessageClicked -> " + "msg = " + msg);
        // The title feeds the live-process path and the content feeds the other path; each path
        // uses only one of the two.
        String title = msg.getTitle();
        String content = msg.getContent();
        // A non-empty activity stack means the app process is still running
        if (ActivityManager.getInstance().getmActivityStack().size() > 0) {
            Log.e("GTIntentService", "the app process is alive");
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP finishes
            // activities above an existing MainActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // Subscribers receive only the title, not the content.
            RxBus.get().post(new PushEvent(title));
        } else {
            Log.e("GTIntentService", "the app process is dead");
            // No bus post happens here; the content is persisted instead of the title.
            UserPreferences.setNewPush(content);
        }

    }
}
