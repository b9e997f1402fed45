package com.talvario.malllib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** What the mall job tests share: a signed-in member, opening screens, waiting for the server's text. */
public final class MallTestSupport {
    public static final String MEMBER = "20000001";

    private MallTestSupport() {
    }

    /** Owner One (member MEMBER) signs in on the app's own login screen. */
    public static void signIn() {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** The product's detail screen, opened the way a product list opens it. */
    public static GoodsInfoActivity openGoods(String productId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsInfoActivity.start(list, productId, null);
        return open(GoodsInfoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A plain screen holding the fragment, the way the home activity holds its tabs. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(0);
        return activity;
    }

    /** Runs the main looper until a shown TextView under root reads text (or 10 s pass). */
    public static TextView waitForText(View root, String text) {
        for (int i = 0; i < 100; i++) {
            TextView found = findText(root, text);
            if (found != null) {
                return found;
            }
            idle(100);
        }
        return null;
    }

    public static TextView waitForText(Activity activity, String text) {
        return waitForText(activity.getWindow().getDecorView(), text);
    }

    /** Runs the main looper until the activity has started another screen (or 10 s pass). */
    public static void waitForStart(Activity activity) {
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            idle(100);
        }
    }

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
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

    /** Calls the stand-in server as the member, as a client other than the app would (to read or change its state). */
    public static JsonObject call(String baseUrl, String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Member-Id", MEMBER);
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            connection.getOutputStream().close();
        }
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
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
}
