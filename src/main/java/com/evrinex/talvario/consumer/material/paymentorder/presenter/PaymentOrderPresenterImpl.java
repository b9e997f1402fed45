/*
 * Drives a payment. toPay stores the amount, activity and origin flag, asks the server for payment
 * data with a pay type code, and passes the response to paymentMethod. For WeChat, paymentMethod
 * builds a PayReq from the response's data object and sends it through the WeChat API. For any
 * other type it runs the Alipay PayTask on a new thread and posts the raw result to mHandler.
 * mHandler opens the success screen on status 9000 and shows a toast otherwise. showMsg and
 * mHandler read mContext, which only toPay assigns, so toPay must run on this instance before
 * showMsg can use the payment's activity.
 */
package com.evrinex.talvario.consumer.material.paymentorder.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.paymentorder.model.PaymentOrderModel;
import com.evrinex.talvario.consumer.material.paymentorder.model.PaymentOrderModelImpl;
import com.evrinex.talvario.consumer.material.paysuccess.ui.PaySuccessActivity;
import com.evrinex.talvario.consumer.utils.PayResult;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOrderPresenterImpl implements PaymentOrderPresenter {

    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * mHandler shows msg.obj in a toast for this code and for PAY_MSG_ERROR; within this class
     * only SDK_PAY_FLAG is posted.
     */
    private static final int SDK_CHECK_FLAG = 2;
    private static final int PAY_MSG_ERROR = 3;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so
     * results posted from the Alipay worker thread are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask.pay; only its
                    // resultStatus is checked here.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // paymentamount and fromConstruction are the values saved by the latest
                        // toPay call; the payment activity is then closed.
                        PaySuccessActivity.start(mContext, paymentamount, fromConstruction);
                        mContext.finish();
                    } else {

                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showCentertoast("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showCentertoast("用户取消支付");
                        } else {
                            // 其他值就可以判断为支付失败
                            ToastUtil.showCentertoast("支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.showCentertoast("检查结果为：" + msg.obj);
                    break;
                }
                case PAY_MSG_ERROR: {
                    // The empty-string prefix turns a null msg.obj into the text "null" rather
                    // than passing null to the toast.
                    ToastUtil.showCentertoast("" + (String) msg.obj);
                    break;
                }
                // Any other message code is ignored.
                default: {}
                    break;
            }
        }
    };
    /**
     * paymentamount, mContext and fromConstruction are overwritten on every toPay call and read
     * later by mHandler and showMsg, so a second toPay before the first Alipay result arrives
     * changes what the success screen receives.
     */
    private PaymentOrderModel paymentOrderModel = new PaymentOrderModelImpl();
    private String paymentamount;
    private Activity mContext;
    /**
     * Set by bindView and cleared by unbindView; showMsg delivers nothing while it is null.
     */
    private PaymentOrderView paymentOrderView;
    private boolean fromConstruction;

    @Override
    public void showMsg() {
        // The dialog shown here is hidden in each of the three callbacks, whichever outcome
        // occurs.
        LoadingDialog.show(mContext);
        MPServerHttpManager.getInstance().showMsg(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                LoadingDialog.hide(mContext);
                // A detached view or a null result drops the response without notice, after the
                // dialog is already hidden.
                if (paymentOrderView != null && networkOKResult != null) {
                    String message = "";
                    try {
                        // The response must be a JSON object; optString gives an empty string when
                        // data is missing, and a parse failure also leaves the message empty.
                        JSONObject jObject = new JSONObject(networkOKResult.getMessage());
                        message = jObject.optString("data");
                    } catch (JSONException e) {
                        // an unparsable response leaves the message empty
                    }
                    paymentOrderView.showBackMsg(message);

                }
            }

            @Override
            public void onFailure(String errMsg, int statusCode) {
                LoadingDialog.hide(mContext);

                try {
                    // The error body is read as JSON and its msg field is shown before the
                    // activity closes; a non-JSON body only prints the stack trace and leaves the
                    // screen open.
                    JSONObject jsonObject = new JSONObject(errMsg);
                    String msg = jsonObject.optString("msg");
                    ToastUtil.showCentertoast(msg);
                    mContext.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError(String errMsg, int statusCode) {
                // A network error here only hides the dialog, with no toast, unlike the handler in
                // toPay.
                LoadingDialog.hide(mContext);
            }
        });
    }

    @Override
    public void bindView(PaymentOrderView view) {
        // Only one view is held, so binding again replaces the previous one.
        paymentOrderView = view;
    }

    @Override
    public void unbindView() {
        paymentOrderView = null;
    }


    @Override
    public void toPay(final Activity activity, final String order_id, final String paymentamount, final String payType, final boolean isCheckToPay, boolean fromConstruction) {
        // These are stored before the request so mHandler can pass them to the success screen once
        // Alipay reports back.
        this.paymentamount = paymentamount;
        this.mContext = activity;
        this.fromConstruction = fromConstruction;
        HashMap<String, String> queries = new HashMap<String, String>();
        queries.put("payOrderId", order_id);
        // Any payType other than exactly "weixin", null included, is sent with the Alipay type
        // code.
        if ("weixin".equals(payType)) {
            queries.put("payType", "3");//微信支付的type值
        } else {
            queries.put("payType", "1");//支付宝支付的type值
        }
        queries.put("returnUrl", "1");
        // Example: toPay(a, "42", "10.00", "weixin", false, x) sends payOrderId 42, payType 3,
        // returnUrl 1 and an empty payAmount; with isCheckToPay true the payAmount is 10.00.
        if (isCheckToPay) {
            queries.put("payAmount", paymentamount);
        } else {
            queries.put("payAmount", "");
        }
        LoadingDialog.show(activity);
        MPServerHttpManager.getInstance().toPay(queries, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                LoadingDialog.hide(activity);
                // A null result hides the dialog but starts no payment.
                if (okResult != null) {
                    paymentMethod(activity, payType, okResult.getMessage());
                }
            }

            @Override
            public void onFailure(String errMsg, int statusCode) {
                LoadingDialog.hide(activity);
                try {
                    JSONObject jsonObject = new JSONObject(errMsg);
                    String msg = jsonObject.optString("msg");
                    ToastUtil.showCentertoast(msg);
                    // This closes the activity passed to toPay, which is also the one stored in
                    // mContext.
                    activity.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError(String errMsg, int statusCode) {
                LoadingDialog.hide(activity);
                // A network failure keeps the screen open and shows a fixed toast.
                ToastUtil.showCentertoast("网络异常");
            }
        });
    }


    /**
     * Parses the whole response as JSON first, so a non-JSON response only prints a stack trace
     * and starts no payment.
     */
    public void paymentMethod(final Activity activity, String pay_method, final String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // pay_method must not be null, because equals is called on it.
            if (pay_method.equals("weixin")) {
                // The app is registered below with the appid from the server response rather than
                // when the API object is created.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                // Payment goes ahead only when WeChat is installed and supports the API; otherwise
                // the user is asked to install it.
                boolean isPaySupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
                if (isPaySupported) {
                    // The data field is parsed again as its own JSON object; each PayReq field
                    // comes from a lowercase key, and a missing key becomes an empty string.
                    JSONObject jObject = new JSONObject(jsonObject.optString("data"));
                    PayReq req = new PayReq();
                    req.appId = jObject.optString("appid");
                    req.partnerId = jObject.optString("partnerid");
                    req.prepayId = jObject.optString("prepayid");
                    req.nonceStr = jObject.optString("noncestr");
                    req.timeStamp = jObject.optString("timestamp");
                    req.packageValue = jObject.optString("package");
                    req.sign = jObject.optString("sign");
                    // registerApp runs before sendReq with the same appid that goes into the
                    // request.
                    api.registerApp(jObject.optString("appid"));
                    // The return value of sendReq is ignored, and this class has no callback that
                    // receives the WeChat result.
                    api.sendReq(req);
                } else {
                    ToastUtil.showCentertoast("请安装微信客户端后再进行支付");

                }
            } else {
                // The runnable parses response again itself, and passes the text of its data field
                // unchanged to PayTask.pay.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(activity);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String string = jsonObject.optString("data");
                            // pay returns only when the Alipay flow ends, and its raw result is
                            // posted to mHandler so the status is handled off this worker thread.
                            String result = alipay.pay(string, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            // A JSON failure here posts no message, so no toast or screen change
                            // follows.
                            e.printStackTrace();
                        }

                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                // The thread is started and not kept, so nothing waits for it or cancels it.
                payThread.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
