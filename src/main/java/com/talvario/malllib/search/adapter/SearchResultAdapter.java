/*
 * Adapter for a product search grid that sizes each product image as a square, two across the
 * screen width, computed once at construction. Each row gets the name, price, an optional
 * struck-through original price, the first coupon text, the first discount, an activity logo and
 * tag labels. update grows the product list and reset replaces it, both redrawing everything.
 * Tapping a row opens the goods detail screen for that product's catalog entry id.
 */
package com.talvario.malllib.search.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.productlist.entity.ProductCouponEntity;
import com.talvario.malllib.productlist.entity.ProductEntity;
import com.talvario.malllib.productlist.utils.ProductUtils;
import com.talvario.malllib.utils.MaterialImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {
    /**
     * Side length in pixels of every product image, fixed at construction.
     */
    private int mImageSize;
    private List<ProductEntity> mProducts = new ArrayList<>();
    private Context mContext;
    private String mRegion;

    public SearchResultAdapter(Context context) {
        mContext = context;
        mRegion = BaseApplication.region;
        int w_paddinglr = context.getResources().getDimensionPixelSize(R.dimen.size_16);
        int w_margin = context.getResources().getDimensionPixelSize(R.dimen.size_1);
        // Width not available to images: three paddings plus six margins. Suppose size_16 is 48px
        // and size_1 is 3px on a 1080px-wide display: 144 + 18 = 162, so each side is (1080 - 162)
        // / 2 = 459px, with integer division dropping any odd pixel.
        int w_minus = (w_paddinglr *3 + w_margin * 6);
        mImageSize = (getScreenWidth(context) - w_minus) / 2 ;
    }

    /**
     * Appends to the current items; null adds nothing but still triggers a full redraw.
     */
    public void update(List<ProductEntity> data){
        if (null != data) {
            mProducts.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears before delegating to update, so reset(null) leaves the list empty.
     */
    public void reset(List<ProductEntity> data){
        mProducts.clear();
        update(data);
    }

    /**
     * Reads widthPixels from the application context's display metrics.
     */
    public static int getScreenWidth(Context cx) {
        return cx.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_productlist, parent, false);
        SearchResultViewHolder viewHolder = new SearchResultViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder viewHolder = (SearchResultViewHolder) holder;
        ProductEntity entity = mProducts.get(position);
        if(entity != null) {
            viewHolder.tvTitle.setText(entity.name);
            // Forces the square mImageSize on every bind so recycled rows keep the grid size.
            viewHolder.imgHeader.setLayoutParams(new LinearLayout.LayoutParams(mImageSize, mImageSize));
            viewHolder.imgHeader.setScaleType(ImageView.ScaleType.FIT_XY);
            // Requests an 800 by 800 variant of the full image URL.
            ImageUtils.loadTenCircleIcon(viewHolder.imgHeader, MaterialImageUtils.getImageUrl(entity.fullImage,800, 800));
            viewHolder.tvPrice.setText(mContext.getString(R.string.string_order_currency_symbol) +  BaseApplication.decimalFormat.format(entity.prices));
            // 显示原价，仅当原价存在且大于现价时显示
            if(entity.priceOriginal > 0.0 &&  entity.priceOriginal > entity.prices){
                // Example: priceOriginal 99 with prices 79 reaches here and shows a struck 99;
                // priceOriginal 0 or 79 takes the else branch.
                viewHolder.tvOriginPrice.setVisibility(View.VISIBLE);
                viewHolder.tvOriginPrice.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol),BaseApplication.decimalFormat.format(entity.priceOriginal)));
                // ORs the strike-through flag into the existing paint flags so other flags on the
                // text survive.
                viewHolder.tvOriginPrice.getPaint().setFlags(viewHolder.tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                // Hiding matters because holders are reused; a row that last showed an original
                // price would otherwise keep it.
                viewHolder.tvOriginPrice.setVisibility(View.GONE);
            }
            // coupon
            if(entity.coupon != null && entity.coupon.size() > 0){
                viewHolder.flDerateContainer.setVisibility(View.VISIBLE);
                // Only the first coupon entity, and within it only its first text entry, is shown.
                ProductCouponEntity productCouponEntity = entity.coupon.get(0);
                if(productCouponEntity.list != null && productCouponEntity.list.size() > 0){
                    viewHolder.tvDerateMonry.setText(productCouponEntity.list.get(0));
                }else{
                    // Clears leftover text from a recycled row when the coupon has no entries,
                    // while the container stays visible.
                    viewHolder.tvDerateMonry.setText("");
                }
            }else{
                viewHolder.flDerateContainer.setVisibility(View.GONE);
            }
            // discount
            if(entity.discount != null && entity.discount.size() >0){
                viewHolder.flDiscountContainer.setVisibility(View.VISIBLE);
                viewHolder.tvDiscount.setText(entity.discount.get(0));
            }else{
                viewHolder.flDiscountContainer.setVisibility(View.GONE);
            }
            //双12活动图标
            String actLogo = entity.actLogo;
            // Null and empty strings both hide the logo; otherwise the URL goes through
            // HtmlUtils.getFinalUrl before loading.
            if(actLogo!=null&&!"".equals(actLogo)) {
                viewHolder.img_double_twelve_logo.setVisibility(View.VISIBLE);
                ImageUtils.loadImageIcon(viewHolder.img_double_twelve_logo, HtmlUtils.getFinalUrl(actLogo));
            } else {
                viewHolder.img_double_twelve_logo.setVisibility(View.GONE);
            }
            // tags
            viewHolder.mTagsLayout.removeAllViews();
            // Labels from the row's previous product were removed just above, so each bind
            // rebuilds them; a null or empty tag list leaves the container empty.
            if (entity.tags != null && entity.tags.size() > 0) {
                for (String tag : entity.tags) {
                    viewHolder.mTagsLayout.addView(ProductUtils.getTagsLabel(mContext,tag));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * Looks up every child view once per inflated row and installs a click handler that resolves
     * the product at click time.
     */
    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imgHeader;
        TextView tvPrice;
        TextView tvOriginPrice;
        TextView tvDiscount;
        LinearLayout flDiscountContainer;
        ImageView imgPromotionLogo;
        TextView tvDerateMonry;
        FrameLayout flDerateContainer;
        ImageView img_double_twelve_logo;
        FlowLayout mTagsLayout;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_product_name);
            imgHeader = (ImageView) itemView.findViewById(R.id.img_product_header);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
            tvOriginPrice = (TextView) itemView.findViewById(R.id.tv_product_origin_price);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_product_discount);
            flDiscountContainer = (LinearLayout) itemView.findViewById(R.id.fl_discount_container);
            imgPromotionLogo = (ImageView) itemView.findViewById(R.id.img_promotion_logo);
            tvDerateMonry = (TextView) itemView.findViewById(R.id.tv_derate_money);
            flDerateContainer = (FrameLayout) itemView.findViewById(R.id.fl_derate_container);
            img_double_twelve_logo = (ImageView)itemView.findViewById(R.id.img_double_twelve_logo);
            mTagsLayout = (FlowLayout)itemView.findViewById(R.id.fl_tags_container);
            // The handler reads the holder's current adapter position when clicked, so it stays
            // correct after the holder is rebound to another product.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    int pos = getAdapterPosition();
                    // NO_POSITION or a null entry in the list both lead to no navigation.
                    ProductEntity product = pos == RecyclerView.NO_POSITION ? null : mProducts.get(pos);
                    if (product != null) {
                        GoodsInfoActivity.start(mContext, product.catalogEntryId, null);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
