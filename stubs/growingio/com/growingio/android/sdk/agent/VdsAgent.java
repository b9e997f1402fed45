// Stand-in for com.growingio.android.sdk.agent (GrowingIO analytics SDK, not served): the app's
// instrumentation calls only report what already happened, so every hook here does nothing.
package com.growingio.android.sdk.agent;

/**
 * Gives every analytics hook the app calls no effect: isRightClass answers false and each other
 * method has an empty body.
 */
public class VdsAgent {

    private VdsAgent() {
    }

    /** No class is tracked here, so the callers' reporting branches never run. */
    public static boolean isRightClass(String className, String method, String desc, String baseClass) {
        return false;
    }

    public static void onClick(Object thiz, Object view) {
    }

    public static void onClick(Object thiz, Object dialog, int which) {
    }

    public static void onItemClick(Object thiz, Object parent, Object view, int position, long id) {
    }

    public static void onOptionsItemSelected(Object thiz, Object item) {
    }

    public static void onMenuItemClick(Object thiz, Object item) {
    }

    public static void handleClickResult(Boolean result) {
    }

    public static void showDialog(Object dialog) {
    }

    public static void showToast(Object toast) {
    }

    public static void showPopupMenu(Object menu) {
    }

    public static void showDialogFragment(Object fragment, Object manager, String tag) {
    }

    public static void showDialogFragment(Object fragment, Object transaction, String tag, int commitId) {
    }

    public static void showAlertDialogBuilder(Object builder, Object dialog) {
    }

    public static void showAtLocation(Object popup, Object parent, int gravity, int x, int y) {
    }

    public static void showAsDropDown(Object popup, Object anchor) {
    }

    public static void showAsDropDown(Object popup, Object anchor, int xoff, int yoff) {
    }

    public static void loadUrl(Object webView, String url) {
    }

    public static void loadDataWithBaseURL(Object webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
    }

    public static void setWebChromeClient(Object webView, Object client) {
    }

    public static void onProgressChangedStart(Object webView, int progress) {
    }

    public static void onProgressChangedEnd(Object webView, int progress) {
    }

    public static void onLocationChanged(Object listener, Object location) {
    }
}
