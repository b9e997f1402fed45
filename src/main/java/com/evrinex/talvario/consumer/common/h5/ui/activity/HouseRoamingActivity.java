/*
 * Shows a walk-through page in a web view. initView finds the view and enables JavaScript.
 * initData sets the toolbar title and loads the URL, both read back through HouseRoamingLauncher.
 * onDestroy releases the view.
 */
package com.evrinex.talvario.consumer.common.h5.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.h5.roaming.HouseRoamingLauncher;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * The house roaming (walk-through) page opened by HouseRoamingLauncher: the "h5_url" page in a
 * web view, titled by "h5_title".
 */
public class HouseRoamingActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_h5_web;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this view instead of handing
        // them to an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        setToolbarTitle(HouseRoamingLauncher.getTitle(this));
        String url = HouseRoamingLauncher.getUrl(this);
        // With no URL the page stays blank, but the title is still set.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class tears down the activity, and it must not
        // be touched after this call.
        webView.destroy();
        super.onDestroy();
    }
}
