/*
 * Starts an Alipay SDK payment for an order string and reports the outcome through PayCallback.
 * fromJson pulls the order string out of a JSON payload; pay2 runs the blocking PayTask.pay on a
 * new thread and posts the raw result to a Handler, which parses it and calls back on the thread
 * that created this object.
 */
package com.evrinex.talvario.consumer.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.evrinex.talvario.consumer.newhome.entity.MPAliPayBean;
import com.evrinex.talvario.shared.components.common.entity.PayResult;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;

/**
 * 阿里支付
 */
public class AliPayManager {

    String orderString = "";

    /**
     * The no-argument Handler binds to the creating thread's Looper, so the manager must be built
     * on a thread that has one, such as the main thread, and callbacks run there.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1 is the only message pay2 sends; other values are ignored.
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (callback != null){
                            callback.onPaySuccess();
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (callback != null){
                                callback.onPayFailure();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Read only when the result message is handled, so it may be set after pay2 as long as that
     * happens before the payment returns; while null, results are dropped.
     */
    PayCallback callback;

    public AliPayManager(String orderString) {
        this.orderString = orderString;
    }

    public static AliPayManager fromJson(String json) {
        MPAliPayBean aliPayBean = GsonUtil.jsonToBean(json, MPAliPayBean.class);
        String orderString = aliPayBean.getOrder_str();
        return new AliPayManager(orderString);
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public interface PayCallback {
        void onPaySuccess();
        void onPayFailure();
    }

    //支付宝支付
    public void pay2(final Activity activity) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderString, true);
                // obj carries the SDK's raw result string, which PayResult parses on the handler
                // thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
