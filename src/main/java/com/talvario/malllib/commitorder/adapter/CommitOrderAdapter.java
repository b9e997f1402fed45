/*
 * Binds a list of pending orders to a two-level expandable list: each group row shows one order's
 * brand name, and each child row shows one item of that order. The child row for an order's last
 * item also shows a footer whose sections depend on the order type: a service date and merchant
 * phone for type 0, a deposit breakdown for the earnest type, and coupon, discount and subtotal
 * rows for any other type. Taps on the invoice, date, protocol, coupon and store rows go to one
 * OnAdapterClickListener with the group position and the row's holder. The phone row opens the
 * dialer directly. Remarks typed into a row are written back into the shared order list as the
 * user types, so the caller's list is the state both sides read.
 */
package com.talvario.malllib.commitorder.adapter;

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

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;
import com.talvario.malllib.utils.OrderConstants;
import com.talvario.malllib.utils.Constants;

import java.util.List;

public class CommitOrderAdapter extends BaseExpandableListAdapter {

    /**
     * Used to load string resources for labels and hints, and to start the dialer from the phone
     * row.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied. The adapter writes each group's remark back into these
     * objects, so the owner sees edits without any callback. Every method indexes into this list
     * by group position.
     */
    private List<CommitOrderBean.PendingOrdersBean> data;
    /**
     * Optional. Each forwarding click handler checks it for null, so those taps do nothing until a
     * listener is set.
     */
    private OnAdapterClickListener onAdapterClickListener;

    public CommitOrderAdapter(Context context, List<CommitOrderBean.PendingOrdersBean> data) {
        this.context = context;
        this.data = data;
        // The inflater comes from the same context, so inflated rows use that context's resources
        // and theme.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // One group per pending order; an empty list gives an empty view.
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the order's items. A group with zero items has no child rows, so no footer
        // is ever drawn for it, because the footer lives inside the last child row.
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
        // Ids are the positions themselves. Child ids restart from 0 in every group, so they are
        // unique only within a group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder viewHolder;
        // A new row view is inflated only when there is none to recycle. A recycled view carries
        // its holder in its tag, so findViewById runs once per inflated view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity_commit_order_brand, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // A null or empty brand name sets an empty string explicitly, so a recycled row does not
        // keep the previous group's brand.
        if (!TextUtils.isEmpty(data.get(groupPosition).getBrandName())) {
            viewHolder.tvCommitBrand.setText(data.get(groupPosition).getBrandName());
        } else {
            viewHolder.tvCommitBrand.setText("");
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity_commit_order_commodity, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // orderItemBean is the whole order (the group), while oiBean is the single item.
        // Order-level fields drive the footer and the shared rows below.
        final CommitOrderBean.PendingOrdersBean orderItemBean = data.get(groupPosition);
        CommitOrderBean.PendingOrdersBean.OrderItemsBean oiBean =
            data.get(groupPosition).getOrderItems().get(childPosition);
        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivCommitImage, oiBean.getItemImg());
        if (!TextUtils.isEmpty(oiBean.getItemName())) {
            viewHolder.tvCommitName.setAutoSplitText(oiBean.getItemName());
        } else {
            viewHolder.tvCommitName.setAutoSplitText("");
        }

        String skuString = "";
        // Joins every SKU value with a semicolon and two spaces. For example, values "Red" and
        // "XL" build "Red;  XL;  " (11 chars), which the trim below cuts to "Red;  XL". With no
        // SKU list the string stays empty.
        if (oiBean.getSkuList() != null && oiBean.getSkuList().size() > 0) {

            for (CommitOrderBean.PendingOrdersBean.OrderItemsBean.SkuListBean skuListBean : oiBean.getSkuList()) {
                skuString += skuListBean.getValue() + ";  ";
            }
        }

        // drop the trailing ";  " separator
        if (skuString.length() > 3) {
            skuString = skuString.substring(0, skuString.length() - 3);
        }
        viewHolder.tvCommitSku.setAutoSplitText(skuString);
        // The price is prefixed with the yuan sign and formatted by the application-wide decimal
        // format. The quantity is shown as "x" followed by the number.
        viewHolder.tvCommitPrice.setText("¥" + BaseApplication.decimalFormat.format(oiBean.getItemPrice()));
        viewHolder.tvCommitNum.setText("x" + oiBean.getItemQuantity());

        // The deposit tag shows on every item of a type-0 order, not only on the last one.
        if (orderItemBean.getOrderType() == 0) {
            viewHolder.tvCommitDeposit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCommitDeposit.setVisibility(View.GONE);
        }
        // Each visibility is set in both branches because the view may be recycled from a row in
        // the other state.
        if (oiBean.getItemType() == Constants.ItemType.ITEM_TYPE_GIFT) {
            viewHolder.mCommoitGift.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCommoitGift.setVisibility(View.GONE);
        }

        // Only the last item of an order gets the footer. For example, an order with 3 items shows
        // it at childPosition 2, since 3 == 2 + 1. Each branch sets its own visibilities because a
        // recycled view may come from an order of another type.
        if (data.get(groupPosition).getOrderItems().size() == childPosition + 1) {
            // Type 0 uses the service-date label and hides invoice, coupon, deposit, discount and
            // subtotal sections. It shows the merchant consult section instead.
            if (orderItemBean.getOrderType() == 0) {
                viewHolder.tvSelectData.setText(context.getString(R.string.string_commit_order_service_date));
                if (!TextUtils.isEmpty(orderItemBean.getDispatchTime())) {
                    viewHolder.tvCommitDate.setText(orderItemBean.getDispatchTime());
                } else {
                    // The text is cleared first so the hint, with its fixed literal suffix,
                    // becomes visible when no dispatch time is chosen yet.
                    viewHolder.tvCommitDate.setText("");
                    viewHolder.tvCommitDate.setHint(
                        context.getString(R.string.string_commit_select_service_date) + "（必填）");
                }
                viewHolder.selectInvoiceLayout.setVisibility(View.GONE);
                viewHolder.selectCouponLayout.setVisibility(View.GONE);
                viewHolder.mDeposityLayout.setVisibility(View.GONE);
                viewHolder.treraceDiscountLayout.setVisibility(View.GONE);
                viewHolder.businessDiscountLayout.setVisibility(View.GONE);
                viewHolder.brandSubtotalLayout.setVisibility(View.GONE);
                viewHolder.consultBusinessLayout.setVisibility(View.VISIBLE);

                // Without a merchant number a fallback string is shown. The dial handler checks
                // the number separately, so tapping then does nothing.
                if (!TextUtils.isEmpty(orderItemBean.getMerchantMobile())) {
                    viewHolder.tvTellNumber.setText(orderItemBean.getMerchantMobile());
                } else {
                    viewHolder.tvTellNumber.setText(
                        context.getString(R.string.string_no_business_phone));
                }
            } else if (orderItemBean.getOrderType() == OrderConstants.ORDER_TYPE_EARNEST) {
                // The earnest type shows the invoice and subtotal sections and swaps the ordinary
                // section for the deposit section. Its date hint uses the same service-date string
                // as type 0.
                viewHolder.tvSelectData.setText(context.getString(R.string.string_commit_order_date));
                if (!TextUtils.isEmpty(orderItemBean.getDispatchTime())) {
                    viewHolder.tvCommitDate.setText(orderItemBean.getDispatchTime());
                } else {
                    viewHolder.tvCommitDate.setText("");
                    viewHolder.tvCommitDate.setHint(
                        context.getString(R.string.string_commit_select_service_date) + "（必填）");
                }
                viewHolder.selectInvoiceLayout.setVisibility(View.VISIBLE);
                viewHolder.treraceDiscountLayout.setVisibility(View.GONE);
                viewHolder.businessDiscountLayout.setVisibility(View.GONE);
                viewHolder.selectCouponLayout.setVisibility(View.GONE);
                viewHolder.brandSubtotalLayout.setVisibility(View.VISIBLE);
                viewHolder.mOrdinaryLayout.setVisibility(View.GONE);
                viewHolder.mDeposityLayout.setVisibility(View.VISIBLE);
                viewHolder.consultBusinessLayout.setVisibility(View.GONE);

                // Four order-level amounts fill the deposit section: pay amount, earnest, earnest
                // discount and final payment. Each is formatted by CashUtils.formatMoney with the
                // context.
                viewHolder.mDepositTotalMoney.setText(CashUtils.formatMoney(context, orderItemBean.getPayAmount()));
                viewHolder.mDepositMoney.setText(CashUtils.formatMoney(context, orderItemBean.getEarnestAmount()));
                viewHolder.mDepositDeductionMoney.setText(
                    CashUtils.formatMoney(context, orderItemBean.getEarnestDiscountAmount()));
                viewHolder.mDepositRetainageMoney.setText(
                    CashUtils.formatMoney(context, orderItemBean.getFinalPayment()));
            } else {
                // Every other order type shows the ordinary, coupon, invoice, discount and
                // subtotal sections and hides the deposit and consult sections. Its date hint uses
                // the plain select-date string.
                viewHolder.tvSelectData.setText(context.getString(R.string.string_commit_order_date));
                if (!TextUtils.isEmpty(orderItemBean.getDispatchTime())) {
                    viewHolder.tvCommitDate.setText(orderItemBean.getDispatchTime());
                } else {
                    viewHolder.tvCommitDate.setText("");
                    viewHolder.tvCommitDate.setHint(
                        context.getString(R.string.string_commit_select_date) + "（必填）");
                }
                viewHolder.selectCouponLayout.setVisibility(View.VISIBLE);
                viewHolder.selectInvoiceLayout.setVisibility(View.VISIBLE);
                viewHolder.mOrdinaryLayout.setVisibility(View.VISIBLE);
                viewHolder.mDeposityLayout.setVisibility(View.GONE);
                viewHolder.treraceDiscountLayout.setVisibility(View.VISIBLE);
                viewHolder.businessDiscountLayout.setVisibility(View.VISIBLE);
                viewHolder.brandSubtotalLayout.setVisibility(View.VISIBLE);
                viewHolder.consultBusinessLayout.setVisibility(View.GONE);

                // A positive amount is shown with a leading minus sign. Zero or a negative amount
                // shows a fixed literal instead of a number.
                if (orderItemBean.getPromotionAmount() > 0) {
                    viewHolder.tvTreraceDiscount
                        .setText("-" + CashUtils.formatMoney(context, orderItemBean.getPromotionAmount()));
                } else {
                    viewHolder.tvTreraceDiscount.setText("无");
                }

                if (orderItemBean.getVendorAmount() > 0) {
                    viewHolder.tvBusinessDiscount
                        .setText("-" + CashUtils.formatMoney(context, orderItemBean.getVendorAmount()));
                } else {
                    viewHolder.tvBusinessDiscount.setText("无");
                }
                // The subtotal is the order's pay amount. The count label uses the order-level
                // item quantity, not the number of child rows.
                viewHolder.tvBrandSubtotalAmount.setText(CashUtils.formatMoney(context, orderItemBean.getPayAmount()));
                viewHolder.tvBrandSubtotalNumber
                    .setText("共" + orderItemBean.getItemQuantity() + "件商品" + "  小计");
            }
            // The footer is hidden on every non-last row, so a recycled last-row view loses it
            // when reused mid-order.
            viewHolder.mFootView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mFootView.setVisibility(View.GONE);
        }

        // The invoice, coupon, protocol, store and remark texts are set on every child row whether
        // or not the footer shows. A recycled view therefore never keeps another order's values.
        // Without an invoice string a default no-invoice label appears.
        if (orderItemBean != null && !TextUtils.isEmpty(orderItemBean.getInvoiceString())) {
            viewHolder.tvCommitInvoice.setText(orderItemBean.getInvoiceString());
        } else {
            viewHolder.tvCommitInvoice.setText(context.getString(R.string.string_no_invoice));
        }

        // Without a coupon string the default coupon label is shown.
        if (!StringUtils.isEmpty(orderItemBean.getCouponString())) {
            viewHolder.tvCommitCoupon.setText(orderItemBean.getCouponString());
        } else {
            viewHolder.tvCommitCoupon.setText(context.getString(R.string.string_commit_order_coupon_nomal));
        }

        // The protocol text is a fixed literal when the order's protocol flag is set, and is
        // cleared otherwise.
        if (orderItemBean.isSelectProtocol()) {
            viewHolder.protocolTxtView.setText("已同意");
        } else {
            viewHolder.protocolTxtView.setText("");
        }

        // Without a store name a prompt string to pick a store is shown.
        if (!StringUtils.isEmpty(orderItemBean.getStoreName())) {
            viewHolder.txtCommitSelectStore.setText(orderItemBean.getStoreName());
        } else {
            viewHolder.txtCommitSelectStore.setText(context.getString(R.string.string_select_select_store_hit));
        }

        // The watcher left by the previous bind must be removed before setText. Otherwise setText
        // fires the old watcher, whose captured groupPosition is the group this view last showed.
        // For example, a view that showed group 0 and is rebound for group 2 with remark "abc"
        // would set group 0's remark to "abc". On first bind the field is null and nothing is
        // removed.
        if (viewHolder.remarkWatcher != null) {
            viewHolder.etCommitMessage.removeTextChangedListener(viewHolder.remarkWatcher);
        }
        if (!StringUtils.isEmpty(orderItemBean.getRemark())) {
            viewHolder.etCommitMessage.setText(orderItemBean.getRemark());
        } else {
            viewHolder.etCommitMessage.setText("");
        }

        // All listeners are replaced on every bind so they capture the current groupPosition.
        // Recycled views then report the group they now show. The holder is passed so the listener
        // can update this row's views.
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
        // The number is read from the list at tap time rather than from the bound text.
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. With
        // no number the tap does nothing.
        viewHolder.callBusinessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.get(groupPosition).getMerchantMobile())) {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + data.get(groupPosition).getMerchantMobile()));
                    context.startActivity(intent);
                }
            }
        });

        // Forwards the tap on the protocol row to the listener, which decides what changes.
        viewHolder.protocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.selectProtocol(groupPosition, viewHolder);
                }
            }
        });

        // The click is set on the coupon section layout, and the second argument is always an
        // empty string from this adapter.
        viewHolder.selectCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.selectCoupon(groupPosition, "", viewHolder);
                }
            }
        });

        // Forwards the tap on the service-store row with the current group position.
        viewHolder.rlCommitServiceStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.selectServiceShop(groupPosition, viewHolder);
                }
            }
        });

        // Makes the remark field focusable on touch. Returning false leaves the event unconsumed,
        // so the EditText still handles the touch itself, placing the cursor and raising the
        // keyboard.
        viewHolder.etCommitMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                viewHolder.etCommitMessage.setFocusable(true);
                return false;
            }
        });

        // Only afterTextChanged acts: on each edit it stores the whole current text as the remark
        // of the captured group. It is attached only after the text has been set, so the initial
        // fill does not echo back through it.
        viewHolder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                data.get(groupPosition).setRemark(s.toString());
            }
        };
        // The holder keeps this watcher so the next bind of this view can detach it first.
        viewHolder.etCommitMessage.addTextChangedListener(viewHolder.remarkWatcher);

        return convertView;
    }


    /**
     * Public so listener implementations can reach its views and update a row after a selection.
     * One instance is built per inflated child view and kept in that view's tag.
     */
    public class ChildViewHolder {

        public TextView tvSelectData;
        public ImageView ivCommitImage;
        public TextView tvCommitPrice;
        public TextView tvCommitNum;
        public TextView tvCommitDeposit;
        public AutoSplitTextView tvCommitName;
        public AutoSplitTextView tvCommitSku;
        public TextView tvCommitDate;
        public RelativeLayout rlSelctDate;
        public TextView tvCommitInvoice;
        public RelativeLayout rlSelectInvoice;
        public LinearLayout selectInvoiceLayout;
        public TextView tvTreraceDiscount;
        public LinearLayout treraceDiscountLayout;
        public TextView tvBusinessDiscount;
        public LinearLayout businessDiscountLayout;
        public EditText etCommitMessage;
        public TextView tvBrandSubtotalAmount;
        public TextView tvBrandSubtotalNumber;
        public LinearLayout brandSubtotalLayout;
        public TextView tvTellNumber;
        public RelativeLayout callBusinessLayout;
        public LinearLayout consultBusinessLayout;
        public LinearLayout mFootView;
        public TextView protocolTxtView;
        public RelativeLayout protocolView;
        public LinearLayout selectCouponLayout;
        public RelativeLayout rlSelectCoupon;
        public TextView tvCommitCoupon;
        public LinearLayout selectServiceStore;
        public RelativeLayout rlCommitServiceStore;
        public TextView txtCommitSelectStore;
        RelativeLayout mOrdinaryLayout;
        RelativeLayout mDeposityLayout;
        TextView mDepositTotalMoney;
        TextView mDepositMoney;
        TextView mDepositDeductionMoney;
        TextView mDepositRetainageMoney;
        TextView mCommoitGift;
        /**
         * The watcher currently attached to etCommitMessage. It stays null until the first bind.
         */
        TextWatcher remarkWatcher;

        /**
         * Looks up every view once in the commodity row layout. Each cast must match the view type
         * declared in that layout, or construction throws ClassCastException.
         */
        ChildViewHolder(View convertView) {
            this.tvSelectData = (TextView) convertView.findViewById(R.id.tv_select_date);
            this.ivCommitImage = (ImageView) convertView.findViewById(R.id.iv_commit_image);
            this.tvCommitPrice = (TextView) convertView.findViewById(R.id.tv_commit_price);
            this.tvCommitNum = (TextView) convertView.findViewById(R.id.tv_commit_num);
            this.tvCommitDeposit = (TextView) convertView.findViewById(R.id.tv_commit_deposit);
            this.tvCommitName = (AutoSplitTextView) convertView.findViewById(R.id.tv_commit_name);
            this.tvCommitSku = (AutoSplitTextView) convertView.findViewById(R.id.tv_commit_sku);
            this.tvCommitDate = (TextView) convertView.findViewById(R.id.tv_commit_date);
            this.rlSelctDate = (RelativeLayout) convertView.findViewById(R.id.rl_selct_date);
            this.tvCommitInvoice = (TextView) convertView.findViewById(R.id.tv_commit_invoice);
            this.rlSelectInvoice = (RelativeLayout) convertView.findViewById(R.id.rl_select_invoice);
            this.selectInvoiceLayout = (LinearLayout) convertView.findViewById(R.id.select_invoice_layout);
            this.tvTreraceDiscount = (TextView) convertView.findViewById(R.id.tv_trerace_discount);
            this.treraceDiscountLayout = (LinearLayout) convertView.findViewById(R.id.trerace_discount_layout);
            this.tvBusinessDiscount = (TextView) convertView.findViewById(R.id.tv_business_discount);
            this.businessDiscountLayout = (LinearLayout) convertView.findViewById(R.id.business_discount_layout);
            this.etCommitMessage = (EditText) convertView.findViewById(R.id.et_commit_message);
            this.tvBrandSubtotalAmount = (TextView) convertView.findViewById(R.id.tv_brand_subtotal_amount);
            this.tvBrandSubtotalNumber = (TextView) convertView.findViewById(R.id.tv_brand_subtotal_number);
            this.brandSubtotalLayout = (LinearLayout) convertView.findViewById(R.id.brand_subtotal_layout);
            this.tvTellNumber = (TextView) convertView.findViewById(R.id.tv_tell_number);
            this.callBusinessLayout = (RelativeLayout) convertView.findViewById(R.id.call_business_layout);
            this.consultBusinessLayout = (LinearLayout) convertView.findViewById(R.id.consult_business_layout);
            this.mFootView = (LinearLayout) convertView.findViewById(R.id.commit_foot_view);
            this.protocolTxtView = (TextView) convertView.findViewById(R.id.txt_commit_protocol);
            this.protocolView = (RelativeLayout) convertView.findViewById(R.id.rl_commit_buy_protocol);
            this.selectCouponLayout = (LinearLayout) convertView.findViewById(R.id.select_coupon_layout);
            this.rlSelectCoupon = (RelativeLayout) convertView.findViewById(R.id.rl_select_coupon);
            this.tvCommitCoupon = (TextView) convertView.findViewById(R.id.tv_commit_coupon);
            this.selectServiceStore = (LinearLayout) convertView.findViewById(R.id.ll_commit_service_store);
            this.rlCommitServiceStore = (RelativeLayout) convertView.findViewById(R.id.rl_commit_service_store);
            this.txtCommitSelectStore = (TextView) convertView.findViewById(R.id.txt_commit_select_store);
            this.mOrdinaryLayout = (RelativeLayout) convertView.findViewById(R.id.rl_ordinary_layout);
            this.mDeposityLayout = (RelativeLayout) convertView.findViewById(R.id.rl_deposit_layout);
            this.mDepositTotalMoney = (TextView) convertView.findViewById(R.id.tv_deposit_total_money);
            this.mDepositMoney = (TextView) convertView.findViewById(R.id.tv_deposit_money);
            this.mDepositDeductionMoney = (TextView) convertView.findViewById(R.id.tv_deposit_deduction_money);
            this.mDepositRetainageMoney = (TextView) convertView.findViewById(R.id.tv_deposit_retainage_money);
            this.mCommoitGift = (TextView) convertView.findViewById(R.id.tv_commodity_gift);
        }
    }

    /**
     * Holds the brand text view of a group row so recycled group views skip the lookup.
     */
    static class GroupViewHolder {
        TextView tvCommitBrand;

        GroupViewHolder(View view) {
            tvCommitBrand = (TextView) view.findViewById(R.id.tv_commit_brand);
        }
    }

    /**
     * Can be called after the adapter is attached, because the handlers read the field at tap
     * time, not at bind time.
     */
    public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

    /**
     * Callbacks for the tappable rows of a child row. Each gets the group position, an index into
     * the order list, and the holder of the row that was tapped.
     */
    public interface OnAdapterClickListener {
        public void setInvoice(int groupPosition, ChildViewHolder viewHolder);

        public void selectDate(int groupPosition, ChildViewHolder viewHolder);

        public void selectProtocol(int groupPosition, ChildViewHolder viewHolder);

        /**
         * The str argument is always an empty string when this adapter calls it.
         */
        public void selectCoupon(int groupPosition, String str, ChildViewHolder viewHolder);

        public void selectServiceShop(int groupPosition, ChildViewHolder viewHolder);

    }

}
