// Stand-in for com.unionpay (UnionPay's payment plug-in, never served): the entry point under the
// short name (a_2) its caller uses. There is no UnionPay plug-in here, so a(..) starts no payment and
// answers -1: the order stays unpaid and no payment result ever comes back.
package com.unionpay;

import android.app.Activity;

public class a_2 {

    public static final int PLUGIN_NOT_FOUND = -1;

    private a_2() {
    }

    public static int a(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
