/*
 * List item wrapping an EmptyRoomItem; the document id it reports is that item's URL.
 */
package com.valrinor.talvario.social.model;

import com.valrinor.talvario.emptyroom.view.EmptyRoomItem;
import com.valrinor.talvario.helpers.views.HSRecyclerViewItem;

public class DocumentItem extends HSRecyclerViewItem<EmptyRoomItem> {

    public DocumentItem(int type) {
        super(type);
    }

    public String getDocumentId() {
        return mData.getUrl();
    }
}
