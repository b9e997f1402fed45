/*
 * Checks a phone number and SMS code typed for phone binding, packs them with the host's uuid into
 * a reused map and sends them through PlaceholderModel, handling the reply as its own
 * IRequestCallback. showResult must run first to set the host and model. detach clears the model
 * and map, so showCode must not run after it. A reply carrying a message moves on to
 * SmsCodeActivity for the host's phone number.
 */
package com.talvario.sso.setting.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.sso.R;
import com.talvario.sso.setting.contract.BindingPhoneContract.BindingPhoneCallback;
import com.talvario.sso.setting.contract.BindingPhoneContract.BindingPhoneView;
import com.talvario.sso.setting.contract.BindingPhoneContract.BindingPhoneViewHost;
import com.talvario.sso.setting.data.PlaceholderModel;
import com.talvario.sso.setting.ui.activity.SmsCodeActivity;
import com.talvario.sso.page.JsonUtils;

import java.util.Hashtable;

public final class PhoneBindPresenter<P extends BindingPhoneViewHost>
        implements IRequestCallback, BindingPhoneView<P> {

    private P view;
    private BindingPhoneCallback model;
    /**
     * Reused for every request and cleared before each fill; Hashtable rejects null values, so a
     * null uuid from the host throws instead of being sent.
     */
    private Hashtable<String, String> params = new Hashtable<>(3);

    @Override
    public void showResult(P view) {
        this.view = view;
        model = new PlaceholderModel();
    }

    @Override
    public void showCode(String account, String smsCode) {
        // The number must be 11 digits, a 1, then 3 to 9, then nine more digits: 13812345678
        // passes, while 12812345678 and 1381234567 fail.
        if (TextUtils.isEmpty(account) || !account.matches("^1[3-9]\\d{9}$")) {
            view.getHostActivity().showMessage(R.string.phone_number_input_error);
        } else if (TextUtils.isEmpty(smsCode) || smsCode.length() < UIUtils.getResources().getInteger(R.integer.sms_code_length)) {
            view.getHostActivity().showMessage(R.string.identifying_code_input_error);
        } else {
            view.getHostActivity().showLoading();
            params.clear();
            params.put("mobile", account);
            params.put("uuid", view.getUuid());
            params.put("code", smsCode);
            model.requestCode(params, this);
        }
    }

    @Override
    public void bindInput(EditText input) {
        //设置可获得焦点
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        //请求获得焦点
        input.requestFocus();
        //调用系统输入法
        Context context = input.getContext();
        // The keyboard call is deferred 550 ms through the view's queue so it follows the focus
        // request.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 550);
    }

    @Override
    public void detach() {
        if (params != null) {
            params = null;
        }
        if(model!=null) {
            model = null;
        }
    }

    @Override
    public void onSuccessful(NetworkOKResult responseData) {
        view.getHostActivity().hideLoading();
        view.getHostActivity().resetView();
        // An empty response message only resets the view and stays on this screen.
        if (!TextUtils.isEmpty(responseData.getMessage())) {
            SmsCodeActivity.start(view.getHostActivity(), view.getHostActivity().getPhoneNumber());
        }
    }

    @Override
    public void onFailure(String serverError, int errorType) {
        // Unlike onNetworkError, this path does not call resetView.
        view.getHostActivity().hideLoading();
        view.getHostActivity().showMessage(JsonUtils.getErrorMessage(serverError));
    }

    @Override
    public void onNetworkError(String networkError, int errorType) {
        view.getHostActivity().hideLoading();
        view.getHostActivity().resetView();
        view.getHostActivity().showMessage(R.string.net_error);
    }
}
