/*
 * Binds each coupon group to a row of item_promotion_coupons: the group's name goes into the title
 * text, and its list feeds a new CouponsAdapter set on the row's CouponsTagLayout.
 */
package com.talvario.malllib.goodsinfo.ui.adapter;

import android.content.Context;

import com.evrinex.talvario.shared.components.common.adapter.CommonAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonViewHolder;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Coupons;
import com.talvario.malllib.view.shoptag.CouponsTagLayout;

import java.util.List;

/**
 * 优惠券
 */

public class CouponsListAdapter extends CommonAdapter<Coupons> {

    public CouponsListAdapter(Context context, List<Coupons> datas) {
        super(context, datas, R.layout.item_promotion_coupons);
    }

    @Override
    public void convert(CommonViewHolder holder, Coupons item) {

        holder.setText(R.id.txt_coupons_list_title, item.name);
        CouponsTagLayout tag_coupons_list = (CouponsTagLayout) holder.getView(R.id.tag_coupons_list);
        // A new adapter is built on each bind, so a recycled row shows the current group's
        // coupons.
        tag_coupons_list.setAdapter(new CouponsAdapter(mContext, item.list));


    }
}
