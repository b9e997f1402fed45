/*
 * Builds MaterialDialog prompts that share a title, title size and button colour. The variants
 * have no buttons, one confirm button wired to the caller's listener, or are shown at once for
 * common errors and a forced logout. The logout path ties a dialog to session state: confirming
 * dismisses it, clears AppConfig.isLogin and sends a local broadcast keyed to the app's package
 * name.
 */
package com.evvenia.easyhomeplugin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;

public class HintDialogUtil {

  public static MaterialDialog createDialog(Context mCxt, String info) {
    MaterialDialog dialog = new MaterialDialog(mCxt);
    dialog.setTitle("温馨提示");
    dialog.setCanceledOnTouchOutside(false);
    dialog.titleTextSize(18f);
    dialog.btnTextColor(new int[]{Color.parseColor("#28acff"), Color.parseColor("#28acff"), Color.parseColor("#28acff")});
    dialog.b(0);
    dialog.content(info);
    return dialog;
  }

  /**
   * Sets no title and no buttons, and unlike createDialog an outside touch closes it. It is
   * returned unshown.
   */
  public static MaterialDialog createDialogNoBtn(Context mCxt, String info) {
    MaterialDialog dialog = new MaterialDialog(mCxt);
    dialog.setCanceledOnTouchOutside(true);
    dialog.content(info);
    return dialog;
  }

  public static void showError(Context pActivity, String pErrorInfo) {
    alertDialog(pActivity, pErrorInfo);
  }

  public static void showError(Activity pActivity, String pErrorInfo) {
  }

  public static void alertDialog(Context pActivity, final String info) {
    MaterialDialog dialog = new MaterialDialog(pActivity);
    dialog.setCancelable(true);
  }

  /**
   * Adds a single confirm button. Its click listener is installed only when onBtnClickLs is
   * non-null, and the wrapper dismisses the dialog before delegating.
   */
  public static MaterialDialog createDialog(Context mCxt, String info, final OnBtnClickL onBtnClickLs) {
    final MaterialDialog dialog = new MaterialDialog(mCxt);
    dialog.setTitle("温馨提示");
    dialog.setCanceledOnTouchOutside(false);
    dialog.titleTextSize(18f);
    dialog.btnTextColor(new int[]{Color.parseColor("#28acff"), Color.parseColor("#28acff"), Color.parseColor("#28acff")});
    dialog.b(0);
    dialog.content(info);
    dialog.btnNum(1);
    dialog.btnText(new String[]{
        "确定",
    });
    if (onBtnClickLs != null) {
      dialog.setOnBtnClickL(new OnBtnClickL[]{
          new OnBtnClickL() {
            @Override public void onBtnClick() {
              dialog.dismiss();
              if (onBtnClickLs != null) {
                onBtnClickLs.onBtnClick();
              }
            }
          },
      });
    }
    return dialog;
  }

  public static void showCommonErrorDialog(Context mCxt, String info) {
    createDialog(mCxt, info).show();
  }

  /**
   * For a package name p, the action is p:android.intent.action.logout, so receivers must register
   * that exact string with LocalBroadcastManager. isLogin is cleared before the broadcast is sent.
   */
  public static void showCommonLogoutDialog(final Context context, String info) {
    final MaterialDialog dialog = createDialog(context, info, new OnBtnClickL() {
      @Override public void onBtnClick() {
        AppConfig.isLogin = false;
        Intent intent = new Intent(context.getPackageName() + ":android.intent.action.logout");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
      }
    });
    dialog.show();
  }
}
