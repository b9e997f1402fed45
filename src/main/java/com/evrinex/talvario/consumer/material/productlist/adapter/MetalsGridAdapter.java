/*
 * Binds MetalsData.CategoryBean items into item_market_brands rows through CommonAdapter, showing
 * each category's square image and name. A tap on the row forwards that category to the listener
 * given at construction.
 */
package com.evrinex.talvario.consumer.material.productlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.adapter.CommonAdapter;
import com.evrinex.talvario.consumer.adapter.CommonViewHolder;
import com.evrinex.talvario.consumer.material.productlist.entity.MetalsData;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.ArrayList;

/**
 * 分类网格控件
 */
public class MetalsGridAdapter extends CommonAdapter<MetalsData.CategoryBean> {


    /**
     * May be null, in which case taps are ignored.
     */
    private OnCategoryClickListener mListener;


    public MetalsGridAdapter(Context context, ArrayList<MetalsData.CategoryBean> mDatas, OnCategoryClickListener listener) {
        super(context, mDatas, R.layout.item_market_brands);
        this.mListener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, final MetalsData.CategoryBean category) {
        ImageView iv = holder.getView(R.id.iv_commitment_logo);
        ImageUtils.loadSquareImage(iv, category.categoryImgurl);
        // Set again on every convert call, so the listener captures the category currently bound
        // to this holder.
        holder.setOnClickListener(R.id.ll_market_category, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onCategoryClick(category);
            }
        });
        holder.setText(R.id.tv_commitment_intro, category.categoryName);
    }

    public void setListData(ArrayList<MetalsData.CategoryBean> categorys) {
        // An empty list leaves the current items in place instead of clearing the grid.
        if (!CollectionUtils.isEmpty(categorys))
          notifyDataSetChanged(categorys);
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(MetalsData.CategoryBean category);
    }
}
