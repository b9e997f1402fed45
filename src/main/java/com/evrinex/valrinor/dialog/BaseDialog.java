/*
 * Builds a framed dialog from overridable hooks: the constructor inflates a shared frame, places
 * the subclass's inner layout inside it, sizes and positions the window, and then sets up the top
 * bar, title and border line. Every hook returns a neutral default, and a subclass changes the
 * dialog by overriding the hooks it needs. The whole setup runs only when getInnerLayoutId() is
 * non-zero. A subclass that returns 0 gets only cancel-on-outside-touch, and it must set its own
 * content view.
 */
package com.evrinex.valrinor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrinex.valrinor.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The hooks below are read from inside the constructor, before any subclass field initializers
 * run, so an override must return constants or resource ids and must not depend on subclass
 * fields.
 */
public class BaseDialog extends Dialog {
    protected int getInnerLayoutId() {
        return 0;
    }

    protected int getWidthDimenId() {
        return 0;
    }

    protected int getHeightDimenId() {
        return 0;
    }

    protected int getTopMarginDimenId() {
        return 0;
    }

    protected int getTitleIconId() {
        return 0;
    }

    protected int getTitleStringId() {
        return 0;
    }

    protected int getTitleColorId() {
        return 0;
    }

    /**
     * Only tested against zero, so any non-zero value, such as a drawable id, shows the border
     * line.
     */
    protected int getBorderLineFlag() {
        return 0;
    }

    protected boolean hasBackButton() {
        return false;
    }

    protected boolean isTopBarVisible() {
        return true;
    }

    /**
     * A tap outside the window cancels the dialog, whichever hooks a subclass overrides.
     */
    public BaseDialog(final Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
        // With a 0 inner layout the frame is never inflated, and the findViewById lookups below
        // would find nothing, so all frame setup is skipped.
        if (getInnerLayoutId() != 0) {
            Window window = getWindow();
            if (window != null) {
                setContentView(R.layout.valrinor_base_dialog);
                LayoutInflater inflater = getLayoutInflater();
                inflater.inflate(getInnerLayoutId(),
                        (ViewGroup) findViewById(R.id.valrinorInnerContainer));
                LinearLayout container = (LinearLayout) findViewById(R.id.valrinorDialogContainer);
                ImageButton backBtn = (ImageButton) findViewById(R.id.valrinorBtnBack);
                Button titleBtn = (Button) findViewById(R.id.valrinorBtnTitle);
                View lineView = findViewById(R.id.valrinorBorderLine);
                RelativeLayout topBar = (RelativeLayout) findViewById(R.id.valrinorDialogTopBar);
                // The border line starts hidden and is shown again further down only when
                // getBorderLineFlag() is non-zero.
                lineView.setVisibility(View.GONE);

                // Dimension resources resolve to pixels and are truncated to int. Each size is
                // then mapped below: 0 becomes WRAP_CONTENT, and a size larger than the display
                // becomes MATCH_PARENT.
                int width = (int) context.getResources().getDimension(getWidthDimenId());
                int height = (int) context.getResources().getDimension(getHeightDimenId());
                Point displaySize = ActivityUtils.getDisplaySize(ActivityUtils.getActivityFromContext(context));
                if (height == 0) {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Worked case: an 800px height on a 1920px display is kept, while 2000px is
                    // larger than the display and becomes MATCH_PARENT, so the dialog fills the
                    // screen height.
                    if (height > displaySize.y) {
                        height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
                if (width == 0) {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    if (width > displaySize.x) {
                        width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }

                // The same width and height go both to the window and to the frame container, so
                // the two always agree.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

                // A non-zero top margin pins the dialog to the top and centres it horizontally.
                // Otherwise the dialog is centred on both axes and no margin applies.
                if (getTopMarginDimenId() != 0 && context.getResources().getDimension(getTopMarginDimenId()) != 0) {
                    params.topMargin = (int) context.getResources().getDimension(getTopMarginDimenId());
                    window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                } else {
                    window.setGravity(Gravity.CENTER);
                }

                window.setLayout(width, height);

                container.setLayoutParams(params);

                // The back button is made visible only here and is otherwise left as the frame
                // layout declares it. Tapping it dismisses the dialog, which fires any dismiss
                // listener a subclass has set.
                if (hasBackButton()) {
                    backBtn.setVisibility(View.VISIBLE);
                    backBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            VdsAgent.onClick(this, v);
                            dismiss();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }

                if (getTitleIconId() != 0) {
                    titleBtn.setCompoundDrawablesWithIntrinsicBounds(getTitleIconId(), 0, 0, 0);
                }
                // The title colour is applied only together with a title string, so a subclass
                // that sets a title must also return a valid colour id.
                if (getTitleStringId() != 0) {
                    titleBtn.setText(context.getResources().getString(getTitleStringId()));
                    titleBtn.setTextColor(context.getResources().getColor(getTitleColorId()));
                }
                if (getBorderLineFlag() != 0) {
                    lineView.setVisibility(View.VISIBLE);
                }

                if (isTopBarVisible()) {
                    topBar.setVisibility(View.VISIBLE);
                } else {
                    topBar.setVisibility(View.GONE);
                }
                // Forces the container to redraw after its layout params and child visibilities
                // changed.
                container.invalidate();
            }
        }
    }
}
