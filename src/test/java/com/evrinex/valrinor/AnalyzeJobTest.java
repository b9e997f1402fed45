/*
 * Runs the room analysis end to end under Robolectric, with the server from StubServerTestBase
 * already up. ValriNorStartTest's helpers go from home to AnalyzeActivity on a plain grey 400x300
 * photo. The test then drives the renderer's surface callbacks itself with the GL10 proxy from
 * glStandIn. Touches go to the activity's surface view, each followed by a drawn frame, and idle
 * runs the main looper. After Done it checks the ToolActivity intent and the corners AppCache
 * holds.
 */
package com.evrinex.valrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.evrinex.valrinor.util.AppCache;
import com.threed.jpct.SimpleVector;
import com.valrinor.talvario.designing.ToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * From home's new design, a photo from the device opens the room analysis; the back wall's
 * outline is drawn over it, dragging its bottom-right corner handle moves the floor edge, and Done
 * hands the corners to the design tool.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ValriNorApplication.class, instrumentedPackages = {"com.evrinex.valrinor"})
public class AnalyzeJobTest extends StubServerTestBase {
    @Test
    public void dragCornerAndGoOnToDesign() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        AnalyzeActivity analyze = ValriNorStartTest.analyzePhoto(ValriNorStartTest.startHome(), photo);
        DisplayMetrics screen = analyze.getResources().getDisplayMetrics();
        GL10 gl = glStandIn();
        // Called in the order a GLSurfaceView would use, created then sized then drawn, so the
        // first frame is laid out for the real screen size that the handle positions are read
        // against.
        analyze.renderer.onSurfaceCreated(gl, null);
        analyze.renderer.onSurfaceChanged(gl, screen.widthPixels, screen.heightPixels);
        analyze.renderer.onDrawFrame(gl);
        // Lets main-looper work queued while the frame was drawn run before the handle's
        // visibility is checked.
        idle();
        assertTrue("the outline's handles did not show",
                analyze.handles[2].getVisibility() == android.view.View.VISIBLE);

        // drag the bottom-right corner (c3) down in small steps
        SimpleVector c3 = analyze.renderer.getHandlePoints().get("c3");
        assertNotNull("the bottom-right corner is not on screen", c3);
        float x = c3.x;
        float y = c3.y;
        // The press starts at the corner's own screen position so it lands on that handle, and a
        // frame is drawn after every event so the renderer applies each step.
        touch(analyze, MotionEvent.ACTION_DOWN, x, y);
        analyze.renderer.onDrawFrame(gl);
        // Four moves of 10 px leave y 40 px below the start, with x fixed so only the vertical
        // edge changes.
        for (int i = 0; i < 4; i++) {
            y += 10;
            touch(analyze, MotionEvent.ACTION_MOVE, x, y);
            analyze.renderer.onDrawFrame(gl);
        }
        touch(analyze, MotionEvent.ACTION_UP, x, y);
        analyze.renderer.onDrawFrame(gl);
        idle();

        analyze.findViewById(R.id.analyzeDoneBtn).performClick();
        Intent tool = shadowOf(analyze).getNextStartedActivity();
        assertEquals(ToolActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("gallery", tool.getStringExtra("source"));
        SimpleVector[] corners = AppCache.getRoomCorners();
        // 40 px of drag move an edge one unit (AnalyzeSceneRenderer.dragCube: dy 12 gives 0.3)
        float moved = 1f;
        // Corners 2 and 3 are both checked within 0.01, so the whole floor edge moved, not one
        // point.
        assertEquals("the floor edge did not follow the drag", moved, corners[2].y, 0.01f);
        assertEquals(moved, corners[3].y, 0.01f);
        assertEquals("the top edge moved too", -17f, corners[0].y, 0.01f);
    }

    // Builds a one-pointer event whose down time and event time are the same instant, and recycles
    // it after dispatch.
    private static void touch(AnalyzeActivity analyze, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        analyze.surfaceView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** GL is not there under Robolectric: calls do nothing and answer zero (also for ToolJobTest). */
    public static GL10 glStandIn() {
        // Every GL call goes to this handler: boolean methods answer false, int methods 0, and
        // anything else, void included, null.
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    return null;
                });
    }

    private static void idle() {
        // Advances the main looper's clock 100 ms and runs every task that falls due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
