/*
 * Plugins are bound to a web view, then run named actions that report through a callback.
 */
package com.melvitix.framework.plugin.base;

import com.melvitix.framework.callback.ValueCallback2;
import com.melvitix.framework.core.CSIIWebView;

public interface PluginInterface {
    void attachWebView(CSIIWebView webView);

    void execute(String action, String args, Object data, ValueCallback2 callback);
}
