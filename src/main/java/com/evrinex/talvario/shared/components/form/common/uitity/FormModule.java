/*
 * Exposes form actions to React Native JavaScript under the name "FormModule". It can close or
 * switch the current Android activity, hide its dialog, and relay form fetch, update and sign-off
 * requests to FormServerHttpManager, with results passed back through JavaScript callbacks. The
 * context given to the constructor is kept in a static field, which every method reads to find the
 * current activity. A successful form update also starts a separate task-status update whose
 * outcome is only logged.
 */
package com.evrinex.talvario.shared.components.form.common.uitity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.VolleyError;
import com.evrinex.talvario.shared.components.common.network.OkJsonArrayRequest;
import com.evrinex.talvario.shared.components.common.network.OkJsonRequest;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.form.common.network.FormServerHttpManager;
import com.evrinex.talvario.shared.components.form.ui.activity.FormListActivity;
import com.evrinex.talvario.shared.components.form.ui.activity.ScanQrCodeActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.IllegalViewOperationException;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormModule extends ReactContextBaseJavaModule {

    /**
     * Static, so the context of the most recently constructed module is the one all instances use.
     */
    public static ReactContext sReactContext;


    public FormModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "FormModule";
    }

    @ReactMethod
    public void finishActivity() {
        // The current activity can be null, so it is checked before acting. RESULT_OK is delivered
        // to the activity that started this one for a result.
        Activity mFormActivity = sReactContext.getCurrentActivity();
        if (null != mFormActivity) {
            mFormActivity.setResult(Activity.RESULT_OK);
            mFormActivity.finish();
        }
    }

    @ReactMethod
    public void hideDialog() {
        // The current activity must be a FormListActivity. A null activity passes the cast and is
        // then skipped by the check.
        FormListActivity mFormActivity =(FormListActivity) sReactContext.getCurrentActivity();
        if (null != mFormActivity) {
            mFormActivity.hideDialog();
        }
    }

    @ReactMethod
    public void finishInspectorActivity() {
        Activity mFormActivity = sReactContext.getCurrentActivity();
        if (null != mFormActivity) {
            Intent intent = new Intent(mFormActivity, ScanQrCodeActivity.class);
            // With CLEAR_TOP, an existing ScanQrCodeActivity in the task is brought forward and
            // the activities above it are closed. finishActivity then reads the current activity
            // again and finishes it with RESULT_OK.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mFormActivity.startActivity(intent);
            finishActivity();
        }
    }

    /**
     * 1 如果方法调用成功则“successCallback”被调用并携带返回的JSON数据
     * 2 如果方法发生异常或调用错误，那么“errorCallback” 将被调用，值通常为错误信息或状态码字符串
     * @param type
     * @param urlParam
     * @param putBody
     * @param successCallback
     * @param errorCallback
     */
    @ReactMethod
    public void fetchDataWithUrlParam(String type, String urlParam, String
            putBody, final Callback errorCallback, final Callback successCallback) {

        // The error callback comes before the success callback in the parameter list, so
        // JavaScript must pass them in that order. A type other than the three handled here
        // invokes neither callback.
        if ("form_get".equals(type)) {

            try {
                FormServerHttpManager.getInstance().getFormsWithId(urlParam, putBody,
                        new OkJsonArrayRequest.OKResponseCallback() {
                            @Override
                            public void onResponse(JSONArray jsonArray) {
                                successCallback.invoke(jsonArray.toString());
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // Get failures report a fixed message rather than a status code.
                                errorCallback.invoke("失败");
                            }
                        });
            } catch (IllegalViewOperationException e) {
                // Only an IllegalViewOperationException thrown while starting the request is
                // caught. Other exceptions propagate to the caller.
                errorCallback.invoke(e.getMessage());
            }

        } else if ("form_update".equals(type)) {

            try {
                FormServerHttpManager.getInstance().putForms(urlParam, putBody, new OkJsonRequest
                        .OKResponseCallback() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The HTTP status code is sent as a string, or "0" when the error carries
                        // no network response.
                        int responseCode = 0;
                        if (null != volleyError.networkResponse) {
                            responseCode = volleyError.networkResponse.statusCode;
                        }
                        errorCallback.invoke(responseCode + "");
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The task-status request starts before the success callback and is not
                        // awaited, so its outcome never reaches JavaScript.
                        putTaskStatus(urlParam);
                        successCallback.invoke(jsonObject.toString());
                    }
                });
            } catch (IllegalViewOperationException e) {
                errorCallback.invoke(e.getMessage());
            }
        } else if ("form_signoff".equals(type)) {
            try {
                // urlParam holds the two sign-off arguments separated by "#". For example, "a#b"
                // gives "a" and "b". By contrast, "a#" splits into one part, because trailing
                // empty strings are dropped, and is rejected.
                String[] params = urlParam.split("#");
                if (params.length < 2) {
                    errorCallback.invoke("参数错误");
                } else {
                    FormServerHttpManager.getInstance().signoffForm(params[0], params[1], new
                            OkJsonRequest.OKResponseCallback() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            int responseCode = 0;
                            if (null != volleyError.networkResponse) {
                                responseCode = volleyError.networkResponse.statusCode;
                            }
                            errorCallback.invoke(responseCode + "");
                        }

                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            String result = jsonObject.toString();
                            LogUtils.d("FormModule", result);
                            successCallback.invoke(result);
                        }
                    });
                }
            } catch (IllegalViewOperationException e) {
                errorCallback.invoke(e.getMessage());
            }

        }
    }

    /**
     * 修改Task的状态
     *
     * @param urlParam 以"#"分隔的参数,至少四段且第四段不为"false"时才修改
     */

    private void putTaskStatus(String urlParam) {
        // Example: "x#y#z#true" calls putTaskStatus("y", "x", "z"), with the first two parts
        // swapped. "x#y#z" and "x#y#z#false" send nothing, and any parts beyond the fourth are
        // ignored.
        String[] strings = urlParam.split("#");
        if (strings.length >= 4 && !"false".equals(strings[3])) {
            try {
                FormServerHttpManager.getInstance().putTaskStatus(strings[1], strings[0],
                        strings[2], new OkJsonRequest.OKResponseCallback() {
                            // A failed task-status update is ignored, and the form update has
                            // already been reported as a success.
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                            }

                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                String result = jsonObject.toString();
                                Log.d("FormModule", result);
                            }
                        });
            } catch (IllegalViewOperationException e) {
                e.printStackTrace();
            }
        }
    }
}
