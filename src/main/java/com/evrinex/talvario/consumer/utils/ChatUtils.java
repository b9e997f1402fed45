/*
 * Opens a one-to-one chat for an order. A tracking event is recorded on every call, then a
 * signed-out user is sent to the login screen instead. Otherwise the server is asked for a chat
 * target for the order id, and the IM helper starts a single chat with it. Server failures and
 * network errors show their message as a toast, while an empty reply, or one that parses to null,
 * does nothing.
 */
package com.evrinex.talvario.consumer.utils;

import android.content.Context;

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.shared.components.common.entity.CommonEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.sdk.IMHelper;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.networkbench.agent.impl.NBSAppAgent;
import com.talvario.sso.login.ActivityJumper;

public class ChatUtils {

    public static void startChat(final Context context, final String orderId) {
        NBSAppAgent.onEvent("IMUtil:startChat");
        if (!AccountManager.isLogin()) {
            ActivityJumper.startLogin(context);
        } else {
            // The reply's message is JSON for a CommonEntity whose data field is the chat target
            // handed to startSingle.
            ConsumerNetworkManager.Companion.getInstance3().createImNimByIos(orderId, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult okResult) {

                    if (okResult != null && !StringUtil.isEmpty(okResult.getMessage())) {
                        CommonEntity commonEntity = GsonUtil.jsonToBean(okResult.getMessage(), CommonEntity.class);
                        if (commonEntity != null) {
                            // Uses the context captured when startChat was called and tags the
                            // chat with the GoodsDetailConsult origin.
                            IMHelper.getInstance().startSingle(
                                    context, commonEntity.data, IMHelper.ComeFromType.GoodsDetailConsult);
                        }
                    }
                }

                @Override
                public void onFailure(String failingReason, int code) {
                    // The toast is shown directly on the callback's thread, without posting to the
                    // main looper.
                    ToastUtil.showBottomtoast(failingReason);
                }

                @Override
                public void onNetworkError(String error, int code) {
                    ToastUtil.showBottomtoast(error);
                }
            });


        }

    }
}
