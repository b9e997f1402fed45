/*
 * WebView that fires an optional listener once, on the first draw after its content height goes
 * above 500, as a signal that the content has loaded.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CaseLibraryWebView extends WebView {

    /**
     * Set once and never reset, so the listener fires at most once per instance, even if another
     * page is loaded later.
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

    public void setLoadListener(LoadListener loadListener){
        this.loadListener = loadListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.getContentHeight() > 500 && isRendered == false) {
            isRendered = true;
            // The flag is set even when no listener is present, so a listener registered after
            // that first qualifying draw is never notified.
            if (loadListener != null){
                loadListener.loadFinish();
            }
        }
    }

    public interface LoadListener{
        void loadFinish();
    }

}
