/*
 * Displays the read-only lines of a refund order. Each row shows a gift marker when itemType is
 * the gift type, along with the item image, name, unit price, quantity, SKU pairs and the
 * formatted return amount. The list is kept by reference, and every count and lookup goes straight
 * to it. It must therefore be non-null, and changes to it appear after the host calls
 * notifyDataSetChanged.
 */
package com.talvario.malllib.refund.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;
import com.talvario.malllib.utils.Constants;

import java.util.List;

public class RefundOrderDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<RefundOrderDetailsBean.DetailListBean> detailLists;
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself, not a copy; a null list makes getCount throw.
     */
    public RefundOrderDetailsAdapter(Context contex, List<RefundOrderDetailsBean.DetailListBean> detailLists) {
        context = contex;
        this.detailLists = detailLists;
        this.mInflater = LayoutInflater.from(contex);
    }

    @Override
    public int getCount() {
        return detailLists.size();
    }

    @Override
    public Object getItem(int position) {
        return detailLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent; recycled views take their ViewHolder from the tag, so each
            // field below is set on every bind.
            convertView = mInflater.inflate(R.layout.item_refund_order_details, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RefundOrderDetailsBean.DetailListBean detailListBean = detailLists.get(position);

        // Both branches set the gift marker's visibility so a recycled row never keeps the
        // previous item's state.
        if (detailListBean.getItemType() == Constants.ItemType.ITEM_TYPE_GIFT) {
            //若是赠品
            viewHolder.ll_gift.setVisibility(View.VISIBLE);
        } else {
            //若不是赠品
            viewHolder.ll_gift.setVisibility(View.GONE);
        }

        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivRefundOrderDetailsImage, detailListBean.getItemImg());
        viewHolder.tvCommitName.setAutoSplitText(detailListBean.getItemName());
        // The unit price is appended after the ¥ sign as it is, while the return amount below goes
        // through CashUtils.formatMoney.
        viewHolder.tvRefundOrderDetailsPrice.setText("¥" + detailListBean.getItemPrice());
        viewHolder.tvRefundOrderDetailsNum.setText("x" + detailListBean.getItemQuantity());
        if (detailListBean.getSkuList() != null && detailListBean.getSkuList().size() > 0) {
            viewHolder.refundOrderDetailsSku.setVisibility(View.VISIBLE);
            // Old SKU views from a recycled row are removed first; otherwise lines would
            // accumulate across binds.
            viewHolder.refundOrderDetailsSku.removeAllViews();

            for (RefundOrderDetailsBean.DetailListBean.SkuListBean skuListBean : detailListBean.getSkuList()) {
                TextView sku = new TextView(context);
                sku.setSingleLine();
                sku.setTextColor(ContextCompat.getColor(context, R.color.c_b3b3b3));
                sku.setTextSize(12);
                sku.setText(skuListBean.getName() + ":" + skuListBean.getValue());
                // setTextSize(12) is in scaled pixels, while this padding is in raw pixels.
                sku.setPadding(0, 5, 0, 0);
                viewHolder.refundOrderDetailsSku.addView(sku);
            }
        } else {
            // GONE removes the container from layout, so an item without SKUs leaves no empty gap.
            viewHolder.refundOrderDetailsSku.setVisibility(View.GONE);
        }
        viewHolder.tvRefundOrderDetailsAllAmount.setText(CashUtils.formatMoney(context, detailListBean.getReturnAmount()));
        return convertView;
    }

    /**
     * Holds the row's child views so they are looked up only when a layout is inflated.
     */
    static class ViewHolder {
        ImageView ivRefundOrderDetailsImage;
        TextView tvRefundOrderDetailsPrice;
        TextView tvRefundOrderDetailsNum;
        LinearLayout llCommitPrice;
        AutoSplitTextView tvCommitName;
        LinearLayout refundOrderDetailsSku;
        LinearLayout ll_gift;
        TextView tvRefundOrderDetailsAllAmount;

        ViewHolder(View view) {
            ivRefundOrderDetailsImage = (ImageView) view.findViewById(R.id.iv_refund_order_details_image);
            tvRefundOrderDetailsPrice = (TextView) view.findViewById(R.id.tv_refund_order_details_price);
            tvRefundOrderDetailsNum = (TextView) view.findViewById(R.id.tv_refund_order_details_num);
            llCommitPrice = (LinearLayout) view.findViewById(R.id.ll_commit_price);
            tvCommitName = (AutoSplitTextView) view.findViewById(R.id.tv_commit_name);
            refundOrderDetailsSku = (LinearLayout) view.findViewById(R.id.refund_order_details_sku);
            ll_gift = (LinearLayout) view.findViewById(R.id.ll_gift);
            tvRefundOrderDetailsAllAmount = (TextView) view.findViewById(R.id.tv_refund_order_details_all_amount);
        }
    }
}
