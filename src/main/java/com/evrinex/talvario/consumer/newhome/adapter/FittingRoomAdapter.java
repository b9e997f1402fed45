/*
 * Shows a list of room groups. Each outer row holds a horizontal RecyclerView that displays one
 * inner list through its own adapter. A single spacing decoration, created once at 15 dp, is
 * shared by every inner list.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.entity.FittingRoom;
import com.evrinex.talvario.consumer.uielements.SpaceItemDecoration2;
import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FittingRoomAdapter extends BaseAdapter {
    /**
     * The same list that was passed to the base class. Each element is one row's inner list, and
     * elements may be null.
     */
    private List<List<FittingRoom>> rooms = new ArrayList<>();
    SpaceItemDecoration2 spacingDecoration;

    public FittingRoomAdapter(Context context, List<List<FittingRoom>> list) {
        super(context, list);
        this.rooms = list;
        spacingDecoration = new SpaceItemDecoration2(DensityUtils.dp2px(mContext, 15.0F));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommended_fitting;
    }

    @Override
    public Holder initHolder(View view) {
        FittingRoomHolder holder = new FittingRoomHolder();
        holder.recyclerView = view.findViewById(R.id.rv_fitting);
        return holder;
    }

    @Override
    public void initItem(View convertView, Holder holder, final int position) {
        // A null inner list clears the reused row's previous adapter so it shows no items.
        List<FittingRoom> list = rooms.get(position);
        if (list != null) {
            // A new horizontal layout manager and a new inner adapter are built on every bind,
            // because a RecyclerView cannot share its layout manager with another view.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((FittingRoomHolder) holder).recyclerView.removeItemDecoration(spacingDecoration);//复用时先移除，避免重复添加Decoration
            ((FittingRoomHolder) holder).recyclerView.addItemDecoration(spacingDecoration);
            ((FittingRoomHolder) holder).recyclerView.setLayoutManager(manager);
            fittingAdapter = new FittingRoomAdapter2(mContext, list);
            ((FittingRoomHolder) holder).recyclerView.setAdapter(fittingAdapter);
        } else {
            ((FittingRoomHolder) holder).recyclerView.setAdapter(null);
        }
    }

    /**
     * Holds only the inner adapter created by the latest bind. Earlier adapters stay referenced by
     * their own rows.
     */
    private FittingRoomAdapter2 fittingAdapter;

    public class FittingRoomHolder extends Holder {
        RecyclerView recyclerView;
    }
}
