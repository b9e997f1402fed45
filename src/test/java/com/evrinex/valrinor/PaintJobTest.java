package com.evrinex.valrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.controls.colorPicker.HorizontalListView;
import com.evrinex.valrinor.util.AppCache;
import com.valrinor.talvario.designing.ToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * In the design tool, Paint > Walls opens the colour picker with the vendor's colours from
 * the server (the selected vendor's more-info link opens its site); a colour opens the wall
 * photo for scribbling, a stroke paints the pixels it covers (keeping the photo's shading), and
 * Done puts the painted photo back into the tool. Paint > Floor lays the picked flooring from the
 * server on the room (WallpaperRenderer; the jPCT stand-in draws nothing, so the laid picture is
 * its clear colour) and a stroke paints the floor with it. The photo
 * utility's native library is not here, so its package is instrumented (its call answers nothing).
 * Strokes are drawn for real (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class,
        instrumentedPackages = {"com.evrinex.valrinor", "com.valrinor.nativeinterface"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintJobTest extends StubServerTestBase {
    /** From the start: home's new design, a photo from the device, its analysis, the design tool. */
    private static ToolActivity photoInTheTool() {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 200, 200));
        return ValriNorStartTest.designPhoto(ValriNorStartTest.startHome(), photo);
    }

    @Test
    public void pickAColourAndScribbleItOnTheWall() {
        ToolActivity tool = photoInTheTool();
        tool.findViewById(R.id.toolPaintBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llWallOrFloorWalls).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        HorizontalScrollView colors = (HorizontalScrollView) picker.findViewById(R.id.gridViewColors);
        for (int i = 0; i < 100 && colors.getChildCount() == 0; i++) {
            idle();
        }
        assertEquals("the vendor's colours did not come", 1, colors.getChildCount());
        // the selected vendor's more-info link opens its site
        View moreInfo = ((ListView) picker.findViewById(R.id.vendorsList)).getChildAt(0).findViewById(R.id.vendorMoreInfo);
        assertEquals("the vendor's more-info link is hidden", View.VISIBLE, moreInfo.getVisibility());
        moreInfo.performClick();
        Intent site = shadowOf(tool).getNextStartedActivityForResult().intent;
        assertEquals(BrowserActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://www.example.com/brand-a", site.getStringExtra("site"));
        ViewGroup cell = (ViewGroup) ((ViewGroup) colors.getChildAt(0)).getChildAt(0);
        cell.getChildAt(0).performClick();

        ShadowActivity.IntentForResult scribbleStart = shadowOf(tool).getNextStartedActivityForResult();
        assertEquals(ScribbleActivity.class.getName(), scribbleStart.intent.getComponent().getClassName());
        int sand = Color.parseColor("#C8A27A");
        assertEquals(sand, scribbleStart.intent.getIntExtra("color", 0));

        ScribbleActivity scribble = Robolectric.buildActivity(ScribbleActivity.class, scribbleStart.intent).setup().get();
        for (int i = 0; i < 50 && !scribble.sessionReady; i++) {
            idle();
        }
        stroke(scribble, 40);
        assertTrue(scribble.ready);
        int paintedPixel = scribble.painted.getPixel(70, 40);
        assertNotEquals("the stroke painted nothing", Color.rgb(200, 200, 200), paintedPixel);
        assertTrue("the wall is not in the picked colour", Color.red(paintedPixel) > Color.blue(paintedPixel) + 40);
        assertEquals("paint ran off the stroke", Color.rgb(200, 200, 200), scribble.painted.getPixel(70, 120));

        // two fingers down, the first lifts, a new finger strokes along y 100 while the second stays
        touch(scribble, MotionEvent.ACTION_DOWN, 0, new int[] { 0 }, 180, 10);
        touch(scribble, MotionEvent.ACTION_POINTER_DOWN, 1, new int[] { 0, 1 }, 180, 10, 180, 140);
        touch(scribble, MotionEvent.ACTION_POINTER_UP, 0, new int[] { 0, 1 }, 180, 10, 180, 140);
        touch(scribble, MotionEvent.ACTION_POINTER_DOWN, 0, new int[] { 0, 1 }, 20, 100, 180, 140);
        for (int x = 30; x <= 120; x += 10) {
            touch(scribble, MotionEvent.ACTION_MOVE, 0, new int[] { 0, 1 }, x, 100, 180, 140);
        }
        touch(scribble, MotionEvent.ACTION_POINTER_UP, 0, new int[] { 0, 1 }, 120, 100, 180, 140);
        touch(scribble, MotionEvent.ACTION_UP, 0, new int[] { 1 }, 180, 140);
        assertNotEquals("the new finger's stroke painted nothing", Color.rgb(200, 200, 200),
                scribble.painted.getPixel(70, 100));
        assertEquals("the new finger's stroke began at the other finger", Color.rgb(200, 200, 200),
                scribble.painted.getPixel(150, 132));

        scribble.findViewById(R.id.scribbleDoneBtn).performClick();
        Intent result = shadowOf(scribble).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scribble).getResultCode());
        shadowOf(tool).receiveResult(scribbleStart.intent, Activity.RESULT_OK, result);
        assertNotNull(AppCache.getBackground());
        assertEquals(paintedPixel, tool.getBitmap().getPixel(70, 40), 0x0A0A0A);
    }

    @Test
    public void pickAFlooringAndPaintItOnTheFloor() {
        ToolActivity tool = photoInTheTool();
        tool.findViewById(R.id.toolPaintBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llWallOrFloorFloor).performClick();
        HorizontalListView floors = (HorizontalListView) ShadowDialog.getLatestDialog().findViewById(R.id.gridViewFloor);
        for (int i = 0; i < 100 && floors.getChildCount() == 0; i++) {
            idle();
        }
        assertEquals("the vendor's floorings did not come", 1, floors.getChildCount());
        // the first tap only readies the tile, the second picks it
        floors.getChildAt(0).performClick();
        floors.getChildAt(0).performClick();
        for (int i = 0; i < 100 && tool.wallpaperRenderer == null; i++) {
            idle();
        }
        assertNotNull("the flooring was not laid on the room", tool.wallpaperRenderer);
        javax.microedition.khronos.opengles.GL10 gl = AnalyzeJobTest.glStandIn();
        tool.wallpaperRenderer.onSurfaceCreated(gl, null);
        tool.wallpaperRenderer.onSurfaceChanged(gl, 1080, 1920);
        tool.wallpaperRenderer.onDrawFrame(gl);

        ShadowActivity.IntentForResult scribbleStart = shadowOf(tool).getNextStartedActivityForResult();
        assertEquals(ScribbleActivity.class.getName(), scribbleStart.intent.getComponent().getClassName());
        ScribbleActivity scribble = Robolectric.buildActivity(ScribbleActivity.class, scribbleStart.intent).setup().get();
        assertNotNull("the laid flooring did not reach the painting", scribble.texture);
        stroke(scribble, 130);
        assertNotEquals("the stroke laid nothing", Color.rgb(200, 200, 200), scribble.painted.getPixel(70, 130));
        assertEquals("the flooring ran off the stroke", Color.rgb(200, 200, 200), scribble.painted.getPixel(70, 40));
        // the room's cleared background stays transparent in the laid picture
        Bitmap[] laid = new Bitmap[1];
        tool.wallpaperRenderer.onScreenshotCompleteListener((bitmap, index) -> laid[0] = bitmap);
        tool.wallpaperRenderer.onSurfaceChanged(gl, 1080, 1920);
        tool.wallpaperRenderer.renderRequested = true;
        tool.wallpaperRenderer.onDrawFrame(gl);
        assertEquals("the laid picture's background is not transparent", 0, Color.alpha(laid[0].getPixel(0, 0)));
    }

    /** A one-finger stroke along y from x 20 to 120; the first touch only hides the hint. */
    private static void stroke(ScribbleActivity scribble, int y) {
        touch(scribble, MotionEvent.ACTION_DOWN, 5, 5);
        touch(scribble, MotionEvent.ACTION_UP, 5, 5);
        touch(scribble, MotionEvent.ACTION_DOWN, 20, y);
        for (int x = 30; x <= 120; x += 10) {
            touch(scribble, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(scribble, MotionEvent.ACTION_UP, 120, y);
    }

    private static void touch(ScribbleActivity scribble, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        scribble.scribbleView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A touch of several fingers (ids and x, y in index order); the action is the finger's at index. */
    private static void touch(ScribbleActivity scribble, int action, int index, int[] ids, float... xy) {
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = ids[i];
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                ids.length, fingers, points, 0, 0, 1f, 1f, 0, 0, 0, 0);
        scribble.scribbleView.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
