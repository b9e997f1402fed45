/*
 * Builds and fills one slide of a goods banner carousel. createView inflates the layout, stores
 * the context and image view, and adds a configured square web view beneath the image. UpdateUI
 * then shows either the web view, which loads the item's URL, or the image, which loads a large
 * variant built by HtmlUtils, depending on the item's isWebView flag. createView must run before
 * UpdateUI, because it creates the views and context that UpdateUI and the page callbacks use.
 * Taps on the image are forwarded with the slide position to the listener, and stopWebView tears
 * down the web view.
 */
package com.talvario.malllib.goodsinfo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.bigkoo.convenientbanner.holder.Holder;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Image;
import com.talvario.malllib.view.Goods3DWebView;

/**
 * 商品信息--Banner
 */

public class GoodsBannerHolder implements Holder<Image> {

    /**
     * Set in createView; the page callbacks use it to show and hide the loading dialog.
     */
    private Context mContext;

    /**
     * May be null; image taps are then ignored.
     */
    private GoodsBannerClickListener mBannerClickListener;

    private ImageView mImageView;

    // 添加商品3D
    public Goods3DWebView mItemWebView;


    public GoodsBannerHolder(GoodsBannerClickListener bannerClickListener) {
        this.mBannerClickListener = bannerClickListener;
    }

    @Override
    public View createView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_goods_banner, null);
        mImageView = (ImageView) view.findViewById(R.id.img_goods_banner);
        LinearLayout llGoodsBanner = (LinearLayout) view.findViewById(R.id.ll_goods_banner);
        // One web view is created per holder and appended to ll_goods_banner; dividing the width
        // by 1.0 makes the height equal the width, so a 1080 px wide screen gives a 1080 x 1080
        // view.
        mItemWebView = new Goods3DWebView(context.getApplicationContext());
        int width = DensityUtils.getScreenWidth(context);
        LinearLayout.LayoutParams wl = new LinearLayout.LayoutParams(
                width, (int) (width / 1.0));
        mItemWebView.setLayoutParams(wl);
        llGoodsBanner.addView(mItemWebView);
        initWeSetting();
        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, Image data) {
        // 网页
        if (null != data && !StringUtils.isEmpty(data.imageUrl)) {
            // handleImgVisible makes exactly one of the two views visible and returns the flag
            // unchanged, so a single boolean both switches the views and picks the load path. When
            // data is null or its imageUrl is empty, nothing runs and the views keep their earlier
            // content and click listener.
            boolean isWebView = handleImgVisible(data.isWebView);
            if (isWebView) {
                mItemWebView.loadUrl(data.imageUrl);
            } else {
                ImageUtils.loadSquareImage(mImageView, HtmlUtils.getImageUrl(data.imageUrl, HtmlUtils.LARGE, 0));
            }
            // The listener is rebound on every update, so a tap reports the position of the
            // current bind. Only the image view gets a listener; taps on the web view are not
            // forwarded.
            initListener(position);
        }
    }
    /**
     * 切换网页与图片的展示
     */
    private boolean handleImgVisible(boolean isVideo) {
        mItemWebView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        mImageView.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        return isVideo;
    }
    /*
     *初始化点击事件
     */
    private void initListener(final int position) {
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerClickListener != null) {
                    mBannerClickListener.onGoodsBannerClickListener(position);
                }
            }
        });
    }
    /*
     *初始化webView设置
     */
    private void initWeSetting() {
        // 设置Web视图
        final WebSettings settings = mItemWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Network images stay blocked while the page loads; onPageFinished lifts the block so they
        // load after the rest of the page.
        settings.setBlockNetworkImage(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);//关闭缩放控件
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode is only available from Lollipop on, so older devices keep the
            // default behaviour.
            settings.setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Web视图
        mItemWebView.setWebViewClient(new WebViewClient() {
            // Every page start shows the loading dialog with the context stored in createView, and
            // the matching onPageFinished hides it again.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //开启进度条
                LoadingDialog.show(mContext);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hide(mContext);
                // Clears the image block set in initWeSetting, letting the page's network images
                // load.
                settings.setBlockNetworkImage(false);

            }

            @Override
            public void onReceivedSslError(
                    WebView view,
                    SslErrorHandler handler,
                    SslError error) {
                // Any SSL error cancels the load, so such a page is not displayed.
                handler.cancel();
            }
        });
    }

    /**
     * stop3DWebView
     */
    public void stopWebView(){
        // The null check makes repeated calls harmless. Afterwards mItemWebView is null, so
        // UpdateUI must not run for a web-view item again, since it dereferences the field.
        if(null!= mItemWebView) {
            mItemWebView.clearHistory();
            mItemWebView.removeAllViews();
            mItemWebView.destroy();
            mItemWebView = null;
        }
        // This runs even when the web view had already been released.
        HtmlUtils.setConfigCallback(null);
    }


    /**
     * 轮播图 点击事件回调
     */
    public interface GoodsBannerClickListener {
        /**
         * Receives the position that was passed to UpdateUI for the tapped slide.
         */
        void onGoodsBannerClickListener(int position);
    }
}
