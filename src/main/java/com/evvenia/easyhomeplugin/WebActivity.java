/*
 * Shows a web page inside the plugin. It builds a WebView in code and adds it to the root view,
 * filling it both ways. It loads the address from the KEY_ROUTER_APPURL extra, or from the
 * KEY_ROUTER_URL extra when that is missing. The title bar shows the KEY_ROUTER_TITLE extra, and
 * its left button closes the screen.
 */
package com.evvenia.easyhomeplugin;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evvenia.easyhomeplugin.utils.KeyPool;

/**
 * The page screen of the plugin's routes: shows the address in extra "AppUrl" or "Url" under
 * the title in extra "Title".
 */
public class WebActivity extends IAPRootActivity {

    @Override
    protected int initLayoutId() {
        return 0;
    }

    @Override
    protected void initWidgetReference() {
        WebView webView = new WebView(this);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        getRootView().addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        String url = getIntent().getStringExtra(KeyPool.KEY_ROUTER_APPURL);
        // AppUrlRouterRule stores only one of the two keys, so the URL key is read only when the
        // AppUrl key is absent.
        if (url == null) {
            url = getIntent().getStringExtra(KeyPool.KEY_ROUTER_URL);
        }
        // With neither extra present, the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initTitleBarView() {
        String title = getIntent().getStringExtra(KeyPool.KEY_ROUTER_TITLE);
        // AppUrlRouterRule uses optString, which gives an empty string when there is no title, so
        // routed opens always set some title.
        if (title != null) {
            getTitleBarView().setCenterTitleText(title);
        }
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
    }

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }
}
