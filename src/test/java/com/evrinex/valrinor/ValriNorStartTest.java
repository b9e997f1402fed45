package com.evrinex.valrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.util.AppConfig2;
import com.talvario.sso.SsoScreens;
import com.talvario.sso.user.view.activity.WelcomeActivity;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.designing.ToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * The 3D/AR room designer's start: its launcher fetches the config from the server, opens the
 * home screen, and the home screen shows the first background the config names, loaded from the
 * server. The designer's own classes are instrumented, so its System.loadLibrary("hs_photo") (a
 * native library that is not here) is skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class, instrumentedPackages = {"com.evrinex.valrinor"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ValriNorStartTest extends StubServerTestBase {
    @Test
    public void splashLoadsConfigAndOpensHomeWithServerBackground() throws Exception {
        HomeActivity home = startHome();
        for (int i = 0; i < 100 && !(home.backgroundImage.getDrawable() instanceof BitmapDrawable); i++) {
            idle(100);
        }
        System.out.println("showing activity: " + home);
        writePicture(home, new File(System.getProperty("build.dir", "target"), "start-valrinor.png"));

        assertTrue("the home background from the server did not show",
                home.backgroundImage.getDrawable() instanceof BitmapDrawable);
        assertTrue(server.baseUrl() + " config was not used",
                com.evrinex.valrinor.util.AppConfig2.config.getAsJsonObject("urls").get("login_url").getAsString()
                        .startsWith(server.baseUrl()));
    }

    /** The program's start as a user meets it: the splash loads the config and opens home. */
    public static HomeActivity startHome() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /**
     * The start with the member (13800000001, the designer's u1) signed in on the shared login screen
     * that home's bell opens when signed out.
     */
    public static HomeActivity signedInHome() throws Exception {
        return signedInHome("13800000001", "secret1", "sess-u1");
    }

    /** ...with that member signed in there, once the designer holds the session of the member's user. */
    public static HomeActivity signedInHome(String account, String password, String session) throws Exception {
        HomeActivity home = signedOutHome();
        home.findViewById(R.id.homeNotifyBtn).performClick();
        signInOnOpenedLogin(account, password, session);
        return home;
    }

    /** Signs the member in on the shared login screen the app just opened, until the designer holds the session. */
    public static void signInOnOpenedLogin(String account, String password, String session) throws Exception {
        View form = SsoScreens.fragmentView(opened(WelcomeActivity.class));
        SsoScreens.type(form, com.talvario.sso.R.id.etUser, account);
        SsoScreens.type(form, com.talvario.sso.R.id.etPass, password);
        SsoScreens.tap(form, com.talvario.sso.R.id.viewCommit);
        SsoScreens.waitFor("the designer's session", () -> session.equals(AppConfig2.session));
    }

    /** The start with no one signed in. */
    public static HomeActivity signedOutHome() {
        SsoScreens.freshProcess();
        AccountManager2.getInstance().logout(RuntimeEnvironment.getApplication());
        return startHome();
    }

    /** Builds the screen the app opened last, as the system would, checking it is the given one. */
    public static <T extends Activity> T opened(Class<T> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A finished screen's result goes back to the screen that opened it. */
    public static void handBack(Activity finished, Activity caller) {
        assertTrue(finished + " did not close", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Home's new design, a photo from the device (the picker hands it back): the room analysis opens. */
    public static AnalyzeActivity analyzePhoto(HomeActivity home, Bitmap photo) {
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.newDesignBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.newDesignDeviceBtn).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        return opened(AnalyzeActivity.class);
    }

    /** The photo's analysis drawn as it opens, and its Done: the design tool on the photo. */
    public static ToolActivity designPhoto(HomeActivity home, Bitmap photo) {
        AnalyzeActivity analyze = analyzePhoto(home, photo);
        GL10 gl = AnalyzeJobTest.glStandIn();
        analyze.renderer.onSurfaceCreated(gl, null);
        analyze.renderer.onSurfaceChanged(gl, analyze.getResources().getDisplayMetrics().widthPixels,
                analyze.getResources().getDisplayMetrics().heightPixels);
        analyze.renderer.onDrawFrame(gl);
        idle(100);
        analyze.findViewById(R.id.analyzeDoneBtn).performClick();
        return opened(ToolActivity.class);
    }

    private static void idle(long millis) {
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void writePicture(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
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
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
