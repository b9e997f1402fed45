/*
 * Detects the soft keyboard from the height of the window's visible frame. A global layout
 * listener on the decor view compares each new height with the last stored one. It reports a
 * shrink or growth of more than the threshold to the registered callback, together with the size
 * of the change. removeGlobalLayoutListener must be called on the same activity to stop the
 * listener.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听
 * Watches the visible height of the activity's window: a drop of more than 200px is reported as
 * the keyboard showing, a rise of more than 200px as it hiding, each with the height change.
 */
public class SoftKeyBoardListener {
    /**
     * The change in height must be strictly more than this to count. For example, a drop from 1920
     * to 1720 (exactly 200) is not reported.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private View rootView;
    //纪录根视图的显示高度
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only stores the baseline height, because there is nothing yet
                // to compare it with.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Layout passes that leave the visible height unchanged are ignored, since most
                // passes do not involve the keyboard.
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                //显示高度变小超过阈值，视为软键盘弹出
                if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // The new height is stored even when no callback is set, so a callback set
                    // later is not told about this change.
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //显示高度变大超过阈值，视为软键盘收起
                if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        };
        // The listener stays attached until removeGlobalLayoutListener is called. It holds the
        // decor view, and through it the activity.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Stops watching the activity's window; call it when the activity goes away.
     */
    public void removeGlobalLayoutListener(Activity activity) {
        // The listener is removed from the decor view of the activity passed in, which must be the
        // one given to the constructor.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * Both methods receive the positive difference in pixels between the old and new visible
     * heights.
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
