/*
 * Dialog that shows itself with the owning activity's fullscreen system UI flags merged into its
 * own decor view.
 */
package com.valrinor.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valrinor.talvario.helpers.platform.PlatformProvider;

public class ImmersiveDialog extends Dialog {

	private int systemUiFlags;

	public ImmersiveDialog(Context context) {
		this(context, 0);
	}

	  private ImmersiveDialog(Context context, int theme) {
		super(context, theme);
		// The context must be an Activity because it is cast here to fetch the fullscreen flags;
		// any other context throws ClassCastException.
		systemUiFlags = PlatformProvider.getPlatform().getFullscreenUiFlags((Activity) context);
	}

	@Override
	public void show() {
		final Window window = getWindow();
		if (window != null) {
			// The window stays unfocusable until the flags are ORed into the decor view and
			// super.show() has run, then focus is allowed again; with no window nothing is shown.
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			final View decorView = window.getDecorView();
			if (decorView != null) {
				decorView.setFocusable(false);
				final int systemVis = decorView.getSystemUiVisibility();
				decorView.setSystemUiVisibility(systemVis | systemUiFlags);
			}
			super.show();
			VdsAgent.showDialog(this);
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}
	}
}
