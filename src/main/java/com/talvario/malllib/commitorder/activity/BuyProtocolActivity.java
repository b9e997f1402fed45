/*
 * Shows the purchase agreement in a WebView and can let the user confirm it. start puts a flag in
 * the intent, and initView reads that flag to show or hide the confirm button. initView then
 * configures the WebView and loads the agreement URL. Tapping confirm posts a ProtocolEvent(true)
 * on the default EventBus and closes the screen, so any subscriber to that event learns that the
 * user accepted. While a page loads, the WebViewClient shows a loading dialog; onPageFinished and
 * onStop hide it.
 */
package com.talvario.malllib.commitorder.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.commitorder.entity.ProtocolEvent;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 显示购买协议，并进行确认操作
 */
public class BuyProtocolActivity extends BaseActivity {

    @BindView(R.id.web_protocol)
    WebView mProtocolView;
    @BindView(R.id.txt_protocol_confirm)
    TextView mConfirmView;

    private boolean showConfirmBtn;

    public static void start(Context context, boolean showConfirmBtn) {
        Intent mIntent = new Intent(context, BuyProtocolActivity.class);
        mIntent.putExtra("showConfirmBtn", showConfirmBtn);
        context.startActivity(mIntent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_buy_protocol;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(com.talvario.malllib.R.string.title_bug_protocol));
        // Settings and the WebViewClient must be in place before loadUrl so that the first load
        // already uses them and shows the loading dialog.
        initWebSetting();
        // Defaults to false, so an intent without the extra, or one built with start(context,
        // false), opens a read-only page with the button gone.
        showConfirmBtn = getIntent().getBooleanExtra("showConfirmBtn", false);
        mConfirmView.setVisibility(showConfirmBtn ? View.VISIBLE : View.GONE);
        mProtocolView.loadUrl(HtmlUtils.getAgreementUrl());
    }


    @OnClick(R.id.txt_protocol_confirm)
    public void doConfirmProtocol() {
        // The activity closes right after posting. Acting on the acceptance is left to whichever
        // subscriber receives the event.
        EventBus.getDefault().post(new ProtocolEvent(true));
        finish();
    }

    /**
     * 初始化WebView的一些配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        WebSettings setting = mProtocolView.getSettings();
        setting.setJavaScriptEnabled(true);
        mProtocolView.setVerticalScrollBarEnabled(true);
        mProtocolView.setHorizontalScrollBarEnabled(false);
        setting.setDomStorageEnabled(true);
        setting.setBuiltInZoomControls(false);
        setting.setSupportZoom(false);
        setting.setDisplayZoomControls(false);
        setting.setUseWideViewPort(true);
        // Lays the page out at its viewport width and zooms out to fit the screen. Because zoom is
        // disabled above, the user cannot change that scale.
        setting.setLoadWithOverviewMode(true);
        //开启应用缓存
        setting.setAppCacheEnabled(true);
        // A cached copy is used only while still valid, so a changed agreement is fetched again.
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        mProtocolView.setWebViewClient(new WebViewClient() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returns the base class result, so the WebView keeps loading tapped links itself
                // rather than handing them to another app.
                return super.shouldOverrideUrlLoading(view, request);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every page start, including redirects and followed links, so each load
                // is covered by the dialog.
                LoadingDialog.show(BuyProtocolActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hide(BuyProtocolActivity.this);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        handler.cancel();//证书校验失败时中止加载
                }


        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the user leaves mid-load, onPageFinished may not have run yet, so the dialog is
        // hidden here before loading is stopped.
        LoadingDialog.hide(BuyProtocolActivity.this);
        mProtocolView.stopLoading();
    }

}
