// Stand-in for com.tencent.smtt.sdk (Tencent X5 browser core, not served): there is no X5 core here,
// so these settings hand on to the system web view's android.webkit.WebSettings:
// setJavaScriptEnabled, setCacheMode and setDefaultTextEncodingName. The other switches keep the
// library's scrambled one-letter names (a to i), since the caller does not show which settings they
// are; they do nothing.
package com.tencent.smtt.sdk;

public class WebSettings {

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setCacheMode(int cacheMode) {
        settings.setCacheMode(cacheMode);
    }

    public void setDefaultTextEncodingName(String encoding) {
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
