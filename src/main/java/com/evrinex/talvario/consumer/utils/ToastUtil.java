/*
 * Shows short toasts. showCustomToast builds a new toast from a custom layout on each call, while
 * the bottom and center variants share one static Toast made from the application context. Those
 * variants post their work to a Handler on the main looper, so they can be called from any thread.
 * They reuse the shared toast by replacing its text, so a new message takes over that toast
 * instead of creating another. Empty text and resource id 0 are ignored.
 */
package com.evrinex.talvario.consumer.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;

public class ToastUtil {

    /**
     * Created on first use and bound to the main looper.
     */
    private static Handler handler = null;
    private static Toast toast = null;
    /**
     * Vertical offset in pixels from R.dimen.toast_y_offset, read once when the shared toast is
     * first created; 0 means fall back to 200.
     */
    private static int intY = 0;

    /**
     * 自定义布局的Toast
     *
     * @param context
     * @param text
     */
    public static void showCustomToast(Activity context, String text) {
        LayoutInflater inflater = context.getLayoutInflater();
        // The Activity supplies the inflater; the layout is inflated with no parent container.
        View layout = inflater.inflate(R.layout.custome_toast_layout, null);
        TextView tvToast = (TextView) layout.findViewById(R.id.tvForToast);
        tvToast.setText(text);
        // Kept apart from the shared toast, so it neither replaces the other methods' messages nor
        // is replaced by them.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 在界面偏下的位置显示文案
     *
     * @param msg
     */
    public static void showBottomtoast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    // Built from the application context rather than an Activity because it stays
                    // in a static field.
                    toast = Toast.makeText(ConsumerApplication.getInstance(), msg, Toast.LENGTH_SHORT);
                    intY = ConsumerApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
                } else {
                    toast.setText(msg);
                }
                // Gravity is set on every show because the shared toast may have been centered
                // last; an offset of 0 falls back to 200 px.
                toast.setGravity(Gravity.BOTTOM, 0, intY == 0 ? 200 : intY);
                toast.show();
            }
        });
    }

    /**
     * 在界面偏下的位置显示文案
     *
     * @param resId
     */
    public static void showBottomtoast(final int resId) {
        // Android resource ids are never 0, so 0 is treated as no message.
        if (0 == resId) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(ConsumerApplication.getInstance(), resId, Toast.LENGTH_SHORT);
                    intY = ConsumerApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
                } else {
                    toast.setText(resId);
                }
                toast.setGravity(Gravity.BOTTOM, 0, intY == 0 ? 200 : intY);
                toast.show();
            }
        });
    }

    /**
     * 在界面中间位置显示文案
     *
     * @param resId
     */
    public static void showCentertoast(final int resId) {
        if (0 == resId) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(ConsumerApplication.getInstance(), resId, Toast.LENGTH_SHORT);
                    // Read here too, so a center toast created first still sets the offset that
                    // later bottom toasts use.
                    intY = ConsumerApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
                } else {
                    toast.setText(resId);
                }
                // Centered with no offset; intY is not used here.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * 在界面中间位置显示文案
     *
     * @param msg
     */
    public static void showCentertoast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(ConsumerApplication.getInstance(), msg, Toast.LENGTH_SHORT);
                    intY = ConsumerApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
                } else {
                    toast.setText(msg);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        });
    }
}
