/*
 * Opens a route after fetching its data from the server, with a loading dialog shown during the
 * wait. The id is posted through HttpRequestManager to AppConfig.Trans_APP. On success the dialog
 * is dismissed and the response text goes with the route to RouterControl. On failure the dialog
 * is dismissed and an error dialog is shown. The dialog's show is also reported to an analytics
 * agent.
 */
package com.melvitix.framework.route;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.melvitix.framework.core.PluginExecutor;
import com.melvitix.framework.dialog.LoadingDialog2;
import com.melvitix.framework.util.HttpRequestManager;
import com.evvenia.easyhomeplugin.core.RouterControl;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.HintDialogUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.HashMap;
import java.util.Map;

public class ProgressRouter extends PluginExecutor {

    /**
     * 带进度打开路由
     * @param context
     * @param id 交易
     * @param router 路由
     */
    public static void openRouteWithProgress(final Context context, String id, final String router) {

        // Times out after 60 * 1000 = 60000 ms; the listener takes no action on timeout.
        final LoadingDialog2 loadingDialog = LoadingDialog2.create(context, 60 * 1000, new LoadingDialog2.OnTimeOutListener() {
            @Override
            public void onTimeOut(Dialog dialog) {
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // wsid is always sent as an empty string.
        map.put("wsid", "");

        loadingDialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/melvitix/framework/view/CSIIProgressDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) loadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvitix/framework/view/CSIIProgressDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) loadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvitix/framework/view/CSIIProgressDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) loadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvitix/framework/view/CSIIProgressDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) loadingDialog);
        }
        // Tag 0 is the cancellation key handed to the network client. Unless Trans_APP contains
        // "http", post resolves it against the base URL.
        HttpRequestManager.getInstance(context).post(
                AppConfig.Trans_APP,
                0,
                map,
                new HttpRequestManager.RequestCallback2() {

                    @Override
                    public void onSuccess(final Object response) {
                        // The dialog is dismissed first in both outcomes, so it does not stay up
                        // behind the route or the error dialog.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (response != null) {
                            // response is the string from HttpRequestManager, already passed
                            // through any interceptor transform.
                            RouterControl.getInstance(context).open(context, response.toString(), router);
                        } else {
                            LogUtil.e(context, "返回数据出错啦");
                        }
                    }

                    @Override
                    public void onError(Object errorMsg) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // A null error message still produces an error dialog, with generic text.
                        if (errorMsg != null) {
                            LogUtil.e(context, errorMsg.toString());
                            HintDialogUtil.showCommonErrorDialog(context, errorMsg.toString());

                        } else {
                            HintDialogUtil.showCommonErrorDialog(context, "未知错误");
                        }
                    }
                });
    }
}
