/*
 * Shows a list of pending orders as an expandable list, one group per order headed by its brand
 * name and one child per item in that order. The last child of each group also shows the order's
 * footer (mFootView), whose date, invoice, discount, subtotal and phone parts switch on the order
 * type. Row views are recycled through holders kept in the view tag, so the binding code sets
 * texts and visibilities on both branches of most conditions. Footer clicks go to an
 * OnAdapterClickListener with the group position and the child holder, while the remark box writes
 * typed text straight back into the order bean.
 */
package com.evrinex.talvario.consumer.material.commitorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.commitorder.entity.CommitOrderBean;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.util.List;

public class CommitOrderAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The caller's list itself, not a copy; groups and children are read from it on every call,
     * including later inside click and text callbacks.
     */
    private List<CommitOrderBean.PendingOrdersBean> data;
    private OnAdapterClickListener onAdapterClickListener;
    private LayoutInflater inflater;
    private List<List<String>> strings;

    public CommitOrderAdapter(Context context, List<CommitOrderBean.PendingOrdersBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // One group per pending order; the list must not be null.
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each order's items become its children, so getOrderItems must not return null for any
        // shown group.
        return data.get(groupPosition).getOrderItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getOrderItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids restart at 0 in every group, so they are unique only within their own group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity_commit_order_brand, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // An empty or null brand name clears the text, so a recycled row never keeps the previous
        // group's brand.
        if (!TextUtils.isEmpty(data.get(groupPosition).getBrandName())) {
            viewHolder.tvCommitBrand.setText(data.get(groupPosition).getBrandName());
        } else {
            viewHolder.tvCommitBrand.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity_commit_order_commodity, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        final CommitOrderBean.PendingOrdersBean pendingOrdersBean = data.get(groupPosition);
        // The item is looked up by position on each bind; childPosition must be below the order's
        // item count.
        final CommitOrderBean.PendingOrdersBean.OrderItemsBean orderItemsBean = data.get(groupPosition).getOrderItems().get(childPosition);
        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivCommitImage, orderItemsBean.getItemImg());

        if (!TextUtils.isEmpty(orderItemsBean.getItemName())) {
            viewHolder.tvCommitName.setAutoSplitText(orderItemsBean.getItemName());
        } else {
            viewHolder.tvCommitName.setAutoSplitText("");
        }

        // Joins the sku values with a three-character separator and then cuts the trailing one.
        // For example, values "Red" and "L" give "Red;  L;  ", which becomes "Red;  L". With no
        // skus the string stays empty and the cut is skipped.
        String sku = "";
        if (orderItemsBean.getSkuList() != null && orderItemsBean.getSkuList().size() > 0) {
            for (CommitOrderBean.PendingOrdersBean.OrderItemsBean.SkuListBean skuBean : orderItemsBean.getSkuList()) {
                sku += skuBean.getValue() + ";  ";
            }
        }
        if (sku.length() > 3) {
            sku = sku.substring(0, sku.length() - 3);
        }
        viewHolder.tvCommitSku.setAutoSplitText(sku);
        viewHolder.tvCommitPrice.setText("¥" + ConsumerApplication.decimalFormat.format(orderItemsBean.getItemPrice()));
        viewHolder.tvCommitNum.setText("x" + orderItemsBean.getItemQuantity());
        // Order type 0 shows the deposit label on every item row of that order; any other type
        // hides it.
        if (pendingOrdersBean.getOrderType() == 0) {
            viewHolder.tvCommitDeposit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCommitDeposit.setVisibility(View.GONE);
        }

        if (pendingOrdersBean != null && !TextUtils.isEmpty(pendingOrdersBean.getInvoiceString())) {
            viewHolder.tvCommitInvoice.setText(pendingOrdersBean.getInvoiceString());
        } else {
            viewHolder.tvCommitInvoice.setText(context.getString(R.string.string_no_invoice));
        }

        // True only for the last item of the group. For example, in a group of 3 items only
        // childPosition 2 shows the footer, and rows 0 and 1 hide it so a recycled footer row does
        // not show it twice.
        if (data.get(groupPosition).getOrderItems().size() == childPosition + 1) {
            // Type 0 orders get the service-date wording, hide the invoice, discount and subtotal
            // blocks, and show the merchant phone block. Other types do the reverse.
            if (pendingOrdersBean.getOrderType() == 0) {
                viewHolder.tvSelectData.setText(context.getString(R.string.string_commit_order_service_date));
                if (!TextUtils.isEmpty(pendingOrdersBean.getDispatchTime())) {
                    viewHolder.tvCommitDate.setText(pendingOrdersBean.getDispatchTime());
                } else {
                    // The text is cleared so the hint shows, and a recycled row does not keep
                    // another order's date.
                    viewHolder.tvCommitDate.setText("");
                    // The hint is the select-date string with a fixed suffix appended.
                    viewHolder.tvCommitDate.setHint(context.getString(R.string.string_commit_select_service_date)+ "（必填）");
                }
                viewHolder.selectInvoiceLayout.setVisibility(View.GONE);
                viewHolder.treraceDiscountLayout.setVisibility(View.GONE);
                viewHolder.businessDiscountLayout.setVisibility(View.GONE);
                viewHolder.brandSubtotalLayout.setVisibility(View.GONE);
                viewHolder.consultBusinessLayout.setVisibility(View.VISIBLE);
                viewHolder.tvTellNumber.setText(!TextUtils.isEmpty(pendingOrdersBean.getMerchantMobile()) ? pendingOrdersBean.getMerchantMobile() : context.getString(R.string.string_no_business_phone));
            } else {
                viewHolder.tvSelectData.setText(context.getString(R.string.string_commit_order_date));
                if (!TextUtils.isEmpty(pendingOrdersBean.getDispatchTime())) {
                    viewHolder.tvCommitDate.setText(pendingOrdersBean.getDispatchTime());
                } else {
                    viewHolder.tvCommitDate.setText("");
                    viewHolder.tvCommitDate.setHint(context.getString(R.string.string_commit_select_date)+ "（必填）");
                }
                viewHolder.selectInvoiceLayout.setVisibility(View.VISIBLE);
                viewHolder.treraceDiscountLayout.setVisibility(View.VISIBLE);
                viewHolder.businessDiscountLayout.setVisibility(View.VISIBLE);
                viewHolder.brandSubtotalLayout.setVisibility(View.VISIBLE);
                viewHolder.consultBusinessLayout.setVisibility(View.GONE);

                // Only a positive amount is shown, as a minus sign plus the formatted money. Zero
                // or a negative amount shows a fixed placeholder text instead.
                if (pendingOrdersBean.getPromotionAmount() > 0) {
                    viewHolder.tvTreraceDiscount.setText("-" + CashUtils.formatMoney(context, pendingOrdersBean.getPromotionAmount()));
                } else {
                    viewHolder.tvTreraceDiscount.setText("无");
                }

                if (pendingOrdersBean.getVendorAmount() > 0) {
                    viewHolder.tvBusinessDiscount.setText("-" + CashUtils.formatMoney(context, pendingOrdersBean.getVendorAmount()));
                } else {
                    viewHolder.tvBusinessDiscount.setText("无");
                }
                viewHolder.tvBrandSubtotalAmount.setText(CashUtils.formatMoney(context, pendingOrdersBean.getPayAmount()));
                // The count in the subtotal line is the order's item quantity.
                viewHolder.tvBrandSubtotalNumber.setText("共" + pendingOrdersBean.getItemQuantity() + "件商品  小计");
            }

            viewHolder.mFootView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mFootView.setVisibility(View.GONE);
        }

        // Coupon, protocol and store texts are set on every child row, not only the last, so
        // recycled views never carry over another order's values.
        if (!StringUtils.isEmpty(pendingOrdersBean.getCouponString())) {
            viewHolder.tvCommitCoupon.setText(pendingOrdersBean.getCouponString());
        } else {
            viewHolder.tvCommitCoupon.setText(context.getString(R.string.string_commit_order_coupon_nomal));
        }

        if(pendingOrdersBean.isSelectProtocol()){
            viewHolder.protocolTxtView.setText("已同意");
        }else{
            viewHolder.protocolTxtView.setText("");
        }

        if (!StringUtils.isEmpty(pendingOrdersBean.getStoreName())) {
            viewHolder.txtCommitSelectStore.setText(pendingOrdersBean.getStoreName());
        } else {
            viewHolder.txtCommitSelectStore.setText(context.getString(R.string.string_select_select_store_hit));
        }

        // The old watcher is detached before the text is replaced. It captured the groupPosition
        // of whatever row this view showed before, and setText below would otherwise fire it and
        // write this order's remark into that other order.
        if (viewHolder.remarkWatcher != null) {
            viewHolder.etCommitMessage.removeTextChangedListener(viewHolder.remarkWatcher);
        }
        // The remark is restored from the bean, which the watcher keeps up to date, because the
        // EditText itself is recycled between rows.
        if (!StringUtils.isEmpty(pendingOrdersBean.getRemark())) {
            viewHolder.etCommitMessage.setText(pendingOrdersBean.getRemark());
        } else {
            viewHolder.etCommitMessage.setText("");
        }

        // A new listener replaces the one from the previous bind on the same view. Clicks are
        // ignored while no OnAdapterClickListener is set.
        viewHolder.rlSelectInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.setInvoice(groupPosition, viewHolder);
                }
            }
        });

        viewHolder.rlSelctDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.selectDate(groupPosition, viewHolder);
                }
            }
        });
        viewHolder.callBusinessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the list when the click happens, not when the row was
                // bound. ACTION_DIAL only opens the dialer with the number filled in; nothing is
                // sent when the number is empty.
                if (!TextUtils.isEmpty(data.get(groupPosition).getMerchantMobile())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(groupPosition).getMerchantMobile()));
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.protocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.selectProtocol(groupPosition, viewHolder);
                }
            }
        });
        viewHolder.selectCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    // The coupon argument is always passed as an empty string here.
                    onAdapterClickListener.selectCoupon(groupPosition, "", viewHolder);
                }
            }
        });
        viewHolder.rlCommitServiceStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.selectServiceShop(groupPosition, viewHolder);
                }
            }
        });

        viewHolder.etCommitMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the EditText's own handling, after it has
                // been made focusable.
                viewHolder.etCommitMessage.setFocusable(true);
                return false;
            }
        });

        viewHolder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites the order's remark with the full current text of the box.
                data.get(groupPosition).setRemark(s.toString());
            }
        };
        // Attached only after setText above, so restoring the saved remark does not itself trigger
        // a write back.
        viewHolder.etCommitMessage.addTextChangedListener(viewHolder.remarkWatcher);
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Passing null is allowed; every callback checks for it, so clicks then do nothing.
     */
    public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

    static class GroupViewHolder {
        @BindView(R.id.tv_commit_brand)
        TextView tvCommitBrand;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Public and non-static so that listener callbacks receive it and can update the clicked row's
     * views directly.
     */
    public class ChildViewHolder {
        @BindView(R.id.tv_select_date)
        public TextView tvSelectData;
        @BindView(R.id.iv_commit_image)
        public ImageView ivCommitImage;
        @BindView(R.id.tv_commit_price)
        public TextView tvCommitPrice;
        @BindView(R.id.tv_commit_num)
        public TextView tvCommitNum;
        @BindView(R.id.tv_commit_deposit)
        public TextView tvCommitDeposit;
        @BindView(R.id.tv_commit_name)
        public AutoSplitTextView tvCommitName;
        @BindView(R.id.tv_commit_sku)
        public AutoSplitTextView tvCommitSku;
        @BindView(R.id.tv_commit_date)
        public TextView tvCommitDate;
        @BindView(R.id.rl_selct_date)
        public RelativeLayout rlSelctDate;
        @BindView(R.id.tv_commit_invoice)
        public TextView tvCommitInvoice;
        @BindView(R.id.rl_select_invoice)
        public RelativeLayout rlSelectInvoice;
        @BindView(R.id.select_invoice_layout)
        public LinearLayout selectInvoiceLayout;
        @BindView(R.id.tv_trerace_discount)
        public TextView tvTreraceDiscount;
        @BindView(R.id.trerace_discount_layout)
        public LinearLayout treraceDiscountLayout;
        @BindView(R.id.tv_business_discount)
        public TextView tvBusinessDiscount;
        @BindView(R.id.business_discount_layout)
        public LinearLayout businessDiscountLayout;
        @BindView(R.id.et_commit_message)
        public EditText etCommitMessage;
        @BindView(R.id.tv_brand_subtotal_amount)
        public TextView tvBrandSubtotalAmount;
        @BindView(R.id.tv_brand_subtotal_number)
        public TextView tvBrandSubtotalNumber;
        @BindView(R.id.brand_subtotal_layout)
        public LinearLayout brandSubtotalLayout;
        @BindView(R.id.tv_tell_number)
        public TextView tvTellNumber;
        @BindView(R.id.call_business_layout)
        public RelativeLayout callBusinessLayout;
        @BindView(R.id.consult_business_layout)
        public LinearLayout consultBusinessLayout;
        @BindView(R.id.commit_foot_view)
        public LinearLayout mFootView;
        @BindView(R.id.txt_commit_protocol)
        public TextView protocolTxtView;
        @BindView(R.id.rl_commit_buy_protocol)
        public RelativeLayout protocolView;
        @BindView(R.id.select_coupon_layout)
        public LinearLayout selectCouponLayout;
        @BindView(R.id.rl_select_coupon)
        public RelativeLayout rlSelectCoupon;
        @BindView(R.id.tv_commit_coupon)
        public TextView tvCommitCoupon;

        //服务门店
        @BindView(R.id.ll_commit_service_store)
        public LinearLayout selectServiceStore;
        @BindView(R.id.rl_commit_service_store)
        public RelativeLayout rlCommitServiceStore;
        @BindView(R.id.txt_commit_select_store)
        public TextView txtCommitSelectStore;

        /**
         * The watcher currently attached to etCommitMessage, kept so the next bind can detach it.
         * It is null until the row is first bound.
         */
        TextWatcher remarkWatcher;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Each callback gets the position of the clicked order's group and the holder of the row that
     * was clicked, so the receiver can update both the bean and the views.
     */
    public interface OnAdapterClickListener {
        void setInvoice(int groupPosition, ChildViewHolder holder);

        void selectDate(int groupPosition, ChildViewHolder holder);

        void selectProtocol(int groupPosition, ChildViewHolder holder);

        /**
         * The holder supplies the views to update after a coupon is chosen.
         */
        void selectCoupon(int groupPosition, String Coupon, ChildViewHolder holder);

        //选择服务门店
        void selectServiceShop(int groupPosition, ChildViewHolder holder);

    }

}
