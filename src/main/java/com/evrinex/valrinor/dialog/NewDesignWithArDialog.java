/*
 * Full-screen, slightly translucent variant of the new-design pop-up with four entry points:
 * camera, device photo, empty room and AR. Every button logs a Home_Screen analytics event. The
 * camera and AR buttons share the same camera-presence check and return results to the host under
 * request code 77 for HomeActivity or 0 otherwise. The photo button returns its result under 55,
 * after the read-storage permission has been granted. The empty-room button also adjusts the
 * launching activity before it starts EmptyRoomActivity, and the dialog dismisses itself only
 * after a successful hand-off.
 */
package com.evrinex.valrinor.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evrinex.valrinor.CameraActivity;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ar.ARActivity;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.UiUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.accounts.profile.ProfilePageActivity;
import com.valrinor.talvario.emptyroom.EmptyRoomActivity;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class NewDesignWithArDialog extends Dialog implements View.OnClickListener {

	public NewDesignWithArDialog(final Activity activity) {
		super(activity, R.style.DialogFullScreen);
		// The root view is inflated with no parent and is attached through setContentView.
		final View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_new_design2, null);
		// The dim amount is 0, so nothing darkens behind the window. The alpha of 0.96 set below
		// makes the dialog itself slightly see-through.
		getWindow().setDimAmount(0);
		setContentView(view);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.96f;
		window.setAttributes(lp);

		findViewById(R.id.newDesignCameraBtn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						VdsAgent.onClick(this, v);
						AnalyticsTracker.trackEventWithLabels("Home_Screen", "Click_Option", "Camera");

						boolean isCameraPresent = false;
						PackageManager pm = getContext().getPackageManager();
						// From API 17 onwards FEATURE_CAMERA_ANY is checked. Earlier releases need
						// a back camera or a front camera feature.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
							if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
								isCameraPresent = true;
							}
						} else if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
							isCameraPresent = true;
						}
						if (isCameraPresent) {
							Intent intent = new Intent(activity, CameraActivity.class);
							// HomeActivity tells this flow apart by request code 77, and every
							// other host receives 0.
							if (activity instanceof HomeActivity) {
								activity.startActivityForResult(intent, 77);
							} else {
								activity.startActivityForResult(intent, 0);
							}
							NewDesignWithArDialog.this.dismiss();
						} else {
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
						// When the permission is missing, only the system prompt is shown (request
						// code 1) and the dialog stays open, so the user has to tap again once
						// access is granted.
						if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
									1);
						} else {
							AnalyticsTracker.trackEventWithLabels("Home_Screen", "Click_Option", "Photos");
							// Unlike the camera and empty-room buttons, the photo choice is also
							// logged as the "photos" event through MobclickAgent.
							MobclickAgent.onEvent(activity, "photos");
							Intent intent = new Intent();
							intent.setType("image/*");
							// Both branches set ACTION_GET_CONTENT, so the picker action is the
							// same on every API level.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								intent.setAction(Intent.ACTION_GET_CONTENT);
							} else {
								intent.setAction(Intent.ACTION_GET_CONTENT);
							}
							Intent chooserIntent = Intent.createChooser(intent,
									getContext().getString(R.string.select_picture));
							// The selected image is returned to the host under request code 55.
							activity.startActivityForResult(chooserIntent,
									55);
							NewDesignWithArDialog.this.dismiss();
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
						// Shared state is set before launch so that EmptyRoomActivity starts in
						// empty-room type with design mode 2.
						AppCache.roomType = AppCache.RoomType.EmptyRoom;
						AppConfig2.getInstance().designMode = 2;
						Intent intent = new Intent(activity, EmptyRoomActivity.class);
						// CLEAR_TOP together with the "4" itemsType extra starts EmptyRoomActivity
						// cleared above any existing instance in the task.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("itemsType", "4");
						// When the dialog was opened from EmptyRoomActivity, that activity is
						// finished so a fresh instance replaces it. When it was opened from
						// ProfilePageActivity, that page is told not to refresh when it comes
						// back.
						if (activity instanceof EmptyRoomActivity) {
							activity.finish();
						} else if (activity instanceof ProfilePageActivity) {
							((ProfilePageActivity) activity).shouldRefresh = false;
						}
						activity.startActivityForResult(intent, 0);
						NewDesignWithArDialog.this.dismiss();
						NBSEventTraceEngine.onClickEventExit();
					}
				});

		findViewById(R.id.ar).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				VdsAgent.onClick(this, v);
				AnalyticsTracker.trackEventWithLabels("Home_Screen", "Click_Option", "AR");
				boolean isCameraPresent = false;
				PackageManager pm = getContext().getPackageManager();
				// AR uses the same camera-presence test as the camera button, because ARActivity
				// is only started when a camera exists.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
						isCameraPresent = true;
					}
				} else if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
					isCameraPresent = true;
				}
				if (isCameraPresent) {
					Intent intent = new Intent(activity, ARActivity.class);
					if (activity instanceof HomeActivity) {
						activity.startActivityForResult(intent, 77);
					} else {
						activity.startActivityForResult(intent, 0);
					}
					NewDesignWithArDialog.this.dismiss();
				} else {
					UiUtils.showToastFromResource(R.string.no_camera,
							getContext(), false);
				}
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
