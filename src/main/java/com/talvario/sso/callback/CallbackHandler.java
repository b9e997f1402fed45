/*
 * Turns a posted event id into an onEvent call. The implicit Handler() constructor binds it to the
 * looper of the thread that created the handler, so onEvent runs there.
 */
package com.talvario.sso.callback;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * function: 把消息的 what 交给 {@link #onEvent(int)} 处理的 Handler.
 */
@SuppressLint("HandlerLeak")
public abstract class CallbackHandler extends Handler {

    public void sendEvent(int what) {
        sendEmptyMessage(what);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        onEvent(msg.what);
    }

    public abstract void onEvent(int what);
}
