package com.valrinor.talvario.helpers.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.auth.AuthManager;
import com.valrinor.talvario.accounts.auth.LoginListener;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.message.NotifyListFragment;

/**
 * 需要登陆的处理类
 */
public class LoginRequiredHelper {

	private LoginListener mLoginListener;

	public void onCreate(Bundle savedInstanceState) {

	}

	public void onActivityCreated(Activity host, Bundle savedInstanceState) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Opens the notification list, asking for a login first when the user is not logged in.
	 */
	protected void onNotifyClicked(final View view) {
		if (!HSProfileData.isLoggedIn()) {
			// Only a login reporting the same code 7 opens the list. new Handler() binds to the
			// calling thread's looper, so handleLogin must run on a thread that has one; the list
			// opens 300 ms later.
			requireLogin(view.getContext(), 7, new Runnable() {
				@Override
				public void run() {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							openNotifyList(view);
						}
					}, 300);
				}
			});
		} else {
			openNotifyList(view);
		}

	}

	/**
	 * Registers a login listener in place of any earlier one and starts the sign-in screen with
	 * the given code. The listener removes itself on the first login event, whatever its code, so
	 * it fires at most once per call; onLogin runs only when that event reports the same code.
	 */
	protected void requireLogin(Context ctx, final int code, final Runnable onLogin) {
		if (mLoginListener != null) {
			AccountManager2.getInstance().removeListener(mLoginListener);
		}
		mLoginListener = new LoginListener() {
			@Override
			public void handleLogin(int who) {
				AccountManager2.getInstance().removeListener(this);
				if (mLoginListener == this) {
					mLoginListener = null;
				}
				if (who == code) {
					onLogin.run();
				}
			}

			@Override
			public void handleLogout() {

			}
		};
		AccountManager2.getInstance().addListener(mLoginListener);
		AuthManager.startScreen(ctx, code);
	}

	private void openNotifyList(View view) {
		Activity activity = ActivityUtils.getActivityFromView(view);
		// Nothing is shown if the view has no activity or no content view is found.
		if (activity != null) {
			View contentView = ActivityUtils.getContentView(activity);
			if (contentView != null) {
				NotifyListFragment fragment = NotifyListFragment
						.createInstance();
				ActivityUtils.addFragment(activity, contentView.getId(),
						fragment, "notifylistfragment",
						fragment.getClass().getName());
			}

		}
	}
}
