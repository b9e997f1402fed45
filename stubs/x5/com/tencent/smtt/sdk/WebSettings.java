// Stand-in for com.tencent.smtt.sdk (Tencent X5 browser core, not served): there is no X5 core here,
// so these settings hand on to the system web view's android.webkit.WebSettings. The one-letter
// names are the ones the caller uses: h(..) turns JavaScript on (the caller says so), a(int) is the
// cache mode and a(String) the default text encoding; the other switches are kept as given.
package com.tencent.smtt.sdk;

public class WebSettings {

    private final android.webkit.WebSettings settings;
    private final boolean[] switches = new boolean[9];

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
        switches[0] = value;
    }

    public void b(boolean value) {
        switches[1] = value;
    }

    public void c(boolean value) {
        switches[2] = value;
    }

    public void d(boolean value) {
        switches[3] = value;
    }

    public void e(boolean value) {
        switches[4] = value;
    }

    public void f(boolean value) {
        switches[5] = value;
    }

    public void g(boolean value) {
        switches[6] = value;
    }

    public void i(boolean value) {
        switches[7] = value;
    }
}
