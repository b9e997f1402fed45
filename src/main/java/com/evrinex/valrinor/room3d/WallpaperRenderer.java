/*
 * Renders grid-textured planes into an offscreen jPCT frame buffer once per request and hands the
 * pixels to a listener as a bitmap. onSurfaceChanged must run first, because it creates the frame
 * buffer, keeps the GL handle and sets up the world and camera. A frame is drawn only while
 * renderRequested is true. The first such frame after construction or after a new grid texture
 * builds the planes from the corner points. The renderer is also each plane's render hook, turning
 * depth writes off while that plane is drawn.
 */
package com.evrinex.valrinor.room3d;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.evrinex.valrinor.listeners.BitmapListener;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.Logger;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.World;
import com.threed.jpct.Config;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.IRenderHook;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WallpaperRenderer implements GLSurfaceView.Renderer, IRenderHook {

	private final World world;
	private final RGBColor backgroundColor = new RGBColor(255, 255, 255, 0);

	private GL10 gl;
	private BitmapListener screenshotListener;
	private FrameBuffer frameBuffer = null;
	private int framebufferWidth;
	private int framebufferHeight;

	private float fovHorizontal;
	private float fovVertical;
	/**
	 * Set by the constructor and by loadGridTexture; the next requested frame then reruns
	 * setupWorld and buildGridTiles before drawing.
	 */
	private boolean needsRebuild = false;

	/**
	 * Set true from outside to ask for a capture; onDrawFrame reads it on the GL thread and resets
	 * it.
	 */
	public boolean renderRequested = false;
	private int tileMode;
	private int tileSize = 16;

	private final Activity activity;
	private SimpleVector[] corners = new SimpleVector[5];

	public WallpaperRenderer(Activity activity, World world, SimpleVector[] corners, int tileMode, int tileSize) {
		this.world = world;
		this.activity = activity;

		this.needsRebuild = true;

		this.corners = corners;

		this.setTileMode(tileMode, tileSize);
		this.fovHorizontal = AppCache.horizontalFov;
		this.fovVertical = AppCache.verticalFov;

	}

	/**
	 * Mode 1 uses the given size and mode 2 halves it with integer division, so 33 becomes 16. Any
	 * other mode keeps the previous tileSize, which starts at 16.
	 */
	public void setTileMode(int tileMode, int tileSize) {
		this.tileMode = tileMode;

		switch (tileMode) {
			case 1:
				this.tileSize = tileSize;
				break;
			case 2:
				this.tileSize = tileSize / 2;
				break;
		}
	}

	/**
	 * Adds or replaces the texture under the name that createGridPlane looks up, so it must run
	 * before the planes are built. Locking the shared TextureManager keeps the contains check and
	 * the write together.
	 */
	public void loadGridTexture(Bitmap gridTextureBitmap) {

		this.needsRebuild = true;

		TextureManager manager = TextureManager.getInstance();

		synchronized (manager) {
			Texture texture = createTexture(manager, gridTextureBitmap);

			if (manager.containsTexture("wallpaper_grid")) {
				manager.replaceTexture("wallpaper_grid", texture);

			} else {
				manager.addTexture("wallpaper_grid", texture);
			}
		}

	}

	private void setupWorld() {

		world.setClippingPlanes(1F, 10000f);
		world.setAmbientLight(255, 255, 255); // set ambient light to white

		configureCamera();
	}

	/**
	 * The new sizes take effect only when onSurfaceChanged next recreates the frame buffer, while
	 * the camera is reconfigured at once.
	 */
	public void setViewParameters(float fovHorizontal, float fovVertical, int framebufferWidth, int framebufferHeight) {

		this.fovHorizontal = fovHorizontal;
		this.fovVertical = fovVertical;
		this.framebufferWidth = framebufferWidth;
		this.framebufferHeight = framebufferHeight;

		configureCamera();

	}

	/**
	 * The base quad's normal comes from crossing the edges running from corner 3 to corners 2 and
	 * 0. The planes are the base quad plus four sides joining it to a copy moved along that
	 * normal; the moved copy itself gets no plane.
	 */
	private void buildGridTiles() {

		SimpleVector vec2 = new SimpleVector(corners[2]);
		vec2.sub(corners[3]);

		SimpleVector vec1 = new SimpleVector(corners[0]);
		vec1.sub(corners[3]);

		// offset between the base quad and its shifted copy
		SimpleVector offset = vec2.calcCross(vec1).normalize();
		offset.scalarMul(533.3333f);

		SimpleVector vA = new SimpleVector(corners[2]);
		SimpleVector vB = new SimpleVector(corners[3]);
		SimpleVector vC = new SimpleVector(corners[0]);
		SimpleVector vD = new SimpleVector(corners[1]);

		// The base plane is built before the copies are shifted, because createGridPlane reads
		// their coordinates right away.
		createGridPlane(vC, vD, vA, vB);

		// shift the copied corners by the offset
		vA.add(offset);
		vB.add(offset);
		vC.add(offset);
		vD.add(offset);

		// planes connecting the original corners with the shifted ones
		createGridPlane(vD, corners[1], corners[0], vC);
		createGridPlane(corners[1], vD, vA, corners[2]);
		createGridPlane(corners[3], corners[2], vA, vB);
		createGridPlane(vC, corners[0], corners[3], vB);

	}

	private Object3D createGridPlane(SimpleVector v1, SimpleVector v2, SimpleVector v3, SimpleVector v4) {

		float u = 0;
		float v = 0;

		float modelSpaceUnits = 0.15f;

		Logger.debug("_DEBUG_", "use texture scale to apply tilesize " + tileSize);
		// The texture repeat count grows with edge length over tile size: with texture scale 1, a
		// 320-unit edge and tileSize 16, uvLength is 1 * 0.15 * 100 * 320 / 16 = 300.
		float uvLength = AppCache.getTextureScale() * modelSpaceUnits * 100.0f * v1.distance(v2) / tileSize;
		float uvWidth = AppCache.getTextureScale() * modelSpaceUnits * 100.0f * v1.distance(v4) / tileSize;

		float[] data = { v1.x, v1.y, v1.z, v2.x, v2.y, v2.z, v3.x, v3.y, v3.z, v4.x, v4.y, v4.z, };
		float[] uv = { u, v, uvLength, v, uvLength, uvWidth, u, uvWidth, };
		int[] indices = { 0, 3, 2, 0, 2, 1 };

		TextureManager manager = TextureManager.getInstance();
		Object3D plane = new Object3D(data, uv, indices, manager.getTextureID("wallpaper_grid"));
		plane.setRenderHook(this); // This will force the specified callback instance to
		// be called for each object3d right before it is rendered.

		plane.b(1);
		plane.a(true, false);

		world.addObject(plane);

		// Texture coordinates are set again per triangle, in vertex order 0, 3, 2 and then 0, 2,
		// 1, matching the corner UVs above.
		TextureInfo transform1 = new TextureInfo(plane.getPolygonManager().getPolygonTexture(0), u, v, u, uvWidth, uvLength, uvWidth);
		plane.getPolygonManager().setPolygonTexture(0, transform1);

		TextureInfo transform2 = new TextureInfo(plane.getPolygonManager().getPolygonTexture(1), u, v, uvLength, uvWidth, uvLength, v);

		plane.getPolygonManager().setPolygonTexture(1, transform2);

		GridVertexController controller = new GridVertexController();
		controller.setCorners(new SimpleVector[] { v1, v2, v3, v4 });

		// The vertex controller is applied once and then detached, so it does not run on later
		// frames.
		plane.getMesh().setVertexController(controller, true);
		plane.getMesh().applyVertexController();
		plane.getMesh().removeVertexController();

		plane.touch();

		return plane;
	}

	private Texture createTexture(TextureManager manager, Bitmap bitmap) {
		Texture texture = new Texture(bitmap, true);
		texture.setClamping(true);
		texture.compress();
		texture.setMipmap(true);

		return texture;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Nothing is drawn without a request, so each request yields at most one bitmap, and none
		// after running out of memory.
		if (renderRequested) {

			try {

				// The rebuild sits inside the try, so running out of memory while creating planes
				// is reported the same way as during rendering.
				if (needsRebuild) {
					this.setupWorld();
					this.buildGridTiles();
					this.needsRebuild = false;
				}

				if (frameBuffer != null) {
					frameBuffer.clear(backgroundColor);

					if (world != null) {
						world.renderScene(frameBuffer);
						world.draw(frameBuffer);
					}

				}

			} catch (java.lang.OutOfMemoryError e) {
				// Result code 77 reports running out of memory to the calling activity; the capture
				// below is skipped.
				activity.setResult(77);
				activity.finish();
				renderRequested = false;
				return;
			}

			// The pixels are captured before the clear, so the bitmap holds the rendered scene and
			// the clear then leaves the surface blank.
			Bitmap bitmap = this.readFrameBitmap();

			this.gl.glClearColor(0, 0, 0, 0);
			this.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

			// A listener must be registered through onScreenshotCompleteListener before a render
			// is requested; the second argument is always 0 here.
			screenshotListener.onBitmapReady(bitmap, 0);

			// rendering done
			renderRequested = false;

		}
	}

	public void configureCamera() {
		world.newCamera();
		Camera cam = world.getCamera();
		cam.setFOVLimits(cam.convertDEGAngleIntoFOV(10f), cam.convertDEGAngleIntoFOV(170f));

		// Missing orientation vectors are created once and stored in AppCache, so later camera
		// setups reuse them: up defaults to negative y and direction to positive z.
		if (AppCache.getCameraUp() == null) {
			AppCache.setCameraUp(new SimpleVector(0, -1f, 0));
			DebugLog.logDebugTag();
		}
		if (AppCache.getCameraDirection() == null) {
			AppCache.setCameraDirection(new SimpleVector(0, 0, 1f));
			DebugLog.logDebugTag();
		}

		cam.setOrientation(AppCache.getCameraDirection(), AppCache.getCameraUp());

		cam.setPosition(0f, -10f, 0f);

		cam.setYFOV(cam.convertRADAngleIntoFOV(fovHorizontal));
		cam.setFOV(cam.convertRADAngleIntoFOV(fovVertical));

		Logger.info("AUTODESK", "camFOV h:" + cam.getFOV() + " v:" + cam.getYFOV());
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		// If the surface is smaller than the requested size in either dimension, both dimensions
		// take the surface size: asking for 2000 by 1000 on a 1080 by 1920 surface gives 1080 by
		// 1920.
		if (width < framebufferWidth || height < framebufferHeight) {
			Logger.info("WallpaperRenderer", "framebuffer width and height cannot be larger than screensize, using default size");
			framebufferWidth = width;
			framebufferHeight = height;
		}

		// Both sizes start at 0, so this applies whenever setViewParameters was never called.
		if (framebufferWidth == 0 || framebufferHeight == 0) {
			Logger.info("WallpaperRenderer", "framebuffer width and height cannot be 0, using default size");
			framebufferWidth = width;
			framebufferHeight = height;
		}

		this.recreateFrameBuffer(framebufferWidth, framebufferHeight);

		// onDrawFrame's clear and the render hook callbacks use this GL handle.
		this.gl = gl;
		setupWorld();
	}

	private void recreateFrameBuffer(int width, int height) {
		// init the frame buffer
		if (frameBuffer != null) {
			frameBuffer.dispose();
		}
		Logger.debug("WallpaperRenderer", "creating framebuffer with size w: " + width + " h: " + height);
		frameBuffer = new FrameBuffer(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Config.y = false;

	}

	@Override
	public void afterRendering(int passNumber) {
		// After a pass, depth writes are on and blending is off.
		gl.glDepthMask(true);
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void beforeRendering(int passNumber) {
		// Before a pass, depth writes are turned off and blending stays off.
		gl.glDepthMask(false);
		gl.glDisable(GL10.GL_BLEND);

	}

	@Override
	public void onDispose() {

	}

	@Override
	public boolean repeatRendering() {
		return false;
	}

	@Override
	public void setCurrentObject3D(Object3D object3D) {

	}

	@Override
	public void setCurrentShader(GLSLShader shader) {

	}

	@Override
	public void setTransparency(float value) {

	}

	/**
	 * Swaps the lowest and third bytes of each pixel, so 0xFF112233 becomes 0xFF332211.
	 */
	private Bitmap readFrameBitmap() {
		FrameBuffer tex = frameBuffer;
		int[] data = tex.getPixels();

		// swap red and blue channels in place
		for (int i = 0; i < data.length; i++) {

			int color = data[i];
			// The third mask keeps alpha and green, and masking before the right shift keeps the
			// sign bit out of the result.
			int pix = ((color & 255) << 16) + ((color & 16711680) >> 16) + (color & -16711936);
			data[i] = pix;
		}
		return Bitmap.createBitmap(data, tex.getWidth(), tex.getHeight(), Bitmap.Config.ARGB_8888);
	}

	public void onScreenshotCompleteListener(BitmapListener listener) {
		screenshotListener = listener;
	}
}
