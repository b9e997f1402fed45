/*
 * Shows a placeholder that fills its area: an icon, a message, an optional sub-message and
 * sub-image, and an optional button, plus a loading spinner that swaps places with that content.
 * The two-argument constructor can read the starting content from XML attributes, and it fills the
 * fields before initView binds the inflated child views and applies them. After that, callers use
 * one of the show variants, and these all lead into show or showEx. Those two store the new values
 * in the fields, update the child views, end any loading state and make the view visible. hide,
 * showLoading and hideLoading only switch visibility.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

public class EmptyView extends FrameLayout {

    public int getButtonVisibility() {
        return mButtonVisibility;
    }

    /**
     * Like the other setters here, this only stores the field and updates no child view, so the
     * value takes effect only through initView or is overwritten by the next show call.
     */
    public void setButtonVisibility(int mButtonVisibility) {
        this.mButtonVisibility = mButtonVisibility;
    }

    /**
     * Holds ev_show_button as an int: initView hides the button for 0 and shows it with
     * mButtonTitle for any other value; show calls do not update it.
     */
    private int mButtonVisibility;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    private String mMessage;

    public String getSubMessage() {
        return mSubMessage;
    }

    public void setSubMessage(String mSubMessage) {
        this.mSubMessage = mSubMessage;
    }

    private String mSubMessage;

    public String getButtonTitle() {
        return mButtonTitle;
    }

    public void setButtonTitle(String mButtonTitle) {
        this.mButtonTitle = mButtonTitle;
    }

    private String mButtonTitle;

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable mDrawable) {
        this.mDrawable = mDrawable;
    }

    private Drawable mDrawable;

    /**
     * Set only by show and showEx when they get a non-zero sub-image id, and kept when later calls
     * pass 0.
     */
    private Drawable mSubDrawable;

    private LinearLayout mEmptyViewContainer;
    private ImageView mIconView;
    private TextView mMessageView;
    private TextView mSubMessageView;
    private Button mRefreshButton;
    private ImageView mSubImageView;
    /**
     * Starts GONE; showLoading and hideLoading swap it with mEmptyViewContainer.
     */
    private ProgressBar mProgressBar;

    /**
     * Leaves every field at its default, so initView shows no icon, an empty message, no
     * sub-message and no button.
     */
    public EmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * The attributes are read before initView so that initView can apply them. A missing string or
     * drawable comes back null, and a missing ev_show_button gives 0, which hides the button. The
     * TypedArray is recycled straight after reading.
     */
    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .EmptyView);
        mButtonVisibility = typedArray.getInt(R.styleable.EmptyView_ev_show_button, 0);
        mDrawable = typedArray.getDrawable(R.styleable.EmptyView_ev_icon);
        mMessage = typedArray.getString(R.styleable.EmptyView_ev_message);
        mSubMessage = typedArray.getString(R.styleable.EmptyView_ev_sub_message);
        mButtonTitle = typedArray.getString(R.styleable.EmptyView_ev_button_text);
        typedArray.recycle();
        initView(context);
    }

    /**
     * With attachToRoot true, inflate adds the layout under this view and returns this view, so
     * each findViewById below searches the newly added children; the casts must match the layout's
     * view types.
     */
    void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.custom_empty_view,
                this, true);

        mEmptyViewContainer = (LinearLayout) inflate.findViewById(R.id
                .view_empty_error_layout);
        mIconView = (ImageView) inflate.findViewById(R.id.img_layout);
        mMessageView = (TextView) inflate.findViewById(R.id.text_layout);
        mRefreshButton = (Button) inflate.findViewById(R.id.button_layout);
        mSubMessageView = (TextView) inflate.findViewById(R.id.text_sub_layout);
        mSubImageView = (ImageView) inflate.findViewById(R.id.img_sub_layout);
        mProgressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        mProgressBar.setVisibility(GONE);

        // Example: ev_show_button of 1 shows the button with ev_button_text, while 0 or an absent
        // attribute hides it.
        if (mButtonVisibility == 0) {
            mRefreshButton.setVisibility(GONE);
        } else {
            mRefreshButton.setVisibility(VISIBLE);
            mRefreshButton.setText(mButtonTitle);
        }

        mMessageView.setText(mMessage);
        setSubMessageView(mSubMessage);
        mIconView.setImageDrawable(mDrawable);
        if (mSubDrawable != null) {
            mSubImageView.setImageDrawable(mSubDrawable);
            mSubImageView.setVisibility(VISIBLE);
        }
        // The white background is applied only here; showAddressEmptyView replaces it with
        // transparent and no later call restores it.
        setBackgroundColor(ContextCompat.getColor(context, R.color.c_ffffff));
    }

    /**
     * Size 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw pixels. When a
     * sub-message is present, the main message is enlarged to text_size_16. Empty input hides the
     * sub-message view.
     */
    void setSubMessageView(String subMessage) {
        if (!StringUtils.isEmpty(subMessage)) {
            float fontSize = getResources().getDimension(R.dimen.text_size_16);
            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            mSubMessageView.setVisibility(VISIBLE);
            mSubMessageView.setText(subMessage);
        } else {
            mSubMessageView.setVisibility(GONE);
        }
    }

    /**
     * Same steps as the String overload, but the TextView keeps any spans, such as the image span
     * built in showEmptyRecommendView.
     */
    void setSubMessageView(SpannableString subMessage) {
        if (!StringUtils.isEmpty(subMessage)) {
            float fontSize = getResources().getDimension(R.dimen.text_size_16);
            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            mSubMessageView.setVisibility(VISIBLE);
            mSubMessageView.setText(subMessage);
        } else {
            mSubMessageView.setVisibility(GONE);
        }
    }

    /**
     * hide empty view
     */
    public void hide() {
        // Changes only this view's own visibility; the stored content stays, and any show call
        // makes the view visible again.
        setVisibility(GONE);
    }

    /**
     * Order matters: the message size is reset to text_size_14 before setSubMessageView, which
     * raises it to text_size_16 when a sub-message is present, so a size from an earlier call does
     * not carry over. A subMessageDrawableId of 0 leaves the sub-image view as it was, and a null
     * listener leaves whatever listener an earlier call set on the button.
     */
    public EmptyView show(@DrawableRes int resId, String message, String subMessage, String
            buttonTitle, @DrawableRes int subMessageDrawableId, boolean
            showButton, OnClickListener listener) {

        // Ends any loading state first, so the content container is visible when the new content
        // appears.
        hideLoading();
        mDrawable = ContextCompat.getDrawable(getContext(), resId);
        if (subMessageDrawableId != 0)
            mSubDrawable = ContextCompat.getDrawable(getContext(), subMessageDrawableId);
        mMessage = message;
        mSubMessage = subMessage;
        mButtonTitle = buttonTitle;
        mIconView.setImageResource(resId);
        if (subMessageDrawableId != 0) {
            mSubImageView.setImageResource(subMessageDrawableId);
            mSubImageView.setVisibility(VISIBLE);
        }
        float fontSize = getResources().getDimension(R.dimen.text_size_14);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        mMessageView.setText(message);

        setSubMessageView(subMessage);

        if (showButton) {
            mRefreshButton.setVisibility(VISIBLE);
            mRefreshButton.setText(buttonTitle);
            if (listener != null)
                mRefreshButton.setOnClickListener(listener);
        } else
            mRefreshButton.setVisibility(GONE);
        setVisibility(VISIBLE);
        return this;
    }

    /**
     * extend version
     *
     * @param resId              image resource id
     * @param message            message
     * @param subMessage:        sub message
     * @param buttonTitle:button text
     * @param showButton:boolean
     * @param listener
     */
    public EmptyView showEx(@DrawableRes int resId, String message, SpannableString
            subMessage, String buttonTitle, @DrawableRes int subMessageDrawableId,
                            boolean showButton, OnClickListener listener) {

        // Same steps as show, except that the sub-message keeps its spans; subMessage must not be
        // null, because toString is called on it before any check.
        hideLoading();
        mDrawable = ContextCompat.getDrawable(getContext(), resId);
        if (subMessageDrawableId != 0)
            mSubDrawable = ContextCompat.getDrawable(getContext(), subMessageDrawableId);
        mMessage = message;
        mSubMessage = subMessage.toString();
        mButtonTitle = buttonTitle;
        mIconView.setImageResource(resId);
        if (subMessageDrawableId != 0) {
            mSubImageView.setImageResource(subMessageDrawableId);
            mSubImageView.setVisibility(VISIBLE);
        }
        float fontSize = getResources().getDimension(R.dimen.text_size_14);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        mMessageView.setText(message);

        setSubMessageView(subMessage);

        if (showButton) {
            mRefreshButton.setVisibility(VISIBLE);
            mRefreshButton.setText(buttonTitle);
            if (listener != null)
                mRefreshButton.setOnClickListener(listener);
        } else
            mRefreshButton.setVisibility(GONE);
        setVisibility(VISIBLE);
        return this;
    }


    /**
     * Passes a null sub-message, which hides the sub-message view, and showButton false, so the
     * empty button title is never displayed.
     */
    public EmptyView show(@DrawableRes int resId, String message) {
        return show(resId, message, null, "", 0, false, null);
    }

    public EmptyView show(@DrawableRes int resId, String message, String subMessage) {
        return show(resId, message, subMessage, "", 0, false, null);
    }

    public EmptyView showEmptyView() {
        return show(R.drawable.ic_no_data, getContext().getString(R.string.no_data_title));
    }

    public EmptyView showEmptyView(String message) {
        return show(R.drawable.ic_no_data, message);
    }

    public EmptyView showNoSearchEmptyView(String message) {
        return show(R.drawable.ic_no_search, message);
    }

    public EmptyView showNetworkErrorView(OnClickListener listener) {
        return show(R.drawable.img_no_network,
                getContext().getString(R.string.network_error_title),
                null,
                getContext().getString(R.string.refresh),
                0,
                true,
                listener);
    }

    public EmptyView showLoadDataErrorView(OnClickListener listener) {

        return show(R.drawable.ic_no_data,
                getContext().getString(R.string.load_data_error_title),
                null,
                getContext().getString(R.string.refresh),
                0,
                true,
                listener);
    }

    public EmptyView showNoSearchResultView() {
        return show(R.drawable.ic_no_search,
                getContext().getString(R.string.load_data_no_search),
                null,
                null,
                0,
                false,
                null);
    }


    public EmptyView showAddressEmptyView() {
        // Set before show and never reset by it, so the transparent background stays for every
        // later call on this instance.
        setBackgroundResource(R.color.transparent);
        return show(R.drawable.address_empty,
                getResources().getString(R.string.string_no_address_tip),
                getResources().getString(R.string.string_no_address_sub_tip));

    }

    public EmptyView showEmptyRecommendView() {
        return show(R.drawable.comming_soon,
                getContext().getString(R.string.load_data_no_recommend),
                null,
                null,
                0,
                false,
                null);
    }

    /**
     * resId goes to the sub-image slot below the messages, while the main icon stays fixed.
     */
    public EmptyView showEmptyRecommendView(@DrawableRes int resId) {
        return show(R.drawable.comming_soon,
                getContext().getString(R.string.load_data_no_recommend),
                null,
                null,
                resId,
                false,
                null);
    }

    /**
     * Builds a sub-message in which the character at index 5 (span range 5 to 6) is drawn as the
     * given drawable. The drawable is sized to 64 by 64 pixels with setBounds, because ImageSpan
     * draws using the drawable's bounds. The string resource must be at least 6 characters long,
     * or setSpan throws an IndexOutOfBoundsException.
     */
    public EmptyView showEmptyRecommendView(String message, @DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        drawable.setBounds(0, 0, 64, 64);
        ImageSpan imageSpan = new ImageSpan(drawable);
        SpannableString spannableString = new SpannableString(getContext().getString
                (R.string.shared_string_add_recommend));
        spannableString.setSpan(imageSpan, 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return showEx(R.drawable.comming_soon,
                message,
                spannableString,
                null,
                0,
                false,
                null);
    }

    /**
     * Hides the content with INVISIBLE rather than GONE, so it keeps its space and the spinner
     * does not shift the layout. The EmptyView's own visibility is left alone, so after hide the
     * spinner stays unseen.
     */
    public EmptyView showLoading() {
        if (mProgressBar != null) {
            mEmptyViewContainer.setVisibility(INVISIBLE);
            mProgressBar.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Every show call runs this first; mProgressBar is set in initView, which both constructors
     * run.
     */
    public EmptyView hideLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(GONE);
            mEmptyViewContainer.setVisibility(VISIBLE);
        }
        return this;
    }
}
