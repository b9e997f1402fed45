/*
 * List adapter that shows cart items as rows with image, name, spec text, price and quantity. One
 * class serves two display modes, chosen by the isNoBuy flag at construction. When the flag is
 * true, each row hides its checkbox and shows the flag label; otherwise the reverse. Rows are
 * recycled through a ViewHolder kept in the view's tag, so getView sets every field on each call.
 */
package com.evrinex.talvario.consumer.material.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.List;

public class ShopCarFailedAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Stored as given, not copied, and read directly by getCount and getView; it must not be null,
     * since getCount calls size() on it.
     */
    private List<ShopCarBean.CartItemsBean.ItemsBean> itemsBeanList;
    /**
     * Fixed at construction; it decides, for every row, whether the checkbox or the flag label is
     * visible.
     */
    private boolean isNoBuy;

    public ShopCarFailedAdapter(Context context, List<ShopCarBean.CartItemsBean.ItemsBean> data, boolean isNoBuy) {
        this.context = context;
        this.itemsBeanList = data;
        this.isNoBuy = isNoBuy;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered; the holder goes into the
        // tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopcar_failed_commodity, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShopCarBean.CartItemsBean.ItemsBean itemsBean = itemsBeanList.get(position);
        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivFailedCommodityImage, itemsBean.getItemImg());
        // An empty or null name is set to "" explicitly, because a recycled row may still show the
        // previous item's name.
        if (!TextUtils.isEmpty(itemsBean.getItemName())) {
            viewHolder.tvFailedCommodityName.setText(itemsBean.getItemName());
        } else {
            viewHolder.tvFailedCommodityName.setText("");
        }
        // Builds "name:value;  " for each spec entry, then cuts the trailing three-character
        // separator; entries Color/Red and Size/L give "Color:Red;  Size:L". With no specs the
        // empty string is still set, which clears a recycled row.
        String skuString = "";
        if (itemsBean.getSkuList() != null && itemsBean.getSkuList().size() > 0) {
            for (ShopCarBean.CartItemsBean.ItemsBean.SkuListBean skuListBean : itemsBean.getSkuList()) {
                skuString += skuListBean.getName() + ":" + skuListBean.getValue() + ";  ";
            }
        }
        // Any non-empty result is at least four characters (":;  " for empty name and value), so
        // this guard only skips the empty case and keeps substring from going negative.
        if (skuString.length() > 3) {
            skuString = skuString.substring(0, skuString.length() - 3);
        }
        viewHolder.tvFailedCommoditySku.setText(skuString);
        // The price goes through the app-wide decimal format and gets a yuan-sign prefix.
        viewHolder.tvFailedCommodityPrice.setText("¥" + ConsumerApplication.decimalFormat.format(itemsBean.getItemPrice()));
        viewHolder.tvFailedCommodityNum.setText("x" + itemsBean.getItemQuantity());
        // INVISIBLE rather than GONE keeps the hidden view's space, so the row layout does not
        // shift between the two modes.
        if (isNoBuy) {
            viewHolder.checkFailedCommodity.setVisibility(View.INVISIBLE);
            viewHolder.tvFailedCommodityFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkFailedCommodity.setVisibility(View.VISIBLE);
            viewHolder.tvFailedCommodityFlag.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds one row's views; its constructor binds the annotated fields from the inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.check_failed_commodity)
        CheckBox checkFailedCommodity;
        @BindView(R.id.tv_failed_commodity_flag)
        TextView tvFailedCommodityFlag;
        @BindView(R.id.iv_failed_commodity_image)
        ImageView ivFailedCommodityImage;
        @BindView(R.id.tv_failed_commodity_name)
        AutoSplitTextView tvFailedCommodityName;
        @BindView(R.id.tv_failed_commodity_sku)
        TextView tvFailedCommoditySku;
        @BindView(R.id.tv_failed_commodity_price)
        TextView tvFailedCommodityPrice;
        @BindView(R.id.tv_failed_commodity_num)
        TextView tvFailedCommodityNum;
        @BindView(R.id.failed_item_shopcar)
        LinearLayout failedItemShopcar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
