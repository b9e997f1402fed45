package com.evrinex.talvario.consumer.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.evrinex.talvario.shared.components.common.entity.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付: takes the server's payment response, hands its order string ("data") to the Alipay
 * SDK and reports the outcome through AliPayActionStatus on the thread that built the service.
 */
public class AliPayService {

    private static final int SDK_PAY_FLAG = 1;

    private final String orderInfo;
    private AliPayActionStatus callBack;

    public interface AliPayActionStatus {
        void onOK();

        void onFail();
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG || callBack == null) {
                return;
            }
            // Only 9000 is a payment made.
            String resultStatus = new PayResult((String) msg.obj).getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                callBack.onOK();
            } else {
                callBack.onFail();
            }
        }
    };

    private AliPayService(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * The response is JSON whose "data" field is the order string; a body that is not JSON is
     * taken as the order string itself.
     */
    public static AliPayService getAliService(String response) {
        String orderInfo = response;
        try {
            orderInfo = new JSONObject(response).optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AliPayService(orderInfo);
    }

    public void SetCallBack(AliPayActionStatus callBack) {
        this.callBack = callBack;
    }

    /**
     * PayTask.pay blocks until the user leaves the payment screen, so it runs on a worker thread.
     */
    public void DoPayment(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
