/*
 * Drives sign-in, registration, sign-out and password-reset requests for a weakly held AccountView
 * and turns the server replies into profile updates and UI feedback. Requests go out through
 * ApiRequest or ResetPasswordTask with this object as the ResultCallback, and setResult dispatches
 * each reply by tag to a handler, then clears the view's busy state. Successful sign-ins pass
 * through finishSignIn, which saves the profile and loads favorites before onLoginComplete
 * notifies listeners and acts on AppConfig2.startMode. The static loginType set by startScreen is
 * shared by all instances and reset once listeners are notified.
 */
package com.valrinor.talvario.accounts.auth;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.SplashScreenActivity;
import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.dialog.ResetPasswordDialog;
import com.evrinex.valrinor.tasks.ResetPasswordTask;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.DeviceInfo;
import com.evrinex.valrinor.util.Logger;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.UiUtils;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.SsoIntentHelper;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.valrinor.talvario.helpers.http.ApiRequest;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AuthManager is a controller class that mediates between the AccountView and the network server in the cloud.
 */
@NBSInstrumented
public class AuthManager implements ResultCallback {

	/**
	 * Login type from the last startScreen call, handed to listeners on completion and then reset
	 * to -1.
	 */
	private static int loginType = -1;

	private WeakReference<AccountView> viewRef = null;

	/**
	 * A weak reference to a view is provided. The view implements its changes using the AccountView interface.
	 */
	public AuthManager(AccountView view) {
		// signOut, requestPasswordReset and setResult return early once the view has been
		// collected, so replies arriving after that are dropped.
		viewRef = new WeakReference<>(view);
	}

	/**
	 * An external method for starting the sign in screen
	 */
	public static void startScreen(Context context, int loginType) {
		// The static type is recorded before the intent starts so onLoginComplete can pass it on;
		// any failure here is only printed.
		try {
			AuthManager.loginType = loginType;
			final Intent intent = SsoIntentHelper.createSsoIntent(context, loginType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			SsoSignIn.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initiates a sign out request
	 * <p/>
	 */
	public boolean signOut() {
		final AccountView view = viewRef.get();
		if (view == null)
			return false;
		final Context context = view.getContext();

		AnalyticsTracker.logEvent("user signout");

		JSONObject json = buildBaseParams();
		try {
			// The session value is added to the request before clearSession runs below.
			json.put("s", AppConfig2.session);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		view.setBusy(true);

		// Local state is cleared before the request goes out, and both a server reply and a
		// request error end in onSignedOut, so the user is signed out locally whatever the server
		// answers.
		clearSession(context);

		ApiRequest.create(this, "logout_url", json.toString()).setOnErrorListener(new ErrorListener() {

			@Override
			public void onError(String error) {
				onSignedOut();
			}
		});

		return true;
	}


	/**
	 * Requests a password reset for the given email.
	 */
	public boolean requestPasswordReset(String email) {
		final AccountView view = viewRef.get();
		if (view == null)
			return false;
		final Context context = view.getContext();
		view.setBusy(true);

		ResetPasswordTask task = new ResetPasswordTask(this, context);
		task.showProgress = false;
		task.showErrorDialog = false;

		// Progress and error dialogs are turned off; failures go to the shared error handler
		// instead.
		task.setOnErrorListener(createErrorHandler());

		JsonObject urls = AppConfig2.getInstance().getConfig(context).get("urls").getAsJsonObject();
		String apiUrl = urls.get("forgot_pass_url").getAsString();

		JSONObject params = buildEmailParams(email);
		task.execute(AppConfig2.requestMethod, apiUrl, params.toString());

		return true;
	}


	/**
	 * Implements ResultCallback
	 */
	@Override
	public void setResult(Object value, String tag) {

		final AccountView view = viewRef.get();
		if (view == null)
			return;
		Context context = view.getContext();

		HSProfileData profileData = AccountManager2.getInstance().getProfileData();

		// Each reply is routed by its tag; an unknown tag falls through and only the busy flag is
		// cleared.
		switch (tag) {
			case "logout_url":
				onSignedOut();
				break;

			case "register":

				// A "GoToSignIn" value leads to an email login with the stored profile
				// credentials; any other value is parsed as the JSON registration reply.
				if (value.equals("GoToSignIn")) {
					requestLogin(profileData);
				} else {
					String result = (String) value;
					handleRegister(result, context, profileData);
				}
				break;

			case "login_url":
				String result = (String) value;
				handleEmailLogin(result, context);

				break;

			case "facebook login":

				handleSocialLogin((String) value, context, false, profileData);
				break;

			case "google login":
				handleSocialLogin((String) value, context, true, profileData);
				break;
			default:
				break;
		}

		// Reached for every tag because the handlers catch their own exceptions, so the view
		// always leaves its busy state unless it has been collected.
		view.setBusy(false);
	}

	private void onSignedOut() {
		final AccountView view = viewRef.get();
		if (view != null) {
			ActivityUtils.showLongToast(view.getContext(), R.string.sign_out_successful);
			view.clearSession();
		}
	}

	/**
	 * Server login based on email and password
	 */
	private boolean requestLogin(HSProfileData profileData) {
		final AccountView view = viewRef.get();
		if (view == null)
			return false;

		// Sends email, password, locale, location and device model; the reply returns under the
		// "login_url" tag to handleEmailLogin.
		JSONObject params = buildProfileParams(profileData);
		try {
			params.put("m", "s");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ApiRequest.create(this, "login_url", params.toString()).setOnErrorListener(createErrorHandler());
		return true;
	}


	private JSONObject buildBaseParams() {
		JSONObject json = new JSONObject();
		// A fixed string is signed by ServerApi and the signature fields are written by
		// putTimestampParams; every parameter set built here carries version 1.3 as "v".
		String rand = "secret";
		String[] sig = ServerApi.createSignature(rand);
		ServerApi.putTimestampParams(json, sig);
		ActivityUtils.putJson(json, "v", 1.3);
		return json;
	}

	private JSONObject buildEmailParams(String email) {
		JSONObject params = buildBaseParams();
		ActivityUtils.putJson(params, "e", email);
		return params;
	}

	private JSONObject buildProfileParams(HSProfileData profileData) {
		// Builds on the email parameters, which build on the base ones, so the login body holds
		// signature, version and email plus these fields.
		JSONObject params = buildEmailParams(profileData.getEmail());
		ActivityUtils.putJson(params, "p", profileData.getPassword());
		ActivityUtils.putJson(params, "locale", AppConfig2.locale);
		ActivityUtils.putJson(params, "location", AppConfig2.location);
		ActivityUtils.putJson(params, "device", DeviceInfo.deviceModel);

		return params;
	}


	/**
	 * Parse the JSON reply from the server after a registration
	 */
	private void handleRegister(String login, Context context, HSProfileData profileData) {
		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(login);

			// Values that are themselves JSON object text are parsed in place, so parseUser sees
			// nested objects; e.g. a value "{"a":1}" becomes an object.
			@SuppressWarnings("unchecked") Iterator<String> iter = json.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				String val = json.get(key).toString();
				if (val.startsWith("{")) {
					json.put(key, NBSJSONObjectInstrumentation.init(val));
				}
			}
			// A missing "er" field throws and the whole reply is only logged; handleLoginResult
			// decides from that error text whether to continue.
			ServerApi.errorMessage = json.getString("er");
			if (ServerApi.getInstance().handleLoginResult(ServerApi.errorMessage)) {
				// The success toast and onLoginComplete follow even when parseUser returns false;
				// only saving the name depends on it.
				if (profileData.parseUser(json)) {
					String uid = json.getString("uid");
					profileData.saveNameFromEmail(context, uid);
				}

				ActivityUtils.showToast(context, R.string.signup_ok);
				onLoginComplete();

			}
		} catch (Exception e) {
			UiUtils.logException(context, e);
		}
	}


	/**
	 * Creates the error listener used by ApiRequest and ResetPasswordTask
	 */
	private ErrorListener createErrorHandler() {
		return new ErrorListener() {

			public void onError(String errorMsg) {

				final AccountView view = viewRef.get();
				if (view == null)
					return;

				// A non-numeric message leaves val at -1, so only the string comparisons below can
				// match it.
				int val = -1;
				try {
					val = Integer.valueOf(errorMsg);
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
				final Context context = view.getContext();

				// 16 is compared as a number, so "016" matches too, while 21 and 161 must match
				// the exact text.
				if (val == 16) {

					if (AppConfig2.startMode == 6) {
						HSProfileData profileData = AccountManager2.getInstance().getProfileData();
						try {
							String email = profileData.getEmail();
							clearSession(context);
							profileData.setEmail(email);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					ActivityUtils.showLongToast(context, R.string.login_failed);
				} else if ("21".equals(errorMsg)) {
					// Both 21 and 161 open a reset-password dialog followed by a toast whose text
					// differs; failures here are only printed.
					try {
						ResetPasswordDialog resetPwdDailog = new ResetPasswordDialog(context, null);
						resetPwdDailog.show();
						// analytics hook: report the shown dialog under the first matching type
						boolean shown = false;
						if (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog", "show", "()V", "android/app/Dialog")) {
							VdsAgent.showDialog((Dialog) resetPwdDailog);
							shown = true;
						}
						if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog", "show", "()V", "android/widget/Toast")) {
							VdsAgent.showToast((Toast) (Object) resetPwdDailog);
							shown = true;
						}
						if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog", "show", "()V", "android/app/TimePickerDialog")) {
							VdsAgent.showDialog((TimePickerDialog) (Object) resetPwdDailog);
							shown = true;
						}
						if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog", "show", "()V", "android/widget/PopupMenu")) {
							VdsAgent.showPopupMenu((PopupMenu) (Object) resetPwdDailog);
						}
						ActivityUtils.showLongToast(context, R.string.forgot_password_user_not_found);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("161".equals(errorMsg)) {
					try {
						ResetPasswordDialog resetPwdDailog = new ResetPasswordDialog(context, null);
						resetPwdDailog.show();
						// analytics hook: report the shown dialog under the first matching type
						boolean shown = false;
						if (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog", "show", "()V", "android/app/Dialog")) {
							VdsAgent.showDialog((Dialog) resetPwdDailog);
							shown = true;
						}
						if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog", "show", "()V", "android/widget/Toast")) {
							VdsAgent.showToast((Toast) (Object) resetPwdDailog);
							shown = true;
						}
						if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog", "show", "()V", "android/app/TimePickerDialog")) {
							VdsAgent.showDialog((TimePickerDialog) (Object) resetPwdDailog);
							shown = true;
						}
						if (!shown && VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ResetPasswordDialog", "show", "()V", "android/widget/PopupMenu")) {
							VdsAgent.showPopupMenu((PopupMenu) (Object) resetPwdDailog);
						}
						ActivityUtils.showLongToast(context, R.string.forgot_password_user_signed_without_email);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	/**
	 * callback called with the result of the server login request
	 */
	@SuppressWarnings("SpellCheckingInspection")
	private void handleEmailLogin(String result, Context context) {
		try {
			// Same "er" check as registration; only when it passes is the success event logged and
			// finishSignIn run.
			JSONObject json = NBSJSONObjectInstrumentation.init(result);
			ServerApi.errorMessage = json.getString("er");
			if (ServerApi.getInstance().handleLoginResult(ServerApi.errorMessage)) {
				AnalyticsTracker.logEvent("sign in email success");
				finishSignIn(json, context);
			}
		} catch (Exception e) {
			UiUtils.logException(context, e);
		}
	}

	/**
	 * Parse the login JSON reply from the server
	 */
	@SuppressWarnings("UnusedParameters")
	private void handleSocialLogin(

			String results, Context context, boolean isGoogle, HSProfileData profileData) {

		AnalyticsTracker.logEvent(isGoogle ? "sign up google success" : "sign up facebook success");

		// The account type is set on the profile before the reply is parsed; if parsing or
		// finishSignIn throws, the whole session is cleared.
		if (isGoogle)
			profileData.setGoogleUser();
		else
			profileData.setFacebookUser();

		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(results);
			finishSignIn(json, context);
		} catch (Exception e) {

			e.printStackTrace();
			clearSession(context);
		}
	}

	public void finishSignIn(JSONObject json, final Context context) {
		final HSProfileData profileData = AccountManager2.getInstance().getProfileData();
		try {
			// A false parseUser ends sign-in with an error toast, so no favorites load and no
			// listeners are told; a JSONException is only logged and sign-in goes on to the
			// favorites step.
			if (!profileData.parseUser(json)) {
				ActivityUtils.showLongToast(context, R.string.login_error);
				return;
			}

			profileData.saveToPreferences(context);
		} catch (JSONException e) {
			Logger.error("LOGIN", "Failed getting Full Name from server");
		}

		// Completion waits for the favorites reply or error, so with an empty user id
		// loadFavorites returns and onLoginComplete never runs.
		AccountManager2.getInstance().loadFavorites(context, new Runnable() {

			@Override
			public void run() {
				// Read before onLoginComplete, which resets startMode to -1; read afterwards, mode
				// 6 would no longer suppress the toast.
				final int startMode = AppConfig2.startMode;
				onLoginComplete();
				if (startMode != 6 && !(context instanceof SplashScreenActivity))
					ActivityUtils.showToast(context, R.string.signin_successful);
			}
		});
	}


	/**
	 * Notifies the login listeners and continues according to AppConfig2.startMode.
	 */
	private void onLoginComplete() {
		final AccountView view = viewRef.get();
		if (view == null)
			return;

		try {
			// Listeners get the type recorded by startScreen, or -1 when none, and it is reset so
			// a later login does not reuse it.
			AccountManager2.getInstance().notifyLogin(loginType);
			loginType = -1;
			view.showError();

			// Mode 2 starts HomeActivity from the stored main activity, mode 6 runs the pending
			// action once and clears it, and other modes do nothing.
			switch (AppConfig2.startMode) {
				case 2:
					final Intent intent = new Intent(AppConfig2.mainActivity, HomeActivity.class);
					AppConfig2.mainActivity.startActivityForResult(intent, 0);
					break;
				case 6:
					if (AppConfig2.getInstance().pendingAction != null) {
						AppConfig2.getInstance().pendingAction.execute();
						AppConfig2.getInstance().pendingAction = null;
					}
					break;
				default:
					break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reset outside the try so a failure above still consumes the start mode; skipped only
		// when the view is gone.
		AppConfig2.startMode = -1;
	}

	/**
	 * clears the static fields in AppCache when user logged out or switched accounts
	 */
	private void clearSession(Context context) {
		// Resets the cached design position, then logout clears stored preferences, replaces the
		// profile and notifies listeners; the gc and finalization calls are requests the runtime
		// may ignore.
		AppCache.lastDesignId = -1;
		AppCache.lastDesignIndex = -1;
		AccountManager2.getInstance().logout(context);

		System.gc();
		System.runFinalization();
		System.gc();

	}


}
