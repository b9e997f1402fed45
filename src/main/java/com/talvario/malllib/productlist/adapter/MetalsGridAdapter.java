/*
 * Binds category beans into a grid through the shared CommonAdapter, using the item_market_brands
 * layout for every cell. Each bind loads the category image as a square and shows the category
 * name. It also hands taps on the cell's ll_market_category view to the listener given at
 * construction. setListData swaps in new items only when handed a non-empty list.
 */
package com.talvario.malllib.productlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evrinex.talvario.shared.components.common.adapter.CommonAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonViewHolder;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.productlist.entity.MetalsData;

import java.util.ArrayList;

public class MetalsGridAdapter extends CommonAdapter<MetalsData.CategoryBean> {
    /**
     * May be null, in which case taps are ignored rather than failing.
     */
    private OnCategoryClickListener mListener;

    public MetalsGridAdapter(Context context, ArrayList<MetalsData.CategoryBean> data, OnCategoryClickListener listener) {
        super(context, data, R.layout.item_market_brands);
        this.mListener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, MetalsData.CategoryBean category) {
        ImageView ivCommitmentLogo = (ImageView) holder.getView(R.id.iv_commitment_logo);
        // The URL is built from categoryImgurl by HtmlUtils at its LARGE size before the image
        // loads.
        ImageUtils.loadSquareImage(ivCommitmentLogo, HtmlUtils.getImageUrl(category.categoryImgurl, HtmlUtils.LARGE, 0));

        // A new listener is set on each bind and captures this bind's category, so a recycled cell
        // reports the item it now shows.
        holder.setOnClickListener(R.id.ll_market_category, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onCategoryClick(category);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.setText(R.id.tv_commitment_intro, category.categoryName);
    }

    /**
     * When CollectionUtils reports the list empty, the method returns early and the grid keeps its
     * current items, so it cannot be cleared through this method.
     */
    public void setListData(ArrayList<MetalsData.CategoryBean> categorys) {
        if (CollectionUtils.isEmpty(categorys)) {
            return;
        }
        notifyDataSetChanged(categorys);
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(MetalsData.CategoryBean data);
    }
}
