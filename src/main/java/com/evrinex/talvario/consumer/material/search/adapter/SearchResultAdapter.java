/*
 * Binds product search results into a list of cards and opens the product's detail screen on tap.
 * Each card has a square image, a name and a price, plus an optional struck-through original price
 * and optional promotion labels. Items are added only through update, and reset clears the list
 * first, so paging appends while a new search replaces. The image size is computed once in the
 * constructor from the screen width.
 */
package com.evrinex.talvario.consumer.material.search.adapter;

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

public class SearchResultAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private String mRegion;
    private List<ProductEntity> mProducts = new ArrayList<>();
    private int mImageSize;

    public SearchResultAdapter(Context context) {
        mContext = context;
        mRegion = ConsumerApplication.region;
        // Horizontal space not given to images is three size_16 gaps plus six size_1 gaps; with
        // size_16 = 48px and size_1 = 3px this is 144 + 18 = 162px.
        int spaceSize = context.getResources().getDimensionPixelSize(R.dimen.size_16) * 3;
        spaceSize += context.getResources().getDimensionPixelSize(R.dimen.size_1) * 6;
        // Half of the remaining width, truncated by integer division: on a 1080px screen with the
        // numbers above, (1080 - 162) / 2 = 459px per image.
        mImageSize = (getScreenWidth(context) - spaceSize) / 2;
    }

    public void update(List<ProductEntity> products) {
        // A null list adds nothing but still triggers a full refresh.
        if (products != null) mProducts.addAll(products);
        notifyDataSetChanged();
    }

    public void reset(List<ProductEntity> products) {
        // Clearing before update turns this into a replace, and the refresh inside update also
        // covers the clear.
        mProducts.clear();
        update(products);
    }

    public static int getScreenWidth(Context cx) {
        // The width is read in pixels from the app-wide display metrics, not from the size of any
        // view.
        DisplayMetrics dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_productlist, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder nHolder = (SearchResultViewHolder) holder;
        ProductEntity product = mProducts.get(position);
        if (product != null) {
            nHolder.tvTitle.setText(product.name);
            // Layout params are replaced on every bind so each image is a mImageSize square
            // whatever the layout file says; FIT_XY then stretches the loaded image to fill that
            // square.
            nHolder.imgHeader.setLayoutParams(new LinearLayout.LayoutParams(mImageSize, mImageSize));
            nHolder.imgHeader.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.loadTenCircleIcon(nHolder.imgHeader, MaterialImageUtils.getImageUrl
                    (product.fullImage, 800, 800));
            nHolder.tvPrice.setText(mContext.getString(R.string.string_order_currency_symbol) +
                    ConsumerApplication.decimalFormat.format(product.prices));
            // The original price shows only when it is positive and above the current price: 99
            // against 79 shows it, while 79 against 79 hides it. Both branches set visibility
            // because a recycled holder keeps whatever the previous item left.
            if (product.priceOriginal > 0 && product.priceOriginal > product.prices) {
                nHolder.tvOriginPrice.setVisibility(View.VISIBLE);
                nHolder.tvOriginPrice.setText(String.format("%s%s", mContext.getString(R.string
                                .string_order_currency_symbol),
                        ConsumerApplication.decimalFormat.format(product
                                .priceOriginal)));
                nHolder.tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                nHolder.tvOriginPrice.setVisibility(View.GONE);
            }
            //满减
            if (product.coupon != null && product.coupon.size() > 0) {
                // Only the first coupon is used, and only its first text; a coupon with a null or
                // empty list gets an empty label rather than a stale one from a recycled row.
                nHolder.flDerateContainer.setVisibility(View.VISIBLE);
                ProductCouponEntity couponEntity = product.coupon.get(0);
                if (couponEntity.list != null && couponEntity.list.size() > 0) {
                    nHolder.tvDerateMonry.setText(couponEntity.list.get(0));
                } else {
                    nHolder.tvDerateMonry.setText("");
                }
            } else {
                nHolder.flDerateContainer.setVisibility(View.GONE);
            }
            //满折
            if (product.discount != null && product.discount.size() > 0) {
                // Likewise only the first discount text is shown, and the container is hidden for
                // a null or empty list.
                nHolder.flDiscountContainer.setVisibility(View.VISIBLE);
                nHolder.tvDiscount.setText(product.discount.get(0));
            } else {
                nHolder.flDiscountContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }


    public  class SearchResultViewHolder extends RecyclerView.ViewHolder{
        ImageView imgHeader;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvOriginPrice;
        TextView tvDiscount;
        FrameLayout flDiscountContainer;
        ImageView imgPromotionLogo;
        TextView tvDerateMonry;
        FrameLayout flDerateContainer;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_product_name);
            imgHeader = (ImageView) itemView.findViewById(R.id.img_product_header);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
            tvOriginPrice = (TextView) itemView.findViewById(R.id.tv_product_origin_price);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_product_discount);
            flDiscountContainer = (FrameLayout) itemView.findViewById(R.id.fl_discount_container);
            imgPromotionLogo = (ImageView) itemView.findViewById(R.id.img_promotion_logo);
            tvDerateMonry = (TextView) itemView.findViewById(R.id.tv_derate_money);
            flDerateContainer = (FrameLayout) itemView.findViewById(R.id.fl_derate_container);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so inserts or removals
                    // since binding do not open the wrong product; NO_POSITION and null entries
                    // are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ProductEntity product = mProducts.get(position);
                    if (product == null) return;
                    GoodsInfoActivity.start(mContext, product.catalogEntryId, null);
                }
            });
        }

    }
}
