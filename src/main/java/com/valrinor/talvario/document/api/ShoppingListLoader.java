/*
 * Fetches the products listed for a document and turns them into HSShoppingListProduct objects for
 * a listener. fetchShoppingList holds the listener weakly and starts a GET with the tag
 * "getGalleryItem". Both the error listener and setResult report through the same reference. Each
 * product in the reply's "items" array is mapped field by field, and any JSON error fails the
 * whole list.
 */
package com.valrinor.talvario.document.api;

import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.valrinor.talvario.document.model.HSShoppingListProduct;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.valrinor.talvario.helpers.http.JsonGetTask;
import com.valrinor.talvario.helpers.http.QueryParams;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ShoppingListLoader implements ResultCallback {

	public interface ShoppingListListener {
		
		public void onProductsLoaded(ArrayList<HSShoppingListProduct> productList);
		
		public void onLoadFailed();
	}
	
	/**
	 * Starts with an empty reference, so a result arriving before any fetch is ignored; once the
	 * listener is garbage-collected, its results are dropped without notice.
	 */
	private WeakReference<ShoppingListListener> listenerRef = new WeakReference<ShoppingListListener>(null);
	
	public void fetchShoppingList(DocumentCardItem item, ShoppingListListener listener) {
		// Each fetch replaces the reference, so only the latest listener is told of any reply.
		listenerRef = new WeakReference<ShoppingListListener>(listener);
        QueryParams params = new QueryParams().withSecret().withVersion().withSessionKey()
                .withLocale().withDataType().withRich(true).put("itm", item.getItemId()).put("tp", item.getDocumentType());
        
        // A transport error reports onLoadFailed and never reaches setResult.
        JsonGetTask.fetch(this, "getGalleryItem", params.toQueryString()).setOnErrorListener(new ErrorListener() {
			
			@Override
			public void onError(String errorText) {
				ShoppingListListener listener = listenerRef.get();
				if (listener != null) {
					listener.onLoadFailed();
				}
			}
		});
	}
	
	@Override
	public void setResult(Object result, String tag) {
		if ("getGalleryItem".equals(tag)) {
			ShoppingListListener listener = listenerRef.get();
			if (listener != null) {
				// A null body is treated as a failed load.
				if (result == null) {
					listener.onLoadFailed();
					DebugLog.logDebugTag();
				} else {
					try {
						JSONObject np = NBSJSONObjectInstrumentation.init((String) result);
						// A response without "items" is reported through onLoadFailed.
						if (!np.has("items")) {
							DebugLog.logDebugTag();
							listener.onLoadFailed();
                            return;
						}

						JSONArray jsonArray = np.getJSONArray("items");
						ArrayList<HSShoppingListProduct> stuffToShowArrayList = new ArrayList<HSShoppingListProduct>();
						int length = jsonArray.length();

						for (int i = 0; i < length; i++) {
							JSONObject jObj = jsonArray.getJSONObject(i);

							HSShoppingListProduct hsShoppingListItem = new HSShoppingListProduct();
							// Keys map as u to id, v to category, n to name and vu to siteUrl; a
							// missing key gives an empty string.
							hsShoppingListItem.id = jObj.optString("u");
							hsShoppingListItem.category = jObj.optString("v");
							hsShoppingListItem.name = jObj.optString("n");
							hsShoppingListItem.siteUrl = jObj.optString("vu");

							// The category "Generic" is shown as no category.
							if (hsShoppingListItem.category.equals("Generic")) {
								hsShoppingListItem.category = "";
							}

							// getJSONArray throws when "r" is missing, and the catch below then
							// fails the whole list, not just this product.
							JSONArray jarr = jObj.getJSONArray("r");

							if (jarr != null && jarr.length() > 0) {
								// Only the first entry supplies the price and vendor; any others
								// are ignored.
								JSONObject jj = jarr.getJSONObject(0);

								hsShoppingListItem.price = jj.optString("p");
								hsShoppingListItem.vendor = jj.optString("u");
							}

							hsShoppingListItem.vendorUrl = jObj.optString("vu");

							// Product images
							JSONArray jsonImages = jObj.getJSONArray("images");

							for (int j = 0; j < jsonImages.length(); j++) {
								// Each image entry must be a String; a product without "images"
								// throws and fails the load.
								hsShoppingListItem.images.add((String) jsonImages.get(j));
							}

							stuffToShowArrayList.add(hsShoppingListItem);
						}

						// The listener gets every product in the order of the "items" array.
						listener.onProductsLoaded(stuffToShowArrayList);

					} catch (JSONException e) {
						e.printStackTrace();
						listener.onLoadFailed();
					}
				}
				
			}
		}
	}

}
