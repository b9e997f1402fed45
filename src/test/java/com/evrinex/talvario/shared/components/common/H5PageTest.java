/*
 * Opens the forum post screen and the H5 activity screen from a plain activity as a signed-in
 * user, then checks each against the test server. Each started intent is turned into a live
 * activity by open. The test then asserts the loaded URL, the page body, toolbar visibility, the
 * user agent, the login cookies and the GoBackNative bridge. fetch reads a page directly over
 * HTTP, because Robolectric's web view only records the URL it was given. Sign-in has to happen
 * first, since the cookie checks read what the login stored.
 */
package com.evrinex.talvario.shared.components.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.common.api.ForumUrls;
import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.common.utility.CommonUtils;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * A signed-in user opens a forum post (BBSWebActivity, as the designer home opens it) and an H5
 * activity page (H5WebActivity): each loads the server's page with the app's user agent and login
 * cookies, and the page's GoBackNative bridge saves a picture and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest extends StubServerTestBase {
    @Test
    public void pagesLoadFromServerWithCookiesUserAgentAndBridge() throws Exception {
        // Needed for the app version name in the expected user agent string.
        Application app = RuntimeEnvironment.getApplication();
        // signed in on the login screen
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");

        // the screen the user taps from
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();

        // The empty title and the false toolbar flag are why the toolbar is expected to be GONE
        // below.
        BBSWebActivity.start(from, "", false, ForumUrls.getPost2Url());
        // open builds the screen from the intent the launching activity recorded, so the screen
        // receives exactly the extras start put in.
        BBSWebActivity bbs = (BBSWebActivity) open(shadowOf(from).getNextStartedActivity());
        WebView web = bbs.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The forum post URL must resolve to this server's /post/2, proving the screen was pointed
        // at the test server.
        assertEquals(server.baseUrl() + "/post/2", url);
        // Fetching the same URL separately and finding the post title shows the server really
        // serves that page there.
        assertTrue(fetch(url).contains("装修日记"));
        assertEquals(View.GONE, bbs.findViewById(R.id.toolbar).getVisibility());
        // Expected form is the fixed prefix, then the device model, a semicolon, and the app
        // version name.
        assertEquals("homeDesignApp-android-" + Build.MODEL + ";" + CommonUtils.getAppVersionName(app),
                web.getSettings().getUserAgentString());
        // Cookies are read for the .homedesign.example domain rather than for the server URL, and
        // each field checked below comes from the sign-in above; for the token only its tok-
        // prefix is checked.
        String cookies = CookieManager.getInstance().getCookie(".homedesign.example");
        assertNotNull("no cookies for the H5 domain", cookies);
        assertTrue(cookies, cookies.contains("has_login=true"));
        assertTrue(cookies, cookies.contains("phone=13800000001"));
        assertTrue(cookies, cookies.contains("token=tok-"));
        assertTrue(cookies, cookies.contains("member_id=20000001"));
        assertTrue(cookies, cookies.contains("member_type=member"));

        // the page's picture, saved through the bridge
        BBSWebActivity.InJSLocalObj bridge = (BBSWebActivity.InJSLocalObj) shadowOf(web).getJavascriptInterface("GoBackNative");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The bridge is the object the screen registered as GoBackNative, so calling it here
        // stands for a page script's call. The download finishes after this call returns, so the
        // loop below polls the pictures directory.
        bridge.downLoadImage(server.baseUrl() + "/h5/images/post-2.png");
        File saved = null;
        // Polls up to 50 times at 100 ms, about 5 s, until the directory's first file exists with
        // a nonzero length; a file that is present but still empty keeps the loop going.
        for (int i = 0; i < 50 && saved == null; i++) {
            Thread.sleep(100);
            File[] files = pictures.listFiles();
            saved = files != null && files.length > 0 && files[0].length() > 0 ? files[0] : null;
        }
        assertNotNull("the picture was not saved", saved);
        // isFinishing turns true as soon as the screen calls finish, so no looper idle is needed
        // before the check.
        bridge.goBack();
        assertTrue(bbs.isFinishing());

        // The page is given on M_HOST; the next assertion expects it loaded from the test server
        // under a /cn prefix.
        H5WebActivity.start(from, "春季焕新", true, EnvironmentConfig.M_HOST + "/activity/spring");
        H5WebActivity h5 = (H5WebActivity) open(shadowOf(from).getNextStartedActivity());
        WebView h5Web = h5.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "/cn/activity/spring", shadowOf(h5Web).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(h5Web).getLastLoadedUrl()).contains("春季焕新"));
        // The true toolbar flag makes the toolbar visible, with the given title shown in
        // tv_common_title.
        assertEquals(View.VISIBLE, h5.findViewById(R.id.toolbar).getVisibility());
        assertEquals("春季焕新", ((TextView) h5.findViewById(R.id.tv_common_title)).getText().toString());
        ((BBSWebActivity.InJSLocalObj) shadowOf(h5Web).getJavascriptInterface("GoBackNative")).goBack();
        assertTrue(h5.isFinishing());
    }

    /**
     * Turns a recorded start intent into a live activity. It loads the class named in the intent's
     * component by reflection and runs the full create-start-resume setup with that intent. It
     * then idles the main looper so posted work, such as the page load, has run before returning.
     * A null intent fails with a message instead of a NullPointerException.
     */
    private static android.app.Activity open(Intent intent) throws Exception {
        assertNotNull("no screen was opened", intent);
        Class<? extends android.app.Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        android.app.Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the whole body as UTF-8. The \\A delimiter matches only at the start of input, so next
     * returns everything as one token; an empty body would make next throw.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.next();
        }
    }
}
