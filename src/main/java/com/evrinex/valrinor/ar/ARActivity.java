/*
 * Runs the AR camera screen: an ARCore session draws camera frames on the GL thread, and a product
 * chosen from the list waits in pendingItems until a tracking frame's hit test at the screen
 * centre anchors it as selectedModel, which is then drawn each frame as a sized box. A short tap
 * on the capture button sets capturePending so the next drawn frame is read back as a photo. A
 * hold past one second asks for screen capture, and RecordService records through MediaProjection
 * while 25 ms ticks drive the progress bar up to 600 ticks. Either capture opens a shareable
 * preview. The UI and GL threads share pendingItems, selectedModel and capturePending.
 */
package com.evrinex.valrinor.ar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.texample2.GLText;
import com.evrinex.gson.ResponseGridviewItems;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ar.rendering.BackgroundRenderer;
import com.evrinex.valrinor.database.obj.GridviewItem;
import com.google.ar.core.Anchor;
import com.google.ar.core.Camera;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.valrinor.talvario.helpers.AnalyticsHelper;
import com.valrinor.talvario.helpers.activity.PermissionActivity;
import com.valrinor.talvario.products.ProductsRequest;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The AR screen: the camera view with a catalogue product placed on a found surface (its size shown
 * as a box with labels); a tap on the capture button takes a photo, holding it records the screen
 * (up to 15 s); the photo or video is then shown and can be shared (SharePopup). Opened from the
 * new-design dialog (NewDesignWithArDialog) where the device supports AR.
 */
public class ARActivity extends PermissionActivity implements GLSurfaceView.Renderer, ProductsRequest.ProductsCallback {

    /**
     * Request code for the screen-capture consent screen; onActivityResult handles this result
     * itself and returns without calling the superclass.
     */
    private static final int REQUEST_SCREEN_CAPTURE = 1001;
    /** Longest video, in record ticks (40 a second). */
    private static final int MAX_RECORD_TICKS = 600;

    /** A catalogue product chosen to show in the room, with its size in centimetres. */
    static class ArModel {
        /**
         * Used only in the size text built by updateInfoDisplay.
         */
        final String name;
        /**
         * Taken from the item's bounding-box x length and drawn along the anchor's x axis, divided
         * by 100 to give metres.
         */
        final float width;
        /**
         * Taken from the box's y length; the drawn box rises from the anchor along y.
         */
        final float height;
        /**
         * Taken from the box's z length; the box is drawn toward negative z, from the anchor to
         * -depth/100.
         */
        final float depth;
        /**
         * Null while the model waits in pendingItems; placePendingModel sets it on the GL thread
         * from the first hit, and it is detached when another model replaces this one.
         */
        Anchor anchor;

        /**
         * Sizes are treated as centimetres throughout: formatLength prints them as cm, and
         * drawModel divides them by 100.
         */
        ArModel(String name, float width, float height, float depth) {
            this.name = name;
            this.width = width;
            this.height = height;
            this.depth = depth;
        }
    }

    /**
     * The message code for record ticks; CaptureHandler also handles 512, which showPhoto sends,
     * so the two values must stay distinct.
     */
    final int recordTickMessage = 257;
    /**
     * CaptureHandler is created in onCreate on the main thread, so its messages and posted
     * runnables run there; onDestroy removes all of them.
     */
    Handler handler;
    /** Products chosen from the menu that wait for a surface to stand on. */
    final List<ArModel> pendingItems = Collections.synchronizedList(new ArrayList<ArModel>());
    /** A photo is being taken. */
    boolean processing;
    /** The product placed in the room; null until one is. */
    volatile ArModel selectedModel;
    /**
     * Only InfoClickListener toggles it; drawModel also reads it on the GL thread to decide
     * whether labels are drawn.
     */
    boolean infoVisible;
    /**
     * False until the first touch on the surface or the capture button calls initialize, which
     * shows the guide and requests the products.
     */
    boolean initialized;
    /**
     * Time of the last ACTION_DOWN on the capture button, in ms; the one-second hold threshold is
     * measured from it, and it is reset to 0 after a release that does not start recording.
     */
    long pressTime;
    /**
     * Set when a hold passes one second; it keeps the release from taking a photo and marks that
     * video was armed.
     */
    boolean longPressed;
    /**
     * Ticks since recording began, reset in startVideoRecording; dividing by 40 gives whole
     * seconds.
     */
    int recordCount;
    /**
     * Decides what ShareClickListener passes to shareCapture and which event name a share reports.
     */
    boolean previewIsVideo;
    /**
     * Output file of the last finished recording, taken from RecordService when stopRecording
     * succeeds.
     */
    String videoPath;
    /**
     * The photo last shown; it is cleared when a video preview opens or the preview is closed.
     */
    Bitmap capturedBitmap;
    /**
     * Null until the service connection delivers a LocalBinder, and null again after a disconnect.
     */
    RecordService recordService;
    /**
     * A single instance is kept so that the delayed stop scheduled in startVideoRecording can be
     * removed by the same reference when the user stops early.
     */
    Runnable stopRecordRunnable;
    /**
     * Its 200 ms duration matches the delay before HidePreviewRunnable hides the preview, so the
     * layout goes away as the fade ends.
     */
    Animation previewExitAnimation;

    View captureButton;
    ProgressBar recordProgress;
    TextView recordTimeText;
    CompoundButton infoSwitch;
    View infoLayout;
    View previewContainer;
    View previewLayout;
    View guideLayout;
    View menuLayout;
    View popupLayout;
    View controlLayout;
    View tipView;
    ImageView previewImage;

    private GLSurfaceView surfaceView;
    private PrinterTextView guideText;
    private TextView infoText;
    private TextView modeButton;
    /**
     * Holds product names in the same order as products, so a list position picks the matching
     * GridviewItem.
     */
    private ArrayAdapter<String> productNames;
    private final List<GridviewItem> products = new ArrayList<GridviewItem>();
    /**
     * Answers through this activity's onResult and onFailure.
     */
    private final ProductsRequest productsRequest = new ProductsRequest(this);

    /**
     * Created lazily in onResume and kept across pauses; it is set to null when creating or
     * resuming it throws, and onDrawFrame and onPause then act as if there were no session.
     */
    private Session session;
    private DisplayRotationHelper displayRotationHelper;
    private final BackgroundRenderer backgroundRenderer = new BackgroundRenderer();
    private final BoundingBoxRenderer boundingBoxRenderer = new BoundingBoxRenderer();
    private final GLText textRenderer = new GLText();
    /**
     * Set on the GL thread in onSurfaceChanged; used for the centre hit test and for the size of
     * the read-back photo.
     */
    private int viewWidth;
    private int viewHeight;
    /** The next drawn frame is read back as the photo. */
    private volatile boolean capturePending;
    /** Sizes are labelled in centimetres, else in inches (the mode button). */
    private boolean metricUnits = true;

    /**
     * Fetched only from Lollipop on; below that it stays null, which keeps prepareVideo from
     * asking for consent.
     */
    private MediaProjectionManager projectionManager;
    /**
     * Granted by the consent screen and handed to RecordService by startVideoRecording.
     */
    private MediaProjection mediaProjection;

    /**
     * The service is bound in onCreate with BIND_AUTO_CREATE and unbound in onDestroy.
     */
    private final ServiceConnection recordConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only a RecordService.LocalBinder yields the service; any other binder leaves
            // recordService null, so video stays unavailable.
            if (binder instanceof RecordService.LocalBinder) {
                recordService = ((RecordService.LocalBinder) binder).getService();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // The recording is sized to the full display in pixels, with its density, rather
                // than to the GL view.
                recordService.setScreenParams(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            recordService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valrinor_activity_ar);
        handler = new CaptureHandler(this);

        surfaceView = (GLSurfaceView) findViewById(R.id.ar_surface_view);
        guideLayout = findViewById(R.id.ar_guide_layout);
        guideText = (PrinterTextView) findViewById(R.id.ar_guide_text);
        menuLayout = findViewById(R.id.ar_menu_layout);
        popupLayout = findViewById(R.id.ar_popup_layout);
        infoLayout = findViewById(R.id.ar_info_layout);
        infoText = (TextView) findViewById(R.id.ar_info_text);
        infoSwitch = (CompoundButton) findViewById(R.id.ar_info_switch);
        modeButton = (TextView) findViewById(R.id.ar_option_mode);
        controlLayout = findViewById(R.id.ar_control_layout);
        tipView = findViewById(R.id.ar_tip);
        captureButton = findViewById(R.id.ar_capture_btn);
        recordProgress = (ProgressBar) findViewById(R.id.ar_record_progress);
        recordTimeText = (TextView) findViewById(R.id.ar_record_time);
        previewLayout = findViewById(R.id.ar_preview_layout);
        previewContainer = findViewById(R.id.ar_preview_container);
        previewImage = (ImageView) findViewById(R.id.ar_preview_image);
        // The bar's maximum equals the tick limit, so it fills exactly when the automatic stop
        // fires at 600 ticks.
        recordProgress.setMax(MAX_RECORD_TICKS);

        previewExitAnimation = new AlphaAnimation(1f, 0f);
        previewExitAnimation.setDuration(200L);

        // Keeps the GL context, and with it the objects made in onSurfaceCreated, while the view
        // is paused.
        surfaceView.setPreserveEGLContextOnPause(true);
        surfaceView.setEGLContextClientVersion(2);
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil; readPixels reads the colour back as RGBA bytes.
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surfaceView.setRenderer(this);
        // Continuous rendering makes onDrawFrame run every frame, and that is what places pending
        // models and serves capturePending without any explicit redraw request.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        surfaceView.setOnClickListener(new SurfaceClickListener(this));
        displayRotationHelper = new DisplayRotationHelper(this);

        findViewById(R.id.ar_back_btn).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.ar_option_info).setOnClickListener(new InfoClickListener(this));
        modeButton.setOnClickListener(new ModeClickListener(this));
        findViewById(R.id.ar_option_help).setOnClickListener(new HelpClickListener(this));
        findViewById(R.id.ar_popup_close).setOnClickListener(new PopupCloseClickListener(this));
        captureButton.setOnTouchListener(new CaptureTouchListener(this));
        previewLayout.setOnClickListener(new PreviewClickListener(this));
        findViewById(R.id.ar_preview_share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.ar_preview_close).setOnClickListener(new PreviewCloseClickListener(this));

        productNames = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView productList = (ListView) findViewById(R.id.ar_product_list);
        productList.setAdapter(productNames);
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes products directly because onResult adds to both lists in
                // the same order.
                onProductChosen(products.get(position));
            }
        });

        stopRecordRunnable = new Runnable() {
            @Override
            public void run() {
                stopVideoRecording();
            }
        };
        updateModeText();

        // MediaProjection needs Lollipop; below it projectionManager stays null and canRecordVideo
        // is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        bindService(new Intent(this, RecordService.class), recordConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the camera permission no session is created; onPause then finds session null and
        // skips its cleanup.
        if (!CameraPermission.hasCameraPermission(this)) {
            CameraPermission.requestCameraPermission(this);
            return;
        }
        try {
            // The session is made once and reused on every later resume.
            if (session == null) {
                session = new Session(this);
            }
            session.resume();
        } catch (Exception e) {
            e.printStackTrace();
            session = null;
            Toast.makeText(this, R.string.ar_not_available, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The GL view and the rotation listener resume only after the session has, mirroring
        // onPause, which pauses them before the session.
        surfaceView.onResume();
        displayRotationHelper.registerListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null session means onResume returned early, so the rotation listener was never
        // registered and the view never resumed.
        if (session != null) {
            displayRotationHelper.unregisterListener();
            surfaceView.onPause();
            session.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending tick messages, the scheduled stop and any delayed preview hide, so none of
        // them runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        guideText.stopPrinting();
        // A recording in progress is ended before the service is unbound.
        if (recordService != null && recordService.isRecording()) {
            recordService.stopRecording();
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        unbindService(recordConnection);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a refusal of CAMERA under request code 1 closes the screen.
        if (requestCode == 1 && !PermissionHelper.isGranted(permissions, grantResults, android.Manifest.permission.CAMERA)) {
            Toast.makeText(this, R.string.ar_camera_permission_needed, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SCREEN_CAPTURE) {
            // A refusal, or a missing manager, leaves mediaProjection null, so the next hold asks
            // again through prepareVideo.
            if (resultCode == RESULT_OK && projectionManager != null) {
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the on-screen back button, so an open preview closes first.
        onBackClick();
    }

    // ---- steps of the screen (SurfaceClickListener: first tap, guide, menu, options) ----

    /** The first touch: the guide to find a surface is typed out, and the products load. */
    void initialize() {
        // Set first so that later touches do not start the guide or the product request again.
        initialized = true;
        guideLayout.setVisibility(View.VISIBLE);
        guideText.setPrintText(getString(R.string.ar_guide));
        guideText.startPrinting();
        productsRequest.requestProducts("", 0, null);
    }

    void hideGuide() {
        // Only stops the typing; the callers hide guideLayout themselves.
        guideText.stopPrinting();
    }

    /** Leaving the product menu shows the capture tip. */
    void hideMenu() {
        tipView.setVisibility(View.VISIBLE);
    }

    /** The options: size labels, units and help. */
    void showOptions() {
        popupLayout.setVisibility(View.VISIBLE);
    }

    void hidePopup() {
        // Only clears a running animation; every caller sets popupLayout to GONE itself
        // afterwards.
        popupLayout.clearAnimation();
    }

    void onHelpClick() {
        // Help closes the options and the menu and restarts the typed guide, so the next surface
        // tap leads to the menu again.
        hidePopup();
        popupLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        guideLayout.setVisibility(View.VISIBLE);
        guideText.setPrintText(getString(R.string.ar_guide));
        guideText.startPrinting();
    }

    void onBackClick() {
        // With a preview open, back closes it through the same fade and delayed hide as the
        // preview's close button, and the screen stays open.
        if (previewLayout.getVisibility() == View.VISIBLE) {
            new PreviewCloseClickListener(this).onClick(previewLayout);
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Switches the size labels between centimetres and inches. */
    void onModeClick() {
        metricUnits = !metricUnits;
        updateModeText();
        // Refreshes the size text now; drawModel picks up the new units on its next frame.
        updateInfoDisplay(infoVisible);
    }

    private void updateModeText() {
        modeButton.setText(metricUnits ? R.string.ar_units_cm : R.string.ar_units_inch);
    }

    /** Shows the placed product's size (in the current units) when visible. */
    void updateInfoDisplay(boolean visible) {
        // Read once into a local because the GL thread can replace selectedModel at any time.
        ArModel model = selectedModel;
        // With no placed model, the text keeps whatever it showed before.
        if (model == null) {
            return;
        }
        // The arguments go name, width, depth, height; when info is hidden the text is set empty,
        // and the view itself is not hidden.
        infoText.setText(visible ? getString(R.string.ar_size_format, model.name, formatLength(model.width),
                formatLength(model.depth), formatLength(model.height)) : "");
    }

    private String formatLength(float centimetres) {
        if (metricUnits) {
            // Whole centimetres with US formatting: for example, 79.6 becomes 80 cm.
            return String.format(Locale.US, "%.0f cm", centimetres);
        }
        // Inches to one decimal: 100 cm / 2.54 = 39.37, shown as 39.4 in.
        return String.format(Locale.US, "%.1f in", centimetres / 2.54f);
    }

    // ---- products ----

    @Override
    public void onResult(ResponseGridviewItems items) {
        // Both lists are rebuilt together so that list positions stay aligned.
        products.clear();
        productNames.clear();
        if (items != null && items.getItems() != null) {
            for (GridviewItem item : items.getItems()) {
                // Items without a bounding box are left out, because placing a model needs its
                // three lengths.
                if (item.getBoundingBox() != null) {
                    products.add(item);
                    productNames.add(item.getName());
                }
            }
        }
        productNames.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        // The list stays as it was, and no retry is made.
        Toast.makeText(this, R.string.ar_products_failed, Toast.LENGTH_SHORT).show();
    }

    /** The product waits for a surface; the one placed before is taken away. */
    private void onProductChosen(GridviewItem item) {
        GridviewItem.BoundingBox box = item.getBoundingBox();
        // Clearing first leaves at most one product waiting, so the latest choice is the one
        // placed.
        pendingItems.clear();
        // The box's x, y and z lengths become width, height and depth.
        pendingItems.add(new ArModel(item.getName(), box.getxLen(), box.getyLen(), box.getzLen()));
        menuLayout.setVisibility(View.GONE);
        hideMenu();
        Toast.makeText(this, R.string.ar_find_surface, Toast.LENGTH_SHORT).show();
        AnalyticsHelper.reportEvent("AR", "Choose_Product", item.getId());
    }

    /** Runs on the render thread once a chosen product stands on a surface. */
    private void onModelPlaced(final ArModel model) {
        // Runs on the GL thread; the previous anchor is detached so ARCore stops tracking it
        // before the new model takes over.
        ArModel previous = selectedModel;
        if (previous != null && previous.anchor != null) {
            previous.anchor.detach();
        }
        // Set before the UI refresh is posted, so updateInfoDisplay reads the new model.
        selectedModel = model;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateInfoDisplay(infoVisible);
            }
        });
    }

    // ---- photo and video ----

    /** The photo is read from the next drawn frame (onDrawFrame). */
    void takePhoto() {
        // Taps are ignored while a photo is in progress; the 512 message sent by showPhoto clears
        // processing and re-enables the button.
        if (processing) {
            return;
        }
        processing = true;
        captureButton.setEnabled(false);
        // Set last, after the button is disabled; onDrawFrame reads it on the GL thread, which is
        // why the field is volatile.
        capturePending = true;
    }

    private void showPhoto(Bitmap bitmap) {
        capturedBitmap = bitmap;
        previewIsVideo = false;
        showPreview(bitmap);
        // The 512 message, handled on the main thread, ends processing, re-enables capture and
        // drops any product still waiting for a surface.
        handler.sendEmptyMessage(512);
    }

    private void showPreview(Bitmap bitmap) {
        previewImage.setImageBitmap(bitmap);
        previewImage.setVisibility(View.VISIBLE);
        // Clears the fade left over from a previous close so the container shows fully.
        previewContainer.clearAnimation();
        previewLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's place in the layout; HidePreviewRunnable shows and enables
        // it again.
        captureButton.setVisibility(View.INVISIBLE);
    }

    /** Video needs the user's leave to record the screen, asked for once a recording. */
    boolean canRecordVideo() {
        // All three must hold: a Lollipop device, a bound service, and a granted projection not
        // yet handed to the service.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && recordService != null && mediaProjection != null;
    }

    void prepareVideo() {
        // Asks only when no projection is held; the answer arrives in onActivityResult under
        // REQUEST_SCREEN_CAPTURE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaProjection == null && projectionManager != null) {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
        }
    }

    void startVideoRecording() {
        if (!canRecordVideo()) {
            return;
        }
        recordService.setMediaProjection(mediaProjection);
        // stopRecording ends the projection: the next recording asks again
        mediaProjection = null;
        // On failure the armed state is undone and the controls come back, and no ticks or stop
        // are scheduled.
        if (!recordService.startRecording()) {
            longPressed = false;
            controlLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.ar_record_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The count, the bar and the time text start from zero for each recording.
        recordCount = 0;
        recordProgress.setProgress(0);
        recordProgress.setVisibility(View.VISIBLE);
        recordTimeText.setVisibility(View.VISIBLE);
        // The first tick runs at once; CaptureHandler re-posts it every 25 ms.
        handler.sendEmptyMessage(recordTickMessage);
        // 600 ticks × 25 ms = 15000 ms, the 15 s limit; an earlier release removes this callback
        // and runs the same runnable directly.
        handler.postDelayed(stopRecordRunnable, MAX_RECORD_TICKS * 25L);
    }

    private void stopVideoRecording() {
        // The ticks stop first, so the bar and the time freeze before they are hidden.
        handler.removeMessages(recordTickMessage);
        recordProgress.setVisibility(View.GONE);
        recordTimeText.setVisibility(View.GONE);
        longPressed = false;
        controlLayout.setVisibility(View.VISIBLE);
        // A preview opens only when the service reports a successful stop and gives an output
        // path; otherwise only the controls come back.
        if (recordService != null && recordService.stopRecording() && recordService.getOutputPath() != null) {
            videoPath = recordService.getOutputPath();
            previewIsVideo = true;
            capturedBitmap = null;
            // The preview shows a MINI_KIND thumbnail taken from the video file.
            showPreview(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND));
        }
    }

    /** Shares the photo (uploaded first, then its address) or the video file. */
    void shareCapture(Bitmap bitmap, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type stays text/plain even when a video stream is attached.
        intent.setType("text/plain");
        Uri videoUri = null;
        if (path != null) {
            // A file Uri for the video goes into EXTRA_STREAM and is also handed to SharePopup.
            videoUri = Uri.fromFile(new File(path));
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        }
        SharePopup popup = new SharePopup(this, intent, bitmap, videoUri);
        popup.setListener(new SharePopup.DismissListener() {
            @Override
            public void onDismissed(boolean shared) {
                // Only a dismissal reported as shared sends the analytics event, named after the
                // current preview kind.
                if (shared) {
                    AnalyticsHelper.reportEvent("AR", "Share", previewIsVideo ? "Video" : "Photo");
                }
            }
        });
        popup.showAtLocation(previewLayout, Gravity.CENTER, 0, 0);
    }

    // ---- rendering (GL thread) ----

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
        // The GL objects are built here, on the GL thread; the camera texture id is handed to the
        // session again in each onDrawFrame.
        backgroundRenderer.createOnGlThread(this);
        boundingBoxRenderer.create(this);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        displayRotationHelper.updateViewport(width, height);
        // The size is stored for the centre hit test and the photo read-back, as well as set as
        // the viewport.
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The clear always runs, so a missing session gives a plain grey frame in the clear
        // colour.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Read once so the whole frame uses one session even if the UI thread clears the field
        // meanwhile.
        Session current = session;
        if (current == null) {
            return;
        }
        displayRotationHelper.updateSessionIfNeeded(current);
        try {
            // The session writes camera images into backgroundRenderer's texture, which is drawn
            // as the frame's background.
            current.setCameraTextureName(backgroundRenderer.getTextureId());
            Frame frame = current.update();
            Camera camera = frame.getCamera();
            backgroundRenderer.draw(frame);
            // Placing and drawing need a tracking camera; until then only the camera image is
            // drawn.
            if (camera.getTrackingState() == TrackingState.TRACKING) {
                placePendingModel(frame);
                drawModel(camera);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked after drawing, so the read-back holds the camera image and the box; the flag is
        // cleared first so only one frame is read.
        if (capturePending) {
            capturePending = false;
            final Bitmap photo = readPixels(viewWidth, viewHeight);
            // The bitmap is built on the GL thread and then shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPhoto(photo);
                }
            });
        }
    }

    /** A chosen product goes where the middle of the screen meets a surface. */
    private void placePendingModel(Frame frame) {
        ArModel model;
        // Locked while peeking because the UI thread clears and adds to the list; get(0) leaves
        // the model in place, so a failed hit test retries on the next frame.
        synchronized (pendingItems) {
            if (pendingItems.isEmpty()) {
                return;
            }
            model = pendingItems.get(0);
        }
        // A synthetic up event at the view centre, for example (540, 960) for a 1080×1920 view,
        // lets ARCore hit-test the middle of the screen.
        MotionEvent centre = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, viewWidth / 2f, viewHeight / 2f, 0);
        List<HitResult> hits = frame.hitTest(centre);
        centre.recycle();
        // With no hit, the model stays waiting and the next tracking frame tries again.
        if (!hits.isEmpty()) {
            model.anchor = hits.get(0).createAnchor();
            // Removed by reference: if the user has picked another product meanwhile, the list no
            // longer holds this model and the new one stays waiting.
            pendingItems.remove(model);
            onModelPlaced(model);
        }
    }

    /** The placed product's box, its corner on the anchor, sizes in metres; labels when shown. */
    private void drawModel(Camera camera) {
        ArModel model = selectedModel;
        // Nothing is drawn before placement or while the anchor is not tracking.
        if (model == null || model.anchor == null || model.anchor.getTrackingState() != TrackingState.TRACKING) {
            return;
        }
        float[] projection = new float[16];
        float[] view = new float[16];
        float[] anchorMatrix = new float[16];
        // Near and far planes are at 0.1 m and 100 m.
        camera.getProjectionMatrix(projection, 0, 0.1f, 100.0f);
        camera.getViewMatrix(view, 0);
        model.anchor.getPose().toMatrix(anchorMatrix, 0);
        // Centimetres become metres: an 80×90×40 cm item gives x 0 to 0.8, y 0 to 0.9 and z -0.4
        // to 0.
        boundingBoxRenderer.setBounds(0f, model.width / 100f, 0f, model.height / 100f, -model.depth / 100f, 0f);
        boundingBoxRenderer.setScale(anchorMatrix, 1f);
        boundingBoxRenderer.draw(view, projection);
        if (infoVisible) {
            // Labels use the current units and are drawn after the box, in width, height, depth
            // order.
            boundingBoxRenderer.drawLabels(textRenderer, view, projection, formatLength(model.width),
                    formatLength(model.height), formatLength(model.depth), 0.002f);
        }
    }

    /** The drawn frame as a bitmap (GL rows run bottom up, bytes RGBA). */
    private static Bitmap readPixels(int width, int height) {
        // A size of zero, possible before onSurfaceChanged has run, is raised to 1 so that the
        // bitmap can still be created.
        int w = Math.max(width, 1);
        int h = Math.max(height, 1);
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        buffer.position(0);
        // Reading as big-endian ints packs the bytes R, G, B, A into one int as 0xRRGGBBAA,
        // whatever the device's byte order.
        IntBuffer pixels = buffer.order(ByteOrder.BIG_ENDIAN).asIntBuffer();
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgba = pixels.get(y * w + x);
                // Rotating right by 8 moves alpha to the top, so 0x112233FF becomes 0xFF112233
                // (ARGB); row y counted from the bottom goes to row h-1-y, turning the image
                // upright.
                argb[(h - 1 - y) * w + x] = (rgba >>> 8) | (rgba << 24);
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Runs on the main thread, where onCreate made it, so it may change views.
     */
    private static class CaptureHandler extends Handler {
        final ARActivity activity;

        CaptureHandler(ARActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Resets capture state: pending items are dropped, processing ends and the capture button
            // takes input again.
            if (msg.what == 512) {
                this.activity.pendingItems.clear();
                this.activity.processing = false;
                this.activity.captureButton.setEnabled(true);
            } else if (msg.what == this.activity.recordTickMessage) {
                // one tick every 25 ms, so 40 ticks make a second
                this.activity.recordCount++;
                this.activity.recordProgress.setProgress(this.activity.recordCount);
                // Below 400 ticks the seconds have one digit and get a leading zero: 80 ticks
                // gives 00:02, while 599 gives 00:14 without the extra zero.
                if (this.activity.recordCount < 400) {
                    this.activity.recordTimeText.setText("00:0" + this.activity.recordCount / 40);
                } else {
                    this.activity.recordTimeText.setText("00:" + this.activity.recordCount / 40);
                }
                // Re-posting keeps the ticks going until the message is removed; for example, 120
                // ticks show "00:03" and 400 show "00:10".
                sendEmptyMessageDelayed(this.activity.recordTickMessage, 25L);
            }
        }
    }

    @NBSInstrumented
    private static class SurfaceClickListener implements View.OnClickListener {
        final ARActivity activity;

        SurfaceClickListener(ARActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            // The first click only initializes; nothing else is shown until a later click.
            if (!this.activity.initialized) {
                this.activity.initialize();
                // Each early return closes the tracing bracket itself.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Later clicks step forward: an open guide gives way to the menu, otherwise any open menu
            // closes and the options appear.
            if (this.activity.guideLayout.getVisibility() == View.VISIBLE) {
                // Hiding the guide reveals the product menu, so the tap after the first one opens
                // the list.
                this.activity.hideGuide();
                this.activity.guideLayout.setVisibility(View.GONE);
                this.activity.menuLayout.setVisibility(View.VISIBLE);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (this.activity.menuLayout.getVisibility() == View.VISIBLE) {
                this.activity.hideMenu();
                this.activity.menuLayout.setVisibility(View.GONE);
            }
            // The options also appear when the same tap has just closed a menu.
            this.activity.showOptions();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private static class BackClickListener implements View.OnClickListener {
        final ARActivity activity;

        BackClickListener(ARActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            // The back button only delegates to onBackClick. The tracing enter and exit calls bracket
            // the click and must stay paired.
            this.activity.onBackClick();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private static class InfoClickListener implements View.OnClickListener {
        final ARActivity activity;

        InfoClickListener(ARActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            // With no model selected the click does nothing, and no analytics event is sent.
            if (this.activity.selectedModel != null) {
                this.activity.infoVisible = !this.activity.infoVisible;
                this.activity.infoSwitch.setChecked(this.activity.infoVisible);
                this.activity.updateInfoDisplay(this.activity.infoVisible);
                // The flag, the switch and the layout change together so they never disagree.
                // INVISIBLE keeps the layout's space, unlike GONE.
                if (this.activity.infoVisible) {
                    this.activity.infoLayout.setVisibility(View.VISIBLE);
                } else {
                    this.activity.infoLayout.setVisibility(View.INVISIBLE);
                }
                // Reported on each toggle, whether info turns on or off.
                AnalyticsHelper.reportEvent("AR", "Click_Option", "Info");
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private static class ModeClickListener implements View.OnClickListener {
        final ARActivity activity;

        ModeClickListener(ARActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            // The mode button delegates entirely to onModeClick, with the tracing enter and exit calls
            // kept around it.
            this.activity.onModeClick();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private static class HelpClickListener implements View.OnClickListener {
        final ARActivity activity;

        HelpClickListener(ARActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            // The help button delegates to onHelpClick, and the tracing enter and exit calls must stay
            // paired around it.
            this.activity.onHelpClick();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private static class PopupCloseClickListener implements View.OnClickListener {
        final ARActivity activity;

        PopupCloseClickListener(ARActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            // The popup is dismissed through hidePopup, then set to GONE so it no longer takes layout
            // space or receives touches.
            this.activity.hidePopup();
            this.activity.popupLayout.setVisibility(View.GONE);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    private static class CaptureTouchListener implements View.OnTouchListener {
        final ARActivity activity;

        CaptureTouchListener(ARActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Any touch first dismisses an open popup.
            if (this.activity.popupLayout.getVisibility() == View.VISIBLE) {
                this.activity.hidePopup();
                this.activity.popupLayout.setVisibility(View.GONE);
            }
            // Masking drops the pointer index.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                // Each press starts the hold timer from its own ACTION_DOWN.
                this.activity.pressTime = System.currentTimeMillis();
                // A press on the capture button can also be the first touch, so it initializes the
                // screen too.
                if (!this.activity.initialized) {
                    this.activity.initialize();
                }
                // Pressing closes an open menu, which shows the capture tip through hideMenu.
                if (this.activity.menuLayout.getVisibility() == View.VISIBLE) {
                    this.activity.hideMenu();
                    this.activity.menuLayout.setVisibility(View.GONE);
                }
            }
            // holding longer than a second switches to video
            if (action == MotionEvent.ACTION_MOVE && System.currentTimeMillis() - this.activity.pressTime > 1000L && !this.activity.longPressed) {
                this.activity.longPressed = true;
                // Half alpha and hidden controls mark that video is armed; prepareVideo asks for
                // screen-capture consent if none is held.
                this.activity.captureButton.setAlpha(0.5F);
                this.activity.controlLayout.setVisibility(View.INVISIBLE);
                this.activity.prepareVideo();
            }
            if (action == MotionEvent.ACTION_UP) {
                // a short tap takes a photo
                if (System.currentTimeMillis() - this.activity.pressTime < 1000L && !this.activity.longPressed) {
                    this.activity.tipView.setVisibility(View.INVISIBLE);
                    this.activity.takePhoto();
                    AnalyticsHelper.reportEvent("AR", "Click_Option", "Photos");
                }
                // longPressed stays set once recording is scheduled, so the next tap skips the photo
                // and reaches the stop branch below.
                if (this.activity.canRecordVideo() && this.activity.longPressed && !this.activity.recordService.isRecording()) {
                    this.activity.captureButton.setAlpha(1.0F);
                    // Recording starts 100 ms after release, through StartRecordingRunnable posted
                    // on the handler.
                    this.activity.handler.postDelayed(new StartRecordingRunnable(this), 100L);
                    AnalyticsHelper.reportEvent("AR", "Click_Option", "Video");
                } else {
                    if (this.activity.recordService.isRecording()) {
                        Log.d("zm", "recordCount= " + this.activity.recordCount);
                        // Under 15 seconds the scheduled stop is cancelled and run now; 599 ticks give
                        // 14, while 600 give 15 and are left alone.
                        if (this.activity.recordCount / 40 < 15) {
                            this.activity.handler.removeCallbacks(this.activity.stopRecordRunnable);
                            this.activity.stopRecordRunnable.run();
                        }
                    }
                    // The press ends without starting video, so the armed state, the controls and
                    // the alpha are reset; the controls return only while capture is enabled,
                    // because a photo in progress keeps it disabled.
                    this.activity.longPressed = false;
                    if (this.activity.captureButton.isEnabled()) {
                        this.activity.controlLayout.setVisibility(View.VISIBLE);
                    }
                    this.activity.captureButton.setAlpha(1.0F);
                    this.activity.pressTime = 0L;
                }
            }
            // Consuming every event keeps the whole gesture with this listener.
            return true;
        }

        private static class StartRecordingRunnable implements Runnable {
            final CaptureTouchListener touchListener;

            StartRecordingRunnable(CaptureTouchListener touchListener) {
                this.touchListener = touchListener;
            }

            @Override
            public void run() {
                // Starts recording after the press that armed video is released.
                this.touchListener.activity.startVideoRecording();
            }
        }
    }

    /**
     * Setting this listener makes previewLayout clickable, so taps on an open preview are taken
     * there.
     */
    @NBSInstrumented
    private static class PreviewClickListener implements View.OnClickListener {
        final ARActivity activity;

        PreviewClickListener(ARActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // Only the tracing hooks run here; this click changes no state in the activity and opens
            // nothing.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private static class ShareClickListener implements View.OnClickListener {
        final ARActivity activity;

        ShareClickListener(ARActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            // Exactly one source is passed. It is the video path when the preview holds a video,
            // otherwise the captured bitmap, and the other argument is null.
            if (this.activity.previewIsVideo) {
                this.activity.shareCapture(null, this.activity.videoPath);
            } else {
                this.activity.shareCapture(this.activity.capturedBitmap, null);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private static class PreviewCloseClickListener implements View.OnClickListener {
        final ARActivity activity;

        PreviewCloseClickListener(ARActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            // The fade runs on the container while the layout stays visible until the delayed
            // hide.
            this.activity.previewContainer.startAnimation(this.activity.previewExitAnimation);
            // hide the preview once the animation has run
            this.activity.handler.postDelayed(new HidePreviewRunnable(this), 200L);
            NBSEventTraceEngine.onClickEventExit();
        }

        /**
         * Posted on the activity's handler, so removeCallbacksAndMessages in onDestroy also
         * cancels a pending hide.
         */
        private static class HidePreviewRunnable implements Runnable {
            final PreviewCloseClickListener closeListener;

            HidePreviewRunnable(PreviewCloseClickListener closeListener) {
                this.closeListener = closeListener;
            }

            @Override
            public void run() {
                // Returns the screen to capture mode and drops the captured bitmap so the next preview
                // starts empty.
                this.closeListener.activity.previewLayout.setVisibility(View.INVISIBLE);
                this.closeListener.activity.captureButton.setVisibility(View.VISIBLE);
                // Enabled again as well, since takePhoto disabled it.
                this.closeListener.activity.captureButton.setEnabled(true);
                this.closeListener.activity.previewImage.setVisibility(View.INVISIBLE);
                this.closeListener.activity.previewImage.setImageBitmap(null);
                this.closeListener.activity.capturedBitmap = null;
                this.closeListener.activity.previewIsVideo = false;
            }
        }
    }
}
