/*
 * Adapter that fills list rows for cart items set aside as unbuyable or invalid. It holds the list
 * passed in and recycles rows through a ViewHolder stored in each view's tag. Each row gets the
 * image, name, joined spec text, price and quantity. One boolean, fixed at construction, picks
 * which marker the row shows, so each kind of list needs its own adapter instance.
 */
package com.talvario.malllib.shopcar;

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

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;

import java.util.List;

public class ShopCarFailedAdapter extends BaseAdapter {

    private Context context;
    private List<ShopCarBean.CartItemsBean.ItemsBean> itemsBeanList;
    /**
     * True for the out-of-region list, where rows hide the checkbox and show the flag; false does
     * the reverse.
     */
    private boolean isNoBuy;
    private LayoutInflater mInflater;

    public ShopCarFailedAdapter(Context context, List<ShopCarBean.CartItemsBean.ItemsBean> data, boolean isNoBuy) {
        this.context = context;

        this.itemsBeanList = data;
        this.isNoBuy = isNoBuy;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is held, not copied, so changes to it appear once the adapter is notified.
        return itemsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated only when there is none to recycle; the holder in its tag avoids
        // repeated view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopcar_failed_commodity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShopCarBean.CartItemsBean.ItemsBean beans = itemsBeanList.get(position);
        ImageUtils.loadMaterialSpuareImageIcon(holder.ivFailedCommodityImage, beans.getItemImg());

        // An empty name clears the text, so a recycled row does not keep its previous name.
        if (!TextUtils.isEmpty(beans.getItemName())) {
            holder.tvFailedCommodityName.setText(beans.getItemName());
        } else {
            holder.tvFailedCommodityName.setText("");
        }

        // Each spec adds name:value plus a three-character separator, and the trailing separator
        // is cut below. Example: specs color=red and size=M give "color:red;  size:M".
        String commodityParam = "";
        if (beans.getSkuList() != null && beans.getSkuList().size() > 0) {
            for (ShopCarBean.CartItemsBean.ItemsBean.SkuListBean list : beans.getSkuList()) {

                commodityParam += list.getName() + ":" + list.getValue() + ";  ";
            }
        }

        // Only a non-empty string is trimmed; with no specs the text stays empty, which also
        // clears a recycled row.
        if (commodityParam.length() > 3) {
            commodityParam = commodityParam.substring(0, commodityParam.length() - 3);
        }
        holder.tvFailedCommoditySku.setText(commodityParam);


        // The price is formatted by the app-wide decimal format behind a yuan sign; the quantity
        // gets an x prefix, so 2 shows as x2.
        holder.tvFailedCommodityPrice.setText("¥" + BaseApplication.decimalFormat.format(beans.getItemPrice()));
        holder.tvFailedCommodityNum.setText("x" + beans.getItemQuantity());

        if (isNoBuy) {
            // INVISIBLE keeps the checkbox's space, so the row layout is the same in both modes.
            holder.checkFailedCommodity.setVisibility(View.INVISIBLE);
            holder.tvFailedCommodityFlag.setVisibility(View.VISIBLE);
        } else {
            holder.checkFailedCommodity.setVisibility(View.VISIBLE);
            holder.tvFailedCommodityFlag.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    /**
     * Caches the row's child views, which are looked up once at inflation.
     */
    static class ViewHolder {
        // CheckBox
        CheckBox checkFailedCommodity;
        // 失效标志
        TextView tvFailedCommodityFlag;
        //商品图片
        ImageView ivFailedCommodityImage;
        //商品名称
        AutoSplitTextView tvFailedCommodityName;
        //类型
        TextView tvFailedCommoditySku;
        //商品价格
        TextView tvFailedCommodityPrice;
        //商品数量
        TextView tvFailedCommodityNum;
        //商品操作事件
        LinearLayout failedItemShopcar;

        ViewHolder(View view) {
            //事件
            checkFailedCommodity = (CheckBox) view.findViewById(R.id.check_failed_commodity);
            //失效标志
            tvFailedCommodityFlag = (TextView) view.findViewById(R.id.tv_failed_commodity_flag);
            //图片
            ivFailedCommodityImage = (ImageView) view.findViewById(R.id.iv_failed_commodity_image);
            tvFailedCommodityName = (AutoSplitTextView) view.findViewById(R.id.tv_failed_commodity_name);
            //注明
            tvFailedCommoditySku = (TextView) view.findViewById(R.id.tv_failed_commodity_sku);
            //价格
            tvFailedCommodityPrice = (TextView) view.findViewById(R.id.tv_failed_commodity_price);
            //数量
            tvFailedCommodityNum = (TextView) view.findViewById(R.id.tv_failed_commodity_num);
            //按钮
            failedItemShopcar = (LinearLayout) view.findViewById(R.id.failed_item_shopcar);


        }
    }
}
