/*
 * Drives H5JumpUtils two ways against the test server. First, start is given banners parsed from
 * JSON with an operation type and an optional extend_dic. Second, links served in H5 pages are
 * handed to the web screen's WebViewClient as taps. Screens the jumps open are captured as started
 * intents and, where needed, built into live H5 screens so their own links can be followed.
 * Actions that open no screen are seen through Events, which records each EventBus post as a
 * tagged string. links fetches a page and resolves its hrefs; link picks the first one containing
 * a marker, or fails with the full list.
 */
package com.evrinex.talvario.shared.components.common.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.evrinex.talvario.consumer.common.api.ForumUrls;
import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.entity.HomeSendCode;
import com.evrinex.talvario.shared.components.common.entity.SendCode;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.common.uielements.WXSharedPopWin;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Banner deep links (H5JumpUtils.start, as the home banners call it) and the operation links of a
 * served H5 page (H5JumpUtils.toJump, through the web screen's WebViewClient as a tap reaches it):
 * each operation type opens its screen or posts its action.
 */
@RunWith(RobolectricTestRunner.class)
public class H5JumpTest extends StubServerTestBase {
    /**
     * Registered only for the banner part of the first test. Each handler tags its event, so one
     * list keeps the order of posts across all three types.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(HomeSendCode code) {
            got.add("home:" + code.getCode());
        }

        @Subscribe
        public void on(SendCode code) {
            got.add("send:" + code.getResultCode());
        }

        /**
         * EventBus dispatches by parameter type, so any String posted while this is registered is
         * recorded as a package id.
         */
        @Subscribe
        public void on(String pkgId) {
            got.add("pkg:" + pkgId);
        }
    }

    @Test
    public void bannersAndPageLinksReachTheirScreensAndActions() throws Exception {
        // Sign-in comes first, since the GET_TOKEN answer below reads the stored token and member
        // id.
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        EventBus.getDefault().register(events);

        // banners
        String page = EnvironmentConfig.M_HOST + "/activity/spring";
        // An H5 banner opens the H5 screen with its URL unchanged and the toolbar on.
        H5JumpUtils.start(from, banner("H5", "{\"url\":\"" + page + "\"}"), 0, "consumerhome_banner");
        Intent h5 = shadowOf(from).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals(page, h5.getStringExtra("url"));
        assertTrue(h5.getBooleanExtra("has_toolbar", false));

        // An H5_BBS banner opens the forum screen without a toolbar; the post URL resolves to the
        // server's /post/3.
        H5JumpUtils.start(from, banner("H5_BBS", "{\"url\":\"" + ForumUrls.getPost3Url() + "\"}"), 1, "consumerhome_banner");
        Intent bbs = shadowOf(from).getNextStartedActivity();
        assertEquals(BBSWebActivity.class.getName(), bbs.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/post/3", bbs.getStringExtra("url"));
        assertFalse(bbs.getBooleanExtra("has_toolbar", true));

        // Together these five calls post exactly the four events listed in the assertion, in that
        // order.
        H5JumpUtils.start(from, banner("CASE_LIST", "{}"), 2, "consumerhome_navigations");
        H5JumpUtils.start(from, banner("DECORATION", "{}"), 3, "consumerhome_navigations");
        H5JumpUtils.start(from, banner("MASTERIAL_HOME", "{}"), 4, "consumerhome_navigations");
        H5JumpUtils.start(from, banner("TO_RESERVATION", "{\"pkgId\":\"pkg-7\"}"), 5, "consumerhome_navigations");
        H5JumpUtils.start(from, banner("H5", null), 6, "consumerhome_banner");
        assertEquals("[home:1, home:4, send:1, pkg:pkg-7]", events.got.toString());
        // Null here means none of the five calls above started a screen.
        assertNull(shadowOf(from).getNextStartedActivity());
        // Unregistered before the page part, so page actions cannot add to the recorded list.
        EventBus.getDefault().unregister(events);

        // the served page's links, tapped in the web screen
        Activity screen = Robolectric.buildActivity(H5WebActivity.class, h5).setup().get();
        // The screen was built from the first banner's intent, so it has loaded the spring page,
        // and its client is what receives the taps below.
        WebView web = screen.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The hrefs of the page the screen actually loaded, fetched over HTTP and made absolute.
        List<String> links = links(shadowOf(web).getLastLoadedUrl());

        // GET_TOKEN is answered with a getStatus script carrying the signed-in user's token, the
        // member type and the member id.
        client.shouldOverrideUrlLoading(web, link(links, "GET_TOKEN"));
        assertEquals("javascript:getStatus('" + AccountManager.getUserInfo().getToken() + "', 'member','20000001')",
                shadowOf(web).getLastEvaluatedJavascript());

        // The link containing =H5& opens another H5 screen, at the design page under /cn on the
        // test server.
        client.shouldOverrideUrlLoading(web, link(links, "=H5&"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/cn/activity/design", next.getStringExtra("url"));

        // CALL hands the number to the system with ACTION_VIEW on a tel: URI rather than dialing
        // it.
        client.shouldOverrideUrlLoading(web, link(links, "CALL"));
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        // the next page's BACK link closes its screen
        Activity design = Robolectric.buildActivity(H5WebActivity.class, next).setup().get();
        WebView designWeb = design.findViewById(R.id.webview);
        shadowOf(designWeb).getWebViewClient().shouldOverrideUrlLoading(designWeb,
                link(links(shadowOf(designWeb).getLastLoadedUrl()), "BACK"));
        // Idling runs any work BACK posts to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(design.isFinishing());
        // BACK finishes only the screen whose link was tapped, not the screen that opened it.
        assertFalse(screen.isFinishing());
    }

    /** A banner's page of another site asks for the session as the app's pages do: it gets the signed-out answer. */
    @Test
    public void pageOfAnotherSiteIsNotToldTheSession() {
        // Signed in, so the empty answer below comes from the page's host and not from a missing
        // login.
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "https://partner.example.org/promo";
        H5JumpUtils.start(from, banner("H5", "{\"url\":\"" + page + "\"}"), 0, "consumerhome_banner");
        Activity screen = Robolectric.buildActivity(H5WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        // The GET_TOKEN query is put on the partner page's own URL, as that page's script would
        // send it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "?operationType=GET_TOKEN");
        // For a host other than the app's, all three getStatus fields are empty strings.
        assertEquals("javascript:getStatus('', '','')", shadowOf(web).getLastEvaluatedJavascript());
    }

    /** A rules page followed inside the spring page: shared with no title, then back to the spring page. */
    @Test
    public void pageSharesWithoutTitleAndGoesBackToRoot() throws Exception {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        H5JumpUtils.start(from, banner("H5", "{\"url\":\"" + EnvironmentConfig.M_HOST + "/activity/spring\"}"), 0, "consumerhome_banner");
        Activity screen = Robolectric.buildActivity(H5WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // spring -> design -> rules; the history is kept here, as Robolectric's web view keeps none
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        // The spring page was pushed just above; each round follows the marked link of the page
        // now loaded and pushes the result. design?from=spring is taken from the spring page and
        // activity/rules from the design page, leaving spring, design and rules in the history.
        for (String next : new String[]{"design?from=spring", "activity/rules"}) {
            client.shouldOverrideUrlLoading(web, link(links(shadowOf(web).getLastLoadedUrl()), next));
            shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        }
        List<String> rules = links(shadowOf(web).getLastLoadedUrl());
        // The SHARE link on the rules page shows the share popup.
        client.shouldOverrideUrlLoading(web, link(rules, "SHARE"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no share popup", popup instanceof WXSharedPopWin && popup.isShowing());
        // BACK_ROOT leaves the history at its first entry, the spring page served under /cn.
        client.shouldOverrideUrlLoading(web, link(rules, "BACK_ROOT"));
        assertEquals(server.baseUrl() + "/cn/activity/spring", web.copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test
    public void serviceTypesOpenMallScreens() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds an operation type, its extend_dic JSON and the class the started screen
        // must have. The type doubles as the assertion message, so a failure names its row.
        String[][] cases = {
                {"MARKET_CATEGORY", "{\"catalogid\":\"c1\",\"categoryid\":\"k1\",\"title\":\"灯具\"}", "com.talvario.malllib.productlist.ProductListActivity"},
                {"GOOD_DETAIL", "{\"resourceId\":\"sku-1\"}", "com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity"},
                {"GOOD_KILL", "{\"resourceId\":\"sku-2\",\"flashid\":\"f1\",\"activityid\":\"a1\"}", "com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity"},
                {"MARKET_HARDWARE", "{}", "com.talvario.malllib.productlist.LiWuMarketActivity"},
        };
        for (String[] c : cases) {
            H5JumpUtils.start(from, banner(c[0], c[1]), 0, "consumerhome_banner");
            Intent next = shadowOf(from).getNextStartedActivity();
            // A missing intent is compared as null, so a type that opens nothing fails on the
            // class name instead of throwing.
            assertEquals(c[0], c[2], next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void serviceTypesOpenHomeScreens() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String[][] cases = {
                {"COMBO_ROOM", "{}", "com.evrinex.talvario.consumer.consumer.decoration.activity.PrototypeActivity"},
                {"DESIGN_DETAIL", "{\"design_id\":\"D2001\"}", "com.evrinex.talvario.consumer.consumer.project.ui.activity.ConsumerProjectDetailActivity"},
                {"EXAMPLE_DATAIL", "{\"case_id\":\"3d-1001\",\"is_new\":\"1\",\"case_type\":\"1\"}", "com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity"},
        };
        for (String[] c : cases) {
            H5JumpUtils.start(from, banner(c[0], c[1]), 0, "consumerhome_banner");
            Intent next = shadowOf(from).getNextStartedActivity();
            assertEquals(c[0], c[2], next == null ? null : next.getComponent().getClassName());
        }
    }

    /**
     * Builds a Banner through Gson from JSON with the given operation_type, a fixed title and
     * order, and extend_dic inserted raw; null leaves the key out. For example,
     * banner("CASE_LIST", "{}") parses
     * {"operation_type":"CASE_LIST","title":"t","order":1,"extend_dic":{}}.
     */
    private static Banner banner(String type, String extendDic) {
        return new Gson().fromJson("{\"operation_type\":\"" + type + "\",\"title\":\"t\",\"order\":1"
                + (extendDic == null ? "" : ",\"extend_dic\":" + extendDic) + "}", Banner.class);
    }

    /** The absolute hrefs of the page the server serves at url. */
    private static List<String> links(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String html;
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            html = scanner.next();
        }
        List<String> links = new ArrayList<>();
        // Only double-quoted href values are matched; each is resolved against the page URL, so a
        // relative href becomes absolute on the same host.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        while (m.find()) {
            links.add(new URL(new URL(url), m.group(1)).toString());
        }
        return links;
    }

    /**
     * Returns the first link containing part, so a marker must be specific enough to skip earlier
     * matches; if nothing matches, the test fails with the marker and the whole list.
     */
    private static String link(List<String> links, String part) {
        for (String link : links) {
            if (link.contains(part)) {
                return link;
            }
        }
        throw new AssertionError("no link with " + part + " in " + links);
    }
}
