/*
 * Builds and shows custom-laid-out AlertDialogs for an Activity: commit and create results, a
 * reservation notice, a guide, a link prompt and a full-screen decoration guide over a blurred
 * copy of the screen. Every helper except showGuideDialog uses the static currentDialog slot. Each
 * one checks that the activity is not finishing, dismisses the dialog already held, then creates
 * and shows a new one and registers CLEAR_ON_DISMISS. Only after that does it swap the window
 * background and content layout and wire the click handlers. Choices in the link and decoration
 * dialogs go back to the caller through listener interfaces.
 */
package com.evrinex.talvario.consumer.consumer.decoration.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.FloatButton;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import e.a.a.a.a.FastBlur;

public class DialogHelper2 {
    /**
     * Holds the one dialog these helpers treat as current. A new show call dismisses it first, and
     * CLEAR_ON_DISMISS or dismissCurrentDialog sets it back to null; until then the static field
     * keeps a reference to the dialog.
     */
    private static Dialog currentDialog;

    /**
     * Shared by every dialog stored in currentDialog. The identity check means only the dialog
     * still in the slot can clear it. If dialog A is replaced by dialog B and A's dismiss callback
     * arrives afterwards, A != B, so B stays in the slot.
     */
    private static final DialogInterface.OnDismissListener CLEAR_ON_DISMISS = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (currentDialog == dialog) {
                currentDialog = null;
            }
        }
    };

    /**
     * Dismisses the held dialog only when it is showing, and prints and ignores an
     * IllegalArgumentException from dismiss. The slot is emptied in every case so the caller can
     * store a new dialog.
     */
    private static void dismissCurrentDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        currentDialog = null;
    }

    /**
     * Shows the dialog_commit_success layout unchanged, and its OK button closes the dialog and
     * finishes the activity. Returns null without showing anything when the activity is already
     * finishing; otherwise returns the shown dialog.
     */
    public static Dialog showCommitSuccessDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return null;
        }

        // Runs before the slot is reassigned, so the previous dialog is closed rather than left on
        // screen with no reference to it.
        dismissCurrentDialog();

        // The builder gets no title, message or buttons; all content comes from the layout set on
        // the window after show.
        currentDialog = new AlertDialog.Builder(activity).create();
        currentDialog.setOnDismissListener(CLEAR_ON_DISMISS);
        // Touching outside cancels the dialog, which also dismisses it and so fires
        // CLEAR_ON_DISMISS.
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(currentDialog);
        }
        // The window is customised after show so the custom layout replaces the content the
        // AlertDialog installs when it is first shown.
        Window window = currentDialog.getWindow();
        //去除半透明黑色背景
        window.setBackgroundDrawable(null);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //自定义布局
        window.setContentView(R.layout.dialog_commit_success);

        TextView tvOk = (TextView) window.findViewById(R.id.btn_ok);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                currentDialog.dismiss();
                activity.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return currentDialog;
    }

    /**
     * Follows the same flow as showCommitSuccessDialog, but fills the dialog_to_reservation layout
     * from the arguments. imgRes is a drawable resource used as the image background, and title
     * and message fill the two text views. popAfterDis decides whether the OK button also finishes
     * the activity.
     */
    public static Dialog showReservationDialog(final Activity activity,
                                               int imgRes,
                                               String title,
                                               String message,
                                               final boolean popAfterDis) {
        if (activity.isFinishing()) {
            return null;
        }

        dismissCurrentDialog();

        currentDialog = new AlertDialog.Builder(activity).create();
        currentDialog.setOnDismissListener(CLEAR_ON_DISMISS);
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(currentDialog);
        }
        Window window = currentDialog.getWindow();
        //去除半透明黑色背景
        window.setBackgroundDrawable(null);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //自定义布局
        window.setContentView(R.layout.dialog_to_reservation);
        ImageView imgView = (ImageView) window.findViewById(R.id.iv_img);
        TextView txtTitle = (TextView) window.findViewById(R.id.tv_tel_tip);
        TextView txtMsg = (TextView) window.findViewById(R.id.tv_msg);
        // The drawable is looked up through UIUtils.getResources rather than the activity, so
        // imgRes must be a valid drawable id or getDrawable throws.
        imgView.setBackground(UIUtils.getResources().getDrawable(imgRes));
        txtTitle.setText(title);
        txtMsg.setText(message);
        TextView tvOk = (TextView) window.findViewById(R.id.btn_ok);
        tvOk.setText(R.string.btn_success_title);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                currentDialog.dismiss();
                // When popAfterDis is false, only the dialog closes and the activity stays open.
                if (popAfterDis) {
                    activity.finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return currentDialog;
    }

    /**
     * Reuses the dialog_commit_success layout with the create-success strings and button text. The
     * image keeps whatever the layout defines, and OK finishes the activity.
     */
    public static Dialog showCreateSuccessDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return null;
        }

        dismissCurrentDialog();

        currentDialog = new AlertDialog.Builder(activity).create();
        currentDialog.setOnDismissListener(CLEAR_ON_DISMISS);
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(currentDialog);
        }
        Window window = currentDialog.getWindow();
        //去除半透明黑色背景
        window.setBackgroundDrawable(null);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //自定义布局
        window.setContentView(R.layout.dialog_commit_success);
        ImageView imgView = (ImageView) window.findViewById(R.id.iv_img);
        TextView txtTitle = (TextView) window.findViewById(R.id.tv_tel_tip);
        TextView txtMsg = (TextView) window.findViewById(R.id.tv_msg);
        txtTitle.setText(R.string.create_success);
        txtMsg.setText(R.string.create_success_msg);

        TextView tvOk = (TextView) window.findViewById(R.id.btn_ok);
        tvOk.setText(R.string.btn_success_title);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                currentDialog.dismiss();
                activity.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return currentDialog;
    }

    /**
     * Also reuses dialog_commit_success, but swaps in the failure drawable and strings. Its button
     * only dismisses the dialog, so the activity stays open.
     */
    public static Dialog showCreateFailureDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return null;
        }

        dismissCurrentDialog();

        currentDialog = new AlertDialog.Builder(activity).create();
        currentDialog.setOnDismissListener(CLEAR_ON_DISMISS);
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(currentDialog);
        }
        Window window = currentDialog.getWindow();
        //去除半透明黑色背景
        window.setBackgroundDrawable(null);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //自定义布局
        window.setContentView(R.layout.dialog_commit_success);
        ImageView imgView = (ImageView) window.findViewById(R.id.iv_img);
        TextView txtTitle = (TextView) window.findViewById(R.id.tv_tel_tip);
        TextView txtMsg = (TextView) window.findViewById(R.id.tv_msg);
        imgView.setBackground(UIUtils.getResources().getDrawable(R.drawable.diolog_failure));
        txtTitle.setText(R.string.create_failure);
        txtMsg.setText(R.string.create_failure_msg);

        TextView tvOk = (TextView) window.findViewById(R.id.btn_ok);
        tvOk.setText(R.string.btn_failure_title);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                currentDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return currentDialog;
    }

    /**
     * Keeps its dialog in a local variable instead of the shared slot: it neither dismisses
     * currentDialog nor registers CLEAR_ON_DISMISS. A guide dialog can therefore appear on top of
     * a tracked one. It closes through its button, an outside touch or the returned reference.
     */
    public static Dialog showGuideDialog(final Activity activity, String title, String content) {
        if (activity.isFinishing()) {
            return null;
        }

        final AlertDialog guideDialog = new AlertDialog.Builder(activity).create();
        guideDialog.setCanceledOnTouchOutside(true);

        guideDialog.show();
        // tracked ensures at most one of the four VdsAgent checks below reports the show. They are
        // tried in the order Dialog, Toast, TimePickerDialog, PopupMenu.
        boolean tracked = false;
        if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) guideDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) guideDialog);
            tracked = true;
        }
        if (!tracked
                && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) guideDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) guideDialog);
        }
        Window window = guideDialog.getWindow();
        //去除半透明黑色背景
        window.setBackgroundDrawable(null);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //自定义布局
        window.setContentView(R.layout.view_material_myfund_guide);

        // When StringUtil.isEmpty reports the title empty, the layout's own tv_title text is kept.
        // The content text below is handled the same way.
        if (!StringUtil.isEmpty(title))
            ((TextView) window.findViewById(R.id.tv_title)).setText(title);

        if (!StringUtil.isEmpty(content))
            ((TextView) window.findViewById(R.id.tv_content)).setText(content);

        TextView btnOk = (TextView) window.findViewById(R.id.button);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // Dismisses the local guideDialog, so this button works whatever currentDialog
                // holds.
                guideDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return guideDialog;
    }

    /**
     * Callback for the link button of showLinkErpDialog.
     */
    public interface LinkErpListener {
        void onLinkErpClick();
    }

    /**
     * Shows dialog_link_erp with outside touches ignored, and the close image dismisses the
     * dialog. The link text only calls listener, which may be null, and leaves the dialog open, so
     * the caller closes it through the returned dialog if needed.
     */
    public static Dialog showLinkErpDialog(final Activity activity, final LinkErpListener listener) {
        if (activity.isFinishing()) {
            return null;
        }

        dismissCurrentDialog();

        currentDialog = new AlertDialog.Builder(activity).create();
        currentDialog.setOnDismissListener(CLEAR_ON_DISMISS);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(currentDialog);
        }
        Window window = currentDialog.getWindow();
        //去除半透明黑色背景
        window.setBackgroundDrawable(null);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //自定义布局
        window.setContentView(R.layout.dialog_link_erp);
        TextView tvTxt = (TextView) window.findViewById(R.id.btn_link_erp);
        ImageView imgClose = (ImageView) window.findViewById(R.id.img_erp_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                currentDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tvTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onLinkErpClick();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return currentDialog;
    }


    /**
     * Reports which entry of the decoration guide was chosen. The itemType values sent are 1 for
     * the custom entries, 2 for the package entries and top image, 3 for the reservation entries,
     * and 4 for the background area or a cancel. On cancel, v is null.
     */
    public interface DecorationClickListener {

        void onDecorationClick(View v, int itemType);
    }

    /**
     * Shows dialog_decoration_guide full screen over a blurred snapshot of the activity. The
     * snapshot comes from the activity decor view's drawing cache and is shrunk and blurred by
     * blurBackground. It is set as the window background, and the cache is released before the
     * layout is set. Entry views only report their type and leave closing the dialog to the
     * listener.
     */
    public static Dialog showDecorationGuideDialog(final Activity activity, final DecorationClickListener listener) {
        if (activity.isFinishing()) {
            return null;
        }

        dismissCurrentDialog();

        currentDialog = new AlertDialog.Builder(activity).create();
        currentDialog.setOnDismissListener(CLEAR_ON_DISMISS);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(currentDialog);
        }
        // Registered after show, so it covers later cancels such as the back key. Because outside
        // touches are off here, a back press reports type 4 with a null view.
        currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDecorationClick(null, 4);
                }
            }
        });
        //获取弹出的activity的采样图
        View decorView = activity.getWindow().getDecorView();
        // Enabling and building the cache yields a bitmap of the activity's own window, beneath
        // the dialog.
        decorView.setDrawingCacheEnabled(true);// 启用视图缓存。
        decorView.buildDrawingCache(true);//创建DecorView的缓存
        // The bitmap belongs to the view's cache, so it is blurred before destroyDrawingCache
        // below releases it.
        Bitmap bitmap = decorView.getDrawingCache();// 获取一个缓存的对象
        Window window = currentDialog.getWindow();

        // 设置Dialog从底部弹出
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with MATCH_PARENT in both directions makes the dialog window cover the
        // whole screen.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        //此段代码是设置全屏弹出
        View v = window.getDecorView();
        // Removing the decor view's default padding lets the blurred background reach the window
        // edges.
        v.setPadding(0, 0, 0, 0);
        window.setAttributes(params);

        //使用模糊后的截图作为背景
        try {
            // If blurring or setting the background throws, the dialog is dismissed. The code
            // below still sets the layout and listeners, and the method still returns the dialog.
            Drawable drawable = blurBackground(bitmap, decorView);
            window.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
            currentDialog.dismiss();
        }
        // The cache is turned off and destroyed after use so the activity's decor view does not
        // keep the snapshot bitmap.
        decorView.setDrawingCacheEnabled(false);
        decorView.destroyDrawingCache();

        //自定义布局
        window.setContentView(R.layout.dialog_decoration_guide);
        TextView tvTxt1 = (TextView) window.findViewById(R.id.txt_decoration_package);
        TextView tvTxt2 = (TextView) window.findViewById(R.id.txt_decoration_custom);
        TextView tvTxt3 = (TextView) window.findViewById(R.id.txt_decoration_reservation);
        ImageView imgTop = (ImageView) window.findViewById(R.id.img_decoration_top);

        FloatButton tvBtn1 = (FloatButton) window.findViewById(R.id.txt_guide_package);
        FloatButton tvBtn2 = (FloatButton) window.findViewById(R.id.txt_guide_custom);
        FloatButton tvBtn3 = (FloatButton) window.findViewById(R.id.txt_guide_reservation);
        ConstraintLayout clGuide1 = (ConstraintLayout) window.findViewById(R.id.cl_decoration_view);

        // Only the background area both dismisses the dialog and reports type 4, passing the
        // clicked view. The entry handlers below leave the dialog open.
        clGuide1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                currentDialog.dismiss();
                if (listener != null) {
                    listener.onDecorationClick(v, 4);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The reservation button and text both report type 3.
        tvBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onDecorationClick(v, 3);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tvTxt3.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onDecorationClick(v, 3);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The top image, package button and package text all report type 2.
        imgTop.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onDecorationClick(v, 2);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onDecorationClick(v, 2);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tvTxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onDecorationClick(v, 2);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The custom button and text both report type 1.
        tvBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onDecorationClick(v, 1);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tvTxt2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onDecorationClick(v, 1);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return currentDialog;
    }

    /**
     * Shrinks the captured bitmap by scaleFactor before passing it to FastBlur.blur. For example, a
     * 1080x1920 view gives a 135x240 overlay.
     */
    private static Drawable blurBackground(Bitmap bitmap, View from) {

        Bitmap overlay = null;
        try {
            // Every dimension, translation and scale below is divided by this factor, so the
            // overlay has 1/64 of the source pixels before blurring.
            float scaleFactor = 8;

            // The int cast truncates, so a measured width of 1085 gives 135. A view under 8 pixels
            // wide or tall, or one not yet measured, gives 0, which makes createBitmap throw; the
            // catch then falls back to the full snapshot.
            int width = (int) (from.getMeasuredWidth() / scaleFactor);
            int height = (int) (from.getMeasuredHeight() / scaleFactor);

            overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            Paint paint = new Paint();
            // Bitmap filtering smooths the downscale instead of sampling single source pixels.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            // The translate is applied before the scale, so its offset is in overlay pixels and is
            // divided by the factor too. A decor view at left 0, top 0 gets no shift. The scale
            // then maps the full snapshot, drawn at 0,0, onto the small overlay.
            canvas.translate(-from.getLeft() / scaleFactor, -from.getTop() / scaleFactor);
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } catch (Exception e) {
            // If the overlay was created but drawing failed, the partly drawn overlay is kept.
            // Only a failed createBitmap switches to the original snapshot.
            e.printStackTrace();
            // 缩小图创建失败时直接使用原截图
            if (overlay == null) {
                overlay = bitmap;
            }
        }
        // The blur runs on the small overlay, and the result is wrapped with UIUtils resources as
        // a drawable for the window background.
        Bitmap bitmapBlur = FastBlur.blur(overlay, 10, true);
        return new BitmapDrawable(UIUtils.getResources(), bitmapBlur);
    }
}
