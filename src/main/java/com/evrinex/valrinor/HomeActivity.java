/*
 * The designer's home screen: it shows a rotating full-screen background, the new-design button,
 * and buttons for the community, the user's profile and notifications. Background rotation is a
 * loop. BackgroundLoader starts a load, its listener calls onBackgroundLoaded, and that method
 * posts the same Runnable again after the delay. onDestroy breaks the loop by removing the pending
 * post. The notification popup is shown in onCreate and dismissed in onDestroy.
 * AppConfig2.currentActivity is pointed at this screen on create and on every resume.
 */
package com.evrinex.valrinor;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.evrinex.valrinor.dialog.NewDesignDialog;
import com.evrinex.valrinor.dialog.NewDesignWithArDialog;
import com.evrinex.valrinor.listeners.ResultListener;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.ImageLoader2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.ProfilePageActivity;
import com.valrinor.talvario.community.CommunityActivity;
import com.valrinor.talvario.helpers.activity.PermissionActivity;
import com.valrinor.talvario.helpers.common.LoginRequiredHelper;
import com.valrinor.talvario.helpers.common.PopupController;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.message.NotifyManager;

/**
 * The designer's main screen: a full-screen background that rotates through the config's home
 * images (BackgroundLoader), and the "new design" button (NewDesignClickListener). Results of the
 * screens it opens (camera 77, gallery 55, ...) go to ActivityResultHelper through
 * PermissionActivity.
 */
public class HomeActivity extends PermissionActivity {

	/** Time each background stays before the next one loads. */
	private static final long BACKGROUND_ROTATION_MS = 10000L;

	/**
	 * This view is both the target of each background load and the handler the loader Runnable is
	 * posted on, so posting and removing callbacks must go through it.
	 */
	ImageView backgroundImage;
	/**
	 * One Runnable is reused for every round; onDestroy removes it by identity, so posting a fresh
	 * instance each time would leave rounds that cannot be cancelled.
	 */
	private Runnable backgroundLoader;

	/** The notification list, signing in first when needed. */
	private final NotifyOpener notifications = new NotifyOpener();
	/** The popup of new notification counts beside the bell. */
	private final NotifyPopup notifyPopup = new NotifyPopup();

	/**
	 * Exposes LoginRequiredHelper's onNotifyClicked to the activity; the view passed is the tapped
	 * bell button.
	 */
	private static class NotifyOpener extends LoginRequiredHelper {
		void open(View view) {
			onNotifyClicked(view);
		}
	}

	/**
	 * Wraps PopupController's calls so the activity can show the popup anchored to the bell and
	 * dismiss it when the screen is destroyed.
	 */
	private static class NotifyPopup extends PopupController {
		void show(View anchor) {
			showPopup(anchor, true);
		}

		void dismiss() {
			dismissPopup();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valrinor_activity_home);
		// Set again in onResume so it points back at this screen after the user returns from
		// another one.
		AppConfig2.currentActivity = this;
		backgroundImage = (ImageView) findViewById(R.id.homeBackground);
		findViewById(R.id.newDesignBtn).setOnClickListener(new NewDesignClickListener(this));
		backgroundLoader = new BackgroundLoader(this);
		// Posting defers the first load to the main thread's queue until onCreate has returned,
		// instead of loading inline.
		backgroundImage.post(backgroundLoader);

		findViewById(R.id.homeCommunityBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, CommunityActivity.class);
				intent.putExtra("itemsType", "1");
				startActivity(intent);
			}
		});
		findViewById(R.id.homeProfileBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProfilePageActivity.start(HomeActivity.this, AccountManager2.getInstance().getUserId());
			}
		});
		final View notifyButton = findViewById(R.id.homeNotifyBtn);
		notifyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifications.open(v);
			}
		});
		// The popup is shown and polling started each time the screen is created, not on each
		// resume.
		notifyPopup.show(notifyButton);
		NotifyManager.getInstance().startPolling();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppConfig2.currentActivity = this;
	}

	@Override
	protected void onDestroy() {
		// Stops a pending rotation. A load already in flight can still call onBackgroundLoaded,
		// where isFinishing keeps it from posting again.
		backgroundImage.removeCallbacks(backgroundLoader);
		notifyPopup.dismiss();
		super.onDestroy();
	}

	/**
	 * Called when a background has loaded (or failed to): the next one follows after a while.
	 */
	void onBackgroundLoaded() {
		if (!isFinishing()) {
			// The delay counts from when a load finishes. If a load takes 2 s, backgrounds change
			// about every 12 s, not every 10 s.
			backgroundImage.postDelayed(backgroundLoader, BACKGROUND_ROTATION_MS);
		}
	}

	@NBSInstrumented
	private static class NewDesignClickListener implements View.OnClickListener {
		final HomeActivity activity;

		NewDesignClickListener(HomeActivity activity)
		{
			this.activity = activity;
		}

		@Override
		@Instrumented
		public void onClick(View view)
		{
			// Flags for the GrowingIO reporting below. shown becomes 1 once a matching class check
			// has reported the dialog.
			int shown = 0;
			int handled = 1;
			NBSEventTraceEngine.onClickEventEnter(view, this);
			VdsAgent.onClick(this, view);
			// Devices with AR support get the dialog that also offers AR; all others get the plain
			// new-design dialog.
			if (ValriNorApplication.isArSupported)
			{
				NewDesignWithArDialog arDialog = new NewDesignWithArDialog(this.activity);
				arDialog.show();
				// report the shown dialog to GrowingIO
				if (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialogAR", "show", "()V", "android/app/Dialog"))
				{
					VdsAgent.showDialog((Dialog)arDialog);
					shown = 1;
				}
				if ((shown == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialogAR", "show", "()V", "android/widget/Toast")))
				{
					VdsAgent.showToast((Toast)(Object)arDialog);
					shown = 1;
				}
				if ((shown == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialogAR", "show", "()V", "android/app/TimePickerDialog")))
					VdsAgent.showDialog((TimePickerDialog)(Object)arDialog);
				else
					handled = shown;
				if ((handled == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialogAR", "show", "()V", "android/widget/PopupMenu")))
					VdsAgent.showPopupMenu((PopupMenu)(Object)arDialog);
			}
			else
			{
				NewDesignDialog designDialog = new NewDesignDialog(this.activity);
				designDialog.show();
				// report the shown dialog to GrowingIO
				if (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialog", "show", "()V", "android/app/Dialog"))
				{
					VdsAgent.showDialog((Dialog)designDialog);
					shown = 1;
				}
				// In this branch each check runs only while shown is 0, so at most one VdsAgent
				// report is made for the dialog.
				if ((shown == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialog", "show", "()V", "android/widget/Toast")))
				{
					VdsAgent.showToast((Toast)(Object)designDialog);
					shown = 1;
				}
				if ((shown == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialog", "show", "()V", "android/app/TimePickerDialog")))
				{
					VdsAgent.showDialog((TimePickerDialog)(Object)designDialog);
					shown = 1;
				}
				if ((shown == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialog", "show", "()V", "android/widget/PopupMenu")))
					VdsAgent.showPopupMenu((PopupMenu)(Object)designDialog);
			}
			// Closes the trace that onClickEventEnter opened for this click; it runs on every path
			// through the method.
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	private static class BackgroundLoader implements Runnable {
		final HomeActivity activity;

		BackgroundLoader(HomeActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			ImageLoader2 loader = new ImageLoader2(this.activity, null, false);
			// Mode 1 and the half_fadein animation configure this loader; the requested size is
			// the display size, so the image is loaded for the full screen.
			loader.mode = 1;
			loader.listener = new BackgroundLoadedListener(this);
			loader.animate = true;
			loader.animationResId = R.anim.half_fadein;
			Point screenSize = ActivityUtils.getDisplaySize(this.activity);
			// AppUtils.nextRotatingText is asked again on each run, so each round can load a
			// different background.
			loader.load(AppUtils.nextRotatingText(), this.activity.backgroundImage, screenSize.x, screenSize.y, true);
		}

		private static class BackgroundLoadedListener implements ResultListener {
			final BackgroundLoader backgroundLoader;

			BackgroundLoadedListener(BackgroundLoader runnable)
			{
				this.backgroundLoader = runnable;
			}

			@Override
			public void onResult(ImageLoader2 loader, String result)
			{
				// The result string is ignored. Every call schedules the next round, whatever the
				// outcome of the load.
				this.backgroundLoader.activity.onBackgroundLoaded();
			}
		}
	}
}
