/*
 * Drives the app under Robolectric from its launch intent through the splash and role-selection
 * screens into the home screen, then checks that the first tab shows a title from the home page
 * JSON the server returns and that the loading view has closed. start builds each activity from
 * the intent the previous screen started. nextStarted and idle move the main looper's clock
 * forward in 100 ms steps, sleeping half of each step in real time. titlesOf and collect gather
 * every "title" string in the page, and findText searches the visible tab's views for one of them.
 */
package com.evrinex.talvario.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/**
 * The consumer app's start as a user meets it on a fresh install: the launcher (splash), the role
 * selection (owner), then the home screen whose first tab shows the home page the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsumerStartTest extends StubServerTestBase {
    private static final String PACKAGE = "com.evrinex.talvario.consumer";

    @Test
    public void launcherLeadsThroughRoleSelectionToConsumerHome() throws Exception {
        // Clears the home screen's static state (remembered tab, cached tab fragments, event
        // subscriptions of earlier home screens), so this run starts on tab 0 and only this test's
        // home screen answers events.
        HomeJobSupport.resetHome();
        Context context = RuntimeEnvironment.getApplication();
        // Confirms that the app's own Application class was loaded, so its startup code has run.
        assertEquals(PACKAGE + ".ConsumerApplication", context.getClass().getName());

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", launch);
        Activity splash = start(launch);

        // the splash waits a moment, then opens the role selection (first run)
        Activity roles = start(nextStarted(splash, 5));
        assertEquals(PACKAGE + ".RoleSelectionActivity", roles.getClass().getName());
        // Picks the owner role; the click makes this screen start the home, and nextStarted waits
        // up to 2 s (20 steps) for that.
        roles.findViewById(R.id.btn_role_consumer).performClick();

        Activity home = start(nextStarted(roles, 2));
        assertEquals(PACKAGE + ".ConsumerHomeActivity", home.getClass().getName());

        // Reads the same page the app loads. If the page holds no titles, served is empty and
        // shown stays null, so the test fails.
        Set<String> served = titlesOf(get("/gateway-sign/api/v1/espot/appIndex/1"));
        Fragment tab = null;
        TextView shown = null;
        // until the server's text shows and the feed's loading box has closed
        for (int i = 0; i < 100 && (shown == null || home.findViewById(R.id.progressLoad).isShown()); i++) {
            // Each pass advances 100 ms, so the loop gives up after about 10 s of looper time even
            // if the text never appears.
            idle(100);
            tab = visibleFragment((FragmentActivity) home);
            // A null tab or tab view means no fragment has inflated yet, so shown stays null and
            // the loop runs again.
            shown = tab == null || tab.getView() == null ? null : findText(tab.getView(), served);
        }
        System.out.println("showing activity: " + home.getClass().getName());
        System.out.println("showing tab: " + (tab == null ? null : tab.getClass().getName())
                + ", server text on it: " + (shown == null ? null : shown.getText()));
        // The picture is written before the asserts, so it exists for failing runs too; it goes
        // under the build.dir system property, or "target" if that is unset.
        writePicture(home, new File(System.getProperty("build.dir", "target"), "start-consumer.png"));

        assertNotNull("no tab is showing", tab);
        assertEquals(PACKAGE + ".newhome.fragment.ConsumerHomeFragment", tab.getClass().getName());
        assertNotNull("the first tab shows nothing the server sent", shown);
        assertFalse("the loading box stays over the feed", home.findViewById(R.id.progressLoad).isShown());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Resolves the started component by class name; a class missing from the build throws
        // ClassNotFoundException to the caller.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible; idle(0) then runs
        // the messages those steps queued.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Runs the main looper (and its clock) in 100 ms steps until the activity starts another. */
    private static Intent nextStarted(Activity activity, int seconds) {
        // Gives seconds * 10 checks, 100 ms apart; for example 5 seconds means 50 checks.
        for (int i = 0; i < seconds * 10; i++) {
            // Each call takes the intent off the shadow's queue, so a later call returns the next
            // started screen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(100);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
    }

    private static void idle(long millis) {
        try {
            // The real sleep lets background threads such as network calls move on while the
            // looper clock jumps the full step; idle(0) does not sleep at all.
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // idleFor runs the tasks that come due within the step, and the plain idle after it runs
        // whatever those tasks posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment visibleFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first added, unhidden fragment with a view, in getFragments order.
            if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static TextView findText(View view, Set<String> texts) {
        // Needs the whole text to match exactly, and isShown requires the view and all of its
        // ancestors to be visible.
        if (view instanceof TextView && view.isShown() && texts.contains(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), texts);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every "title" in the page the server holds now. */
    private static Set<String> titlesOf(JsonElement page) {
        Set<String> titles = new HashSet<>();
        collect(page, titles);
        return titles;
    }

    private static void collect(JsonElement e, Set<String> titles) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : o.keySet()) {
                JsonElement v = o.get(key);
                // Only a primitive "title" is kept; a "title" that holds an object or array is
                // searched like any other value, and repeated titles collapse in the set.
                if ("title".equals(key) && v.isJsonPrimitive()) {
                    titles.add(v.getAsString());
                } else {
                    collect(v, titles);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                collect(v, titles);
            }
        }
    }

    private static JsonElement get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // The "\A" delimiter makes next() return the whole body; an empty body makes next() throw,
        // and an error status makes getInputStream throw.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(scanner.next());
        }
    }

    private static void writePicture(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Falls back to 1080x1920 when the window has not been laid out, then measures and lays
        // out the decor view at that exact size so it can be drawn.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a lossless PNG, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
