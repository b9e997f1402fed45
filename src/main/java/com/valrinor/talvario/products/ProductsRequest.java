/*
 * Requests one page of products for a category and delivers the parsed reply to a weakly held
 * callback. requestProducts hands this object and its tag to ImageStyleHelper, and setResult later
 * turns the JSON string into ResponseGridviewItems or reports onFailure.
 */
package com.valrinor.talvario.products;

import com.evrinex.gson.ResponseGridviewItems;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrinor.talvario.helpers.ImageStyleHelper;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class ProductsRequest implements ResultCallback {
	
	/**
	 * Held weakly, so a callback collected before the reply arrives is silently skipped; the
	 * constructor replaces this empty initial reference.
	 */
	private WeakReference<ProductsCallback> listenerRef = new WeakReference<>(null);
	
	public ProductsRequest(ProductsCallback listener) {
		listenerRef = new WeakReference<ProductsCallback>(listener);
	}

	public void requestProducts(String categoryId, int offset, String templateId) {
        ImageStyleHelper.requestCategories(categoryId, offset, templateId, this, "get_products_by_category_url", listenerRef);
    }
	
	public interface ProductsCallback {		
		void onResult(ResponseGridviewItems items);
		void onFailure();
	}

    @Override
    public void setResult(Object value, String tag) {

        if ("get_products_by_category_url".equals(tag)) {
            ProductsCallback listener = listenerRef.get();
            if (listener == null) {
                return;
            }

            // A null reply and malformed JSON both end in onFailure; replies with any other tag
            // are ignored.
            if (value == null) {
                listener.onFailure();
                DebugLog.logDebugTag();
                return;
            }
            Gson gson = new Gson();
            try {
                // Only JsonSyntaxException is caught, and the value must be a String.
                ResponseGridviewItems response = NBSGsonInstrumentation.fromJson(gson, (String) value, ResponseGridviewItems.class);
                listener.onResult(response);
            } catch (JsonSyntaxException e) {
                listener.onFailure();
                e.printStackTrace();
                DebugLog.logDebugTag();
            }
        }
    }
}
