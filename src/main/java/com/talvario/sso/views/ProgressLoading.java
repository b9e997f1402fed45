/*
 * A layout that wraps an inflated view with a loading part and an empty-state part. showLoading
 * makes the whole view visible with only the loading part shown, and dismissDelayed or hideDelayed
 * hide the whole view later through a Handler. XML attributes can replace the empty-state tip,
 * action text and icon, and can start the view hidden.
 */
package com.talvario.sso.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.sso.Resources2;

public class ProgressLoading extends RelativeLayout {

    private TextView actionView;
    private View loadingView;
    private View emptyView;
    private Handler handler;
    /**
     * With the default true, the layout's own empty-state text and icon are kept; only when false
     * does initViews apply emptyTip, emptyAction and emptyIcon.
     */
    private boolean emptyType = true;
    private boolean emptyShow = true;
    private int emptyIcon;
    private String emptyTip;
    private String emptyAction;
    private DismissListener dismissListener;

    public ProgressLoading(Context context) {
        super(context);
        initViews();
    }

    public ProgressLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Resources2.Styleable.ProgressLoading);
        emptyType = styledAttributes.getBoolean(Resources2.Styleable.ProgressLoading_empty_type, true);
        // If no empty_icon attribute is set, img_no_network is used; emptyTip and emptyAction are
        // null when their attributes are absent.
        emptyIcon = styledAttributes.getResourceId(Resources2.Styleable.ProgressLoading_empty_icon, Resources2.SsoDrawableBackR.img_no_network);
        emptyTip = styledAttributes.getString(Resources2.Styleable.ProgressLoading_empty_tip);
        emptyAction = styledAttributes.getString(Resources2.Styleable.ProgressLoading_empty_action);
        emptyShow = styledAttributes.getBoolean(Resources2.Styleable.ProgressLoading_empty_show, true);
        // initViews must run after every attribute has been read because it uses those fields; the
        // TypedArray is recycled only after that.
        initViews();
        styledAttributes.recycle();
    }

    private void initViews() {
        removeAllViews();
        View view = View.inflate(getContext(), Resources2.Layout.dialog_loading, null);
        loadingView = view.findViewById(Resources2.SsoIdR.viewLoading);
        emptyView = view.findViewById(Resources2.SsoIdR.viewEmpty);
        ImageView ivEmpty = view.findViewById(Resources2.SsoIdR.ivEmpty);
        TextView tvTip = view.findViewById(Resources2.SsoIdR.tvTip);
        actionView = view.findViewById(Resources2.SsoIdR.tvAction);
        if (!emptyType) {
            tvTip.setText(emptyTip);
            actionView.setText(emptyAction);
            ivEmpty.setImageResource(emptyIcon);
        }
        if (!emptyShow) {
            setVisibility(GONE);
        }
        addView(view);
        setGravity(Gravity.CENTER);
    }

    public void dismissDelayed(long delay) {
        // The visibility check is made when this is called, not when the delay ends; if the view
        // is already hidden, nothing is scheduled and the dismiss listener is not called.
        if (getVisibility() == GONE) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                hide();
            }
        }, delay);
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Unlike dismissDelayed, this never calls the dismiss listener, skips the visibility check and
     * posts on a new Handler each time.
     */
    public void hideDelayed(long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, delay);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    public void setOnAtctionListener(OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    private void hide() {
        setVisibility(GONE);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
