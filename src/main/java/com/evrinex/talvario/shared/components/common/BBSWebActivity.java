/*
 * Shows web content in a WebView that loads the URL from the launching Intent, shows an optional
 * toolbar title and keeps the page's login cookies in step with the app account. setCookie writes
 * login state, token, member data and app version into the WebView cookie store at three points:
 * before the first load, before each http or https link is followed, and when an H5WebCode event
 * with code 0 arrives, after which the page reloads. Links carrying an operation type go to
 * H5JumpUtils together with the Weibo share handler instead of being loaded. Page file uploads go
 * through a content picker with request code 1 and are answered in onActivityResult. On destroy,
 * the activity unregisters from EventBus and deletes WebView caches.
 */
package com.evrinex.talvario.shared.components.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.entity.H5WebCode;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.CommonUtils;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.HttpUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BBSWebActivity extends BaseActivity {

    public static final String OPERATIONTYPE_LOGIN = "LOGIN";//登录的操作
    public static final String OPERATIONTYPE_BACK = "BACK";//返回的操作
    public static final String OPERATIONTYPE_BACK_ROOT = "BACK_ROOT";
    private WebView webView;
    private String url;
    /**
     * Appended to getFilesDir() in clearWebViewCache to find the app-cache directory to delete.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * mUploadMessage1 is stored by the single-Uri openFileChooser overloads and mUploadMessage2 by
     * onShowFileChooser. onActivityResult picks which one to answer by SDK level, not by which one
     * was stored.
     */
    private ValueCallback<Uri> mUploadMessage1;
    private ValueCallback<Uri[]> mUploadMessage2;
    /**
     * Registered in initView and given each new Intent in onNewIntent, so share results return
     * here. It is also passed to H5JumpUtils for operation-type links.
     */
    private WbShareHandler wbShareHandler;
    /**
     * Every setCookie call in this class passes this value, so all cookies are scoped to this
     * domain.
     */
    private String domain = ".homedesign.example";//写入 cookie 的域名

    /**
     * Fetched lazily from CookieManager.getInstance() on the first setCookie call, then reused.
     */
    private CookieManager cookieManager;

    /**
     * initData reads these extras back: url, title1 (a blank value falls back to the page's own
     * title) and has_toolbar (true when absent).
     */
    public static void start(Context context, String title, boolean has_toolbar, String url) {
        Intent intent = new Intent(context, BBSWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title1", title);
        intent.putExtra("has_toolbar", has_toolbar);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // This EventBus registration is paired with the unregister in onDestroy. onEventMainThread
        // only receives events between the two.
        EventBus.getDefault().register(this);
        return R.layout.activity_h5_web;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.webview);
        wbShareHandler = new WbShareHandler(this);
        try {
            // A registration failure is only printed, so the rest of setup continues.
            wbShareHandler.registerApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

        // When the extra is absent, url keeps its current value, which is null on first creation.
        boolean isHaveUrl = getIntent().hasExtra("url");

        if (isHaveUrl) {

            url = getIntent().getStringExtra("url");

        }

        final String promiseTitle = getIntent().getStringExtra("title1");

        // An explicit title wins. onReceivedTitle applies the page's title only when this one is
        // empty.
        if (!StringUtils.isEmpty(promiseTitle)) {

            setToolbarTitle(promiseTitle);

        }

        boolean has_toolbar = getIntent().getBooleanExtra("has_toolbar", true);
        if (has_toolbar) {

            mToolbar.setVisibility(View.VISIBLE);

        } else {

            mToolbar.setVisibility(View.GONE);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }


            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);

                if (StringUtils.isEmpty(promiseTitle)) {

                    if (!StringUtils.isEmpty(title)) {

                        setToolbarTitle(title);
                    }

                }

            }

            /**
             * 打开文件选择器，不限类型
             * @param uploadMsg
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage1 = uploadMsg;
                openFileChooser(uploadMsg, "*/*");
            }

            /**
             * 按指定类型打开文件选择器
             * @param uploadMsg
             * @param acceptType
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage1 = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(acceptType);
                // Request code 1 is the only one onActivityResult handles, so the picked file is
                // delivered there.
                startActivityForResult(intent, 1);
            }

            /**
             * 按指定类型打开文件选择器，忽略 capture
             * @param uploadMsg
             * @param acceptType
             * @param capture
             */
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage1 = uploadMsg;
                openFileChooser(uploadMsg, acceptType);
            }

            /**
             * android 5.0 以上版本
             * @param webView
             * @param filePathCallback
             * @param fileChooserParams
             * @return
             */
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                boolean result = true;

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                // 未指定类型时不限类型
                String acceptType = acceptTypes != null && acceptTypes.length > 0 && !StringUtils.isEmpty(acceptTypes[0]) ? acceptTypes[0] : "*/*";
                if (!StringUtils.isEmpty(acceptType)) {
                    String[] split = acceptType.split(",");
                    if (split != null && split.length > 0) {
                        // Returning true tells the WebView that the callback will be answered
                        // later, from onActivityResult.
                        mUploadMessage2 = filePathCallback;
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType(split[0]);
                        startActivityForResult(intent, 1);
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
                return result;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Either spelling of the operationtype key sends the URL to H5JumpUtils instead of
                // loading it.
                if (s.contains("operationtype") || s.contains("operationType")) {
                    H5JumpUtils.toJump(BBSWebActivity.this, webView, s, wbShareHandler);
                } else if (s.toString().startsWith("http:") || s.toString().startsWith("https:")) {

                    // Cookies are refreshed before each http or https navigation, so the next page
                    // sees the current login state.
                    setCookie(domain);

                    webView.loadUrl(s);
                }
                // Returning true for every URL means the WebView never navigates on its own. URLs
                // with no operation type and no http or https scheme are not loaded.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block set in initWebSetting once the page has finished loading.
                webView.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }
        });

        // Settings and cookies are applied before loadUrl, so the first request already carries
        // them.
        initWebSetting();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.loadUrl(url);
        // Page scripts reach InJSLocalObj's methods under the name GoBackNative.
        webView.addJavascriptInterface(new InJSLocalObj(), "GoBackNative");
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        WebSettings settings = webView.getSettings();// 初始化webView配置
        settings.setJavaScriptEnabled(true);// 设置是否使用JavaScript脚本（实现js调用android）
        settings.setBlockNetworkImage(true);// 最初将图片加载阻塞，页面加载完成后再放开
        webView.setVerticalScrollBarEnabled(true);// 显示纵向滚动条
        webView.setHorizontalScrollBarEnabled(false);// 不显示横向滚动条
        settings.setDomStorageEnabled(true);// 设置localStorage是否可用
        settings.setBuiltInZoomControls(false);// 设置是否支持缩放

        settings.setSupportZoom(false);// 不支持缩放

        /*设置适应屏幕*/
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);//设置开启应用缓存

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);		//不使用缓存,只从网络获取数据

        // Built from a fixed prefix, the device model, ";" and the app version name.
        String customUserAgent = "homeDesignApp-android-" + Build.MODEL
                + ";" + CommonUtils.getAppVersionName(
                BaseApplication.getInstance());

        settings.setUserAgentString(customUserAgent);
        // Writing cookies here as well means the initial loadUrl carries the login state.
        setCookie(domain);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag;

        // The back key walks WebView history first. Only when there is no history left is it
        // passed to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {

            webView.goBack();// 返回上一页面

            flag = true;

        } else {

            flag = super.onKeyDown(keyCode, event);

        }

        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // WebView databases and cache directories are deleted every time the activity is
        // destroyed.
        clearWebViewCache();
    }


    /**
     * Its annotated methods are called from page JavaScript through the GoBackNative name.
     */
    final class InJSLocalObj {


        @JavascriptInterface
        public void goBack() {

            // Follows the same rule as the back key: go back in history if possible, otherwise
            // finish the activity.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }

        }

        @JavascriptInterface
        public void downLoadImage(final String url) {

            // The file name is the current time in milliseconds plus ".jpg". HttpUtils decides
            // where the file is written.
            final String outFilePath = System.currentTimeMillis() + ".jpg";
            HttpUtils.downLoadImage(url, outFilePath);

        }

    }

    private void clearWebViewCache() {
        try {
            // Each named WebView database is removed. An exception is printed, and cleanup
            // continues with the directories.
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        File appCacheDir = new File(this.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);

        Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());


        File webviewCacheDir = new File(this.getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e("path===", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除应用缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     *
     * @param file
     */
    private void deleteFile(File file) {

        // Recursive: a directory's children are deleted before the final delete, so the directory
        // is empty by then. A missing path is only logged.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e("delete===", "delete file no exists " + file.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 选择文件之后回传对应的Uri
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    Uri result;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        result = intent.getData();
                        mUploadMessage2.onReceiveValue(new Uri[]{result});
                    } else {
                        result = intent.getData();
                        mUploadMessage1.onReceiveValue(result);
                    }
                } else {
                    // 上传路径失败的情况
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        // A null answer still completes the pending callback when the picker
                        // returns no Intent.
                        mUploadMessage1.onReceiveValue(null);
                    } else {
                        mUploadMessage2.onReceiveValue(null);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // 上传路径失败的情况
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Cancel is also answered with null, so the WebView is not left waiting for a
                    // file.
                    mUploadMessage1.onReceiveValue(null);
                } else {
                    mUploadMessage2.onReceiveValue(null);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(H5WebCode h5WebCode) {
        // Delivered on the main thread, where WebView calls must run. Code 0 refreshes the cookies
        // and reloads the page; any other code is ignored.
        if (h5WebCode.code == 0) {
            setCookie(domain);
            webView.reload();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
         // Hands the share result to the Weibo handler, with this activity as the callback.
         wbShareHandler.doResultIntent(intent, this);
    }


    //当前app环境对应的后缀
    public String getEnvironmentConfig1() {

        String environment = "";

        // API_VERSION_NAME "U" gives "_uat", "A" gives "_alpha", and any other value gives an
        // empty suffix.
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                environment = "_uat";
                break;

            case "A":
                environment = "_alpha";
                break;

            default:
                break;

        }

        return environment;
    }

    //当前app环境对应的 cookie 名后缀
    public String getEnvironmentConfig() {

        String environment = "=";

        // Same mapping with "=" appended. For "U" the token cookie reads sjj_token_uat=<token>;
        // for any other unmapped name it reads sjj_token=<token>.
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                environment = "_uat=";
                break;

            case "A":
                environment = "_alpha=";
                break;

            default:
                break;

        }

        return environment;
    }

    private void setCookie(String url) {

        if (cookieManager == null) {
            cookieManager = CookieManager.getInstance();
        }

        cookieManager.setAcceptCookie(true);
        // has_login is written whether or not a UserInfo exists, as the text form of
        // AccountManager.isLogin().
        cookieManager.setCookie(url, "has_login=" + AccountManager.isLogin());

        // Account cookies are set only when a UserInfo exists. A blank account skips phone, and a
        // blank token, member type or member id is written as an empty value.
        if (AccountManager.getUserInfo() != null) {

            String account = AccountManager.getUserInfo().getAccount();

            if (!StringUtils.isEmpty(account)) {

                cookieManager.setCookie(url, "phone=" + account);
            }

            cookieManager.setCookie(url, "token=" + (StringUtils.isEmpty(UserInfoUtils.getToken()) ? "" : UserInfoUtils.getToken()));
            cookieManager.setCookie(url, "member_type=" + (StringUtils.isEmpty(UserInfoUtils.getMemberType()) ? "" : UserInfoUtils.getMemberType()));
            cookieManager.setCookie(url, "member_id=" + (StringUtils.isEmpty(AccountManager.getUserInfo().jMemberId) ? "" : AccountManager.getUserInfo().jMemberId));
            // Holds the same token as the token cookie, under a name whose suffix comes from
            // getEnvironmentConfig.
            cookieManager.setCookie(url, "sjj_token" + getEnvironmentConfig() + (StringUtils.isEmpty(UserInfoUtils.getToken()) ? "" : UserInfoUtils.getToken()));
        }

        // app_version carries the version code from DeviceUtils. The ternary writes an empty value
        // whenever StringUtils.isEmpty reports it empty.
        cookieManager.setCookie(url, "app_version=" + (StringUtils.isEmpty(Integer.valueOf(DeviceUtils.getVersionCode())) ? "" : Integer.valueOf(DeviceUtils.getVersionCode())));

    }
}
