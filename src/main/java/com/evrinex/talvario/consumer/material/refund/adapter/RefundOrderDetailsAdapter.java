/*
 * Fills the rows of the refund order details list, one row per DetailListBean. The rows are
 * display-only and offer no selection. getView inflates a row or reuses a recycled one, then sets
 * the image, name, unit price, quantity, SKU lines and formatted return amount. The list is stored
 * as given rather than copied, so it must not be null, and changes to it appear when the rows are
 * next drawn.
 */
package com.evrinex.talvario.consumer.material.refund.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.refund.entity.RefundOrderDetailsBean;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.List;

/**
 * @describe : 详情适配器
 */

public class RefundOrderDetailsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Caller's list, used directly for the count, items and row content.
     */
    private List<RefundOrderDetailsBean.DetailListBean> detailLists;
    private Context context;

    public RefundOrderDetailsAdapter(Context contex, List<RefundOrderDetailsBean.DetailListBean> data) {
        this.context = contex;
        this.detailLists = data;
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
        // A recycled row returns its holder through the tag, so each field set below is set on
        // every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_refund_order_details, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RefundOrderDetailsBean.DetailListBean detailListBean = detailLists.get(position);

        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivRefundOrderDetailsImage,detailListBean.getItemImg());
        viewHolder.tvCommitName.setAutoSplitText(detailListBean.getItemName());
        // The unit price is "¥" joined to the raw value, so 12.5 reads "¥12.5"; it is not
        // formatted through CashUtils like the return amount below.
        viewHolder.tvRefundOrderDetailsPrice.setText("¥"+detailListBean.getItemPrice());
        // The quantity gets an "x" prefix, so 2 shows "x2".
        viewHolder.tvRefundOrderDetailsNum.setText("x"+detailListBean.getItemQuantity());

        // The SKU container is cleared before refilling so that a reused row does not keep the
        // last item's lines. Each SKU becomes a one-line "name:value" TextView. With no SKUs the
        // container is hidden.
        if (detailListBean.getSkuList() != null && detailListBean.getSkuList().size() > 0){
            viewHolder.refundOrderDetailsSku.setVisibility(View.VISIBLE);
            viewHolder.refundOrderDetailsSku.removeAllViews();
            for (RefundOrderDetailsBean.DetailListBean.SkuListBean skuListBean : detailListBean.getSkuList()) {
                TextView textView2 = new TextView(context);
                textView2.setSingleLine();
                textView2.setTextColor(ContextCompat.getColor(context,R.color.c_b3b3b3));
                textView2.setTextSize(12);
                textView2.setText(skuListBean.getName()+":"+skuListBean.getValue());
                textView2.setPadding(0,5,0,0);
                viewHolder.refundOrderDetailsSku.addView(textView2);
            }
        }else {
            viewHolder.refundOrderDetailsSku.setVisibility(View.GONE);
        }

        // The return amount is formatted by CashUtils.formatMoney with the adapter's context.
        viewHolder.tvRefundOrderDetailsAllAmount.setText(CashUtils.formatMoney(context,detailListBean.getReturnAmount()));
        return convertView;
    }

    /**
     * Row views, looked up once per inflated row and stored as its tag.
     */
    static class ViewHolder {
        @BindView(R.id.iv_refund_order_details_image)
        ImageView ivRefundOrderDetailsImage;
        @BindView(R.id.tv_refund_order_details_price)
        TextView tvRefundOrderDetailsPrice;
        @BindView(R.id.tv_refund_order_details_num)
        TextView tvRefundOrderDetailsNum;
        @BindView(R.id.ll_commit_price)
        LinearLayout llCommitPrice;
        @BindView(R.id.tv_commit_name)
        AutoSplitTextView tvCommitName;
        @BindView(R.id.refund_order_details_sku)
        LinearLayout refundOrderDetailsSku;
        @BindView(R.id.tv_refund_order_details_all_amount)
        TextView tvRefundOrderDetailsAllAmount;
        /**
         * Fills the annotated fields from view; this throws if the layout lacks any bound id.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
