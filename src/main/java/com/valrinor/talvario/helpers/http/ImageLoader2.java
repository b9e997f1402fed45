/*
 * Wraps Glide to load images from a URL, mostly into an ImageView bound to the view's context,
 * with an optional crossfade, placeholder, transform or rounded corners. loadBitmap and
 * loadBackground send the result to a callback target instead of into the view. captureView
 * snapshots a view's drawing cache into a bitmap. The class holds no state, so each call is
 * independent.
 */
package com.valrinor.talvario.helpers.http;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.widget.ImageView;

import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader2 {

    public static void load(ImageView imageView, String url) {
        // Passes crop as false, which gives a plain load with no transition.
        loadCropped(imageView, url, false);
    }

    public static void loadCropped(ImageView imageView, String url, boolean crop) {
        // A true crop only adds a crossfade transition; no crop transform is applied in either
        // branch.
        if (crop) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
        }
    }

    public static void loadBitmap(final ImageCallback callback, String url) {
        // The request is bound to the application, not to a view, so it is not cancelled when an
        // activity or fragment stops.
        Glide.with(ValriNorApplication.getInstance())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        // The callback may be null; the load still runs and the result is then
                        // dropped.
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onSuccess(resource);
                        }
                    }
                });
    }

    public static void loadWithPlaceholder(ImageView imageView, String url, int placeholderRes) {
        // The placeholder drawable shows in the view while the request is in flight.
        RequestOptions options = new RequestOptions().placeholder(placeholderRes);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }


    /**
     * trasform must be an BitmapTransformation instance; any other object throws ClassCastException before the load
     * starts.
     */
    public static void loadWithTransform(ImageView imageView, String url, Object trasform) {
        RequestOptions options = new RequestOptions().transform((BitmapTransformation) trasform);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadWithDefault(ImageView imageView, String url, int defaultRes) {
        // placeholderOf builds the same single-placeholder options as loadWithPlaceholder in one
        // static call.
        RequestOptions options = RequestOptions.placeholderOf(defaultRes);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadRounded(ImageView imageView, String url) {
        RequestOptions origin = new RequestOptions();
        // getDimensionPixelSize turns the dimension into whole pixels for this view's resources,
        // and RoundedCorners uses that value as the radius.
        int cornerRadius = imageView.getResources().getDimensionPixelSize(R.dimen.corner_radius);
        RequestOptions options = origin.transform(new RoundedCorners(cornerRadius));
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadBackground(final ImageView imageView, String url, int defaultRes) {
        // A null or empty URL skips Glide entirely and sets the defaultRes drawable as the
        // background straight away.
        if (url != null && !url.isEmpty()) {
            RequestOptions options = RequestOptions.placeholderOf(defaultRes);
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            // Uses the nullable drawable Glide passes on failure as the
                            // background; a null clears any existing background.
                            imageView.setBackground(placeholder);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                            // The image becomes the view's background, not its source, so it is
                            // drawn to the view's bounds and scaleType does not apply.
                            imageView.setBackground(resource);
                        }
                    });
        } else {
            Drawable drawable = AppCompatResources.getDrawable(imageView.getContext(), defaultRes);
            imageView.setBackground(drawable);
        }

    }

    public static Bitmap captureView(ImageView imageView) {
        // The cache must be enabled before buildDrawingCache; the finally block disables it again
        // on every path, including the early null return.
        imageView.setDrawingCacheEnabled(true);

        try {
            imageView.buildDrawingCache(true);
            // The cache is null when it cannot be built, for example when the view has zero width
            // or height.
            if (imageView.getDrawingCache() == null)
                return null;

            // The bitmap is made from the cache while it is still enabled; the finally block
            // disables the cache only after this value is computed.
            return Bitmap.createBitmap(imageView.getDrawingCache());
        } finally {
            imageView.setDrawingCacheEnabled(false);
        }
    }

    /**
     * Receives loadBitmap's outcome: onSuccess with the decoded bitmap, or onFailure when the load
     * fails.
     */
    public interface ImageCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }
}
