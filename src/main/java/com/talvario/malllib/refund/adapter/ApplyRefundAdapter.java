/*
 * Binds each item of an ApplyRefundBean order to a refund-application row with a select toggle, a
 * quantity stepper, and price, SKU and gift displays. The caller's selection map and disabled-id
 * list are kept by reference and written during binding and clicks, so the host sees those same
 * collections change. Row taps update each bean's select flag and the map, and stepper taps change
 * the bean's temporary refund quantity. Both notify an optional AdapterHandler so the host can
 * recompute the amount. Gift rows are collected into a separate list as they are bound, and
 * getGiftList exposes that list.
 */
package com.talvario.malllib.refund.adapter;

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

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.R;
import com.talvario.malllib.refund.entity.AddApplyRefundBean;
import com.talvario.malllib.refund.entity.ApplyRefundBean;
import com.talvario.malllib.utils.OrderConstants;
import com.talvario.malllib.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApplyRefundAdapter extends BaseAdapter {
    private Context context;
    private List<ApplyRefundBean.ItemListBean> data;
    private LayoutInflater mInflater;
    //已选择的id集合
    private Map<String, Integer> mSelectID;
    //已禁用的id集合
    private List<String> mDisableID;
    private AdapterHandler adapterHandler;

    /**
     * Stays null when the constructor gets a null bean or item list; data is then empty, so
     * getView, which reads the order status from it, is never reached.
     */
    private ApplyRefundBean bean;

    /**
     * One entry per bound gift row, in the same order as giftItems, carrying the gift's
     * orderItemId and its full item quantity.
     */
    private List<AddApplyRefundBean.ItemListBean> giftData = new ArrayList<>();
    //已生成赠品数据的行
    private List<ApplyRefundBean.ItemListBean> giftItems = new ArrayList<>();

    public ApplyRefundAdapter(Context context, ApplyRefundBean mApplyRefundBean, Map<String, Integer> selectID, List<String> disableID) {
        this.context = context;
        if (mApplyRefundBean != null && mApplyRefundBean.getItemList() != null) {
            this.bean = mApplyRefundBean;
            this.data = mApplyRefundBean.getItemList();
        } else {
            data = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
        mSelectID = selectID;
        mDisableID = disableID;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent; a recycled convertView brings back its ViewHolder from
            // the tag, so every state below has to be set again on each bind rather than assumed.
            convertView = mInflater.inflate(R.layout.item_refund_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ApplyRefundBean.ItemListBean itemListBean = data.get(position);

        // itemType 1 marks a gift. A gift row has no checkbox and no quantity stepper. An entry
        // with the gift's id and full quantity is added to giftData once, which getGiftList returns.
        if (itemListBean.getItemType() == Constants.ItemType.ITEM_TYPE_GIFT) {
            //若是赠品，则选择框隐藏
            viewHolder.checkRefund.setVisibility(View.INVISIBLE);
            viewHolder.ll_gift.setVisibility(View.VISIBLE);
            viewHolder.ll_refund_num.setVisibility(View.GONE);

            // The contains check stops a gift from being added again when its row scrolls back
            // into view and is rebound.
            if (!giftItems.contains(itemListBean)) {
                //生成赠品数据
                AddApplyRefundBean.ItemListBean addApplyRefundBean = new AddApplyRefundBean.ItemListBean();
                addApplyRefundBean.setOrderItemIdX(itemListBean.getOrderItemId());
                addApplyRefundBean.setOrderItemQuantity(itemListBean.getItemQuantity());
                giftItems.add(itemListBean);
                giftData.add(addApplyRefundBean);
            }
        } else {
            //若不是赠品，选择框正常显示
            viewHolder.checkRefund.setVisibility(View.VISIBLE);
            viewHolder.ll_gift.setVisibility(View.GONE);
            viewHolder.ll_refund_num.setVisibility(View.VISIBLE);
        }

        //未申请售后的商品
        if (itemListBean.getReturnGoodsStatus() == 1 && this.bean.getOrderStatus() != OrderConstants.ORDER_STATUS_PART_PAID) {
            viewHolder.linearCheckSelect.setEnabled(true);
            viewHolder.checkRefund.setEnabled(true);
            viewHolder.ivRefundImageDisable.setVisibility(View.GONE);
            viewHolder.tvRefundName.setTextColor(ContextCompat.getColor(context, R.color.c_2d2d34));
            viewHolder.tvRefundPrice.setTextColor(ContextCompat.getColor(context, R.color.c_2d2d34));
            viewHolder.tvRefundNum.setTextColor(ContextCompat.getColor(context, R.color.c_2d2d34));
        } else { //已申请售后
            if (!mDisableID.contains(itemListBean.getOrderItemId())) {
                mDisableID.add(itemListBean.getOrderItemId());
            }
            viewHolder.linearCheckSelect.setEnabled(false);
            viewHolder.checkRefund.setEnabled(false);
            viewHolder.ivRefundImageDisable.setVisibility(View.VISIBLE);
            viewHolder.tvRefundName.setTextColor(ContextCompat.getColor(context, R.color.c_802d2d34));
            viewHolder.tvRefundPrice.setTextColor(ContextCompat.getColor(context, R.color.c_802d2d34));
            viewHolder.tvRefundNum.setTextColor(ContextCompat.getColor(context, R.color.c_802d2d34));
            viewHolder.ivRefundReduce.setEnabled(false);
            viewHolder.ivRefundPlus.setEnabled(false);
        }

        // The checkbox mirrors the bean's select flag rather than mSelectID, so both must change
        // together, as the click handler and setSelectAll do.
        viewHolder.checkRefund.setChecked(itemListBean.isSelect());
        if (itemListBean != null) {
            ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivRefundImage, data.get(position).getItemImg());
            viewHolder.tvRefundName.setAutoSplitText("" + itemListBean.getItemName());
            viewHolder.tvRefundPrice.setText(CashUtils.formatMoney(context, itemListBean.getItemPrice()));
            viewHolder.tvRefundNum.setText("x" + itemListBean.getItemQuantity());
            viewHolder.txtPayAmount.setText(CashUtils.formatMoney(context, itemListBean.getPayAmount()));

            //默认退款数量
            if (itemListBean.getTempItemQuantity() <= 0) { // 默认数量
                itemListBean.setTempItemQuantity(itemListBean.getItemQuantity() - itemListBean.getReturnedQuantity());// 默认退款数量
            }
            if (itemListBean.getSkuList() != null && itemListBean.getSkuList().size() > 0) {
                viewHolder.refundSku.setVisibility(View.VISIBLE);
                // Recycled rows still hold the previous item's SKU views, so they are cleared
                // before this item's lines are added.
                viewHolder.refundSku.removeAllViews();
                for (ApplyRefundBean.ItemListBean.SkuListBean skuListBean : itemListBean.getSkuList()) {
                    TextView sku = new TextView(context);
                    sku.setSingleLine();
                    // The SKU color depends only on returnGoodsStatus, not on the order status
                    // used for enabling the row.
                    if (itemListBean.getReturnGoodsStatus() == 1) {
                        sku.setTextColor(ContextCompat.getColor(context, R.color.c_bbbbbb));
                    } else {
                        sku.setTextColor(ContextCompat.getColor(context, R.color.c_80bbbbbb));
                    }
                    sku.setTextSize(12);
                    sku.setText(skuListBean.getName() + ":" + skuListBean.getValue());
                    // setPadding takes raw pixels, while setTextSize above uses scaled pixels.
                    sku.setPadding(0, 5, 0, 0);
                    viewHolder.refundSku.addView(sku);
                }
            } else {
                viewHolder.refundSku.setVisibility(View.GONE);
            }

            //设置默认都可被编辑
            viewHolder.tvRefundEditNum.setText("" + itemListBean.getTempItemQuantity());
            //非取消订单
            if (this.bean.getOrderStatus() != OrderConstants.ORDER_STATUS_PART_PAID && itemListBean.getReturnGoodsStatus() == 1) {
                // With at most one unit remaining, both buttons stay off; otherwise plus turns off
                // once the temporary quantity reaches the remainder. Example: 5 bought, 1 returned
                // and temporary 4 leave plus disabled and reduce enabled.
                if (itemListBean.getItemQuantity() - itemListBean.getReturnedQuantity() <= 1) {
                    viewHolder.ivRefundReduce.setEnabled(false);
                    viewHolder.ivRefundPlus.setEnabled(false);
                } else {
                    if (itemListBean.getTempItemQuantity() >= itemListBean.getItemQuantity() - itemListBean.getReturnedQuantity()) {
                        viewHolder.ivRefundPlus.setEnabled(false);
                    } else {
                        viewHolder.ivRefundPlus.setEnabled(true);
                    }
                    viewHolder.ivRefundReduce.setEnabled(true);
                }
            }

            if (this.bean != null) {
                // orderType 0 shows the deposit label; any other value hides it.
                if (this.bean.getOrderType() == 0) {
                    viewHolder.tvRefundDeposit.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvRefundDeposit.setVisibility(View.GONE);
                }
            }
        }

        //禁用直接点击选择框
        viewHolder.checkRefund.setClickable(false);
        // viewHolder is assigned in two branches, so this copy is what the anonymous listeners can
        // capture.
        ViewHolder finalViewHolder = viewHolder;
        //必须使用getView中的position
        viewHolder.linearCheckSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The paired enter and exit calls wrap the handler body for click tracing, so
                // onClickEventExit stays the last statement.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The new state is the inverse of what the checkbox shows. Selecting records
                // orderItemId to position once; deselecting removes the key if present.
                boolean selected = !finalViewHolder.checkRefund.isChecked();//用户当前操作的选中状态
                finalViewHolder.checkRefund.setChecked(selected);
                data.get(position).setSelect(selected);
                if (selected) {
                    if (!mSelectID.containsKey(data.get(position).getOrderItemId())) {
                        //更新已选择的id集合
                        mSelectID.put(data.get(position).getOrderItemId(), position);
                    }
                } else {
                    if (mSelectID.containsKey(data.get(position).getOrderItemId())) {
                        mSelectID.remove(data.get(position).getOrderItemId());
                    }
                }
                if (adapterHandler != null) {
                    // The host recomputes after every toggle, whether or not the map actually
                    // changed.
                    adapterHandler.calculAmount();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //减少退款商品数量
        viewHolder.ivRefundReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // setItemQuantity returns the quantity now in effect, which is unchanged when a
                // bound was hit, and setEditButton redraws the number and button states from it.
                int num = setItemQuantity(false, data.get(position));
                setEditButton(finalViewHolder, num, data.get(position));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewHolder.ivRefundPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                int num = setItemQuantity(true, data.get(position));
                setEditButton(finalViewHolder, num, data.get(position));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    /**
     * 设置可编辑按钮样式（可点击或不可点击）
     *
     * @param viewHolder 可编辑按钮样式
     * @param num        退款数量
     */
    private void setEditButton(ViewHolder viewHolder, int num, ApplyRefundBean.ItemListBean data) {
        // A num at or below 1 disables only reduce. From 2 to 998, plus is disabled exactly when
        // num equals itemQuantity minus returnedQuantity. At 999 or more, plus is disabled.
        // Example: remaining 3 and num 3 leave plus off and reduce on.
        viewHolder.tvRefundEditNum.setText("" + num);
        if (num <= 1) {
            viewHolder.ivRefundPlus.setEnabled(true);
            viewHolder.ivRefundReduce.setEnabled(false);
        } else if (num > 1 && num < 999) {
            if (data.getItemQuantity() - data.getReturnedQuantity() == num) {
                viewHolder.ivRefundPlus.setEnabled(false);
            } else {
                viewHolder.ivRefundPlus.setEnabled(true);
            }
            viewHolder.ivRefundReduce.setEnabled(true);
        } else {
            viewHolder.ivRefundPlus.setEnabled(false);
            viewHolder.ivRefundReduce.setEnabled(true);
        }
    }

    /**
     * Steps the bean's temporary quantity by one, between 1 and the smaller of the remaining
     * quantity and 999. Out-of-range steps leave the bean untouched and return the old value; only
     * an over-limit increment shows the max toast. Example: temporary 2 and remaining 2,
     * incremented to 3, exceed 2, so 2 is returned with the toast.
     */
    private int setItemQuantity(boolean isUpdate, ApplyRefundBean.ItemListBean itemListBean) {
        int quantity = itemListBean.getTempItemQuantity();
        if (isUpdate) {
            quantity++;
            if (quantity > itemListBean.getItemQuantity() - itemListBean.getReturnedQuantity() || quantity > 999) {
                quantity--;
                ToastUtil.showCentertoast(context.getString(R.string.string_shopcar_num_max));
                return quantity;
            }
        } else {
            quantity--;
            if (quantity < 1) {
                // Returning quantity + 1 gives back the value read at the start, so 1 is the
                // floor.
                return quantity + 1;
            }
        }

        itemListBean.setTempItemQuantity(quantity);
        // calculAmount runs only when the row is selected; a change on an unselected row reaches
        // the host later, through the select toggle's own call.
        if (adapterHandler != null && itemListBean.isSelect()) {
            adapterHandler.calculAmount();
        }
        return quantity;
    }

    /**
     * 全选按钮点击时刷新数据
     *
     * @param isSelectAll
     */
    public void setSelectAll(boolean isSelectAll) {
        // Only rows with returnGoodsStatus 1 get their select flag changed and are added, with
        // their position, to mSelectID. Deselecting removes any id present, whatever its status.
        // The order status checked in getView is not consulted here.
        for (int i = 0; i < data.size(); i++) {
            ApplyRefundBean.ItemListBean itemListBean = data.get(i);
            if (itemListBean.getReturnGoodsStatus() == 1) {
                itemListBean.setSelect(isSelectAll);
            }
            //全选
            if (isSelectAll) {
                if (!mSelectID.containsKey(itemListBean.getOrderItemId())
                        && itemListBean.getReturnGoodsStatus() == 1) {
                    mSelectID.put(itemListBean.getOrderItemId(), i);

                    // calculAmount runs once per entry actually added or removed, so a pass that
                    // changes nothing triggers no call.
                    if (adapterHandler != null) {
                        adapterHandler.calculAmount();
                    }
                }
            } else {
                if (mSelectID.containsKey(itemListBean.getOrderItemId())) {
                    mSelectID.remove(itemListBean.getOrderItemId());

                    if (adapterHandler != null) {
                        adapterHandler.calculAmount();
                    }
                }
            }
        }
        // Rebinding refreshes every checkbox from the beans' flags.
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, which grows as further gift rows are bound; it holds only
     * gifts whose rows getView has already bound.
     */
    public List<AddApplyRefundBean.ItemListBean> getGiftList() {
        return giftData;
    }

    public void setAdapterHandler(AdapterHandler adapterHandler) {
        this.adapterHandler = adapterHandler;
    }

    /**
     * Host callback invoked after a selection toggle, after a stored quantity change on a selected
     * row and after each map change in setSelectAll; with no handler set, these calls are skipped.
     */
    public interface AdapterHandler {

        void calculAmount();
    }

    /**
     * Caches the row's child views once per inflated layout so that rebinding avoids repeated
     * findViewById lookups.
     */
    static class ViewHolder {
        LinearLayout linearCheckSelect;
        CheckBox checkRefund;
        ImageView ivRefundImage;
        View ivRefundImageDisable;
        TextView tvRefundPrice;
        TextView tvRefundNum;
        TextView tvRefundDeposit;
        LinearLayout llRefundPrice;
        AutoSplitTextView tvRefundName;
        LinearLayout refundSku;
        TextView txtPayAmount;
        LinearLayout ll_gift;
        LinearLayout ll_refund_num;
        ImageView ivRefundReduce;
        TextView tvRefundEditNum;
        ImageView ivRefundPlus;

        ViewHolder(View view) {
            linearCheckSelect = (LinearLayout) view.findViewById(R.id.check_select);
            checkRefund = (CheckBox) view.findViewById(R.id.check_refund);
            ivRefundImage = (ImageView) view.findViewById(R.id.iv_refund_image);
            ivRefundImageDisable = view.findViewById(R.id.iv_refund_image_disable);
            tvRefundPrice = (TextView) view.findViewById(R.id.tv_refund_price);
            tvRefundNum = (TextView) view.findViewById(R.id.tv_refund_num);
            tvRefundDeposit = (TextView) view.findViewById(R.id.tv_refund_deposit);
            llRefundPrice = (LinearLayout) view.findViewById(R.id.ll_refund_price);
            tvRefundName = (AutoSplitTextView) view.findViewById(R.id.tv_refund_name);
            refundSku = (LinearLayout) view.findViewById(R.id.refund_sku);
            txtPayAmount = (TextView) view.findViewById(R.id.txt_pay_amount);
            ll_gift = (LinearLayout) view.findViewById(R.id.ll_gift);
            ll_refund_num = (LinearLayout) view.findViewById(R.id.ll_refund_num);
            ivRefundReduce = (ImageView) view.findViewById(R.id.iv_refund_reduce);
            tvRefundEditNum = (TextView) view.findViewById(R.id.tv_refund_edit_num);
            ivRefundPlus = (ImageView) view.findViewById(R.id.iv_refund_plus);
        }
    }
}
