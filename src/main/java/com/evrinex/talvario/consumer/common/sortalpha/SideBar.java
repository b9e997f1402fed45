/*
 * Draws a vertical index of LETTERS in equal-height rows and maps the finger's vertical position
 * to a row. While the finger is down or moving, each change of row notifies the listener, shows
 * the letter in the optional TextView and highlights that row. Lifting the finger clears the
 * highlight, hides the TextView and sets a transparent background. selectedIndex links touch
 * handling to drawing, and -1 means no row is highlighted.
 */
package com.evrinex.talvario.consumer.common.sortalpha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;

/**
 * 侧边栏，滑动字母事件监听的回调
 */
public class SideBar extends View {

    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z","#"};

    private TextView textView;
    private Paint paint = new Paint();
    private OnTouchingLetterChangedListener listener;

    private int selectedIndex = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 540 px tall bar gives 540 / 27 = 20 px per row, and any remainder is
        // left empty at the bottom.
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The text baseline sits at the bottom of row i, e.g. 20 * 3 + 20 = 80 for "D" with 20
            // px rows.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Clears the highlight color and fake bold so they do not carry over to the next
            // letter, which is why every attribute is set again at the top of the loop.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener1 = listener;
        // Proportional mapping from y to row: with height 540, y = 100 gives 100 / 540 * 27 = 5.0,
        // so "F". The cast truncates toward zero, so a y slightly above the top, such as -10,
        // still maps to row 0.
        final int rawIndex = (int) (y / getHeight() * LETTERS.length);


        switch (action) {
            case MotionEvent.ACTION_UP:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    setBackground(new ColorDrawable(0x00000000));
                }
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                setBackgroundResource(R.drawable.bg_filter_sidebar);
                // The listener fires only when the row changes, so holding the finger still does
                // not repeat the callback; indices outside 0..26 are ignored.
                if (oldSelectedIndex != rawIndex) {
                    if (rawIndex >= 0 && rawIndex < LETTERS.length) {
                        if (listener1 != null) {
                            listener1.onTouchingLetterChanged(LETTERS[rawIndex]);
                        }
                        if (textView != null) {
                            textView.setText(LETTERS[rawIndex]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = rawIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Always consumes the event, so the bar keeps receiving the later events of a touch it has
        // started.
        return true;
    }


    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }


    /**
     * 触摸 按钮回调接口
     */
    public interface OnTouchingLetterChangedListener {
        //首字母
        void onTouchingLetterChanged(String s);
    }

}
