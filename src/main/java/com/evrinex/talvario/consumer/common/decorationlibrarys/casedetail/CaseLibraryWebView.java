/*
 * Reports, through LoadListener.onContentReady, the first draw at which the page's content height
 * passes 500. It reports once per view instance. For example, draws at heights 0, 320 and 780
 * report at 780. The flag is never reset, so later loads in the same view do not report again.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CaseLibraryWebView extends WebView {

    private boolean notified = false;
    private LoadListener loadListener;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public CaseLibraryWebView(Context context) {
        super(context);
    }

    public CaseLibraryWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaseLibraryWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The flag is set even when there is no listener. A listener set afterwards therefore
        // never hears from this view.
        if (getContentHeight() > 500 && !notified) {
            notified = true;
            if (loadListener != null) {
                loadListener.onContentReady();
            }
        }
    }
    public interface LoadListener {
        void onContentReady();
    }
}
