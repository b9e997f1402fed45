/*
 * Manages one notification popup anchored to a view, plus a click handler that scrolls a list back
 * to the top. Both showPopup variants wait 500 ms, close any current popup, build a NotifyWindow
 * with an offset of minus horizontalOffset in dp, apply the stored gravity and register the window
 * with NotifyManager. dismissPopup undoes that registration. gravity and horizontalOffset are read
 * when the delayed task runs, so the setters affect popups built after that point.
 */
package com.valrinor.talvario.helpers.common;

import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.message.NotifyManager;
import com.valrinor.talvario.message.NotifyWindow;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 按钮弹出框提示处理类
 */
public class PopupController {
	private NotifyWindow popup;
	/**
	 * Passed to NotifyWindow.setGravity for each new popup.
	 */
	private int gravity = 4;
	/**
	 * Measured in dp; it is negated and converted to pixels when a popup is built, so 20 becomes
	 * an offset of -20 dp.
	 */
	private int horizontalOffset = 20;

	/**
	 * Only closes the window; the field and the NotifyManager registration are left as they are.
	 * It also deselects the given view and clears the shared showing flag.
	 */
	public void onPopupDismissed(View v) {
		if (popup != null)
			popup.dismiss();
		v.setSelected(false);
		AppCache.isNotifyShowing = false;
	}

	protected void showPopup(final View anchor) {

		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has one.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Closing the old popup first keeps at most one popup from this controller
				// registered with NotifyManager.
				dismissPopup();
				popup = new NotifyWindow(
						anchor.getContext(),
						anchor,
						0,
						AppUtils.dpToPx(anchor.getContext(), -horizontalOffset));

				popup.setDismissListener(new NotifyWindow.DismissListener() {
					@Override
					public void onDismiss() {
						anchor.setSelected(true);

					}
				});

				popup.setGravity(gravity);
				popup.setWidth(LayoutParams.WRAP_CONTENT);
				popup.setHeight(LayoutParams.WRAP_CONTENT);
				NotifyManager.getInstance().addListener(popup);
			}
		}, 500);

	}

	/**
	 * Same as showPopup(View), but passes the anchored flag through to NotifyWindow.
	 */
	protected void showPopup(final View anchor, final boolean anchored) {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				dismissPopup();
				popup = new NotifyWindow(
						anchor.getContext(),
						anchor,
						0,
						AppUtils.dpToPx(anchor.getContext(), -horizontalOffset),
						anchored);

				popup.setDismissListener(new NotifyWindow.DismissListener() {
					@Override
					public void onDismiss() {
						anchor.setSelected(true);

					}
				});

				popup.setGravity(gravity);
				popup.setWidth(LayoutParams.WRAP_CONTENT);
				popup.setHeight(LayoutParams.WRAP_CONTENT);
				NotifyManager.getInstance().addListener(popup);
			}
		}, 500);

	}

	/**
	 * Unregisters before dismissing and then nulls the field, so a second call does nothing.
	 */
	protected void dismissPopup() {
		if (popup != null) {
			NotifyManager.getInstance().removeListener(popup);
			popup.dismiss();
			popup = null;
		}

	}

	/**
	 * Clicking the view scrolls the list to the top. If the list is already at the top, only the
	 * app bar is expanded.
	 */
	protected void bindScrollToTop(View view, final RecyclerView list,
			final AppBarLayout appBar) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				VdsAgent.onClick( this,v);
				if (list.computeVerticalScrollOffset() > 0) {
					if (appBar != null) {
						// Expand the app bar once the scroll to the top has settled
						list.addOnScrollListener(new RecyclerView.OnScrollListener() {
							@Override
							public void onScrollStateChanged(RecyclerView recyclerView,
									int newState) {
								super.onScrollStateChanged(recyclerView, newState);
								// Each listener removes itself at the first idle state, so it
								// expands the app bar once per click.
								if (newState == RecyclerView.SCROLL_STATE_IDLE) {
									appBar.setExpanded(true, true);
									recyclerView.removeOnScrollListener(this);
								}
							}
						});
					}
					list.smoothScrollToPosition(0);
				} else if (appBar != null) {
					appBar.setExpanded(true, true);
				}

				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setHorizontalOffset(int offset) {
		this.horizontalOffset = offset;
	}
}
