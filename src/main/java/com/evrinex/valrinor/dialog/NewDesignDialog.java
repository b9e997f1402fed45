/*
 * Offers three ways to start a new design in a pop-up with no background dim: take a photo, pick
 * an image from the device, or start from an empty room. Each button logs an analytics event and
 * hands off to the host activity. Camera and picker results come back to the activity's
 * onActivityResult, under request codes 77 or 0 for the camera and 55 for the picker. The dialog
 * closes only when a hand-off actually happens. When the camera is missing or the storage
 * permission is not yet granted, the dialog stays open.
 */
package com.evrinex.valrinor.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.evrinex.valrinor.CameraActivity;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.UiUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.emptyroom.EmptyRoomActivity;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NewDesignDialog extends Dialog implements View.OnClickListener {

	public NewDesignDialog(final Activity activity) {
		super(activity, R.style.MyDialogStyle);
		// Inflated with a null parent, so layout params on the root of pop_new_design are not
		// applied from a parent.
		final View view = LayoutInflater.from(activity).inflate(R.layout.pop_new_design, null, false);
		Window w = getWindow();
		if (w != null) {
			// A dim amount of 0 leaves the screen behind the dialog at full brightness.
			w.setDimAmount(0);
		}

		setContentView(view);
		// The outer click area acts as a close control.
		findViewById(R.id.ll_click_area).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				// Each click handler brackets its work between onClickEventEnter and
				// onClickEventExit, and every branch reaches the exit call.
				NBSEventTraceEngine.onClickEventEnter(view, this);
				VdsAgent.onClick(this, view);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		findViewById(R.id.newDesignCameraBtn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						VdsAgent.onClick(this, v);
						AnalyticsTracker.trackEventWithLabels("Home_Screen",
								"Click_Option", "Camera");
						boolean isCameraPresent = false;
						PackageManager pm = getContext().getPackageManager();
						// From API 17 onwards FEATURE_CAMERA_ANY covers any camera. Older devices
						// are checked for a back camera or a front camera separately.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
							if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
								isCameraPresent = true;
							}
						} else if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
							isCameraPresent = true;
						}
						if (isCameraPresent) {
							Intent intent = new Intent(activity, CameraActivity.class);
							// The request code tells the caller which flow finished: HomeActivity
							// receives 77, and any other host receives 0.
							if (activity instanceof HomeActivity) {
								activity.startActivityForResult(intent, 77);
							} else {
								activity.startActivityForResult(intent, 0);
							}
							NewDesignDialog.this.dismiss();
						} else {
							// With no camera the dialog stays open and only a toast is shown.
							UiUtils.showToastFromResource(R.string.no_camera, getContext(), false);
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});

		findViewById(R.id.newDesignDeviceBtn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						VdsAgent.onClick(this, v);
						int readStoragePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
						// When the permission is missing, the system prompt is raised with request
						// code 1 and nothing else happens. The user has to tap the button again
						// after granting it.
						if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
									1);
						} else {
							AnalyticsTracker.trackEventWithLabels("Home_Screen", "Click_Option", "Photos");
							Intent intent = new Intent();
							intent.setType("image/*");
							// On API 19 and later the system document picker is used, and older
							// versions fall back to GET_CONTENT.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
							} else {
								intent.setAction(Intent.ACTION_GET_CONTENT);
							}
							Intent chooserIntent = Intent.createChooser(intent,
									getContext().getString(R.string.select_picture));
							// The chosen image comes back to the activity under request code 55.
							activity.startActivityForResult(chooserIntent,
									55);
							NewDesignDialog.this.dismiss();
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});

		findViewById(R.id.emptyRoomsBtn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						VdsAgent.onClick(this, v);
						AnalyticsTracker.trackEventWithLabels("Home_Screen",
								"Click_Option", "Empty_Room");
						// Shared state is set before the activity starts so that EmptyRoomActivity
						// reads the empty-room type and design mode 2.
						AppCache.roomType = AppCache.RoomType.EmptyRoom;
						AppConfig2.getInstance().designMode = 2;
						Intent intent = new Intent(activity, EmptyRoomActivity.class);
						activity.startActivity(intent);
						NewDesignDialog.this.dismiss();
						NBSEventTraceEngine.onClickEventExit();
					}
				});

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventExit();
	}
}
