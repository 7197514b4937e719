// Stand-in for the push SDK's PushManager (not served by any registry). It records the context and
// the registered callback service; clickNotification hands a notification click to that service,
// as the SDK does when the user taps a push, so a run can deliver one.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTNotificationMessage;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<? extends GTIntentService> serviceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public Class<? extends GTIntentService> getRegisteredService() {
        return serviceClass;
    }

    /** Returns false when nothing is initialized or registered. */
    public boolean clickNotification(String title, String content) throws ReflectiveOperationException {
        if (context == null || serviceClass == null) {
            return false;
        }
        serviceClass.newInstance().onNotificationMessageClicked(context, new GTNotificationMessage(title, content));
        return true;
    }
}
