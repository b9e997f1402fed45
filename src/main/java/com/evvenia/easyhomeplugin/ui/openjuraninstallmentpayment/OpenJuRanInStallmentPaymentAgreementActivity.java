package com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment;

import android.view.View;

import com.evvenia.easyhomeplugin.IAPRootActivity;

/**
 * 开通分期付款协议: a page of the payment plugin that EvveNiaMyPackage opens. Only its title bar is in
 * the tree: it shows the title and goes back.
 */
public class OpenJuRanInStallmentPaymentAgreementActivity extends IAPRootActivity {

    @Override
    protected int initLayoutId() {
        return 0;
    }

    @Override
    protected void initWidgetReference() {
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setCenterTitleText("开通分期付款协议");
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
    }

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }
}
