/*
 * React Native native module that lets JavaScript drive the issue screens: it closes the
 * foreground activity or hides its dialog, sends issue and project requests picked by a type
 * string, uploads a file, and opens the phone dialer. Every method reaches the screen through the
 * static context that the constructor stores. Network results come back through a pair of
 * JavaScript callbacks, errorCallback with a short message and successCallback with a string
 * payload. Each request outcome invokes only one of the two.
 */
package com.evrinex.talvario.shared.components.issue.common.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evrinex.talvario.shared.components.common.listener.ResponseHandler;
import com.evrinex.talvario.shared.components.common.network.FileHttpManager;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.issue.common.network.IssueServerHttpManager;
import com.evrinex.talvario.shared.components.issue.ui.activity.IssueActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.IllegalViewOperationException;

import java.io.File;

public class IssueModule extends ReactContextBaseJavaModule {
    /**
     * Each constructor call overwrites this field. If several instances are created, the most
     * recently constructed context is the one that every method reads its current activity from.
     */
    public static ReactContext sReactContext;

    public IssueModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "IssueModule";
    }

    @ReactMethod
    public void finishActivity() {
        // This finishes whatever activity is in the foreground, which need not be the issue
        // screen. When no activity is attached, it does nothing.
        Activity mIssueActivity = sReactContext.getCurrentActivity();
        if (mIssueActivity != null) {
            mIssueActivity.finish();
        }
    }

    /**
     * 隐藏dialog
     */
    @ReactMethod
    public void hideDialog() {
        // The cast needs the foreground activity to be an IssueActivity. Any other activity type
        // throws ClassCastException before the null check runs.
        IssueActivity mIssueActivity = (IssueActivity) sReactContext.getCurrentActivity();
        if (mIssueActivity != null) {
            mIssueActivity.hideDialog();
        }
    }

    /**
     * type selects the server call and urlParam is passed to every branch. body is used only by
     * create_issue, create_feedback and reply_issue. A type that matches none of the seven strings
     * invokes neither callback. For example, type "issue_group" with urlParam "p=1" calls
     * getIssueGroup("p=1", ...) and later invokes either the success or the error callback.
     */
    @ReactMethod
    public void fetchDataWithUrlParam(final String type, String urlParam, String body, final Callback errorCallback, final Callback successCallback) {
        // 获取项目待办的数量
        if ("issue_list".equals(type)) {
            // The catch covers only exceptions thrown while the request is being issued. Outcomes
            // that arrive later go to the anonymous callback's three methods.
            try {
                IssueServerHttpManager.getInstance().getIssueNum(urlParam, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        // A null result or an empty message counts as failure. JavaScript
                        // therefore gets either a non-empty payload or "失败", never an empty
                        // success.
                        if (result == null || StringUtils.isEmpty(result.getMessage())) {
                            errorCallback.invoke("失败");
                        } else {
                            successCallback.invoke(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String exception, int errorCode) {
                        // Both failure paths drop the exception text and the error code and send
                        // the same fixed string, so the script side cannot tell a server failure
                        // from a network error.
                        errorCallback.invoke("失败");
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        errorCallback.invoke("失败");
                    }
                });
            } catch (IllegalViewOperationException e) {
                errorCallback.invoke(e.getMessage());
            }

        } else if ("issue_detail".equals(type)) {
            // 获取问题和反馈的详情列表
            try {
                // Same success and failure mapping as issue_list, against the detail endpoint.
                IssueServerHttpManager.getInstance().getIssueDetail(urlParam, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        if (result == null || StringUtils.isEmpty(result.getMessage())) {
                            errorCallback.invoke("失败");
                        } else {
                            successCallback.invoke(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String exception, int errorCode) {
                        errorCallback.invoke("失败");
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        errorCallback.invoke("失败");
                    }
                });
            } catch (IllegalViewOperationException e) {
                errorCallback.invoke(e.getMessage());
            }

        } else if ("issue_group".equals(type)) {
            // 获取问题分组
            try {
                // Same mapping as the reads above. Only the called manager method differs.
                IssueServerHttpManager.getInstance().getIssueGroup(urlParam, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        if (result == null || StringUtils.isEmpty(result.getMessage())) {
                            errorCallback.invoke("失败");
                        } else {
                            successCallback.invoke(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String exception, int errorCode) {
                        errorCallback.invoke("失败");
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        errorCallback.invoke("失败");
                    }
                });
            } catch (IllegalViewOperationException e) {
                errorCallback.invoke(e.getMessage());
            }

        } else if ("project_detail".equals(type)) {
            // 获取项目详情信息
            try {
                // The last of the four read types, and it also returns the server message as the
                // success payload.
                IssueServerHttpManager.getInstance().getProjectInformation(urlParam, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        if (result == null || StringUtils.isEmpty(result.getMessage())) {
                            errorCallback.invoke("失败");
                        } else {
                            successCallback.invoke(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String exception, int errorCode) {
                        errorCallback.invoke("失败");
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        errorCallback.invoke("失败");
                    }
                });
            } catch (IllegalViewOperationException e) {
                errorCallback.invoke(e.getMessage());
            }

        } else if ("create_issue".equals(type)) {
            // 创建问题
            try {
                // The write types report the fixed string "成功" on any successful response and
                // never inspect result. This differs from the read branches, which require a
                // non-empty message.
                IssueServerHttpManager.getInstance().createIssueWithUrlAndBody(urlParam, body, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        successCallback.invoke("成功");
                    }

                    @Override
                    public void onFailure(String exception, int errorCode) {
                        errorCallback.invoke("失败");
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        errorCallback.invoke("失败");
                    }
                });
            } catch (IllegalViewOperationException e) {
                errorCallback.invoke(e.getMessage());
            }

        } else if ("create_feedback".equals(type)) {
            // 创建反馈
            try {
                // Same fixed-string success as create_issue, with body forwarded as the feedback
                // content.
                IssueServerHttpManager.getInstance().createFeedbackWithUrlAndBody(urlParam, body, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        successCallback.invoke("成功");
                    }

                    @Override
                    public void onFailure(String exception, int errorCode) {
                        errorCallback.invoke("失败");
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        errorCallback.invoke("失败");
                    }
                });
            } catch (IllegalViewOperationException e) {
                errorCallback.invoke(e.getMessage());
            }

        } else if ("reply_issue".equals(type)) {
            // 回复问题
            try {
                // Reply requests follow the same write pattern, passing urlParam and body through
                // unchanged.
                IssueServerHttpManager.getInstance().replyIssueWithUrlAndBody(urlParam, body, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        successCallback.invoke("成功");
                    }

                    @Override
                    public void onFailure(String exception, int errorCode) {
                        errorCallback.invoke("失败");
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        errorCallback.invoke("失败");
                    }
                });
            } catch (IllegalViewOperationException e) {
                errorCallback.invoke(e.getMessage());
            }
        }

    }

    // 文件上传
    @ReactMethod
    public void uploadFile(String fileType, String filePath, final Callback errorCallback, final Callback successCallback) {
        // Both arguments are checked with StringUtils.isEmpty before any File is built. If either
        // is empty, the module answers "参数有误" and makes no upload call.
        if (StringUtils.isEmpty(fileType) || StringUtils.isEmpty(filePath)) {
            errorCallback.invoke("参数有误");
        } else {
            File file = new File(filePath);
            // The file is built straight from the given path, and fileType travels with it to the
            // upload manager. On success, the raw server response string is forwarded unchanged to
            // JavaScript.
            FileHttpManager.getInstance().uploadFiles(file, fileType, new ResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    successCallback.invoke(response);
                }

                @Override
                public void onFailure() {
                    // One generic message covers both image and voice uploads, and no failure
                    // detail reaches the caller.
                    errorCallback.invoke("图片/语音上传失败");
                }
            });
        }
    }

    // 打电话
    @ReactMethod
    public void callWithPhone(String phone) {
        // This method has no callback, so a missing activity makes it return silently with no
        // signal to JavaScript.
        Activity mIssueActivity = sReactContext.getCurrentActivity();
        if (mIssueActivity == null) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number and needs no CALL_PHONE permission, which
        // the app does not hold.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is concatenated as given, so phone "12345" becomes the URI "tel:12345".
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        mIssueActivity.startActivity(intent);
    }
}
