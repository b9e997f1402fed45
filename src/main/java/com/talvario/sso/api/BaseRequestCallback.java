/*
 * Adapts the network layer's IRequestCallback to two abstract hooks. On success, only the result's
 * message string is passed to handleSuccess. Status failures are forwarded unchanged to
 * handleFailure. Network errors are handled here with a bottom toast and never reach subclasses.
 */
package com.talvario.sso.api;

import android.text.TextUtils;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.sso.R;

/**
 * 接口回调基类
 */
public abstract class BaseRequestCallback implements IRequestCallback {
    @Override
    public void onSuccessful(NetworkOKResult okResult) {
        handleSuccess(okResult.getMessage());
    }

    @Override
    public void onFailure(String errorMessage, int errorCode) {
        handleFailure(errorMessage, errorCode);
    }

    @Override
    public void onNetworkError(String errorMessage, int errorCode) {
        // Falls back to the packaged net_error text when the error message is null or empty.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showBottomtoast(errorMessage);
        } else {
            ToastUtil.showBottomtoast(R.string.net_error);
        }
    }

    /**
     * 处理成功的请求
     *
     * @param data 返回的 message
     */
    public abstract void handleSuccess(String data);

    /**
     * 接口状态返回异常处理
     *
     * @param data 错误信息
     * @param code 错误码
     */
    public abstract void handleFailure(String data, int code);

}
