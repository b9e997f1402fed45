/*
 * Shows a web page in a WebView, opened through start, which passes the address, an optional title
 * and a toolbar flag as extras that initData reads back. initData sets a chrome client for page
 * titles and file pickers and a client that catches operationtype: links. It applies settings and
 * cookies, loads the page and exposes a GoBackNative object to page scripts. The file pickers
 * store their callback in a field that onActivityResult completes under request code 1. EventBus
 * registration is made in getLayoutResId and removed in onDestroy, which also deletes WebView
 * cache files; a login event with code 0 rewrites the cookies and calls the page's LOGINBBS
 * script.
 */
package com.evrinex.talvario.consumer.newhome.activity;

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

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.base.H5WebCode;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BBSWebActivity extends AppBaseActivity {
    /**
     * 关闭当前页面
     */
    public static final String OPERATIONTYPE_BACK = "BACK";
    /**
     * 网页返回上一页
     */
    public static final String OPERATIONTYPE_BACK_ROOT = "BACK_ROOT";
    /**
     * 跳转到APP登录界面
     */
    public static final String OPERATIONTYPE_LOGIN = "LOGIN";
    /**
     * WebView 缓存目录名
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private WebView webView;
    /**
     * Address to load and the address every cookie is set against; it stays null if no url extra
     * was given.
     */
    private String url;
    /**
     * Obtained lazily and shared by initWebSetting and onEventMainThread.
     */
    private CookieManager cookieManager;
    private ValueCallback<Uri> mUploadMessage1;  // android 5.0以下使用
    private ValueCallback<Uri[]> mUploadMessage2; // android 5.0以上使用

    /**
     * 以toolbar的名字,是否显示toolbar跳转到具体的页面
     */
    public static void start(Context context, String title, boolean is_has_toolbar, String url) {
        // The extra keys url, title1 and has_toolbar must match the keys initData reads.
        Intent intent = new Intent(context, BBSWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title1", title);
        intent.putExtra("has_toolbar", is_has_toolbar);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        // Registration for H5WebCode events is a side effect of supplying the layout and is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.activity_h5_web;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        // Without the url extra the field keeps its existing value.
        boolean hasUrl = getIntent().hasExtra("url");
        if (hasUrl) {
            url = getIntent().getStringExtra("url");
        }

        // Held final so the chrome client below can read it; a non-empty title passed in takes
        // precedence over the page's own title.
        final String promiseTitle = getIntent().getStringExtra("title1");//传入的标题

        if (!StringUtils.isEmpty(promiseTitle)) {
            setToolbarTitle(promiseTitle);
        }
        //会根据这个是否显示toolbar///默认显示
        boolean has_toolbar = getIntent().getBooleanExtra("has_toolbar", true);
        // The flag defaults to true, so only an explicit false hides the toolbar.
        if (!has_toolbar) {
            mToolbar.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            //获取网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when no title was passed in, and only if it is
                // non-empty.
                if (StringUtils.isEmpty(promiseTitle) && !StringUtils.isEmpty(title)) {
                    setToolbarTitle(title);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage1 = uploadMsg;
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage1 = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType(acceptType);
                // Request code 1 is the code onActivityResult checks to route the picked file
                // back.
                startActivityForResult(i, 1);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mUploadMessage1 = uploadMsg;
                openFileChooser(uploadMsg, acceptType);
            }

            //5.0
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> uploadMsg,
                                             FileChooserParams fileChooserParams) {

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                String type = "*/*";
                if (acceptTypes != null && acceptTypes.length > 0 && !StringUtils.isEmpty(acceptTypes[0])) {
                    String[] types = acceptTypes[0].split(",");
                    if (types != null && types.length > 0 && !StringUtils.isEmpty(types[0])) {
                        type = types[0];
                    }
                }
                mUploadMessage2 = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(type);
                startActivityForResult(intent, 1);
                // Returning true tells WebView the result will come later through uploadMsg, which
                // onActivityResult supplies.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            //在html页面中写协议：operationtype:类型=参数
            //BACK 关闭页面，BACK_ROOT 网页返回上一页，LOGIN 跳转到APP登录界面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link like operationtype:LOGIN=x is split at "=", then its first part at ":",
                // and the second piece chooses the action; every operationtype: link returns true,
                // so WebView never navigates to it, even for an unknown action.
                if (url.startsWith("operationtype:")) {
                    String[] values = url.split("=");
                    String[] str = values[0].split(":");
                    if (OPERATIONTYPE_BACK.equals(str[1])) {
                        finish();
                    } else if (OPERATIONTYPE_BACK_ROOT.equals(str[1])) {
                        // BACK_ROOT steps back only when there is history; otherwise nothing
                        // happens.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        }
                    } else if (OPERATIONTYPE_LOGIN.equals(str[1])) {
                        // LOGIN starts the app's login flow when logged out, or shows a toast when
                        // already logged in.
                        if (!AccountManager.isLogin()) {
                            LoginUtils.doLogin(BBSWebActivity.this);
                        } else {
                            ToastUtil.showCentertoast(getString(R.string.is_login));
                        }
                    }
                    return true;
                }
                // Any other address returns false, so WebView loads it itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // initWebSetting blocks network images; unblocking them once the page finishes
                // lets the text render first and the images load afterwards.
                webView.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        // Settings and cookies are applied before loadUrl so the first request already carries the
        // cookies.
        initWebSetting();
        // The mixed-content setting exists only from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings()
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);
        // Page scripts reach InJSLocalObj as window.GoBackNative.
        webView.addJavascriptInterface(new InJSLocalObj(), "GoBackNative");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        webView.setVerticalScrollBarEnabled(true); //垂直显示滚动条
        webView.setHorizontalScrollBarEnabled(false); //水平不显示滚动
        webView.getSettings().setDomStorageEnabled(true);
        //设置webview不支持缩放
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        //让WebView支持可以加载更多的页面布局方式
        webView.getSettings().setUseWideViewPort(true);

        //让WebView以更大的比率加载页面。同时结合上面的setUseWideViewPort方法一起使用，让WebView以最大的比率缩放webView
        webView.getSettings().setLoadWithOverviewMode(true);

        // The app cache is enabled, but LOAD_NO_CACHE makes every load go to the network.
        webView.getSettings().setAppCacheEnabled(true);//让Html执行缓存机制
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);   //不使用缓存
        if (cookieManager == null) {
            cookieManager = CookieManager.getInstance();
        }

        // Account cookies are written only for a logged-in user with user info: phone only when
        // non-empty, while token, member_type and member_id are always written, as empty values
        // when missing; app_version is written for every user.
        if (AccountManager.getUserInfo() != null && AccountManager.isLogin()) {
            String phone = AccountManager.getUserInfo().account;
            if (!StringUtils.isEmpty(phone)) {
                cookieManager.setCookie(url, "phone=" + phone);
            }
            cookieManager.setCookie(url, "token=" + (!StringUtils.isEmpty(UserInfoUtils.getToken()) ? UserInfoUtils.getToken() : ""));
            cookieManager.setCookie(url, "member_type=" + (!StringUtils.isEmpty(UserInfoUtils.getMemberType()) ? UserInfoUtils.getMemberType() : ""));
            cookieManager.setCookie(url, "member_id=" + (!StringUtils.isEmpty(AccountManager.getUserInfo().jMemberId) ? AccountManager.getUserInfo().jMemberId : ""));
        }
        cookieManager.setCookie(url, "app_version=" + (!StringUtils.isEmpty(DeviceUtils.getVersionCode()) ? DeviceUtils.getVersionCode() : ""));
    }

    final class InJSLocalObj {
        /*
         * 供js调用关闭页面：window.GoBackNative.goBack();
         */
        @JavascriptInterface
        public void goBack() {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks the web history first and falls through to the base handling
        // only when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean isLogin() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops H5WebCode events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
        clearWebViewCache();
    }

    /**
     * 清除WebView缓存
     */
    @SuppressWarnings("deprecation")
    private void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            // A failed database delete is only printed, so the directory cleanup below still runs.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath() +
                APP_CACAHE_DIRNAME);
        Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() +
                "/webviewCache");
        Log.e("path===", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview缓存缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     */
    private void deleteFile(File file) {
        // Children are deleted depth-first before their directory, because File.delete does not
        // remove a non-empty directory; a missing path is only logged.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            // Runs for plain files too; a second delete of the same file just returns false.
            file.delete();
        } else {
            Log.e("delete===", "delete file no exists " + file.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        // On API 21 and later the Uri[] callback from onShowFileChooser is answered, and below
        // that the single-Uri one; passing null tells WebView that no file was chosen.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    //其实在这里应该对选择的照片进行压缩，供h5上传
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mUploadMessage2.onReceiveValue(new Uri[]{intent.getData()});
                    } else {
                        Uri result = intent.getData();
                        mUploadMessage1.onReceiveValue(result);
                    }
                } else {
                    // 选择图片失败
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        mUploadMessage1.onReceiveValue(null);
                    } else {
                        mUploadMessage2.onReceiveValue(null);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    mUploadMessage1.onReceiveValue(null);
                } else {
                    mUploadMessage2.onReceiveValue(null);
                }
            }
        }
        // The base class still receives every result, including request code 1.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * EventBus delivers this on the main thread, which the WebView calls below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final H5WebCode code) {
        //0登陆
        if (code.code == 0) {
            if (cookieManager == null) {
                cookieManager = CookieManager.getInstance();
            }
            // Unlike initWebSetting, token, member_type and member_id are written here only when
            // the phone number is non-empty, while app_version is written whenever user info
            // exists.
            if (AccountManager.getUserInfo() != null) {
                String mobile_number = AccountManager.getUserInfo().account;
                if (!StringUtils.isEmpty(mobile_number)) {
                    cookieManager.setCookie(url, "phone=" + mobile_number);
                    cookieManager.setCookie(url, "token=" + (!StringUtils.isEmpty(UserInfoUtils.getToken()) ? UserInfoUtils.getToken() : ""));
                    cookieManager.setCookie(url, "member_type=" + (!StringUtils.isEmpty(UserInfoUtils.getMemberType()) ? UserInfoUtils.getMemberType() : ""));
                    cookieManager.setCookie(url, "member_id=" + (!StringUtils.isEmpty(AccountManager.getUserInfo().jMemberId) ? AccountManager.getUserInfo().jMemberId : ""));
                }
                cookieManager.setCookie(url, "app_version=" + (!StringUtils.isEmpty(DeviceUtils.getVersionCode()) ? DeviceUtils.getVersionCode() : ""));
                // String.format has no arguments here and yields javascript:LOGINBBS(), the page
                // function told about the new login.
                final String call = String.format("javascript:LOGINBBS()");
                // js方法完全体, 方法名+括号+需要传递的参数
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // evaluateJavascript exists from API 19 and passes the script's return value
                    // to a callback that only logs it; older versions run the script through
                    // loadUrl.
                    webView.evaluateJavascript(call, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d(TAG, "receive value from js: " + value);
                        }
                    });
                } else {
                    webView.loadUrl(call);
                }
            }
        }
    }
}
