/*
 * Fills the rows of the refund request list, one row per item of an ApplyRefundBean, and tracks
 * which items are picked for refund. The caller passes two ID lists, and the adapter changes them
 * in place. getView adds each item whose return status is not 1 to the disabled list. The row
 * check box and setSelectAll add order item IDs to the selected list and remove them from it. Each
 * such change also reports the item's pay amount, with the new state, to the AdapterHandler if one
 * is set, so setAdapterHandler has to be called before rows can be ticked.
 */
package com.evrinex.talvario.consumer.material.refund.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.refund.entity.ApplyRefundBean;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe : 申请退款列表项适配器
 */

public class ApplyRefundAdapter extends BaseAdapter {

    /**
     * Items shown, one per row; it is an empty list when the bean or its item list is null, so
     * getCount then returns 0.
     */
    private List<ApplyRefundBean.ItemListBean> data;
    /**
     * Caller's list of selected order item IDs, edited in place; the contains checks keep each ID
     * in it at most once.
     */
    private List<String> mSelectID;
    /**
     * Caller's list of IDs of items that cannot be selected, filled as rows are drawn.
     */
    private List<String> mDisableID;
    private LayoutInflater mInflater;
    private AdapterHandler adapterHandler;
    private Context context;
    /**
     * Kept only when it has an item list; when it is null, getView leaves the deposit label's
     * visibility unchanged.
     */
    private ApplyRefundBean bean;

    /**
     * The two ID lists are stored by reference, not copied, so edits made here show in the
     * caller's lists.
     */
    public ApplyRefundAdapter(Context context, ApplyRefundBean mApplyRefundBean, List<String> selectID, List<String> disableID) {
        this.context = context;
        if (mApplyRefundBean != null && mApplyRefundBean.getItemList() != null) {
            bean = mApplyRefundBean;
            data = mApplyRefundBean.getItemList();
        } else {
            data = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
        mSelectID = selectID;
        mDisableID = disableID;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A recycled row brings its holder back through the tag. The steps below therefore set
        // each visual state in both branches, so the previous item's look does not carry over.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_refund_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApplyRefundBean.ItemListBean itemListBean = data.get(position);

        // Only status 1 makes the row selectable. Any other status disables the check box, shows
        // the overlay view and records the ID once in mDisableID, so redrawing the same row does
        // not add duplicates.
        if (itemListBean.getReturnGoodsStatus() == 1) {
            holder.checkRefund.setEnabled(true);//enable是可被选取状态
            holder.ivRefundImageDisable.setVisibility(View.GONE);
            holder.tvRefundName.setTextColor(ContextCompat.getColor(context,R.color.c_2d2d34));
            holder.tvRefundPrice.setTextColor(ContextCompat.getColor(context,R.color.c_2d2d34));
            holder.tvRefundNum.setTextColor(ContextCompat.getColor(context,R.color.c_2d2d34));
        } else {
            if(!mDisableID.contains(itemListBean.getOrderItemId())) {
                mDisableID.add(itemListBean.getOrderItemId());
            }
            holder.checkRefund.setEnabled(false);//enable是可被选取状态
            holder.ivRefundImageDisable.setVisibility(View.VISIBLE);
            holder.tvRefundName.setTextColor(ContextCompat.getColor(context,R.color.c_802d2d34));
            holder.tvRefundPrice.setTextColor(ContextCompat.getColor(context,R.color.c_802d2d34));
            holder.tvRefundNum.setTextColor(ContextCompat.getColor(context,R.color.c_802d2d34));
        }

        // The check state comes from the item's select flag, which the click listener and
        // setSelectAll keep in step with mSelectID.
        holder.checkRefund.setChecked(itemListBean.isSelect());

        if (itemListBean != null) {
            ImageUtils.loadMaterialSpuareImageIcon(holder.ivRefundImage,data.get(position).getItemImg());

            holder.tvRefundName.setAutoSplitText(itemListBean.getItemName() + "");

            // Both amounts go through CashUtils.formatMoney. The quantity is prefixed with "x", so
            // a quantity of 3 shows "x3".
            holder.tvRefundPrice.setText(CashUtils.formatMoney(context,itemListBean.getItemPrice()));
            holder.tvRefundNum.setText("x"+itemListBean.getItemQuantity());
            holder.txtPayAmount.setText(CashUtils.formatMoney(context,itemListBean.getPayAmount()));

            // The SKU container is emptied before it is refilled; otherwise a reused row would
            // keep the old item's lines. Each SKU becomes a one-line TextView reading
            // "name:value", so name Color and value Red give "Color:Red". It is tinted by the same
            // status test as above.
            if (itemListBean.getSkuList() != null && itemListBean.getSkuList().size() > 0){
                holder.refundSku.setVisibility(View.VISIBLE);
                holder.refundSku.removeAllViews();
                for (ApplyRefundBean.ItemListBean.SkuListBean skuListBean : itemListBean.getSkuList()) {
                    TextView textView = new TextView(context);
                    textView.setSingleLine();
                    if (itemListBean.getReturnGoodsStatus() == 1){
                        textView.setTextColor(ContextCompat.getColor(context, R.color.c_bbbbbb));
                    }else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.c_80bbbbbb));
                    }

                    textView.setTextSize(12);
                    textView.setText(skuListBean.getName()+":"+skuListBean.getValue());
                    textView.setPadding(0,5,0,0);
                    holder.refundSku.addView(textView);
                }
            }else {
                holder.refundSku.setVisibility(View.GONE);
            }
            if (bean != null){
                if (bean.getOrderType()==0){
                    //如果是返还定金订单，需显示定金标签
                    holder.tvRefundDeposit.setVisibility(View.VISIBLE);
                }else {
                    holder.tvRefundDeposit.setVisibility(View.GONE);
                }
            }

        }
        // A new listener is set on every bind, replacing the one left by the row's previous item.
        // When onClick runs the box has already toggled, so isChecked is the new state. That state
        // is written to the item, the ID is added to or removed from mSelectID without duplicates,
        // and the item's pay amount is passed with the state to the handler.
        holder.checkRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isCheck = holder.checkRefund.isChecked();
                data.get(position).setSelect(isCheck);
                if (isCheck) {
                    if (!mSelectID.contains(data.get(position).getOrderItemId())) {
                        mSelectID.add(data.get(position).getOrderItemId());
                    }
                } else {
                    if (mSelectID.contains(data.get(position).getOrderItemId())) {
                        mSelectID.remove(data.get(position).getOrderItemId());
                    }

                }
                if(adapterHandler!= null){

                    adapterHandler.calculAmount(isCheck,data.get(position).getPayAmount());
                }

            }
        });

        return convertView;
    }

    /**
     * Only status-1 items get their select flag changed. When selecting, an item is added and its
     * amount reported only if it has status 1 and is not already selected. When clearing, every ID
     * found in mSelectID is removed and reported, whatever its status. Example: three status-1
     * items with one already selected, then setSelectAll(true) calls the handler twice.
     */
    public void setSelectAll(boolean isSelect) {
        for (ApplyRefundBean.ItemListBean itemListBean : data) {
            if (itemListBean.getReturnGoodsStatus() == 1){
                itemListBean.setSelect(isSelect);
            }
            if (isSelect) {
                if (!mSelectID.contains(itemListBean.getOrderItemId()) && itemListBean.getReturnGoodsStatus() == 1) {
                    mSelectID.add(itemListBean.getOrderItemId());
                    if(adapterHandler!= null){
                        adapterHandler.calculAmount(isSelect,itemListBean.getPayAmount());
                    }
                }
            } else {
                if (mSelectID.contains(itemListBean.getOrderItemId())) {
                    mSelectID.remove(itemListBean.getOrderItemId());

                    if(adapterHandler!= null){
                        adapterHandler.calculAmount(isSelect,itemListBean.getPayAmount());
                    }
                }
            }
        }
        // Redraws the rows so the check boxes show the new select flags.
        notifyDataSetChanged();
    }

    public void setAdapterHandler(AdapterHandler adapterHandler) {
        this.adapterHandler = adapterHandler;
    }

    /**
     * Row views, looked up once per inflated row and kept as that row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.check_refund)
        CheckBox checkRefund;
        @BindView(R.id.iv_refund_image)
        ImageView ivRefundImage;
        @BindView(R.id.iv_refund_image_disable)
        View ivRefundImageDisable;
        @BindView(R.id.tv_refund_price)
        TextView tvRefundPrice;
        @BindView(R.id.tv_refund_num)
        TextView tvRefundNum;
        @BindView(R.id.tv_refund_deposit)
        TextView tvRefundDeposit;
        @BindView(R.id.ll_refund_price)
        LinearLayout llRefundPrice;
        @BindView(R.id.tv_refund_name)
        AutoSplitTextView tvRefundName;
        @BindView(R.id.refund_sku)
        LinearLayout refundSku;
        @BindView(R.id.txt_pay_amount)
        TextView txtPayAmount;

        /**
         * Fills the annotated fields from view; an id missing from the layout makes this throw.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called whenever an item's selection changes, with the new state and that item's pay amount.
     */
    public interface AdapterHandler{
        void calculAmount(boolean isCheck, double price);
    }
}
