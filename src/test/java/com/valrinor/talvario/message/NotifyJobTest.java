/*
 * Tests home's notification polling and its bell with Robolectric against the test server. Before
 * each test, a uid, session and first name are written to the app's preferences and loaded into
 * AccountManager2's profile data. The first test waits for the polled count in AppCache, posts a
 * comment under a second session to raise it, waits for the popup, then opens the bell's list. The
 * second starts from ValriNorStartTest.signedOutHome and checks that leaving the bell's sign-in
 * and repeating it opens the list once.
 */
package com.valrinor.talvario.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.ValriNorStartTest;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppUtils;
import com.talvario.sso.SsoScreens;
import com.talvario.sso.user.view.activity.WelcomeActivity;
import com.valrinor.talvario.accounts.AccountManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Notifications: from the start, home polls the signed-in user's notification counts
 * and pops them up beside the bell; the bell opens the list of notices from the server, each once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class, instrumentedPackages = {"com.evrinex.valrinor"})
public class NotifyJobTest extends StubServerTestBase {
    @Before
    public void signedInEarlier() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so loadFromPreferences on the next line reads these
        // values.
        AppUtils.getPrefsFromAppContext(app).edit().putString("uid", "u1").putString("session", "sess-u1")
                .putString("firstname", "小明").commit();
        // The profile must be loaded here, after the values are committed.
        AccountManager2.getInstance().getProfileData().loadFromPreferences(app);
    }

    @Test
    public void pollingPopsUpCountsAndTheBellOpensTheList() throws Exception {
        HomeActivity home = ValriNorStartTest.startHome();
        // Up to 60 rounds of 200 ms of looper time for the polled count to reach the server's 3.
        for (int i = 0; i < 60 && AppCache.lastNotifyCount != 3; i++) {
            idle(200);
        }
        assertEquals("the poll did not bring the server's count", 3, AppCache.lastNotifyCount);

        // Another user comments on the user's design: the next poll pops the new counts up.
        post("/valrinor/api/comment", "{\"s\":\"sess-u2\",\"itm\":\"d-203\",\"txt\":\"Love it\"}");
        PopupWindow popup = null;
        // Loops until three things hold together: the count is 4, a popup exists, and it is
        // showing. There are up to 20 rounds of 1000 ms. The latest popup is read again after each
        // round, since a later poll may show a new one.
        for (int i = 0; i < 20 && (AppCache.lastNotifyCount != 4 || popup == null || !popup.isShowing()); i++) {
            idle(1000);
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertNotNull("no notification popup", popup);
        assertEquals(4, AppCache.lastNotifyCount);
        // The popup's comment field must show 2.
        assertEquals("2", ((TextView) popup.getContentView().findViewById(R.id.notify_comment)).getText().toString());

        // The bell adds the notifylistfragment to home's fragment manager.
        home.findViewById(R.id.homeNotifyBtn).performClick();
        idle(200);
        assertNotNull(home.getFragmentManager().findFragmentByTag("notifylistfragment"));
        RecyclerView list = (RecyclerView) home.getFragmentManager().findFragmentByTag("notifylistfragment")
                .getView().findViewById(R.id.hs_recycler_view);
        // Waits for the adapter to be set and for a laid-out row to show the expected name.
        for (int i = 0; i < 100 && (list.getAdapter() == null || !showsText(list, "Mei")); i++) {
            idle(100);
        }
        assertTrue("the notices did not show", showsText(list, "Mei"));
        // Four items are expected; a notice loaded twice would raise the count.
        assertEquals("each notice is listed once", 4, list.getAdapter().getItemCount());
    }

    @Test
    public void bellLeftSignedOutThenTappedAgainOpensTheListOnce() throws Exception {
        HomeActivity home = ValriNorStartTest.signedOutHome();
        // the member leaves the sign-in screen the bell opened, taps the bell again and signs in
        home.findViewById(R.id.homeNotifyBtn).performClick();
        // The first bell tap opens the sign-in screen. Back leaves it, and the second tap opens it
        // again.
        ValriNorStartTest.opened(WelcomeActivity.class).onBackPressed();
        home.findViewById(R.id.homeNotifyBtn).performClick();
        View form = SsoScreens.fragmentView(ValriNorStartTest.opened(WelcomeActivity.class));
        SsoScreens.type(form, com.talvario.sso.R.id.etUser, "13800000001");
        SsoScreens.type(form, com.talvario.sso.R.id.etPass, "secret1");
        SsoScreens.tap(form, com.talvario.sso.R.id.viewCommit);
        // Waits until the list fragment is added. The extra second of idling gives any second
        // opening time to happen before the back stack is counted.
        SsoScreens.waitFor("the notification list",
                () -> home.getFragmentManager().findFragmentByTag("notifylistfragment") != null);
        idle(1000);
        assertEquals("the list opened more than once", 1, home.getFragmentManager().getBackStackEntryCount());
    }

    private static void post(String path, String json) throws Exception {
        // The JSON body is written as a POST. getResponseCode sends it and must return 200, then
        // disconnect releases the connection.
        java.net.HttpURLConnection connection =
                (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-type", "application/json");
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    private static boolean showsText(RecyclerView list, String text) {
        // Only children created by this 1080x1920 layout are searched, so rows beyond that height
        // are not seen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    // Depth-first: TextViews match on a substring, groups through any child, and other views never
    // match.
    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Sleeps half the given time on the real clock, then runs the full time on the main looper.
    private static void idle(long millis) {
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
