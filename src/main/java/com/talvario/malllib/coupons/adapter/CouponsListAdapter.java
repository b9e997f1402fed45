/*
 * Binds a list of CouponBean objects to RecyclerView rows. It fills the text fields and picks
 * background and badge images from a type code fixed at construction. The list is kept by
 * reference, so the owning fragment changes it in place and then calls notifyDataSetChanged. Each
 * bind attaches two click listeners that forward to an optional OnItemClickListener. Row taps are
 * forwarded only for type "1" in select mode, and rule-button taps pass on the coupon's detail
 * text.
 */
package com.talvario.malllib.coupons.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.R;
import com.talvario.malllib.coupons.entity.CouponBean;

import java.util.List;

/**
 * Description  优惠券列表
 */
public class CouponsListAdapter extends RecyclerView.Adapter {
    /**
     * Used both to inflate rows and to read the label string resources.
     */
    private Activity context;
    /**
     * Shared with the owning fragment; getItemCount reads its size, and positions index straight
     * into it.
     */
    private List<CouponBean> couponsList;
    private OnItemClickListener onItemClickListener;
    /**
     * Compared with "1", "2" and "3". It must be non-null, because both the switch in
     * setViewHolderData and the equals call in the row click handler dereference it.
     */
    private String type;
    /**
     * Turns on forwarding of row taps for type "1" and switches type "2" rows to the normal
     * background with a disabled select badge.
     */
    private boolean isSelectCoupon;

    public CouponsListAdapter(Activity context, List<CouponBean> couponsList, String type, boolean isSelectCoupon) {
        this.context = context;
        this.couponsList = couponsList;
        this.type = type;
        this.isSelectCoupon = isSelectCoupon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null parent means the row root's layout params are not resolved against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.item_coupon_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        setViewHolderData(viewHolder, position);
        // Fresh listeners are set on every bind, replacing those from the row's previous use. Each
        // one captures the position passed to this bind.
        viewHolder.mItemCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The enter and exit calls bracket the handler body for the instrumentation
                // libraries.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                // All three conditions must hold, so taps on type "2" or "3" rows, or outside
                // select mode, are dropped.
                if (onItemClickListener != null && type.equals("1") && isSelectCoupon) {
                    onItemClickListener.onItemClick(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewHolder.buttonRule.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                // 优惠券详情
                if (onItemClickListener != null) {
                    // The detail may be empty; the listener decides whether anything is shown.
                    onItemClickListener.showCouponRule(couponsList.get(position).getDetail());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 优惠券 对应不同的 View
     *
     * @param viewHolder
     * @param position
     */
    private void setViewHolderData(ViewHolder viewHolder, int position) {
        // Every text field is written on each bind, with "" for missing values, so a recycled row
        // never keeps text from the coupon it showed before.
        CouponBean bean = couponsList.get(position);
        if (!StringUtils.isEmpty(bean.getTypeDesc())) {
            viewHolder.textCouponType.setText(bean.getTypeDesc());
        } else {
            viewHolder.textCouponType.setText("");
        }

        if (!StringUtils.isEmpty(bean.getDiscountAmount())) {
            viewHolder.textCouponValue.setText(bean.getDiscountAmount());
        } else {
            viewHolder.textCouponValue.setText("");
        }
        if (!StringUtils.isEmpty(bean.getDiscountInfo())) {
            viewHolder.textCouponEnableValue.setText(bean.getDiscountInfo());
        } else {
            viewHolder.textCouponEnableValue.setText("");
        }

        // Each missing date becomes "", so a coupon with only an end date shows the separator
        // character followed by that date.
        String date = (!StringUtils.isEmpty(bean.getStartDate()) ? bean.getStartDate() : "") +
                "至" + (!StringUtils.isEmpty(bean.getEndDate()) ? bean.getEndDate() : "");
        // The date range is prefixed with the end-time label from resources.
        viewHolder.textCouponEndTime.setText(String.format("%s%s", context.getResources().getString(R.string.mall_string_coupons_endtime), date));
        if (!StringUtils.isEmpty(bean.getCode())) {
            viewHolder.textCouponCode.setText(String.format("%s%s", context.getResources().getString(R.string.mall_string_coupons_code), bean.getCode()));
        } else {
            // With no code, only the label is shown.
            viewHolder.textCouponCode.setText(context.getResources().getString(R.string.mall_string_coupons_code));
        }
        // Set directly, without the empty check used for the other fields.
        viewHolder.textCouponName.setText(bean.getTypeName());
        if (!StringUtils.isEmpty(bean.getDetail())) {
            viewHolder.buttonRule.setClickable(true);
        } else {
            viewHolder.buttonRule.setClickable(false);
        }
        viewHolder.mItemCouponLayout.setClickable(false);

        // A type outside "1" to "3" matches no case, so the background and badge images keep
        // whatever a recycled row last showed.
        switch (type) {
            case "1":
                // 可使用 优惠券
                viewHolder.mItemCouponLayout.setClickable(isSelectCoupon ? true : false);
                viewHolder.couponBg.setImageResource(R.drawable.bg_coupon);
                // The select badge follows the bean's checked flag, which the fragment toggles
                // when a selected coupon is tapped again.
                if (bean.isChecked()) {
                    viewHolder.imageSelectState.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imageSelectState.setVisibility(View.GONE);
                }
                viewHolder.imageEnableState.setVisibility(View.GONE);
                break;
            case "2":
                // 已使用 优惠券
                if (isSelectCoupon) {
                    viewHolder.couponBg.setImageResource(R.drawable.bg_coupon);
                    viewHolder.imageEnableState.setVisibility(View.GONE);
                    viewHolder.imageSelectState.setImageResource(R.drawable.icon_disable);
                    viewHolder.imageSelectState.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.couponBg.setImageResource(R.drawable.bg_coupon_disable);
                    viewHolder.imageEnableState.setVisibility(View.VISIBLE);
                    viewHolder.imageEnableState.setImageResource(R.drawable.icon_use);
                    viewHolder.imageSelectState.setVisibility(View.GONE);
                }

                break;
            case "3":
                // 已过期 优惠券
                viewHolder.couponBg.setImageResource(R.drawable.bg_coupon_disable);
                viewHolder.imageEnableState.setVisibility(View.VISIBLE);
                viewHolder.imageEnableState.setImageResource(R.drawable.icon_overdue);
                viewHolder.imageSelectState.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on each call, so changes made by the fragment appear after it
        // notifies.
        return couponsList.size();
    }

    /**
     * Optional; while it is unset, both kinds of tap do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the child views of one row, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout mItemCouponLayout;

        TextView textCouponType;

        TextView textCouponValue;

        TextView textCouponEnableValue;

        TextView textCouponEndTime;

        LinearLayout buttonRule;

        ImageView couponBg;

        ImageView imageEnableState, imageSelectState;

        TextView textCouponCode, textCouponName;

        ViewHolder(View view) {
            super(view);

            mItemCouponLayout = (FrameLayout) itemView.findViewById(R.id.item_coupon_layout);
            textCouponType = (TextView) itemView.findViewById(R.id.text_coupon_type);
            textCouponValue = (TextView) itemView.findViewById(R.id.text_coupon_value);
            textCouponEnableValue = (TextView) itemView.findViewById(R.id.text_coupon_enable_value);
            textCouponEndTime = (TextView) itemView.findViewById(R.id.text_coupon_end_time);

            buttonRule = (LinearLayout) itemView.findViewById(R.id.button_rule);

            couponBg = (ImageView) itemView.findViewById(R.id.coupon_bg);
            // This field is bound to the view with id image_disable_state; it carries the used and
            // expired icons.
            imageEnableState = (ImageView) itemView.findViewById(R.id.image_disable_state);
            imageSelectState = (ImageView) itemView.findViewById(R.id.image_select_state);
            textCouponCode = (TextView) itemView.findViewById(R.id.text_coupon_code);
            textCouponName = (TextView) itemView.findViewById(R.id.text_coupon_name);

        }
    }

    /**
     * 规则 item 点击弹窗监听
     */
    public interface OnItemClickListener {

        // 检查规则
        void showCouponRule(String string);

        // 选择优惠券
        void onItemClick(int position);
    }
}
