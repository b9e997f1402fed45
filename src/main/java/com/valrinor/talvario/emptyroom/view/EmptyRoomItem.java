/*
 * Holds one room's identifier, title and image url read from a JSON object. When a key gives an
 * empty string, the fallback keys are tried in order, and missing keys leave an empty string.
 */
package com.valrinor.talvario.emptyroom.view;

import com.valrinor.talvario.helpers.views.HSRecyclerViewItem;

import org.json.JSONObject;

public class EmptyRoomItem extends HSRecyclerViewItem {

    private String identifier;
    private String url;
    private String title;

    public EmptyRoomItem(JSONObject roomJson) {
        identifier = roomJson.optString("", "");
        title = roomJson.optString("title", "");
        // A title key that exists but holds an empty value also moves on to the next key.
        if (title.isEmpty()) {
            title = roomJson.optString("", "");
        }
        if (title.isEmpty()) {
            title = roomJson.optString("", "");
        }
        url = roomJson.optString("url", "");
        if (url.isEmpty()) {
            url = roomJson.optString("", "");
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
