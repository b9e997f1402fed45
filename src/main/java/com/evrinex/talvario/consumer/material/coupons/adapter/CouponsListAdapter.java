/*
 * Shows a list of coupons in a RecyclerView, styling every row by one list-wide type code: "1" for
 * usable, "2" for used and "3" for expired. onCreateViewHolder inflates the item layout, and
 * onBindViewHolder fills texts and badges through setViewHolderData, then wires a row click and a
 * rule click. The owner receives those clicks through the OnItemClickListener given to
 * setOnItemClickListener. A row reports a pick only when the type is "1" and the select flag
 * passed at construction is true; the checked mark follows each bean's checked state.
 */
package com.evrinex.talvario.consumer.material.coupons.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.coupons.entity.CouponBean;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.util.List;

/**
 *
 * 优惠券列表适配器
 *
 */

public class CouponsListAdapter extends RecyclerView.Adapter {
    private Activity context;
    /**
     * Kept by reference and read at bind and click time; it must not be null, since getItemCount
     * calls size on it.
     */
    private List<CouponBean> couponsList;
    private OnItemClickListener onItemClickListener;
    /**
     * Must not be null, because the switch and the row click check both dereference it. A value
     * other than "1", "2" or "3" leaves the background and badges as the recycled view last had
     * them.
     */
    private String type;
    private boolean isSelectCoupon;

    public CouponsListAdapter(Activity context, List<CouponBean> couponsList, String type, boolean isSelectCoupon) {
        this.context = context;
        this.couponsList = couponsList;
        this.type = type;
        this.isSelectCoupon = isSelectCoupon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the item root's layout width and height attributes are
        // not applied as list layout params.
        View view = View.inflate(context, R.layout.item_coupon_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // 给itemView填充数据
        setViewHolderData(viewHolder, position);

        // 点击整个优惠券
        viewHolder.mItemCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener makes the view clickable again after setViewHolderData reset
                // it, so this check is what stops rows that are not type "1", or not in select
                // mode, from reporting a click.
                if (onItemClickListener != null && type.equals("1") && isSelectCoupon) { // 可用状态才可以设置点击事件
                    onItemClickListener.onItemClick(position);
                }

            }
        });

        // 点击优惠券的规则
        viewHolder.buttonRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The rule button also becomes clickable through its listener, so this can
                    // pass an empty detail when the coupon has none.
                    onItemClickListener.showCouponRule(couponsList.get(position).getDetail());
                }

            }
        });
    }

    /**
     * 给view填充数据
     *
     * @param viewHolder
     * @param position
     */
    private void setViewHolderData(ViewHolder viewHolder, int position) {
        CouponBean couponBean = couponsList.get(position);

        // 设置可用优惠券的数据和样式
        // 优惠券的类型
        if (!StringUtils.isEmpty(couponBean.getTypeDesc())) {
            viewHolder.textCouponType.setText(couponBean.getTypeDesc());
        } else {
            viewHolder.textCouponType.setText("");
        }
        // 优惠券的面值
        if (!StringUtils.isEmpty(couponBean.getDiscountAmount())) {
            viewHolder.textCouponValue.setText(couponBean.getDiscountAmount());
        } else {
            viewHolder.textCouponValue.setText("");
        }
        // 优惠券可用额度
        if (!StringUtils.isEmpty(couponBean.getDiscountInfo())) { // 有可用额度，使用可用额度
            viewHolder.textCouponEnableValue.setText(couponBean.getDiscountInfo());
        } else {
            viewHolder.textCouponEnableValue.setText("");
        }
        // 优惠券的有效期
        String time = (!StringUtils.isEmpty(couponBean.getStartDate()) ? couponBean.getStartDate() : "")
                + "-"
                + (!StringUtils.isEmpty(couponBean.getEndDate()) ? couponBean.getEndDate() : "");
        // Empty dates become empty sides around the dash: start A with no end gives "A-", and both
        // empty give a lone "-".
        viewHolder.textCouponEndTime.setText(time);

        // 优惠券规则是否可以点击
        if (!StringUtils.isEmpty(couponBean.getDetail())) {
            viewHolder.buttonRule.setClickable(true);
        } else {
            viewHolder.buttonRule.setClickable(false);
        }

        // Resets every recycled row to unclickable; only the type "1" branch in select mode turns
        // it back on before the listener is attached.
        viewHolder.mItemCouponLayout.setClickable(false); // 初始给item设置不可点击的状态

        switch (type) {
            case "1": // 设置可用优惠券的数据和样式
                if (isSelectCoupon) { // 是否可选择优惠券
                    viewHolder.mItemCouponLayout.setClickable(true);
                } else {
                    viewHolder.mItemCouponLayout.setClickable(false);
                }
                viewHolder.couponBg.setImageResource(R.drawable.bg_coupon); // 优惠券背景图片
                // The mark follows the bean's checked flag, so the owner changes that flag and
                // rebinds to move the selection.
                if (couponBean.isChecked()) { // 是否选中
                    viewHolder.imageSelectState.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imageSelectState.setVisibility(View.GONE);
                }
                viewHolder.imageEnableState.setVisibility(View.GONE);
                break;
            case "2": // 设置已用优惠券的数据和样式
                // In select mode a used coupon keeps the normal background with the disable badge;
                // otherwise it gets the greyed background with the used badge.
                if (isSelectCoupon) { // 已用优惠券是否可以选择
                    viewHolder.couponBg.setImageResource(R.drawable.bg_coupon); // 优惠券背景图片
                    viewHolder.imageEnableState.setVisibility(View.VISIBLE);
                    viewHolder.imageEnableState.setImageResource(R.drawable.icon_disable);
                    viewHolder.imageSelectState.setVisibility(View.GONE);
                } else {
                    viewHolder.couponBg.setImageResource(R.drawable.bg_coupon_disable); // 优惠券背景图片
                    viewHolder.imageEnableState.setVisibility(View.VISIBLE);
                    viewHolder.imageEnableState.setImageResource(R.drawable.icon_use);
                    viewHolder.imageSelectState.setVisibility(View.GONE);
                }
                break;

            case "3": // 设置过期优惠券的数据和样式
                // Expired coupons look the same whether or not the list is selecting.
                viewHolder.couponBg.setImageResource(R.drawable.bg_coupon_disable); // 优惠券背景图片
                viewHolder.imageEnableState.setVisibility(View.VISIBLE);
                viewHolder.imageEnableState.setImageResource(R.drawable.icon_overdue);
                viewHolder.imageSelectState.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * @return 优惠券数
     */
    @Override
    public int getItemCount() {
        // Item count equals the list size, so an empty list shows no rows.
        return couponsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_coupon_layout)
        FrameLayout mItemCouponLayout; // 优惠券的item对象

        @BindView(R.id.text_coupon_type)
        TextView textCouponType; // 优惠券的类型
        @BindView(R.id.text_coupon_value)
        TextView textCouponValue; // 优惠券的面值
        @BindView(R.id.text_coupon_enable_value)
        TextView textCouponEnableValue; // 优惠券的可用额度
        @BindView(R.id.text_coupon_end_time)
        TextView textCouponEndTime; // 优惠券的有效期

        @BindView(R.id.button_rule)
        LinearLayout buttonRule; // 优惠分类规则
        @BindView(R.id.coupon_bg)
        ImageView couponBg; // 优惠券背景图片
        @BindView(R.id.image_disable_state)
        ImageView imageEnableState; // 可用状态标记(可用、已用、过期)
        @BindView(R.id.image_select_state)
        ImageView imageSelectState; // 支付时选中标记

        /**
         * Fills the annotated fields through CouponsListAdapter$ViewHolder_ViewBinding; the
         * returned unbinder is not kept, so the fields stay bound for the holder's lifetime.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Can be set after the adapter is attached, because the click handlers read this field only
     * when a click happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 点击优惠券的接口
    public interface OnItemClickListener {
        /**
         * Gets the bound position, which indexes couponsList.
         */
        void onItemClick(int position);

        /**
         * Receives the coupon's detail text as stored in the bean.
         */
        void showCouponRule(String detailpath);
    }
}
