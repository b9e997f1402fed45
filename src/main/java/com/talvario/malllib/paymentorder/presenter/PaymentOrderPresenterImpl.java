/*
 * Pays an order: toPay posts the order id, method code, amount and rate to the mall server, and on
 * success paymentMethod passes the returned data to WeChat Pay, Alipay, the Juran pay tool or
 * UnionPay. Within this class only Alipay reports back: its blocking PayTask runs on a worker
 * thread and posts the outcome to AliPayHandler, which opens the success screen or shows a toast.
 * toPay must run before paymentMethod's Alipay branch, since it creates mHandler and stores the
 * amount and from value the worker reads. showMsg fetches a text for the bound view, and bindView
 * sets mContext when that view is an Activity.
 */
package com.talvario.malllib.paymentorder.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.evrinex.talvario.shared.components.common.entity.PayResult;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.talvario.malllib.juranpay.utils.JuranPayTools;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.paymentorder.model.PaymentOrderModel;
import com.talvario.malllib.paymentorder.model.PaymentOrderModelImpl;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PaymentOrderPresenterImpl implements PaymentOrderPresenter {
    /**
     * Built anew by each toPay call on the calling thread, so it delivers Alipay results to that
     * thread's Looper; null until toPay runs.
     */
    private Handler mHandler = null;
    /**
     * The what value of Alipay result messages; AliPayHandler also handles the other two flags by
     * toasting msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int PAY_MSG_ERROR = 3;
    /**
     * The latest Alipay runnable built by paymentMethod; null until that branch has run.
     */
    private Runnable payRunnable;
    /**
     * Set by bindView and cleared by unbindView; showMsg hands its text on only while this is
     * non-null.
     */
    private PaymentOrderPresenter.PaymentOrderView paymentOrderView;
    private PaymentOrderModel paymentOrderModel = new PaymentOrderModelImpl();
    /**
     * Amount and source flag from the last toPay call; the Alipay worker copies them into its
     * result message and the Juran branch passes them on.
     */
    private String paymentamount;
    /**
     * Set by bindView when the view is an Activity and replaced by toPay; showMsg uses it for the
     * loading dialog and to finish the screen on failure.
     */
    private Activity mContext;
    private int from;

    /**
     * Returns the amount stored by the last toPay call, null before any call; getFrom likewise
     * returns 0 before one.
     */
    public String getPaymentamount() {
        return paymentamount;
    }

    public int getFrom() {
        return from;
    }

    @Override
    public void showMsg() {
        // Needs mContext already set, either by bindView with an Activity view or by an earlier
        // toPay.
        LoadingDialog.show(mContext);
        MallHttpManager.getInstance().showMsg(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                LoadingDialog.hide(mContext);
                if (paymentOrderView != null) {
                    if (result != null) {
                        // Falls back to an empty string when the body is not JSON, and optString
                        // also gives empty when data is missing, so the view is called whenever
                        // the result is non-null.
                        String msg = "";
                        try {
                            msg = NBSJSONObjectInstrumentation.init(result.getMessage()).optString("data");
                        } catch (JSONException e) {
                        }
                        paymentOrderView.showBackMsg(msg);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                LoadingDialog.hide(mContext);
                // The error body is read as JSON with a msg field: if it parses, msg is toasted
                // and the screen is closed; a non-JSON body leaves the screen open with only a
                // stack trace.
                try {
                    JSONObject back_order = NBSJSONObjectInstrumentation.init(errorMessage);
                    ToastUtil.showCentertoast(back_order.optString("msg"));
                    mContext.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError(String message, int errorCode) {
                // A network error only hides the dialog: no toast, and the screen stays open.
                LoadingDialog.hide(mContext);
            }

        });
    }

    @Override
    public void bindView(PaymentOrderView paymentOrderView) {
        this.paymentOrderView = paymentOrderView;
        // Only an Activity view sets mContext; any other view leaves it as it was.
        if (paymentOrderView instanceof Activity) {
            this.mContext = (Activity) paymentOrderView;
        }
    }

    @Override
    public void unbindView() {
        // After this, showMsg's success callback finds no view and passes nothing on.
        this.paymentOrderView = null;
        if (payRunnable != null) {
            mHandler.removeCallbacks(payRunnable);
        }
    }

    @Override
    public void toPay(final Activity context, String order_id, String paymentamount, final String pay_method, boolean paymentplug, final int from,String rateId) {
        // Stored before the request, because the Alipay worker and the Juran branch read them
        // after the server replies.
        this.paymentamount = paymentamount;
        this.mContext = context;
        this.from =from;
        // A fresh handler per call holds this Activity weakly and binds to the calling thread's
        // Looper, so toPay must run on a thread that has one, normally the main thread.
        mHandler = new AliPayHandler(context);
        HashMap<String, String> body_order = new HashMap<>();
        body_order.put("payOrderId", order_id);
        // Maps the method name to the server's payType code; any other name sends no payType at
        // all.
        if ("weixin".equals(pay_method)) {
            body_order.put("payType", "3");
        } else if ("ali".equals(pay_method)) {
            body_order.put("payType", "1");
        } else if ("juran".equals(pay_method)) {
            body_order.put("payType", "17");
        } else if ("uppay".equals(pay_method)) {
            body_order.put("payType", "14");
        }
        // businessType depends only on whether the reported package name is empty: empty sends
        // 102, anything else 101.
        if("".equals(DeviceUtils.getPacageName())){
            body_order.put("businessType","102");

        }else {
            body_order.put("businessType","101");
        }
        body_order.put("returnUrl", "1");
        body_order.put("payAmount", UIUtils.getNoStringIfEmpty(paymentamount));
        // Goes in as given, null included, since HashMap accepts null values.
        body_order.put("rateId", rateId);
        LoadingDialog.show(context);
        MallHttpManager.getInstance().toPay(body_order, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // The raw message string goes to paymentMethod, which parses it for each channel;
                // a null result only closes the dialog.
                LoadingDialog.hide(context);
                if (result != null) {

                    paymentMethod(context, pay_method, result.getMessage());

                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                LoadingDialog.hide(context);
                // Same rule as in showMsg: a JSON error body has its msg toasted and the paying
                // screen finished; any other body leaves only a stack trace.
                try {
                    JSONObject jb = NBSJSONObjectInstrumentation.init(errorMessage);
                    ToastUtil.showCentertoast(jb.optString("msg"));
                    context.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNetworkError(String message, int errorCode) {
                // A network error shows a toast but leaves the screen open.
                LoadingDialog.hide(context);
                ToastUtil.showCentertoast("");
            }
        });
    }
    /**
     * Parses the server response once up front, and each channel takes its payload from the data
     * field. Any JSONException, the nested WeChat parse included, is caught at the end, so that
     * channel does nothing but print a stack trace. pay_method should be one of the names toPay
     * knows; anything other than weixin, ali or juran goes to UnionPay.
     */
    public void paymentMethod(final Activity mContext, String pay_method,final String response) {

        try {
            final JSONObject parmes = NBSJSONObjectInstrumentation.init(response);
            if (pay_method.equals("weixin")) {

                IWXAPI reg_id = WXAPIFactory.createWXAPI(mContext, null);
                // Refuses to pay when WeChat is missing or reports a supported API value below the
                // fixed threshold, showing a toast instead.
                if (!reg_id.isWXAppInstalled() || reg_id.getWXAppSupportAPI() < 570425345) {
                    ToastUtil.showCentertoast("请安装微信客户端后再进行支付");
                } else {
                    // For WeChat the data field is itself a JSON string, parsed a second time to
                    // fill the PayReq fields.
                    JSONObject wx_parmes = NBSJSONObjectInstrumentation.init(parmes.optString("data"));
                    PayReq pay_order = new PayReq();
                    pay_order.appId = wx_parmes.optString("appid");
                    pay_order.partnerId = wx_parmes.optString("partnerid");;
                    pay_order.prepayId = wx_parmes.optString("prepayid");
                    pay_order.nonceStr = wx_parmes.optString("noncestr");
                    pay_order.timeStamp = wx_parmes.optString("timestamp");
                    pay_order.packageValue = wx_parmes.optString("package");
                    pay_order.sign = wx_parmes.optString("sign");
                    // The app id is registered before sendReq passes the request to the WeChat
                    // app; this class does not handle the outcome.
                    reg_id.registerApp(wx_parmes.optString("appid"));
                    reg_id.sendReq(pay_order);
                }
            } else {
                if (pay_method.equals("ali")) {
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread
                    // and its result comes back through mHandler.
                    payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(mContext);

                            // 调用支付接口
                            try {
                                String result_string = alipay.pay(NBSJSONObjectInstrumentation.init(response).optString("data"), true);
                                Message back_order = new Message();
                                back_order.what = SDK_PAY_FLAG;
                                // AliPayHandler is static and cannot read the presenter's fields,
                                // so the amount and from flag travel in the message Bundle, while
                                // the raw result string goes in obj.
                                Bundle back_data = new Bundle();
                                back_data.putString("paymentamount",paymentamount);
                                back_data.putInt("from",from);
                                back_order.obj = result_string;
                                back_order.setData(back_data);
                                // Posts to the Looper that toPay's handler was built on, so result
                                // handling leaves the worker thread.
                                mHandler.sendMessage(back_order);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    Thread thread = new Thread(payRunnable);
                    thread.start();
                } else if (pay_method.equals("juran")) {
                    Log.d("PaymentOrder Params", response);
                    // The whole response, not only data, becomes a raw Map; the current user's
                    // token and mobile from AccountManager are added before the Juran tool takes
                    // over with the amount and from.
                    Map map = GsonUtil.jsonToMap(response);
                    map.put("tokenId", AccountManager.getUserInfo().getToken());
                    map.put("phone", AccountManager.getUserInfo().getMobile());
                    JuranPayTools.gotoPayJuran(mContext, map,paymentamount,from);
                } else {
                    // UnionPay gets the data field as its transaction string; uppay and every
                    // other method not matched above end up here.
                    UPPayAssistEx.startPay(mContext, null, null, parmes.optString("data"), "");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Static and holding the Activity only weakly, so a queued message does not keep a closed
     * Activity alive.
     */
    static class AliPayHandler extends Handler {
        WeakReference<Activity> mActivityWeakReference = null;

        public AliPayHandler(Activity mActivity) {
            mActivityWeakReference = new WeakReference<Activity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // If the Activity has been collected, the case breaks and the result is
                    // dropped without a toast.
                    Activity mActivity = mActivityWeakReference.get();
                    if (mActivity != null) {
                        Bundle back_bundle = msg.getData();
                        PayResult payResult = new PayResult((String) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultInfo = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultInfo, "9000")) {
                            // On success the success screen opens with the amount, its flag true
                            // only when from was 1; this Activity then returns RESULT_OK with
                            // isRefresh true and finishes.
                            PaySuccessActivity.start(mActivity, back_bundle.getString("paymentamount"),back_bundle.getInt("from") == 1);
                            Intent intent = new Intent();
                            intent.putExtra("isRefresh",true);
                            mActivity.setResult(Activity.RESULT_OK,intent);
                            mActivity.finish();
                            return;
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultInfo, "8000")) {
                                ToastUtil.showCentertoast("支付结果确认中");

                            } else if (TextUtils.equals(resultInfo, "6001")) {
                                ToastUtil.showCentertoast("用户取消支付");

                            } else {
                                // 其他值就可以判断为支付失败
                                ToastUtil.showCentertoast("");
                            }
                            // Any status other than success leaves the Activity open after its
                            // toast.
                            return;
                        }

                    }
                    break;
                // These two cases toast msg.obj directly; PAY_MSG_ERROR casts it, so it must be a
                // String or null.
                case SDK_CHECK_FLAG:
                    ToastUtil.showCentertoast("检查结果为：" + msg.obj);
                    break;
                case PAY_MSG_ERROR:
                    ToastUtil.showCentertoast("" + (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

}
