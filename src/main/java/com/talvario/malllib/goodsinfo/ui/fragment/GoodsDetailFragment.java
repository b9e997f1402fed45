/*
 * Renders a product's long HTML description in a WebView. newInstance stores the Product under
 * "product". initView finds the WebView, then initData configures it, reads the product back and
 * calls onFetchGoodsDetail. That method wraps the HTML with HtmlUtils.setupWebContent and loads it
 * inline. The inner client shows LoadingDialog while a page loads, unblocks network images when it
 * finishes and keeps the view from following links, while onStop and onDestroyView hide the dialog
 * and tear the view down.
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

public class GoodsDetailFragment extends BaseGoodsFragment {

    WebView mWvDetail;

    private Product mProduct;

    private WebSettings mWebSettings;

    public static GoodsDetailFragment newInstance(Product product) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods_detail;
    }


    @Override
    protected void initView() {
        super.initView();
        mWvDetail = (WebView) rootView.findViewById(R.id.wv_goods_detail);
    }

    @Override
    protected void initData() {
        // Settings and the client go in before the load in onFetchGoodsDetail, so the first page
        // already gets JavaScript, image blocking and the dialog callbacks. It dereferences
        // mWvDetail, so initView must have found it first.
        initWebSetting();
        mProduct = (Product) getArguments().getSerializable("product");
        onFetchGoodsDetail();
    }


    public void onFetchGoodsDetail() {
        // A null product leaves the WebView empty instead of loading anything.
        if (mProduct != null) {
            String html = mProduct.longDescription;
            String content = HtmlUtils.setupWebContent(html);
            mWvDetail.loadDataWithBaseURL("about:blank", content, "text/html", "UTF-8", null);
            // GrowingIO 统计
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadDataWithBaseURL",
                    "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                // After the normal load, the same five arguments are also handed to the GrowingIO
                // agent, but only when isRightClass accepts the descriptor strings given in the
                // check.
                VdsAgent.loadDataWithBaseURL((View) mWvDetail, "about:blank", content, "text/html", "UTF-8", null);
            }
        }
    }

    private void initWebSetting() {
        mWebSettings = mWvDetail.getSettings();
        mWebSettings.setJavaScriptEnabled(true);// 启用JS
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setLoadsImagesAutomatically(true); // 设置自动加载图片
        // Network images stay blocked until onPageFinished clears this flag, so the text lays out
        // before any image is fetched.
        mWebSettings.setBlockNetworkImage(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Cached resources are used when present, even if expired, and the network only when
        // nothing is cached.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setDisplayZoomControls(false);
        mWvDetail.setWebViewClient(new GoodsDetailWebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, mixed content is blocked by default; compatibility mode lets
            // an https page still load some http content such as images.
            mWvDetail.getSettings().setMixedContentMode(mWebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Covers a fragment stopped before onPageFinished has had the chance to hide the dialog.
        LoadingDialog.hide(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWvDetail != null) {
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
            // Returning true from both overloads, the request-based one and the older String one,
            // means the WebView loads no link the user follows from the description.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Guards against a callback that arrives after the fragment has detached, when
            // getActivity returns null.
            if (getActivity() != null) {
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
