/*
 * Each setter rebuilds all the content. The content is a vertical layout of two horizontal rows.
 * The first row has one cell per step, holding a left line, the state icon and a right line. The
 * second row holds the step labels. Both rows take the same column widths, so each label sits
 * under its icon. A step's state decides its icon and label colour, and each line takes its colour
 * from the step it leads into. Chaining n setters builds the rows n times; the result depends only
 * on the final values.
 */
package com.evrinex.talvario.consumer.uielements.stepview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.uielements.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of steps, each an indicator icon over its label, joined by lines. The setters return the
 * view so they chain; every call redraws the row from the steps last set.
 */
public class HorizontalStepView extends LinearLayout {

    /**
     * The list is kept as given, not copied, so changes made to it show only at the next redraw.
     */
    private List<StepBean> steps = new ArrayList<>();
    /**
     * In sp, applied to every label.
     */
    private int textSize = 13;
    private int completedLineColor = Color.WHITE;
    private int unCompletedLineColor = Color.LTGRAY;
    private int completedTextColor = Color.BLACK;
    private int unCompletedTextColor = Color.GRAY;
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;
    /**
     * Width in pixels of each step's column; 0 shares the row's width equally.
     */
    private int itemWidth = 0;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> stepsBeanList) {
        // Null is treated as an empty list, so redraw leaves two empty rows.
        steps = stepsBeanList != null ? stepsBeanList : new ArrayList<StepBean>();
        return redraw();
    }

    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        return redraw();
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        return redraw();
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        return redraw();
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        return redraw();
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        return redraw();
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        return redraw();
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        return redraw();
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        return redraw();
    }

    public HorizontalStepView setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        return redraw();
    }

    private HorizontalStepView redraw() {
        // Removes the previous rows; without this each setter would add another pair below them.
        removeAllViews();
        LinearLayout icons = new LinearLayout(getContext());
        icons.setOrientation(HORIZONTAL);
        icons.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout labels = new LinearLayout(getContext());
        labels.setOrientation(HORIZONTAL);
        // Icons are 12dp squares, so on a screen with density 2 they are 24 px.
        int iconSize = dp(12);
        for (int i = 0; i < steps.size(); i++) {
            StepBean step = steps.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(HORIZONTAL);
            cell.setGravity(Gravity.CENTER_VERTICAL);
            // The line into a step is drawn done when that step is no longer ahead.
            cell.addView(line(i > 0 ? lineColor(step) : Color.TRANSPARENT), new LayoutParams(0, dp(1), 1));
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(iconOf(step));
            cell.addView(icon, new LayoutParams(iconSize, iconSize));
            // The right half-line takes the colour of the next step, so the two halves meeting
            // between steps i and i+1 share one colour. With steps completed, current and undone,
            // the first gap is drawn done and the second undone. The last step's right line is
            // transparent but keeps its weight, so its icon stays centred like the first.
            cell.addView(line(i < steps.size() - 1 ? lineColor(steps.get(i + 1)) : Color.TRANSPARENT), new LayoutParams(0, dp(1), 1));
            icons.addView(cell, cellParams());

            TextView label = new TextView(getContext());
            label.setText(step.getName());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Current and completed steps share the completed label colour; only steps ahead use
            // the uncompleted colour.
            label.setTextColor(step.getState() == StepBean.STEP_CURRENT || step.getState() == StepBean.STEP_COMPLETED
                    ? completedTextColor : unCompletedTextColor);
            labels.addView(label, cellParams());
        }
        addView(icons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    private Drawable iconOf(StepBean step) {
        // An icon that was never set is null, which leaves that step's ImageView empty.
        switch (step.getState()) {
            case StepBean.STEP_CURRENT:
                return attentionIcon;
            case StepBean.STEP_COMPLETED:
                return completeIcon;
            default:
                return defaultIcon;
        }
    }

    private int lineColor(StepBean step) {
        return step.getState() == StepBean.STEP_CURRENT || step.getState() == StepBean.STEP_COMPLETED
                ? completedLineColor : unCompletedLineColor;
    }

    private View line(int color) {
        View v = new View(getContext());
        v.setBackgroundColor(color);
        return v;
    }

    private LayoutParams cellParams() {
        // A positive width fixes each column. With 0, weight 1 splits the row equally, so four
        // steps on a 1080 px row get 270 px each. Icons and labels both use this method, so their
        // columns line up.
        return itemWidth > 0 ? new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density, truncating the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
