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
import android.provider.MediaStore;
import android.util.DisplayMetrics;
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

    private static final int REQUEST_SCREEN_CAPTURE = 1001;
    /** Longest video, in record ticks (40 a second). */
    private static final int MAX_RECORD_TICKS = 600;

    /** A catalogue product chosen to show in the room, with its size in centimetres. */
    static class ArModel {
        final String name;
        final float width;
        final float height;
        final float depth;
        Anchor anchor;

        ArModel(String name, float width, float height, float depth) {
            this.name = name;
            this.width = width;
            this.height = height;
            this.depth = depth;
        }
    }

    final int recordTickMessage = 257;
    Handler handler;
    /** Products chosen from the menu that wait for a surface to stand on. */
    final List<ArModel> pendingItems = Collections.synchronizedList(new ArrayList<ArModel>());
    /** A photo is being taken. */
    boolean processing;
    /** The product placed in the room; null until one is. */
    volatile ArModel selectedModel;
    boolean infoVisible;
    boolean initialized;
    long pressTime;
    boolean longPressed;
    int recordCount;
    boolean previewIsVideo;
    String videoPath;
    Bitmap capturedBitmap;
    RecordService recordService;
    Runnable stopRecordRunnable;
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
    private ArrayAdapter<String> productNames;
    private final List<GridviewItem> products = new ArrayList<GridviewItem>();
    private final ProductsRequest productsRequest = new ProductsRequest(this);

    private Session session;
    private DisplayRotationHelper displayRotationHelper;
    private final BackgroundRenderer backgroundRenderer = new BackgroundRenderer();
    private final BoundingBoxRenderer boundingBoxRenderer = new BoundingBoxRenderer();
    private final GLText textRenderer = new GLText();
    private int viewWidth;
    private int viewHeight;
    /** The next drawn frame is read back as the photo. */
    private volatile boolean capturePending;
    /** Sizes are labelled in centimetres, else in inches (the mode button). */
    private boolean metricUnits = true;

    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;

    private final ServiceConnection recordConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof RecordService.LocalBinder) {
                recordService = ((RecordService.LocalBinder) binder).getService();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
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
        handler = new ARActivity$1(this);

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
        recordProgress.setMax(MAX_RECORD_TICKS);

        previewExitAnimation = new AlphaAnimation(1f, 0f);
        previewExitAnimation.setDuration(200L);

        surfaceView.setPreserveEGLContextOnPause(true);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surfaceView.setRenderer(this);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        surfaceView.setOnClickListener(new ARActivity$42(this));
        displayRotationHelper = new DisplayRotationHelper(this);

        findViewById(R.id.ar_back_btn).setOnClickListener(new ARActivity$12(this));
        findViewById(R.id.ar_option_info).setOnClickListener(new ARActivity$23(this));
        modeButton.setOnClickListener(new ARActivity$41(this));
        findViewById(R.id.ar_option_help).setOnClickListener(new ARActivity$45(this));
        findViewById(R.id.ar_popup_close).setOnClickListener(new ARActivity$43(this));
        captureButton.setOnTouchListener(new ARActivity$44(this));
        previewLayout.setOnClickListener(new ARActivity$34(this));
        findViewById(R.id.ar_preview_share).setOnClickListener(new ARActivity$2(this));
        findViewById(R.id.ar_preview_close).setOnClickListener(new ARActivity$3(this));

        productNames = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView productList = (ListView) findViewById(R.id.ar_product_list);
        productList.setAdapter(productNames);
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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

        if (Build.VERSION.SDK_INT >= 21) {
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        bindService(new Intent(this, RecordService.class), recordConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!CameraPermission.hasCameraPermission(this)) {
            CameraPermission.requestCameraPermission(this);
            return;
        }
        try {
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
        surfaceView.onResume();
        displayRotationHelper.registerListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (session != null) {
            displayRotationHelper.unregisterListener();
            surfaceView.onPause();
            session.pause();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        guideText.stopPrinting();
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
        if (requestCode == 1 && !PermissionHelper.isGranted(permissions, grantResults, android.Manifest.permission.CAMERA)) {
            Toast.makeText(this, R.string.ar_camera_permission_needed, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SCREEN_CAPTURE) {
            if (resultCode == RESULT_OK && projectionManager != null) {
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    // ---- steps of the screen ($42: first tap, guide, menu, options) ----

    /** The first touch: the guide to find a surface is typed out, and the products load. */
    void initialize() {
        initialized = true;
        guideLayout.setVisibility(View.VISIBLE);
        guideText.setPrintText(getString(R.string.ar_guide));
        guideText.startPrinting();
        productsRequest.requestProducts("", 0, null);
    }

    void hideGuide() {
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
        popupLayout.clearAnimation();
    }

    void onHelpClick() {
        hidePopup();
        popupLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        guideLayout.setVisibility(View.VISIBLE);
        guideText.setPrintText(getString(R.string.ar_guide));
        guideText.startPrinting();
    }

    void onBackClick() {
        if (previewLayout.getVisibility() == View.VISIBLE) {
            new ARActivity$3(this).onClick(previewLayout);
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Switches the size labels between centimetres and inches. */
    void onModeClick() {
        metricUnits = !metricUnits;
        updateModeText();
        updateInfoDisplay(infoVisible);
    }

    private void updateModeText() {
        modeButton.setText(metricUnits ? R.string.ar_units_cm : R.string.ar_units_inch);
    }

    /** Shows the placed product's size (in the current units) when visible. */
    void updateInfoDisplay(boolean visible) {
        ArModel model = selectedModel;
        if (model == null) {
            return;
        }
        infoText.setText(visible ? getString(R.string.ar_size_format, model.name, formatLength(model.width),
                formatLength(model.depth), formatLength(model.height)) : "");
    }

    private String formatLength(float centimetres) {
        if (metricUnits) {
            return String.format(Locale.US, "%.0f cm", centimetres);
        }
        return String.format(Locale.US, "%.1f in", centimetres / 2.54f);
    }

    // ---- products ----

    @Override
    public void onResult(ResponseGridviewItems items) {
        products.clear();
        productNames.clear();
        if (items != null && items.getItems() != null) {
            for (GridviewItem item : items.getItems()) {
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
        Toast.makeText(this, R.string.ar_products_failed, Toast.LENGTH_SHORT).show();
    }

    /** The product waits for a surface; the one placed before is taken away. */
    private void onProductChosen(GridviewItem item) {
        GridviewItem.BoundingBox box = item.getBoundingBox();
        pendingItems.clear();
        pendingItems.add(new ArModel(item.getName(), box.getxLen(), box.getyLen(), box.getzLen()));
        menuLayout.setVisibility(View.GONE);
        hideMenu();
        Toast.makeText(this, R.string.ar_find_surface, Toast.LENGTH_SHORT).show();
        AnalyticsHelper.reportEvent("AR", "Choose_Product", item.getId());
    }

    /** Runs on the render thread once a chosen product stands on a surface. */
    private void onModelPlaced(final ArModel model) {
        ArModel previous = selectedModel;
        if (previous != null && previous.anchor != null) {
            previous.anchor.detach();
        }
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
        if (processing) {
            return;
        }
        processing = true;
        captureButton.setEnabled(false);
        capturePending = true;
    }

    private void showPhoto(Bitmap bitmap) {
        capturedBitmap = bitmap;
        previewIsVideo = false;
        showPreview(bitmap);
        handler.sendEmptyMessage(512);
    }

    private void showPreview(Bitmap bitmap) {
        previewImage.setImageBitmap(bitmap);
        previewImage.setVisibility(View.VISIBLE);
        previewContainer.clearAnimation();
        previewLayout.setVisibility(View.VISIBLE);
        captureButton.setVisibility(View.INVISIBLE);
    }

    /** Video needs the user's leave to record the screen, asked for once a recording. */
    boolean canRecordVideo() {
        return Build.VERSION.SDK_INT >= 21 && recordService != null && mediaProjection != null;
    }

    void prepareVideo() {
        if (Build.VERSION.SDK_INT >= 21 && mediaProjection == null && projectionManager != null) {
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
        if (!recordService.startRecording()) {
            longPressed = false;
            controlLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.ar_record_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        recordCount = 0;
        recordProgress.setProgress(0);
        recordProgress.setVisibility(View.VISIBLE);
        recordTimeText.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(recordTickMessage);
        handler.postDelayed(stopRecordRunnable, MAX_RECORD_TICKS * 25L);
    }

    private void stopVideoRecording() {
        handler.removeMessages(recordTickMessage);
        recordProgress.setVisibility(View.GONE);
        recordTimeText.setVisibility(View.GONE);
        longPressed = false;
        controlLayout.setVisibility(View.VISIBLE);
        if (recordService != null && recordService.stopRecording() && recordService.getOutputPath() != null) {
            videoPath = recordService.getOutputPath();
            previewIsVideo = true;
            capturedBitmap = null;
            showPreview(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND));
        }
    }

    /** Shares the photo (uploaded first, then its address) or the video file. */
    void shareCapture(Bitmap bitmap, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Uri videoUri = null;
        if (path != null) {
            videoUri = Uri.fromFile(new File(path));
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        }
        SharePopup popup = new SharePopup(this, intent, bitmap, videoUri);
        popup.setListener(new SharePopup.DismissListener() {
            @Override
            public void onDismissed(boolean shared) {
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
        backgroundRenderer.createOnGlThread(this);
        boundingBoxRenderer.create(this);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        displayRotationHelper.updateViewport(width, height);
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        Session current = session;
        if (current == null) {
            return;
        }
        displayRotationHelper.updateSessionIfNeeded(current);
        try {
            current.setCameraTextureName(backgroundRenderer.getTextureId());
            Frame frame = current.update();
            Camera camera = frame.getCamera();
            backgroundRenderer.draw(frame);
            if (camera.getTrackingState() == TrackingState.TRACKING) {
                placePendingModel(frame);
                drawModel(camera);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (capturePending) {
            capturePending = false;
            final Bitmap photo = readPixels(viewWidth, viewHeight);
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
        synchronized (pendingItems) {
            if (pendingItems.isEmpty()) {
                return;
            }
            model = pendingItems.get(0);
        }
        MotionEvent centre = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, viewWidth / 2f, viewHeight / 2f, 0);
        List<HitResult> hits = frame.hitTest(centre);
        centre.recycle();
        if (!hits.isEmpty()) {
            model.anchor = hits.get(0).createAnchor();
            pendingItems.remove(model);
            onModelPlaced(model);
        }
    }

    /** The placed product's box, its corner on the anchor, sizes in metres; labels when shown. */
    private void drawModel(Camera camera) {
        ArModel model = selectedModel;
        if (model == null || model.anchor == null || model.anchor.getTrackingState() != TrackingState.TRACKING) {
            return;
        }
        float[] projection = new float[16];
        float[] view = new float[16];
        float[] anchorMatrix = new float[16];
        camera.getProjectionMatrix(projection, 0, 0.1f, 100.0f);
        camera.getViewMatrix(view, 0);
        model.anchor.getPose().toMatrix(anchorMatrix, 0);
        boundingBoxRenderer.setBounds(0f, model.width / 100f, 0f, model.height / 100f, -model.depth / 100f, 0f);
        boundingBoxRenderer.setScale(anchorMatrix, 1f);
        boundingBoxRenderer.draw(view, projection);
        if (infoVisible) {
            boundingBoxRenderer.drawLabels(textRenderer, view, projection, formatLength(model.width),
                    formatLength(model.height), formatLength(model.depth), 0.002f);
        }
    }

    /** The drawn frame as a bitmap (GL rows run bottom up, bytes RGBA). */
    private static Bitmap readPixels(int width, int height) {
        int w = Math.max(width, 1);
        int h = Math.max(height, 1);
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        buffer.position(0);
        IntBuffer pixels = buffer.order(ByteOrder.BIG_ENDIAN).asIntBuffer();
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgba = pixels.get(y * w + x);
                argb[(h - 1 - y) * w + x] = (rgba >>> 8) | (rgba << 24);
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }
}
