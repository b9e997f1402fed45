/*
 * Supplies tag views for a TagFlowLayout, one TextView per ProductAttributeValue, showing its
 * value text and enabled only when couldEdit is true.
 */
package com.evrinex.talvario.consumer.view.shoptag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.ProductAttributeValue;

import java.util.ArrayList;

public class SimpleTagAdapter extends TagAdapter<ProductAttributeValue> {

    private Context mContext;
    private TagFlowLayout mTagFlowLayout;

    public SimpleTagAdapter(Context context, TagFlowLayout mTagFlowLayout, ArrayList<ProductAttributeValue> datas) {
        super(datas);
        this.mTagFlowLayout = mTagFlowLayout;
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, ProductAttributeValue s) {
        // Inflating with mTagFlowLayout as parent but attachToRoot false gives the view layout
        // params from the flow layout while leaving the adding of the view to the caller.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_goods_view, mTagFlowLayout, false);
        tv.setEnabled(s.couldEdit);
        tv.setText(s.value);
        return tv;
    }
}
