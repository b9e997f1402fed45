/*
 * Static helpers for the app's screens: painting and decoding bitmaps, formatting a timestamp,
 * press feedback, toasts and no-connection notices, tearing down view trees, saving images to
 * shared storage and loading profile pictures. The three touch-feedback attachers share
 * darkenColor and brightenColor. These scale the HSV value by 0.8 on press and by 1/0.8 on
 * release, so a paired press and release lands back near the starting color. Error paths go
 * through handleException, which logs and then shows a toast via showToastFromResource and
 * showToast. saveBitmapToGallery records its target in the static lastSavedPath before writing,
 * and its media-scan broadcast reads that field afterwards.
 */
package com.evrinex.valrinor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listeners.ResultListener;
import com.evrinex.valrinor.controls.IconAndTextViewExtended;
import com.growingio.android.sdk.agent.VdsAgent;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

/**
 * Various UI related Utility method
 * 
 */
@NBSInstrumented
public class UiUtils {

    /**
     * Paint Helper method
     *
     * @return
     */
    public static Paint createPaint() {
        // Filtering, anti-aliasing and dithering together give smoother edges and gradients when
        // bitmaps drawn with this paint are scaled.
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    /**
     * Assets loading helper
     *
     * @param context
     * @param name
     * @return
     * @throws java.io.IOException
     */
    public static Bitmap loadAssetBitmap(Context context, String name) throws IOException {
        AssetManager assets = context.getResources().getAssets();
        InputStream in = assets.open(name);
        try {
            // The finally block closes the asset stream whether decoding returns or throws, so a
            // failed decode does not leave the asset open.
            return NBSBitmapFactoryInstrumentation.decodeStream(new BufferedInputStream(in));
        } finally {
            in.close();
        }
    }

    /**
     * Log exception helper
     *
     * @param context
     * @param e
     */
    public static void logException(Context context, Exception e) {
        // Only prints the stack trace; the context argument is not read here.
        e.printStackTrace();
    }

    /**
     * An exception the user's action ran into: logged, and the user told that it did not work.
     */
    public static void handleException(Context context, Exception e) {
        logException(context, e);
        // A null context is only logged, because showing the toast needs a context to inflate its
        // layout and to resolve the message string.
        if (context != null) {
            showToastFromResource(R.string.error_loading_page, context, false);
        }
    }

    /**
     * Rounded Bitmap Helper method
     *
     * @param pixels
     * @param color
     * @param context
     */
    public static Bitmap createRoundedBitmap(int pixels, int color, Context context, int width, int height) {

        // ARGB_8888 keeps an alpha channel, so the area outside the rounded corners can stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        float roundPx = (float) pixels;

        paint.setAntiAlias(true);
        // Clears every pixel to fully transparent before the shape is drawn on top.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // pixels is the corner radius on both axes; for example width 100, height 50 and pixels 10
        // give a 100x50 block of the color with quarter-circle corners of radius 10 and
        // transparent pixels outside them.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        return output;
    }

    /**
     * Timestamp string helper
     *
     * @return
     */
    public static String getCurrentTimestamp() {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers; it formats the current time in the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return df.format(System.currentTimeMillis());
    }

    /**
     * Icon touch feedback attach helper
     *
     * @param iconView
     */
    public static void attachIconTouchFeedback(final IconAndTextViewExtended iconView) {
        iconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getActionMasked strips the pointer index, so a second finger's down or up
                // matches the POINTER cases. Down-type events darken both texts by 0.8 and up-type
                // events brighten them by 1/0.8; a label at value 1.0 goes to 0.8 on press and
                // back to 1.0 on release.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_HOVER_ENTER:
                        // The current color is read on each event, so two down events in a row
                        // (for example a second finger) darken twice, to 0.64 of the start value,
                        // and take two up-type events to return.
                        iconView.text1.setTextColor(darkenColor(iconView.text1.getCurrentTextColor(), 0.8f));
                        iconView.text2.setTextColor(darkenColor(iconView.text2.getCurrentTextColor(), 0.8f));
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_HOVER_EXIT:
                    case MotionEvent.ACTION_OUTSIDE:
                        iconView.text1.setTextColor(brightenColor(iconView.text1.getCurrentTextColor(), 0.8f));
                        iconView.text2.setTextColor(brightenColor(iconView.text2.getCurrentTextColor(), 0.8f));
                        v.invalidate();
                }
                // Returning false leaves the event unconsumed, so the view's own click and
                // pressed-state handling still runs after the color change.
                return false;
            }
        });
    }

    /**
     * Text touch feedback attach helper method
     *
     * @param textView
     * @param i
     */
    public static void attachTextTouchFeedback(final TextView textView, float i) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same press and release handling as attachIconTouchFeedback, applied to a single
                // TextView with the fixed factor 0.8 in both directions.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_HOVER_ENTER:
                        textView.setTextColor(darkenColor(textView.getCurrentTextColor(), 0.8f));
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_HOVER_EXIT:
                    case MotionEvent.ACTION_OUTSIDE:
                        textView.setTextColor(brightenColor(textView.getCurrentTextColor(), 0.8f));
                        v.invalidate();
                }
                return false;
            }
        });
    }

    /**
     * Helper methods to handle color brighten and darken
     *
     * @param baseColor
     * @param factor
     * @return
     */
    private static int darkenColor(int baseColor, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        // The HSV value runs from 0 to 1, so a factor below 1 darkens while hue and saturation
        // stay put; a value of 0.5 with factor 0.8 becomes 0.4.
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }

    /**
     * Reverses darkenColor by dividing the value by the same factor: 0.4 divided by 0.8 gives 0.5
     * again.
     */
    private static int brightenColor(int baseColor, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        hsv[2] *= (1 / factor);
        return Color.HSVToColor(hsv);
    }

    /**
     * Helper method to handle touch feedback for views
     *
     * @param view
     */
    public static void attachViewTouchFeedback(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_HOVER_ENTER:
                        // Only a plain color background can be read back and rescaled; views with
                        // an image, a gradient or no background get no feedback.
                        if (v.getBackground() instanceof ColorDrawable) {
                            v.setBackgroundColor(darkenColor(((ColorDrawable) v.getBackground()).getColor(), 0.8f));
                            v.invalidate();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_HOVER_EXIT:
                    case MotionEvent.ACTION_OUTSIDE:
                        if (v.getBackground() instanceof ColorDrawable) {
                            v.setBackgroundColor(brightenColor(((ColorDrawable) v.getBackground()).getColor(), 0.8f));
                            v.invalidate();
                        }
                }
                return false;
            }
        });
    }

    /**
     * A simple helper class that devotes itself to clear Activity views and
     * clear unbindDrawables
     *
     */
    public static class ViewCleaner {

        /**
         * Finds the view with the given id, clears listeners and drawable callbacks on it and on
         * everything below it, detaches all children, then requests garbage collection. Any
         * Throwable is swallowed, so a failure partway leaves the tree partly cleared and the
         * caller is not told.
         */
        public static void clearActivityViews(final Activity activity, final int id) {

            try {
                final View parentView = activity.findViewById(id);

                if (parentView != null) {
                    clearViewListeners(parentView);

                    if (parentView instanceof ViewGroup) {
                        clearViewGroup((ViewGroup) parentView);
                    }
                }

                System.gc();
            } catch (Throwable e) {

            }
        }

        private static void clearViewGroup(final ViewGroup parentView) {

            parentView.getChildCount();

            // Each child is cleared, recursing depth-first, before removeAllViews runs, so the
            // getChildAt indexes stay valid for the whole loop.
            for (int i = 0; i < parentView.getChildCount(); i++) {
                final View childView = parentView.getChildAt(i);

                clearViewListeners(childView);

                if (childView instanceof ViewGroup) {
                    clearViewGroup((ViewGroup) childView);
                }
            }

            try {
                // Nested groups empty themselves before their parent does, so children are
                // detached from the leaves upward.
                parentView.removeAllViews();
            } catch (Throwable e) {
                // Do nothing
            }

        }

        /**
         * Each setter runs in its own try, so one that throws does not stop the remaining resets.
         */
        private static void clearViewListeners(final View view) {

            try {
                view.setOnClickListener(null);
            } catch (Throwable e) {
                // Do nothing
            }

            try {
                view.setOnCreateContextMenuListener(null);
            } catch (Throwable e) {
                // Do nothing
            }

            try {
                view.setOnFocusChangeListener(null);
            } catch (Throwable e) {
                // Do nothing
            }

            try {
                view.setOnKeyListener(null);
            } catch (Throwable e) {
                // Do nothing
            }

            try {
                view.setOnLongClickListener(null);
            } catch (Throwable e) {
                // Do nothing
            }

            try {
                view.setOnClickListener(null);
            } catch (Throwable e) {
                // Do nothing
            }

            final Drawable background = view.getBackground();

            if (background != null) {
                // A null callback unhooks the drawable from this view, so a drawable still
                // referenced elsewhere no longer reaches the view through its callback.
                background.setCallback(null);
            }

            if (view instanceof ImageView) {
                final ImageView imageView = ((ImageView) view);

                final Drawable drawable = imageView.getDrawable();

                if (drawable != null) {
                    drawable.setCallback(null);
                }

                // The image and the background are both dropped from the ImageView only after the
                // image's callback has been unhooked.
                imageView.setImageDrawable(null);
                imageView.setBackgroundDrawable(null);
            }

            // The WebView is destroyed here, so it cannot be reused after cleanup.
            if (view instanceof WebView) {
                ((WebView) view).destroyDrawingCache();
                ((WebView) view).destroy();
            }
        }

    }

    /**
     * Toast notification helper
     *
     * @param message
     * @param context
     * @param onDismissListener thread started right after the toast is shown, may be null
     * @param withIcon
     */
    public static void showToast(String message, Context context, Thread onDismissListener, boolean withIcon) {
        LayoutInflater customToastInflater = LayoutInflater.from(context);
        // The custom layout is inflated without a parent and becomes the toast's whole view.
        View customToastLayout = customToastInflater.inflate(R.layout.toast_custom_layout, null);

        TextView toastText = (TextView) customToastLayout.findViewById(R.id.toast_text);
        toastText.setText(message);

        if (!withIcon) {
            // Setting all four compound drawables to 0 removes any icon the layout puts beside the
            // text.
            toastText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        Toast toast = new Toast(context);
        // CENTER_HORIZONTAL with zero offsets centers the toast across the screen and leaves its
        // vertical position to the default.
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(customToastLayout);
        toast.show();
        // After the platform show, the toast is also passed to VdsAgent.showToast, but only when
        // VdsAgent.isRightClass accepts Toast.show with a void signature.
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
        if (onDismissListener != null) {
            onDismissListener.start();
        }
    }

    public static void showToastFromResource(int message, Context context, boolean withIcon) {
        // Resolves the string resource with the given context and shows it with no follow-up
        // thread.
        showToast(context.getString(message), context, null, withIcon);
    }

    public static void showNoConnection(Context context) {
        // Dismisses any progress dialog of the shared ServerApi instance first, so the dialog does
        // not stay up over the no-connection notice.
        ServerApi.getInstance().dismissProgressDialog();
        ActivityUtils.showLongToast(context, R.string.noconn);
    }

    /**
     * Notify user about no connection and finish the activity
     *
     * @param activity
     */
    public static void showNoConnectionAndFinish(final Activity activity) {

        ActivityUtils.showLongToast(activity, R.string.noconn);

        // The activity is finished from a background thread after 3500 ms, about the span of a
        // long toast, so the notice can be read before the screen closes. If the sleep is
        // interrupted, the exception is printed and the activity is not finished.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3500);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Full path of the most recent save attempt. It is set before the file is opened, so it names
     * the target even when the write then fails.
     */
    public static String lastSavedPath = null;

    /**
     * Save bitmap to gallery helper
     *
     * @param bitmap
     * @param name
     * @param extension
     * @param format
     * @param quality
     * @param context
     */
    public static void saveBitmapToGallery(Bitmap bitmap, String name, String extension, Bitmap.CompressFormat format, int quality, Context context) {
        FileOutputStream fos = null;
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            // mkdir creates only one level, so Pictures is created before its Valrinor
            // subfolder. For example, name "room" with extension "jpg" gives <external
            // storage>/Pictures/Valrinor/room.jpg.
            String sdCardPath = sdCard + File.separator + "Pictures";
            File sdCardFolder = new File(sdCardPath);
            if (!sdCardFolder.exists())
                sdCardFolder.mkdir();

            String SubPath = sdCardPath + File.separator + "Valrinor";
            File SubFolder = new File(SubPath);
            if (!SubFolder.exists())
                SubFolder.mkdir();

            lastSavedPath = SubPath + File.separator + name + "." + extension;
            fos = new FileOutputStream(lastSavedPath);
            // quality goes straight to Bitmap.compress, which reads it as 0 to 100 and ignores it
            // for lossless formats such as PNG.
            bitmap.compress(format, quality, fos);
        } catch (Exception e) {
            handleException(context, e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    // The media scanner is asked to index the file only when the stream was opened
                    // and then closed without error. A failure before opening skips the broadcast,
                    // and a failed close goes to handleException instead.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + lastSavedPath)));
                }
            } catch (Exception e) {
                handleException(context, e);
            }
        }
    }

    /**
     * type picks the size and placeholder. 0 uses the bottom-bar thumbnail dimension with the
     * comment profile image, and 1 uses the profile page width with the profile image. Any other
     * type leaves size at 0 and sets no placeholder. The same size is passed as both width and
     * height.
     */
    public static void loadProfileImage(Activity activity, String imageUrl, ImageView target, int type, ResultListener listener) {
        int size = 0;

        ImageLoader2 imageLoader = new ImageLoader2(activity, null, false);
        imageLoader.diskCacheEnabled = false;
        imageLoader.memoryCacheEnabled = false;
        imageLoader.mode = 0;
        imageLoader.circleCrop = true;
        imageLoader.animate = true;
        imageLoader.listener = listener;

        if (type == 0) {
            size = (int) activity.getResources().getDimension(R.dimen.fullscreen_bottombar_more_user_thumb_dim);
            imageLoader.placeholderResId = R.drawable.comment_profile_image;
        } else if (type == 1) {
            size = (int) activity.getResources().getDimension(R.dimen.profile_page_pic_width);
            imageLoader.placeholderResId = R.drawable.pro_image;
        }

        imageLoader.load(imageUrl, target, size, size, true);
    }

    public static int getActionBarHeight(Activity activity) {
        // Calculate ActionBar height once and cache it
        if (AppCache.actionBarHeight == 0) {
            TypedValue tv = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                // complexToDimensionPixelSize converts the theme's dimension, such as a dp value,
                // to whole pixels for the current display metrics.
                AppCache.actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
            }
        }

        return AppCache.actionBarHeight;
    }

    public static Bitmap loadInternalBitmap(String name) {
        Bitmap bitmap = null;
        try {
            // openFileInput reads from the app's private files directory; a missing file is
            // printed and null is returned.
            bitmap = decodeAndClose(ValriNorApplication.getInstanceDeprecated().openFileInput(name));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /** Decodes the stream and closes it; a failed close is only logged. */
    public static Bitmap decodeAndClose(InputStream in) {
        try {
            return NBSBitmapFactoryInstrumentation.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * NewApi is suppressed because View.setBackground is only available from API level 16.
     */
    @SuppressLint("NewApi")
	public static void setViewBackgroundBitmap(Resources res, Bitmap bm, View v) {
        Drawable out;
        // Passing Resources lets the drawable take the screen density into account when it sizes
        // the bitmap.
        out = new BitmapDrawable(res, bm);
        v.setBackground(out);
    }
}
