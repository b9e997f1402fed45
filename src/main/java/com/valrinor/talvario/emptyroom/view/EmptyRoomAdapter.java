/*
 * Shows empty-room entries in a grid through the ItemListAdapter base. View type 1 is a room card
 * and type 3 is a "no more" footer. The base creates the holders, and this class then gives the
 * card image a fixed height if one was set. Binding loads each card's image by its document id.
 */
package com.valrinor.talvario.emptyroom.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrinex.valrinor.R;
import com.valrinor.talvario.helpers.http.ImageLoader2;
import com.valrinor.talvario.helpers.views.ItemListAdapter;
import com.valrinor.talvario.helpers.views.SimpleViewHolder;
import com.valrinor.talvario.social.model.DocumentItem;

import java.util.ArrayList;

/**
 * Adapter for empty rooms.
 */

public class EmptyRoomAdapter extends ItemListAdapter {

    /**
     * WRAP_CONTENT is negative, so until setImageHeight stores a positive value the check in
     * createItemViewHolder keeps the layout's own height.
     */
    private int imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemView(((SimpleViewHolder) holder), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    EmptyRoomAdapter(ArrayList<DocumentItem> dataSource, View.OnClickListener listener) {
        super(dataSource);
        setOnClickListener(listener);
        putLayoutId(1, R.layout.empty_room_item_card);
        putLayoutId(3, R.layout.container_no_more);
    }

    void setImageHeight(final int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @NonNull
    @Override
    public SimpleViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The height applies only to holders created after setImageHeight; holders that already
        // exist keep their size.
        final SimpleViewHolder viewHolder = super.createItemViewHolder(parent, viewType);
        final ImageView imageView = (ImageView) viewHolder.findViewById(R.id.room_image);
        if (imageView != null && imageHeight > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = imageHeight;
            imageView.setLayoutParams(params);
        }
        return viewHolder;
    }

    public void bindItemView(@NonNull SimpleViewHolder vh, int position) {
        // Only type 1 needs binding; the type 3 footer is shown as inflated.
        switch (vh.getItemViewType()) {
            case 1:
                final DocumentItem documentItem = (DocumentItem) getItem(position);
                // The cast assumes the card layout's room_image is an AppCompatImageView.
                final AppCompatImageView imageView = (AppCompatImageView) vh.findViewById(R.id.room_image);
                bindItemTag(imageView, position);
                ImageLoader2.loadCropped(
                        imageView,
                        documentItem.getDocumentId(),
                        true);
                break;
        }
    }
}
