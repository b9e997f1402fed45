/*
 * Builds, but does not show, a loading dialog that covers the whole screen with a tinted
 * indeterminate spinner in the middle and cannot be closed with Back. The caller is responsible
 * for showing and dismissing it.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evrinex.talvario.shared.R;

public class FullScreenProgressDialog {
    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        dialog.setCancelable(false);// 不可以用Back键关闭Dialog

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        ViewGroup contentContainer = (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int contentContainerWidth = point.x;
        int contentContainerHeight = point.y;
        // The window's content container is sized to the full display, so the dialog fills the
        // screen instead of wrapping its content.
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(contentContainerWidth, contentContainerHeight));
        // Passing the container as parent without attaching lets the layout's root resolve its
        // layout params against the container.
        View v = inflater.inflate(R.layout.loading_dialog, contentContainer, false);// 得到加载view
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);

        // The spinner is created in code, and its indeterminate drawable is tinted with
        // progressBarColor through DrawableCompat.
        ProgressBar progressBar = new ProgressBar(context);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.progressBarColor));
        progressBar.setIndeterminateDrawable(drawable);

        // WRAP_CONTENT together with CENTER_IN_PARENT keeps the spinner at its natural size in the
        // middle of dialog_view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(progressBar, layoutParams);

        // 加载布局
        dialog.setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局

        return dialog;
    }
}
