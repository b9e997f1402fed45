/*
 * Renders loaded product models with jPCT on top of a background photo and keeps the bookkeeping
 * that lets a scene be saved, restored, edited and captured. loadScene parses a saved scene,
 * schedules one background load per distinct product id and queues repeats of that id; the loader
 * calls onProductLoaded, which moves to the render thread so loadProduct can build ModelHolders,
 * register them in the name-keyed tables and count down pendingLoads. Editing calls from the UI
 * mostly only set pending moves, rotation deltas, removal names and capture flags, and onDrawFrame
 * applies them on the next frame. The tables models, productsByName, angleByName, shadowsByName,
 * objectsByName and plantsByName share the model name as key, and buildScene and restoreScene
 * assume they agree.
 */
package com.valrinor.talvario.designing.render;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.evrinex.valrinor.listeners.ActionListener;
import com.evrinex.valrinor.listeners.BitmapListener;
import com.evrinex.valrinor.listeners.SceneListener;
import com.evrinex.valrinor.database.obj.Product;
import com.evrinex.valrinor.database.obj.ProductAssembly;
import com.evrinex.valrinor.room3d.FloorShader;
import com.evrinex.valrinor.room3d.HotspotsColorShader;
import com.evrinex.valrinor.room3d.PlantShader;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.Logger;
import com.evrinex.valrinor.util.ProductLoader;
import com.evrinex.valrinor.util.Scene;
import com.evrinex.valrinor.util.Scene.ProductEntry;
import com.evrinex.valrinor.util.UiUtils;
import com.evrinex.valrinor.util.parsedObjects.JsonGenerator;
import com.valrinor.nativeinterface.HSPhotoUtility;
import com.valrinor.talvario.designing.ToolActivity;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.valrinor.talvario.helpers.graphics3d.ModelHolder;
import com.valrinor.talvario.helpers.graphics3d.Object3DAssembly;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.World;
import com.threed.jpct.Config;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Loader;
import com.threed.jpct.TextureManager;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the GL renderer, whose callbacks run on the render thread, and as the loader's
 * listener, whose callbacks can come from executor threads; synchronized methods and the loadLock
 * and textureManager monitors guard the state both sides touch.
 */
@NBSInstrumented
public class SceneRenderer implements GLSurfaceView.Renderer, SceneListener {

	/**
	 * Kept from onSurfaceCreated because readPixels and the blend calls in onDrawFrame need the GL
	 * object outside the callback that received it.
	 */
	private GL10 gl;
	private final ToolActivity activity;

	private final ProductLoader productLoader;

	private BitmapProvider bitmapProvider = null;

	private final TextureManager textureManager = TextureManager.getInstance();
	private final World world = new World();
	private Scene scene = null;

	private final RGBColor backgroundColor = new RGBColor(0, 0, 0, 1);

	private ModelHolder selectedModel = null;
	/**
	 * Counts product entries still expected from the loader, duplicates included; each finished or
	 * failed load lowers it, and -1 is set by a reload request so the next completion clamps to 0
	 * and re-enables rendering.
	 */
	public int pendingLoads = 0;
	private int totalModelCount = 0;

	/**
	 * Keyed by the model name, which is the product's internal name set in createModelHolder or
	 * loadProduct.
	 */
	private final Hashtable<String, ModelHolder> models = new Hashtable<String, ModelHolder>();
	/**
	 * Holds the glass or mask object of a product, removed from the world after a screenshot and
	 * added back by assignProductIds.
	 */
	private final Hashtable<String, Object3D> objectsByName = new Hashtable<String, Object3D>();
	private final Hashtable<String, Object3D> shadowsByName = new Hashtable<String, Object3D>();
	private Hashtable<String, ModelHolder> plantsByName = new Hashtable<String, ModelHolder>();
	private Hashtable<String, Product> productsByName = new Hashtable<String, Product>();
	private Hashtable<String, Float> angleByName = new Hashtable<String, Float>();

	/**
	 * Product ids already scheduled for loading in the current scene; cleared only when
	 * pendingLoads reaches 0.
	 */
	private HashSet<String> pendingIds = new HashSet<String>();
	/**
	 * Scene entries whose product id was already scheduled; they are built later by cloning the
	 * first loaded copy in loadDuplicates, or subtracted from pendingLoads when that copy fails.
	 */
	private Hashtable<String, List<ProductEntry>> duplicatesByProductId = new Hashtable<String, List<ProductEntry>>();

	private FrameBuffer frameBuffer = null;
	private Product selectedProduct;

	/**
	 * The pending moves are consumed and reset to 0 by the next onDrawFrame; floorOffset holds the
	 * original y of room corner 3 for version "1" scenes, so saved positions can be shifted back.
	 */
	private float pendingMoveX = 0, pendingMoveZ = 0, pendingMoveY = 0, modelScale = 1, floorHeight = 0, floorOffset = 0;
	private boolean sceneInitialized = false;

	/**
	 * -1 means no capture; any other value starts the two-frame capture in onDrawFrame and is
	 * passed to the screenshot listener as the index.
	 */
	private int pendingCaptureIndex = -1;

	/**
	 * Maps each grey tint index given out by assignProductIds to its product id.
	 */
	private SparseArray<String> productIdsByIndex = new SparseArray<String>();

	/**
	 * Removal is deferred to the render thread; only the most recent name survives if
	 * requestRemoval is called twice before a frame.
	 */
	private boolean hasPendingRemoval = false;
	private String pendingRemovalName = "";

	private Boolean sceneReloadRequested = false;

	private SimpleVector lightColor;
	public boolean refreshRequested = false;

	private PlantShader plantShader;
	public boolean reattachRequested = false;
	public boolean clearRequested = false;
	public boolean captureRequested = false;

	private GLSLShader floorShader;

	public boolean loadFailed = false;
	public volatile int reloadCount = 0;
	/**
	 * False while the frame that resets shaders for a capture is being drawn, true on the
	 * following frame that reads the pixels.
	 */
	private boolean readPhase = false;
	public boolean loadComplete = false;
	private float cameraDistance;

	/**
	 * Guards pendingLoads and the completion steps, which loadProduct and handleLoadFailure both
	 * run.
	 */
	private final Object loadLock = new Object();
	private boolean screenshotPending = false;
	private boolean restoreUiPending = false;

	private BitmapListener screenshotListener;
	private ActionListener afterProductAddedListener;

	private boolean renderPaused = false;

	private boolean renderEnabled = true;

	private boolean surfaceReady = false;

	/**
	 * Products to load once the scene is first initialized; initScene drains it from the end.
	 */
	private final ArrayList<Product> pendingProducts = new ArrayList<Product>();

	/**
	 * The ambient light color is derived from the background photo once, here, so later changes to
	 * the provider's bitmap do not change the light.
	 */
	public SceneRenderer(ToolActivity activity, BitmapProvider bprovider) {

		this.activity = activity;

		productLoader = new ProductLoader();
		productLoader.setListener(this);

		bitmapProvider = bprovider;
		setLightColorFromBitmap(bitmapProvider.getBitmap());

	}

	public Hashtable<String, Product> getProductsByName() {
		return productsByName;
	}

	public void setOnScreenshotListener(BitmapListener listner) {
		screenshotListener = listner;
	}

	public void setOnAfterProductAddedListener(ActionListener listner) {
		afterProductAddedListener = listner;
	}

	public void setCaptureIndex(int i) {
		pendingCaptureIndex = i;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Clears geometry from the world without touching the name-keyed tables, so buildScene after
	 * this still reports the old entries.
	 */
	public void resetWorld() {
		if (world != null) {
			world.removeAllObjects();
			world.removeAllPolylines();
		}
	}

	/**
	 * Composites the GL frame over the provider's photo, cropped to the frame's aspect ratio; any
	 * failure is logged and gives null.
	 */
	private Bitmap captureView() {

		Bitmap result = null;

		try {
			result = compositeBitmap(bitmapProvider.getBitmap(),
					readPixels(getFrameBuffer().getWidth(), getFrameBuffer().getHeight(), gl));
		} catch (Exception e) {
			UiUtils.logException(null, e);
		}
		return result;
	}

	/**
	 * Same composition as captureView, but over an opaque black bitmap of the frame buffer's size,
	 * so only the rendered models appear; returns null when the provider has no bitmap.
	 */
	private Bitmap captureViewWithBackground() {
		Bitmap result = null;

		try {
			Bitmap backgroundBmp = bitmapProvider.getBitmap();
			if (backgroundBmp == null) {
				return null;
			}

			Bitmap savedBmp = Bitmap.createBitmap(getFrameBuffer().getWidth(), getFrameBuffer().getHeight(), backgroundBmp.getConfig());
			Canvas c = new Canvas(savedBmp);
			c.drawColor(0xff000000);

			result = compositeBitmap(savedBmp, readPixels(getFrameBuffer().getWidth(), getFrameBuffer().getHeight(), gl));

		} catch (Exception e) {
			UiUtils.logException(null, e);
		}

		return result;
	}

	/**
	 * Reads the current GL color buffer and converts it into an Android ARGB bitmap, allocating
	 * two int arrays of w*h each.
	 */
	private static Bitmap readPixels(int w, int h, GL10 gl) {

		int b[] = new int[w * h];
		int bt[] = new int[w * h];
		IntBuffer ib = IntBuffer.wrap(b);
		ib.position(0);
		gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

		// For each pixel the bytes at bits 0-7 and 16-23 are swapped while alpha and green stay,
		// e.g. 0x80112233 becomes 0x80332211, and row i is written to row h-1-i because GL rows
		// start at the bottom.
		for (int i = 0, k = 0; i < h; i++, k++) {// remember, that OpenGL bitmap'
													// is incompatible with
													// Android bitmap'
			for (int j = 0; j < w; j++) {

				int pix = b[i * w + j];
				int pb = (pix >> 16) & 0xff;
				int pr = (pix << 16) & 0x00ff0000;
				int pix1 = (pix & 0xff00ff00) | pr | pb;
				bt[(h - k - 1) * w + j] = pix1;
			}
		}

		Bitmap sb = Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);

		return sb;
	}

	/**
	 * Crops the photo symmetrically to the GL content's aspect ratio and draws the GL content
	 * scaled over it; e.g. a 1000x500 photo with 800x800 content gives newContentWidth
	 * round(500/800*800)=500, xOffset 250, and a 500x500 result cut from photo columns 250 to 750.
	 */
	private Bitmap compositeBitmap(Bitmap originalBitmap, Bitmap glContent) {
		int xOffset = 0; // used for correct composition
		int yOffset = 0; // used for correct composition
		if ((float) originalBitmap.getWidth() / originalBitmap.getHeight() >= (float) glContent.getWidth()
				/ glContent.getHeight()) {
			// bmp is wider than generated content
			int newContentWidth = Math.round((float) originalBitmap.getHeight() / glContent.getHeight()
					* glContent.getWidth()); // the width of the generated
												// content after upscaling
			xOffset = (originalBitmap.getWidth() - newContentWidth) / 2;
		} else {
			// bmp is taller than generated content
			int newContentHeight = Math.round((float) originalBitmap.getWidth() / glContent.getWidth()
					* glContent.getHeight()); // the height of the generated
												// content after upscaling
			yOffset = (originalBitmap.getHeight() - newContentHeight) / 2;
		}

		// create a new bitmap which we will composite on using canvas
		Bitmap finalBmp = Bitmap.createBitmap(originalBitmap.getWidth() - 2 * xOffset, originalBitmap.getHeight() - 2
				* yOffset, originalBitmap.getConfig());

		Canvas canvas = new Canvas(finalBmp);

		// first draw the cropped photo on the created bitmap
		canvas.drawBitmap(originalBitmap, new Rect(xOffset, yOffset, originalBitmap.getWidth() - xOffset,
				originalBitmap.getHeight() - yOffset), new Rect(0, 0, finalBmp.getWidth(), finalBmp.getHeight()),
				UiUtils.createPaint());

		// draw the glContent above the background image upscaling if necessary
		canvas.drawBitmap(glContent, new Rect(0, 0, glContent.getWidth(), glContent.getHeight()), new Rect(0, 0,
				finalBmp.getWidth(), finalBmp.getHeight()), UiUtils.createPaint());

		return finalBmp;
	}

	/**
	 * Serializes a snapshot of the current scene without resetting the world.
	 */
	public String getSceneJson(String sceneName) {
		return buildScene(false, sceneName).toJson();
	}

	/**
	 * Builds a Scene from AppCache camera data and the name-keyed tables; when the provider has no
	 * bitmap only the camera fields are filled, and any exception makes the result null.
	 */
	public Scene buildScene(boolean makeNew, String name) {
		Scene resultScene = new Scene();

		try {
			resultScene.roomCorners = AppCache.getRoomCorners() == null ? null : AppCache.getRoomCorners().clone();
			if (AppCache.getCameraUp() != null) {
				resultScene.cameraUp = new SimpleVector(AppCache.getCameraUp());
			}
			resultScene.version = AppCache.sceneVersion;
			resultScene.cameraDirection = new SimpleVector(AppCache.getCameraDirection());

			Bitmap currentBitmap = bitmapProvider.getBitmap();

			if (currentBitmap == null) {
				DebugLog.logDebug("invalid cache");
			} else {
				resultScene.imageWidth = currentBitmap.getWidth();
				resultScene.imageHeight = currentBitmap.getHeight();

				// The stored field-of-view values are derived from the current frame buffer and
				// photo sizes, so they must be computed while frameBuffer exists.
				resultScene.savedYFov = Scene.toSavedYFov(AppCache.yFov, frameBuffer.getWidth(), frameBuffer.getHeight(),
						resultScene.imageWidth, resultScene.imageHeight, resultScene.version);
				resultScene.savedFov = Scene.toSavedFov(AppCache.yFov, frameBuffer.getWidth(), frameBuffer.getHeight(),
						resultScene.imageWidth, resultScene.imageHeight, resultScene.version);

				resultScene.scale = AppCache.getSceneScale();

				resultScene.createdAt = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
				resultScene.name = name;

				ArrayList<ProductEntry> productEntries = new ArrayList<ProductEntry>();
				// Iterates productsByName and looks up the other tables by the same key, so each
				// product name must also have a model; every entry is written with zIndex 200.
				for (String key : productsByName.keySet()) {
					ProductEntry p = new ProductEntry();

					p.object = models.get(key).getModel();
					p.objects = models.get(key).getModels();
					p.shadow = shadowsByName.get(key);
					p.product = productsByName.get(key);
					p.linkedObject = objectsByName.get(key);
					p.plantObject = plantsByName.get(key) == null ? null : plantsByName.get(key).getModel();
					p.productId = productsByName.get(key).getInternalId();
					p.x = models.get(key).getTranslation().x;
					p.y = models.get(key).getTranslation().y;
					p.z = models.get(key).getTranslation().z;
					p.zIndex = 200;

					p.scale = models.get(key).getScale();
					p.angle = angleByName.get(key);
					productEntries.add(p);
				}

				resultScene.entries = new ProductEntry[productEntries.size()];
				resultScene.entries = productEntries.toArray(resultScene.entries);

				// With makeNew the world and tables are cleared after the snapshot has been taken,
				// so the returned scene still holds the old objects.
				if (makeNew) {
					world.removeAllObjects();

					initScene();

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultScene = null;
		}
		return resultScene;
	}

	/**
	 * Replaces the whole scene: clears tables and world, restores camera and scale into AppCache,
	 * then starts asynchronous loads for the entries; w and h are the surface size used to derive
	 * the field of view.
	 */
	@SuppressLint("NewApi")
	public void loadScene(String sourceArray, String sceneStr, int w, int h) {
		try {

			renderPaused = false;
			Scene s;
			try {
				s = new Scene(sceneStr);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			scene = s;

			selectedModel = null;
			selectedProduct = null;
			shadowsByName.clear();
			productsByName.clear();
			objectsByName.clear();
			angleByName.clear();
			models.clear();
			plantsByName.clear();
			world.removeAllObjects();
			world.newCamera();

			AppCache.setCameraDirection(s.cameraDirection);
			AppCache.setCameraUp(s.cameraUp);

			AppCache.sceneVersion = s.version;
			AppCache.fov = s.getFov(w, h);
			AppCache.yFov = s.getYFov(w, h);
			AppCache.setSceneScale(s.scale);
			AppCache.initialSceneScale = AppCache.getSceneScale();
			AppCache.sceneExtraData = s.extraData;

			if (s.roomCorners != null) {
				// Version "1" scenes store the far room corners at half height; floorOffset keeps
				// corner 3's original y, e.g. 5, before corners 2 and 3 are doubled, e.g. to 10,
				// and placeModel later subtracts it from positions of products above z-index 200.
				if (s.version.equals("1")) {
					floorOffset = s.roomCorners[3].y;
					s.roomCorners[3].y = s.roomCorners[3].y * 2.f;
					s.roomCorners[2].y = s.roomCorners[2].y * 2.f;
				}
			}

			if (s.roomCorners != null) {

				AppCache.setRoomCorners(Arrays.copyOf(s.roomCorners, s.roomCorners.length));
			}

			// Resetting the flag makes initScene redo the ambient light, pending products, floor
			// height and camera with the newly cached values.
			sceneInitialized = false;

			initScene();
			pendingLoads = totalModelCount = s.entries.length;
			Texture.defaultToMipmapping(true);

			if (s.entries == null || s.entries.length == 0) {
				loadComplete = true;
			}

			// Product details from sourceArray are indexed by their "u" value; a malformed array
			// is logged and leaves the cache partly filled, and entries then fall back to
			// generated generic data.
			HashMap<String, JSONObject> productCache = new HashMap<>();
			try {
				JSONArray sourceJson = NBSJSONArrayInstrumentation.init(sourceArray);
				for (int i = 0; i < sourceJson.length(); i++) {
					JSONObject jsonObject = sourceJson.getJSONObject(i);
					productCache.put(jsonObject.optString("u"), jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			for (final ProductEntry e : s.entries) {

				JSONObject pp = productCache.get(e.productId);
				if (pp == null) {
					pp = generateProductJson(e);
				}

				// The "r" value is a one-element array in string form; removing the brackets lets
				// it parse as the single object inside.
				JSONObject retailer = NBSJSONObjectInstrumentation.init(pp.getString("r").replace("[", "")
						.replace("]", ""));
				JSONArray imgs = pp.getJSONArray("images");
				ArrayList<String> images = new ArrayList<String>();

				for (int i = 0; i < imgs.length(); i++)
					images.add((String) imgs.get(i));


				// Entries with assembly parts become ProductAssembly so loadProduct builds one
				// model per child.
				final Product p = e.assemblyParts.isEmpty() ? new Product(e.productId, false)
						: new ProductAssembly(e.productId, false);

				p.set_product_name(pp.getString("n"));
				p.set_brand_name(pp.getString("v"));
				p.setIsAsset(false);
				p.set_vendor_thumb(pp.getString("vu"));
				p.setZIndex(e.zIndex);
				p.set_timestamp(System.currentTimeMillis());

				p.set_retailName(retailer.get("n").toString());
				p.set_brandUrlWeb(retailer.get("u").toString());
				p.set_price(retailer.get("p").toString());
				p.setImages(images);

				if (!AppCache.productJsonCache.containsKey(pp.getString("u"))) {
					AppCache.productJsonCache.put(pp.getString("u"), pp instanceof JSONObject ? NBSJSONObjectInstrumentation
							.toString(pp) : pp.toString());
				}

				// The first entry of each product id is loaded in the background, as is every
				// entry whose id is in alwaysLoadProductIds; later entries of the same id wait in
				// duplicatesByProductId to be cloned.
				if (!pendingIds.contains(p.getInternalId())
						|| AppConfig2.getInstance().alwaysLoadProductIds.contains(p.getInternalId())) {
					pendingIds.add(p.getInternalId());
					AppConfig2.executor.execute(new Runnable() {

						@Override
						public void run() {
							final Runtime runtime = Runtime.getRuntime();

							// When less than 16 MiB of heap is free the loader cache is dropped
							// and the thread collects garbage and sleeps 750 ms before loading.
							if (runtime.freeMemory() < 16 * 1024 * 1024) {
								Loader.clearCache();

								System.gc();
								System.runFinalization();
								System.gc();

								try {
									Thread.sleep(750);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

							}

							startProductLoad(p, e);

						}
					});

				} else {
					List<ProductEntry> l = duplicatesByProductId.get(p.getInternalId());

					if (l == null) {
						l = new ArrayList<ProductEntry>();
						duplicatesByProductId.put(p.getInternalId(), l);

					}

					l.add(e);
				}

			}

			// With no entries no load callback will ever fire, so the listener is triggered here
			// to let the caller proceed.
			if (s.entries.length == 0) {// in case of an empty scene trigger
										// the listener manually
				afterProductAddedListener.onTriggered();
			}

			productCache.clear();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fallback details for entries missing from the source array: the product id with "Generic"
	 * names, zero price, the entry's z-index and no images.
	 */
	private JSONObject generateProductJson(ProductEntry e) {
		String UID = e.productId;
		return JsonGenerator.generateProductJson(UID, 0.0F, e.zIndex, "", "Generic", "", "", "Generic", "", "", new ArrayList<String>());
	}

	/**
	 * Rebuilds the tables from a Scene produced by buildScene, reusing its existing Object3D
	 * instances instead of loading products again.
	 */
	public void restoreScene(Scene input) {
		renderPaused = false;

		world.newCamera();
		sceneInitialized = false;
		initScene();

		Logger.log("_DEBUG_", "Scene Load " + input.entries.length);
		for (ProductEntry e : input.entries) {
			ModelHolder holder = new ModelHolder(e.object, e.objects);
			holder.addTo(world);
			holder.setPriority(1);
			String key = holder.getName();

			models.put(key, holder);
			productsByName.put(key, e.product);
			angleByName.put(key, e.angle);
			if (e.shadow != null) {
				shadowsByName.put(key, e.shadow);
			}
			if (e.linkedObject != null) {
				objectsByName.put(key, e.linkedObject);
			}
			if (e.plantObject != null) {
				plantsByName.put(key, new ModelHolder(e.plantObject, null));
			}

		}

		if (!sceneReloadRequested) {
			renderPaused = false;
		}

		Logger.log("_DEBUG_", "Scene Loaded actually " + models.size());
	}

	public void setModelScale(float s) {
		this.modelScale = s;
	}

	public float getModelScale() {
		return modelScale;
	}

	/**
	 * Stored and applied incrementally by the next frame, which also adds it to the saved angle.
	 */
	public void setRotateDelta(float x) {
		rotateDelta = x;
	}

	/**
	 * Replaces the selected model's matrix with scale, a half turn about X and the given Y
	 * rotation, and records the absolute angle; any pending incremental rotation is discarded.
	 * Needs a selected model.
	 */
	public void setRotation(float rotation) {
		rotateDelta = 0;

		Matrix m = new Matrix();
		m.scalarMul(modelScale);
		m.rotateX(3.1415927f);
		m.rotateY(rotation);
		selectedModel.setMatrix(m);

		angleByName.put(selectedModel.getName(), rotation);
	}

	private float rotateDelta = 0;

	/**
	 * Reading the new model's scale into modelScale keeps the next frame from rescaling it to the
	 * previous model's scale.
	 */
	public synchronized void selectModel(ModelHolder s) {
		try {
			if (s != selectedModel) {// precaution to not change
										// selected if
										// it is
										// already the same

				if (s != null) {
					selectedModel = null;// precaution to not allow matrix
											// changes during scale get
					modelScale = s.getScale();
					selectedProduct = productsByName.get(s.getName());
				} else {
					selectedProduct = null;
				}
				selectedModel = s;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Product getSelectedProduct() {
		return selectedProduct;
	}

	public ModelHolder getSelectedModel() {
		return selectedModel;
	}

	public FrameBuffer getFrameBuffer() {
		return frameBuffer;
	}

	/**
	 * Clears the name-keyed tables and the selection on every call, but only the first call after
	 * sceneInitialized is reset applies ambient light, loads pending products and recomputes floor
	 * height and camera.
	 */
	private void initScene() {
		productsByName.clear();
		angleByName = new Hashtable<String, Float>();
		shadowsByName.clear();

		models.clear();
		selectedModel = null;
		selectedProduct = null;
		world.setClippingPlanes(1.0f, 10000f);

		if (!sceneInitialized) {

			world.setAmbientLight((int) lightColor.x, (int) lightColor.y, (int) lightColor.z);

			sceneInitialized = true;

			if (pendingProducts.size() != 0) {
				for (int i = pendingProducts.size() - 1; i >= 0; i--) {
					Product p = pendingProducts.get(i);

					productLoader.load(activity, p, null);

					pendingProducts.remove(i);
				}
			}

			updateFloorHeight();
			updateCamera();
		}

	}

	/**
	 * Returns true unconditionally.
	 */
	public boolean isReady() {

		return true;

	}

	/**
	 * True only when the selected product has z-index 400 and room corners are known, the same
	 * condition positionSelected uses for its corner-based placement.
	 */
	public boolean isFloorSelected() {

		return selectedProduct != null && selectedProduct.getZIndex() == 400 && AppCache.getRoomCorners() != null;

	}

	/**
	 * Floor height is the y of room corner 3, or 0 without corners; updateCamera uses it for
	 * version "1.2" scenes.
	 */
	public void updateFloorHeight() {
		if (AppCache.getRoomCorners() != null) {
			floorHeight = AppCache.getRoomCorners()[3].y;
			Logger.log("newFloor", String.valueOf(floorHeight));
		} else {
			floorHeight = 0;
		}
	}

	public void onSceneIdle() {
	}

	/**
	 * Rebuilds the camera either from the stored direction, up vector and field of view, or from
	 * device orientation angles, whose result is written back to AppCache; then derives
	 * cameraDistance from the camera's tilt.
	 */
	public void updateCamera() {
		world.newCamera();
		Camera cameraBuffer = world.getCamera();

		cameraBuffer.setFOVLimits(cameraBuffer.convertDEGAngleIntoFOV(10.0F), cameraBuffer.convertDEGAngleIntoFOV(170.0F));
		cameraBuffer.setBack(new Matrix());

		if (AppCache.sceneVersion.equals("1.2") && AppCache.cameraAboveFloor) {
			cameraBuffer.moveCamera(4, floorHeight + 10);
		} else {
			cameraBuffer.moveCamera(4, 10.0F);
		}

		if ((AppCache.getCameraDirection() != null && AppCache.getCameraUp() != null) || AppCache.useStoredCamera) {
			cameraBuffer.setOrientation(AppCache.getCameraDirection(), AppCache.getCameraUp());
			cameraBuffer.setYFOV(cameraBuffer.convertRADAngleIntoFOV(AppCache.yFov));
			cameraBuffer.setFOV(cameraBuffer.convertRADAngleIntoFOV(AppCache.fov));
		} else {
			if (AppCache.getOrientationAngles() != null) {
				float xAngle = AppCache.getOrientationAngles()[1];
				float zAngle = AppCache.getOrientationAngles()[2];

				cameraBuffer.rotateAxis(new SimpleVector(1.0F, 0.0F, 0.0F), xAngle);
				cameraBuffer.rotateAxis(new SimpleVector(0.0F, 0.0F, 1.0F), -zAngle);
			}

			AppCache.setCameraDirection(cameraBuffer.getDirection());
			AppCache.setCameraUp(cameraBuffer.getUpVector());

			cameraBuffer.setYFOV(-1.0F);
			cameraBuffer.setFOV(cameraBuffer.convertRADAngleIntoFOV(AppCache.fov));
			AppCache.setOrientationAngles(Scene.computeOrientationAngles(AppCache.getCameraDirection(),
					AppCache.getCameraUp()));
		}

		// angle is 90 degrees minus the angle between view direction and +Z, reduced by 45 degrees
		// and clamped at 0, and cameraDistance is tan(angle)*40; a direction along +Z gives tan(45
		// degrees)*40 = 40, one perpendicular to Z gives 0.
		double angle = Math.PI / 2 - AppCache.getCameraDirection().calcAngle(new SimpleVector(0.0F, 0.0F, 1.0F));
		angle = Math.max(0, angle - Math.PI / 4);
		cameraDistance = (float) (Math.tan((float) angle) * 2) * 20;
	}

	/**
	 * Handled by the next frame, which reloads the product stored in AppCache and sets
	 * pendingLoads to -1.
	 */
	public void requestSceneReload() {
		sceneReloadRequested = true;
	}

	/**
	 * Loader callback from a background thread; model building is posted to the render thread
	 * because it changes the world and GL textures.
	 */
	@Override
	public void onProductLoaded(final Product p, final ProductEntry e) {
		activity.runOnRenderThread(new Runnable() {

			@Override
			public void run() {
				loadProduct(p, e, true);
			}
		});
	}

	/**
	 * Builds and places the model of a loaded product or of each child of an assembly, children
	 * being grouped under one Object3DAssembly; shadowsAttached is true for real loads and false
	 * for duplicate clones, which neither load further duplicates nor strip geometry.
	 */
	private void loadProduct(Product p, ProductEntry e, boolean shadowsAttached) {
		LinkedList<Product> pp = new LinkedList<Product>();

		if (p instanceof ProductAssembly) {
			pp = ((ProductAssembly) p).getChildren();
			if (pp == null)
				return;
		} else {
			pp.add(p);
		}

		// A missing geometry or an earlier render failure goes to handleLoadFailure, which does
		// its own pendingLoads accounting, so the finally block below is skipped.
		if (pp.isEmpty() || pp.get(0) == null || pp.get(0).getGeometry() == null || loadFailed) {
			handleLoadFailure(pp);

			return;
		}

		try {

			ModelHolder m = null;
			ModelHolder assembly = pp.size() == 1 ? null : new ModelHolder(new Object3DAssembly(0), null);

			for (Product product : pp) {

				if (product.getTexture() != null) {
					cacheTexture(product.getTexture(), product);
				}

				Object3D shadow = product.getShadow();
				Object3D[] models = product.getGeometry();

				if (shadow == null && models.length >= 2) {
					shadow = findShadow(models);
				}

				// Duplicates are cloned from this product before stripGeometries runs below, so
				// the clones are built while the geometry data is still held.
				if (shadowsAttached) {
					loadDuplicates(p, shadow);
				}

				m = createModelHolder(product, models, shadow);

				if (shadowsAttached) {
					synchronized (textureManager) {
						product.stripGeometries();
						if (shadow != null)
							shadow.strip();
					}
				}
				if (assembly != null && m != null) {
					assembly.getModel().addChild(m.getModel());
				}

				product.cacheObject(m);
			}

			if (assembly != null)
				m = assembly;

			if (m != null && m.getName().isEmpty()) {
				m.setName(p.getInternalName());
			}

			placeModel(p, m, e);

		} catch (OutOfMemoryError E) {

			onRenderError();

		} catch (Exception exc) {
			UiUtils.logException(activity, exc);
			return;
		} finally {
			// Runs after every attempt, including exceptions, so each entry lowers pendingLoads
			// once; when it reaches 0 the scene-wide dedup state is dropped and textures and
			// models are compacted once for the whole load.
			synchronized (loadLock) {

				pendingLoads--;

				afterProductAddedListener.onTriggered();

				if (pendingLoads == 0) {
					pendingIds.clear();
					duplicatesByProductId.clear();

					synchronized (textureManager) {
						try {
							textureManager.compress();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					synchronized (models) {
						try {
							Enumeration<ModelHolder> elements = models.elements();
							while (elements.hasMoreElements()) {
								elements.nextElement().getModel().strip();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					renderPaused = false;
				} else if (pendingLoads < 0) {
					pendingLoads = 0;
					renderPaused = false;

					renderEnabled = true;
				}

				if (pendingLoads <= 0) {
					loadComplete = true;
				}

			}

			AppCache.setLoadingProduct((Product) null);
		}

	}

	/**
	 * Gives the plant shader to the first object whose name contains "plant" and reports whether
	 * one was found.
	 */
	private boolean attachPlant(Object3D[] models) {

		if (models.length != 0) {
			for (Object3D object3D : models) {
				if (object3D.getName().toLowerCase().contains("plant")) {
					applyPlantShader(new ModelHolder(object3D, null));
					return true;
				}
			}

		}

		return false;
	}

	/**
	 * Wraps the product's objects in a ModelHolder, records its glass or mask object and shadow,
	 * positions it from the product's stored position times originScale, adds the objects to the
	 * world and marks it as a plant when attachPlant succeeds; any exception gives null.
	 */
	private ModelHolder createModelHolder(Product product, Object3D[] models, Object3D shadow) {

		ModelHolder m = null;

		try {

			if (models.length != 0 && !loadFailed) {
				m = new ModelHolder(null, models);
				m.attachModel(shadow, product.getInternalId());

				if (m.getGlassIndex() > -1) {
					objectsByName.put(product.getInternalName(), models[m.getGlassIndex()]);
				} else {
					for (int i = 0; i < models.length; i++) {
						if (m.getSelectedIndex() != i) {
							if (m.getGlassIndex() > -1)
								objectsByName.put(product.getInternalName(), models[m.getGlassIndex()]);
							if (m.getMaskIndex() > -1)
								objectsByName.put(product.getInternalName(), models[m.getMaskIndex()]);
						}
					}
				}

				if (product.getPosition() != null) {
					m.setRotation(-product.getRotation());
					m.translate(product.getPosition()[0] * product.originScale, product.getPosition()[1] * product.originScale,
							product.getPosition()[2] * product.originScale);
				}

				m.setName(product.getInternalName());
				world.addObjects(models);

				if (shadow != null) {
					shadowsByName.put(m.getName(), shadow);
				}

				if (attachPlant(models)) {
					plantsByName.put(m.getName(), m);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			m = null;
		}
		return m;
	}

	/**
	 * Only used for products with two or more objects; returns the last object whose name contains
	 * "shadow", otherwise the last object.
	 */
	private Object3D findShadow(Object3D[] models) {
		Object3D shadow = null;
		if (models != null) {
			for (Object3D temp : models) {
				if (temp.getName().toLowerCase().contains("shadow")) {
					shadow = temp;
				}
			}

			if (shadow == null) {
				shadow = models[models.length - 1];// last chance to find shadow
			}
		}

		return shadow;
	}

	public SparseArray<String> getProductIdsByIndex() {
		return productIdsByIndex;
	}

	public void clearProductIds() {
		productIdsByIndex.clear();
	}

	/**
	 * The floor shader is created once and shared; the model is moved to layer 0 and colored
	 * (100,100,0) with the shader set.
	 */
	private void applyFloorShader(ModelHolder m) {
		if (m != null) {
			synchronized (world) {
				try {
					if (floorShader == null) {
						floorShader = new FloorShader(activity);
					}

					m.setLayer(0);
					m.setColor(new RGBColor(100, 100, 0));
					m.setFilter(floorShader);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Removes any tint or floor shader from a model, except plants, which get the plant shader
	 * back.
	 */
	private void refreshShader(ModelHolder m) {
		synchronized (world) {
			try {

				if (plantsByName.containsKey(m.getName())) {
					applyPlantShader(m);// plants have shader complex shader with
										// animation
				} else {
					m.setFilter((GLSLShader) null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void applyPlantShader(ModelHolder m) {
		if (m != null) {
			synchronized (world) {
				try {
					if (plantShader == null) {
						plantShader = new PlantShader(activity);
					}

					m.setLayer(0);
					m.setColor(new RGBColor(100, 100, 0));
					m.setFilter(plantShader);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Removes shadows and linked glass or mask objects from the world after a screenshot; the
	 * tables keep them so assignProductIds can add them again.
	 */
	private void removeExtraObjects() {
		synchronized (shadowsByName) {
			if (shadowsByName.size() > 0) {
				for (String key : shadowsByName.keySet()) {
					world.removeObject(shadowsByName.get(key));
				}
			}
		}

		synchronized (objectsByName) {
			if (objectsByName.size() > 0) {
				for (String key : objectsByName.keySet()) {
					world.removeObject(objectsByName.get(key));
				}
			}
		}
	}

	/**
	 * Sets a grey tint of ms/255 on every channel with a new shader per call; index 3 gives 3/255,
	 * about 0.0118.
	 */
	private void applyColorTint(ModelHolder m, float ms) {
		if (m != null) {
			synchronized (world) {
				try {
					HotspotsColorShader colorShader = new HotspotsColorShader(activity);
					colorShader.setUniform("iColor", new float[] { ms / 255f, ms / 255f, ms / 255f, 1f });
					m.setFilter(colorShader);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Prepares the tinted frame for a screenshot: re-adds shadows and linked objects, then gives
	 * each distinct branded product id the next grey index from 1 upward, while products with no
	 * brand or "Generic" get 0; productIdsByIndex lets callers map an index back to its product
	 * id.
	 */
	private void assignProductIds() {
		if (models != null) {
			synchronized (models) {
				if (models.size() > 0) {

					if (shadowsByName != null && shadowsByName.size() > 0) {
						for (String key : shadowsByName.keySet()) {
							world.addObject(shadowsByName.get(key));
						}
					}

					if (objectsByName.size() > 0) {
						for (String key : objectsByName.keySet()) {
							world.addObject(objectsByName.get(key));
						}
					}

					Set<String> keys = models.keySet();

					HashMap<String, Integer> tintedUniqueProductIds = new HashMap<String, Integer>();

					int colorGamma = 1;
					productIdsByIndex.clear();

					for (String key : keys) {
						Product product = productsByName.get(models.get(key).getName());

						if (!tintedUniqueProductIds.containsKey(product.getInternalId())) {

							if (product.get_brand_name() == null
									|| "Generic".equalsIgnoreCase(product.get_brand_name())) {
								tintedUniqueProductIds.put(product.getInternalId(), 0);

							} else {
								tintedUniqueProductIds.put(product.getInternalId(), colorGamma);

								productIdsByIndex.put(colorGamma++, product.getInternalId());
							}

						}
						applyColorTint(models.get(key), tintedUniqueProductIds.get(product.getInternalId()));
					}

				}
			}
		}
	}

	/**
	 * Resets the selected model's rotation and translation and places it by its product's z-index:
	 * 100 and 500 use fixed offsets, 400 uses the room corners, and any other value drops it onto
	 * the y=0 plane along a ray through the screen. Needs a selected model and product.
	 */
	public synchronized void positionSelected() {
		try {

			setRotation(0.0001f);
			selectedModel.resetTranslation();

			SimpleVector position = null;

			if (selectedProduct.getZIndex() == 100) {
				position = new SimpleVector(0, 1, cameraDistance);

			} else if (selectedProduct.getZIndex() == 500) {

				double d = 1.5 * world.getCamera().getPosition().y;

				position = new SimpleVector(0, d, 30);

			} else if (selectedProduct.getZIndex() == 400 && AppCache.getRoomCorners() != null) {

				final DisplayMetrics screenMetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);

				int h = screenMetrics.heightPixels;
				int w = screenMetrics.widthPixels;

				// The direction from room corner 3 to corner 2 serves as the offset normal;
				// positions tried in order are midpoint of corners 3 and 0 when corner 3 is on
				// screen, midpoint of corners 2 and 1 when only corner 2 is, otherwise the mean of
				// all four corners.
				SimpleVector n = new SimpleVector(AppCache.getRoomCorners()[2]);
				n.sub(AppCache.getRoomCorners()[3]);

				SimpleVector planeNormal = n.normalize();
				planeNormal.scalarMul(1.f);

				SimpleVector v = Interact2D.project3D2D(world.getCamera(), frameBuffer, AppCache.getRoomCorners()[3]);

				if (v == null || v.x < 0 || v.y < 0 || v.x >= w || v.y >= h) {
					v = Interact2D.project3D2D(world.getCamera(), frameBuffer, AppCache.getRoomCorners()[2]);

					if (v == null || v.x < 0 || v.y < 0 || v.x >= w || v.y >= h) {
						position = new SimpleVector(AppCache.getRoomCorners()[3]);
						position.add(AppCache.getRoomCorners()[0]);
						position.add(AppCache.getRoomCorners()[1]);
						position.add(AppCache.getRoomCorners()[2]);

						position.scalarMul(.25f);
					} else {
						position = new SimpleVector(AppCache.getRoomCorners()[2]);
						position.add(AppCache.getRoomCorners()[1]);
						position.scalarMul(.5f);

						planeNormal.scalarMul(-1.0F);
						position.add(planeNormal);
					}

				} else {
					position = new SimpleVector(AppCache.getRoomCorners()[3]);
					position.add(AppCache.getRoomCorners()[0]);
					position.scalarMul(.5f);
					position.add(planeNormal);
				}

				float angle = planeNormal.calcAngle(new SimpleVector(0, 0, 1));

				// The model faces along the normal's angle to +Z plus 270 degrees.
				setRotation(angle + (float) Math.toRadians(90) + (float) Math.toRadians(180));
			} else {
				position = new SimpleVector(0, 0, cameraDistance);

				// The ray goes through the horizontal centre at three quarters of the frame
				// height; t1 is the distance along it from the camera to y=0, kept between
				// computeFitScale(.38) and computeFitScale(0.02) so the model is neither too large
				// nor barely visible.
				SimpleVector direction = Interact2D.reproject2D3DWS(world.getCamera(), getFrameBuffer(), getFrameBuffer().getWidth() >> 1,
						(int) (getFrameBuffer().getHeight() * .75f)).normalize();

				SimpleVector up = new SimpleVector(0, 1, 0);
				// A ray parallel to the floor keeps the fallback position (0,0,cameraDistance).
				if (Math.abs(direction.calcDot(up)) > 0.0001) {
					float t1 = Math.abs(world.getCamera().getPosition().calcDot(up) / direction.calcDot(up));
					float maxFit = computeFitScale(0.02f);// extreme case when
															// sometimes model
															// barely visible
					if (t1 > maxFit) {
						t1 = maxFit;
					} else {
						float minFit = computeFitScale(.38f);
						if (t1 < minFit) {
							t1 = minFit;
						}
					}
					direction.scalarMul(t1);

					SimpleVector targetPosition = new SimpleVector(world.getCamera().getPosition());
					targetPosition.add(direction);

					position.set(targetPosition);
				}

			}

			selectedModel.translate(position.x, position.y, position.z);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startProductLoad(Product p, ProductEntry e) {
		try {

			productLoader.load(activity, p, e);

		} catch (Exception exc) {
			UiUtils.logException(activity, exc);
		}

	}

	/**
	 * Screen positions of every model keyed by name; assemblies project their combined centre,
	 * single models their object centre.
	 */
	public HashMap<String, SimpleVector> getModelPositions() {
		HashMap<String, SimpleVector> result = new HashMap<String, SimpleVector>();
		for (String key : models.keySet()) {
			ModelHolder model = models.get(key);
			if (model.getModel() instanceof Object3DAssembly) {
				result.put(key, Interact2D.project3D2D(world.getCamera(), frameBuffer, model.getCenter()));
			} else {
				result.put(key, Interact2D.projectCenter3D2D(frameBuffer, models.get(key).getModel()));
			}
		}
		return result;
	}

	/**
	 * Applies queued removal, reload, shader and edit requests, renders, then advances the
	 * multi-frame capture steps; the flags set from other threads are read once per frame.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {

		if (hasPendingRemoval)
			synchronized (this) {
				if (!"".equals(pendingRemovalName)) {
					removeModel(pendingRemovalName);
					pendingRemovalName = "";
					hasPendingRemoval = false;
				}
			}

		// pendingLoads of -1 lets the completion step clamp it to 0 and re-enable rendering once
		// the reloaded product arrives.
		if (sceneReloadRequested) {
			sceneReloadRequested = false;
			reloadCount++;
			pendingLoads = -1;

			AppConfig2.executor.execute(new Thread() {
				@Override
				public void run() {
					productLoader.load(activity, AppCache.getLoadingProduct(), null);
				};
			});

		}

		// A shader reset takes precedence over a floor shader request in the same frame, leaving
		// reattachRequested for a later frame.
		if (clearRequested) {
			if (models != null) {
				synchronized (models) {
					if (models.size() > 0) {
						for (String key : models.keySet()) {
							refreshShader(models.get(key));
						}
					}
				}
			}
			clearRequested = false;
		} else if (reattachRequested) {
			if (selectedModel != null)
				synchronized (this) {
					applyFloorShader(selectedModel);
				}
			reattachRequested = false;
		}

		// The requests above are still handled while rendering is paused.
		if (renderPaused || !renderEnabled) {
			return;
		}

		try {

			// 0x8000 is the coverage buffer bit of GL_NV_coverage_sample
			gl.glClear(AppCache.renderMode == 3 ? 0x8000 | GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT
					| GL10.GL_STENCIL_BUFFER_BIT : GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT
					| GL10.GL_STENCIL_BUFFER_BIT);
			frameBuffer.clear(backgroundColor);

			// A vertical move wins over horizontal moves in the same frame; X and Z moves stay
			// pending until a frame without a Y move.
			if (selectedModel != null && !selectedProduct.isLocked()) {
				if (selectedModel.getScale() != modelScale) {
					selectedModel.setScale(modelScale);
				}
				if (rotateDelta != 0) {
					selectedModel.setRotation(rotateDelta);
					angleByName.put(selectedModel.getName(),
							angleByName.get(selectedModel.getName()) + rotateDelta);

					rotateDelta = 0.0f;
				}

				if (pendingMoveY != 0) {
					selectedModel.translate(0, pendingMoveY, 0);
					pendingMoveY = 0;
				} else {

					if (pendingMoveX != 0) {
						selectedModel.translate(pendingMoveX, 0, 0);
						pendingMoveX = 0;
					}

					if (pendingMoveZ != 0) {
						selectedModel.translate(0, 0, pendingMoveZ);
						pendingMoveZ = 0;
					}
				}

			}

			this.gl.glEnable(GL10.GL_BLEND);
			// GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends premultiplied colors, and blending is
			// switched off again after the capture steps.
			this.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// Finally render the world.
			world.renderScene(frameBuffer);
			world.draw(frameBuffer);
			frameBuffer.display();

			if (refreshRequested) {
				activity.onRendererRefreshed();
				refreshRequested = false;
			}

			if (restoreUiPending) {
				activity.restoreUi();
				restoreUiPending = false;
			}

			// Checked before captureRequested so the frame tinted by assignProductIds is drawn
			// first and read one frame later; the result goes to the listener with index 5, and
			// the following frames clear the tints and restore the UI.
			if (screenshotPending) {

				Bitmap bitmap = captureViewWithBackground();
				screenshotListener.onBitmapReady(bitmap, 5);
				removeExtraObjects();
				clearRequested = true;
				screenshotPending = false;
				restoreUiPending = true;

			}

			if (captureRequested) {
				assignProductIds();
				screenshotPending = true;
				captureRequested = false;
			}

			if (pendingCaptureIndex != -1) {
				// The first frame resets all shaders and draws untinted models, the next one reads
				// that frame back.
				if (!readPhase) {
					// need to first render next frame with cleared spots in
					// order to capture them

					synchronized (this) {
						if (models != null) {
							Enumeration<ModelHolder> models_elements = models.elements();
							while (models_elements.hasMoreElements()) {
								refreshShader(models_elements.nextElement());
							}
						}
					}

					readPhase = true;
				} else {
					Bitmap bitmap = captureView();

					activity.onViewCaptured(bitmap);
					screenshotListener.onBitmapReady(bitmap, pendingCaptureIndex);
					readPhase = false;
					pendingCaptureIndex = -1;
				}
			}

			this.gl.glDisable(GL10.GL_BLEND);

			// Reports the end of loading once per load, only after the counter is 0 and the scene
			// was initialized.
			if (loadComplete && pendingLoads == 0 && sceneInitialized) {
				loadComplete = false;
				activity.onLoadingFinished();
			}

			if (activity.finishLoadingRequested) {
				activity.onLoadingFinished();
			}

			if (selectedModel != null) {
				activity.showModelControls();
				activity.showModelOptions();
			} else {
				activity.hideModelControls();
				activity.hideModelOptions();

			}

		} catch (RuntimeException e) {

			// Only runtime errors whose message contains the GL error text switch to failure mode;
			// other runtime exceptions are dropped for this frame.
			if (e.getMessage() != null && e.getMessage().contains("ERROR: before: glError")) {
				onRenderError();
			}
		} catch (OutOfMemoryError e) {
			onRenderError();

		} catch (Exception e) {
			UiUtils.logException(activity, e);
			resetRenderState();
		}

	}

	/**
	 * Notifies the activity only on the first failure; loadFailed then makes every later product
	 * load go through handleLoadFailure.
	 */
	private void onRenderError() {
		resetRenderState();
		renderPaused = false;

		if (!loadFailed) {
			activity.onRenderFailed();
		}

		loadFailed = true;
	}

	/**
	 * Clears the selection and pending edits and sets modelScale to 0.08 before compacting jPCT
	 * memory.
	 */
	private synchronized void resetRenderState() {
		selectedModel = null;

		pendingMoveY = 0;

		modelScale = 0.08f;

		rotateDelta = 0;

		pendingMoveX = 0;
		pendingMoveZ = 0;

		pendingCaptureIndex = -1;
		com.threed.jpct.util.MemoryHelper.compact();

	}

	public boolean isSurfaceReady() {
		return surfaceReady;
	}

	/**
	 * The frame buffer matches the surface size, so it is recreated here; the first call
	 * initializes the scene, later calls recompute field of view for the new size from the loaded
	 * scene.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		synchronized (world) {

			// the frame buffer has the size of the surface, so it is
			// recreated on size changes
			if (frameBuffer != null) {
				frameBuffer.dispose();
			}

			com.threed.jpct.util.MemoryHelper.compact();

			// renderMode 1 builds the frame buffer with the GL object, other modes without it.
			if (AppCache.renderMode == 1) {
				frameBuffer = new FrameBuffer(gl, width, height);
			} else {
				frameBuffer = new FrameBuffer(width, height);
			}

			long time = new Date().getTime();

			if (!sceneInitialized) {
				initScene();
			} else {

				if (scene != null) {
					AppCache.fov = scene.getFov(width, height);
					AppCache.yFov = scene.getYFov(width, height);
					updateCamera();
				}

			}

			long time2 = new Date().getTime();
			Logger.trace("_DEBUG_", "Time passed: " + (time2 - time));
			surfaceReady = true;
		}
	}

	public void setPendingMoveX(float pendingMoveX) {
		this.pendingMoveX = pendingMoveX;
	}

	public SimpleVector getSelectedTranslation() {
		return selectedModel.getTranslation();
	}

	/**
	 * Any requested y above 0 is set to 0, e.g. newPos.y 2 becomes 0, and the caller's vector is
	 * changed in place before it is applied as a translation matrix.
	 */
	public void moveSelected(SimpleVector newPos) {
		float floorLevel = selectedModel.getTranslation().y;
		float ratio = newPos.y - floorLevel;

		if (floorLevel + ratio > 0) {
			newPos.y = 0;
		}

		Matrix input = new Matrix();
		input.translate(newPos);
		selectedModel.applyMatrix(input);
	}

	public void setPendingMoveZ(float pendingMoveZ) {
		this.pendingMoveZ = pendingMoveZ;
	}

	/**
	 * Limits the step so the model's y never goes above 0: at y=-3 a step of 5 would reach 2, so
	 * the step becomes 3 and the model ends at 0.
	 */
	public void setPendingMoveY(float pendingMoveY) {
		float actualHeight = selectedModel.getTranslation().y;

		pendingMoveY = actualHeight + pendingMoveY > 0 ? -actualHeight : pendingMoveY;

		this.pendingMoveY = pendingMoveY;
	}

	public int getPendingLoads() {
		return pendingLoads;
	}

	public int getTotalModelCount() {
		return totalModelCount;
	}

	public void resetPendingLoads() {
		this.pendingLoads = 0;
	}

	/**
	 * Only records the name; onDrawFrame removes the model on the render thread.
	 */
	public void requestRemoval(String model) {
		synchronized (this) {
			pendingRemovalName = model;
			hasPendingRemoval = true;
		}
	}

	/**
	 * Removes a model from the world and all tables under the same key, clearing the selection
	 * first when it is the removed model; a missing key is caught and logged.
	 */
	private synchronized void removeModel(String key) {
		try {
			if (models.get(key).equals(selectedModel)) {
				selectedModel = null;
				selectedProduct = null;
			}

			if (shadowsByName.containsKey(key)) {
				shadowsByName.remove(key);
			}

			if (objectsByName.containsKey(key)) {
				objectsByName.remove(key);
			}

			ModelHolder m = models.get(key);
			if (m != null) {
				m.removeFromWorld(world);
			}

			models.remove(key);
			productsByName.remove(key);
			angleByName.remove(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * modelScale is multiplied too, otherwise the next frame would set the selected model back to
	 * its old scale.
	 */
	public synchronized void scaleModels(float factor) {
		for (ModelHolder model : models.values()) {
			model.setScale(model.getScale() * factor);
		}

		modelScale *= factor;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Config.y = false;
		Config.C = true;
		this.gl = gl;
		Logger.log("vendor", GLES10.glGetString(GLES10.GL_VENDOR));
		Logger.log("vendor", GLES10.glGetString(GLES10.GL_RENDERER));
	}

	/**
	 * Failures are attributed to an assembly's parent, and the id's queued duplicates are
	 * subtracted as well since they will never be cloned; e.g. 5 pending with 2 duplicates leaves
	 * 2.
	 */
	private void handleLoadFailure(LinkedList<Product> pp) {

		Logger.log("_TESTING_", "Error loading object!!");
		Product p = null;
		if (!pp.isEmpty()) {
			p = pp.getFirst();
			if (p != null && p.getParent() != null) {
				p = p.getParent();
			}
		}

		AnalyticsTracker.logEventWithLabels("failed to load model", "Model", p == null ? "null" : p.getInternalId());

		synchronized (loadLock) {
			pendingLoads--;

			if (duplicatesByProductId != null && p != null) {
				List<ProductEntry> l = duplicatesByProductId.get(p.getInternalId());

				if (l != null) {
					pendingLoads -= l.size();
					l.clear();
				}
			}

			afterProductAddedListener.onTriggered();

			if (pendingLoads == 0) {
				renderPaused = false;
			} else if (pendingLoads < 0) {
				pendingLoads = 0;
				renderPaused = false;

				renderEnabled = true;
			}

			if (pendingLoads <= 0) {
				loadComplete = true;
			}
		}
	}

	/**
	 * One texture per product id: later products with the same id reuse it, and the source bitmap
	 * is recycled once the texture exists, so it must not be used afterwards.
	 */
	private void cacheTexture(Bitmap bmp, Product p) {
		synchronized (textureManager) {

			if (!textureManager.containsTexture(p.getInternalId())) {
				Texture texture = new Texture(bmp, true);
				texture.setClamping(true);

				textureManager.addTexture(p.getInternalId(), texture);

				bmp.recycle();

				final Runtime runtime = Runtime.getRuntime();

				if (runtime.freeMemory() < 16 * 1024 * 1024) {
					com.threed.jpct.util.MemoryHelper.compact();

				}
			}
		}
	}

	/**
	 * Builds each queued duplicate from a clone of the loaded product and empties the list so they
	 * are built once.
	 */
	private void loadDuplicates(Product p, Object3D shadow) {
		List<ProductEntry> l = duplicatesByProductId.get(p.getInternalId());

		if (l != null && !l.isEmpty()) {
			for (ProductEntry ent : l) {
				Product dup = p.cloneMe(shadow);
				loadProduct(dup, ent, false);
				dup.stripDuplicatedShadow();
			}

			l.clear();
		}

	}

	/**
	 * Flips the model a half turn about X, then either applies a saved entry's scale, position and
	 * angle, or gives a new product the default scale 0.01/(0.15*sceneScale), e.g. 0.0333 at scene
	 * scale 2, and positions it automatically; the new product's angle is recorded by setRotation
	 * in positionSelected.
	 */
	private void placeModel(Product p, ModelHolder m, ProductEntry e) {

		m.rotateX(3.1415927f);
		m.update();

		if (e != null) {
			m.setScale(e.scale);

			if (p.getZIndex() > 200 && AppCache.sceneVersion.equals("1") && AppCache.getRoomCorners() != null) {

				m.translate(e.x, e.y - floorOffset, e.z);
			} else {
				m.translate(e.x, e.y, e.z);
			}

			m.setRotation(e.angle);

			angleByName.put(m.getName(), e.angle);
		} else {
			m.setScale(0.01f / (0.15f * AppCache.getSceneScale()));
		}

		p.originScale = m.getScale();

		models.put(m.getName(), m);
		productsByName.put(m.getName(), p);

		if (activity.keepModelScale && selectedModel != null) {
			m.setScale(modelScale);
		}

		selectModel(m);

		if (e == null) {
			positionSelected();
		}

	}

	/**
	 * Returns how far along the view ray the model must be so its larger half-extent fills
	 * maxFraction of the frame; with a 1000x500 buffer, scale 0.5, FOV 1 and 2x2 bounds, fraction
	 * .38 gives max(1/0.38, 1/0.19) = 5.26 and 0.02 gives 100, so smaller fractions give larger
	 * distances.
	 */
	private float computeFitScale(float maxFraction) {
		float modelImageWidth = getFrameBuffer().getWidth() * selectedModel.getScale() / world.getCamera().getFOV();

		float fovX = getFrameBuffer().getWidth() * maxFraction * .5f / modelImageWidth;
		float[] boundingBox = selectedModel.getBounds();
		float modelWidth = 0.5f * Math.abs(boundingBox[1] - boundingBox[0]);

		float fovY = getFrameBuffer().getHeight() * maxFraction * .5f / modelImageWidth;
		float modelHeight = 0.5f * Math.abs(boundingBox[3] - boundingBox[2]);

		modelWidth /= fovX;
		modelHeight /= fovY;

		return Math.max(modelWidth, modelHeight);
	}

	/**
	 * The photo's average color, normalized by its largest channel, is blended 30 percent into
	 * white and scaled to 0-255; a normalized (1, 0.5, 0.25) gives about (255, 217, 198). A
	 * non-positive average or an exception gives white.
	 */
	private void setLightColorFromBitmap(Bitmap bmp) {
		try {
			SimpleVector v = new SimpleVector(HSPhotoUtility.findAverage(bmp));
			float maxAmpl = Math.max(v.x, Math.max(v.y, v.z));

			if (maxAmpl <= 0) { // case of error
				v = new SimpleVector(1, 1, 1);
				maxAmpl = 1;
			}

			v.scalarMul(1.f / maxAmpl);

			float multiplier = 0.3f;

			float normalizationBias = 1 - multiplier;

			v = new SimpleVector(normalizationBias + multiplier * v.x, normalizationBias + multiplier * v.y,
					normalizationBias + multiplier * v.z);
			v.scalarMul(255);

			lightColor = v;

		} catch (Exception e) {
			lightColor = new SimpleVector(255, 255, 255);
		}
	}

}
