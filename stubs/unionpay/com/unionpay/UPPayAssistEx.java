// Stand-in for com.unionpay (UnionPay's payment plug-in, never served): its entry point UPPayAssistEx.
// There is no UnionPay plug-in here, so startPay(..) starts no payment and
// answers -1: the order stays unpaid and no payment result ever comes back.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
