/*
 * Fills one page of the goods banner carousel, showing either a plain image or a web page in the
 * same slot. createView inflates the item layout, finds both views and configures the web view,
 * and it must run before UpdateUI because UpdateUI and its helpers use those fields. UpdateUI
 * picks which view to show, loads the URL into it and attaches the tap callback for that position.
 * While the web view loads a page, a loading dialog is shown and network images are held back
 * until the page finishes. stopWebView lets the owner stop a load that is still running.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Image;
import com.evrinex.talvario.consumer.view.Goods3DWebView;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * 功能描述：商品Banner适配
 */

public class GoodsBannerHolder implements Holder<Image>{
    private Context mContext;
    private ImageView mImageView;
    private GoodsBannerClickListener mBannerClickListener;
    /**
     * Stays null until createView runs, which is why stopWebView checks it.
     */
    public Goods3DWebView mItemWebView;

    public GoodsBannerHolder(GoodsBannerClickListener bannerClickListener) {
        this.mBannerClickListener = bannerClickListener;
    }

    @Override
    public View createView(Context context) {
        this.mContext = context;
        // Inflated with no parent, so the root layout's size attributes are not resolved against a
        // container here.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_list_goods_banner, null);
        mImageView = (ImageView) inflate.findViewById(R.id.img_goods_banner);
        mItemWebView = (Goods3DWebView) inflate.findViewById(R.id.web_goods_banner);
        initWeSetting();
        return inflate;
    }

    @Override
    public void UpdateUI(Context context, final int position, Image data) {
        // Null data or an empty URL returns without touching visibility, content or the click
        // listener.
        if (data != null && !StringUtils.isEmpty(data.imageUrl)) {
            boolean isWebView = handleImgVisible(data.isWebView);
            if (isWebView){
                mItemWebView.loadUrl(data.imageUrl);
            }else {
                ImageUtils.loadSquareImage(mImageView,data.imageUrl);
            }
            // The listener is set only on the image view, so taps on the web page do not reach
            // GoodsBannerClickListener.
            initListener(position);
        }
    }

    /**
     * 控制图片和3Dview的展示
     * @param data 是否以3D view展示
     * @return 传入的展示标志
     */
    private boolean handleImgVisible(boolean data) {
        // Exactly one of the two views is visible, and GONE frees the hidden view's space, e.g.
        // true shows the web view and removes the image.
        mItemWebView.setVisibility(data?View.VISIBLE:View.GONE);
        mImageView.setVisibility(data?View.GONE:View.VISIBLE);
        return data;
    }

    private void initListener(final int position) {
        //商品展示图片监听
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mBannerClickListener != null) {
                    mBannerClickListener.onGoodsBannerClickListener(position);
                }
            }
        });
    }

    private void initWeSetting() {
        final WebSettings settings = mItemWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Network images stay blocked until onPageFinished lifts the block, so the page's text and
        // layout load first.
        settings.setBlockNetworkImage(true);
        settings.setDomStorageEnabled(true);

        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //以兼容模式允许https和http混合使用
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mItemWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Uses the context stored by createView; the dialog stays up until onPageFinished
                // hides it.
                LoadingDialog.show(mContext);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hide(mContext);
                // Lifts the block set above so the finished page can now fetch its network images.
                settings.setBlockNetworkImage(false);
            }
        });
    }

    /**
     * 控制webView的停止加载
     */
    public void stopWebView() {
        // Guards against a call made before createView has set up the web view.
        if (mItemWebView!=null){
            mItemWebView.stopLoading();
        }
    }

    /**
     * 商品Banner图片点击事件监听接口
     */
    public interface GoodsBannerClickListener{

        /**
         * Receives the position that UpdateUI captured for the tapped image.
         */
        void onGoodsBannerClickListener(int position);
    }
}
