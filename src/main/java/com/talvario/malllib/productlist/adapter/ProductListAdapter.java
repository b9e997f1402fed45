/*
 * Shows products in a RecyclerView as cards with an image, name and price. A card can also show a
 * struck-through original price, coupon text, up to two discount labels, an activity logo and a
 * row of tags. The constructor works out one square image size from the screen width, and every
 * bound card reuses it. All items sit in one list: update appends to it, reset replaces it, and
 * both redraw the whole list. Tapping a card reads its product from that same list and opens
 * GoodsInfoActivity with the product's catalogEntryId.
 */
package com.talvario.malllib.productlist.adapter;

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

public class ProductListAdapter extends RecyclerView.Adapter {

    /**
     * This list is shared by binding, getItemCount and the click handler. It starts empty, so
     * nothing shows until update or reset is called.
     */
    private List<ProductEntity> mProducts = new ArrayList<>();
    private int mImageSize;
    private Context mContext;
    private String mRegion;

    public ProductListAdapter(Context context) {
        mContext = context;
        mRegion = BaseApplication.region;
        // Pixels taken off the screen width before it is halved: six times size_1 plus three times
        // size_16.
        int divider = context.getResources().getDimensionPixelSize(R.dimen.size_1) * 6;
        int left = context.getResources().getDimensionPixelSize(R.dimen.size_16) * 3;
        int totalDivider = left + divider;
        // Worked example, if size_1 were 1 px and size_16 were 16 px on a 1080 px screen: 6 + 48 =
        // 54, and (1080 - 54) / 2 = 513 px per side. Integer division drops any odd pixel.
        mImageSize = (getScreenWidth(context) - totalDivider) / 2;
    }

    /**
     * Appends rather than replaces, then redraws every row. A null list makes addAll throw
     * NullPointerException.
     */
    public void update(List<ProductEntity> moreProducts) {
        mProducts.addAll(moreProducts);
        notifyDataSetChanged();
    }

    /**
     * The clear runs first and then update is called, so a null argument still throws, but only
     * after the old items are gone.
     */
    public void reset(List<ProductEntity> products) {
        mProducts.clear();
        update(products);
    }

    public static int getScreenWidth(Context cx) {
        // Returns the width in raw pixels from the application context's display metrics, not from
        // the passed context directly.
        return cx.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_productlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ProductEntity data = mProducts.get(position);
        // A null entry returns early, so the recycled holder keeps showing whatever it last bound.
        if (data == null) return;

        viewHolder.tvTitle.setText(data.name);

        //设置图片宽高
        viewHolder.imgHeader.setLayoutParams(new LinearLayout.LayoutParams(mImageSize, mImageSize));
        // FIT_XY stretches the picture to fill the square mImageSize box whatever its aspect
        // ratio.
        viewHolder.imgHeader.setScaleType(ImageView.ScaleType.FIT_XY);
        //加载图片显示
        ImageUtils.loadTenCircleIcon(viewHolder.imgHeader, MaterialImageUtils.getImageUrl(data.fullImage, 800, 800));

        //产品价格
        viewHolder.tvPrice.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), BaseApplication.decimalFormat.format(data.prices)));
        //设置原价格
        if (data.priceOriginal > 0 && data.priceOriginal > data.prices) {
            // The original price shows only when it is positive and above the current price. With
            // prices 80 and priceOriginal 100, a struck-through 100 appears; with equal prices it
            // is hidden.
            viewHolder.tvOriginPrice.setVisibility(View.VISIBLE);
            viewHolder.tvOriginPrice.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), BaseApplication.decimalFormat.format(data.priceOriginal)));
            // The strike-through flag is ORed into the paint's existing flags, so flags already
            // set on the paint are kept.
            viewHolder.tvOriginPrice.getPaint().setFlags(viewHolder.tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Holders are recycled, so every branch here sets visibility explicitly. Without this,
            // a previous product's original price would show on this card.
            viewHolder.tvOriginPrice.setVisibility(View.GONE);
        }

        //设置减免优惠
        if (data.coupon != null && data.coupon.size() > 0) {
            viewHolder.flDerateContainer.setVisibility(View.VISIBLE);
            // Only the first coupon's first string is shown; any further coupons and entries are
            // ignored.
            ProductCouponEntity couponEntity = data.coupon.get(0);
            if (couponEntity.list != null && couponEntity.list.size() > 0) {
                viewHolder.tvDerateMonry.setText(couponEntity.list.get(0));
            } else {
                // If the first coupon's list is null or empty, the container is hidden even though
                // coupons exist.
                viewHolder.flDerateContainer.setVisibility(View.GONE);
            }
        } else {
            viewHolder.flDerateContainer.setVisibility(View.GONE);
        }

        //设置折扣优惠标签
        if (data.discount != null && data.discount.size() > 0) {
            viewHolder.flDiscountContainer.setVisibility(View.VISIBLE);
            // At most two discount labels are shown; a third or later entry is never displayed.
            viewHolder.tvDiscount.setText(data.discount.get(0));
            //显示两个
            if (data.discount.size() >= 2) {
                viewHolder.tvDiscountSec.setVisibility(View.VISIBLE);
                viewHolder.tvDiscountSec.setText(data.discount.get(1));
            } else {
                // With exactly one discount the second label is hidden, so a recycled holder does
                // not keep an old value.
                viewHolder.tvDiscountSec.setVisibility(View.GONE);
            }
        } else {
            viewHolder.flDiscountContainer.setVisibility(View.GONE);

        }
        //设置双12促销活动
        String imgLogoUrl = data.actLogo;
        // A null or empty string hides the logo. Any other value goes through
        // HtmlUtils.getFinalUrl before the image loads.
        if (imgLogoUrl != null && !"".equals(imgLogoUrl)) {
            viewHolder.img_double_twelve_logo.setVisibility(View.VISIBLE);
            ImageUtils.loadImageIcon(viewHolder.img_double_twelve_logo, HtmlUtils.getFinalUrl(imgLogoUrl));
        } else {
            viewHolder.img_double_twelve_logo.setVisibility(View.GONE);
        }

        //设置成分标签
        viewHolder.mTagsLayout.removeAllViews();
        // The container was emptied just above because a recycled holder keeps its old child
        // views. Without that, tags would pile up across binds.
        List<String> tags = data.tags;
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                // ProductUtils builds one label view per tag, added in list order.
                viewHolder.mTagsLayout.addView(ProductUtils.getTagsLabel(mContext, tag));
            }
        }

    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * A non-static inner class, so its click handler can read the owning adapter's mProducts and
     * mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout flDerateContainer;
        ImageView img_double_twelve_logo;
        FlowLayout mTagsLayout;
        ImageView imgHeader, imgPromotionLogo;
        TextView tvTitle, tvPrice, tvOriginPrice, tvDiscount, tvDerateMonry, tvDiscountSec;
        LinearLayout flDiscountContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once, when the holder is created, and reused on every bind.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_product_name);
            imgHeader = (ImageView) itemView.findViewById(R.id.img_product_header);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
            tvOriginPrice = (TextView) itemView.findViewById(R.id.tv_product_origin_price);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_product_discount);
            tvDiscountSec = (TextView) itemView.findViewById(R.id.tv_product_discount_sec);
            flDiscountContainer = (LinearLayout) itemView.findViewById(R.id.fl_discount_container);
            imgPromotionLogo = (ImageView) itemView.findViewById(R.id.img_promotion_logo);
            tvDerateMonry = (TextView) itemView.findViewById(R.id.tv_derate_money);
            flDerateContainer = (FrameLayout) itemView.findViewById(R.id.fl_derate_container);
            img_double_twelve_logo = (ImageView) itemView.findViewById(R.id.img_double_twelve_logo);
            mTagsLayout = (FlowLayout) itemView.findViewById(R.id.fl_tags_container);

            // The listener is set once per holder and looks up the product at click time, so it
            // stays right after the holder is rebound to another position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    int position = getAdapterPosition();
                    // position is NO_POSITION while the list is being re-laid out
                    if (position >= 0 && position < mProducts.size()) {
                        ProductEntity productEntity = mProducts.get(position);
                        GoodsInfoActivity.start(mContext, productEntity.catalogEntryId, null);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
