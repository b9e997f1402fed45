/*
 * Draws an editable 3D room over the analyzed photo, using a jPCT World: a white outline of the
 * back wall (cubeVertices), four edge lines and five textured grid quads that extend that wall
 * into a box, and a textured double-arrow mesh between bottomPoint and topPoint. setSceneJson
 * turns scan data into FOVs, a camera orientation and the back-wall corners, caches them in
 * AppCache, resets the camera and redraws. Touch handlers in the activity call dragCube and
 * rotateCube, which edit cubeVertices and redraw, and moveWall, which moves the measured segment
 * across the walls and repositions the label views. onDrawFrame runs on the GL thread and posts
 * view changes to the UI thread. A frame buffer must exist (onSurfaceChanged) before setSceneJson
 * or any projection, and computeCorners must fill gridVertices before showScaleArrows builds its
 * mesh.
 */
package com.evrinex.valrinor.room3d;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.valrinor.AnalyzeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.Scene;
import com.evrinex.valrinor.util.gesture.GestureDetector2;
import com.evrinex.valrinor.util.MatrixUtils;
import com.evrinex.valrinor.util.Logger;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.UiUtils;
import com.valrinor.talvario.helpers.platform.PlatformProvider;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.IRenderHook;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.Config;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Renders the 3D overlays of the analyze screen: the back wall outline, the wall grids and the scale arrows.
 */
@NBSInstrumented
public class AnalyzeSceneRenderer implements GLSurfaceView.Renderer, IRenderHook {
    /**
     * Scene shared with the caller; it holds every polyline and grid built here and is also
     * ray-picked in findWallSide to learn which grid lies under a finger.
     */
    private final World world;

    /**
     * All channels zero, alpha included, so every frame starts from a fully transparent clear.
     */
    private final RGBColor clearColor = new RGBColor(0, 0, 0, 0);

    /**
     * Null until the first onSurfaceChanged; onDrawFrame skips rendering while it is null, and
     * every project/reproject call in this class reads it.
     */
    private FrameBuffer frameBuffer = null;

    private final Activity activity;

    /**
     * Set once by setupCamera so later surface changes keep the camera that was already oriented
     * instead of building a new one.
     */
    private boolean cameraReady = false;

    private final GestureDetector2 touchController;

    /**
     * Set by requestRedraw and consumed on the GL thread at the start of onDrawFrame.
     */
    private boolean redrawPending = false;

    /**
     * Becomes true once computeCorners has placed the measured segment; while it holds,
     * onDrawFrame calls showScaleArrows every frame, which builds the arrow mesh only when
     * scaleArrows is null. hideScaleArrows clears it.
     */
    public boolean wallsPlaced = false;

    /**
     * Null until showScaleArrows builds it from gridVertices; hideScaleArrows removes it from the
     * world and resets it so a later placement rebuilds it.
     */
    Object3D scaleArrows = null;

    float angle = 0.0f;

    /**
     * Outline through all five entries of cubeVertices; entry 4 is created as a copy of the first
     * corner so the line returns toward its start.
     */
    private Polyline cubeOutline;
    /**
     * Each edge line joins a back-wall corner to the same corner moved 200 units along the wall
     * normal in updateWallLines.
     */
    private Polyline leftEdgeLine;
    private Polyline rightEdgeLine;
    private Polyline topEdgeLine;
    private Polyline bottomEdgeLine;

    /**
     * Twelve points that computeCorners seeds and updateGridVertices overwrites with the arrow
     * mesh vertices in gridVertices order; updateGridMapping pushes them into the mesh and
     * positionLabel averages groups of them.
     */
    public SimpleVector[] cubeCorners = new SimpleVector[12];

    /**
     * Twelve xyz vertices of the arrow mesh in three quads of four: bottom arrowhead, shaft, top
     * arrowhead.
     */
    private float[] gridVertices;
    /**
     * Twelve uv pairs, one per vertex of gridVertices; only entries 12 and 14 are rewritten after
     * creation.
     */
    private float[] gridUvs;

    /**
     * Each grid is built once by buildWallGrid and then reshaped in place; findWallSide compares
     * picked objects against these exact references.
     */
    private Object3D frontWallGrid;
    private Object3D ceilingGrid;
    private Object3D rightWallGrid;
    private Object3D floorGrid;
    private Object3D leftWallGrid;
    /**
     * Normal of the wall the measured segment lies on; computeCorners sets it from the back wall's
     * bottom edge and moveWall replaces it when the segment changes wall. It orients the arrow
     * width and the drag plane.
     */
    private SimpleVector wallNormal;
    /**
     * Tolerance used both for the parallel test in linePlaneIntersection and for the signed plane
     * distances in findWallSide.
     */
    private final float epsilon = 0.1f;

    /**
     * Wall the measured segment sits on; WallNone means it has not been placed yet.
     */
    public enum WallSide {
        WallNone, WallLeft, WallFront, WallRight, WallFloor, WallCeilling
    }

    /**
     * Stays WallNone until computeCorners sets WallFront; moveWall only places the segment while
     * it is WallNone and moves it afterwards.
     */
    private WallSide currentWall = WallSide.WallNone;

    /**
     * Rebuilt by updateWallLines; element 0 is the same vector object as a cubeVertices entry and
     * element 1 the corner moved along the wall normal. getHandlePoints reads the bottom and top
     * pairs, so updateWallLines must have run first.
     */
    SimpleVector[] leftEdgePoints;
    SimpleVector[] rightEdgePoints;
    SimpleVector[] topEdgePoints;
    SimpleVector[] bottomEdgePoints;

    /** The back pan minimum gap between its vertical or horizontal edges */
    float minGap = 0;

    /**
     * Back-wall corners in world space: 0 and 1 come from the scan's top-left and top-right, 2 and
     * 3 from bottom-right and bottom-left, and 4 starts as a copy of the first. The slots are null
     * until initCubeVertices or setSceneJson fills them.
     */
    public SimpleVector[] cubeVertices = new SimpleVector[5];

    /**
     * Last non-null scan data, replayed when setSceneJson receives null.
     */
    private JSONObject lastJson = null;

    /**
     * Shared by the outline and all four edge lines.
     */
    private final RGBColor lineColor = new RGBColor(255, 255, 255);

    /** Lower and upper end of the measured segment */
    public SimpleVector bottomPoint;
    /**
     * Both start on one vertical through the anchor point, 0.99 times minGap apart in y; moveWall
     * then moves them together or one at a time.
     */
    public SimpleVector topPoint;

    /**
     * Supplied by the activity; positionLabel tells them apart by their tags "top", "middle" and
     * "bottom", and onSurfaceChanged positions them only when all three are set.
     */
    public View topLabel;
    public View middleLabel;
    public View bottomLabel;

    /**
     * Moved to the middle of the segment and rotated together with whichever label is positioned.
     */
    public TextView dimensionText;

    /** The screen size of the current device being used */
    private Point screenSize;

    /** The cube angle with respect to the scene background */
    public float cubeAngle = 0;

    /** Whether a new cube drag step may start */
    private boolean dragEnabled = true;

    /**
     * Captured in onSurfaceChanged; the render hook callbacks use it, and they only run inside
     * renderScene and draw, after that capture.
     */
    private GL10 gl;

    /**
     * Instantiates a new analyze scene renderer
     *
     * @param ctx   the ctx
     * @param world An instance of JPCT world to host the document representation
     * @param touch An instance of gesture detector implementation to receive and
     *              handle touch events
     */
    public AnalyzeSceneRenderer(Activity ctx, World world, GestureDetector2 touch) {
        // Screen size is read once here and used for all on-screen tests, separately from the
        // frame buffer size.
        this.world = world;
        touchController = touch;
        activity = ctx;
        screenSize = PlatformProvider.getPlatform().getScreenSize(ctx);
    }

    /**
     * Requests a camera reset and redraw on the next frame.
     */
    public void requestRedraw() {
        // Only raises a flag; the camera reset and redraw run on the GL thread at the start of the
        // next frame, so callers on other threads don't change the world while it renders.
        redrawPending = true;
    }

    /**
     * findWallSide reads the buffer through this; it is null before the first surface change.
     */
    public FrameBuffer getFrameBuffer() {
        return frameBuffer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {
        // jPCT static flag
        Config.y = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // The old buffer is released before a new one replaces it on every size change.
        if (frameBuffer != null) {
            frameBuffer.dispose();
        }

        // Sized to the surface, so all screen projections below are in surface pixels.
        frameBuffer = new FrameBuffer(w, h);
        this.gl = gl;
        // The callback passed here is empty and setupCamera doesn't run it; the guard keeps an
        // existing camera across surface changes.
        if (!cameraReady) {
            setupCamera(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        // The new buffer size moves every projected point, so the labels are placed again; View
        // calls must run on the UI thread, hence the post.
        if (topLabel != null && middleLabel != null && bottomLabel != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    positionLabel(topLabel);
                    positionLabel(middleLabel);
                    positionLabel(bottomLabel);
                }
            });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // Order per frame: touch events, a pending camera reset and redraw, the arrow mesh, then
        // rendering, so a change made by any of them appears in this same frame.
        try {
            touchController.flush();
            touchController.dispatchEvents();

            // The flag is cleared only after both steps finish, so an exception in either leaves
            // it set and they run again on the next frame.
            if (redrawPending) {
                resetCamera();
                redraw();
                redrawPending = false;
            }

            // Cheap after the first call, because showScaleArrows returns at once while
            // scaleArrows exists.
            if (wallsPlaced)
                showScaleArrows();

            // Nothing is drawn until onSurfaceChanged has made a buffer; the render hook calls on
            // the grids and arrows happen inside renderScene and draw.
            if (frameBuffer != null) {
                frameBuffer.clear(clearColor);
                if (world != null) {
                    world.renderScene(frameBuffer);
                    world.draw(frameBuffer);
                }
                frameBuffer.display();
            }
        } catch (OutOfMemoryError oome) {
            // Running out of memory ends the activity with result code 77 for its caller; return
            // stops the rest of this frame.
            activity.setResult(77);
            activity.finish();
            return;
        } catch (Exception ex) {
            // Other failures are only printed, so the next frame simply tries again.
            ex.printStackTrace();
        }
    }

    /**
     * Sets up the camera once from the cached orientation.
     */
    private void setupCamera(final Runnable callback) {
        // Near plane 1 and far plane 10000 cover the depths later reprojected in findWallHit and
        // pickPlanePoint, which use depths 1, 2, 10 and 10000.
        world.setClippingPlanes(1.0f, 10000.0f);
        if (!cameraReady) {

            // A fresh camera replaces whatever the world held, so no earlier rotation carries
            // over.
            world.newCamera();

            Camera cam = world.getCamera();
            // The FOV limits are widened to 10 to 170 degrees so the FOVs set from AppCache below
            // are not clamped.
            cam.setFOVLimits(cam.convertDEGAngleIntoFOV(10.0f), cam.convertDEGAngleIntoFOV(170.0f));
            cam.moveCamera(4, 10.0f);

            // The cached direction and up vectors are used whenever the scene is loaded, or when
            // both are present; only when one is missing and no scene is loaded does the camera
            // fall back to device angles. Example: direction null and sceneLoaded false takes the
            // else branch.
            if (!((AppCache.getCameraDirection() == null || AppCache.getCameraUp() == null) && !AppCache.sceneLoaded)) {
                cam.setOrientation(AppCache.getCameraDirection(), AppCache.getCameraUp());
            } else if (AppCache.getDeviceAngles() != null) {
                SimpleVector rot = new SimpleVector();
                rot.x = AppCache.getDeviceAngles()[1];
                rot.z = AppCache.getDeviceAngles()[2];

                cam.rotateAxis(new SimpleVector(1.0f, 0.0f, 0.0f), rot.x);
                cam.rotateAxis(new SimpleVector(0.0f, 0.0f, 1.0f), -rot.z);
                AppCache.setCameraDirection(cam.getDirection());
                AppCache.setCameraUp(cam.getUpVector());
            }

            // FOVs are stored in radians in AppCache and converted to jPCT's FOV units here.
            cam.setYFOV(cam.convertRADAngleIntoFOV(AppCache.fovY));
            cam.setFOV(cam.convertRADAngleIntoFOV(AppCache.fovX));
            Logger.debug("SCENE", "FOV h:" + cam.getFOV() + " v:" + cam.getYFOV());
            // Marked ready only after orientation and FOV are both set.
            cameraReady = true;

            if (cubeVertices == null)
                initCubeVertices();
        }
    }

    /**
     * Default back wall: 20 wide (x from -10 to 10), 17 high (y from -17 to 0) at depth 65; with
     * jPCT's y pointing down, entries 0 and 1 form the upper edge. Entry 4 copies entry 0 to close
     * the outline.
     */
    public void initCubeVertices() {
        cubeVertices[0] = new SimpleVector(-10f, -17f, 65f);
        cubeVertices[1] = new SimpleVector(10f, -17f, 65f);
        cubeVertices[2] = new SimpleVector(10f, 0f, 65f);
        cubeVertices[3] = new SimpleVector(-10f, 0f, 65f);
        cubeVertices[4] = new SimpleVector(cubeVertices[0]);
    }

    /**
     * Places the measured segment beside a vertical edge of the back wall: it projects the bottom
     * corners, picks the right or left edge, finds where that edge crosses the top and bottom
     * screen-edge planes, derives minGap and the two endpoints, then builds the arrow vertices.
     * Nothing is placed when either bottom corner is behind the camera.
     */
    public void computeCorners() {

        // Fresh storage for the twelve arrow vertices, filled by updateGridVertices at the end of
        // this method.
        gridVertices = new float[36];

        // One uv pair per arrow vertex, in gridVertices order; updateGridVertices later rewrites
        // entries 12 and 14.
        gridUvs = new float[] { 0.5f, 0f, 0.5f, .5f, 1f, 0f, 1f, .5f, 0f, .5f, 0f, 1f, 1f, .5f, 1f, 1f, 0f, 0f, 0f, .5f, .5f, 0f,
                .5f, .5f };

        // Placeholder points; updateGridVertices overwrites all twelve once the segment has been
        // placed.
        cubeCorners[0] = new SimpleVector(-.5f, 0f, 0f);
        cubeCorners[1] = new SimpleVector(.5f, 0f, 0f);

        cubeCorners[2] = new SimpleVector(-.5f, -1f, 0f);
        cubeCorners[3] = new SimpleVector(.5f, -1f, 0f);
        cubeCorners[4] = new SimpleVector(-.5f, -1f, 0f);
        cubeCorners[5] = new SimpleVector(.5f, -1f, 0f);

        cubeCorners[6] = new SimpleVector(-.5f, -13f, 0f);
        cubeCorners[7] = new SimpleVector(.5f, -13f, 0f);

        cubeCorners[8] = new SimpleVector(-.5f, -13f, 0f);
        cubeCorners[9] = new SimpleVector(.5f, -13f, 0f);
        cubeCorners[10] = new SimpleVector(-.5f, -14f, 0f);
        cubeCorners[11] = new SimpleVector(.5f, -14f, 0f);

        // Screen positions of the bottom-left (3) and bottom-right (2) corners; project3D2D yields
        // null for points behind the camera, which skips placement.
        SimpleVector screenBotLeft = Interact2D.project3D2D(world.getCamera(), frameBuffer, cubeVertices[3]);
        SimpleVector screenBotRight = Interact2D.project3D2D(world.getCamera(), frameBuffer, cubeVertices[2]);

        if (screenBotRight != null && screenBotLeft != null) {
            // The right edge is used when the bottom-left corner is on screen and the bottom-right
            // one lies left of the screen's right border, or when the bottom-left corner is off
            // the left border. Example: left x = -30 chooses the right edge; left x = 100 with
            // right x beyond the screen width chooses the left edge.
            if ((screenBotLeft.x > 0 && screenBotRight.x < screenSize.x) || screenBotLeft.x < 0) {

                SimpleVector far = null;
                SimpleVector far2 = null;

                // Both calls intersect the same right vertical edge line (corners 2 and 1), once
                // with the plane through the top screen edge and once with the plane through the
                // bottom one.
                far2 = findWallHit(cubeVertices[2], cubeVertices[1], 1);
                far = findWallHit(cubeVertices[1], cubeVertices[2], 2);

                // Unit direction along the bottom edge, from bottom-left to bottom-right.
                SimpleVector ln = cubeVertices[2].calcSub(cubeVertices[3]).normalize();

                // World up crossed with the bottom edge gives the normal of the upright plane
                // holding that edge, which becomes the segment's wall.
                wallNormal = new SimpleVector(0, 1f, 0).calcCross(ln).normalize();

                // The anchor is inset 2 units from the corner so the arrows don't sit exactly on
                // the wall's border.
                ln.scalarMul(2.0f);

                // Anchor 2 units left of the bottom-right corner, along the bottom edge.
                SimpleVector bp = cubeVertices[2].calcSub(ln);

                // When the bottom-left corner projects below the screen, the anchor moves to where
                // the edge crosses the bottom screen edge, first shifted 5 units in x; the shift
                // also feeds the minGap distances below.
                if (screenBotLeft.y > screenSize.y) {
                    far.x -= 5;
                    bp = far.calcAdd(ln);
                }

                // Smallest of four lengths: the full edge, the on-screen part between the two
                // crossings, and the two corner-to-crossing distances. Example: 17, 12, 15 and 9
                // give minGap 9.
                minGap = Math.min(Math.min(cubeVertices[2].distance(cubeVertices[1]), far.distance(far2)),
                        Math.min(cubeVertices[2].distance(far2), cubeVertices[1].distance(far)));

                // Negative y is up in jPCT, so the bottom point sits 1% of minGap above the anchor
                // and the top point a full minGap above it. Example: minGap 9 places them 0.09 and
                // 9 units up.
                bottomPoint = bp.calcAdd(new SimpleVector(0, (float) -(minGap * .01), 0));
                topPoint = bp.calcAdd(new SimpleVector(0, (float) -(minGap * 1), 0));

            } else {
                // Mirror of the branch above for the left edge (corners 3 and 0).
                SimpleVector far = null;
                SimpleVector far2 = null;

                far2 = findWallHit(cubeVertices[3], cubeVertices[0], 1);
                far = findWallHit(cubeVertices[0], cubeVertices[3], 2);

                // The direction still points from bottom-left to bottom-right, so adding it to
                // corner 3 moves the anchor inward.
                SimpleVector ln = cubeVertices[2].calcSub(cubeVertices[3]).normalize();

                wallNormal = new SimpleVector(0, 1f, 0).calcCross(ln).normalize();

                ln.scalarMul(2.0f);
                SimpleVector bp = cubeVertices[3].calcAdd(ln);

                // Unlike the right-edge branch, no x shift is applied before re-anchoring at the
                // bottom crossing.
                if (screenBotLeft.y > screenSize.y) {
                    bp = far.calcAdd(ln);
                }

                minGap = Math.min(Math.min(cubeVertices[3].distance(cubeVertices[0]), far.distance(far2)),
                        Math.min(cubeVertices[3].distance(far2), cubeVertices[0].distance(far)));

                bottomPoint = bp.calcAdd(new SimpleVector(0, (float) -(minGap * .01), 0));
                topPoint = bp.calcAdd(new SimpleVector(0, (float) -(minGap * 1), 0));
            }

            // The next frame will now build the arrow mesh in onDrawFrame.
            wallsPlaced = true;

            // Placement always starts on the front wall; moveWall may change it later.
            currentWall = WallSide.WallFront;

            // Fills gridVertices and cubeCorners from the new endpoints, which showScaleArrows
            // needs before it can build the mesh.
            updateGridVertices();
        }
    }

    /**
     * Intersects the line through rayStart and rayEnd with the plane that holds the camera and the
     * top (side 1) or bottom (side 2) edge of the screen. The plane is spanned by the edge's two
     * reprojected corners and a second point on the left corner's view ray, so it contains the
     * camera; the reprojected vectors are offsets from the camera, and adding the camera position
     * gives a world point on the plane. Other side values leave the corners unset.
     */
    private SimpleVector findWallHit(SimpleVector rayStart, SimpleVector rayEnd, int side) {// 1 top, 2 bottom screen edge

        SimpleVector pos2 = world.getCamera().getPosition();
        SimpleVector leftCorner = null;
        SimpleVector rightCorner = null;
        SimpleVector up = null;

        switch (side) {
            case 1:
                leftCorner = Interact2D.reproject2D3DWS(world.getCamera(), frameBuffer, 0, 0, 1);
                rightCorner = Interact2D.reproject2D3DWS(world.getCamera(), frameBuffer, screenSize.x, 0, 1);
                up = Interact2D.reproject2D3DWS(world.getCamera(), frameBuffer, 0, 0, 2);
                break;

            case 2:
                leftCorner = Interact2D.reproject2D3DWS(world.getCamera(), frameBuffer, 0, screenSize.y, 1);
                rightCorner = Interact2D.reproject2D3DWS(world.getCamera(), frameBuffer, screenSize.x, screenSize.y, 1);
                up = Interact2D.reproject2D3DWS(world.getCamera(), frameBuffer, 0, screenSize.y, 2);
                break;
        }
        // Edge direction crossed with the view-ray direction gives the normal of that screen-edge
        // plane.
        SimpleVector normal = rightCorner.calcSub(leftCorner).calcCross(up.calcSub(leftCorner)).normalize();

        return linePlaneIntersection(rayStart, rayEnd, leftCorner.calcAdd(pos2), normal);
    }

    /**
     * Creates the outline and edge lines and adds them to the world.
     */
    public void buildLines() {
        // Creates new polylines and adds them to the world; redraw calls this only while
        // cubeOutline is null, and later redraws update these same lines in place.
        updateOutline(false);
        world.addPolyline(cubeOutline);

        updateWallLines(false);
        world.addPolyline(leftEdgeLine);
        world.addPolyline(rightEdgeLine);
        world.addPolyline(topEdgeLine);
        world.addPolyline(bottomEdgeLine);

        // The activity refreshes its views once the lines exist.
        refreshActivity();
    }

    /**
     * Applies the scan data of the analyzed image to the scene.
     */
    public void setSceneJson(JSONObject scanData) {
        // A null argument is only logged; the private overload then replays the last stored scan
        // data.
        if (scanData == null)
            Logger.debug("SCENE", "JSON null in cube");
        setSceneJson(scanData, 0);
    }

    /**
     * Sets the scene json; reuses the last one when null is passed.
     */
    private void setSceneJson(JSONObject scanData, float offsetX) {
        // Non-null data is stored for later replays; with null and nothing stored the call does
        // nothing.
        if (scanData == null) {
            if (lastJson == null) {
                return;
            }
            scanData = lastJson;
        } else {
            lastJson = scanData;
        }
        Logger.debug("SCENE", "json " + scanData.toString());
        // The fallbacks are used when a key is missing; only the vertical FOV feeds the FOV
        // computation, while the horizontal one is logged.
        float hFOV = (float) scanData.optDouble("Horizontal-FOV", 61.927513122558594);
        float vFOV = (float) scanData.optDouble("Vertical-FOV", 39.597755432128906);

        // Background size and frame buffer size go into the FOV computation, so a frame buffer
        // must already exist.
        Bitmap background = AppCache.getBackground();
        float backgroundWidth = background.getWidth();
        float backgroundHeight = background.getHeight();

        // Both FOVs come from the vertical scan FOV in radians; setupCamera and resetCamera read
        // these AppCache values.
        AppCache.fovX = Scene.computeFovX((float) Math.toRadians(vFOV), backgroundWidth, backgroundHeight,
                frameBuffer.getWidth(), frameBuffer.getHeight(), "1.2");
        AppCache.fovY = Scene.computeFovY((float) Math.toRadians(vFOV), backgroundWidth, backgroundHeight,
                frameBuffer.getWidth(), frameBuffer.getHeight(), "1.2");

        Logger.debug("SCENE", "FOV h:" + hFOV + " v:" + vFOV);

        SimpleVector botLeft, botRight, topLeft, topRight;

        // Each corner is an {x, y, z} object; optDouble yields NaN for a missing coordinate.
        JSONObject obj = (JSONObject) scanData.opt("Back-Wall-3D-Bot-Left");
        botLeft = new SimpleVector((float) obj.optDouble("x"), (float) obj.optDouble("y"),
                (float) obj.optDouble("z"));

        obj = (JSONObject) scanData.opt("Back-Wall-3D-Bot-Right");
        botRight = new SimpleVector((float) obj.optDouble("x"), (float) obj.optDouble("y"),
                (float) obj.optDouble("z"));

        obj = (JSONObject) scanData.opt("Back-Wall-3D-Top-Right");
        topRight = new SimpleVector((float) obj.optDouble("x"), (float) obj.optDouble("y"),
                (float) obj.optDouble("z"));

        obj = (JSONObject) scanData.opt("Back-Wall-3D-Top-Left");
        topLeft = new SimpleVector((float) obj.optDouble("x"), (float) obj.optDouble("y"),
                (float) obj.optDouble("z"));

        // Order top-left, top-right, bottom-right, bottom-left, plus a copy of top-left so the
        // outline closes.
        SimpleVector[] vector3Array = new SimpleVector[5];

        vector3Array[0] = topLeft;
        vector3Array[1] = topRight;

        vector3Array[2] = botRight;
        vector3Array[3] = botLeft;
        vector3Array[4] = new SimpleVector(topLeft);

        // The scan's rotation is converted by MatrixUtils; v is the vector (0, -1, 0) rotated by
        // it.
        Matrix matrix4 = MatrixUtils.convertRotation(buildRotationMatrix(scanData));
        SimpleVector v = new SimpleVector(0, -1, 0);

        v.matMul(matrix4);

        // The inverse rotation, turned a further 90 degrees about z, is cached for use outside
        // this class.
        Matrix cm = matrix4.invert();

        Matrix cm0 = new Matrix(cm);
        cm0.rotateZ((float) (Math.PI / 2f));

        AppCache.setRotationMatrix(cm0);

        AppCache.setScanVerticalFov(vFOV);

        // Angle derived by MatrixUtils from the inverse rotation and the rotated vector; it
        // becomes the yaw applied to every corner below.
        float vang = MatrixUtils.computeAngle(cm, v, true);

        // Each corner is mirrored in x, raised by 1 in y, turned 180 degrees about x (negating y
        // and z), yawed by -vang and scaled by 10. Example with vang 0: (1, -0.5, 2) becomes (-1,
        // 0.5, 2), then (-1, -0.5, -2), then (-10, -5, -20).
        for (SimpleVector translated : vector3Array) {
            translated.x = -translated.x;
            translated.y++;
            translated.rotateX(3.1415927f);
            translated.rotateY(-vang);
            translated.scalarMul(10f);
        }

        // Each top corner takes the x and z of the bottom corner beneath it, and each edge pair
        // shares one y, so the wall has vertical sides and level top and bottom edges. Entry 4 is
        // not adjusted.
        vector3Array[0].x = vector3Array[3].x; // force
        vector3Array[0].z = vector3Array[3].z;

        vector3Array[1].x = vector3Array[2].x; // force
        vector3Array[1].z = vector3Array[2].z;

        vector3Array[1].y = vector3Array[0].y;
        vector3Array[2].y = vector3Array[3].y;

        // clone copies only the array, so cubeVertices shares the vector objects; AppCache
        // receives separate copies, which keep the scanned positions when drags later move
        // cubeVertices.
        cubeVertices = vector3Array.clone();
        AppCache.setCubeVertices(new SimpleVector[5]);
        for (int i = 0; i < 5; i++) {
            AppCache.getCubeVertices()[i] = new SimpleVector(cubeVertices[i]);
        }

        // The view matrix is taken from GL to jPCT axes by a -90 degree turn about x, its inverse
        // is remapped with AXIS_Z and AXIS_MINUS_X, and SensorManager.getOrientation reduces it to
        // azimuth, pitch and roll.
        final Matrix viewMatrixGL = cm.invert();
        viewMatrixGL.rotateZ((float) (-Math.PI / 2f));
        final Matrix invertViewMatrixGL = viewMatrixGL.invert();

        final Matrix viewMatrixJPCT = new Matrix(invertViewMatrixGL);
        viewMatrixJPCT.rotateX((float) (-Math.PI / 2f));
        final Matrix locationMatrix = viewMatrixJPCT.invert();

        final float[] rotationMatrix = new float[16];
        SensorManager.remapCoordinateSystem(locationMatrix.getDump(),
                SensorManager.AXIS_Z, SensorManager.AXIS_MINUS_X,
                rotationMatrix);

        final float[] orientation = new float[3];
        SensorManager.getOrientation(rotationMatrix, orientation);

        // Tells setupCamera to trust the cached orientation from now on.
        AppCache.sceneLoaded = true;

        // The camera picks up the new FOVs before the activity is told the scene is loaded, and
        // redraw then builds or updates the lines and grids.
        resetCamera();
        ((AnalyzeActivity) activity).onSceneLoaded();
        redraw();
    }

    /**
     * Reads a row-major 3x3 matrix from nine numbers; each missing entry falls back to the
     * identity value, and the fourth row and column are identity.
     */
    private Matrix buildRotationMatrix(JSONObject scanData) {
        final JSONArray obj = scanData.optJSONArray("Rotation-Matrix");

        Matrix m = new Matrix();
        m.setRow(0, (float) obj.optDouble(0, 1), (float) obj.optDouble(1, 0), (float) obj.optDouble(2, 0), 0);
        m.setRow(1, (float) obj.optDouble(3, 0), (float) obj.optDouble(4, 1), (float) obj.optDouble(5, 0), 0);
        m.setRow(2, (float) obj.optDouble(6, 0), (float) obj.optDouble(7, 0), (float) obj.optDouble(8, 1), 0);
        m.setRow(3, 0, 0, 0, 1);
        return m;
    }

    /**
     * With false a new polyline of width 5 is built; with true the existing one is moved to the
     * current corners, which needs a prior buildLines.
     */
    private void updateOutline(boolean redraw) {
        if (!redraw) {
            if (cubeVertices == null)
                initCubeVertices();
            cubeOutline = new Polyline(cubeVertices, lineColor);
            cubeOutline.setWidth(5.0f);
        } else {
            cubeOutline.update(cubeVertices);
        }
    }

    /**
     * Returns the unit normal of the plane through the three points.
     */
    private SimpleVector projectToPlane(SimpleVector refPoint, SimpleVector point, SimpleVector gravity) {
        // Computes (point - gravity) crossed with (refPoint - gravity), normalized; callers pass
        // corners 0, 1 and 2, so the result is the back wall's normal with its sign fixed by that
        // argument order.
        SimpleVector ll = new SimpleVector(point);
        ll.sub(gravity);

        SimpleVector rr = new SimpleVector(refPoint);
        rr.sub(gravity);

        return ll.calcCross(rr).normalize();
    }

    /**
     * The flag is cleared first so onDrawFrame stops asking for the mesh; if the removal throws,
     * the exception is swallowed and scaleArrows keeps its value.
     */
    public void hideScaleArrows() {
        try {
            wallsPlaced = false;
            world.removeObject(scaleArrows);
            scaleArrows = null;
        } catch (Exception ex) {

        }
    }

    /**
     * Builds the arrow mesh only once; the texture goes into the global TextureManager under its
     * lock, so it is added at most once even if the wall grids load theirs at the same time.
     */
    public void showScaleArrows() {
        if (scaleArrows == null) {
            TextureManager tMan = TextureManager.getInstance();
            synchronized (tMan) {
                final String textureName = "scale_arrows";
                if (!tMan.containsTexture(textureName)) {
                    Bitmap bmp = UiUtils.decodeAndClose(activity.getResources().openRawResource(R.drawable.scale_arrows));
                    tMan.addTexture(textureName, createTexture(tMan, bmp));
                }
            }

            // Two triangles per quad, in order 0-1-2 and 1-3-2; polygons 2 and 3 form the shaft,
            // whose uvs updateGridMapping rewrites.
            int[] indices = new int[] {
                    0, 1, 2, 1, 3, 2,
                    4, 5, 6, 5, 7, 6,
                    8, 9, 10, 9, 11, 10 };

            // Built from gridVertices, so computeCorners must have filled them; the render hook
            // turns on blending while it draws.
            scaleArrows = new Object3D(gridVertices, gridUvs, indices, tMan.getTextureID("scale_arrows"));
            scaleArrows.setRenderHook(this);
            scaleArrows.b(1);
            scaleArrows.a(true, false);
            world.addObject(scaleArrows);

            // Recomputes the vertices and shaft uvs right after creation, so the mesh matches the
            // current endpoints.
            updateGridMapping();
        }
    }

    /**
     * Builds the double-arrow mesh around the segment: a width that grows with depth, a
     * perpendicular within the wall, arrowheads one width long at each end and the shaft between
     * them.
     */
    private void updateGridVertices() {
        SimpleVector ln = topPoint.calcSub(bottomPoint);

        SimpleVector midp = bottomPoint.calcAdd(topPoint);
        midp.scalarMul(.5f);

        // arrow width grows with the distance of the segment from the camera
        float z;
        // Linear up to depth 10, logarithmic beyond, meeting at 1 when |z| is 10. Example: |z| 5
        // gives 0.5, |z| 100 gives 2.
        if (Math.abs(midp.z) <= 10f)
            z = Math.abs(midp.z) / 10f * 1.0f;
        else
            z = (float) (1.0 * Math.log10(Math.abs(midp.z)));

        // Segment crossed with the wall normal lies in the wall, across the segment; half the
        // width on each side gives a total width of z.
        SimpleVector sideDirection = ln.calcCross(wallNormal).normalize();
        sideDirection.scalarMul(z / 2.0f);
        sideDirection.scalarMul(-1.0f);

        // Arrowhead length equals the width; the shaft runs between the points z units inside each
        // end.
        SimpleVector ln2 = topPoint.calcSub(bottomPoint).normalize();
        ln2.scalarMul(z);

        SimpleVector front_buttom = bottomPoint.calcAdd(ln2);
        SimpleVector front_top = topPoint.calcSub(ln2);

        SimpleVector inv = new SimpleVector(sideDirection);
        inv.scalarMul(-1.0f);

        SimpleVector ln_buttom_p = bottomPoint.calcAdd(sideDirection);
        SimpleVector ln_buttom_m = bottomPoint.calcAdd(inv);

        SimpleVector ln_top_p = topPoint.calcAdd(sideDirection);
        SimpleVector ln_top_m = topPoint.calcAdd(inv);

        SimpleVector ln_buttom_f_p = front_buttom.calcAdd(sideDirection);
        SimpleVector ln_buttom_f_m = front_buttom.calcAdd(inv);

        SimpleVector ln_top_f_p = front_top.calcAdd(sideDirection);
        SimpleVector ln_top_f_m = front_top.calcAdd(inv);

        // Vertices 0-3 hold the bottom arrowhead (bottom point and front_buttom, each plus and
        // minus the side offset), 4-7 the shaft (front_buttom to front_top) and 8-11 the top
        // arrowhead (front_top to top point); vertices 2 and 3 coincide with 4 and 5, and 6 and 7
        // with 8 and 9.
        gridVertices[0] = ln_buttom_p.x;
        gridVertices[1] = ln_buttom_p.y;
        gridVertices[2] = ln_buttom_p.z;
        gridVertices[3] = ln_buttom_m.x;
        gridVertices[4] = ln_buttom_m.y;
        gridVertices[5] = ln_buttom_m.z;
        gridVertices[6] = ln_buttom_f_p.x;
        gridVertices[7] = ln_buttom_f_p.y;
        gridVertices[8] = ln_buttom_f_p.z;
        gridVertices[9] = ln_buttom_f_m.x;
        gridVertices[10] = ln_buttom_f_m.y;
        gridVertices[11] = ln_buttom_f_m.z;
        gridVertices[12] = ln_buttom_f_p.x;
        gridVertices[13] = ln_buttom_f_p.y;
        gridVertices[14] = ln_buttom_f_p.z;
        gridVertices[15] = ln_buttom_f_m.x;
        gridVertices[16] = ln_buttom_f_m.y;
        gridVertices[17] = ln_buttom_f_m.z;
        gridVertices[18] = ln_top_f_p.x;
        gridVertices[19] = ln_top_f_p.y;
        gridVertices[20] = ln_top_f_p.z;
        gridVertices[21] = ln_top_f_m.x;
        gridVertices[22] = ln_top_f_m.y;
        gridVertices[23] = ln_top_f_m.z;
        gridVertices[24] = ln_top_f_p.x;
        gridVertices[25] = ln_top_f_p.y;
        gridVertices[26] = ln_top_f_p.z;
        gridVertices[27] = ln_top_f_m.x;
        gridVertices[28] = ln_top_f_m.y;
        gridVertices[29] = ln_top_f_m.z;
        gridVertices[30] = ln_top_p.x;
        gridVertices[31] = ln_top_p.y;
        gridVertices[32] = ln_top_p.z;
        gridVertices[33] = ln_top_m.x;
        gridVertices[34] = ln_top_m.y;
        gridVertices[35] = ln_top_m.z;

        // update uvs
        gridUvs[12] = gridUvs[14] = front_buttom.distance(front_top) / (z * 2f);

        // update points
        cubeCorners[0] = new SimpleVector(gridVertices[0], gridVertices[1], gridVertices[2]);
        // gridUvs 12 and 14, the u of the shaft's two far vertices, were just set to shaft length
        // divided by twice the width, e.g. length 6 with z 1 gives 3. cubeCorners now mirrors
        // gridVertices so the vertex controller and positionLabel see the same positions.
        cubeCorners[1] = new SimpleVector(gridVertices[3], gridVertices[4], gridVertices[5]);
        cubeCorners[2] = new SimpleVector(gridVertices[6], gridVertices[7], gridVertices[8]);
        cubeCorners[3] = new SimpleVector(gridVertices[9], gridVertices[10], gridVertices[11]);
        cubeCorners[4] = new SimpleVector(gridVertices[12], gridVertices[13], gridVertices[14]);
        cubeCorners[5] = new SimpleVector(gridVertices[15], gridVertices[16], gridVertices[17]);

        cubeCorners[6] = new SimpleVector(gridVertices[18], gridVertices[19], gridVertices[20]);
        cubeCorners[7] = new SimpleVector(gridVertices[21], gridVertices[22], gridVertices[23]);
        cubeCorners[8] = new SimpleVector(gridVertices[24], gridVertices[25], gridVertices[26]);
        cubeCorners[9] = new SimpleVector(gridVertices[27], gridVertices[28], gridVertices[29]);

        cubeCorners[10] = new SimpleVector(gridVertices[30], gridVertices[31], gridVertices[32]);
        cubeCorners[11] = new SimpleVector(gridVertices[33], gridVertices[34], gridVertices[35]);
    }

    /**
     * Recomputes the vertices, rewrites the shaft's uvs and moves the existing mesh to the new
     * positions without rebuilding the object; any exception is printed and the mesh keeps its
     * previous shape.
     */
    private void updateGridMapping() {
        try {
            updateGridVertices();

            // Polygon 2 uses vertices 4, 5, 6 and polygon 3 uses 5, 7, 6, hence the gridUvs pairs
            // taken for each.
            TextureInfo face2UVConfig = new TextureInfo(scaleArrows.getPolygonManager().getPolygonTexture(2), gridUvs[8], gridUvs[9], gridUvs[10],
                    gridUvs[11], gridUvs[12], gridUvs[13]);
            scaleArrows.getPolygonManager().setPolygonTexture(2, face2UVConfig);

            TextureInfo face3UVConfig = new TextureInfo(scaleArrows.getPolygonManager().getPolygonTexture(3), gridUvs[10], gridUvs[11], gridUvs[14],
                    gridUvs[15], gridUvs[12], gridUvs[13]);
            scaleArrows.getPolygonManager().setPolygonTexture(3, face3UVConfig);

            // A one-shot vertex controller is set, applied and removed, carrying the twelve
            // positions in mesh order.
            GridVertexController vertexController = new GridVertexController();
            vertexController.setVertices(new SimpleVector[] { cubeCorners[0], cubeCorners[1], cubeCorners[2],
                    cubeCorners[3], cubeCorners[4], cubeCorners[5], cubeCorners[6], cubeCorners[7], cubeCorners[8],
                    cubeCorners[9], cubeCorners[10], cubeCorners[11] });

            scaleArrows.getMesh().setVertexController(vertexController, true);
            scaleArrows.getMesh().applyVertexController();
            scaleArrows.getMesh().removeVertexController();

            // The object is touched after its vertices change so jPCT treats its geometry as
            // modified.
            scaleArrows.touch();// needed for rebuilding vertexController

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the five grids and four edge lines from the current back wall: the front grid is
     * the wall itself and each side grid joins one wall edge to that edge moved 200 units along
     * the wall normal.
     */
    private void updateWallLines(boolean redraw1) {
        SimpleVector ceilingNormal = new SimpleVector(cubeVertices[2]);
        ceilingNormal.sub(cubeVertices[3]);

        SimpleVector ln2 = new SimpleVector(cubeVertices[0]);
        ln2.sub(cubeVertices[3]);

        // Bottom edge crossed with the left edge gives the back wall's normal, scaled to 200
        // units.
        ceilingNormal = ceilingNormal.calcCross(ln2).normalize();
        ceilingNormal.scalarMul(200f);

        SimpleVector vtr = new SimpleVector(cubeVertices[2]);
        SimpleVector vtl = new SimpleVector(cubeVertices[3]);
        SimpleVector vbl = new SimpleVector(cubeVertices[0]);
        SimpleVector vbr = new SimpleVector(cubeVertices[1]);

        // Copies are passed, so moving them below doesn't touch cubeVertices.
        frontWallGrid = buildWallGrid(vbl, vbr, vtr, vtl, frontWallGrid);

        // The copies now form the far face of the box; all four side grids use them.
        vtr.add(ceilingNormal);
        vtl.add(ceilingNormal);
        vbl.add(ceilingNormal);
        vbr.add(ceilingNormal);

        // Top edge (corners 0 and 1) to its moved copy.
        ceilingGrid = buildWallGrid(vbr, cubeVertices[1], cubeVertices[0], vbl, ceilingGrid);

        // Right edge (corners 1 and 2) to its moved copy.
        rightWallGrid = buildWallGrid(cubeVertices[1], vbr, vtr, cubeVertices[2], rightWallGrid);

        // Bottom edge (corners 3 and 2) to its moved copy.
        floorGrid = buildWallGrid(cubeVertices[3], cubeVertices[2], vtr, vtl, floorGrid);

        // Left edge (corners 0 and 3) to its moved copy.
        leftWallGrid = buildWallGrid(vbl, cubeVertices[0], cubeVertices[3], vtl, leftWallGrid);

        leftEdgePoints = new SimpleVector[] { (cubeVertices[0]), (vbl) };
        rightEdgePoints = new SimpleVector[] { (cubeVertices[1]), (vbr) };
        topEdgePoints = new SimpleVector[] { (cubeVertices[2]), (vtr) };
        bottomEdgePoints = new SimpleVector[] { (cubeVertices[3]), (vtl) };

        // New polylines are built on a non-redraw call or when none exist; otherwise the existing
        // ones, already in the world, are moved in place.
        if (!redraw1 || leftEdgeLine == null) {
            leftEdgeLine = new Polyline(leftEdgePoints, lineColor);
            rightEdgeLine = new Polyline(rightEdgePoints, lineColor);
            topEdgeLine = new Polyline(topEdgePoints, lineColor);
            bottomEdgeLine = new Polyline(bottomEdgePoints, lineColor);

            leftEdgeLine.setWidth(5.0f);
            rightEdgeLine.setWidth(5.0f);
            topEdgeLine.setWidth(5.0f);
            bottomEdgeLine.setWidth(5.0f);
        } else {
            leftEdgeLine.update(leftEdgePoints);
            rightEdgeLine.update(rightEdgePoints);
            topEdgeLine.update(topEdgePoints);
            bottomEdgeLine.update(bottomEdgePoints);
        }
    }

    /**
     * Builds the wall grid, or updates it when it already exists.
     *
     * @param v0     the v0
     * @param v1     the v1
     * @param v2     the v2
     * @param v3     the v3
     * @param object the existing grid or null
     * @return the grid object
     */
    private Object3D buildWallGrid(SimpleVector v0, SimpleVector v1, SimpleVector v2, SimpleVector v3, Object3D object) {
        // The uv extent grows with each side's length, one unit per 10 scene units. Example: a 20
        // by 17 wall gives w 2 and h 1.7.
        float w = (v0.distance(v1)) / 10.0f;
        float h = (v0.distance(v3)) / 10.0f;

        // A new grid is created only when none is passed; every call then resets its uvs and
        // vertex positions.
        if (object == null) {
            TextureManager tMan = TextureManager.getInstance();
            synchronized (tMan) {
                final String textureName = "wall_grid";
                if (!tMan.containsTexture(textureName)) {
                    Bitmap bmp = UiUtils.decodeAndClose(activity.getResources().openRawResource(R.drawable.wall_grid));
                    tMan.addTexture(textureName, createTexture(tMan, bmp));
                }
            }
            float[] vertices = new float[] { v0.x,
                    v0.y, v0.z, v1.x,
                    v1.y, v1.z, v2.x,
                    v2.y, v2.z, v3.x,
                    v3.y, v3.z, };

            float[] uvs = new float[] {

                    0, 0, w, 0, w, h, 0, h };

            // Triangles 0-3-2 and 0-2-1 cover the quad v0, v1, v2, v3.
            int[] indices = new int[] {

                    0, 3, 2, 0, 2, 1 };

            object = new Object3D(vertices, uvs, indices, tMan.getTextureID("wall_grid"));

            object.setRenderHook(this);
            object.b(1);
            object.a(true, false);
            world.addObject(object);

        }

        // Polygon 0 uses vertices 0, 3, 2 and polygon 1 uses 0, 2, 1, so the uvs follow the
        // current w and h each call.
        TextureInfo face0UVConfig = new TextureInfo(object.getPolygonManager().getPolygonTexture(0), 0, 0, 0, h, w, h);
        object.getPolygonManager().setPolygonTexture(0, face0UVConfig);

        TextureInfo face1UVConfig = new TextureInfo(object.getPolygonManager().getPolygonTexture(1), 0, 0, w, h, w, 0);
        object.getPolygonManager().setPolygonTexture(1, face1UVConfig);

        // The positions go through a one-shot vertex controller even for a freshly built object.
        GridVertexController vertexController = new GridVertexController();
        vertexController.setVertices(new SimpleVector[] { v0, v1, v2, v3 });

        object.getMesh().setVertexController(vertexController, true);
        object.getMesh().applyVertexController();
        object.getMesh().removeVertexController();

        // Touched so jPCT treats the changed vertices as modified.
        object.touch();// needed for rebuilding vertexController

        return object;
    }

    private Texture createTexture(TextureManager textMan, Bitmap bimg) {
        // The bitmap is loaded with its alpha channel; the texture is clamped, compressed and
        // mipmapped.
        Texture texture = new Texture(bimg, true);

        texture.setClamping(true);
        texture.compress();
        texture.setMipmap(true);

        return texture;
    }

    /**
     * Midpoint of two vectors.
     *
     * @param vector the vector
     * @return the midpoint
     */
    private SimpleVector midpoint(SimpleVector vector, SimpleVector vector2) {
        // Example: (0, 0, 0) and (2, 4, 6) give (1, 2, 3).
        return interpolate(vector, vector2, 0.5f);
    }

    /**
     * Adds two vectors and scales the sum.
     *
     * @param vector1 the vector1
     * @param vector2 the vector2
     * @param f       the f
     * @return vector3
     */
    private SimpleVector interpolate(SimpleVector vector1, SimpleVector vector2, float f) {
        // The arguments are not changed; the result is a new vector.
        SimpleVector ln = new SimpleVector(vector1);
        ln.add(vector2);
        ln.scalarMul(f);
        return ln;
    }

    /**
     * Weighted point-Interpolate two vectors based on a weighted ratio 50/50 means the average
     *
     * @param vector1 the vector1
     * @param vector2 the vector2
     * @param weight1 the weight1
     * @param weight2 the weight2
     * @return vector3 weighted point
     */
    public SimpleVector weightedPoint(SimpleVector vector1, SimpleVector vector2, float weight1, float weight2) {
        // Computes (weight1·vector1 + weight2·vector2) / (weight1 + weight2). Example: (0, 0, 0)
        // and (3, 0, 0) with weights 2 and 1 give (1, 0, 0), a third of the way from the first
        // point.
        SimpleVector ln = new SimpleVector(vector1);
        SimpleVector ln2 = new SimpleVector(vector2);

        ln.scalarMul(weight1);
        ln2.scalarMul(weight2);

        ln.add(ln2);
        ln.scalarMul(1.0f / (weight1 + weight2));

        return ln;
    }

    /**
     * The following method will return all the handle points for different scaling sides
     *
     * @return the handle points
     */
    public HashMap<String, SimpleVector> getHandlePoints() {
        // Screen positions of the drag handles: c1 to c4 are the four corners, f1 and f2 the
        // midpoints of the left and right edges, fb the midpoint of the bottom edge. An entry is
        // null when its point is behind the camera.
        HashMap<String, SimpleVector> handlePoints = new HashMap<String, SimpleVector>();

        handlePoints.put("c1", Interact2D.project3D2D(world.getCamera(), frameBuffer, cubeVertices[0]));
        handlePoints.put("c2", Interact2D.project3D2D(world.getCamera(), frameBuffer, cubeVertices[1]));
        handlePoints.put("c3", Interact2D.project3D2D(world.getCamera(), frameBuffer, cubeVertices[2]));
        handlePoints.put("c4", Interact2D.project3D2D(world.getCamera(), frameBuffer, cubeVertices[3]));

        handlePoints.put("f1", Interact2D.project3D2D(world.getCamera(), frameBuffer, midpoint(cubeVertices[0], cubeVertices[3])));
        handlePoints.put("f2", Interact2D.project3D2D(world.getCamera(), frameBuffer, midpoint(cubeVertices[1], cubeVertices[2])));

        handlePoints.put("fb", Interact2D.project3D2D(world.getCamera(), frameBuffer, midpoint(cubeVertices[2], cubeVertices[3])));

        // el and er lie on the bottom-left and bottom-right edge lines, a third of the way from
        // the corner toward where that line reaches depth 0.
        SimpleVector leftEnd = clipToDepth(bottomEdgePoints[0], bottomEdgePoints[1], 0.0f);
        handlePoints.put("el", Interact2D.project3D2D(world.getCamera(), frameBuffer,
                weightedPoint(bottomEdgePoints[0], leftEnd, 2.0f, 1.0f)));

        SimpleVector rightEnd = clipToDepth(topEdgePoints[0], topEdgePoints[1], 0.0f);
        handlePoints.put("er", Interact2D.project3D2D(world.getCamera(), frameBuffer,
                weightedPoint(topEdgePoints[0], rightEnd, 2.0f, 1.0f)));

        return handlePoints;
    }

    /**
     * Rotate the cube around a visible bottom corner or the given handle.
     *
     * @param angle the angle
     */
    public void rotateCube(float angle, String position) {
        // The angle accumulates in cubeAngle, while the corners rotate by just this step.
        cubeAngle += angle;
        Logger.debug("SCENE", "cube angle:" + cubeAngle);

        SimpleVector pivot = new SimpleVector(0, 0, 0);

        // Visibility is tested against the display metrics here, not screenSize.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // With no handle the pivot is bottom-left (3) when its cached scanned position is on
        // screen, else bottom-right (2), else the origin; f1 pivots on corner 3 and f2 on corner
        // 2, and any other handle uses the origin.
        if ("".equals(position)) {
            SimpleVector v = Interact2D.project3D2D(world.getCamera(), frameBuffer, AppCache.getCubeVertices()[3]);
            if (v == null || (v.x < 0 || v.y < 0) || v.x >= width || v.y >= height) {
                v = Interact2D.project3D2D(world.getCamera(), frameBuffer, AppCache.getCubeVertices()[2]);
                if (v == null || (v.x < 0 || v.y < 0) || v.x >= width || v.y >= height) {
                    pivot = new SimpleVector(0, 0, 0);
                } else
                    pivot = new SimpleVector(cubeVertices[2]);
            } else
                pivot = new SimpleVector(cubeVertices[3]);
        } else if ("f1".equals(position)) {
            if (cubeVertices[3] != null)
                pivot = new SimpleVector(cubeVertices[3]);
        } else if ("f2".equals(position)) {
            if (cubeVertices[2] != null)
                pivot = new SimpleVector(cubeVertices[2]);
        }

        // Each vertex is moved so the pivot becomes the origin, yawed by -angle about y, then
        // moved back, which turns the wall about a vertical axis through the pivot. All five
        // entries rotate, the closing copy included.
        SimpleVector ln2 = new SimpleVector(pivot);
        ln2.scalarMul(-1.0f);

        for (SimpleVector vertex : cubeVertices) {
            vertex.add(ln2);
            vertex.rotateY(-angle);
            vertex.add(pivot);
        }

        redraw();
    }

    /**
     * Redraw.
     */
    public void redraw() {
        // The lines are built on the first redraw; every redraw then updates the outline, grids
        // and edge lines in place.
        if (cubeOutline == null) {
            buildLines();
        }

        updateOutline(true);
        updateWallLines(true);
        refreshActivity();

        Logger.debug("SCENE", "redraw started");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ServerApi.getInstance().dismissProgressDialog();

                // The activity's firstRedraw flag is cleared on the UI thread after onFirstRedraw
                // runs, so that callback fires once.
                if (activity instanceof AnalyzeActivity && ((AnalyzeActivity) activity).firstRedraw) {
                    ((AnalyzeActivity) activity).onFirstRedraw();
                    ((AnalyzeActivity) activity).firstRedraw = false;
                }
            }
        });
        // Each side posts its own UI update for the edge hints.
        updateHintVisibility(1);
        updateHintVisibility(2);
        updateHintVisibility(3);
        updateHintVisibility(4);
    }

    /**
     * Returns the point of the line through v1 and v2 at the given depth (z).
     */
    private SimpleVector clipToDepth(SimpleVector v1, SimpleVector v2, float depth) {
        // Returns v1 itself when it already lies at the depth and v2 itself when that does;
        // otherwise x is interpolated linearly while y is kept from v1, and when both z values
        // match the origin is returned. Example: (0, 5, 10) and (4, 5, 20) at depth 0 give (-4, 5,
        // 0).
        if (v1.z != depth) {
            if (v2.z == depth) {
                v1 = v2;
            } else {
                float w = v2.z - v1.z;
                float xx = v2.x - v1.x;

                if (w != 0) {
                    float x = v1.x + (xx * (depth - v1.z) / w);
                    v1 = new SimpleVector(x, v1.y, depth);
                } else {
                    v1 = new SimpleVector(0, 0, 0);
                }
            }
        }

        return v1;
    }

    /**
     * Casts a ray through the pixel, using points at depths 10 and 10000 shifted by the camera
     * position, and intersects it with the plane through plPoint with normal plNorm.
     */
    private SimpleVector pickPlanePoint(float x, float y, SimpleVector plPoint, SimpleVector plNorm) {
        SimpleVector pos = world.getCamera().getPosition();

        SimpleVector close = Interact2D.reproject2D3DWS(world.getCamera(), frameBuffer, (int) x, (int) y, 10f).calcAdd(pos);

        SimpleVector far = Interact2D.reproject2D3DWS(world.getCamera(), frameBuffer, (int) x, (int) y, 10000f).calcAdd(pos);

        if (far == null || close == null)
            return null;

        far = linePlaneIntersection(close, far, plPoint, plNorm);

        return far;
    }

    /**
     * Intersects the infinite line through lv1 and lv2 with a plane. With a unit normal,
     * directions within about 5.7 degrees of the plane count as parallel; otherwise the distance
     * along the line is ((plPoint - lv1)·n)/(dir·n). Example: lv1 (0,0,0), lv2 (0,0,10), plane
     * point (0,0,5), normal (0,0,1) gives 5 and the point (0,0,5).
     */
    private SimpleVector linePlaneIntersection(SimpleVector lv1, SimpleVector lv2, SimpleVector plPoint, SimpleVector plNorm) {
        SimpleVector ln2 = lv2.calcSub(lv1).normalize();

        if (Math.abs(ln2.calcDot(plNorm)) < epsilon) {
            // line parallel to the plane: keep lv1 only if it lies on the plane
            if (Math.abs(plNorm.calcDot(lv1.calcSub(plPoint))) < epsilon) {
                return lv1;
            } else {
                // Off-plane parallel lines yield the origin.
                lv1 = new SimpleVector(0, 0, 0);
            }
        } else {
            float sd = plPoint.calcSub(lv1).calcDot(plNorm) / ln2.calcDot(plNorm);

            ln2.scalarMul(sd);

            lv1 = lv1.calcAdd(ln2);
        }

        return lv1;
    }

    /**
     * Places a label view on the projected measured segment and rotates it along the segment.
     */
    @SuppressLint("NewApi")
    public void positionLabel(final View view) {
        // Anchors are the averages of the bottom arrowhead (corners 0 to 3) and the top arrowhead
        // (corners 8 to 11); when a projection is null the raw endpoint is projected instead. Any
        // exception, including both projections failing, is printed and the view stays where it
        // was.
        try {
            SimpleVector p = new SimpleVector();
            SimpleVector ln, lt;

            if (cubeCorners != null) {
                ln = cubeCorners[0].calcAdd(cubeCorners[1]).calcAdd(cubeCorners[2]).calcAdd(cubeCorners[3]);
                ln.scalarMul(0.25f); // divide 4 to average all vertices

                lt = cubeCorners[8].calcAdd(cubeCorners[9]).calcAdd(cubeCorners[10]).calcAdd(cubeCorners[11]);
                lt.scalarMul(0.25f); // divide 4 to average all vertices
            } else {
                ln = bottomPoint;
                lt = topPoint;
            }

            SimpleVector bottom = Interact2D.project3D2D(world.getCamera(), frameBuffer, ln);
            SimpleVector top = Interact2D.project3D2D(world.getCamera(), frameBuffer, lt);

            if (bottom == null)
                bottom = Interact2D.project3D2D(world.getCamera(), frameBuffer, bottomPoint);
            if (top == null)
                top = Interact2D.project3D2D(world.getCamera(), frameBuffer, topPoint);

            bottom.z = 0;
            top.z = 0;

            // Top and bottom labels sit on their anchors; the middle label sits halfway between
            // them, takes at least 70% of their screen distance as its width, and carries
            // dimensionText to the same point.
            if ("top".equals(view.getTag())) {
                p.set(top);
            }
            if ("middle".equals(view.getTag())) {
                SimpleVector ln1 = topPoint.calcAdd(bottomPoint);

                ln1.scalarMul(0.5f);
                Interact2D.project3D2D(world.getCamera(), frameBuffer, ln1);

                p = bottom.calcAdd(top);
                p.scalarMul(.5f);
                int w = (int) (bottom.distance(top) * 0.7);
                middleLabel.setMinimumWidth(w);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = (int) p.x;
                    params.topMargin = (int) p.y;
                    dimensionText.setLayoutParams(params);
                } else {
                    dimensionText.setX(p.x);
                    dimensionText.setY(p.y);
                }
            }
            if ("bottom".equals(view.getTag())) {
                p.set(bottom);
            }

            // Before Honeycomb views are placed through layout margins, later through setX and
            // setY; both centre the view on p.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) (p.x - view.getWidth() / 2f);
                params.topMargin = (int) (p.y - view.getHeight() / 2f);

                view.setLayoutParams(params);
            } else {
                view.setX(p.x - view.getWidth() / 2f);
                view.setY(p.y - view.getHeight() / 2f);
            }

            // rotate hint
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // calcAngle gives an unsigned angle, so the sign is chosen from which end is
                // higher on screen. Example: top directly above bottom gives 90 degrees, negated
                // to -90.
                SimpleVector ln1 = top.calcSub(bottom);
                SimpleVector xAxis = new SimpleVector(1, 0, 0);

                float angle = (float) Math.toDegrees(-ln1.calcAngle(xAxis));

                if (bottom.y < top.y) {
                    angle = -angle;
                }

                view.setRotation(angle);
                dimensionText.setRotation(angle);
            }

            view.postInvalidate();
            dimensionText.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the measured segment on the walls following a drag of one of the labels.
     */
    public void moveWall(float x, float y, float touchX, float touchY, View view, double distance) {
        // The first call only places the segment; later calls move it.
        if (currentWall == WallSide.WallNone) {
            computeCorners();
            return;
        }

        SimpleVector touchBase;

        // The drag plane passes through the dragged end, or through the middle of the segment for
        // the middle label.
        if ("top".equals(view.getTag())) {
            touchBase = topPoint;
        } else if ("bottom".equals(view.getTag())) {
            touchBase = bottomPoint;
        } else {
            touchBase = bottomPoint.calcAdd(topPoint);
            touchBase.scalarMul(0.5f);
        }

        // The drag offset is the finger's hit on the current wall plane minus that base point.
        SimpleVector touchMove = pickPlanePoint(x, y, touchBase, wallNormal);

        SimpleVector ln2 = null;
        if (touchMove != null) {
            ln2 = touchMove.calcSub(touchBase);
        } else {
            // Without a hit, the offset is built from the raw touch deltas: 0.05 per unit along
            // the wall horizontally and 0.05 per unit in y. Example: touchX 20 and touchY -10 give
            // 1 unit sideways and -0.5 in y.
            ln2 = new SimpleVector(0f, -1f, 0).calcCross(wallNormal).normalize();
            ln2.scalarMul(.05f * touchX);
            ln2 = new SimpleVector(0f, .05f * touchY, 0f).calcAdd(ln2);
        }

        SimpleVector bottomScreen = Interact2D.project3D2D(world.getCamera(), frameBuffer, bottomPoint);
        SimpleVector topScreen = Interact2D.project3D2D(world.getCamera(), frameBuffer, topPoint);
        // Nothing moves if either end is behind the camera.
        if (bottomScreen == null || topScreen == null)
            return;

        bottomScreen.z = 0;
        topScreen.z = 0;

        // Moving one end: the grid under the finger decides the target wall; when leaving the
        // front wall toward the floor or ceiling only horizontal motion is kept, toward a side
        // wall only vertical motion, and the wall is then checked again by geometry.
        if ("top".equals(view.getTag()) || "bottom".equals(view.getTag())) {

            SimpleVector t;
            SimpleVector t2;

            if ("top".equals(view.getTag())) {
                t = topPoint;
                t2 = bottomPoint;
            } else {
                t = bottomPoint;
                t2 = topPoint;
            }

            WallSide wall = findWallSide(t.calcAdd(ln2), null, null, currentWall, x, y);

            if (currentWall != wall && currentWall == WallSide.WallFront) {
                if (wall == WallSide.WallCeilling || wall == WallSide.WallFloor) {
                    ln2.y = 0;
                } else {
                    ln2.x = ln2.z = 0;
                }
                wall = findWallSide(t.calcAdd(ln2), null, null, currentWall, -1, -1);
            }

            // New and current lengths are scaled by 0.15 times distance; size is the current
            // on-screen length in pixels.
            double dblDist = t.calcAdd(ln2).distance(t2) * 0.15f * distance;
            double bottomDist = bottomPoint.distance(topPoint) * 0.15f * distance;
            float size = bottomScreen.distance(topScreen);

            // short segments may only grow, long ones may only shrink
            if (currentWall == wall && (size >= 100.0f || bottomDist < dblDist)
                    && (dblDist <= 19.99 || bottomDist > dblDist)) {
                t.add(ln2);
            }
        }

        // Moving the whole segment: both shifted ends are classified by geometry, which also fills
        // the wall point and normal of a new wall, and the finger's wall by picking.
        if ("middle".equals(view.getTag())) {
            bottomPoint.calcAdd(topPoint).scalarMul(0.5f);

            SimpleVector normal1 = new SimpleVector();
            SimpleVector normal2 = new SimpleVector();
            SimpleVector far = new SimpleVector();
            SimpleVector far2 = new SimpleVector();

            WallSide wall1 = findWallSide(bottomPoint.calcAdd(ln2), far, normal1, currentWall, -1, -1);
            WallSide wall2 = findWallSide(topPoint.calcAdd(ln2), far2, normal2, currentWall, -1, -1);
            WallSide wall = findWallSide(touchMove, null, null, currentWall, x, y);

            SimpleVector bVec = Interact2D.project3D2D(world.getCamera(), frameBuffer, bottomPoint.calcAdd(ln2));
            SimpleVector tVec = Interact2D.project3D2D(world.getCamera(), frameBuffer, topPoint.calcAdd(ln2));
            int sw = screenSize.x;
            int sh = screenSize.y;
            if (bVec == null || tVec == null)
                return;

            // Leaving the screen vertically drops the y part of the move; leaving it horizontally
            // cancels the move.
            if (bVec.y < 0 || bVec.y > sh || tVec.y < 0 || tVec.y > sh) // check if going out of screen vertically
            {
                ln2.y = 0;
            }
            if (bVec.x < 0 || bVec.x > sw || tVec.x < 0 || tVec.x > sw) // check if going out of screen horizontally
            {
                return;
            }

            // Both ends still on the current wall: shift them together.
            if (wall1 == currentWall && wall2 == currentWall) {
                bottomPoint.add(ln2);
                topPoint.add(ln2);
            } else {
                bottomScreen.calcAdd(topScreen).scalarMul(0.5f);

                // The bottom end entering another upright wall switches the segment to that wall
                // and its normal.
                if (wall1 != currentWall && wall1 != WallSide.WallFloor && wall1 != WallSide.WallCeilling) {
                    currentWall = wall1;
                    wallNormal = normal1;
                } else {
                    // Otherwise, when the top end stays on this wall, floor or ceiling and the
                    // finger is on an upright wall, the segment slides horizontally and each end
                    // is set by where the segment's line crosses the top or bottom screen-edge
                    // plane.
                    if (wall2 == currentWall || wall2 == WallSide.WallFloor || wall2 == WallSide.WallCeilling) {
                        if (wall == WallSide.WallLeft || wall == WallSide.WallRight || wall == WallSide.WallFront) {
                            SimpleVector topIntersect = findWallHit(bottomPoint, topPoint, 1);
                            WallSide topWall = findWallSide(topIntersect, null, null, currentWall, -1, -1);

                            SimpleVector buttomIntersect = findWallHit(bottomPoint, topPoint, 2);
                            WallSide bottomWall = findWallSide(buttomIntersect, null, null, currentWall, -1, -1);

                            ln2.y = 0;

                            bottomPoint.add(ln2);
                            topPoint.add(ln2);

                            // A crossing on the ceiling mirrors the top end to the far side of the
                            // crossing in y; a crossing on the front wall snaps it onto the
                            // crossing.
                            if (topWall == WallSide.WallCeilling)
                                topPoint.y = Math.abs(topIntersect.y - topPoint.y) + topIntersect.y;
                            else if (topWall == WallSide.WallFront)
                                topPoint.y = topIntersect.y;

                            if (bottomWall == WallSide.WallFloor)
                                bottomPoint.y = buttomIntersect.y - Math.abs(buttomIntersect.y - bottomPoint.y);
                            else if (bottomWall == WallSide.WallFront)
                                bottomPoint.y = buttomIntersect.y;
                        }

                        // This path refreshes the mesh and labels itself and returns.
                        updateGridMapping();

                        positionLabel(bottomLabel);
                        positionLabel(middleLabel);
                        positionLabel(topLabel);
                        return;
                    }
                    // The top end entered an upright wall, so the segment switches to that wall,
                    // its normal and its anchor point.
                    currentWall = wall2;
                    wallNormal = normal2;
                    far = far2;
                }

                // The segment is rebuilt at the new wall's anchor with the same offsets as
                // computeCorners.
                bottomPoint = far.calcAdd(new SimpleVector(0, (float) -(minGap * .01), 0));
                topPoint = far.calcAdd(new SimpleVector(0, (float) -(minGap * 1), 0));
            }
        }

        // The arrow mesh and labels follow every change made above.
        updateGridMapping();

        positionLabel(bottomLabel);
        positionLabel(middleLabel);
        positionLabel(topLabel);

    }

    /**
     * Finds the wall the point lies on, by picking at screen coordinates when given, otherwise by
     * comparing the point with the cached cube planes. Fills the wall point and normal when passed.
     */
    private WallSide findWallSide(SimpleVector v, SimpleVector wallPoint, SimpleVector normal, WallSide wallSide,
                                  float x, float y) {
        // The geometric test uses the scanned corners cached in AppCache, not the dragged
        // cubeVertices.
        SimpleVector pp = new SimpleVector(AppCache.getCubeVertices()[0]);
        SimpleVector p1 = new SimpleVector(AppCache.getCubeVertices()[1]);
        SimpleVector p3 = new SimpleVector(AppCache.getCubeVertices()[2]);

        // baseAxis runs along the top edge from corner 0 to 1, vAxis is up in jPCT's y-down frame
        // and zAxis is normal to the wall.
        SimpleVector baseAxis = p1.calcSub(pp).normalize();
        SimpleVector crossAxis = new SimpleVector(baseAxis);
        crossAxis.scalarMul(-1);

        SimpleVector vAxis = new SimpleVector(0f, -1f, 0);
        SimpleVector vAxis_I = new SimpleVector(0f, 1f, 0);

        SimpleVector zAxis = baseAxis.calcCross(vAxis).normalize();
        // Signed distances of v: z from the wall plane, d inside the right edge, d2 inside the
        // left edge, d3 below the top edge and d4 above the bottom edge (jPCT y grows downward). A
        // value under epsilon means v has crossed that boundary.
        float z = zAxis.calcDot((v.calcSub(pp)));
        float d = crossAxis.calcDot((v.calcSub(p1)));
        float d2 = baseAxis.calcDot((v.calcSub(pp)));
        float d3 = vAxis_I.calcDot((v.calcSub(pp)));
        float d4 = vAxis.calcDot((v.calcSub(p3)));

        WallSide wall = WallSide.WallNone;

        if (x < 0 || y < 0) // if coordinates not found
        {
            // From the front wall, the left, right, floor and ceiling boundaries are checked in
            // that order. Example: d2 = -1 gives WallLeft.
            switch (currentWall) {
                case WallFront:
                    if (d2 < epsilon) {
                        wall = WallSide.WallLeft;
                    } else if (d < epsilon) {
                        wall = WallSide.WallRight;
                    } else if (d4 < epsilon) {
                        wall = WallSide.WallFloor;
                    } else if (d3 < epsilon) {
                        wall = WallSide.WallCeilling;
                    } else {
                        wall = WallSide.WallFront;
                    }
                    break;
                // From a side wall, crossing back through the wall plane returns to the front
                // before floor and ceiling are checked.
                case WallLeft:
                    if (z < epsilon) {
                        wall = WallSide.WallFront;
                    } else if (d4 < epsilon) {
                        wall = WallSide.WallFloor;
                    } else if (d3 < epsilon) {
                        wall = WallSide.WallCeilling;
                    } else {
                        wall = WallSide.WallLeft;
                    }
                    break;
                case WallRight:
                    if (z < epsilon) {
                        wall = WallSide.WallFront;
                    } else if (d4 < epsilon) {
                        wall = WallSide.WallFloor;
                    } else if (d3 < epsilon) {
                        wall = WallSide.WallCeilling;
                    } else {
                        wall = WallSide.WallRight;
                    }
                    break;
                // From the ceiling or floor, the wall plane is tested first, then the left and
                // right boundaries.
                case WallCeilling:
                    if (z < epsilon) {
                        wall = WallSide.WallFront;
                    } else if (d2 < epsilon) {
                        wall = WallSide.WallLeft;
                    } else if (d < epsilon) {
                        wall = WallSide.WallRight;
                    } else {
                        wall = WallSide.WallFloor;
                    }
                    break;
                case WallFloor:
                    if (z < epsilon) {
                        wall = WallSide.WallFront;
                    } else if (d2 < epsilon) {
                        wall = WallSide.WallLeft;
                    } else if (d < epsilon) {
                        wall = WallSide.WallRight;
                    } else {
                        wall = WallSide.WallCeilling;
                    }
                    break;
                default:
                    break;
            }
        } else // coordinates are found, wall can be any
        {
            // Picking branch: the ray through the pixel hits the nearest object within 10000
            // units, and the result's second element is that object, compared by reference to the
            // five grids; any other hit, or none, leaves WallNone.
            SimpleVector ray = Interact2D.reproject2D3DWS(world.getCamera(), getFrameBuffer(), (int) x, (int) y).normalize();
            SimpleVector cam = world.getCamera().getPosition();

            Object[] tuple = world.calcMinDistanceAndObject3D(cam, ray, 10000);

            if (tuple[1] != null) {
                if (tuple[1] == getFrontWallGrid()) {
                    wall = WallSide.WallFront;
                } else if (tuple[1] == getCeilingGrid()) {
                    wall = WallSide.WallCeilling;
                } else if (tuple[1] == getRightWallGrid()) {
                    wall = WallSide.WallRight;
                } else if (tuple[1] == getFloorGrid()) {
                    wall = WallSide.WallFloor;
                } else if (tuple[1] == getLeftWallGrid()) {
                    wall = WallSide.WallLeft;
                }
            }
        }

        if (currentWall != wall) {

        }

        // Output vectors are filled only when passed: front returns zAxis as the normal, left
        // baseAxis, right crossAxis, ceiling (0, 1, 0) and floor (0, -1, 0).
        switch (wall) {
            case WallFront:
                // Returning to the front sets the anchor 2 units inward from the bottom corner on
                // the side it came from; from other walls the point is left unchanged.
                if (wallPoint != null) {
                    SimpleVector ln = new SimpleVector(baseAxis);
                    ln.scalarMul(2.0f);
                    if (currentWall == WallSide.WallLeft) {
                        wallPoint.set(cubeVertices[3].calcAdd(ln));
                    } else if (currentWall == WallSide.WallRight) {
                        wallPoint.set(cubeVertices[2].calcSub(ln));
                    }
                }
                if (normal != null)
                    normal.set(zAxis);

                break;
            case WallLeft:
                // Side-wall anchors sit 2 units from the nearer bottom corner along the wall
                // normal.
                if (wallPoint != null) {
                    SimpleVector ln = new SimpleVector(zAxis);
                    ln.scalarMul(2.0f);
                    wallPoint.set(cubeVertices[3].calcAdd(ln));
                }
                if (normal != null)
                    normal.set(baseAxis);
                break;
            case WallRight:
                if (wallPoint != null) {
                    SimpleVector ln = new SimpleVector(zAxis);
                    ln.scalarMul(2.0f);
                    wallPoint.set(cubeVertices[2].calcAdd(ln));
                }
                if (normal != null)
                    normal.set(crossAxis);

                break;
            case WallCeilling:
                if (normal != null)
                    normal.set(vAxis_I);
                break;
            case WallFloor:
                if (normal != null)
                    normal.set(vAxis);
                break;
            default:
                break;
        }

        return wall;
    }

    /**
     * Moves the cube side belonging to the dragged handle.
     */
    public void dragCube(float x, float y, float dx, float dy, String handle) {
        // Only one step runs at a time, and moves over 15 px on either axis are ignored as jumps;
        // each early return sets dragEnabled back to true.
        try {
            if (!(Math.abs(dx) > 15.0f) && !(Math.abs(dy) > 15.0f) && dragEnabled) {
                dragEnabled = false;
                HashMap<String, SimpleVector> handlePoints = getHandlePoints();
                if (handlePoints != null && handle != null) {
                    if (handle.equals("c1") || handle.equals("c2")) {
                        updateHintVisibility(2);
                        // Top-edge handles move corners 0, 1 and the closing copy in y; once the
                        // height drops below analyze_min_box, a downward drag (dy > 0) is refused.
                        if (Math.abs(Math.abs(cubeVertices[0].y - cubeVertices[2].y))
                                < (int) activity.getResources().getDimension(R.dimen.analyze_min_box)
                                && dy > 0) {
                            dragEnabled = true;
                            return;
                        }
                        // The screen delta is divided by the integer sensitivity dimension; if
                        // that were 4, dy 8 would move the edge 2 units.
                        cubeVertices[0].y += dy / (int) activity.getResources()
                                .getDimension(R.dimen.analyze_drag_sensitivy);
                        cubeVertices[1].y += dy / (int) activity.getResources()
                                .getDimension(R.dimen.analyze_drag_sensitivy);
                        cubeVertices[4].y += dy / (int) activity.getResources()
                                .getDimension(R.dimen.analyze_drag_sensitivy);
                    }
                    if (handle.equals("c3") || handle.equals("c4")) {
                        updateHintVisibility(4);
                        if (Math.abs(Math.abs(cubeVertices[0].y - cubeVertices[2].y))
                                < (int) activity.getResources().getDimension(R.dimen.analyze_min_box)
                                && dy < 0) {
                            dragEnabled = true;
                            return;
                        }
                        // Bottom-edge handles move corners 2 and 3, and an upward drag is refused
                        // once the box is at its minimum height.
                        cubeVertices[2].y += dy / (int) activity.getResources()
                                .getDimension(R.dimen.analyze_drag_sensitivy);
                        cubeVertices[3].y += dy / (int) activity.getResources()
                                .getDimension(R.dimen.analyze_drag_sensitivy);
                    }
                    // Left-edge handles slide corners 0, 3 and the closing copy along the wall's
                    // width; a rightward drag is refused at minimum width.
                    if (handle.equals("f1") || handle.equals("el")) {
                        updateHintVisibility(1);
                        if (Math.abs(Math.abs(cubeVertices[0].x - cubeVertices[1].x))
                                < (int) activity.getResources().getDimension(R.dimen.analyze_min_box)
                                && dx > 0) {
                            dragEnabled = true;
                            return;
                        }
                        // The drag is projected onto the on-screen perpendicular of the el-to-c1
                        // direction. Example: c1 straight above el and dx 6 give amount -6, and
                        // the left edge moves right by 6 over the sensitivity.
                        SimpleVector edgeHandle = handlePoints.get("el");
                        SimpleVector cornerHandle = handlePoints.get("c1");
                        if (edgeHandle == null || cornerHandle == null) {
                            dragEnabled = true;
                            return;
                        }
                        SimpleVector handleDir = new SimpleVector(cornerHandle);
                        handleDir.sub(edgeHandle);
                        SimpleVector handleUnit = handleDir.normalize();
                        // drag component perpendicular to the handle on screen
                        float amount = new SimpleVector(handleUnit.y, -handleUnit.x, 0.0f)
                                .calcDot(new SimpleVector(dx, dy, 0.0f));
                        SimpleVector planeNormal = projectToPlane(cubeVertices[0], cubeVertices[1], cubeVertices[2]);
                        new SimpleVector(cubeVertices[3]).add(planeNormal);
                        SimpleVector widthDir = new SimpleVector(cubeVertices[1]);
                        widthDir.sub(cubeVertices[0]);
                        SimpleVector widthUnit = widthDir.normalize();
                        dx /= (float) (int) activity.getResources()
                                .getDimension(R.dimen.analyze_drag_sensitivy);
                        widthUnit.scalarMul(-amount / (int) activity.getResources()
                                .getDimension(R.dimen.analyze_drag_sensitivy));
                        cubeVertices[0].add(widthUnit);
                        cubeVertices[3].add(widthUnit);
                        cubeVertices[4].add(widthUnit);
                    }
                    if (handle.equals("f2") || handle.equals("er")) {
                        updateHintVisibility(3);
                        if (Math.abs(Math.abs(cubeVertices[0].x - cubeVertices[1].x))
                                < (int) activity.getResources().getDimension(R.dimen.analyze_min_box)
                                && dx < 0) {
                            dragEnabled = true;
                            return;
                        }
                        // Right-edge handles move corners 1 and 2 the same way, with the width
                        // direction reversed so the edge still follows the finger.
                        SimpleVector edgeHandle = handlePoints.get("er");
                        SimpleVector cornerHandle = handlePoints.get("c2");
                        if (edgeHandle == null || cornerHandle == null) {
                            dragEnabled = true;
                            return;
                        }
                        SimpleVector handleDir = new SimpleVector(cornerHandle);
                        handleDir.sub(edgeHandle);
                        SimpleVector handleUnit = handleDir.normalize();
                        float amount = new SimpleVector(handleUnit.y, -handleUnit.x, 0.0f)
                                .calcDot(new SimpleVector(dx, dy, 0.0f));
                        SimpleVector planeNormal = projectToPlane(cubeVertices[0], cubeVertices[1], cubeVertices[2]);
                        new SimpleVector(cubeVertices[2]).add(planeNormal);
                        SimpleVector widthDir = new SimpleVector(cubeVertices[0]);
                        widthDir.sub(cubeVertices[1]);
                        SimpleVector widthUnit = widthDir.normalize();
                        dx /= (float) (int) activity.getResources()
                                .getDimension(R.dimen.analyze_drag_sensitivy);
                        widthUnit.scalarMul(amount / (int) activity.getResources()
                                .getDimension(R.dimen.analyze_drag_sensitivy));
                        cubeVertices[1].add(widthUnit);
                        cubeVertices[2].add(widthUnit);
                    }
                    // The bottom-edge handle moves the whole wall along its normal; it is refused
                    // while the box already fills the screen and dy is positive.
                    if (handle.equals("fb")) {
                        if (isCubeAtScreenEdge(handlePoints, dy)) {
                            dragEnabled = true;
                            return;
                        }
                        updateHintVisibility(1);
                        updateHintVisibility(2);
                        updateHintVisibility(3);
                        updateHintVisibility(4);
                        SimpleVector leftCorner = handlePoints.get("c1");
                        SimpleVector rightCorner = handlePoints.get("c2");
                        SimpleVector handleDir = new SimpleVector(rightCorner);
                        handleDir.sub(leftCorner);
                        SimpleVector handleUnit = handleDir.normalize();
                        // With c1 and c2 level on screen, the perpendicular picks out -dy, so the
                        // depth step is dy over the sensitivity.
                        float amount = new SimpleVector(handleUnit.y, -handleUnit.x, 0.0f)
                                .calcDot(new SimpleVector(dx, dy, 0.0f));
                        SimpleVector planeNormal = projectToPlane(cubeVertices[0], cubeVertices[1], cubeVertices[2]);
                        planeNormal.scalarMul(-amount / (int) activity.getResources()
                                .getDimension(R.dimen.analyze_drag_sensitivy));
                        for (SimpleVector vertex : cubeVertices) {
                            vertex.add(planeNormal);
                        }
                    }
                    // One redraw per accepted step, then the next step may begin.
                    redraw();
                    dragEnabled = true;
                }
            }
        } catch (Exception e) {
            // A failure still re-enables dragging so gestures aren't blocked.
            e.printStackTrace();
            dragEnabled = true;
        }
    }

    /**
     * Whether the cube already fills the screen horizontally or vertically while being pushed further.
     */
    private boolean isCubeAtScreenEdge(HashMap<String, SimpleVector> handlePoints, float dy) {
        // True only for a downward drag (dy > 0) while all four corners are within
        // cube_dist_from_screen of the left and right borders (c1 and c4 left, c2 and c3 right),
        // or of the top and bottom borders (c1 and c2 top, c3 and c4 bottom).
        return (handlePoints.get("c1").x - 0
                < (int) activity.getResources().getDimension(R.dimen.cube_dist_from_screen)
                && screenSize.x - handlePoints.get("c2").x
                < (int) activity.getResources().getDimension(R.dimen.cube_dist_from_screen)
                && screenSize.x - handlePoints.get("c3").x
                < (int) activity.getResources().getDimension(R.dimen.cube_dist_from_screen)
                && handlePoints.get("c4").x - 0
                < (int) activity.getResources().getDimension(R.dimen.cube_dist_from_screen)
                || handlePoints.get("c1").y - 0
                < (int) activity.getResources().getDimension(R.dimen.cube_dist_from_screen)
                && handlePoints.get("c2").y - 0
                < (int) activity.getResources().getDimension(R.dimen.cube_dist_from_screen)
                && screenSize.y - handlePoints.get("c3").y
                < (int) activity.getResources().getDimension(R.dimen.cube_dist_from_screen)
                && screenSize.y - handlePoints.get("c4").y
                < (int) activity.getResources().getDimension(R.dimen.cube_dist_from_screen))
                && dy > 0;
    }

    /**
     * Shows the edge hint of the given side when the cube comes close to that screen edge.
     */
    private void updateHintVisibility(int side) {
        // Side 1 checks corner 0 against the left border, 2 corner 0 against the top, 3 corner 1
        // against the right and 4 corner 2 against the bottom; a near side shows its edge hint,
        // and sides 1 and 3 also hide their handle.
        switch (side) {
            case 1: {
                SimpleVector v = null;
                if (cubeVertices != null && cubeVertices[0] != null) {
                    v = Interact2D.project3D2D(world.getCamera(), frameBuffer, cubeVertices[0]);
                }
                if (v != null && v.x
                        < (int) activity.getResources().getDimension(R.dimen.cube_dist_from_screen)) {
                    ((AnalyzeActivity) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((AnalyzeActivity) activity).edgeHints.get(0).setVisibility(View.VISIBLE);
                            ((AnalyzeActivity) activity).setHandleVisibility(0, View.INVISIBLE);
                        }
                    });
                    break;
                }
                ((AnalyzeActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AnalyzeActivity) activity).edgeHints.get(0).setVisibility(View.INVISIBLE);
                        ((AnalyzeActivity) activity).setHandleVisibility(0, View.VISIBLE);
                        ((AnalyzeActivity) activity).setHandleVisibility(1, View.VISIBLE);
                    }
                });
                break;
            }
            case 2: {
                SimpleVector v = Interact2D.project3D2D(world.getCamera(), frameBuffer, cubeVertices[0]);
                if (v != null && v.y
                        < (int) activity.getResources().getDimension(R.dimen.cube_dist_from_screen)) {
                    ((AnalyzeActivity) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((AnalyzeActivity) activity).edgeHints.get(1).setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                }
                ((AnalyzeActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AnalyzeActivity) activity).edgeHints.get(1).setVisibility(View.INVISIBLE);
                    }
                });
                break;
            }
            case 3: {
                SimpleVector v = Interact2D.project3D2D(world.getCamera(), frameBuffer, cubeVertices[1]);
                if (v != null && screenSize.x - v.x
                        < (int) activity.getResources().getDimension(R.dimen.cube_dist_from_screen)) {
                    ((AnalyzeActivity) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((AnalyzeActivity) activity).edgeHints.get(2).setVisibility(View.VISIBLE);
                            ((AnalyzeActivity) activity).setHandleVisibility(1, View.INVISIBLE);
                        }
                    });
                    break;
                }
                // The right handle is restored only when the activity has created it.
                if (((AnalyzeActivity) activity).handles[1] != null) {
                    ((AnalyzeActivity) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((AnalyzeActivity) activity).edgeHints.get(2).setVisibility(View.INVISIBLE);
                            ((AnalyzeActivity) activity).setHandleVisibility(1, View.VISIBLE);
                        }
                    });
                }
                break;
            }
            case 4: {
                SimpleVector v = Interact2D.project3D2D(world.getCamera(), frameBuffer, cubeVertices[2]);
                if (v != null && screenSize.y - v.y < (int) activity.getResources()
                        .getDimension(R.dimen.cube_dist_from_bottom_screen)) {
                    ((AnalyzeActivity) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((AnalyzeActivity) activity).edgeHints.get(3).setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                }
                ((AnalyzeActivity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AnalyzeActivity) activity).edgeHints.get(3).setVisibility(View.INVISIBLE);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reset camera for wall move
     */
    public void resetCamera() {
        // A fresh camera at (0, -10, 0) with the cached orientation and FOVs, so earlier drags or
        // rotations of the camera never carry over.
        world.newCamera();

        Camera cam = world.getCamera();

        cam.setFOVLimits(cam.convertDEGAngleIntoFOV(10.0f), cam.convertDEGAngleIntoFOV(170.0f));
        cam.setOrientation(AppCache.getCameraDirection(), AppCache.getCameraUp());
        cam.setPosition(0.0f, -10.0f, 0.0f);

        cam.setYFOV(cam.convertRADAngleIntoFOV(AppCache.fovY));
        cam.setFOV(cam.convertRADAngleIntoFOV(AppCache.fovX));

        Logger.debug("SCENE", "camFOV h:" + cam.getFOV() + " v:" + cam.getYFOV());
    }

    /**
     * Refresh activity.
     */
    private void refreshActivity() {
        ((AnalyzeActivity) activity).refreshViews();
    }

    /**
     * The remaining hook members have nothing to do here.
     */
    @Override
    public void onDispose() {
    }

    @Override
    public boolean repeatRendering() {
        // False means objects with this hook are drawn in a single pass.
        return false;
    }

    /**
     * These accessors let findWallSide recognise which grid a pick ray hit.
     */
    public Object3D getFrontWallGrid() {
        return frontWallGrid;
    }

    public Object3D getCeilingGrid() {
        return ceilingGrid;
    }

    public Object3D getRightWallGrid() {
        return rightWallGrid;
    }

    public Object3D getFloorGrid() {
        return floorGrid;
    }

    public Object3D getLeftWallGrid() {
        return leftWallGrid;
    }

    /**
     * beforeRendering turns depth writes off and blending on with GL_ONE and
     * GL_ONE_MINUS_SRC_ALPHA, which expects colors already multiplied by alpha. afterRendering turns
     * depth writes back on and blending off. The grids and arrows register this hook.
     */
    @Override
    public void afterRendering(int arg0) {
        // Restores depth writes and opaque drawing for whatever is rendered after a hooked object.
        gl.glDepthMask(true);
        gl.glDisable(GL10.GL_BLEND);
    }

    @Override
    public void beforeRendering(int arg0) {

        // With depth writes off, overlapping translucent grids don't hide each other by depth.
        gl.glDepthMask(false);
        gl.glEnable(GL10.GL_BLEND);

        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

    }

    @Override
    public void setCurrentShader(GLSLShader object3d) {

    }

    @Override
    public void setCurrentObject3D(Object3D object3d) {

    }

    @Override
    public void setTransparency(float v) {

    }

}
