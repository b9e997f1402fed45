/*
 * Overlay that switches between a loading spinner, an empty or error panel with image, hint and
 * optional button, and being hidden. Callers drive it through setStateLayout or the two loading
 * shortcuts. The state they pass is stored, and it later decides which OnClickLayoutListener
 * callback the button fires. The panel is inflated and its children are looked up once, in the
 * constructor.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 错误，空视图设置
 */

@NBSInstrumented
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * State codes accepted by setStateLayout. Any other value is stored but changes no visibility.
     */
    public static final int LOADING = 1;
    public static final int LOADING_FINISH = 2;
    public static final int LOADING_EMPTY = 3;
    public static final int LOADING_ERROR = 4;

    private ImageView mImageLayout;
    private TextView mTextLayout;
    private Button mButtonLayout;
    private LinearLayout mViewLayout;
    private ProgressBar mProgressBar;

    /**
     * Starts at 0, which matches no state, so the button fires no callback until an empty or error
     * state has been set.
     */
    private int mCurrentState = 0;
    private OnClickLayoutListener onClickLayoutListener;
    private Context context;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Inflates the panel without a parent, adds it as this layout's child and routes button clicks
     * to onClick.
     */
    private void init() {
        View inflate = View.inflate(context, R.layout.view_error_empty_layout, null);
        initView(inflate);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        addView(inflate);
        mButtonLayout.setOnClickListener(this);
    }

    /**
     * Each ID must exist in view_error_empty_layout; otherwise the field stays null and the first
     * call that uses it throws.
     */
    private void initView(View inflate) {
        mImageLayout = (ImageView) inflate.findViewById(R.id.img_layout);
        mTextLayout = (TextView) inflate.findViewById(R.id.text_layout);
        mButtonLayout = (Button) inflate.findViewById(R.id.button_layout);
        mViewLayout = (LinearLayout) inflate.findViewById(R.id.view_empty_error_layout);
        mProgressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
    }

    public void setLoadingStart() {
        setStateLayout(LOADING, null, null, null, false);
    }

    public void setLoadingEnd() {
        setStateLayout(LOADING_FINISH, null, null, null, false);
    }

    /**
     * 可以通过这个方法来自定义你的错误，空视图
     *
     * @param state        当前状态参照值
     * @param drawableID   你要设置的图片ID
     * @param hintText     你要设置的提示语
     * @param buttonText   你要设置的按钮上的文字
     * @param isShowButton 是否显示按钮
     */
    public void setStateLayout(int state, Integer drawableID, String hintText, String buttonText, boolean isShowButton) {
        mCurrentState = state;
        switch (state) {
            // Hides the message panel but keeps its image and text, so a later empty or error call
            // without new values shows them again.
            case LOADING:
                mViewLayout.setVisibility(GONE);
                mProgressBar.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case LOADING_FINISH:
                setVisibility(GONE);
                break;
            case LOADING_EMPTY:
            case LOADING_ERROR:
                mProgressBar.setVisibility(GONE);
                mViewLayout.setVisibility(VISIBLE);
                // Null or empty arguments keep the previous image, hint or label. Calling with a
                // null drawableID after an error, for example, reuses the error image.
                if (drawableID != null) mImageLayout.setImageResource(drawableID);
                if (!TextUtils.isEmpty(hintText)) mTextLayout.setText(hintText);
                if (!TextUtils.isEmpty(buttonText)) mButtonLayout.setText(buttonText);
                // Unlike the texts, the button's visibility is always set from isShowButton.
                if (isShowButton) {
                    mButtonLayout.setVisibility(VISIBLE);
                } else {
                    mButtonLayout.setVisibility(GONE);
                }
                setVisibility(VISIBLE);
                break;
        }
    }

    public void setOnClickLayoutListener(OnClickLayoutListener onClickLayoutListener) {
        this.onClickLayoutListener = onClickLayoutListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Only the panel button reaches the callbacks: LOADING_EMPTY calls onEmpty and
        // LOADING_ERROR calls onError. Any other state, or a missing listener, does nothing.
        // Nothing returns early, so the exit trace call is reached on every path.
        if (v.getId() == R.id.button_layout) {
            if (onClickLayoutListener != null) {
                if (mCurrentState == LOADING_EMPTY) onClickLayoutListener.onEmpty();
                else if (mCurrentState == LOADING_ERROR) onClickLayoutListener.onError();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface OnClickLayoutListener {
        /**
         * 空视图按钮点击回调函数
         */
        void onEmpty();

        /**
         * 错误按钮点击回调函数
         */
        void onError();
    }

}
