package com.evrinex.talvario.shared.components.common.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A Volley JSON-object request whose listener and error listener are one callback object; it keeps
 * the last network response so callers can read its status code.
 */
public class OkJsonRequest extends JsonObjectRequest {

    public NetworkResponse response;

    public interface OKResponseCallback extends Response.Listener<JSONObject>, Response.ErrorListener {
    }

    public OkJsonRequest(int method, String url, JSONObject jsonRequest, OKResponseCallback callback) {
        super(method, url, jsonRequest, callback, callback);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        response = networkResponse;
        // An empty body (e.g. 204) is answered as an empty object.
        if (networkResponse.data == null || networkResponse.data.length == 0) {
            return Response.success(new JSONObject(), null);
        }
        return super.parseNetworkResponse(networkResponse);
    }
}
