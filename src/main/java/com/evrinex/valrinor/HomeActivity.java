package com.evrinex.valrinor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evrinex.valrinor.util.AppConfig2;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.ProfilePageActivity;
import com.valrinor.talvario.community.CommunityActivity;
import com.valrinor.talvario.helpers.activity.PermissionActivity;
import com.valrinor.talvario.helpers.common.LoginRequiredHelper;
import com.valrinor.talvario.helpers.common.PopupController;
import com.valrinor.talvario.message.NotifyManager;

/**
 * The designer's main screen: a full-screen background that rotates through the config's home
 * images (HomeActivity$2), and the "new design" button (HomeActivity$1). Results of the screens it
 * opens (camera 77, gallery 55, ...) go to ActivityResultHelper through PermissionActivity.
 */
public class HomeActivity extends PermissionActivity {

	/** Time each background stays before the next one loads. */
	private static final long BACKGROUND_ROTATION_MS = 10000L;

	ImageView backgroundImage;
	private Runnable backgroundLoader;

	/** The notification list, signing in first when needed. */
	private final NotifyOpener notifications = new NotifyOpener();
	/** The popup of new notification counts beside the bell. */
	private final NotifyPopup notifyPopup = new NotifyPopup();

	private static class NotifyOpener extends LoginRequiredHelper {
		void open(View view) {
			onNotifyClicked(view);
		}
	}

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
		AppConfig2.currentActivity = this;
		backgroundImage = (ImageView) findViewById(R.id.homeBackground);
		findViewById(R.id.newDesignBtn).setOnClickListener(new HomeActivity$1(this));
		backgroundLoader = new HomeActivity$2(this);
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
		backgroundImage.removeCallbacks(backgroundLoader);
		notifyPopup.dismiss();
		super.onDestroy();
	}

	/**
	 * Called when a background has loaded (or failed to): the next one follows after a while.
	 */
	void onBackgroundLoaded() {
		if (!isFinishing()) {
			backgroundImage.postDelayed(backgroundLoader, BACKGROUND_ROTATION_MS);
		}
	}
}
