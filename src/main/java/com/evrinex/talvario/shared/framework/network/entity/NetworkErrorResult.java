package com.evrinex.talvario.shared.framework.network.entity;

import java.io.Serializable;

import okhttp3.Headers;

/**
 * Body and status of a non-2xx response, or the message of a transport failure.
 */
public class NetworkErrorResult implements Serializable {
    private String errorMessage;
    private int errorCode;
    private Headers headers;

    public NetworkErrorResult(String errorMessage, int errorCode, Headers headers) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.headers = headers;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Headers getHeaders() {
        return headers;
    }
}
