package com.evrinex.valrinor;

import android.content.Intent;
import android.os.Bundle;

import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.UiUtils;
import com.valrinor.talvario.helpers.activity.PermissionActivity;

/**
 * The designer's launcher: fetches the config whose urls every request uses, then opens Home on
 * top of itself. It stays below Home as AppConfig2.mainActivity and closes when Home returns
 * (a result of 991 starts it again, see ActivityResultHelper).
 */
public class SplashScreenActivity extends PermissionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valrinor_activity_splash);
		AppConfig2.mainActivity = this;
		AppConfig2.currentActivity = this;

		AppConfig2.executor.execute(new Runnable() {
			@Override
			public void run() {
				// A failed download still starts with the config kept from the last one, if any.
				final boolean loaded = AppConfig2.getInstance().download(SplashScreenActivity.this)
						|| AppConfig2.getInstance().getConfig(SplashScreenActivity.this) != null;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onConfigLoaded(loaded);
					}
				});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppConfig2.currentActivity = this;
	}

	private void onConfigLoaded(boolean loaded) {
		if (isFinishing()) {
			return;
		}
		if (!loaded) {
			UiUtils.showNoConnectionAndFinish(this);
			return;
		}
		startActivityForResult(new Intent(this, HomeActivity.class), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!isFinishing()) {
			finish();
		}
	}
}
