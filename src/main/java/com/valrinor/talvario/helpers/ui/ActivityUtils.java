/*
 * Static helpers for activities and views. They add and pop fragments by tag, find the Activity
 * behind a View or Context, and pass content-view and full-screen calls to three base activity
 * types. They also show toasts, a hud and a list popup, wrap Gson and JSONObject, and look up
 * config URLs. A null or unsupported activity is logged through DebugLog and yields null or does
 * nothing, instead of throwing.
 */
package com.valrinor.talvario.helpers.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppConfig2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.valrinor.talvario.helpers.activity.FullScreenActivity;
import com.valrinor.talvario.helpers.activity.ListBaseActivity;
import com.valrinor.talvario.helpers.activity.PermissionActivity;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.valrinor.talvario.helpers.platform.PlatformProvider;
import com.valrinor.talvario.helpers.views.HSHudFragment;
import com.valrinor.talvario.helpers.views.PopupListAdapter;
import com.valrinor.talvario.helpers.views.PopupListWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUtils {

	public static void addFragment(Activity activity, int id, Fragment fragment, String fragmentTag, String backStackTag) {
		FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
		// commit() only schedules the transaction, so findFragment may not see the fragment until
		// it runs, and committing after state is saved throws IllegalStateException.
		fragmentTransaction.add(id, fragment, fragmentTag).addToBackStack(backStackTag).commit();
	}

	public static void addFragmentWithAnimation(Activity activity, int id, Fragment fragment, String fragmentTag, String backStackTag) {
		FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
		// Only enter and exit animations are given, so popping this entry plays no animation.
		fragmentTransaction.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right)
				.add(id, fragment, fragmentTag).addToBackStack(backStackTag).commit();
	}


	public static void popBackStack(Activity activity, String tag) {
		// Inclusive pop removes the named entry and everything above it; a name not on the stack
		// pops nothing.
		activity.getFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public static Fragment findFragment(Activity activity, String fragmentTag) {
		return activity.getFragmentManager().findFragmentByTag(fragmentTag);
	}

	public static Activity getActivityFromView(View view) {
		// A null view returns null without logging.
		Activity activity = view == null ? null : getActivityFromContext(view.getContext());

		return activity;
	}
	
	public static Activity getActivityFromContext(Context context) {
		Activity activity = null;
		
		// Walks base contexts until an Activity is found; an Application ends at a non-wrapper
		// base context, so it yields null.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				activity = (Activity) context;
				break;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		// This check covers both exits from the loop, the break on an Activity and reaching a
		// non-wrapper context.
		if (context instanceof Activity) {
			activity = (Activity) context;
		} else {
			activity = null;
			DebugLog.logDebugTag();
		}
		return activity;
	}

	public static View getContentView(Activity activity) {

		View contentView = null;

		// Only the three base activity types expose a content view; any other activity yields null
		// after logging.
		if (activity == null) {
			DebugLog.logDebugTag();
		} else if (activity instanceof FullScreenActivity) {
			contentView = ((FullScreenActivity)activity).getContentView();
		} else if (activity instanceof PermissionActivity) {
			contentView = ((PermissionActivity)activity).getContentView();
		} else if (activity instanceof ListBaseActivity) {
			contentView = ((ListBaseActivity)activity).getContentView();
		} else {
			DebugLog.logDebugTag();
		}

		return contentView;
	}

	public static void exitFullScreen(Activity activity) {

		// FullScreenActivity gets exitFullScreenMode, while the other two types get
		// enterFullScreen; restoreFullScreen calls the counterpart for each type, so the pair undo
		// each other.
		if (activity == null) {
			DebugLog.logDebugTag();
		} else if (activity instanceof FullScreenActivity) {
			((FullScreenActivity)activity).exitFullScreenMode();
		} else if (activity instanceof PermissionActivity) {
			((PermissionActivity)activity).enterFullScreen();
		} else if (activity instanceof ListBaseActivity) {
			((ListBaseActivity)activity).enterFullScreen();
		} else {
			DebugLog.logDebugTag();
		}
	}

	public static void restoreFullScreen(Activity activity) {

		if (activity == null) {
			DebugLog.logDebugTag();
		} else if (activity instanceof FullScreenActivity) {
			((FullScreenActivity)activity).restoreFullScreenMode();
		} else if (activity instanceof PermissionActivity) {
			((PermissionActivity)activity).exitFullScreen();
		} else if (activity instanceof ListBaseActivity) {
			((ListBaseActivity)activity).exitFullScreen();
		} else {
			DebugLog.logDebugTag();
		}
	}

	public static Point getDisplaySize(Activity activity) {

		View contentView = getContentView(activity);

		// A width of 0 means the view is not laid out yet, for example during onCreate, so the
		// platform screen size is used instead.
		if (contentView == null || contentView.getWidth() == 0) {
			return PlatformProvider.getPlatform().getScreenSize(activity);
		} else {
			return new Point(contentView.getWidth(), contentView.getHeight());
		}
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows a hud fragment inside the given container view.
	 *
	 * @param container view whose id is used as the fragment container.
	 */
	public static void showHud(View container, String message, int size) {
		// With no activity behind the container, this logs and returns without adding a hud.
		Activity activity = ActivityUtils.getActivityFromView(container);

		if (activity == null) {
			DebugLog.logDebugTag();
			return;
		}

		// Each call adds a new hud under the fixed tag "hudFragment"; nothing checks whether one
		// is already shown.
		HSHudFragment hudFragment = HSHudFragment.newInstance(message, size);
		// The back stack name is the fragment's class name, so popBackStack with that name
		// removes the hud and everything added after it.
		ActivityUtils.addFragment(activity, container.getId(), hudFragment, "hudFragment", hudFragment.getClass().getName());
	}

	public static <T extends Object> T fromJson(String json, Class<T> clazz) {
		// A new Gson is made per call, and only JsonSyntaxException is caught, so malformed text
		// returns null after printing the trace.
		Gson gson = new Gson();
		T obj = null;
		try {
			obj = gson.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return obj;
	}

	public static <T extends Object> void putJson(JSONObject json, String key, T value) {
		try {
			// On failure the trace is printed and the object is left unchanged.
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static <T> void showListPopup(int textResId, T[] dataSource, int[] iconResArray, View anchorView,
	                                      final AdapterView.OnItemClickListener itemClick,
	                                      PopupWindow.OnDismissListener dismissListener) {

		final PopupListAdapter<T> adapter = new PopupListAdapter<T>(textResId, dataSource, iconResArray);
		final PopupListWindow popup = new PopupListWindow(anchorView.getContext());
		popup.setAnchorView(anchorView);
		// The width is fitted using the adapter's content while the height wraps its content, and
		// all of this setup happens before show().
		popup.fitWidthToContent(anchorView.getContext(), adapter);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setAdapter(adapter);
		popup.setModal(true);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
				// The popup is dismissed before the click is forwarded; a null itemClick makes a
				// tap only close it.
				popup.dismiss();

				if (itemClick != null) {
					itemClick.onItemClick(parent, view, which, id);
				}
			}
		});
		popup.setOnDismissListener(dismissListener);
		popup.setAnimationStyle(android.R.style.Animation_Dialog);
		popup.show();
	}

	public static String getConfigUrl(Context context, String key) {
		JsonObject urls = AppConfig2.getInstance().getConfig(context);

		// A null config gives "", but a missing "urls" object or key throws NullPointerException
		// because JsonObject.get returns null.
		return urls == null ? "" : urls.get("urls").getAsJsonObject().get(key).getAsString();
	}
}
