/*
 * Builds image style suffixes and sends the paged category product query. The request's result
 * goes to the ResultCallback, and any error goes to the ProductsCallback through a weak reference.
 */
package com.valrinor.talvario.helpers;

import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.valrinor.talvario.helpers.http.JsonGetTask;
import com.valrinor.talvario.helpers.http.QueryParams;
import com.valrinor.talvario.products.ProductsRequest;

import java.lang.ref.WeakReference;

public class ImageStyleHelper {

    /**
     * The suffix already begins with '?', so it must be added to a URL that has no query string of
     * its own.
     */
    public static String getStyleSuffix() {
        return "?x-oss-process=style/iso-large";
    }

    public static String identity(String url) {
        return url;
    }

    public static void requestCategories(String categoriesIds, int offset, String token, ResultCallback callback,
                                         String url, final WeakReference<ProductsRequest.ProductsCallback> callbackRef) {
        // The offset is the only paging input; the limit, locale and descending order come from
        // QueryParams itself, and the tenant and attribute filter are fixed values.
        final QueryParams params = new QueryParams()
                .withOffset(offset).withLimit()
                .withLocale().withOrderDesc()
                .put("tenant", "ezhome")
                .put("categoriesIds", categoriesIds)
                .put("t", token)
                .put("attributeIds", "attr-support-platform_attr-support-platform-mobile");

        JsonGetTask.fetch(callback, url, params.toQueryString())
                .setOnErrorListener(new ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        // The weak reference stops this listener from keeping the products
                        // callback's owner alive; if that owner has been collected, the error is
                        // dropped without notice.
                        ProductsRequest.ProductsCallback cb = callbackRef.get();
                        if (cb != null) {
                            cb.onFailure();
                        }
                    }
                });
    }

}
