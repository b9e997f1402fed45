/*
 * Drives the valrinor profile and design screens against the stub server, starting from a home
 * that ValriNorStartTest signs in. Shared helpers open my designs, open a design's detail and
 * rename the first design. They wait by polling with idle, which sleeps and then advances the main
 * looper, and they check the server with plain GETs through get. Server state carries across
 * methods, so NAME_ASCENDING fixes the order by method name. The delete test, whose name sorts
 * last, therefore runs after the tests that rename design d-203.
 */
package com.valrinor.talvario.accounts.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.ValriNorStartTest;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/**
 * My designs and profile: from the start the signed-in user's own page lists their
 * designs from the server; a design's information is edited and saved, and the profile's name and
 * avatar are edited and saved; the server keeps them. A design is shared to WeChat, as a QR code and to Facebook
 * (the Facebook SDK's share dialog, with the design's link). A member with no designs is told so.
 */
@RunWith(RobolectricTestRunner.class)
// the second test deletes the design the first one edits
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = ValriNorApplication.class, instrumentedPackages = {"com.evrinex.valrinor"})
public class ProfileJobTest extends StubServerTestBase {
    @Test
    public void myDesignsListEditAndProfileEdit() throws Exception {
        // The page is opened with the signed-in member's id as its userId extra; for the default
        // signedInHome that is u1.
        ProfilePageActivity page = myDesigns(ValriNorStartTest.signedInHome(), "My kitchen");
        assertEquals("u1", page.getIntent().getStringExtra("userId"));
        renameDesign(page, "My white kitchen");
        // Item d-203 is read from the stub server directly, because renameDesign only waits for
        // the name and never asserts.
        assertTrue("the new title did not reach the server",
                get("/valrinor/api/gallery_item?itm=d-203").contains("My white kitchen"));

        // the edit form closes once saved
        for (int i = 0; i < 50 && page.getFragmentManager().findFragmentByTag("DocumentMetaEdit") != null; i++) {
            idle(100);
        }

        // the profile's own edit form
        page.findViewById(R.id.profile_edit).performClick();
        // idle(200) lets the edit fragment be added before it is looked up by its ProfileEdit tag.
        idle(200);
        View profileEdit = page.getFragmentManager().findFragmentByTag("ProfileEdit").getView();
        ((EditText) profileEdit.findViewById(R.id.profile_edit_first_name_value)).setText("Lina");
        // a new avatar picked from the gallery
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The avatar button starts an activity for result. The next line takes that intent so a
        // result can be delivered back to it.
        profileEdit.findViewById(R.id.profile_avatar_change).performClick();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves a 64-byte stream for the picked URI, so the page can read
        // the image it gets back without a media store.
        shadowOf(page.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[64]));
        // Delivers RESULT_OK with the photo URI as data, as a gallery picker answering the request
        // would.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        // The right action bar button saves the form; name and avatar then reach the server
        // asynchronously.
        profileEdit.findViewById(R.id.actionbar_operation_right).performClick();
        String mine = "/valrinor/api/profile/public?id=u1";
        // Waits until the public profile holds both the new name and an avatar path under
        // /valrinor/images/u1-. At most 50 passes of idle(100) give about 2.5 s of real sleep and
        // 5 s of looper time.
        for (int i = 0; i < 50 && !(get(mine).contains("Lina") && get(mine).contains("/valrinor/images/u1-")); i++) {
            idle(100);
        }
        assertTrue("the new name did not reach the server", get(mine).contains("Lina"));
        assertTrue("the new avatar did not reach the server", get(mine).contains("/valrinor/images/u1-"));
    }

    @Test
    public void myDesignsFacebookShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the Facebook app is installed
        ComponentName facebookApp = new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity");
        // The Facebook app's activity is added with an ACTION_SEND text/plain filter in the
        // default category. An intent query for plain-text sharing then lists it among the share
        // targets.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(facebookApp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(facebookApp, send);
        // a normal permission the manifest asks for, granted at install on a device
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        // the SDK starts as on a device, through the provider the manifest declares; its background
        // work (settings, app events) is held, so nothing goes to Facebook
        FacebookSdk.setExecutor(command -> { });
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        boolean started = false;
        // Each manifest provider with a com.facebook. class name is built and created with its own
        // ProviderInfo, as the platform does at app start. started records that at least one was
        // found; otherwise the assert below fails.
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            if (info.name.startsWith("com.facebook.")) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
                started = true;
            }
        }
        assertTrue("the manifest starts no Facebook SDK", started);
        // Provider start must have given the SDK the application id from the facebook_app_id
        // resource.
        assertEquals(app.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());

        ProfilePageActivity page = myDesignDetail(ValriNorStartTest.signedInHome(), "kitchen");
        View detailView = page.getFragmentManager().findFragmentByTag("documentDetail").getView();
        detailView.findViewById(R.id.document_detail_share).performClick();
        // bt_more in the share window opens a second window whose grid lists the share targets.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_more).performClick();
        GridView targets = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
        int facebook = -1;
        // Each grid item is a map whose activityInfo entry names a target. The loop keeps the last
        // index whose package is the Facebook app, and stays at -1 if none matches.
        for (int i = 0; i < targets.getAdapter().getCount(); i++) {
            Object info = ((java.util.Map<?, ?>) targets.getAdapter().getItem(i)).get("activityInfo");
            if (((ActivityInfo) info).packageName.equals("com.facebook.katana")) {
                facebook = i;
            }
        }
        assertTrue("Facebook is not offered", facebook >= 0);
        // The item is clicked with a null view and its position as the id, as a tap on that cell
        // would do.
        targets.performItemClick(null, facebook, facebook);

        // the SDK's share dialog opens with the design's link
        Intent dialog = shadowOf(page).getNextStartedActivity();
        assertNotNull("the Facebook share did not start", dialog);
        assertEquals("com.facebook.FacebookActivity", dialog.getComponent().getClassName());
        String link = server.baseUrl() + "/valrinor/design/d-203";
        // holds searches the extras and any nested bundles for a value starting with the link. The
        // link may therefore sit inside a parameter bundle and carry a suffix.
        assertTrue("the share does not carry the design's link", holds(dialog.getExtras(), link));
        // The design's page on the stub server, asked with tp=1, still shows its title.
        assertTrue(get("/valrinor/design/d-203?tp=1").contains("kitchen"));
    }

    @Test
    public void myDesignsNamedInBracesShowItsName() throws Exception {
        // runs after the first edit (NAME_ASCENDING): the design is "My white kitchen"
        HomeActivity home = ValriNorStartTest.signedInHome();
        ProfilePageActivity page = myDesigns(home, "My white kitchen");
        // The braces stay in the title. Finishing the page and calling myDesigns again opens a new
        // page that lists from the server, so the new name must come back from there.
        renameDesign(page, "{Draft} white kitchen");
        page.finish();
        // listed again from the server, under its new name
        myDesigns(home, "{Draft} white kitchen");
    }

    @Test
    public void myDesignsNoneSaysSo() throws Exception {
        HomeActivity home = ValriNorStartTest.signedInHome("13800000003", "secret3", "sess-u5");
        // The empty-list text is passed as the title, so the card search finds the row showing it
        // instead of a design card.
        ProfilePageActivity page = myDesigns(home, home.getString(R.string.no_designs_yet));
        // The page is opened for the member just signed in, id u5, not the default member.
        assertEquals("u5", page.getIntent().getStringExtra("userId"));
    }

    @Test
    public void myDesignsOpenShareAndDelete() throws Exception {
        ProfilePageActivity page = myDesignDetail(ValriNorStartTest.signedInHome(), "kitchen");
        View detailView = page.getFragmentManager().findFragmentByTag("documentDetail").getView();

        // share: WeChat is not installed here, QR shows a code of the design's link
        detailView.findViewById(R.id.document_detail_share).performClick();
        // The latest popup window of the application is the share window. It is fetched again
        // after the second tap on share, so the QR button is pressed in the window that tap
        // opened.
        android.widget.PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the share window did not open", share);
        share.getContentView().findViewById(R.id.bt_weixin).performClick();
        // With the weixin app not installed on the test device, the tap only shows the
        // weixinsuggest toast.
        assertEquals(page.getString(R.string.weixinsuggest), ShadowToast.getTextOfLatestToast());
        detailView.findViewById(R.id.document_detail_share).performClick();
        share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.bt_qrcode).performClick();
        android.widget.PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The QR window's image must hold a drawable, the code generated for the design's link.
        assertNotNull("no QR code shown", ((android.widget.ImageView) qr.getContentView().findViewById(R.id.qrcode)).getDrawable());

        // edit, delete, confirm: the server marks the design deleted
        detailView.findViewById(R.id.document_detail_edit).performClick();
        idle(200);
        View edit = page.getFragmentManager().findFragmentByTag("DocumentMetaEdit").getView();
        edit.findViewById(R.id.document_delete).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button confirms the delete in this dialog, as the server check after it
        // expects.
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Status 2 in the item's JSON marks the design deleted on the server; it is polled up to
        // 50 times.
        for (int i = 0; i < 50 && !get("/valrinor/api/gallery_item?itm=d-203").contains("\"status\":2"); i++) {
            idle(100);
        }
        assertTrue("the design was not deleted on the server",
                get("/valrinor/api/gallery_item?itm=d-203").contains("\"status\":2"));
    }

    /** From home, my designs (its profile button) in large cards, once the design of that title shows. */
    public static ProfilePageActivity myDesigns(HomeActivity home, String title) {
        // Opens my designs with the home's profile button; opened returns the ProfilePageActivity
        // that click started.
        home.findViewById(R.id.homeProfileBtn).performClick();
        ProfilePageActivity page = ValriNorStartTest.opened(ProfilePageActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.hs_recycler_view);
        View card = null;
        // Polls up to 100 times. Each pass idles 100 ms, presses the large-card button again so
        // titles show whatever the page did meanwhile, and searches the laid-out cards for the
        // title.
        for (int i = 0; i < 100 && card == null; i++) {
            idle(100);
            // the large cards, with titles
            page.findViewById(R.id.profile_thumbnail_normal).performClick();
            card = card(list, title);
        }
        assertNotNull("the user's design did not show", card);
        return page;
    }

    /** ...and the detail of that design, from its picture. */
    public static ProfilePageActivity myDesignDetail(HomeActivity home, String title) {
        // Opens the list first, then taps the picture of the card with that title. idle(300) lets
        // the documentDetail fragment be added before it is looked up.
        ProfilePageActivity page = myDesigns(home, title);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.hs_recycler_view);
        card(list, title).findViewById(R.id.document_image_view_container).performClick();
        idle(300);
        android.app.Fragment detail = page.getFragmentManager().findFragmentByTag("documentDetail");
        assertNotNull("the detail did not open", detail);
        View detailView = detail.getView();
        // The detail is measured and laid out at 1080 by 1920, so its views have sizes and
        // positions before callers click or read them.
        detailView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        detailView.layout(0, 0, 1080, 1920);
        return page;
    }

    /** The first design's "more" menu, edit information: the design renamed, until the server holds the name. */
    private static void renameDesign(ProfilePageActivity page, String name) throws Exception {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.hs_recycler_view);
        // Uses the first attached card, index 0, so the list must hold at least one laid-out card.
        list.getChildAt(0).findViewById(R.id.document_options_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        // Calls the popup menu's item listener with the edit entry, as choosing that entry would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.document_detail_edit));
        idle(200);
        View edit = page.getFragmentManager().findFragmentByTag("DocumentMetaEdit").getView();
        ((EditText) edit.findViewById(R.id.document_name_value)).setText(name);
        edit.findViewById(R.id.actionbar_operation_right).performClick();
        // Waits up to 50 passes for item d-203 to hold the name but asserts nothing; callers check
        // the server themselves.
        for (int i = 0; i < 50 && !get("/valrinor/api/gallery_item?itm=d-203").contains(name); i++) {
            idle(100);
        }
    }

    /** Whether a string value starting with prefix is among the bundle's values, at any depth. */
    private static boolean holds(Bundle bundle, String prefix) {
        // Recursive. A value matches if it is a String starting with prefix, or a Bundle that
        // holds a match; && binds tighter than ||, so those are the two cases. An empty bundle
        // gives false.
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && ((String) value).startsWith(prefix)
                    || value instanceof Bundle && holds((Bundle) value, prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The card of the list that shows the text. */
    private static View card(RecyclerView list, String text) {
        // Layout at 1080 by 1920 makes the RecyclerView attach only the rows that fit. A card
        // further down is not searched. The first match is returned, else null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    // Depth-first. A TextView, including subclasses such as EditText, matches by substring; a
    // group matches if any child does; any other view gives false.
    private static boolean contains(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString().contains(text);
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

    private static String get(String path) throws Exception {
        // Returns the whole body of a GET on the stub server decoded as UTF-8. read returns -1 at
        // the end of the stream, which ends the loop.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    // Sleeps half the time in real time so background threads can progress, then advances the main
    // looper by the full time, running tasks due in it. For example, idle(100) is a 50 ms sleep
    // and 100 ms of looper time.
    private static void idle(long millis) {
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code after the call can still see it.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
