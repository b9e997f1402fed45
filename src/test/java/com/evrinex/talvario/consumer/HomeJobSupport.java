package com.evrinex.talvario.consumer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** What the consumer-home job tests share: starting screens, running the looper, finding shown text. */
public final class HomeJobSupport {
    private HomeJobSupport() {
    }

    /** Forgets the home screen's remembered tab and cached tab screens (static, so they outlive one test class). */
    public static void resetHome() {
        com.evrinex.talvario.consumer.utils.HomeFragmentFactory.getInstance().clear();
        try {
            java.lang.reflect.Field index = ConsumerHomeActivity.class.getDeclaredField("mCurrentBottomNavIndex");
            index.setAccessible(true);
            index.setInt(null, 0);
            // home screens of earlier tests stay alive: they must not answer this test's events
            java.lang.reflect.Field subscribers = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) {
                if (subscriber instanceof ConsumerHomeActivity) {
                    bus.unregister(subscriber);
                }
            }
            // nor take their feed results: the home feed's TaskRunner (one per process) answers its tasks'
            // current listener 200 ms later, which would be this test's home once it loads
            java.lang.reflect.Field pool = com.talvario.sso.ui.TaskRunner.class.getDeclaredField("executor");
            pool.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor tasks =
                    (java.util.concurrent.ThreadPoolExecutor) pool.get(com.talvario.sso.ui.TaskRunner.getInstance());
            waitFor(() -> tasks == null || tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
            idle(0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs the member in on the app's own login screen from the program's start and answers the
     * running home; the role chosen is the account's (owner for an owner, designer for the designer),
     * which ownerRole names.
     */
    public static ConsumerHomeActivity signIn(boolean ownerRole, String memberId) {
        String[] account = {"20000001", "13800000001", "secret1", "20000002", "13800000002", "secret4",
                "20000005", "owner2@example.com", "secret2", "20000006", "13800000003", "secret3"};
        for (int i = 0; i < account.length; i += 3) {
            if (account[i].equals(memberId)) {
                return (ConsumerHomeActivity) com.talvario.sso.SsoScreens.signInOnLoginScreen(account[i + 1], account[i + 2]);
            }
        }
        throw new AssertionError("no sign-in account for member " + memberId);
    }

    /** Signs out and resets the home screen, so the next test class starts signed out with a fresh home screen. */
    public static void signOut() {
        AccountManager.clearLoginUserInfo();
        SPUtils.writeBoolean("islogin", false);
        // also unregisters the home screens still alive, so they don't answer the next class's events
        resetHome();
    }

    /** Starts the app signed out as a user does: the launcher (splash), the role selection (owner or designer), the home. */
    public static ConsumerHomeActivity startFromLauncher(boolean ownerRole) {
        resetHome();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Activity roles = start(nextStarted(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))));
        roles.findViewById(ownerRole ? R.id.btn_role_consumer : R.id.btn_role_designer).performClick();
        return (ConsumerHomeActivity) start(nextStarted(roles));
    }

    /** Taps the home's bottom tab (0 home, 1 cases, 2 lessons, 3 mall, 4 Mine) and answers the shown tab's view. */
    public static View showTab(ConsumerHomeActivity home, int index, Class<? extends Fragment> type) {
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.bnb_home_navigate)).getChildAt(0)).getChildAt(index).performClick();
        if (!waitFor(() -> type.isInstance(visibleFragment(home)))) {
            throw new AssertionError("tab " + index + " shows " + visibleFragment(home));
        }
        return visibleFragment(home).getView();
    }

    /** Taps an entry of the Mine tab and starts the screen it opened. */
    public static Activity openFromMine(ConsumerHomeActivity home, int entryId) {
        showTab(home, 4, com.evrinex.talvario.consumer.newhome.fragment.MineFragment.class).findViewById(entryId).performClick();
        return start(nextStarted(home));
    }

    /**
     * Taps the first case of the designer on the owner's case tab and starts the case page, once that names the
     * designer in its footer (which shows only when the web view has drawn the case: never on the JVM).
     */
    public static Activity openCase(ConsumerHomeActivity home, String designer) {
        View tab = showTab(home, 1, com.evrinex.talvario.consumer.newhome.fragment.CaseTabFragment.class);
        if (!waitFor(() -> findText(tab, designer) != null)) {
            throw new AssertionError("case not listed: " + dumpTexts(tab));
        }
        View row = findText(tab, designer);
        while (row.getId() != R.id.ll_item_content) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity page = start(nextStarted(home));
        if (!waitFor(() -> designer.contentEquals(((TextView) page.findViewById(R.id.designer_name)).getText()))) {
            throw new AssertionError("case not shown: " + dumpTexts(page.getWindow().getDecorView()));
        }
        return page;
    }

    /** Signs the designer in, opens Mine's 我的项目, taps the project (asset id) and starts its detail, once that shows it. */
    public static Activity openDesignerProject(String assetId) {
        Activity projects = openFromMine(signIn(false, "20000002"), R.id.ll_my_designer_project);
        View list = projects.getWindow().getDecorView();
        if (!waitFor(() -> findText(list, "项目编号：" + assetId) != null)) {
            throw new AssertionError("project not listed: " + dumpTexts(list));
        }
        ((View) findText(list, "项目编号：" + assetId).getParent()).performClick();
        Activity detail = start(nextStarted(projects));
        if (!waitFor(() -> ((TextView) detail.findViewById(R.id.txt_dpd_name)).length() > 0)) {
            throw new AssertionError("project not shown: " + dumpTexts(detail.getWindow().getDecorView()));
        }
        return detail;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** The IM service reports the signed-in account kicked off (signed in on another device) to the newest home. */
    @SuppressWarnings("unchecked")
    public static void kickOff() {
        try {
            java.lang.reflect.Field field = com.netease.nim.sdk.IMHelper.class.getDeclaredField("statusListeners");
            field.setAccessible(true);
            java.util.List<com.netease.nim.sdk.IMHelper.UserStatusListener> listeners =
                    (java.util.List<com.netease.nim.sdk.IMHelper.UserStatusListener>) field.get(com.netease.nim.sdk.IMHelper.getInstance());
            listeners.get(listeners.size() - 1).onUserStatusChanged(-500);
            idle(100);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Activity start(Intent intent) {
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no such screen in the build: " + intent.getComponent().getClassName(), e);
        }
    }

    /** Runs the main looper (and its clock) in 100 ms steps until the condition holds (at most ~10 s). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(100);
        }
        return condition.getAsBoolean();
    }

    public static void idle(long millis) {
        try {
            Thread.sleep(Math.max(10, millis / 2));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity opened, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        if (next[0] == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
        }
        return next[0];
    }

    public static Fragment visibleFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** Lays the view out on a 1080x1920 screen, so a list makes its rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first shown TextView under view whose text is the given one. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every TextView's text under view (shown or not), for a failing test's message. */
    public static String dumpTexts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(view.isShown() ? "" : "(hidden)").append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(dumpTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Calls the stand-in server as a client other than the app would (to read or change its state). */
    public static String call(String base, String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
