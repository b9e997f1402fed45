package com.valrinor.talvario.accounts.auth;

import android.content.Context;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.DeviceInfo;
import com.evrinex.valrinor.util.ServerApi;
import com.valrinor.talvario.helpers.http.ApiRequest;
import com.valrinor.talvario.helpers.ui.ActivityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The designer's side of the shared sign-in screens (AuthManager.startScreen opens them): once
 * they signed the member in (the "signed in" event, code 3), the member's account and token go to
 * the designer's own login (login_url, "m" = "s"), whose answer AuthManager takes like an email
 * sign-in, so the designer's session, profile and login listeners follow.
 */
public class SsoSignIn implements AccountView {

	/** The sign-in waited for. */
	private static SsoSignIn current;
	/** The sign-in sent to the designer's login; kept here, as AuthManager holds its view weakly. */
	private static SsoSignIn signingIn;

	/** Waits for the next sign-in of the shared screens. */
	static void await() {
		if (current == null) {
			current = new SsoSignIn();
			EventBus.getDefault().register(current);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RegSuccess event) {
		if (event.getResultCode() != 3) {
			return;
		}
		EventBus.getDefault().unregister(this);
		current = null;
		signingIn = this;
		MemberEntity member = GsonUtil.jsonToBean(event.getLoginToken(), MemberEntity.class);
		if (member == null) {
			return;
		}
		JSONObject params = new JSONObject();
		ServerApi.putTimestampParams(params, ServerApi.createSignature("secret"));
		ActivityUtils.putJson(params, "v", 1.3);
		ActivityUtils.putJson(params, "e", member.getAccount());
		ActivityUtils.putJson(params, "p", member.getToken());
		ActivityUtils.putJson(params, "locale", AppConfig2.locale);
		ActivityUtils.putJson(params, "location", AppConfig2.location);
		ActivityUtils.putJson(params, "device", DeviceInfo.deviceModel);
		ActivityUtils.putJson(params, "m", "s");
		ApiRequest.create(new AuthManager(this), "login_url", params.toString()).setOnErrorListener(new ErrorListener() {
			@Override
			public void onError(String error) {
				ActivityUtils.showLongToast(getContext(), R.string.login_failed);
			}
		});
	}

	@Override
	public void setBusy(boolean isBusy) {
	}

	@Override
	public Context getContext() {
		return ValriNorApplication.getInstance2();
	}

	@Override
	public void clearSession() {
	}

	@Override
	public void showError() {
	}
}
