/*
 * Shows a product's description attributes as a list of name and value rows. newInstance stores
 * the Product in the arguments under "product". initView finds the ListView, reads the product
 * back and, when it is present, calls onFetchGoodsConfig. That method binds descriptionAttributes
 * to a CommonAdapter using the item_goods_config row layout, so every row comes from the passed
 * Product.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.evrinex.talvario.shared.components.common.adapter.CommonAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonViewHolder;
import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.AttributeSelectedValue;
import com.talvario.malllib.goodsinfo.entity.Product;

import java.util.List;

public class GoodsConfigFragment extends BaseGoodsFragment {

    /**
     * Set in initView before onFetchGoodsConfig runs, because that method assigns the adapter to
     * it.
     */
    public ListView mListView;

    private Product mProduct;

    public static GoodsConfigFragment newInstance(Product product) {
        GoodsConfigFragment fragment = new GoodsConfigFragment();
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods_config;
    }

    @Override
    protected void initView() {
        super.initView();
        mListView = (ListView) rootView.findViewById(R.id.lv_goods_config);
        // Read only after the list lookup so the adapter has a target; a null product leaves the
        // list with no adapter at all.
        mProduct = (Product) getArguments().getSerializable("product");
        if (mProduct != null) {
            onFetchGoodsConfig();
        }

    }

    public void onFetchGoodsConfig() {
        final List<AttributeSelectedValue> list = mProduct.descriptionAttributes;

        CommonAdapter adapter = new CommonAdapter<AttributeSelectedValue>(activity, list, R.layout.item_goods_config) {
            @Override
            public void convert(CommonViewHolder holder, AttributeSelectedValue attributeSelectedValue) {
                // Null entries get no text set. For the rest, name and value pass through
                // getNoStringIfEmpty, so an empty field shows whatever that helper returns instead
                // of being left blank.
                if (attributeSelectedValue != null) {
                    AutoSplitTextView keyTextView = (AutoSplitTextView) holder.getView(R.id.tv_goods_config_key);
                    AutoSplitTextView valueTextView = (AutoSplitTextView) holder.getView(R.id.tv_goods_config_value);
                    keyTextView.setAutoSplitText(UIUtils.getNoStringIfEmpty(attributeSelectedValue.name));
                    valueTextView.setAutoSplitText(UIUtils.getNoStringIfEmpty(attributeSelectedValue.value));

                }
            }
        };
        mListView.setAdapter(adapter);
    }

}
