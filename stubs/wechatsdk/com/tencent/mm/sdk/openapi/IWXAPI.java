// Stand-in for com.tencent.mm.sdk (the old WeChat SDK jar, not served): the same calls are made
// through the served WeChat OpenSDK (com.tencent.mm.opensdk), which does the work.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    /** Whether the installed WeChat is new enough for the requests this app sends (payment). */
    boolean isWXAppSupportAPI();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
