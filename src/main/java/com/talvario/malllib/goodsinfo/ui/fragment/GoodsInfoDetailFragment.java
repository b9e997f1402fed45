/*
 * Shows a product's long HTML description inside an ItemWebView. newInstance stores the Product
 * under "product". initView finds the view, and initData configures it and passes the product
 * straight into onFetchGoodsDetail without keeping it in a field. That method wraps the HTML with
 * HtmlUtils.setupWebContent and loads it with an about:blank base. An inner client toggles
 * LoadingDialog around each load, lets network images through once loading ends and refuses link
 * navigation, while onStop and onDestroyView hide the dialog and destroy the view.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.view.ItemWebView;

public class GoodsInfoDetailFragment extends BaseGoodsFragment {

    ItemWebView mWvDetail;

    private WebSettings mWebSettings;

    public static GoodsInfoDetailFragment newInstance(Product product) {

        GoodsInfoDetailFragment fragment = new GoodsInfoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods_info_detail;
    }


    @Override
    protected void initView() {
        super.initView();
        mWvDetail = (ItemWebView) rootView.findViewById(R.id.wv_goods_info_detail);
    }

    @Override
    protected void initData() {
        // Must run before the load below so the client and image blocking apply to it; it reads
        // mWvDetail, which initView sets.
        initWebSetting();
        Product product = (Product) getArguments().getSerializable("product");
        onFetchGoodsDetail(product);
    }


    /**
     * The product arrives as a parameter rather than from a field, so a caller can load another
     * product's description into the same view.
     */
    public void onFetchGoodsDetail(Product product) {
        String html = product.longDescription;
        String content = HtmlUtils.setupWebContent(html);
        mWvDetail.loadDataWithBaseURL("about:blank", content, "text/html", "UTF-8", null);
        // GrowingIO 统计
        boolean handled = false;
        // Two agent checks compare the ItemWebView call against the platform WebView descriptor
        // and then against a second WebView class descriptor. The handled flag keeps the second
        // branch from also reporting, so the agent receives at most one call per load.
        if (VdsAgent.isRightClass("com/talvario/malllib/view/ItemWebView", "loadDataWithBaseURL",
                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadDataWithBaseURL((View) mWvDetail, "about:blank", content, "text/html", "UTF-8", null);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/talvario/malllib/view/ItemWebView", "loadDataWithBaseURL",
                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                "com/tencent/smtt/sdk/WebView")) {
            VdsAgent.loadDataWithBaseURL((View) mWvDetail, "about:blank", content, "text/html", "UTF-8", null);
        }
    }

    private void initWebSetting() {
        mWebSettings = mWvDetail.getSettings();
        mWebSettings.setJavaScriptEnabled(true);// 启用JS
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setLoadsImagesAutomatically(true); // 设置自动加载图片
        // Network images are held back until onPageFinished turns this off, letting the text
        // appear first.
        mWebSettings.setBlockNetworkImage(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Cached resources win even when expired; the network is used only when nothing is cached.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setDisplayZoomControls(false);
        mWvDetail.setWebViewClient(new GoodsDetailWebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, this lets an https page still pull some http content that would
            // otherwise be blocked.
            mWvDetail.getSettings().setMixedContentMode(mWebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the dialog for a stop that happens before onPageFinished has run.
        LoadingDialog.hide(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWvDetail != null) {
            // Children are detached first, then the view is destroyed and can no longer be used.
            mWvDetail.removeAllViews();
            mWvDetail.destroy();
        }
    }


    private class GoodsDetailWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (getActivity() != null) {
                LoadingDialog.hide(getActivity());
            }
            mWebSettings.setBlockNetworkImage(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads return true, so the view loads no link followed from the description,
            // whichever API level calls in.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (getActivity() != null) {
                // Skips the dialog when a callback arrives after the fragment has detached and
                // getActivity returns null.
                LoadingDialog.show(getActivity());
            }
        }

        /**
         * SSL 证书校验失败时取消加载
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

            sslErrorHandler.cancel();
        }
    }
}
