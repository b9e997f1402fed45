/*
 * A TextView that fades its text in and out one character at a time. Whenever text is set,
 * splitText wraps each character in its own CharColorSpan and gives it a random offset. A
 * ValueAnimator running from 0 to 2 then drives applyAlpha, which recolors every span with the
 * view's current text color and a per-character alpha, then reassigns the spannable. The updating
 * flag stops that reassignment from splitting the text again. show and hide start the same
 * animator, and the visible flag decides whether the animated value is read forwards or mirrored.
 */
package com.fenlalia;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public class FenlaLia extends TextView {
    ValueAnimator animator;
    /**
     * True only while applyAlpha pushes the spannable back through setText, so splitText leaves
     * the existing spans and offsets as they are.
     */
    private boolean updating;
    private String text;
    private SpannableString spannable;
    private CharColorSpan[] spans;
    /**
     * One offset per character, in [-1, 0). It is added to the animated proportion before
     * clamping, so characters reach full or zero alpha at different moments.
     */
    private double[] offsets;
    private boolean visible;
    private int duration = 2500;

    public FenlaLia(Context context) {
        super(context);
        updating = false;
        initAnimator();
    }

    public FenlaLia(Context context, AttributeSet attrs) {
        super(context, attrs);
        updating = false;
        initAnimator();
    }

    private void initAnimator() {
        visible = false;
        // The range 0 to 2 covers every offset. At 2 each character's proportion is at least 1, so
        // it is fully opaque. At 0 each one is below 0, so it is transparent.
        animator = ValueAnimator.ofFloat(0f, 2f);
        animator.addUpdateListener(updateListener);
        animator.setDuration(duration);
    }

    public void toggle() {
        if(visible) {
            hide();
        } else {
            show();
            // instrumentation hooks added by the analytics SDK
            boolean shown = false;
            if (VdsAgent.isRightClass("com/fenlalia/FenlaLia", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) this);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/fenlalia/FenlaLia", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) this);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/fenlalia/FenlaLia", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) this);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/fenlalia/FenlaLia", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) this);
            }
        }
    }

    public void show() {
        visible = true;
        animator.start();
    }

    public void hide() {
        visible = false;
        animator.start();
    }

    /**
     * Jumps straight to the end state without animating: 2.0 makes all characters opaque, and 0.0
     * hides them all.
     */
    public void setIsVisible(boolean vis) {
        visible = vis;
        applyAlpha(vis ? 2.0 : 0.0);
    }

    public boolean getIsVisible() {
        return visible;
    }

    private void applyAlpha(double proportion) {
        updating = true;
        int hostColor = this.getCurrentTextColor();
        for(int i=0; i<text.length(); ++i) {
            // Example: an offset of -0.4 at proportion 1.0 gives 0.6, which alphaOf turns into
            // alpha 153.
            double charProp = proportion + offsets[i];
            spans[i].setColor(Color.argb(
                    alphaOf(charProp),
                    Color.red(hostColor),
                    Color.green(hostColor),
                    Color.blue(hostColor)
            ));
        }
        this.setText(spannable);
        updating = false;
    }

    private int alphaOf(double proportion) {
        return (int)(255. * Math.min(Math.max(proportion, 0.), 1.));
    }

    private void initOffsets(int length) {
        offsets = new double[length];
        for(int i=0; i<offsets.length; ++i) {
            offsets[i] = Math.random() - 1.;
        }
    }

    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float proportion = (Float)animation.getAnimatedValue();
            // While hiding, the value is mirrored (2 - p), so the same forward run of the animator
            // fades the characters out.
            applyAlpha(visible ? (double)proportion : (double)(2f - proportion));
        }
    };

    private void splitText() {
        if(!updating) {
            text = this.getText().toString();
            spannable = new SpannableString(text);
            spans = new CharColorSpan[text.length()];
            for(int i=0; i<text.length(); ++i) {
                CharColorSpan newSpan = new CharColorSpan();
                spannable.setSpan(newSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans[i] = newSpan;
            }
            initOffsets(text.length());
            applyAlpha(visible ? 2.0 : 0.0);
        }
    }

    public void setText(String text) {
        super.setText(text);
        splitText();
    }

    @Override
    public void setText(CharSequence text, BufferType type){
        super.setText(text, type);
        splitText();
    }

    public void setDuration(int duration) {
        this.duration = duration;
        animator.setDuration(duration);
    }

}
