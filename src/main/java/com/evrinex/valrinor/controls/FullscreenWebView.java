/*
 * WebView that passes scroll changes and the start of each touch to a ScrollListener, remembering
 * the latest vertical offset so that a touch start can report it. loadUrl rewrites URLs on one
 * content-server host to an alternate host before loading, and also hands the final URL to
 * VdsAgent.
 */
package com.evrinex.valrinor.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.evrinex.valrinor.listeners.ScrollListener;
import com.growingio.android.sdk.agent.VdsAgent;

public class FullscreenWebView extends WebView {
	ScrollListener scrollListener;
	int scrollTop;
	
	public FullscreenWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FullscreenWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullscreenWebView(Context context) {
		super(context);		
	}

	@Override
	protected void onScrollChanged (int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
	    super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
	    // scrollTop changes only here, so onTouchStart gets the offset from the most recent scroll
	    // callback.
	    scrollTop = scrollY;
	    scrollListener.onScrolled(scrollX, scrollY, oldScrollX, oldScrollY);
	}

	@Override
	public boolean onTouchEvent (MotionEvent ev){
		// Masking out the pointer index lets a second finger going down count as a touch start,
		// just like the first.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			scrollListener.onTouchStart(scrollTop);
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void loadUrl(String url) {
		// redirect content server URLs to the cf-cms host
		if (url != null && (url.startsWith("http://cms.interiorapp.example/") || url.startsWith("https://cms.interiorapp.example/"))) {
			// replace swaps every occurrence of the host text in the URL, not only the one in the
			// prefix.
			url = url.replace("cms.interiorapp.example", "cf-cms.interiorapp.example");
		}
		super.loadUrl(url);
		VdsAgent.loadUrl(this, url);
	}
}
