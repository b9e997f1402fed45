package com.evrinex.valrinor;

import android.os.Bundle;
import android.widget.ImageView;

import com.evrinex.valrinor.util.AppConfig2;
import com.valrinor.talvario.helpers.activity.PermissionActivity;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valrinor_activity_home);
		AppConfig2.currentActivity = this;
		backgroundImage = (ImageView) findViewById(R.id.homeBackground);
		findViewById(R.id.newDesignBtn).setOnClickListener(new HomeActivity$1(this));
		backgroundLoader = new HomeActivity$2(this);
		backgroundImage.post(backgroundLoader);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppConfig2.currentActivity = this;
	}

	@Override
	protected void onDestroy() {
		backgroundImage.removeCallbacks(backgroundLoader);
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
