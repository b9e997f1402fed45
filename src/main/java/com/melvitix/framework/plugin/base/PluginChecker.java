/*
 * Guards plugin calls by rejecting a call object that is null or has neither a web view nor an
 * activity, logging the reason.
 */
package com.melvitix.framework.plugin.base;

import com.melvitix.framework.model.PluginCall;
import com.melvitix.framework.util.Logger;

public class PluginChecker {

    /**
     * Returns true when the call must not run; either a web view or an activity is enough to pass.
     */
    public static boolean isInvalidEntity(String tag, PluginCall entity) {
        if(entity == null) {
            showError(tag, "entity为空，无法执行插件方法！");
            return true;
        } else if(entity.getWebView() == null && entity.getActivity() == null) {
            showError(tag, "entity-webview和activity对象为空，无法执行插件方法！");
            return true;
        } else {
            return false;
        }
    }

    private static void showError(String tag, String msg) {
        Logger.logError(tag, "Exception:" + msg);
    }
}
