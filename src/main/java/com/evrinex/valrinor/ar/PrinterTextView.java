/*
 * Animates a text view by revealing its text one character at a time, like a typewriter. A
 * java.util.Timer fires every delay milliseconds on its own thread, and each PrintTask posts a
 * step to the view's UI thread that grows the shown prefix by one and appends the cursor on odd
 * lengths. The setters only store the text, delay and cursor, which take effect when startPrinting
 * is called. Detaching from the window cancels the timer and marks printing for resumption on
 * reattach, keeping the current position.
 */
package com.evrinex.valrinor.ar;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

public class PrinterTextView
        extends AppCompatTextView {
    private final String defaultCursor = " ";
    private final int defaultDelay = 80;
    private int delay = 80;
    private String cursor = " ";
    private Timer timer;
    private String text;
    /**
     * Number of characters already revealed; it survives detach so printing resumes where it
     * stopped.
     */
    private int position = 0;
    private boolean resumePrinting = false;

    public PrinterTextView(Context context) {
        super(context);
    }

    public PrinterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrinterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isEmpty(String value) {
        return (value == null) || ("".equals(value));
    }

    public void printText(String text, int delay) {
        setPrintOptions(text, delay, defaultCursor);
    }

    public void setPrintOptions(String text, int delay, String cursor) {
        // An empty text or cursor, or a zero delay, leaves all three stored options unchanged.
        if (!isEmpty(text) && delay != 0 && !isEmpty(cursor)) {
            this.text = text;
            this.delay = delay;
            this.cursor = cursor;
        }
    }

    public void setPrintText(String text) {
        printText(text, defaultDelay);
    }

    public void startPrinting() {
        // With no stored text the view's current text is printed, and nothing starts if that is
        // empty too.
        if (isEmpty(this.text)) {
            if (isEmpty(getText().toString())) {
                return;
            }
            this.text = getText().toString();
        }
        setText("");
        // Cancels any timer still running, so a restart never leaves two timers stepping the same
        // position.
        stopPrinting();
        this.position = 0;
        schedulePrinting();
    }

    private void schedulePrinting() {
        this.timer = new Timer();
        this.timer.schedule(new PrintTask(), this.delay, this.delay);
    }

    public void stopPrinting() {
        this.resumePrinting = false;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // resumePrinting is set only once the timer is gone, and cleared before any new one.
        if (this.resumePrinting) {
            this.resumePrinting = false;
            schedulePrinting();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.timer != null) {
            stopPrinting();
            this.resumePrinting = true;
        }
        super.onDetachedFromWindow();
    }

    class PrintTask
            extends TimerTask {
        PrintTask() {
        }

        @Override
        public void run() {
            PrinterTextView.this.post(new Runnable() {
                @Override
                public void run() {
                    // For "abc" the ticks show "a" plus cursor, "ab", then "abc" plus cursor; the
                    // fourth tick finds position equal to the length, sets the plain text and
                    // stops the timer.
                    if (PrinterTextView.this.position < PrinterTextView.this.text.length()) {
                        PrinterTextView.this.position++;
                        // the cursor is shown on every other step
                        PrinterTextView.this.setText(PrinterTextView.this.text.substring(0, PrinterTextView.this.position) + ((PrinterTextView.this.position & 1) == 1 ? PrinterTextView.this.cursor : ""));
                        return;
                    }
                    PrinterTextView.this.setText(PrinterTextView.this.text);
                    PrinterTextView.this.stopPrinting();
                }
            });
        }
    }
}
