/*
 * Turns each coupon string into its own tag view for a FlowLayout.
 */
package com.talvario.malllib.goodsinfo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvario.malllib.R;
import com.talvario.malllib.view.shoptag.FlowLayout;
import com.talvario.malllib.view.shoptag.TagAdapter;

import java.util.List;

/**
 * One tag per coupon text of a coupon group (Coupons.list).
 */
public class CouponsAdapter extends TagAdapter<String> {

    private Context mContext;

    public CouponsAdapter(Context context, List<String> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String coupon) {
        // A new view is inflated for every tag. The layout's root must be a TextView or the cast
        // fails, and attachToRoot false leaves adding the view to the FlowLayout.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_goods_coupons, parent, false);
        tv.setText(coupon);
        return tv;
    }
}
