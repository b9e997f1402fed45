/*
 * Lists a Product's descriptionAttributes as name/value rows. newInstance stores the product as
 * the serializable "product" argument. initView reads it back and, only if it is present, fills
 * mListView through onFetchGoodsConfig with an inline CommonAdapter over item_goods_config.
 * mListView comes from @BindView, so it must already be bound when onFetchGoodsConfig runs.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.adapter.CommonAdapter;
import com.evrinex.talvario.consumer.adapter.CommonViewHolder;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.AttributeSelectedValue;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Product;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

public class GoodsConfigFragment extends BaseGoodsFragment {
    @BindView(R.id.lv_goods_config)
    public ListView mListView;
    private Product mProduct;

    public static GoodsConfigFragment newInstance(Product product) {
        GoodsConfigFragment fragment = new GoodsConfigFragment();
        Bundle bundle = new Bundle();
        // Product has to be Serializable to go into the Bundle under "product".
        bundle.putSerializable("product", product);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods_config;
    }

    @Override
    protected void initView() {
        super.initView();
        // Assumes the fragment was made by newInstance; otherwise getArguments() returns null and
        // this line throws.
        mProduct = (Product) getArguments().getSerializable("product");
        if (mProduct != null) {
            onFetchGoodsConfig();
        }
    }

    public void onFetchGoodsConfig() {
        mListView.setAdapter(new CommonAdapter<AttributeSelectedValue>(activity, mProduct.descriptionAttributes, R.layout.item_goods_config) {
            @Override
            public void convert(CommonViewHolder holder, AttributeSelectedValue attribute) {
                // A null entry is skipped, and this call leaves that row's text views untouched.
                if (attribute == null) {
                    return;
                }
                AutoSplitTextView configKey = (AutoSplitTextView) holder.getView(R.id.tv_goods_config_key);
                AutoSplitTextView configValue = (AutoSplitTextView) holder.getView(R.id.tv_goods_config_value);
                // Empty names or values are replaced by the UIUtils placeholder, so no row shows a
                // blank cell.
                configKey.setAutoSplitText(UIUtils.getNoStringIfEmpty(attribute.name));
                configValue.setAutoSplitText(UIUtils.getNoStringIfEmpty(attribute.value));
            }
        });
    }
}
