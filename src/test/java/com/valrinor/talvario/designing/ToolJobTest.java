/*
 * Runs the design tool end to end under Robolectric against the test server. Each test brings the
 * tool's renderer surface up by hand with a GL10 from AnalyzeJobTest, then alternates drawn frames
 * with main-looper idling until a condition holds, since the awaited results arrive
 * asynchronously. The first test takes one catalogue product through add, move, turn, save, remove
 * and the saved design's shopping list. The second posts a design straight to the server and
 * reopens it through the profile's redesign button. Every wait helper is capped at 100 rounds, so
 * a load that never finishes ends in a failed assertion rather than a hang.
 */
package com.valrinor.talvario.designing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.AnalyzeJobTest;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.ValriNorStartTest;
import com.evrinex.valrinor.database.obj.Product;
import com.evrinex.valrinor.prods.ProductsCatalogActivity;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.Scene;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.threed.jpct.SimpleVector;
import com.valrinor.talvario.accounts.profile.ProfileJobTest;
import com.valrinor.talvario.accounts.profile.ProfilePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * In the design tool (home's new design, a device photo, its analysis) a product from the
 * catalogue is added to the room (its model comes from the server), moved by dragging, turned, saved
 * and uploaded with the design, and removed; my designs show the saved design's shopping list.
 * Redesign: a saved design opened from its detail comes back in the tool with its products.
 * The photo utility's native library (hs_photo) is not here: its package is instrumented, so the
 * native call answers nothing and the renderer lights the room plain white.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class,
        instrumentedPackages = {"com.evrinex.valrinor", "com.valrinor.nativeinterface"})
public class ToolJobTest extends StubServerTestBase {
    // Replaced before every test, so no test sees activity state left by another.
    private HomeActivity home;

    // Gives each test a fresh signed-in home activity to start from.
    @Before
    public void signedInAtHome() throws Exception {
        home = ValriNorStartTest.signedInHome();
    }

    @Test
    public void addMoveTurnSaveAndRemoveAProduct() throws Exception {
        // A uniform light-grey 400x300 bitmap is handed to designPhoto as the device photo.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        ToolActivity tool = ValriNorStartTest.designPhoto(home, photo);
        // Final so the lambdas passed to waitFor can capture it.
        final com.valrinor.talvario.designing.render.SceneRenderer renderer = tool.renderer;
        DisplayMetrics screen = tool.getResources().getDisplayMetrics();
        // No GL thread runs here, so onSurfaceCreated and then onSurfaceChanged are called by
        // hand, in that order and with the screen's pixel size, before any onDrawFrame.
        final GL10 gl = AnalyzeJobTest.glStandIn();
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, screen.widthPixels, screen.heightPixels);

        // add: the catalogue hands back the product the user picked (the first, a sofa)
        tool.findViewById(R.id.toolAddBtn).performClick();
        ProductsCatalogActivity catalogue = ValriNorStartTest.opened(ProductsCatalogActivity.class);
        GridView grid = (GridView) catalogue.findViewById(R.id.grid_list);
        // Polls up to 100 idles (each a 20 ms sleep plus 100 ms of looper time) for the grid to
        // fill, because clicking position 0 of an empty adapter would fail.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            idle();
        }
        // Clicks position 0 with id 0, using a freshly built row view, which picks the catalogue's
        // first product.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Read back from AppCache before handing back, so its geometry can be checked once the
        // model has loaded.
        Product chair = AppCache.getLoadingProduct();
        ValriNorStartTest.handBack(catalogue, tool);
        // Draws frames until the renderer has selected the new model; a products-by-name map of
        // size 1 then proves exactly one product was added.
        waitFor(renderer, gl, () -> renderer.getSelectedModel() != null);
        assertEquals(1, renderer.getProductsByName().size());
        assertNotNull("the model did not load", chair.getGeometry());
        // The model's name is kept for the removal check at the end.
        String name = renderer.getSelectedModel().getName();
        // Two more frames and an idle run before the model controls' visibility is read.
        frames(renderer, gl, 2);
        idle();
        assertEquals(android.view.View.VISIBLE, tool.findViewById(R.id.toolModelControls).getVisibility());

        // move: a drag to the right moves the product along x
        SimpleVector before = renderer.getSelectedTranslation();
        // A 40-pixel drag to the right at constant y: down at (100,100), move to (140,100), one
        // frame, then up. The expected x is before.x plus 40 times MOVE_PER_PIXEL, and y must not
        // change. For example, a step of 0.05 would shift x by 2.
        touch(tool, MotionEvent.ACTION_DOWN, 100, 100);
        touch(tool, MotionEvent.ACTION_MOVE, 140, 100);
        // One frame is drawn between the move and the up before the translation is read back.
        frames(renderer, gl, 1);
        touch(tool, MotionEvent.ACTION_UP, 140, 100);
        SimpleVector after = renderer.getSelectedTranslation();
        assertEquals(before.x + 40 * ToolActivity.MOVE_PER_PIXEL, after.x, 0.001f);
        assertEquals(before.y, after.y, 0.001f);

        // turn
        float angleBefore = renderer.buildScene(false, "x").entries[0].angle;
        tool.findViewById(R.id.toolRotateRightBtn).performClick();
        frames(renderer, gl, 1);
        // One tap on rotate-right must add exactly one ROTATE_STEP to the angle.
        assertEquals(angleBefore + ToolActivity.ROTATE_STEP, renderer.buildScene(false, "x").entries[0].angle, 0.001f);

        // save and upload
        tool.findViewById(R.id.toolSaveBtn).performClick();
        // The save click opens a dialog; getLatestDialog returns it, and the title typed here is
        // compared later with the server's copy.
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.saveDesignTitleEditText)).setText("My sofa corner");
        save.findViewById(R.id.saveDesignSelectRoomTitle).performClick();
        // Tapping the room title opens a popup list, whose row at position 1 (id 1) is picked
        // before saving.
        PopupWindow rooms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView roomList = (ListView) rooms.getContentView().findViewById(R.id.PopUpViewList);
        roomList.performItemClick(null, 1, 1);
        save.findViewById(R.id.saveDesignBtn).performClick();
        // savedDesignId stays empty until the upload answers, so this waits up to 100 idles for
        // it.
        for (int i = 0; i < 100 && tool.savedDesignId.isEmpty(); i++) {
            idle();
        }
        assertFalse("the design was not uploaded", tool.savedDesignId.isEmpty());
        // Reads the design back by its id. Its content field is the scene JSON that Scene parses,
        // so entry 0 must carry id p-1 and the x the drag produced.
        JsonObject saved = fetch("/valrinor/api/gallery_item?tp=1&itm=" + tool.savedDesignId);
        assertEquals("My sofa corner", saved.get("title").getAsString());
        Scene scene = new Scene(saved.get("content").getAsString());
        assertEquals("p-1", scene.entries[0].productId);
        assertEquals(after.x, scene.entries[0].x, 0.001f);

        // remove
        tool.findViewById(R.id.toolRemoveBtn).performClick();
        // After one frame, the product map and the model positions must both have lost the model,
        // looked up by the name kept at add time.
        frames(renderer, gl, 1);
        assertTrue("the product is still in the room", renderer.getProductsByName().isEmpty());
        assertFalse(renderer.getModelPositions().containsKey(name));

        // the saved design's shopping list, from my designs: its detail's product count
        ProfilePageActivity page = ProfileJobTest.myDesignDetail(home, "My sofa corner");
        // Touch events on the asset count in the detail open the productListView fragment.
        tap(page.getFragmentManager().findFragmentByTag("documentDetail").getView()
                .findViewById(R.id.document_assets_num));
        android.app.Fragment products = page.getFragmentManager().findFragmentByTag("productListView");
        assertNotNull("the shopping list did not open", products);
        android.view.ViewGroup list = (android.view.ViewGroup) products.getView().findViewById(R.id.hs_recycler_view);
        // childShowing lays the list out on every check, so rows are found as soon as the adapter
        // fills.
        for (int i = 0; i < 100 && childShowing(list, "Sofa Lund") == null; i++) {
            idle();
        }
        assertNotNull("the design's shopping list lacks the sofa", childShowing(list, "Sofa Lund"));
        // the list's view made again (detached and attached) still shows the list
        page.getFragmentManager().beginTransaction().detach(products).commit();
        page.getFragmentManager().executePendingTransactions();
        page.getFragmentManager().beginTransaction().attach(products).commit();
        page.getFragmentManager().executePendingTransactions();
        list = (android.view.ViewGroup) products.getView().findViewById(R.id.hs_recycler_view);
        assertNotNull("the shopping list's new view lacks the sofa", childShowing(list, "Sofa Lund"));
    }

    @Test
    public void editASavedDesignOpensItInTheToolWithItsProducts() throws Exception {
        // a design the user saved earlier: a sofa in the room
        Scene scene = new Scene();
        // Camera looks along +z with up along -y, both field-of-view values are set, and four room
        // corners lie at z 65. The single product p-1 sits at x 3, z 60.
        scene.cameraDirection = new SimpleVector(0, 0, 1);
        scene.cameraUp = new SimpleVector(0, -1, 0);
        scene.savedFov = 1.0f;
        scene.savedYFov = 1.4f;
        scene.roomCorners = new SimpleVector[] { new SimpleVector(-10, -17, 65), new SimpleVector(10, -17, 65),
                new SimpleVector(10, 0, 65), new SimpleVector(-10, 0, 65) };
        Scene.ProductEntry sofa = new Scene.ProductEntry();
        sofa.productId = "p-1";
        sofa.x = 3;
        sofa.z = 60;
        scene.entries = new Scene.ProductEntry[] { sofa };
        // Uploaded straight to the server, so the tool can only get the sofa from this scene.
        saveDesign("Reading corner", scene.toJson());

        // my designs: its detail, redesign
        ProfilePageActivity profile = ProfileJobTest.myDesignDetail(home, "Reading corner");
        // Redesign on the detail starts the tool, which ValriNorStartTest.opened then returns.
        profile.getFragmentManager().findFragmentByTag("documentDetail").getView()
                .findViewById(R.id.document_detail_redesign).performClick();

        // the tool opens it once its surface is up: the photo and the sofa where it was placed
        AppCache.setLoadingProduct(null);
        ToolActivity tool = ValriNorStartTest.opened(ToolActivity.class);
        final com.valrinor.talvario.designing.render.SceneRenderer renderer = tool.renderer;
        DisplayMetrics screen = tool.getResources().getDisplayMetrics();
        final GL10 gl = AnalyzeJobTest.glStandIn();
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, screen.widthPixels, screen.heightPixels);
        // Both conditions are needed: the product is listed before its geometry has loaded.
        waitFor(renderer, gl, () -> !renderer.getProductsByName().isEmpty()
                && renderer.getProductsByName().values().iterator().next().getGeometry() != null);
        assertEquals(1, renderer.getProductsByName().size());
        // The rebuilt scene's only entry keeps the saved product id and its x of 3.
        assertEquals("p-1", renderer.buildScene(false, "x").entries[0].productId);
        assertEquals(3, renderer.buildScene(false, "x").entries[0].x, 0.001f);
        // assertNotSame compares references: the tool's bitmap must be a different object from
        // AppCache's background.
        org.junit.Assert.assertNotSame("the design's photo is not the background", AppCache.getBackground(),
                tool.getBitmap());
    }

    /** Saves a design as the app's upload does (UploadDesignTask): the scene and the final picture. */
    private static void saveDesign(String title, String sceneJson) throws Exception {
        // A blank 40x30 bitmap, encoded as PNG at quality 100, becomes the final picture part.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The body is built by hand as multipart/form-data. Each part is two dashes plus the
        // boundary, a Content-Disposition naming the field, a blank line, then the value and CRLF.
        // This boundary text must never appear inside a value, the scene JSON included.
        String boundary = "design-boundary";
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        // Sent as session sess-u1, with the title as n, the scene as json, and rt and status both
        // 1.
        String[][] fields = { { "s", "sess-u1" }, { "n", title }, { "json", sceneJson }, { "rt", "1" },
                { "status", "1" } };
        for (String[] field : fields) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n"
                    + field[1] + "\r\n").getBytes("UTF-8"));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"final\"; filename=\"f.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes("UTF-8"));
        body.write(png.toByteArray());
        // The leading CRLF ends the PNG bytes; the boundary with two trailing dashes closes the
        // body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new URL(server.baseUrl()
                + "/valrinor/api/save_design").openConnection();
        // With setDoOutput true, HttpURLConnection sends a POST. getResponseCode sends the request
        // and reads the status, which must be 200.
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        post.getOutputStream().write(body.toByteArray());
        assertEquals(200, post.getResponseCode());
    }

    // Sends a down and then an up at (1,1) with the same timestamp, then idles so anything the tap
    // posted to the main looper runs.
    private static void tap(android.view.View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    // Measures and lays the list out at exactly 1080x8000 so it creates child views for its rows.
    // Returns the first direct child whose subtree shows the text, or null.
    private static android.view.View childShowing(android.view.ViewGroup list, String text) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    // Depth-first search: a TextView matches on a substring, a group matches if any child does,
    // and any other view never matches.
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString().contains(text);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject fetch(String path) throws Exception {
        // The \A delimiter makes Scanner return the whole body as one token, which must parse to a
        // JSON object. Try-with-resources closes both the scanner and the stream.
        try (InputStream in = new URL(server.baseUrl() + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The tool's GL surface comes up, as its GL thread does on a device, and draws until done holds. */
    public static void drawUntil(ToolActivity tool, BooleanSupplier done) {
        // Public so other tests, such as the empty-room test, can bring a tool's surface up the
        // same way.
        GL10 gl = AnalyzeJobTest.glStandIn();
        DisplayMetrics screen = tool.getResources().getDisplayMetrics();
        tool.renderer.onSurfaceCreated(gl, null);
        tool.renderer.onSurfaceChanged(gl, screen.widthPixels, screen.heightPixels);
        waitFor(tool.renderer, gl, done);
    }

    private static void waitFor(com.valrinor.talvario.designing.render.SceneRenderer renderer, GL10 gl,
            BooleanSupplier done) {
        // done is checked before every round. A round draws one frame, sleeps 50 ms and runs 100
        // ms of looper time. After 100 rounds it returns quietly, so callers assert the condition
        // themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            renderer.onDrawFrame(gl);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            idle();
        }
    }

    // Draws count frames back to back, with no sleeping or looper idling between them.
    private static void frames(com.valrinor.talvario.designing.render.SceneRenderer renderer, GL10 gl, int count) {
        for (int i = 0; i < count; i++) {
            renderer.onDrawFrame(gl);
        }
    }

    // Down time and event time are both now. The event goes to the GL surface view at (x, y) and
    // is recycled after dispatch.
    private static void touch(ToolActivity tool, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        tool.surfaceView.dispatchTouchEvent(event);
        event.recycle();
    }

    // Sleeps 20 ms of real time, then runs 100 ms of main-looper time.
    private static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
