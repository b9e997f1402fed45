/*
 * Binds each Coupons entry to an item_promotion_coupons row: the title shows the entry's name, and
 * the row's CouponsTagLayout gets its own CouponsAdapter built over that entry's inner list.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.adapter;

import android.content.Context;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.adapter.CommonAdapter;
import com.evrinex.talvario.consumer.adapter.CommonViewHolder;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Coupons;
import com.evrinex.talvario.consumer.view.shoptag.CouponsTagLayout;

import java.util.List;

public class CouponsListAdapter extends CommonAdapter<Coupons> {
    public CouponsListAdapter(Context context, List<Coupons> datas) {
        super(context, datas, R.layout.item_promotion_coupons);
    }

    @Override
    public void convert(CommonViewHolder holder, Coupons coupons) {
        holder.setText(R.id.txt_coupons_list_title, coupons.name);
        CouponsTagLayout couponsTagLayout = (CouponsTagLayout) holder.getView(R.id.tag_coupons_list);
        // A new CouponsAdapter is built on every convert call, so the tag layout always shows the
        // list of the entry being bound, not one set earlier.
        couponsTagLayout.setAdapter(new CouponsAdapter(mContext,coupons.list));
    }
}
