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
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.router.JumpFactory;
import com.evrinex.talvario.stubserver.SsoHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

    /** Signs the account in on the app's own login screen (see signInOnLoginScreen). */
    public static void signIn(String baseUrl, String account, String password) throws Exception {
        signInOnLoginScreen(account, password);
    }

    /**
     * Signs the account in as a user does: the consumer launcher (splash), on the first run the role
     * selection (owner for a "member" account, else designer, as the server holds the account),
     * the home screen, then the app's own login screen ("goLogin"): account, password, the captcha
     * when the screen shows one, 登录; waits until the app holds the member. Answers the running home.
     */
    public static Activity signInOnLoginScreen(String account, String password) {
        try {
            freshProcess();
            com.evrinex.talvario.consumer.HomeJobSupport.resetHome();
            drainStarted();
            Application app = RuntimeEnvironment.getApplication();
            Intent next = nextStarted(start(new Intent(app, com.evrinex.talvario.consumer.MPSplashActivity.class)));
            if (next.getComponent().getClassName().endsWith(".RoleSelectionActivity")) {
                Activity roles = start(next);
                boolean owner = "member".equals(SsoHandler.user(account).get("member_type").getAsString());
                tap(roles.getWindow().getDecorView(), owner ? com.evrinex.talvario.consumer.R.id.btn_role_consumer
                        : com.evrinex.talvario.consumer.R.id.btn_role_designer);
                next = nextStarted(roles);
            }
            ActivityController<? extends Activity> home = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            idle(0);
            drainStarted();
            // the login screen covers the home, which resumes when it closes
            home.pause();
            JumpFactory.Instance().getJumpService().toLogin();
            View form = fragmentView(start(startedByApp()));
            type(form, R.id.etUser, account);
            type(form, R.id.etPass, password);
            for (int i = 0; i < 2 && !AccountManager.isLogin(); i++) {
                if (form.findViewById(R.id.imageCode).getVisibility() == View.VISIBLE) {
                    type(form, R.id.etCode, SsoHandler.lastLoginCaptcha());
                }
                tap(form, R.id.viewCommit);
                waitFor("an answer", () -> AccountManager.isLogin() || form.findViewById(R.id.imageCode).getVisibility() == View.VISIBLE);
            }
            waitFor("signed in as " + account, AccountManager::isLogin);
            home.resume();
            idle(0);
            drainStarted();
            return home.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Forgets what the home opened on the way (permission requests): not the caller's screens. */
    private static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle(0);
        }
    }
}
