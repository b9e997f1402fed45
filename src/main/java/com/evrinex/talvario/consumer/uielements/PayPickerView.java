/*
 * A confirm-or-cancel popup that shows an amount to pay. The constructor inflates its layout into
 * the base picker's contentContainer, fills in the amount and its label, and tags both buttons.
 * onClick dispatches on that tag. Submit calls the optional ConfirmListener and then dismisses,
 * while cancel only dismisses.
 */
package com.evrinex.talvario.consumer.uielements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.timepicker.BasePickerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付框
 *
 */
@NBSInstrumented
public class PayPickerView extends BasePickerView implements View.OnClickListener {

    private PayPickerView.ConfirmListener confirmListener;

    private TextView titleView;

    private List<String> items = new ArrayList<>();


    public PayPickerView(Context context, String money, String type) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_topay_pop_window, contentContainer);

        View btnSubmit = findViewById(R.id.btnSubmit);
        // onClick tells the two buttons apart by these string tags, so the tags must match the
        // literals it compares.
        btnSubmit.setTag("submit");
        View btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag("cancel");
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        TextView tvMoneyType = (TextView) findViewById(R.id.tv_money_type);
        TextView tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        // Only the exact string "2" picks the first label. Any other value, including null, gets
        // the second one.
        if ("2".equals(type)) {
            tvMoneyType.setText("定金");
        } else {
            tvMoneyType.setText("量房费");
        }
        // The amount is shown exactly as passed, prefixed with the yuan sign and with no number
        // formatting.
        tvPayMoney.setText("¥" + money);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Each path through the method calls the matching exit hook before it returns, so the
        // enter and exit tracing calls stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (((String) v.getTag()).equals("cancel")) {
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            // The listener is optional, and the popup closes whether or not one is set.
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes submit only dismiss.
     */
    public void setOnoptionsSelectListener(PayPickerView.ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * titleView is bound in the constructor, so this can be called at any point after
     * construction.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public interface ConfirmListener {
        void onConfirm();
    }


}
