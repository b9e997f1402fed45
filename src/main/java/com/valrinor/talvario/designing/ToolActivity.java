package com.valrinor.talvario.designing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ScribbleActivity;
import com.evrinex.valrinor.controls.colorPicker.ColorPickerDialog;
import com.evrinex.valrinor.controls.colorPicker.WallOrFloorDialog;
import com.evrinex.valrinor.database.obj.Product;
import com.evrinex.valrinor.dialog.SaveDesignDialog;
import com.evrinex.valrinor.listeners.ActionListener;
import com.evrinex.valrinor.listeners.BitmapListener;
import com.evrinex.valrinor.listeners.FloorPickListener;
import com.evrinex.valrinor.listeners.ItemClickListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.listeners.ResultListener;
import com.evrinex.valrinor.listeners.ViewActionListener;
import com.evrinex.valrinor.prods.ProductsCatalogActivity;
import com.evrinex.valrinor.room3d.GLWallPaperSurfaceView;
import com.evrinex.valrinor.room3d.GlTransparentSurfaceForStockGlSurfaceView;
import com.evrinex.valrinor.room3d.WallpaperRenderer;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppConstants;
import com.evrinex.valrinor.util.BitmapItem;
import com.evrinex.valrinor.util.ImageLoader2;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.UiUtils;
import com.evrinex.valrinor.util.gesture.GestureMath;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.valrinor.sdk.download.ModelDownloader;
import com.valrinor.talvario.designing.render.BitmapProvider;
import com.valrinor.talvario.designing.render.SceneRenderer;
import com.valrinor.talvario.designing.view.HSDesignBackgroundView;
import com.valrinor.talvario.helpers.activity.FullScreenActivity;
import com.valrinor.talvario.helpers.graphics3d.ModelHolder;

import java.util.HashMap;

/**
 * The 3D design tool: products stand in the room of the photo (SceneRenderer draws them over it).
 * A product is added from the catalogue, picked by a tap, moved by dragging, turned and removed
 * with the buttons of the model bar; walls and floor are painted from the colour picker; the
 * design is saved and uploaded with its scene.
 */
public class ToolActivity extends FullScreenActivity implements DesignCallback, BitmapProvider, BitmapListener,
        ResultCallback {

    /** Request code of the product catalogue. */
    static final int REQUEST_PRODUCT = 44;
    /** Turn of one press of the turn buttons, radians. */
    static final float ROTATE_STEP = (float) (Math.PI / 12);
    /** Scene units a drag of one pixel moves a product. */
    static final float MOVE_PER_PIXEL = 0.05f;

    DesignController designController;
    boolean shareMask = false;
    /** Set when the tool should report loading finished on the next frame, whatever is pending. */
    public boolean finishLoadingRequested = false;
    /** A newly added product takes the scale of the product selected before it. */
    public boolean keepModelScale = false;

    SceneRenderer renderer;
    GlTransparentSurfaceForStockGlSurfaceView surfaceView;
    /** Lays the last wallpaper or flooring picked on the room; its surface is up only until it has. */
    public WallpaperRenderer wallpaperRenderer;
    private GLWallPaperSurfaceView wallpaperSurface;
    HSDesignBackgroundView backgroundView;
    View modelControls;
    View modelOptions;
    View waitingMask;
    private Bitmap background;
    private Bitmap lastCapture;
    /** What saveDesign was given, waiting for the sign-in check (onDone). */
    private String[] pendingSave;
    private boolean pendingPrivate;
    /** Id of the design as the server knows it, once saved. */
    String savedDesignId = "";
    private float lastTouchX;
    private float lastTouchY;
    private boolean dragging;

    /**
     * Opens the design id (of type docType) in the tool. isPublic: others may see it; isOwn: it is
     * the user's own, so saving overwrites it; isNew: start a new design from it.
     */
    public static void start(Context context, String id, String docType, boolean isPublic,
            boolean isOwn, boolean isNew) {
        context.startActivity(buildIntent(context, id, docType, isPublic, isOwn, isNew));
    }

    /**
     * Opens a design (an empty room's id or a design's JSON) for a new design from it.
     */
    public static void startDesign(Activity activity, String design, String docType, boolean isPublic,
            boolean isOwn, boolean isNew) {
        activity.startActivityForResult(buildIntent(activity, design, docType, isPublic, isOwn, isNew), 0);
    }

    private static Intent buildIntent(Context context, String design, String docType, boolean isPublic,
            boolean isOwn, boolean isNew) {
        Intent intent = new Intent(context, ToolActivity.class);
        intent.putExtra("design", design);
        intent.putExtra("docType", docType);
        intent.putExtra("isPublic", isPublic);
        intent.putExtra("isOwn", isOwn);
        intent.putExtra("isNew", isNew);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_activity);
        backgroundView = (HSDesignBackgroundView) findViewById(R.id.design_bg);
        modelControls = findViewById(R.id.toolModelControls);
        modelOptions = findViewById(R.id.toolModelOptions);
        waitingMask = findViewById(R.id.waiting_mask);

        background = AppCache.getBackground();
        if (background != null) {
            backgroundView.setImageBitmap(background);
        }

        renderer = new SceneRenderer(this, this);
        renderer.setOnScreenshotListener(this);
        renderer.setOnAfterProductAddedListener(new ActionListener() {
            @Override
            public void onTriggered() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitingMask.setVisibility(View.GONE);
                    }
                });
            }
        });
        surfaceView = new GlTransparentSurfaceForStockGlSurfaceView(renderer, this, 16, 8, true);
        ((ViewGroup) findViewById(R.id.toolSurfaceContainer)).addView(surfaceView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onSceneTouch(event);
            }
        });

        designController = new DesignController(this);
        String design = getIntent().getStringExtra("design");
        if (design != null) {
            waitingMask.setVisibility(View.VISIBLE);
            new RenderDesignTask(this, design, getIntent().getStringExtra("docType")).run();
        }

        findViewById(R.id.toolAddBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCatalogue();
            }
        });
        findViewById(R.id.toolPaintBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WallOrFloorDialog(ToolActivity.this, v.getX(), v.getY()).show();
            }
        });
        findViewById(R.id.toolSaveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveDesignDialog(ToolActivity.this, "", "", "", false, false).show();
            }
        });
        findViewById(R.id.toolRotateLeftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renderer.setRotateDelta(-ROTATE_STEP);
            }
        });
        findViewById(R.id.toolRotateRightBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renderer.setRotateDelta(ROTATE_STEP);
            }
        });
        findViewById(R.id.toolRemoveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelHolder selected = renderer.getSelectedModel();
                if (selected != null) {
                    renderer.requestRemoval(selected.getName());
                }
            }
        });
    }

    private void openCatalogue() {
        startActivityForResult(new Intent(this, ProductsCatalogActivity.class), REQUEST_PRODUCT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The catalogue leaves the chosen product in AppCache; the renderer loads it on its next
        // frame.
        if (requestCode == REQUEST_PRODUCT && resultCode == RESULT_OK && AppCache.getLoadingProduct() != null) {
            waitingMask.setVisibility(View.VISIBLE);
            renderer.requestSceneReload();
        } else if (resultCode == RESULT_OK && data != null && data.getStringExtra("painted") != null) {
            // The walls painted on the photo become the design's background.
            Bitmap paintedPhoto = ScribbleActivity.decodeFile(data.getStringExtra("painted"));
            if (paintedPhoto != null) {
                background = paintedPhoto;
                backgroundView.setImageBitmap(paintedPhoto);
                AppCache.setBackgroundImage(new BitmapItem(paintedPhoto));
            }
        }
    }

    /** A tap picks the product nearest it on screen; a drag moves the picked product. */
    boolean onSceneTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastTouchX;
                float dy = event.getY() - lastTouchY;
                if (!dragging && Math.hypot(dx, dy) < getResources().getDimension(R.dimen.touch_move_threshold)) {
                    return true;
                }
                dragging = true;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (renderer.getSelectedModel() != null) {
                    renderer.setPendingMoveX(dx * MOVE_PER_PIXEL);
                    renderer.setPendingMoveZ(-dy * MOVE_PER_PIXEL);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    selectAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** Selects the product whose screen position is nearest (x, y) within the pick radius. */
    void selectAt(float x, float y) {
        HashMap<String, SimpleVector> positions = renderer.getModelPositions();
        final String key = GestureMath.nearest(positions, positions.keySet(), x, y,
                getResources().getDimension(R.dimen.tool_pick_radius));
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                renderer.selectModel(key == null ? null : findModel(key));
            }
        });
    }

    private ModelHolder findModel(String key) {
        Product product = renderer.getProductsByName().get(key);
        return product == null ? null : product.getObject();
    }

    /** Runs r on the renderer's thread. */
    public void runOnRenderThread(Runnable r) {
        surfaceView.queueEvent(r);
    }

    @Override
    public Bitmap getBitmap() {
        return background;
    }

    /**
     * Opens the colour picker: the colours and wallpapers of walls, or the floorings. A colour
     * picked for the walls is painted on the photo (ScribbleActivity); so is a wallpaper or
     * flooring, once laid on the room (layTexture).
     */
    public void openColorPicker(boolean showAllTabs, boolean colorTabActive) {
        ColorPickerDialog picker = new ColorPickerDialog(this, 0, showAllTabs, colorTabActive, 0);
        picker.setOnColorPickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int color, String title, int x, int vendorIndex) {
                ServerApi.getInstance().dismissProgressDialog();
                if (background != null) {
                    ScribbleActivity.start(ToolActivity.this,
                            ModelDownloader.saveBitmap(ToolActivity.this, background, "documentBackground.jpg"), color);
                }
            }
        });
        picker.setOnTexturePickListener(new ViewActionListener() {
            @Override
            public void onViewAction(View view, String type, String action, int x, int y, int extra) {
                // ColorPickerDialog hands on the wallpaper's address as type and its tile size as x.
                layTexture(type, x);
            }
        });
        picker.setOnFloorPickListener(new FloorPickListener() {
            @Override
            public void onFloorPick(View view, String textureUrl, String title, int position, int vendorIndex,
                    int tileSize) {
                layTexture(textureUrl, tileSize);
            }
        });
        picker.createDialog().show();
    }

    /**
     * Lays the texture at textureUrl on the room's planes in tiles of tileSize (WallpaperRenderer,
     * drawn once on its own surface); the user then paints the walls or the floor with it.
     */
    void layTexture(String textureUrl, final int tileSize) {
        final ImageView holder = new ImageView(this);
        ImageLoader2 loader = new ImageLoader2(this);
        loader.listener = new ResultListener() {
            @Override
            public void onResult(ImageLoader2 loaderStatus, String url) {
                // Without the texture, or the room of the photo (a photo not analysed), nothing is laid.
                if (!(holder.getDrawable() instanceof BitmapDrawable) || background == null
                        || AppCache.getRoomCorners() == null) {
                    ServerApi.getInstance().dismissProgressDialog();
                    UiUtils.showToastFromResource(R.string.error_loading_selected_image, ToolActivity.this, false);
                    return;
                }
                wallpaperRenderer = new WallpaperRenderer(ToolActivity.this, new World(), AppCache.getRoomCorners(), 1,
                        tileSize);
                // The same field of view as the tool's camera (SceneRenderer.updateCamera).
                wallpaperRenderer.setViewParameters(AppCache.yFov, AppCache.fov, background.getWidth(),
                        background.getHeight());
                wallpaperRenderer.loadGridTexture(((BitmapDrawable) holder.getDrawable()).getBitmap());
                wallpaperRenderer.onScreenshotCompleteListener(new BitmapListener() {
                    @Override
                    public void onBitmapReady(final Bitmap laid, int index) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onTextureLaid(laid);
                            }
                        });
                    }
                });
                wallpaperRenderer.renderRequested = true;
                wallpaperSurface = new GLWallPaperSurfaceView(wallpaperRenderer, ToolActivity.this, 16, 0, true);
                ((ViewGroup) findViewById(R.id.toolSurfaceContainer)).addView(wallpaperSurface,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                wallpaperSurface.requestRender();
            }
        };
        loader.load(textureUrl, holder, 0, 0, false);
    }

    /** The texture lies on the room (from the wallpaper surface): it is painted where the user scribbles. */
    void onTextureLaid(Bitmap laid) {
        ((ViewGroup) findViewById(R.id.toolSurfaceContainer)).removeView(wallpaperSurface);
        ServerApi.getInstance().dismissProgressDialog();
        ScribbleActivity.start(this, ModelDownloader.saveBitmap(this, background, "documentBackground.jpg"),
                ModelDownloader.saveBitmap(this, laid, "laidTexture.jpg"));
    }

    /**
     * Saves the design (from SaveDesignDialog): once the user is signed in (onDone), the scene and
     * the pictures are uploaded.
     */
    public void saveDesign(String description, String title, String roomType, boolean isPrivate) {
        pendingSave = new String[] { description, title, roomType };
        pendingPrivate = isPrivate;
        designController.attach(this);
    }

    private void upload() {
        if (pendingSave == null) {
            return;
        }
        String description = pendingSave[0];
        String title = pendingSave[1];
        String roomType = pendingSave[2];
        pendingSave = null;
        String sceneJson = renderer.getSceneJson(title);
        String finalImage = AppConstants.getImageName(2);
        Bitmap picture = lastCapture != null ? lastCapture : background;
        if (picture != null) {
            ModelDownloader.saveBitmap(this, picture, finalImage);
        }
        // ServerApi.saveDesign hands its values on in the order of the upload's fields: name,
        // json, sid, d, rt, final image file, status, o, quality, pSpots.
        ServerApi.getInstance().saveDesign(this, this, title, sceneJson, savedDesignId, null, description, roomType,
                finalImage, pendingPrivate ? "0" : "1", null, getIntent().getStringExtra("source"), "90", "",
                background);
    }

    @Override
    public void setResult(Object result, String tag) {
        if (result == null) {
            return;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(result.toString());
            savedDesignId = json.optString("id", savedDesignId);
            UiUtils.showToastFromResource(R.string.valrinor_design_saved, this, false);
        } catch (org.json.JSONException e) {
            UiUtils.logException(this, e);
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, int index) {
        if (bitmap != null) {
            lastCapture = bitmap;
        }
    }

    // Called by SceneRenderer on its thread.

    public void onRendererRefreshed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                surfaceView.requestRender();
            }
        });
    }

    public void restoreUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.design_top_bar_container).setVisibility(View.VISIBLE);
            }
        });
    }

    public void onViewCaptured(Bitmap bitmap) {
        lastCapture = bitmap;
    }

    public void onLoadingFinished() {
        finishLoadingRequested = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waitingMask.setVisibility(View.GONE);
            }
        });
    }

    public void onRenderFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waitingMask.setVisibility(View.GONE);
                UiUtils.showToastFromResource(R.string.error_loading_page, ToolActivity.this, false);
            }
        });
    }

    public void showModelControls() {
        setVisible(modelControls, View.VISIBLE);
    }

    public void hideModelControls() {
        setVisible(modelControls, View.GONE);
    }

    public void showModelOptions() {
        setVisible(modelOptions, View.VISIBLE);
    }

    public void hideModelOptions() {
        setVisible(modelOptions, View.GONE);
    }

    private void setVisible(final View view, final int visibility) {
        if (view.getVisibility() != visibility) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            });
        }
    }

    // DesignCallback: the stages of opening a saved design and of the sign-in before a save.

    @Override
    public void onBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            background = bitmap;
            backgroundView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onContentLoaded(final String scene, final String items) {
        // DesignController hands on the design's scene first, then its products ("items").
        if (scene == null) {
            return;
        }
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                if (renderer.getFrameBuffer() != null) {
                    renderer.loadScene(items, scene, renderer.getFrameBuffer().getWidth(), renderer.getFrameBuffer().getHeight());
                } else if (!isFinishing()) {
                    // The design came before the surface: the scene waits until the surface is up.
                    final Runnable load = this;
                    surfaceView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnRenderThread(load);
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    public void onDetailsLoaded(String title, String roomType, String mask, String description) {
    }

    @Override
    public void onLoading() {
        waitingMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDone() {
        upload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        surfaceView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceView.onResume();
    }

    /**
     * Captures the document id and type so the render can run later; shareMask is read from the
     * activity only when it runs.
     */
    private static class RenderDesignTask implements Runnable {
        final ToolActivity activity;
        final String documentId;
        final String documentType;

        RenderDesignTask(ToolActivity toolActivity, String documentId, String documentType) {
            this.activity = toolActivity;
            this.documentId = documentId;
            this.documentType = documentType;
        }

        @Override
        public void run() {
            this.activity.designController.render(this.documentId, this.documentType, this.activity.shareMask);
        }
    }
}
