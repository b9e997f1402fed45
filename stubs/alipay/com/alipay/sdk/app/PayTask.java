// Stand-in for com.alipay.sdk.app (Alipay payment SDK, not served; payment needs Alipay's app and
// servers): every payment comes back unpaid, in the result format the callers parse
// ("resultStatus={..};memo={..};result={..}"), with status 6001, the user leaving without paying.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String UNPAID_STATUS = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + UNPAID_STATUS + "};memo={Alipay is not available: not paid};result={}";
    }
}
