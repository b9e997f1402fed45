/*
 * Placeholder layout that shows an icon, a message, an optional subtitle, a refresh button and a
 * progress bar, all inflated from custom_empty_view. Both constructors fill the state fields, from
 * XML attributes or from Java defaults, and then call initView, which finds the child views and
 * renders that state once. Later changes go through show, which updates the fields and the child
 * views together, makes the whole view visible and returns this so calls can be chained. Each
 * preset showXxx method only picks the icon, the strings and the button setting, then calls show.
 */
package com.evrinex.talvario.consumer.material.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

/**
 * 空布局ui
 */

public class EmptyView extends FrameLayout {
    private LinearLayout mEmptyViewContainer;
    private Button mRefreshButton;
    private ProgressBar mProgressBar;
    private ImageView mIconView;
    private TextView mMessageView;
    private TextView mSubMessageView;
    /**
     * Zero hides the refresh button in initView, and any other value shows it with mButtonTitle.
     * It is read only at construction.
     */
    private int mButtonVisibility;
    private String mMessage;
    private String mSubMessage;
    private String mButtonTitle;
    private Drawable mDrawable;

    /**
     * These getters and setters only read and write fields. A setter does not redraw any child
     * view, and the next show call replaces message, subtitle, button title and drawable.
     */
    public int getButtonVisibility() {
        return mButtonVisibility;
    }

    public void setButtonVisibility(int buttonVisibility) {
        this.mButtonVisibility = buttonVisibility;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getSubMessage() {
        return mSubMessage;
    }

    public void setSubMessage(String subMessage) {
        this.mSubMessage = subMessage;
    }

    public String getButtonTitle() {
        return mButtonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.mButtonTitle = buttonTitle;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        this.mDrawable = drawable;
    }

    /**
     * With no attributes every field keeps its Java default, so initView hides the button, shows
     * no subtitle and sets null text and a null icon.
     */
    public EmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The fields must be filled before initView runs, because initView renders them only once.
        super(context, attrs);
        //1.得到自定义属性数组
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);

        //2.从属性值中拿值
        mButtonVisibility = typedArray.getInt(4, 0);
        // Attributes are read by index in the EmptyView styleable: 2 is the drawable, 0 the
        // message, 1 the subtitle and 3 the button title. An attribute that is left out gives
        // null.
        mDrawable = typedArray.getDrawable(2);
        mMessage = typedArray.getString(0);
        mSubMessage = typedArray.getString(1);
        mButtonTitle = typedArray.getString(3);

        //3.释放资源
        typedArray.recycle();

        // Runs last so that it renders the attribute values just read.
        initView(context);
    }

    void initView(Context context) {
        // Inflates with this view as parent and attaches the result, so view is this EmptyView
        // itself and the lookups search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_empty_view, this, true);
        mEmptyViewContainer = (LinearLayout) view.findViewById(R.id.view_empty_error_layout);
        mIconView = (ImageView) view.findViewById(R.id.img_layout);
        mMessageView = (TextView) view.findViewById(R.id.text_layout);
        mRefreshButton = (Button) view.findViewById(R.id.button_layout);
        mSubMessageView = (TextView) view.findViewById(R.id.text_sub_layout);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The progress bar starts hidden, and only showLoading reveals it.
        mProgressBar.setVisibility(GONE);
        if (mButtonVisibility == 0) {
            mRefreshButton.setVisibility(GONE);
        } else {
            mRefreshButton.setVisibility(VISIBLE);
            mRefreshButton.setText(mButtonTitle);
        }
        // The message keeps the layout's text size unless setSubMessageView finds a subtitle and
        // enlarges it.
        mMessageView.setText(mMessage);
        setSubMessageView(this.mSubMessage);
        mIconView.setImageDrawable(mDrawable);
        // White background. showAddressEmptyView later replaces it with transparent, and no show
        // call restores it.
        setBackgroundColor(ContextCompat.getColor(context, R.color.c_ffffff));
    }
    /**
     *
     * @param subMessage 副标题的内容
     */
     void setSubMessageView(String subMessage) {
        // An empty subtitle hides the sub view. A non-empty one makes it visible and
        // enlarges the message to text_size_16.
        if(!StringUtils.isEmpty(subMessage)){
            // getDimension returns pixels, hence COMPLEX_UNIT_PX. Nothing here shrinks the size
            // back, so show resets it to text_size_14 before calling this method.
            float messageTextHeight = this.getResources().getDimension(R.dimen.text_size_16);
            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextHeight);
            mSubMessageView.setVisibility(VISIBLE);
            mSubMessageView.setText(subMessage);
        } else {
            mSubMessageView.setVisibility(GONE);
        }
    }

    /**
     * Hides the whole view but leaves the child content as it was, so making it visible again
     * shows the last content.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Core display call used by every preset. Example: show(icon, "No data", "Try later", "Retry",
     * true, l) sets the message to text_size_14, setSubMessageView then raises it to text_size_16
     * and shows the subtitle, and the button shows Retry and gets l.
     */
    public EmptyView show(@DrawableRes int icon,
                          String message, String subMessage,
                          String buttonTitle,
                          boolean showButton,
                          View.OnClickListener listener) {
        // Any running progress indicator is hidden first, so showing content ends a loading state.
        hideLoading();
        // Keeps the drawable field in step for getDrawable. The image view itself is set from the
        // resource id below.
        this.mDrawable = ContextCompat.getDrawable(getContext(), icon);
        this.mMessage = message;
        this.mSubMessage = subMessage;
        this.mButtonTitle = buttonTitle;
        mIconView.setImageResource(icon);

        // Resets the message to the base size on each call, because setSubMessageView can only
        // enlarge it.
        float messageTextHeight = this.getResources().getDimension(R.dimen.text_size_14);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextHeight);
        mMessageView.setText(message);

        setSubMessageView(subMessage);
        if (showButton) {
            mRefreshButton.setVisibility(VISIBLE);
            mRefreshButton.setText(buttonTitle);
            // A null listener leaves the button with whatever listener it already had.
            if (listener != null) {
                mRefreshButton.setOnClickListener(listener);
            }
        } else {
            mRefreshButton.setVisibility(GONE);
        }
        // Makes the whole view visible, which undoes hide.
        setVisibility(VISIBLE);
        return this;
    }

    /**
     * Message-only form: no subtitle, an empty button title and a hidden button.
     */
    public EmptyView show(@DrawableRes int icon, String message) {
        return show(icon, message, null, "", false, null);
    }

    public EmptyView show(@DrawableRes int icon, String message, String subMessage) {
        return show(icon, message, subMessage, "", false, null);
    }

    public EmptyView showEmptyView() {
        return show(R.drawable.ic_no_data, getContext().getString(R.string.no_data_title));
    }

    public EmptyView showEmptyView(String errorMessage) {
        return show(R.drawable.ic_no_data, errorMessage);
    }

    /**
     * The network-error and load-error presets are the only ones that show the refresh button and
     * take a caller's listener.
     */
    public EmptyView showNetworkErrorView(OnClickListener listener) {
        return show(R.drawable.img_no_network, getContext().getString(R.string.network_error_title), null, getContext().getString(R.string.refresh), true, listener);
    }

    public EmptyView showLoadDataErrorView(OnClickListener listener) {
        return show(R.drawable.ic_no_data, getContext().getString(R.string.load_data_error_title), null, getContext().getString(R.string.refresh), true, listener);
    }

    /**
     * Passes a null button title, which has no effect because the button stays hidden.
     */
    public EmptyView showNoSearchResultView() {
        return show(R.drawable.ic_no_search, getContext().getString(R.string.load_data_no_search), null, null, false, null);
    }

    public EmptyView showAddressEmptyView(){
        // Sets the background before show, and it stays afterwards because show never changes the
        // background.
        setBackgroundResource(R.color.transparent);
        return show(R.drawable.address_empty,getResources().getString(R.string.string_no_address_tip),getResources().getString(R.string.string_no_address_sub_tip));
    }


    /**
     * Only toggles the progress bar. It does not make the whole EmptyView visible.
     */
    public EmptyView showLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(VISIBLE);
        }
        return this;
    }

    public EmptyView hideLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(GONE);
        }
        return this;
    }

}
