package com.evrinex.talvario.shared.framework.network;

import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * Result of one request sent through SJJNetworkProxy. OkHttpProxy calls exactly one of these on
 * the main thread: a 2xx answer, a non-2xx answer with its HTTP status, or a transport failure.
 */
public interface IRequestCallback {

    void onSuccessful(NetworkOKResult result);

    void onFailure(String errorMessage, int errorCode);

    void onNetworkError(String errorMessage, int errorCode);
}
