/*
 * Shows an image inside a coloured, rounded border by stacking two children in a FrameLayout: a
 * background View filled with the border colour, and an ImageView inset from every edge by the
 * border width. The constructor reads width, colour, radius, drawable and scale type from XML
 * attributes and then builds both children. Images come from a drawable or, through Universal
 * Image Loader, from a URL whose corners are rounded with the same radius. The last URL and
 * placeholder are kept so that changing the radius reloads the image with matching corners.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrinex.talvario.shared.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class BorderImageView extends FrameLayout {

    /**
     * The index is the scaleType attribute value: 0 gives FIT_XY, which is also the default, 1
     * gives CENTER and 2 gives CENTER_CROP. Only these three values can be looked up.
     */
    private static final ImageView.ScaleType[] sScaleTypeArray = {ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP};
    private ImageView mImageView;
    private View mBackgroundView;
    /**
     * Border width in pixels, used as the image view's margin on all four sides after truncation
     * to int.
     */
    private float mBorderWidth;
    @ColorInt
    private int mBorderColor;
    private float mRaduis;
    private Drawable mImageSource;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_XY;
    @DrawableRes
    private int mHolderId;
    /**
     * URL and placeholder from the last setImageWithUrl call, which setRaduis replays; mUrl stays
     * null until that call.
     */
    private String mUrl;

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BorderImageView);
        // Falls back to 10 pixels when the attribute is absent, so by default the image is inset
        // 10 pixels.
        mBorderWidth = ta.getDimensionPixelSize(R.styleable.BorderImageView_BorderImageView_borderWidth, 10);
        // The default colour 0 is fully transparent, so without this attribute the border strip
        // shows whatever is behind the view.
        mBorderColor = ta.getColor(R.styleable.BorderImageView_BorderImageView_borderColor, 0);
        mRaduis = ta.getDimension(R.styleable.BorderImageView_BorderImageView_radius, 0);
        mImageSource = ta.getDrawable(R.styleable.BorderImageView_BorderImageView_src);
        int anInt = ta.getInt(R.styleable.BorderImageView_BorderImageView_scaleType, 0);
        mScaleType = sScaleTypeArray[anInt];
        ta.recycle();
        mBackgroundView = new View(context);
        mImageView = new ImageView(context);
        // The background is added first so that the FrameLayout draws the image view above it.
        addView(mBackgroundView);
        addView(mImageView);
        initBackgroundView();
        initImageView();
    }

    /**
     * Builds a rounded rectangle filled with mBorderColor. Each of the eight radius slots, an x
     * and a y for each corner, gets mRaduis, so all four corners match.
     */
    private Drawable getBackgroundDrawable() {
        float[] outPadding = new float[]{mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis};
        RectF inset = new RectF(0, 0, 0, 0);
        float[] inRadii = new float[]{mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis};
        RoundRectShape roundRectShape = new RoundRectShape(outPadding, inset, inRadii);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(mBorderColor);
        return shapeDrawable;
    }

    private void initBackgroundView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mBackgroundView.setLayoutParams(params);
        mBackgroundView.setBackground(getBackgroundDrawable());
    }

    /**
     * The image fills the parent minus mBorderWidth on each side. For a 100-pixel view with a
     * 10-pixel border, the image area is 80 pixels across and the uncovered strip of background
     * forms the border.
     */
    private void initImageView() {
        if (mImageSource != null) {
            mImageView.setImageDrawable(mImageSource);
        }
        mImageView.setScaleType(mScaleType);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.setMargins((int) mBorderWidth, (int) mBorderWidth, (int) mBorderWidth, (int) mBorderWidth);
        mImageView.setLayoutParams(params);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Sets the drawable directly without going through the image loader, so its corners are not
     * rounded.
     */
    public void setImageSource(Drawable imageSource) {
        this.mImageSource = imageSource;
        mImageView.setImageDrawable(mImageSource);
    }

    /**
     * Only the margins change, because the background already fills the whole view. A width of 2.9
     * becomes a 2-pixel margin.
     */
    public void setBorderWidth(float borderWidth) {
        this.mBorderWidth = borderWidth;
        FrameLayout.LayoutParams params = (LayoutParams) mImageView.getLayoutParams();
        params.setMargins((int) mBorderWidth, (int) mBorderWidth, (int) mBorderWidth, (int) mBorderWidth);
        mImageView.setLayoutParams(params);
    }

    public void setRaduis(float mRaduis) {
        this.mRaduis = mRaduis;
        initBackgroundView();
        // Reloads the last URL so the image corners pick up the new radius. Nothing is reloaded if
        // no URL was ever set.
        if (mUrl != null) {
            setImageWithUrl(mUrl, mHolderId);
        }
    }

    public void setImageSourceRes(@DrawableRes int res) {
        setImageSource(ContextCompat.getDrawable(this.getContext(), res));
    }

    public void setImageWithUrl(String url, @DrawableRes int defaultHolder) {
        mUrl = url;
        mHolderId = defaultHolder;
        // placeholder for loading, empty uri and failure; disk cache only, rounded corners
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultHolder)
                .showImageForEmptyUri(defaultHolder)
                .showImageOnFail(defaultHolder)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(Math.round(mRaduis)))
                .build();
        // RGB_565 stores no alpha, and the corner radius is rounded to whole pixels, so 7.5
        // becomes 8. ImageLoader must already be initialised, as Universal Image Loader requires
        // before displayImage.
        ImageLoader.getInstance().displayImage(url, mImageView, options);
    }

    /**
     * Uses R.drawable.home_page_icon as the placeholder for loading, for an empty URL and for
     * failure.
     */
    public void setImageWithUrl(String url) {
        setImageWithUrl(url, R.drawable.home_page_icon);
    }

}
