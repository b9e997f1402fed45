package com.evrinex.talvario.shared.components.common.listener;

/**
 * Callback when a request succeeds or fails.
 */
public interface ResponseHandler {

    void onSuccess(String response);
    public void onFailure();

}
