package com.evrinex.talvario.shared.components.common.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * A Volley JSON-array request whose listener and error listener are one callback object.
 */
public class OkJsonArrayRequest extends JsonArrayRequest {

    public interface OKResponseCallback extends Response.Listener<JSONArray>, Response.ErrorListener {
    }

    public OkJsonArrayRequest(String url, OKResponseCallback callback) {
        super(url, callback, callback);
    }
}
