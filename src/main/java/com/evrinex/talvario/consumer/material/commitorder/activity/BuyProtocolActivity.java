/*
 * Shows the purchase agreement in a WebView, with a confirm button that appears only when the
 * caller asks for it. `start` puts a boolean extra on the intent, and `initView` reads it back
 * after the WebView is set up. `initView` then shows or hides the button and loads the agreement
 * URL. Tapping confirm posts `ProtocolEvent(true)` on the default EventBus and closes the screen,
 * so any subscriber registered at that moment receives the acceptance. A loading dialog is shown
 * when a page starts and hidden when it finishes or when the activity stops.
 */
package com.evrinex.talvario.consumer.material.commitorder.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.commitorder.entity.ProtocolEvent;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.HtmlUtils;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class BuyProtocolActivity extends AppBaseActivity {

    @BindView(R.id.web_protocol)
    WebView mProtocolView;
    @BindView(R.id.txt_protocol_confirm)
    TextView mConfirmView;

    private boolean showConfirmBtn;

    /**
     * The extra key must match the one read in `initView`; a mismatch would silently fall back to
     * the default of false there.
     */
    public static void start(Context context, boolean showConfirmBtn){
        Intent intent = new Intent(context, BuyProtocolActivity.class);
        intent.putExtra("showConfirmBtn", showConfirmBtn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bug_protocol;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(R.string.title_bug_protocol));
        // Settings and the client are installed before `loadUrl` on the last line of this method,
        // so the first load already runs with JavaScript on and fires the dialog callbacks.
        initWebSetting();
        // A missing extra yields false, so the button is hidden unless the caller passes true.
        showConfirmBtn = getIntent().getBooleanExtra("showConfirmBtn",false);
        mConfirmView.setVisibility(showConfirmBtn ? View.VISIBLE : View.GONE);
        mProtocolView.loadUrl(HtmlUtils.getAgreementUrl());
    }

    @OnClick(R.id.txt_protocol_confirm)
    public void doConfirmProtocol(){
        // The event is posted before `finish`, so subscribers get it while this screen is still
        // closing; nothing else reports the confirmation back.
        EventBus.getDefault().post(new ProtocolEvent(true));
        finish();
    }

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
        // Wide viewport together with overview mode scales the page to fit the screen width, and
        // the zoom settings above keep the user from changing that scale.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses a cached copy only while it is still valid, so a changed agreement
        // is fetched again once the cache has expired.
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The default `shouldOverrideUrlLoading` returns false, so links keep opening inside this
        // WebView rather than in another app.
        mProtocolView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation, including redirects, starts a page, so the dialog may be shown
                // more than once per load; hiding depends on `onPageFinished` or `onStop`.
                LoadingDialog.show(BuyProtocolActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hide(BuyProtocolActivity.this);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the dialog and halts any load still running when the screen leaves view, so the
        // dialog cannot stay up without a finish callback.
        LoadingDialog.hide(BuyProtocolActivity.this);
        mProtocolView.stopLoading();
    }
}
