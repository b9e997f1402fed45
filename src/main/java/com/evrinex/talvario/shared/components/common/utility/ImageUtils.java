/*
 * Loads pictures from URLs into ImageViews. Every public loader, whichever argument order it
 * takes, goes through display with one of four shape keys: plain, circle, 20 px corners or 10 px
 * corners. display starts the shared ImageLoader on first use and builds the option sets once,
 * then hands the URL to the loader. The bitmap helpers at the end convert bitmaps for sharing and
 * do not use the loader.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;

/**
 * Pictures from URLs into ImageViews through Universal Image Loader, in the shapes the screens
 * use. Every loader takes the URL and the view in either order. While loading, and for an empty or
 * failed URL, the view shows a light grey placeholder.
 */
public final class ImageUtils {
    /**
     * Edge length in pixels of the square thumbnail made by createBitmapThumbnail.
     */
    private static final int THUMBNAIL_SIZE = 150;

    private ImageUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Does nothing once the global ImageLoader is inited, so every display call may call it. The
     * application context is used, so the singleton does not hold on to an activity.
     */
    public static void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options(null)).build());
        }
    }

    /**
     * Each set caches in memory and on disk and uses a grey drawable while loading, for an empty
     * URL and on failure. A null displayer keeps the library's default display, with no reshaping.
     */
    private static DisplayImageOptions options(com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(Color.LTGRAY))
                .showImageForEmptyUri(new ColorDrawable(Color.LTGRAY))
                .showImageOnFail(new ColorDrawable(Color.LTGRAY))
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (displayer != null) {
            builder.displayer(displayer);
        }
        return builder.build();
    }

    /**
     * These are built together on the first display call. PLAIN being null is the sign that none
     * of them exist yet.
     */
    private static DisplayImageOptions PLAIN;
    private static DisplayImageOptions AVATAR;
    private static DisplayImageOptions CIRCLE;
    private static DisplayImageOptions FILLET;
    private static DisplayImageOptions TEN;

    /**
     * Returns quietly for a null view. The shape string picks the options, and any key not listed
     * falls back to PLAIN.
     */
    private static void display(String url, ImageView imageView, String shape) {
        if (imageView == null) {
            return;
        }
        initImageLoader(imageView.getContext());
        if (PLAIN == null) {
            PLAIN = options(null);
            AVATAR = options(new CircleBitmapDisplayer());
            // CIRCLE is the same options object as AVATAR, so "CIRCLE" and "AVATAR" draw the same
            // way.
            CIRCLE = AVATAR;
            // The number is the corner radius in pixels, so the rounding looks smaller on denser
            // screens.
            FILLET = options(new RoundedBitmapDisplayer(20));
            TEN = options(new RoundedBitmapDisplayer(10));
        }
        DisplayImageOptions options;
        switch (shape) {
            case "AVATAR": options = AVATAR; break;
            case "CIRCLE": options = CIRCLE; break;
            case "FILLET": options = FILLET; break;
            case "TEN": options = TEN; break;
            default: options = PLAIN; break;
        }
        // An empty URL becomes null, so the loader shows the empty-URI placeholder instead of
        // trying to fetch "".
        ImageLoader.getInstance().displayImage(StringUtils.isEmpty(url) ? null : url, imageView, options);
    }

    /**
     * Round avatar of a member.
     */
    public static void displayAvatarImage(String url, ImageView imageView) {
        // A circular crop, through the AVATAR option set.
        display(url, imageView, "AVATAR");
    }

    public static void displayAvatarImage(ImageView imageView, String url) {
        display(url, imageView, "AVATAR");
    }

    /**
     * Round avatar in the six-products pages.
     */
    public static void displaySixImage(String url, ImageView imageView) {
        // Draws exactly like displayAvatarImage.
        display(url, imageView, "AVATAR");
    }

    public static void displaySixImage(ImageView imageView, String url) {
        display(url, imageView, "AVATAR");
    }

    /**
     * Round picture.
     */
    public static void loadCircleIcon(String url, ImageView imageView) {
        display(url, imageView, "CIRCLE");
    }

    public static void loadCircleIcon(ImageView imageView, String url) {
        display(url, imageView, "CIRCLE");
    }

    /**
     * Picture with rounded corners on the home page.
     */
    public static void loadHomeFilletTwoImage(String url, ImageView imageView) {
        // Uses 20 px corners, the same as loadMaterialSpuareImageIcon.
        display(url, imageView, "FILLET");
    }

    public static void loadHomeFilletTwoImage(ImageView imageView, String url) {
        display(url, imageView, "FILLET");
    }

    /**
     * Picture with rounded corners under a home banner.
     */
    public static void loadHomeFilletTwoImageButtom(String url, ImageView imageView) {
        display(url, imageView, "FILLET");
    }

    public static void loadHomeFilletTwoImageButtom(ImageView imageView, String url) {
        display(url, imageView, "FILLET");
    }

    /**
     * Plain picture.
     */
    public static void loadImage(String url, ImageView imageView) {
        // No displayer is set, so the view's own scale type decides the framing.
        display(url, imageView, "PLAIN");
    }

    public static void loadImage(ImageView imageView, String url) {
        display(url, imageView, "PLAIN");
    }

    /**
     * Plain picture; the ImageView's scale type crops it.
     */
    public static void loadImageCenterCroup(String url, ImageView imageView) {
        // Differs from loadImage only by name; the cropping comes from the view's scale type.
        display(url, imageView, "PLAIN");
    }

    public static void loadImageCenterCroup(ImageView imageView, String url) {
        display(url, imageView, "PLAIN");
    }

    /**
     * Plain picture.
     */
    public static void loadImageIcon(String url, ImageView imageView) {
        display(url, imageView, "PLAIN");
    }

    public static void loadImageIcon(ImageView imageView, String url) {
        display(url, imageView, "PLAIN");
    }

    /**
     * Round picture.
     */
    public static void loadImageRound(String url, ImageView imageView) {
        // Also circular; AVATAR and CIRCLE share one options object.
        display(url, imageView, "AVATAR");
    }

    public static void loadImageRound(ImageView imageView, String url) {
        display(url, imageView, "AVATAR");
    }

    /**
     * Square goods picture with rounded corners.
     */
    public static void loadMaterialSpuareImageIcon(String url, ImageView imageView) {
        display(url, imageView, "FILLET");
    }

    public static void loadMaterialSpuareImageIcon(ImageView imageView, String url) {
        display(url, imageView, "FILLET");
    }

    /**
     * Square picture.
     */
    public static void loadSquareImage(String url, ImageView imageView) {
        display(url, imageView, "PLAIN");
    }

    public static void loadSquareImage(ImageView imageView, String url) {
        display(url, imageView, "PLAIN");
    }

    /**
     * Picture with 10 px corners.
     */
    public static void loadTenCircleIcon(String url, ImageView imageView) {
        // Uses 10 px corners, half the FILLET radius.
        display(url, imageView, "TEN");
    }

    public static void loadTenCircleIcon(ImageView imageView, String url) {
        display(url, imageView, "TEN");
    }

    /**
     * Round avatar of a member.
     */
    public static void loadUserAvatar(String url, ImageView imageView) {
        display(url, imageView, "AVATAR");
    }

    public static void loadUserAvatar(ImageView imageView, String url) {
        display(url, imageView, "AVATAR");
    }

    /**
     * Plain picture.
     */
    public static void newloadImageIcon(String url, ImageView imageView) {
        display(url, imageView, "PLAIN");
    }

    public static void newloadImageIcon(ImageView imageView, String url) {
        display(url, imageView, "PLAIN");
    }

    /**
     * The whole picture, for views that shape it themselves (the list rows' polygon avatars) and
     * for the image captchas.
     */
    public static void loadUserAvatar1(String url, ImageView imageView) {
        // Uses the PLAIN options, so the custom view receives the bitmap unshaped.
        display(url, imageView, "PLAIN");
    }

    public static void loadUserAvatar1(ImageView imageView, String url) {
        display(url, imageView, "PLAIN");
    }

    /**
     * The bitmap as PNG bytes; recycles it afterwards when needRecycle.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        // The array grows as the compressed bytes are written.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling has to wait until after compress, because compress reads the pixels.
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    /**
     * A 150 x 150 thumbnail of the bitmap (share previews).
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        // Scales and centre-crops to 150 x 150, so a 600 x 300 bitmap keeps its middle 300 x 300
        // square and is shrunk to 150 x 150.
        return ThumbnailUtils.extractThumbnail(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
    }
}
