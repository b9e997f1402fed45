/*
 * Shows one row per ProductAttribute: its name plus a TagFlowLayout of its values drawn by a
 * SimpleTagAdapter. A tap on a value whose status is not DisEnable goes to the GoodsInfoUtils
 * singleton, which updates the selection for that attribute and position. The returned flag is
 * then forwarded to the onTagSelectedListener given at construction. Selection state therefore
 * lives in GoodsInfoUtils rather than in this adapter.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.ProductAttribute;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.ProductAttributeValue;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.ShopTagStatus;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.GoodsInfoUtils;
import com.evrinex.talvario.consumer.view.shoptag.FlowLayout;
import com.evrinex.talvario.consumer.view.shoptag.SimpleTagAdapter;
import com.evrinex.talvario.consumer.view.shoptag.TagFlowLayout;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.base.CommonRcyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopTagAdapter extends CommonRcyAdapter<ProductAttribute> {
    /**
     * Receives the tag adapter of a row on each enabled tap; a row tapped several times is added
     * once per tap.
     */
    private ArrayList<SimpleTagAdapter> mTagAdapters = new ArrayList<>();
    /**
     * May be null, in which case taps still update the selection but nobody is told.
     */
    private onTagSelectedListener mTagClickListener;


    public ShopTagAdapter(Context mContext, int mLayoutId, List<ProductAttribute> data, onTagSelectedListener listener) {
        super(mContext, mLayoutId, data);
        mTagClickListener = listener;
    }


    @Override
    public void convert(CommonRcyViewHolder holder, final ProductAttribute productAttribute, final int itemPosition) {
        holder.setText(R.id.tv_goods_label_name, productAttribute.name);
        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tag_goods_label_value);
        // The values list must really be an ArrayList, because this cast throws ClassCastException
        // for any other List type.
        final SimpleTagAdapter mTagAdapter = new SimpleTagAdapter(mContext, tagFlowLayout, (ArrayList<ProductAttributeValue>) productAttribute.values);
        tagFlowLayout.setAdapter((ArrayList<ProductAttributeValue>) productAttribute.values, mTagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, final boolean isSelected, FlowLayout parent) {
                ProductAttributeValue valueModel = productAttribute.values.get(position);

                // Values marked DisEnable are ignored: no selection update and no callback.
                if (valueModel.valueStatus != ShopTagStatus.DisEnable) {
                    mTagAdapters.add(mTagAdapter);
                    // The returned flag is passed on unchanged as the listener's selected
                    // argument.
                    boolean curSelected = GoodsInfoUtils.getInstance().updateSelectedSectionValues(productAttribute, position);

                    if (mTagClickListener != null) {
                        mTagClickListener.onTagSelected(productAttribute, position, curSelected);
                    }
                }
                // True is returned for every tap, disabled values included.
                return true;
            }
        });
    }

    /**
     * Receives the attribute, the tapped value's index in its values list and the flag from
     * GoodsInfoUtils.
     */
    public interface onTagSelectedListener {
        void onTagSelected(ProductAttribute attribute, int position, boolean selected);
    }

}
