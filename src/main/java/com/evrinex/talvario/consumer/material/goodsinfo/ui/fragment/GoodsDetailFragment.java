/*
 * Renders a Product's longDescription as HTML in a WebView. initData first configures the WebView
 * settings and GoodsDetailWebViewClient, then reads the "product" argument and loads the HTML
 * built by HtmlUtils.setupWebContent. The client shows LoadingDialog when a page starts and hides
 * it when the page finishes. Network images stay blocked until then. Every link navigation is
 * cancelled, so the view keeps showing the loaded description. onStop hides the dialog, and
 * onDestroyView destroys the WebView.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Product;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.HtmlUtils;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;

public class GoodsDetailFragment extends BaseGoodsFragment {
    @BindView(R.id.wv_goods_detail)
    WebView mWvDetail;
    private Product mProduct;
    private WebSettings mWebSettings;

    public static GoodsDetailFragment newInstance(Product product) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    protected void initData() {
        // Settings and client must be set before loading, or the first load would miss the image
        // blocking and the loading-dialog callbacks.
        initWebSetting();
        mProduct = (Product) getArguments().getSerializable("product");
        onFetchGoodsDetail();
    }

    public void onFetchGoodsDetail() {
        // With no product the WebView stays empty and no page callbacks fire.
        if (mProduct != null) {
            String longDescription = mProduct.longDescription;
            // The HTML is passed as data with about:blank as base and no history URL, so links
            // inside it have no real page to resolve against.
            mWvDetail.loadDataWithBaseURL("about:blank", HtmlUtils.setupWebContent(longDescription), "text/html", "UTF-8", null);
        }
    }

    private void initWebSetting() {
        mWebSettings = mWvDetail.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setLoadsImagesAutomatically(true);
        // Blocking network images keeps the first layout to text only; onPageFinished lifts the
        // block so images load afterwards.
        mWebSettings.setBlockNetworkImage(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // SINGLE_COLUMN lays the content out in one column that fits the view width.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Cached resources are used whenever present, even if stale; the network is used only for
        // missing ones.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setDisplayZoomControls(false);
        mWvDetail.setWebViewClient(new GoodsDetailWebViewClient());
        // Mixed-content modes exist only from Lollipop on; compatibility mode lets some insecure
        // content load inside a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWvDetail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    private class GoodsDetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (getActivity() != null) {
                LoadingDialog.hide(getActivity());
            }
            // Turning image blocking off here makes the blocked network images start loading now
            // that the page is laid out.
            mWebSettings.setBlockNetworkImage(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true cancels every navigation. The request overload is used on newer
            // platform levels and the String overload on older ones.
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
                LoadingDialog.show(getActivity());
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the dialog even if the page never finished, so it does not outlive the visible
        // fragment.
        LoadingDialog.hide(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWvDetail != null) {
            // Child views are removed before destroy; the WebView cannot be used after this call.
            mWvDetail.removeAllViews();
            mWvDetail.destroy();
        }
    }
}
