/*
 * Static helpers for short toasts and MaterialDialog alerts. Each alert helper ends in one of the
 * two full showAlert overloads, which build a one- or two-button dialog from HintDialogUtil. A
 * button click calls the optional AlertCallback first and then cancels the dialog. After show, the
 * dialog is reported to the analytics agent. The fixed-text helpers for login, real-name and card
 * binding prompts either forward a caller's callback or, on confirm, start the matching activity
 * from the given context.
 */
package com.evvenia.easyhomeplugin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.ui.bindcard.BindCardActivity;
import com.evvenia.easyhomeplugin.ui.realnameauth.RealNameAuthActivity;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;

public class AlertUtil {

    /**
     * Shows a short toast and then reports it to the analytics agent, but only when the agent's
     * class check passes.
     */
    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context,text,Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) toast);
        }
    }

    public static void showSmsErrToast(Context context) {
        showToast(context,"短信验证码获取失败,请重新获取");
    }

    /**
     * Uses "确定" as the only button and no callback, so the button just closes the dialog.
     */
    public static void showAlert(Context context, String message) {
        showAlert(context,message,"确定",null);
    }

    public static void showAlert(Context context, String message, String btnText) {
        showAlert(context,message,btnText,null);
    }

    /**
     * callback may be null; the one button then only closes the dialog.
     */
    public static void showAlert(Context context, String message, String btnText, final AlertCallback callback) {
        final MaterialDialog dialog = HintDialogUtil.createDialog(context,message);
        ((MaterialDialog) dialog.btnNum(1)).btnText(new String[]{btnText});
        // There is one listener for the one button, and it calls onConfirm before cancel, so
        // onCancel is never called from this overload.
        dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                if(callback!=null) {
                    callback.onConfirm();
                }
                dialog.cancel();
            }
        }});
        dialog.show();
        // report the shown dialog to the analytics agent
        boolean handled;
        // Each later check runs only if no earlier one reported the dialog, so the dialog is
        // reported at most once.
        if (VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            handled = true;
        } else {
            handled = false;
        }
        if (!handled && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    /**
     * The button texts and the listener array below are matched by index: okBtnText goes with
     * onConfirm and cancelBtnText with onCancel.
     */
    public static void showAlert(Context context, String message, String okBtnText, String cancelBtnText, final AlertCallback callback) {
        final MaterialDialog dialog = HintDialogUtil.createDialog(context,message);
        ((MaterialDialog) dialog.btnNum(2)).btnText(new String[]{okBtnText,cancelBtnText});
        // Both listeners call the callback, if one is given, before cancelling, so the callback
        // runs while the dialog is still shown.
        dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                if(callback!=null) {
                    callback.onConfirm();
                }
                dialog.cancel();
            }
        },new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                if(callback!=null) {
                    callback.onCancel();
                }
                dialog.cancel();
            }
        }});
        dialog.show();
        // report the shown dialog to the analytics agent
        boolean handled;
        if (VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            handled = true;
        } else {
            handled = false;
        }
        if (!handled && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    public static void showLoginAlert(final Context context) {
        showAlert(context, "您尚未登录,是否去登录", "去登录", "取消", new AlertCallback() {
            @Override
            public void onConfirm() {
            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Passes the caller's callback through unchanged, so the caller decides what the login button
     * does.
     */
    public static void showLoginAlert(final Context context, AlertCallback callback) {
        showAlert(context, "您尚未登录,是否去登录", "去登录", "取消", callback);
    }

    /**
     * On confirm, context is cast to IAPRootActivity, so passing any other context throws only
     * when the button is pressed. It opens the real-name screen with the extra "type" set to "1".
     */
    public static void showNameAuthAlert(final Context context) {
        showAlert(context, "您尚未实名认证,是否去实名认证", "去认证", "取消", new AlertCallback() {
            @Override
            public void onConfirm() {
                IAPRootActivity activity = (IAPRootActivity) context;
                Intent intent = new Intent(activity,RealNameAuthActivity.class);
                intent.putExtra("type","1");
                activity.startActivityWithAnim(intent);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Needs only an Activity and uses plain startActivity, with no "type" extra.
     */
    public static void showNameAuthNoAniAlert(final Context context) {
        showAlert(context, "您尚未实名认证,是否去实名认证", "去认证", "取消", new AlertCallback() {
            @Override
            public void onConfirm() {
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity,RealNameAuthActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void showNameAuthAlert(final Context context, AlertCallback callback) {
        showAlert(context, "您尚未实名认证,是否去实名认证", "去认证", "取消", callback);
    }

    /**
     * Like showNameAuthAlert: on confirm, context must be an IAPRootActivity, which opens the card
     * binding screen through startActivityWithAnim.
     */
    public static void showBindCardAlert(final Context context) {
        showAlert(context, "您尚未绑卡,是否去绑卡", "去绑卡", "取消", new AlertCallback() {
            @Override
            public void onConfirm() {
                IAPRootActivity activity = (IAPRootActivity) context;
                activity.startActivityWithAnim(new Intent(activity, BindCardActivity.class));
            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Needs only an Activity and starts the card binding screen with plain startActivity.
     */
    public static void showBindCardNoAniAlert(final Context context) {
        showAlert(context, "您尚未绑卡,是否去绑卡", "去绑卡", "取消", new AlertCallback() {
            @Override
            public void onConfirm() {
                Activity activity = (Activity) context;
                activity.startActivity(new Intent(activity, BindCardActivity.class));
            }
            @Override
            public void onCancel() {
            }
        });
    }

    public static void showBindCardAlert(final Context context, String from) {
        showAlert(context, "您尚未绑卡,是否去绑卡", "去绑卡", "取消", new AlertCallback() {
            @Override
            public void onConfirm() {
                IAPRootActivity activity = (IAPRootActivity) context;
                activity.startActivityWithAnim(new Intent(activity, BindCardActivity.class));
            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Forwards the caller's callback, so no screen is opened here.
     */
    public static void showBindCardAlert(final Context context, AlertCallback callback) {
        showAlert(context, "您尚未绑卡,是否去绑卡", "去绑卡", "取消", callback);
    }

    /**
     * Shows a one-button notice with the default "确定" button and does not navigate anywhere.
     */
    public static void showEnterpriseBindCardAlert(final Context context) {
        showAlert(context, "您的企业账户尚未绑卡，请先到网页端进行绑卡");
    }

    /**
     * Both methods must be implemented, but onCancel is only ever called from the two-button
     * showAlert.
     */
    public interface AlertCallback {
        void onConfirm();
        void onCancel();
    }
}
