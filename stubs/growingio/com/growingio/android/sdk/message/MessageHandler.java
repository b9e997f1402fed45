// Stand-in for com.growingio.android.sdk.message.MessageHandler (GrowingIO analytics SDK, not served):
// the SDK's internal message bus; the parts that listen on it (plugins, debugger) are not in this
// app, so a message reaches no one.
package com.growingio.android.sdk.message;

public class MessageHandler {

    private MessageHandler() {
    }

    public static void handleMessage(int what, Object... objects) {
    }
}
