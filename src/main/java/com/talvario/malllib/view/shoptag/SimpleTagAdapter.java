/*
 * Supplies one TextView tag per ProductAttributeValue to a flow layout of tags. The data list goes
 * to the TagAdapter base, and each tag shows the attribute's value and is enabled only when its
 * couldEdit flag is set.
 */
package com.talvario.malllib.view.shoptag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.TagAdapter;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.ProductAttributeValue;

import java.util.ArrayList;

public class SimpleTagAdapter extends TagAdapter<ProductAttributeValue> {
    private TagFlowLayout mTagFlowLayout;
    private Context mContext;

    public SimpleTagAdapter(Context context, TagFlowLayout tagFlowLayout, ArrayList<ProductAttributeValue> datas) {
        super(datas);
        mTagFlowLayout = tagFlowLayout;
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, ProductAttributeValue s) {
        // Inflated with mTagFlowLayout as the parent only for layout params and attachToRoot
        // false, so the view comes back unattached for the caller to add.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_goods_view,
                mTagFlowLayout, false);
        tv.setEnabled(s.couldEdit);
        tv.setText(s.value);
        return tv;
    }
}
