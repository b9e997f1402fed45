/*
 * Builds modal prompts in two families. createDialog returns an unshown MaterialDialog with a
 * fixed title and button colours. The show methods inflate one shared layout into a plain Dialog,
 * fill it, wire the clicks and show it at once. The one-button variant hides the cancel view and
 * shows the success icon; the two-button variant shows the cancel view with the failed icon.
 */
package com.evvenia.easyhomeplugin.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.R;
import com.flyco.dialog.widget.MaterialDialog;

/********************************
 * 功能描述：弹框
 *********************************/
public class DialogUtil {

  /**
   * onNegative is reached only through the cancel button of showCancleAlertDialog, never when an
   * outside touch dismisses a dialog.
   */
  public interface DialogCallBack {
    void onPositive();

    void onNegative();
  }

  /**
   * Returned unshown, so the caller must call show(); touches outside it do not close it.
   */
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
   * 确认提示弹框 1个按钮提示框
   */
  public static Dialog showAlertDialog(Context mContext, String title, String msg, String btnOkText, String btnCancleText, final DialogCallBack confirm) {
    final Dialog dialog = new Dialog(mContext, R.style.NoBackgroundDialog);
    View view = View.inflate(mContext, R.layout.alert_dialog_util, null);
    ImageView logoImg = view.findViewById(R.id.iv_logo);
    TextView titleText = view.findViewById(R.id.tv_title);
    TextView txtMsg = view.findViewById(R.id.tv_content);

    Button btnOK = view.findViewById(R.id.btn_confirm);
    TextView btnCance = view.findViewById(R.id.tv_cancel);

    Window window = dialog.getWindow();
    logoImg.setImageResource(R.drawable.success);
    // The cancel view is hidden and gets no listener here, so btnCancleText only labels an
    // invisible view.
    btnCance.setVisibility(View.GONE);
    titleText.setText(title);
    txtMsg.setText(msg);
    // A null or empty label falls back to the default text, and the cancel label follows the same
    // rule.
    if (TextUtils.isEmpty(btnOkText)) {
      btnOK.setText("确定");
    } else {
      btnOK.setText(btnOkText);
    }

    if (TextUtils.isEmpty(btnCancleText)) {
      btnCance.setText("取消");
    } else {
      btnCance.setText(btnCancleText);
    }
    btnOK.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Dismisses before calling back. With a null callback the button only closes the dialog.
        dialog.dismiss();
        if (confirm != null) {
          confirm.onPositive();
        }
      }
    });
    window.setContentView(view);
    // Touching outside closes the dialog without calling either callback.
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    return dialog;
  }


  /**
   * 确认提示弹框 2个按钮提示框
   */
  public static Dialog showCancleAlertDialog(Context mContext, String title, String msg, String btnOkText, String btnCancleText, final DialogCallBack confirm) {
    final Dialog dialog = new Dialog(mContext, R.style.NoBackgroundDialog);
    View view = View.inflate(mContext, R.layout.alert_dialog_util, null);
    ImageView logoImg = view.findViewById(R.id.iv_logo);
    TextView titleText = view.findViewById(R.id.tv_title);
    TextView txtMsg = view.findViewById(R.id.tv_content);

    Button btnOK = view.findViewById(R.id.btn_confirm);
    TextView btnCance = view.findViewById(R.id.tv_cancel);

    Window window = dialog.getWindow();
    logoImg.setImageResource(R.drawable.failed);
    btnCance.setVisibility(View.VISIBLE);
    titleText.setText(title);
    txtMsg.setText(msg);
    if (TextUtils.isEmpty(btnOkText)) {
      btnOK.setText("确定");
    } else {
      btnOK.setText(btnOkText);
    }

    if (TextUtils.isEmpty(btnCancleText)) {
      btnCance.setText("取消");
    } else {
      btnCance.setText(btnCancleText);
    }
    btnOK.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
        if (confirm != null) {
          confirm.onPositive();
        }
      }
    });
    // Mirrors the confirm handler: dismisses, then calls onNegative when a callback was given.
    btnCance.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
        if (confirm != null) {
          confirm.onNegative();
        }
      }
    });
    window.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    return dialog;
  }
}
