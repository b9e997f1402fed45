/*
 * Fetches a page of empty-room entries over HTTP and turns the JSON reply into EmptyRoomItem
 * objects. requestItems builds the query and starts a JsonGetTask with this object as its callback
 * and "getItemsAtIndex" as its tag. The reply comes back through setResult, which reads the
 * "items" array and calls dispatch with success and the list, or with plain failure.
 */
package com.valrinor.talvario.emptyroom.data;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.valrinor.talvario.emptyroom.view.EmptyRoomItem;
import com.valrinor.talvario.helpers.common.ResultHandler;
import com.valrinor.talvario.helpers.http.JsonGetTask;
import com.valrinor.talvario.helpers.http.QueryParams;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class EmptyRoomLoader extends ResultHandler implements ResultCallback {

    public EmptyRoomLoader(ResultHandler.Listener l) {
        setListener(l);
    }

    /**
     * A pageIndex of 0 sends an empty value for its parameter instead of "0"; any other index is
     * sent as decimal text, so 2 becomes "2". offset goes to withPage and radioIds is sent
     * unchanged.
     */
    public void requestItems(int pageIndex, int offset, String radioIds) {
        final QueryParams params = new QueryParams()
                .withVersion()
                .withSession()
                .withCount()
                .withPage(offset)
                .put("", "4")
                .put("", pageIndex == 0 ? "" : String.valueOf(pageIndex))
                .put("", radioIds);
        // The tag must match the one tested in setResult, or the reply is dropped without any
        // dispatch.
        bindErrorListener(JsonGetTask.fetch(this,
                "getItemsAtIndex",
                params.toQueryString()));
    }

    @Override
    public void setResult(Object result, String tag) {
        if ("getItemsAtIndex".equals(tag)) {
            try {
                // Parse errors are only printed; they leave jsonRoot or items null, and the null
                // check below turns that into dispatch(false).
                JSONObject jsonRoot = null;
                try {
                    jsonRoot = NBSJSONObjectInstrumentation.init((String) result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray items = null;
                try {
                    items = (jsonRoot != null) ? jsonRoot.getJSONArray("items") : null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (items == null) {
                    dispatch(false);
                } else {
                    // An element that is not a JSONObject makes the cast throw, and the outer
                    // catch then fails the whole page with dispatch(false).
                    final ArrayList<EmptyRoomItem> emptyRooms = new ArrayList<>(items.length());
                    for (int i = 0, size = items.length(); i < size; i++) {
                        final JSONObject roomJson = (JSONObject) items.get(i);
                        final EmptyRoomItem emptyRoomItem = new EmptyRoomItem(roomJson);
                        emptyRooms.add(emptyRoomItem);
                    }
                    dispatch(true, emptyRooms);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dispatch(false);
            }
        }
    }
}
