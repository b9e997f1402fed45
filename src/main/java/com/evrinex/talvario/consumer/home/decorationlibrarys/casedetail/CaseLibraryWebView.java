/*
 * A WebView that tells a LoadListener, once, when its content height first exceeds 500. The check
 * runs in onDraw on each redraw rather than on page-load events.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 *案例库webview
 */

public class CaseLibraryWebView extends WebView {

    /**
     * Latches after the first notification so later redraws never call loadFinish again. It is
     * never reset, so later loads in the same view get no second call.
     */
    private boolean isRendered = false;
    private LoadListener loadListener;


    public CaseLibraryWebView(Context context) {
        super(context);

    }

    public CaseLibraryWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CaseLibraryWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置加载监听
     * @param loadListener
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentHeight() > 500 && !isRendered) {
            isRendered = true;
            if (loadListener != null) {
                loadListener.loadFinish();
            }
        }
    }

    public interface LoadListener {
        void loadFinish();
    }
}
