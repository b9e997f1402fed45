/*
 * Loads one gallery item and its background image and passes them to a GalleryItemListener.
 * loadItem tries the page cache first and requests the item from the server only when the cached
 * text does not parse; setResult then parses the reply, caches it and sets itemJson. loadImage,
 * deliverContent and the getters all read itemJson and itemId, so loadItem must run first and the
 * item must be loaded before they are called. Images are also cached by itemId, and a downloaded
 * background is saved so later calls skip the network.
 */
package com.valrinor.talvario.document.api;

import android.graphics.Bitmap;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.valrinor.talvario.helpers.cache.PageCache;
import com.valrinor.talvario.helpers.http.ImageLoader2;
import com.valrinor.talvario.helpers.http.JsonGetTask;
import com.valrinor.talvario.helpers.http.QueryParams;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GalleryItemTask extends com.valrinor.talvario.helpers.common.ResultHandler implements ResultCallback {

    public interface GalleryItemListener {
        public void onResultLoaded(String result);

        public void onBitmapLoaded(Bitmap bitmap);

        public void onContentLoaded(String content, String itemContent);
    }

    /**
     * May stay null; every notification is skipped when no listener is set.
     */
    private GalleryItemListener galleryListener = null;

    /**
     * Parsed item; stays null until a cache hit or a server reply fills it.
     */
    private JSONObject itemJson = null;

    private PageCache pageCache = new PageCache();

    /**
     * Key used for both the content and the background cache.
     */
    private String itemId;

    /**
     * Sets the listener notified of the loaded gallery item.
     *
     * @param listener      gallery listener to notify when done
     * @param galleryRunnable runnable handed to the result handler
     */
    public void setCallbacks(GalleryItemListener listener, Runnable galleryRunnable) {
        galleryListener = listener;

        // The runnable is registered as the failure action only, with no success action.
        setActions(null, galleryRunnable);
    }

    /**
     * A cache hit notifies onResultLoaded at once and starts no request; otherwise the reply
     * arrives in setResult with tag "getGalleryItem".
     */
    public void loadItem(String id, String type, boolean includeSessionKey) {
        itemId = id;
        // The cache key is the id argument, which is kept as itemId.
        String loadContent = pageCache.loadPageContent(itemId);

        try {
            // If the cached text does not parse, itemJson keeps the value it had before this call.
            itemJson = NBSJSONObjectInstrumentation.init(loadContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (itemJson != null) {
            if (galleryListener != null) {
                galleryListener.onResultLoaded(loadContent);
            }
        } else {
            // The item id goes under "itm", with version, data type, locale and type; the session
            // key is added only on request.
            QueryParams obj = new QueryParams().withVersion().withDataType().withLocale().withType(type).put("itm", id);

            if (includeSessionKey) {
                obj.withSessionKey();
            }

            bindErrorListener(JsonGetTask.fetch(this, "getGalleryItem", obj.toQueryString()));
        }
    }

    /**
     * Uses the cached background if present; otherwise downloads the second entry of the item's
     * "images" array.
     */
    public void loadImage() {
        final Bitmap loadBitmap = pageCache.loadPageBackground(itemId);

        if (loadBitmap != null) {
            if (galleryListener != null) {
                galleryListener.onBitmapLoaded(loadBitmap);
            }
        } else {

            ArrayList<String> stringList = new ArrayList<String>();
            JSONArray imagesJa = null;
            try {
                imagesJa = itemJson.getJSONArray("images");
                int size = imagesJa.length();
                for (int i = 0; i < size; i++) {
                    if (imagesJa.get(i) != null) {
                        // Each non-null entry is cast to String, so the positions in stringList
                        // follow the JSON order.
                        stringList.add((String) imagesJa.get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Needs at least two images: with ["a", "b"] path is "b", while with ["a"] or a
            // missing array the listener gets a null bitmap.
            if (imagesJa != null && stringList.size() >= 2) {
                String path = stringList.get(1);

                ImageLoader2.ImageCallback callback = new ImageLoader2.ImageCallback() {

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Saving before notifying means getBitmap and later loadImage calls find
                        // this bitmap in the cache.
                        pageCache.savePageBackground(bitmap, itemId);

                        if (galleryListener != null) {
                            galleryListener.onBitmapLoaded(bitmap);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (galleryListener != null) {
                            // A failed download is reported as a null bitmap, the same signal as
                            // having no image.
                            galleryListener.onBitmapLoaded(null);
                        }
                    }
                };

                ImageLoader2.loadBitmap(callback, path);

            } else {
                if (galleryListener != null) {
                    galleryListener.onBitmapLoaded(null);
                }
            }
        }
    }

    /**
     * A missing "content" gives an empty string, and a missing "items" array gives an empty items
     * string.
     */
    public void deliverContent() {
        String content = itemJson.optString("content");
        JSONArray itemsJa = itemJson.optJSONArray("items");
        String itemsStr = "";
        if (itemsJa != null) {
            itemsStr = NBSJSONArrayInstrumentation.toString(itemsJa);
        }

        if (galleryListener != null) {
            galleryListener.onContentLoaded(content, itemsStr);
        }
    }

    public Bitmap getBitmap() {
        return pageCache.loadPageBackground(itemId);
    }

    public String getTitle() {
        return itemJson.optString("title", "");
    }

    public String getRoomType() {
        String roomtype = itemJson.optString("rt");
        // The literal text "null" is turned into an empty string, as getMask does below.
        if (roomtype != null && roomtype.equals("null"))
            roomtype = "";
        return roomtype;
    }

    public String getDescription() {
        return itemJson.optString("d");
    }

    public String getMask() {
        String mask = itemJson.optString("mask", "");
        return mask.equals("null") ? "" : mask;
    }

    /**
     * The two arguments are passed on to savePageContent in the same order.
     */
    public void saveToCache(String pageName, String string) {
        pageCache.savePageContent(pageName, string);
    }

    @Override
    public void setResult(Object result, String tag) {
        if ("getGalleryItem".equals(tag)) {
            String content = (String) result;
            try {
                // Values whose text starts with "{" are re-parsed into objects; the inner catch
                // keeps such a value as it was, so one bad value does not fail the item.
                JSONObject json = NBSJSONObjectInstrumentation.init(content);
                Iterator obj = json.keys();
                while (obj.hasNext()) {
                    String key = (String) obj.next();
                    String string = json.get(key).toString();
                    if (string.startsWith("{")) {
                        try {
                            json.put(key, NBSJSONObjectInstrumentation.init(string));
                        } catch (JSONException e) {
                            // Text that only begins with a brace is kept as it is.
                        }
                    }
                }

                // Replaces any earlier item, so the getters and loadImage now read this reply.
                itemJson = json;

                pageCache.savePageContent(content, itemId);

                if (galleryListener != null) {
                    galleryListener.onResultLoaded(content);
                }

            } catch (Exception e) {
                e.printStackTrace();

                // Failure is dispatched only when parsing throws. On success only galleryListener is
                // told.
                dispatch(false);
            }
        }
    }
}
