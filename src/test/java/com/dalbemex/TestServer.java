package com.dalbemex;

import android.app.Application;
import android.os.Looper;

import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.login.repository.bean.response.LoginResult;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import standin.StandInServer;
import standin.State;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helper: one stand-in server per JVM (per Robolectric sandbox), reached through the proxy properties so
 * the app's base URL http://service.example stays as it is; waiting for Rx replies on the main looper.
 */
public final class TestServer {
    private static StandInServer server;
    private static Application application;
    private static final AtomicInteger phones = new AtomicInteger();

    public static synchronized StandInServer get() {
        if (application != RuntimeEnvironment.getApplication()) {
            // a new test: the shared load dialog may still hold a window of the last test's main looper
            application = RuntimeEnvironment.getApplication();
            LoadDialog.dismiss(null);
        }
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // each Robolectric sandbox (e.g. one per graphics mode) has its own server: point the proxy at this one
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** A phone number no test has used yet in this JVM. */
    public static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet());
    }

    /** A new account on the server (password and pay password "123456", 1000 dou, 200 in the wallet), logged in on
     *  the app's side as a successful login leaves it (LoginManager.putUserInfo). */
    public static State.User loginNewUser() {
        State.User u = new State.User();
        u.phone = newPhone();
        u.nickname = "user" + u.phone.substring(7);
        u.password = u.payPassword = EncryptUtils.mD5Encrypt("123456");
        u.totalDou = 1000;
        u.walletAmount = 200;
        get().state().add(u);
        JsonObject login = new JsonObject();
        login.addProperty("token", server.state().newToken(u));
        login.addProperty("nickname", u.nickname);
        login.addProperty("phone", u.phone);
        LoginManager.getInstance().putUserInfo(StandInServer.GSON.fromJson(login, LoginResult.class));
        return u;
    }

    /** Idles the main looper until done or 10 s pass. */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("no reply within 10 s");
    }

    /** Subscribes and waits: the item, or the error thrown as it came. */
    public static <T> T await(Observable<T> observable) throws Throwable {
        Object[] out = new Object[2];
        boolean[] done = new boolean[1];
        observable.subscribe(t -> { out[0] = t; done[0] = true; }, e -> { out[1] = e; done[0] = true; });
        waitFor(() -> done[0]);
        if (out[1] != null) throw (Throwable) out[1];
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    /** The error the observable ends with (fails when it succeeds). */
    public static Throwable awaitError(Observable<?> observable) {
        try {
            await(observable);
        } catch (Throwable e) {
            return e;
        }
        throw new AssertionError("expected an error");
    }
}
