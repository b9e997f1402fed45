package com.evrinex.valrinor;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrinor.talvario.helpers.activity.FullScreenActivity;

/**
 * Shows a web page inside the app: a product's or brand's site, the about page (extra "site").
 */
public class BrowserActivity extends FullScreenActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		String site = getIntent().getStringExtra("site");
		if (site != null && !site.isEmpty()) {
			webView.loadUrl(site);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
