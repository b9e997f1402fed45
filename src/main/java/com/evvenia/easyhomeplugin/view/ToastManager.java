/*
 * Builds toasts from one shared custom layout so every message looks alike. Each overload inflates
 * the text layout and sets the message. It then places the toast at the bottom with a 70 dp offset
 * converted by Util.dip2px, shows it for the short duration, and reports the show to the analytics
 * agent.
 */
package com.evvenia.easyhomeplugin.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.utils.Util;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 页面显示的Toast消息统一样式管理
 * @desc
 *    将应用中所有toast样式统一
 */

public class ToastManager {

    /**
     * 默认toast显示，短时长，底部居中
     * @param ctx
     * @param txt
     */
    public static void showWithTxt(Context ctx, String txt){
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_toast_with_txt, null);
        TextView txtTv = (TextView) view.findViewById(R.id.txt);
        txtTv.setText(txt);
        // A toast created with new and given a view through setView has no text of its own; the
        // message lives only in the inflated layout.
        Toast toast = new Toast(ctx);
        toast.setGravity(Gravity.BOTTOM, 0, Util.dip2px(ctx,70));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        // Reported only after show, and only when the agent confirms the class matches Toast.
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    /**
     * 默认toast显示
     * @param ctx
     * @param txtRes
     */
    public static void showWithTxt(Context ctx, int txtRes){
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_toast_with_txt, null);
        TextView txt = (TextView) view.findViewById(R.id.txt);
        // Resolving the id through Resources throws Resources.NotFoundException for an unknown id,
        // before the toast is created.
        txt.setText(ctx.getResources().getString(txtRes));
        Toast toast = new Toast(ctx);
        toast.setGravity(Gravity.BOTTOM, 0, Util.dip2px(ctx, 70));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }
}
