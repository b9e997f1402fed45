// Stand-in for com.tencent.mm.sdk (the old WeChat SDK jar, not served): the same calls are made
// through the served WeChat OpenSDK, whose pay request has the same fields.
package com.tencent.mm.sdk.modelpay;

public class PayReq extends com.tencent.mm.opensdk.modelpay.PayReq {
}
