/*
 * RecyclerView adapter over its own ProductEntity list, which reset fills by replacing and update
 * fills by appending, each followed by a full notifyDataSetChanged. Each row shows the name, a
 * square image sized for two columns, the price, a struck-through original price when it is
 * higher, the first coupon text and the first discount label. Tapping a row opens
 * GoodsInfoActivity for that product's catalogEntryId. Because holders are recycled, every
 * optional part is shown or hidden explicitly on each bind.
 */
package com.evrinex.talvario.consumer.material.productlist.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.activity.GoodsInfoActivity;
import com.evrinex.talvario.consumer.material.productlist.entity.ProductCouponEntity;
import com.evrinex.talvario.consumer.material.productlist.entity.ProductEntity;
import com.evrinex.talvario.consumer.material.utils.MaterialImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter {

    private final String mRegion;
    private Context mContext;
    private List<ProductEntity> mProducts = new ArrayList<>();
    private int mImageSize;

    public ProductListAdapter(Context context) {
        this.mContext = context;
        mRegion = ConsumerApplication.region;
        // Spacing is 3 × size_16 plus 6 × size_1. With a 1080px screen, size_16 = 48px and size_1
        // = 3px, this gives 162px of spacing and an image of (1080 − 162) / 2 = 459px.
        int spaceSize = context.getResources().getDimensionPixelSize(R.dimen.size_16) * 3 + context.getResources().getDimensionPixelSize(R.dimen.size_1) * 6;
        mImageSize = (getScreenWidth(context) - spaceSize) / 2;
    }

    public void update(List<ProductEntity> list) {
        // Copies the given items into the adapter's own list, so the caller's list can change
        // afterwards without affecting the rows.
        this.mProducts.addAll(list);
        notifyDataSetChanged();
    }

    public void reset(List<ProductEntity> list) {
        // Clears first and then appends, so one notifyDataSetChanged covers both steps.
        this.mProducts.clear();
        update(list);
    }

    public static int getScreenWidth(Context cx) {
        // Takes the full display width from the application context, not the width of the
        // RecyclerView.
        final DisplayMetrics dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_material_productlist, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder nHolder = (ViewHolder) holder;
        ProductEntity product = mProducts.get(position);
        // A null entry is skipped and the row's views are left untouched.
        if (product != null) {
            nHolder.tvTitle.setText(product.name);
            // New square layout params are set on every bind so the image keeps the width computed
            // in the constructor.
            nHolder.imgHeader.setLayoutParams(new LinearLayout.LayoutParams(mImageSize, mImageSize));
            nHolder.imgHeader.setScaleType(ImageView.ScaleType.FIT_XY);
            // Asks MaterialImageUtils for an 800×800 variant of the full image URL.
            ImageUtils.loadTenCircleIcon(nHolder.imgHeader, MaterialImageUtils.getImageUrl(product.fullImage, 800, 800));
            nHolder.tvPrice.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), ConsumerApplication.decimalFormat.format(product.prices)));
            // The original price is shown only when it is positive and above the current price: 99
            // against 79 is shown, while 79 against 79 is hidden.
            if (product.priceOriginal > 0 && product.priceOriginal > product.prices) {
                nHolder.tvOriginPrice.setVisibility(View.VISIBLE);
                nHolder.tvOriginPrice.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), ConsumerApplication.decimalFormat.format(product.priceOriginal)));
                // setFlags replaces the paint's whole flag set with strike-through only.
                nHolder.tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else
                nHolder.tvOriginPrice.setVisibility(View.GONE);

            // Only the first coupon's first text is shown. The container is hidden when there are
            // no coupons or when that coupon's list is empty.
            if(product.coupon != null && product.coupon.size() > 0){
                nHolder.flDerateContainer.setVisibility(View.VISIBLE);
                ProductCouponEntity couponEntity = product.coupon.get(0);
                if(couponEntity.list != null && couponEntity.list.size() > 0){
                    nHolder.tvDerateMonry.setText(couponEntity.list.get(0));
                }else{
                    nHolder.flDerateContainer.setVisibility(View.GONE);
                }
            }else{
                nHolder.flDerateContainer.setVisibility(View.GONE);
            }

            // Only the first discount label is shown.
            if(product.discount != null && product.discount.size() > 0){
                nHolder.flDiscountContainer.setVisibility(View.VISIBLE);
                nHolder.tvDiscount.setText(product.discount.get(0));
            }else{
                nHolder.flDiscountContainer.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * Caches the row's views, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imgHeader;
        TextView tvPrice;
        TextView tvOriginPrice;
        TextView tvDiscount;
        FrameLayout flDiscountContainer;
        ImageView imgPromotionLogo;
        TextView tvDerateMonry;
        FrameLayout flDerateContainer;

        public ViewHolder(final View itemView) {
            super(itemView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_product_name);
            this.imgHeader = (ImageView) itemView.findViewById(R.id.img_product_header);
            this.tvPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
            this.tvOriginPrice = (TextView) itemView.findViewById(R.id.tv_product_origin_price);
            this.tvDiscount = (TextView) itemView.findViewById(R.id.tv_product_discount);
            this.flDiscountContainer = (FrameLayout) itemView.findViewById(R.id.fl_discount_container);
            this.imgPromotionLogo = (ImageView) itemView.findViewById(R.id.img_promotion_logo);
            this.tvDerateMonry = (TextView) itemView.findViewById(R.id.tv_derate_money);
            this.flDerateContainer = (FrameLayout) itemView.findViewById(R.id.fl_derate_container);
            // Set once per holder, so the product is looked up from the adapter position at tap
            // time rather than captured at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is NO_POSITION (-1) while the list is being re-laid out
                    if (getAdapterPosition() >= 0 && getAdapterPosition() < mProducts.size()) {
                        ProductEntity product = mProducts.get(getAdapterPosition());
                        // Passes null as the third argument.
                        GoodsInfoActivity.start(mContext, product.catalogEntryId, null);
                    }
                }
            });
        }

    }
}
