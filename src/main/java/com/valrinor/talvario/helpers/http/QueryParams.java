/*
 * Collects request parameters in a JSONObject through chained with… and put calls, each returning
 * this same instance. The result is rendered either as JSON text or as key=value pairs joined by
 * "&". The session and locale helpers read shared AppConfig2 values at call time, and withSecret
 * adds signature and timestamp fields through ServerApi. Putting a key that already exists
 * replaces its value.
 */
package com.valrinor.talvario.helpers.http;

import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.ServerApi;
import com.valrinor.talvario.helpers.ui.ActivityUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryParams {

	private JSONObject params = new JSONObject();

	public String toJsonString() {
		return params.toString();
	}

	public String toQueryString() {

		StringBuilder buffer = new StringBuilder();
		// Each value is appended as its toString without URL encoding; for example, withPage(2)
		// contributes "page=2".
		Iterator<String> iterator = params.keys();
		while(iterator.hasNext()){
			String key = iterator.next();
			try {
				// "&" goes only between pairs, so there is no leading or trailing separator, and
				// no params gives "".
				if (buffer.length() != 0) {
					buffer.append("&");
				}
				buffer.append(key+"="+params.get(key).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}

	public QueryParams withVersion() {
		// The version is stored as the string "1.3", not as a number.
		return put("v", String.valueOf(1.3));
	}

	public QueryParams withSession() {
		// "-1" counts as no session, in which case nothing is added; withSessionKey sends the same
		// value under "sk".
		if (!"-1".equals(AppConfig2.session)) {
			return put("s", AppConfig2.session);
		}
		return this;
	}

	public QueryParams withSessionKey() {
		if (!"-1".equals(AppConfig2.session)) {
			return put("sk", AppConfig2.session);
		}
		return this;
	}

	public QueryParams withLocale() {
        return put("l", AppConfig2.locale);
	}

	public QueryParams withDataType() {
		return put("dt", String.valueOf(2));
	}

	public QueryParams withLimit() {
		// limit and count are both fixed at 30 and stored as numbers, not strings.
		return put("limit", 30);
	}

	public QueryParams withCount() {
		return put("count", 30);
	}

	public QueryParams withOrderDesc() {
		return put("order", "desc");
	}

	public QueryParams withRich(boolean isRich) {
		return put("rich", isRich);
	}

	public QueryParams withPage(int page) {
		return put("page", page);
	}

	public QueryParams withId(String id) {
		return put("id", id);
	}

	public QueryParams withOffset(int offset) {
		return put("offset", offset);
	}

	public QueryParams withType(String type) {
		return put("tp", type);
	}

	public QueryParams withSecret() {
		String[] secret = ServerApi.createSignature("secret");
		// putTimestampParams writes into params directly, bypassing put and its exception
		// handling.
		ServerApi.putTimestampParams(params, secret);

		return this;
	}

	public <T extends Object> QueryParams put(String key, T value) {
		// putJson catches JSONException, so chaining never throws; for example, a NaN double is
		// not stored and the key keeps its previous value.
		ActivityUtils.putJson(params, key, value);
		return this;
	}
}
