package com.talvario.sso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.router.JumpFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.sso.login.SsoRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * What the sign-in job tests do on screen: open what the app started, wait for the server's
 * answer, type and tap, and hear the codes the host's home screen hears (RegSuccess).
 */
public final class SsoScreens {

    public final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(RegSuccess event) {
        events.add(event.getResultCode());
    }

    public SsoScreens listen() {
        EventBus.getDefault().register(this);
        return this;
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /**
     * ARouter keeps its services across the tests of one run, bound to the first test's
     * application; a new process would bind them to this one.
     */
    public static void freshProcess() {
        JumpFactory.Instance().getJumpService().init(RuntimeEnvironment.getApplication());
    }

    /** The screen the application context (ARouter's services) started. */
    public static Intent startedByApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the app opened no screen");
        }
        return next;
    }

    /** Waits (up to 10 s) for the activity to start another screen. */
    public static Intent nextStarted(Activity activity) {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(100);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
    }

    /** Runs the main looper until the condition holds (up to 10 s). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            idle(100);
        }
        throw new AssertionError("never happened: " + what);
    }

    public static void idle(long millis) {
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the fragment the sign-in screen shows. */
    public static View fragmentView(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f != null && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no fragment on " + activity.getClass().getSimpleName());
    }

    public static Fragment fragment(Activity activity) {
        fragmentView(activity);
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle(0);
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle(0);
    }

    /** The image captcha the server made for this device, fetching its picture as the screen does. */
    public static String imageCode(String baseUrl, String src, String uuid) throws Exception {
        String code = com.evrinex.talvario.stubserver.SsoHandler.imageCode(src, uuid);
        if (code == null) {
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "/sms/v1/authcode/image?src=" + src
                    + "&uuid=" + uuid).openConnection();
            c.getInputStream().close();
            code = com.evrinex.talvario.stubserver.SsoHandler.imageCode(src, uuid);
        }
        return code;
    }

    /**
     * A member signed in the way the login screen ends: the server's member with its token goes to
     * the host's group action, and the session is marked.
     */
    public static void signIn(String baseUrl, String account, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "/cas-proxy/guest_user_account/api/v2/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"userName\":\"" + account + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject member;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            member = new JsonParser().parse(s.next()).getAsJsonObject();
        }
        member.addProperty("account", account);
        member.addProperty("X_Token", c.getHeaderField("x-token"));
        SsoRouter.getInstance().getTalvarioGroupAction().loginSuccess(member.toString());
        SPUtils.writeBoolean("islogin", true);
    }
}
