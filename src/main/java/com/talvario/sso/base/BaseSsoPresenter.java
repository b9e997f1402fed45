/*
 * Base for SSO presenters. It holds the Activity they drive and delegates shared work to helpers:
 * Intent and Resources access, JSON parsing through JsonUtils, Base64 image decoding, the
 * LoadingDialog2 spinner and toasts. Error display first hides the loading dialog, then toasts the
 * message JsonUtils extracts from the raw error JSON.
 */
package com.talvario.sso.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvario.sso.session.ActivityStack;
import com.talvario.sso.page.Base64ImageDecoder;
import com.talvario.sso.page.JsonUtils;
import com.talvario.sso.views.LoadingDialog2;

public abstract class BaseSsoPresenter {
    /**
     * Public and set once in the constructor, and every helper here dereferences it, so a null
     * activity fails on first use.
     */
    public Activity activity;

    public BaseSsoPresenter(Activity activity) {
        this.activity = activity;
    }

    public Intent getIntent() {
        return activity.getIntent();
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public void showErrorToast(String json) {
        // Dismissed before the toast, so a failed request does not leave the loading dialog
        // showing.
        hideLoading();
        showToast(json);
    }

    private void showToast(String json) {
        // Takes raw JSON, not display text, and shows only the error message JsonUtils extracts
        // from it.
        ToastUtil.showBottomtoast(JsonUtils.getErrorMessage(json));
    }

    public Bitmap decodeImage(String image) {
        return Base64ImageDecoder.decodeBase64Image(image);
    }

    protected JsonObject parseJson(String text) {
        return JsonUtils.parseObject(text);
    }

    public String toJsonString(JsonElement jsonString) {
        return JsonUtils.getString(jsonString);
    }

    public String toJsonString(JsonObject jsonObject) {
        return JsonUtils.toJsonString(jsonObject);
    }

    /**
     * Reads the element as a boolean through JsonUtils; callers pass single fields such as
     * isValidateImgCode.
     */
    protected boolean isSuccessJson(JsonElement jsonObject) {
        return JsonUtils.getBoolean(jsonObject);
    }

    public void showLoading() {
        LoadingDialog2.getInstance().show(activity);
    }

    public void hideLoading() {
        LoadingDialog2.getInstance().dismiss();
    }

    public void finishPage() {
        activity.finish();
    }

    public void clearSession() {
        // Finishes every Activity that ActivityStack tracks, whereas finishPage closes only this
        // presenter's activity.
        ActivityStack.getInstance().finishAll();
    }

}
