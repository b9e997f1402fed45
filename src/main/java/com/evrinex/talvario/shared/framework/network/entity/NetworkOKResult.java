package com.evrinex.talvario.shared.framework.network.entity;

import java.io.Serializable;

import okhttp3.Headers;

/**
 * Body and headers of a 2xx response. Travels to the main thread inside a Bundle.
 */
public class NetworkOKResult implements Serializable {
    private String message;
    private Headers headers;
    /**
     * False when the answer came from the HTTP cache only.
     */
    private boolean networkRequest = true;

    public NetworkOKResult(String message, Headers headers) {
        this.message = message;
        this.headers = headers;
    }

    public String getMessage() {
        return message;
    }

    public Headers getHeaders() {
        return headers;
    }

    public boolean isNetworkRequest() {
        return networkRequest;
    }

    public void setNetworkRequest(boolean networkRequest) {
        this.networkRequest = networkRequest;
    }
}
