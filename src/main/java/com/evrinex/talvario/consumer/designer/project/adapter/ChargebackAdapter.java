/*
 * Binds refund records, each a ChargbackBean wrapping a ChargbackData, into rows of a
 * CommonRcyAdapter list. convert casts each item and passes it to bindItem. bindItem fills the
 * text fields, shows or hides the reason and check-remark sections, and wires the phone number to
 * the dialer. It then calls setupStepView, which builds a four-step HorizontalStepView from the
 * refund status code, with computeItemWidth splitting the screen width evenly across the steps.
 */
package com.evrinex.talvario.consumer.designer.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.entity.ChargbackBean;
import com.evrinex.talvario.consumer.designer.project.entity.ChargbackData;
import com.evrinex.talvario.consumer.uielements.stepview.HorizontalStepView;
import com.evrinex.talvario.consumer.uielements.stepview.bean.StepBean;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;

import java.util.ArrayList;
import java.util.List;

 public class ChargebackAdapter extends CommonRcyAdapter {
    private Context context;
    /**
     * Static, so all instances share it; computeItemWidth overwrites it on every bind from the
     * current context's screen width.
     */
    private static int itemWidth = 0;
    /**
     * Order matches the status codes 10, 20, 30 and 40 checked in setupStepView, and the array
     * length sets the step count used for the width.
     */
    private String[] statusLabels = new String[]{"提交审核", "商户审核", "平台审核", "退款成功"};

    @Override
    public void convert(CommonRcyViewHolder holder, Object item, int position) {
        // Every data item must be a ChargbackBean, or the cast throws ClassCastException.
        bindItem(holder, (ChargbackBean) item, position);
    }

    public ChargebackAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
        this.context = context;
    }

    public void bindItem(final CommonRcyViewHolder holder, final ChargbackBean item, int position) {
        // A null item returns before any view is touched.
        if (item == null)
            return;
        ChargbackData dataBean = item.getData();

        // The literal comes first in equals, so a null project type hides the reason row instead
        // of throwing.
        if ("project".equals(dataBean.getProjectType())) {
            holder.setVisible(R.id.ll_back_reason, true);
        } else {
            holder.setVisible(R.id.ll_back_reason, false);
        }
        holder.setText(R.id.tv_status_now, dataBean.getOperateStatusName());
        holder.setText(R.id.tv_back_amount, dataBean.getAmount());
        // The check remark goes into tv_back_reason inside the ll_check_remark row, and that row
        // is shown only when the remark is non-empty.
        if(!TextUtils.isEmpty(dataBean.getCheckRemark())){
            holder.setVisible(R.id.ll_check_remark,true);
            holder.setText(R.id.tv_back_reason, dataBean.getCheckRemark());
        }else{
            holder.setVisible(R.id.ll_check_remark,false);
        }
        holder.setText(R.id.tv_return_number, dataBean.getOrderId());
        holder.setText(R.id.tv_return_time, dataBean.getOperateTime());
        // The test is on the type code, but the displayed text is the separate type name, with
        // "--" when the code is empty.
        if (!TextUtils.isEmpty(dataBean.getProjectType()))
            holder.setText(R.id.tv_business_type, dataBean.getProjectTypeName());
        else
            holder.setText(R.id.tv_business_type, "--");
        holder.setText(R.id.tv_business_name, dataBean.getConsumerName());
        holder.setText(R.id.tv_tv_business_tel, dataBean.getConsumerMobile());
        holder.setText(R.id.tv_business_address, dataBean.getAddress());
        holder.setText(R.id.tv_reason, dataBean.getRemark());
        int currentStep = dataBean.getRefundStatus();
        setupStepView(currentStep, (HorizontalStepView) holder.getView(R.id.step_view));
        // ACTION_DIAL opens the dialer with the number and needs no CALL_PHONE permission, which
        // the app does not hold. The number is read again at click time, and an empty number does
        // nothing.
        holder.setOnItemClickListener(R.id.tv_tv_business_tel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getData().getConsumerMobile())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getData().getConsumerMobile()));
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * Each StepBean gets state 0 when currentStep equals its code and 1 otherwise. For example,
     * currentStep 20 gives states 1, 0, 1, 1, and a code matching none gives all 1. The completed
     * and default icons are the same gray drawable; the attention icon is the green one.
     */
    private void setupStepView(int currentStep, HorizontalStepView stepView) {
        ArrayList<StepBean> stepBeanArrayList = new ArrayList<>();
        StepBean bean0 = new StepBean(statusLabels[0], currentStep == 10 ? 0 : 1);
        StepBean bean1 = new StepBean(statusLabels[1], currentStep == 20 ? 0 : 1);
        StepBean bean2 = new StepBean(statusLabels[2], currentStep == 30 ? 0 : 1);
        StepBean bean3 = new StepBean(statusLabels[3], currentStep == 40 ? 0 : 1);

        stepBeanArrayList.add(bean0);
        stepBeanArrayList.add(bean1);
        stepBeanArrayList.add(bean2);
        stepBeanArrayList.add(bean3);
        // Must run before the builder chain so that setItemWidth receives the fresh width.
        computeItemWidth();

        stepView.setStepViewTexts(stepBeanArrayList).setTextSize(13).
                setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(context, R.color.c_ebeced)).
                setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(context, R.color.c_ebeced)).
                setStepViewComplectedTextColor(ContextCompat.getColor(context, R.color.c_67c23a)).
                setStepViewUnComplectedTextColor(ContextCompat.getColor(context, R.color.c_b3b3b3)).
                setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(context, R.drawable.refun_status_sharp_gray)).
                setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(context, R.drawable.refun_status_sharp_gray)).
                setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(context, R.drawable.refun_status_sharp_green)).
                setItemWidth(itemWidth);
    }

    private void computeItemWidth() {

        int titleTextLength = statusLabels.length;
        // Example: with a screen width of 1080 and four labels, (1080 − 120 − 4 × 20) / 4 = 880 /
        // 4 = 220 per step; integer division drops any remainder.
        itemWidth = (DensityUtils.getScreenWidth(context) - 120 - titleTextLength * 20) / titleTextLength;

    }
}
