package com.evrinex.valrinor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrinex.valrinor.room3d.AnalyzeSceneRenderer;
import com.evrinex.valrinor.room3d.GlTransparentSurfaceForStockGlSurfaceView;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.BitmapItem;
import com.evrinex.valrinor.util.Scene;
import com.evrinex.valrinor.util.gesture.DragEvent;
import com.evrinex.valrinor.util.gesture.GestureDetector2;
import com.evrinex.valrinor.util.gesture.GestureListener;
import com.evrinex.valrinor.util.gesture.GestureMath;
import com.evrinex.valrinor.util.gesture.PinchEvent;
import com.evrinex.valrinor.util.gesture.RotateEvent;
import com.evrinex.valrinor.util.gesture.TapEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.valrinor.talvario.designing.DocumentBackgroundActivity;
import com.valrinor.talvario.designing.ToolActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The screen that finds the room on a photo before designing on it: the back wall is drawn as an
 * outline over the photo, and its corner and edge handles are dragged (one finger) or the outline
 * turned (two fingers) until it fits the room. Done hands the corners and the camera to the design
 * tool; Cancel (CancelClickListener) puts back what the analysis found before.
 */
public class AnalyzeActivity extends DocumentBackgroundActivity implements GestureListener {

	/** Handle names of AnalyzeSceneRenderer.getHandlePoints, in the order of the handle views. */
	private static final String[] HANDLE_NAMES = { "c1", "c2", "c3", "c4", "f1", "f2", "fb" };

	/** Set when the analysis of a design being edited is opened again (extra "editMode"). */
	boolean editMode;

	SimpleVector[] savedCorners;
	SimpleVector[] savedScalePoints;
	SimpleVector[] savedPoints;
	float savedCameraFov;
	float savedCameraHeight;
	float[] savedCameraAngles;
	float savedHorizon;
	float[] savedProjection;
	SimpleVector savedCameraPosition;
	SimpleVector savedCameraTarget;
	int savedAnalysisState;

	AppCache.PhotoModel photoModel;
	View scaleButton;
	public boolean firstRedraw = true;
	/** Hints shown when the outline comes near the left, top, right and bottom screen edges. */
	public final List<View> edgeHints = new ArrayList<View>();
	/** The handle views, one per HANDLE_NAMES entry. */
	public View[] handles;

	World world;
	GestureDetector2 touchController;
	AnalyzeSceneRenderer renderer;
	GlTransparentSurfaceForStockGlSurfaceView surfaceView;
	/** The handle being dragged, null while none is. */
	private String dragHandle;

	/**
	 * Opens the analysis of the photo saved at backgroundPath; source says where it came from
	 * ("gallery", "camera").
	 */
	public static void start(Activity activity, String backgroundPath, String source) {
		Intent intent = new Intent(activity, AnalyzeActivity.class);
		intent.putExtra("document_background", backgroundPath);
		intent.putExtra("source", source);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (backgroundBitmap == null) {
			return;
		}
		setContentView(R.layout.analyze_activity);
		editMode = getIntent().getBooleanExtra("editMode", false);
		saveState();

		if (AppCache.getBackground() == null) {
			AppCache.setBackgroundImage(new BitmapItem(backgroundBitmap));
		}
		((ImageView) findViewById(R.id.analyzeBackground)).setImageBitmap(backgroundBitmap);

		photoModel = AppCache.photoModel != null ? AppCache.photoModel : new AppCache.PhotoModel();
		if (!editMode || AppCache.getCameraDirection() == null || AppCache.getCameraUp() == null) {
			// A photo without an analysis is taken as shot level, looking straight ahead.
			AppCache.setCameraDirection(new SimpleVector(0f, 0f, 1f));
			AppCache.setCameraUp(new SimpleVector(0f, -1f, 0f));
			AppCache.sceneLoaded = false;
			int w = AppCache.getScreenWidth();
			int h = AppCache.getScreenHeight();
			float photoYFov = (float) Math.toRadians(39.597755f);
			AppCache.fovX = Scene.computeFovX(photoYFov, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), w, h,
					"1.2");
			AppCache.fovY = Scene.computeFovY(photoYFov, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), w, h,
					"1.2");
		}

		handles = new View[] { findViewById(R.id.analyzeHandleC1), findViewById(R.id.analyzeHandleC2),
				findViewById(R.id.analyzeHandleC3), findViewById(R.id.analyzeHandleC4),
				findViewById(R.id.analyzeHandleF1), findViewById(R.id.analyzeHandleF2),
				findViewById(R.id.analyzeHandleFb) };
		edgeHints.add(findViewById(R.id.analyzeHintLeft));
		edgeHints.add(findViewById(R.id.analyzeHintTop));
		edgeHints.add(findViewById(R.id.analyzeHintRight));
		edgeHints.add(findViewById(R.id.analyzeHintBottom));

		world = new World();
		touchController = new GestureDetector2(this);
		renderer = new AnalyzeSceneRenderer(this, world, touchController);
		if (editMode && AppCache.getCubeVertices() != null) {
			for (int i = 0; i < 5; i++) {
				renderer.cubeVertices[i] = new SimpleVector(AppCache.getCubeVertices()[i]);
			}
		} else {
			renderer.initCubeVertices();
		}
		surfaceView = new GlTransparentSurfaceForStockGlSurfaceView(renderer, this, 16, 0, true);
		((ViewGroup) findViewById(R.id.analyzeSurfaceContainer)).addView(surfaceView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		surfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onSurfaceTouch(event);
			}
		});
		findViewById(R.id.analyzeTouchFilter).setOnTouchListener(new TouchFilterListener(this));

		findViewById(R.id.analyzeCancelBtn).setOnClickListener(new CancelClickListener(this));
		scaleButton = findViewById(R.id.analyzeScaleBtn);
		scaleButton.setOnClickListener(new ScaleClickListener(this));
		findViewById(R.id.analyzeDoneBtn).setOnClickListener(new DoneClickListener(this));

		renderer.requestRedraw();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (scaleButton != null) {
			scaleButton.setEnabled(true);
		}
		if (surfaceView != null) {
			surfaceView.onResume();
		}
	}

	/** Keeps what the analysis held before, for Cancel. */
	private void saveState() {
		savedCorners = AppCache.getCorners() == null ? null : Arrays.copyOf(AppCache.getCorners(), AppCache.getCorners().length);
		savedScalePoints = AppCache.getScalePoints() == null ? null
				: Arrays.copyOf(AppCache.getScalePoints(), AppCache.getScalePoints().length);
		savedCameraFov = AppCache.cameraFov;
		savedCameraHeight = AppCache.cameraHeight;
		savedCameraAngles = AppCache.getCameraAngles();
		savedHorizon = AppCache.horizon;
		savedProjection = AppCache.getProjection() == null ? null
				: Arrays.copyOf(AppCache.getProjection(), AppCache.getProjection().length);
		savedCameraPosition = AppCache.getCameraPosition() == null ? null : new SimpleVector(AppCache.getCameraPosition());
		savedCameraTarget = AppCache.getCameraTarget() == null ? null : new SimpleVector(AppCache.getCameraTarget());
		savedPoints = AppCache.photoModel == null || AppCache.photoModel.points == null ? null
				: Arrays.copyOf(AppCache.photoModel.points, AppCache.photoModel.points.length);
		savedAnalysisState = AppCache.analysisState;
	}

	/** Hands the touches to the gesture detector; the renderer takes its events on its thread. */
	boolean onSurfaceTouch(MotionEvent event) {
		int action = event.getActionMasked();
		int index = event.getActionIndex();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				touchController.addPointer(event.getX(index), event.getY(index), event.getPointerId(index));
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++) {
					touchController.updatePointer(event.getX(i), event.getY(i), event.getPointerId(i));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				touchController.removePointer(event.getPointerId(index));
				if (action != MotionEvent.ACTION_POINTER_UP) {
					dragHandle = null;
				}
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void onTap(TapEvent e) {
	}

	/** A one-finger drag moves the handle it started on. */
	@Override
	public void onDrag(DragEvent e) {
		if (e.pointerCount != 1) {
			return;
		}
		if (dragHandle == null) {
			dragHandle = findHandle(e.x - e.deltaX, e.y - e.deltaY);
		}
		if (dragHandle != null) {
			renderer.dragCube(e.x, e.y, e.deltaX, e.deltaY, dragHandle);
		}
	}

	@Override
	public void onPinch(PinchEvent e) {
	}

	/** Two fingers turning turn the outline. */
	@Override
	public void onRotate(RotateEvent e) {
		renderer.rotateCube(e.getAngle(), "");
	}

	/** The handle whose screen point is nearest (x, y) within the touch radius, or null. */
	private String findHandle(float x, float y) {
		return GestureMath.nearest(renderer.getHandlePoints(), Arrays.asList(HANDLE_NAMES), x, y,
				getResources().getDimension(R.dimen.analyze_handle_touch_radius));
	}

	/** Puts the handle views on the outline's handle points (from the render thread). */
	public void refreshViews() {
		final HashMap<String, SimpleVector> points = renderer.getHandlePoints();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < HANDLE_NAMES.length; i++) {
					SimpleVector p = points.get(HANDLE_NAMES[i]);
					if (p != null && handles[i] != null) {
						handles[i].setX(p.x - handles[i].getWidth() / 2f);
						handles[i].setY(p.y - handles[i].getHeight() / 2f);
					}
				}
			}
		});
	}

	public void setHandleVisibility(int index, int visibility) {
		if (index >= 0 && index < handles.length && handles[index] != null) {
			handles[index].setVisibility(visibility);
		}
	}

	/** The analysis of the photo has been applied (from the render thread). */
	public void onSceneLoaded() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.analyzeDoneBtn).setEnabled(true);
			}
		});
	}

	/** The outline has been drawn the first time: the handles and the guide show. */
	public void onFirstRedraw() {
		for (View handle : handles) {
			if (handle != null) {
				handle.setVisibility(View.VISIBLE);
			}
		}
		findViewById(R.id.analyzeGuide).setVisibility(View.VISIBLE);
		findViewById(R.id.analyzeDoneBtn).setEnabled(true);
	}

	/**
	 * Keeps the room as the outline now stands (corners, camera, field of view) and goes on to
	 * design on it; in edit mode it goes back to the tool.
	 */
	void onDoneClick() {
		SimpleVector[] corners = new SimpleVector[4];
		SimpleVector[] points = new SimpleVector[5];
		for (int i = 0; i < 5; i++) {
			points[i] = new SimpleVector(renderer.cubeVertices[i]);
			if (i < 4) {
				corners[i] = new SimpleVector(renderer.cubeVertices[i]);
			}
		}
		AppCache.setRoomCorners(corners);
		AppCache.setCorners(Arrays.copyOf(corners, corners.length));
		AppCache.setCubeVertices(points);
		photoModel.points = Arrays.copyOf(points, points.length);
		AppCache.photoModel = photoModel;
		AppCache.setCameraDirection(world.getCamera().getDirection());
		AppCache.setCameraUp(world.getCamera().getUpVector());
		AppCache.fov = AppCache.fovX;
		AppCache.yFov = AppCache.fovY;
		AppCache.sceneVersion = "1.2";
		AppCache.useStoredCamera = true;
		AppCache.analysisState = 1;

		if (editMode) {
			setResult(RESULT_OK);
		} else {
			Intent intent = new Intent(this, ToolActivity.class);
			intent.putExtra("source", getIntent().getStringExtra("source"));
			AppCache.currentDesign = null;
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (surfaceView != null) {
			surfaceView.onPause();
		}
	}

	private static class TouchFilterListener implements View.OnTouchListener {
		final AnalyzeActivity activity;

		TouchFilterListener(AnalyzeActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Returns true only for down events so this view receives the rest of the gesture; every other
		 * action returns false.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			boolean handled = false;
			// consume only ACTION_DOWN and ACTION_POINTER_DOWN
			if ((event.getAction() != MotionEvent.ACTION_DOWN) && (event.getAction() != MotionEvent.ACTION_POINTER_DOWN))
			{
				if ((event.getAction() != MotionEvent.ACTION_UP) && (event.getAction() == MotionEvent.ACTION_POINTER_UP))
				{
				}
			}
			else
				handled = true;
			return handled;
		}
	}

	@NBSInstrumented
	private static class CancelClickListener implements View.OnClickListener {
		final AnalyzeActivity activity;

		CancelClickListener(AnalyzeActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Undoes edits by writing every value the activity saved back into AppCache and the photo model,
		 * then closes with RESULT_CANCELED.
		 */
		@Override
		@Instrumented
		public void onClick(View view)
		{
			NBSEventTraceEngine.onClickEventEnter(view, this);
			VdsAgent.onClick(this, view);
			if (!this.activity.editMode)
			{
				this.activity.setResult(RESULT_CANCELED);
				this.activity.finish();
			}
			// copy the activity's saved values back into AppCache
			if (this.activity.savedCorners != null)
				AppCache.setCorners(Arrays.copyOf(this.activity.savedCorners, this.activity.savedCorners.length));
			else
				AppCache.setCorners(null);
			// A null saved value clears the cache entry instead of keeping the current one. Arrays.copyOf
			// gives AppCache its own array but shares the SimpleVector elements.
			if (this.activity.savedScalePoints != null)
				AppCache.setScalePoints(Arrays.copyOf(this.activity.savedScalePoints, this.activity.savedScalePoints.length));
			else
				AppCache.setScalePoints(null);
			AppCache.cameraFov = this.activity.savedCameraFov;
			AppCache.cameraHeight = this.activity.savedCameraHeight;
			// The saved angles are passed as they are, without the copy used for the other arrays.
			AppCache.setCameraAngles(this.activity.savedCameraAngles);
			AppCache.horizon = this.activity.savedHorizon;
			if (this.activity.savedProjection != null)
				AppCache.setProjection(Arrays.copyOf(this.activity.savedProjection, this.activity.savedProjection.length));
			else
				AppCache.setProjection(null);
			// Position and target are rebuilt as new SimpleVector objects rather than shared.
			if (this.activity.savedCameraPosition != null)
				AppCache.setCameraPosition(new SimpleVector(this.activity.savedCameraPosition));
			else
				AppCache.setCameraPosition(null);
			if (this.activity.savedCameraTarget != null)
				AppCache.setCameraTarget(new SimpleVector(this.activity.savedCameraTarget));
			else
				AppCache.setCameraTarget(null);
			if (this.activity.savedPoints != null)
				this.activity.photoModel.points = Arrays.copyOf(this.activity.savedPoints, this.activity.savedPoints.length);
			else
				this.activity.photoModel.points = null;
			AppCache.analysisState = this.activity.savedAnalysisState;
			this.activity.setResult(RESULT_CANCELED);
			this.activity.finish();
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	@NBSInstrumented
	private static class ScaleClickListener implements View.OnClickListener {
		final AnalyzeActivity activity;

		ScaleClickListener(AnalyzeActivity activity)
		{
			this.activity = activity;
		}

		@Override
		@Instrumented
		public void onClick(View view)
		{
			NBSEventTraceEngine.onClickEventEnter(view, this);
			VdsAgent.onClick(this, view);
			// Disabled before the launch so a repeated tap cannot open a second real-scale screen.
			this.activity.scaleButton.setEnabled(false);
			// When points is set, it must hold at least five entries. Each is copied into a new
			// SimpleVector for the scale points.
			if (this.activity.photoModel.points != null)
			{
				AppCache.setScalePoints(new SimpleVector[5]);
				for (int i = 0; i < 5; ++i)
					AppCache.getScalePoints()[i] = new SimpleVector(this.activity.photoModel.points[i]);
			}
			// hand the current model over to the real-scale screen
			AppCache.photoModel = this.activity.photoModel;
			// Forwards this intent's document_background extra and the current editMode.
			RealScaleActivity.start(this.activity, this.activity.getIntent().getStringExtra("document_background"), this.activity.editMode);
			this.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	@NBSInstrumented
	private static class DoneClickListener implements View.OnClickListener {
		final AnalyzeActivity activity;

		DoneClickListener(AnalyzeActivity activity)
		{
			this.activity = activity;
		}

		@Override
		@Instrumented
		public void onClick(View view)
		{
			NBSEventTraceEngine.onClickEventEnter(view, this);
			VdsAgent.onClick(this, view);
			// All done-button work happens in the activity's onDoneClick; this listener only wraps it in
			// click tracing.
			this.activity.onDoneClick();
			NBSEventTraceEngine.onClickEventExit();
		}
	}
}
