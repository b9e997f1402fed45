// Stand-in for com.tencent.smtt.sdk (Tencent X5 browser core, not served): there is no X5 core here,
// so these settings hand on to the system web view's android.webkit.WebSettings. The one-letter
// names are the ones the caller uses: h(..) turns JavaScript on (the caller says so), a(int) is the
// cache mode and a(String) the default text encoding; the other switches do nothing.
package com.tencent.smtt.sdk;

public class WebSettings {

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void h(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void a(int cacheMode) {
        settings.setCacheMode(cacheMode);
    }

    public void a(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    public void a(boolean value) {
    }

    public void b(boolean value) {
    }

    public void c(boolean value) {
    }

    public void d(boolean value) {
    }

    public void e(boolean value) {
    }

    public void f(boolean value) {
    }

    public void g(boolean value) {
    }

    public void i(boolean value) {
    }
}
